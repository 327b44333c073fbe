/*
 * Restores init settings from the JSON stored in shared preferences under initInfo.
 */
package net.dravator.main.common;

import android.content.Context;

import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.file.SharedPreferencesBase;
import net.dravator.temp.help.UtilsMethod;

public class Appconfig
{

    /** Sets the config locally from the init data the last normal launch saved. */
    public static void initConfig(Context context)
    {
        String initInfo = SharedPreferencesBase.getInstance(context).getStrParams("initInfo", "");
        InitListEntity entity = GsonTools.getObject(initInfo, InitListEntity.class);
        // An empty or unparsable stored value gives null from GsonTools, and a missing data block
        // is skipped too; in both cases the current settings stay untouched.
        if (entity != null && entity.getData() != null)
        {
            UtilsMethod.setInitInfo(entity.getData());
        }
    }
}

// Stand-in for the Gexin (Getui) push service's tag helper, which is not rebuilt here:
// it only keeps the tag the app hands it.
package net.dravator.temp.push;

import android.content.Context;

public class GexinTag {
    private static final GexinTag instance = new GexinTag();
    public String tag;

    public static GexinTag getInstance(Context context) {
        return instance;
    }

    public void setTag(String tag, boolean add) {
        this.tag = tag;
    }
}

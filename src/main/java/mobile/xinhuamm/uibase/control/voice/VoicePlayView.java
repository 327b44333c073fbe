/*
 * A plain View that adds nothing to the base class beyond its XML inflation constructor.
 */
package mobile.xinhuamm.uibase.control.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VoicePlayView extends View {

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * An EditText that show() makes visible and focuses.
 */
package mobile.xinhuamm.uibase.control.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The comment input, hidden until shown. */
public class UICommentInputView extends EditText {

    public UICommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Visibility is set first, because a view that is not visible cannot take focus.
        requestFocus();
    }
}

package mobile.xinhuamm.uibase.control.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}

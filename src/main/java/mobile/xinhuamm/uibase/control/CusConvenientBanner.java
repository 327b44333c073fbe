package mobile.xinhuamm.uibase.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import mobile.xinhuamm.uibase.control.convenientbanner.ConvenientBanner;

/** A banner inside a scrolling parent: while a finger is on the banner the parent does not take the gesture. */
public class CusConvenientBanner extends ConvenientBanner {
    private ViewGroup mParentView;

    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentView(ViewGroup parentView) {
        mParentView = parentView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentView != null) {
            int action = ev.getActionMasked();
            mParentView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}

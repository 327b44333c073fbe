package com.ixsafen.dznews.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixsafen.dznews.R;

/** The home list's last row: tells that scrolling on loads more. */
public class HomePageFooter extends TextView {
    public HomePageFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText(R.string.load_more);
    }
}

/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu), which the registries do not serve:
 * a layer over the screen with two plain panes, the menu on the left and the secondary menu on the right.
 * Mode 0 allows the left pane only, 1 the right only, 2 both; the touch mode is kept, since nothing here swipes.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private final View menu;
    private final View secondaryMenu;
    private int mode;
    private int touchModeAbove;

    public SlidingMenu(Context context) {
        super(context);
        menu = addPane(Gravity.LEFT, Color.parseColor("#37474F"));
        secondaryMenu = addPane(Gravity.RIGHT, Color.parseColor("#455A64"));
    }

    private View addPane(int gravity, int color) {
        View pane = new View(getContext());
        pane.setBackgroundColor(color);
        pane.setVisibility(GONE);
        int width = (int) (240 * getResources().getDisplayMetrics().density);
        addView(pane, new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity));
        return pane;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void showMenu() {
        show(mode != 1, menu, secondaryMenu);
    }

    public void showSecondaryMenu() {
        show(mode != 0, secondaryMenu, menu);
    }

    private void show(boolean allowed, View pane, View other) {
        if (allowed) {
            other.setVisibility(GONE);
            pane.setVisibility(VISIBLE);
        }
    }
}

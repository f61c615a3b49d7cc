// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves.
// The app only places it in a layout around its list and calls no members: a plain layout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout: a pull never refreshes, unlike SmartRefreshLayout, where pull-down refresh
 * is on by default.
 */
public class SmartRefreshLayout extends FrameLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

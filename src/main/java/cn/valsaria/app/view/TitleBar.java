/*
 * Inflates the title bar layout into this RelativeLayout and wires its back icon to finish the
 * hosting page. setTv_center sets the middle text.
 */
package cn.valsaria.app.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valsaria.app.R;

/**
 * 标题栏：左侧返回关闭当前页面，中间标题
 */
public class TitleBar extends RelativeLayout {

    private TextView tvCenter;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        tvCenter = (TextView) findViewById(R.id.tv_center_titleBar);
        // The view's context must be the Activity itself, because the back handler casts it to
        // Activity in order to finish it.
        findViewById(R.id.iv_back_titleBar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTv_center(String text) {
        tvCenter.setText(text);
    }
}

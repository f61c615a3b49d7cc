/*
 * Shows a full-width sheet with a transparent background, pinned to the bottom, with two choice
 * items and a cancel item that are all handled by one onClick. The choices only notify the
 * OnTextClickListener and the dialog stays open, so the listener dismisses it when done. 取消 closes
 * the dialog without any callback.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.valsaria.app.R;

/**
 * 底部弹出的二选一对话框（男 / 女），另有取消
 */
public class BottomDialog extends Dialog implements View.OnClickListener {

    private OnTextClickListener onTextClickListener;

    public BottomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_choice);
        Window window = getWindow();
        // Replaces the default window background with a transparent one, so only the layout's own
        // drawing is visible around the items.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_one_bottomDialog).setOnClickListener(this);
        findViewById(R.id.tv_two_bottomDialog).setOnClickListener(this);
        findViewById(R.id.tv_cancel_bottomDialog).setOnClickListener(this);
    }

    public void SetOnTextClickListener(OnTextClickListener onTextClickListener) {
        this.onTextClickListener = onTextClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one_bottomDialog:
                // A listener is optional here; with none set, the choice taps do nothing and the
                // sheet stays open.
                if (onTextClickListener != null) {
                    onTextClickListener.onOneTextClickListener();
                }
                break;
            case R.id.tv_two_bottomDialog:
                if (onTextClickListener != null) {
                    onTextClickListener.onTwoTextClickListener();
                }
                break;
            case R.id.tv_cancel_bottomDialog:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnTextClickListener {
        void onOneTextClickListener();

        void onTwoTextClickListener();
    }
}

/*
 * Stacks a full-size transparent EditText over a row of four bordered boxes, so taps and keyboard
 * input go to the hidden field while the boxes show its characters. A single TextWatcher copies
 * the text into the boxes after each change and reports the code to the listener once four
 * characters are present. getText reads the hidden field, so callers get the same value the boxes
 * show.
 */
package cn.valsaria.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.inter.OnVerifyInputCompleteListener;

/**
 * 验证码输入：4 个格子显示已输入的数字，输满 4 位回调 OnVerifyInputCompleteListener
 */
public class VerifyEditText extends FrameLayout {

    private static final int CODE_LENGTH = 4;

    private final TextView[] codeViews = new TextView[CODE_LENGTH];
    private final EditText editText;
    private OnVerifyInputCompleteListener onVerifyInputCompleteListener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The density is rounded to a whole-pixel multiplier, so 2.75 becomes 3 and a 48 dp box is
        // 144 pixels on such a screen.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(ContextCompat.getColor(context, R.color.color_3));
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp, ContextCompat.getColor(context, R.color.firstGray));
            border.setCornerRadius(4 * dp);
            box.setBackgroundDrawable(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(48 * dp, 48 * dp);
            params.setMargins(8 * dp, 0, 8 * dp, 0);
            boxLayout.addView(box, params);
            codeViews[i] = box;
        }
        // The box row is added first, so the EditText added afterwards is drawn on top and
        // receives the touches.
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明输入框盖在格子上，接收点击和键盘输入
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the input at four characters, so pasting six digits keeps only
        // four of them.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Transparent text, no cursor and no background leave only the boxes visible.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setBackgroundDrawable(null);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Boxes past the current length are blanked, so deleting 1234 back to 12
                    // clears the third and fourth boxes.
                    codeViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires on every change that leaves exactly four characters, so deleting the last
                // digit and typing it again reports the code again.
                if (s.length() == CODE_LENGTH && onVerifyInputCompleteListener != null) {
                    onVerifyInputCompleteListener.onCompleteInput(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnVerifyInputCompleteListener(OnVerifyInputCompleteListener onVerifyInputCompleteListener) {
        this.onVerifyInputCompleteListener = onVerifyInputCompleteListener;
    }

    public String getText() {
        return editText.getText().toString();
    }
}

/*
 * Inflates a full-width dialog without a title that holds a RatingBar and a text view, and fills
 * them through setData. The views are looked up once in the constructor, so setData can be called
 * any number of times, before or after show.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.valsaria.app.R;

/**
 * Shows the rating the student already gave a lesson.
 */
public class AfterAssessDialog extends Dialog {

    private RatingBar ratingBar;
    private TextView tvContent;

    public AfterAssessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_after_assess);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar = findViewById(R.id.ratingBar_afterAssessDialog);
        tvContent = findViewById(R.id.tvContent_afterAssessDialog);
    }

    public void setData(int score, String content) {
        ratingBar.setRating(score);
        tvContent.setText(content);
    }
}

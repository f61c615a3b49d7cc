/*
 * Holds a star rating, checkboxes built from the current template and a free-text box, and sends
 * them together on commit. The user moves the stars, changeStar goes to the caller, and the caller
 * passes that template to setNoneAssessData, which rebuilds the boxes and records the template id
 * sent with the commit. The listener must be set before the stars or the commit button are used.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import cn.valsaria.app.R;
import cn.valsaria.app.bean.NoneAfterAssessBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating form of a lesson. Changing the stars asks the caller for that star's template, which
 * comes back through setNoneAssessData and replaces the choosable items.
 */
public class NoneAfterAssessDialog extends Dialog {

    private RatingBar ratingBar;
    private LinearLayout linearItems;
    private EditText etContent;
    private int templateId;
    private CommitAssessClickListener commitClickListener;

    public NoneAfterAssessDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_none_after_assess);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingBar = findViewById(R.id.ratingBar_noneAfterAssessDialog);
        linearItems = findViewById(R.id.linearItems_noneAfterAssessDialog);
        etContent = findViewById(R.id.etContent_noneAfterAssessDialog);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user changes ask for a new template; setRating from code, as in onStop,
                // arrives with fromUser false, so resetting the stars sends no request.
                if (fromUser) {
                    commitClickListener.changeStar(rating);
                }
            }
        });
        findViewById(R.id.tvCommit_noneAfterAssessDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Integer> checked = new ArrayList<>();
                // Every child is cast to CheckBox, so linearItems must hold only the boxes added
                // by setNoneAssessData, whose tags carry the item ids.
                for (int i = 0; i < linearItems.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) linearItems.getChildAt(i);
                    if (checkBox.isChecked()) {
                        checked.add((Integer) checkBox.getTag());
                    }
                }
                // Copies the checked ids in on-screen order; with nothing checked, the array is
                // empty rather than null.
                int[] assessId = new int[checked.size()];
                for (int i = 0; i < assessId.length; i++) {
                    assessId[i] = checked.get(i);
                }
                // The rating is truncated to an int, so 3.5 would send 3. The taskId slot carries
                // the id from the last setNoneAssessData, or 0 if none has arrived.
                commitClickListener.ClickCommit(etContent.getText().toString().trim(),
                        (int) ratingBar.getRating(), assessId, templateId);
            }
        });
    }

    /**
     * The caller reopens the form with the 5-star template, so the stars start from 5 again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ratingBar.setRating(5);
    }

    public void setNoneAssessData(NoneAfterAssessBean noneAfterAssessBean) {
        templateId = noneAfterAssessBean.getId();
        // Clearing first drops the previous template's boxes and their checks, so only the new
        // template's items can be committed.
        linearItems.removeAllViews();
        for (NoneAfterAssessBean.AssessItem item : noneAfterAssessBean.getAssessList()) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(item.getName());
            checkBox.setTag(item.getId());
            linearItems.addView(checkBox);
        }
    }

    public void setCommitClickListener(CommitAssessClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public interface CommitAssessClickListener {
        void ClickCommit(String content, int star, int[] assessId, int taskId);

        void changeStar(float star);
    }
}

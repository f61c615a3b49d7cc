/*
 * Collects a question in a full-width dialog and hands the trimmed text to a CommitClickListener
 * when the commit view is tapped. The dialog does not close itself on commit: the caller sends the
 * question and calls clearAndClose on success, so a failed send keeps both the dialog and the
 * typed text.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import cn.valsaria.app.R;
import cn.valsaria.app.utils.UIUtils;

/**
 * Question entry for the playing lesson. The text stays until the caller reports success through
 * clearAndClose.
 */
public class AskQuestionDialog extends Dialog {

    private EditText etQuestion;
    private CommitClickListener commitClickListener;

    public AskQuestionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ask_question);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        etQuestion = findViewById(R.id.etQuestion_askQuestionDialog);
        findViewById(R.id.tvCommit_askQuestionDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etQuestion.getText().toString().trim();
                // Text that is empty or only whitespace, such as three spaces, trims to an empty
                // string and produces a toast instead of reaching the listener.
                if ("".equals(content)) {
                    UIUtils.showToast("请输入问题内容");
                } else {
                    // The listener must be set before the user can commit.
                    commitClickListener.ClickCommit(content);
                }
            }
        });
    }

    public void setCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    public void clearAndClose() {
        etQuestion.setText("");
        dismiss();
    }

    public interface CommitClickListener {
        void ClickCommit(String content);
    }
}

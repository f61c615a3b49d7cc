/*
 * Shows the analysis of one child question of a material question: the question, its options
 * marked by colour, right or wrong with the score, the student's answer, the right answer and the
 * explanation. The question comes serialized in the arguments. Everything is built once in
 * initViewAndData, with option buttons made by ListenChildFragment.newOptionButton and then made
 * unclickable. No request or listener is involved.
 */
package cn.valsaria.app.main.homework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseFragment;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.utils.URLImageParser;

/**
 * 材料题的小题解析：我的答案、正确答案和解析，题号由ListenFragment显示
 */
public class ListenChildAnalysisFragment extends BaseFragment {
    @BindView(R.id.tvQuestion_listenChildAnalysisFragment)
    TextView tvQuestion;
    @BindView(R.id.linearOption_listenChildAnalysisFragment)
    LinearLayout linearOption;
    @BindView(R.id.ivErrorOrRightIcon_listenChildAnalysisFragment)
    ImageView ivErrorOrRightIcon;
    @BindView(R.id.tvRightOrError_listenChildAnalysisFragment)
    TextView tvRightOrError;
    @BindView(R.id.tvRightAnswer_listenChildAnalysisFragment)
    TextView tvRightAnswer;
    @BindView(R.id.tvMyAnswer_listenChildAnalysisFragment)
    TextView tvMyAnswer;
    @BindView(R.id.tvAnalysis_listenChildAnalysisFragment)
    TextView tvAnalysis;

    /**
     * Only the question goes into the arguments, and it must be Serializable to do so; the
     * framework restores it if the fragment is recreated.
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail homework, int localPosition, int sumPosition) {
        ListenChildAnalysisFragment listenChildAnalysisFragment = new ListenChildAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", homework);
        listenChildAnalysisFragment.setArguments(bundle);
        return listenChildAnalysisFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen_child_analysis;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        HomeworkDetailBean.HomeworkDetail homeworkDetail = (HomeworkDetailBean.HomeworkDetail) getArguments().getSerializable("homework");
        // Paragraph tags become spans so Html.fromHtml doesn't add paragraph breaks around the
        // question text.
        String content = homeworkDetail.getContent().replace("<p>", "<span>").replace("</p>", "</span>");
        // Image tags in the question HTML are handled by a URLImageParser bound to tvQuestion.
        tvQuestion.setText(Html.fromHtml(content, new URLImageParser(tvQuestion), null));

        // Type 6 is the multiple-choice child, so its options get square drawables; types 5 and 7
        // get round ones.
        boolean isMore = homeworkDetail.getType() == 6;
        String myAnswer = homeworkDetail.getSelectAnswer();
        String rightAnswer = homeworkDetail.getRightAnswer();
        for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean option : homeworkDetail.getOptionsOuts()) {
            CompoundButton button = ListenChildFragment.newOptionButton(getActivity(), option, isMore);
            // 正确选项青色(选了为实心)，选错的选项橙色
            String optionName = option.getOptionName();
            // A null answer means the child was left unanswered and counts as choosing nothing.
            // Matching uses contains, so an answer "AB" marks both A and B as chosen.
            boolean isMine = myAnswer != null && myAnswer.contains(optionName);
            // With right answer "AC" and answer "AB": A is cyan and filled, C is cyan and hollow,
            // B is orange and filled, and D keeps its default look.
            if (rightAnswer.contains(optionName)) {
                button.setTextColor(getResources().getColor(R.color.color_cyan));
                if (isMine) {
                    button.setButtonDrawable(isMore ? R.drawable.rect_cyan_choice : R.drawable.circle_cyan_choice);
                } else {
                    button.setButtonDrawable(isMore ? R.drawable.rect_cyan_none_choice : R.drawable.circle_cyan_none_choice);
                }
            } else if (isMine) {
                button.setTextColor(getResources().getColor(R.color.color_orange));
                button.setButtonDrawable(isMore ? R.drawable.rect_orange_choice : R.drawable.circle_orange_choice);
            }
            // Unclickable, so tapping can't change the marked options.
            button.setClickable(false);
            linearOption.addView(button);
        }

        // Right only when the whole strings are equal. A partial "A" against "AC" scores 0, and a
        // null answer also counts as wrong because equals(null) is false.
        if (rightAnswer.equals(myAnswer)) {
            ivErrorOrRightIcon.setImageResource(R.drawable.icon_right_answer);
            tvRightOrError.setText("回答正确，得" + homeworkDetail.getScore() + "分");
            tvMyAnswer.setTextColor(getResources().getColor(R.color.color_cyan));
        } else {
            ivErrorOrRightIcon.setImageResource(R.drawable.icon_error_answer);
            tvRightOrError.setText("回答错误，得0分");
            tvMyAnswer.setTextColor(getResources().getColor(R.color.orange));
        }
        // A null answer is shown as empty text.
        tvMyAnswer.setText(myAnswer);
        tvRightAnswer.setText(rightAnswer);
        // The explanation is parsed without the paragraph-to-span swap, so its paragraph spacing
        // stays.
        tvAnalysis.setText(Html.fromHtml(homeworkDetail.getExplain(), new URLImageParser(tvAnalysis), null));
    }

    /**
     * All data comes from the arguments, so there is nothing to request, listen to or release.
     */
    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }
}

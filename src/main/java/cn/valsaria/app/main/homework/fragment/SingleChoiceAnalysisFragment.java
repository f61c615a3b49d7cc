/*
 * Shows the review of one answered objective question: header number, type label and score, the
 * question text, one read-only row per option coloured by whether it is correct and whether it was
 * chosen, and the verdict, chosen answer, correct answer and explanation. Everything is built once
 * in initViewAndData from the serialized item in the arguments. Type 1 and 3 items get
 * RadioButtons added to radioGroup, and type 2 items get CheckBoxes added to linearOption. For any
 * other type only the header is filled in, because the question text and analysis are set from
 * within the two add methods.
 */
package cn.valsaria.app.main.homework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseFragment;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.util.TestTypeUtil;
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.utils.URLImageParser;

import java.util.List;

/**
 * 单选、多选和判断的解析界面
 */
public class SingleChoiceAnalysisFragment extends BaseFragment {
    private HomeworkDetailBean.HomeworkDetail homeworkDetail;
    @BindView(R.id.radioGroup_singleChoiceAnalysisFragment)
    RadioGroup radioGroup;
    private ViewPager viewPager;
    @BindView(R.id.tvLocalPosition_singleChoiceAnalysisFragment)
    TextView tvLocalPosition;
    @BindView(R.id.tv_endTitle_singleChoiceAnalysisFragment)
    TextView tvEndTitle;
    @BindView(R.id.tvQuestion_singleChoiceAnalysisFragment)
    TextView tvQuestion;
    @BindView(R.id.tvRightOrError_singleChoiceAnalysisFragment)
    TextView tvTrueOrError;
    @BindView(R.id.tvRightAnswer_singleChoiceAnalysisFragment)
    TextView tvRightAnswer;
    @BindView(R.id.tvMyAnswer_singleChoiceAnalysisFragment)
    TextView tvMyAnswer;
    @BindView(R.id.tvAnalysis_singleChoiceAnalysisFragment)
    TextView tvAnalysis;
    @BindView(R.id.ivErrorOrRightIcon_singleChoiceAnalysisFragment)
    ImageView ivErrorOrRightIcon;
    /**
     * 多选
     */
    @BindView(R.id.linearOption_singleChoiceAnalysisFragment)
    LinearLayout linearOption;
    private int sumPosition;

    /**
     * position and size are stored as boxed Integers with putSerializable; the getInt calls in
     * initViewAndData read them back.
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail homeworkDetail, int position, int size) {
        SingleChoiceAnalysisFragment singleChoiceAnalysisFragment = new SingleChoiceAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", homeworkDetail);
        bundle.putSerializable("localPosition", position);
        bundle.putSerializable("sumPosition", size);
        singleChoiceAnalysisFragment.setArguments(bundle);
        return singleChoiceAnalysisFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_choice_analysis;
    }

    @Override
    protected void initViewAndData(View rootView, Bundle savedInstanceState) {
        viewPager = getActivity().findViewById(R.id.viewPager_homeworkDetailActivity);

        Bundle bundle = getArguments();
        homeworkDetail = (HomeworkDetailBean.HomeworkDetail) bundle.getSerializable("homework");
        int localPosition = bundle.getInt("localPosition");
        // position is zero-based, e.g. position 4 with size 10 shows "5" and "/10 <type
        // label>(<score>分)".
        tvLocalPosition.setText(localPosition + 1 + "");
        sumPosition = bundle.getInt("sumPosition");
        tvEndTitle.setText("/" + sumPosition +
                " " + TestTypeUtil.getTestByType(homeworkDetail.getType()) + "(" + homeworkDetail.getScore() + "分)");
        int type = homeworkDetail.getType();
        switch (type) {
            case 1:
                addSingleView();
                break;
            case 2:
                addCheckBoxView();
                break;
            case 3:
                addSingleView();
                break;
        }
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }

    private void addSingleView() {
        // Order is question text, then verdict panel, then option rows; the correct answer must be
        // non-null, since initAnalysis calls equals on it.
        if (homeworkDetail != null) {
            //解析题目
            initQuestionTitle();

            //解析错对的传入数据
            initAnalysis();

            //解析选项
            List<HomeworkDetailBean.HomeworkDetail.OptionsOutsBean> options = homeworkDetail.getOptionsOuts();

            String myAnswer = homeworkDetail.getSelectAnswer();//我的选择
            String rightAnswer = homeworkDetail.getRightAnswer();//正确答案
            // A null or empty option list leaves radioGroup empty, while the question and verdict
            // panel are still shown.
            if (null != options && options.size() > 0) {
                for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean bean : options) {
                    RadioButton btn = new RadioButton(getActivity());
                    btn.setTextColor(getResources().getColorStateList(R.color.selector_single_choice_test));
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    String str_opt = bean.getOptionName() + "   ";
                    String str_content = bean.getContent();


                    //设置选择语句
                    String replace_str;
                    // When the content carries <p> tags, the option label is put inside the
                    // replacing span, so label and text form one inline run; e.g. option A with
                    // "<p>cat</p>" becomes "<span>A      cat</span>", and plain "cat" becomes "A
                    // cat".
                    if (str_content.contains("<p>")) {
                        replace_str = str_content.replace("<p>", "<span>" + str_opt + "   ").replace("</p>", "</span>");
                    } else {
                        replace_str = str_opt + "   " + str_content;
                    }
                    //加载富文本图片
                    URLImageParser parser = new URLImageParser(btn);
                    btn.setText(Html.fromHtml(replace_str, parser, null));

                    //设置padding
                    btn.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(UIUtils.dip2px(308), ViewGroup.LayoutParams.WRAP_CONTENT);
                    btn.setLayoutParams(lp);
                    //修改选择样式
                    btn.setButtonDrawable(R.drawable.selector_testing_single_choice_bg);
                    // Single-answer colouring uses exact string equality: the correct option turns
                    // cyan with a filled circle if it was also chosen and an empty circle if not,
                    // and a chosen wrong option turns orange with a filled circle. Other options
                    // keep the default colour list and drawable. A null chosen answer matches no
                    // option.
                    String optionName = bean.getOptionName();
                    //开始设置样式
                    if (optionName.equals(rightAnswer)) {
                        //设置成青色
                        btn.setTextColor(getResources().getColor(R.color.color_cyan));
                        if (optionName.equals(myAnswer)) {
                            btn.setButtonDrawable(R.drawable.circle_cyan_choice);
                        } else {
                            btn.setButtonDrawable(R.drawable.circle_cyan_none_choice);
                        }
                    } else {
                        if (optionName.equals(myAnswer)) {
                            btn.setTextColor(getResources().getColor(R.color.color_orange));
                            btn.setButtonDrawable(R.drawable.circle_orange_choice);
                        }
                    }
                    // Rows are not clickable, so the review cannot change the shown selection.
                    btn.setClickable(false);

                    radioGroup.addView(btn);
                }

            }
        }
    }

    private void addCheckBoxView() {

        if (homeworkDetail != null) {
            initQuestionTitle();
            initAnalysis();

            String myAnswer = homeworkDetail.getSelectAnswer();//我的选择
            String rightAnswer = homeworkDetail.getRightAnswer();//正确答案

            List<HomeworkDetailBean.HomeworkDetail.OptionsOutsBean> options = homeworkDetail.getOptionsOuts();
            // Same null or empty rule as the radio rows, here leaving linearOption empty.
            if (null != options && options.size() > 0) {

                for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean bean : options) {

                    CheckBox btn = new CheckBox(getActivity());
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    btn.setTextColor(getResources().getColorStateList(R.color.selector_single_choice_test));
                    String optionName = bean.getOptionName();
                    String str_opt = optionName + "   ";
                    String str_content = bean.getContent();
                    //设置选择语句
                    String replace_str;
                    if (str_content.contains("<p>")) {
                        replace_str = str_content.replace("<p>", "<span>" + str_opt + "   ").replace("</p>", "</span>");
                    } else {
                        replace_str = str_opt + "   " + str_content;
                    }
                    //加载富文本图片
                    URLImageParser parser = new URLImageParser(btn);
                    btn.setText(Html.fromHtml(replace_str, parser, null));
                    //设置padding
                    btn.setPadding(UIUtils.dip2px(10), UIUtils.dip2px(10), 0, UIUtils.dip2px(10));
                    //修改选择样式
                    btn.setButtonDrawable(R.drawable.selector_testing_more_choice_bg);

                    // Multi-answer matching is by substring, so answers are strings of option
                    // names. Example: correct "AC" and chosen "AB" give A cyan filled, B orange
                    // filled and C cyan hollow. The correct answer must be non-null here; a null
                    // chosen answer is checked and leaves every row unselected.
                    if (rightAnswer.contains(optionName)) {//正确答案中包含这个选项
                        //设置成青色
                        btn.setTextColor(getResources().getColor(R.color.color_cyan));
                        if (myAnswer != null && myAnswer.contains(optionName)) {//我的答案中包含这个选项
                            btn.setButtonDrawable(R.drawable.rect_cyan_choice);
                        } else {
                            btn.setButtonDrawable(R.drawable.rect_cyan_none_choice);
                        }
                    } else {
                        if (myAnswer != null && myAnswer.contains(optionName)) {
                            btn.setTextColor(getResources().getColor(R.color.color_orange));
                            btn.setButtonDrawable(R.drawable.rect_orange_choice);
                        }
                    }
                    btn.setClickable(false);

                    // RadioGroup.LayoutParams extends LinearLayout.LayoutParams, so it fits
                    // linearOption; each row gets the same fixed 308dp width as the radio rows.
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(UIUtils.dip2px(308), ViewGroup.LayoutParams.WRAP_CONTENT);
                    btn.setLayoutParams(lp);
                    linearOption.addView(btn);
                }


            }
        }





    }

    private void initAnalysis() {
        String rightAnswer = homeworkDetail.getRightAnswer();//正确答案
        String myAnswer = homeworkDetail.getSelectAnswer();//我的答案
        String localScore = homeworkDetail.getScore();//我的分数
        String analysis = homeworkDetail.getExplain();//解析

        // The verdict compares whole answer strings, so for a multi-answer item the chosen names
        // must match in the same order as the correct answer; a null chosen answer counts as
        // wrong. The correct case shows the item's score and the wrong case always shows 0.
        if (rightAnswer.equals(myAnswer)) {
            ivErrorOrRightIcon.setImageResource(R.drawable.icon_right_answer);
            tvTrueOrError.setText("回答正确，得" + localScore + "分");
            tvMyAnswer.setText(myAnswer);
            tvMyAnswer.setTextColor(getResources().getColor(R.color.color_cyan));

        } else {
            ivErrorOrRightIcon.setImageResource(R.drawable.icon_error_answer);
            tvTrueOrError.setText("回答错误，得0分");
            // The chosen answer is shown in both branches; only its colour differs.
            tvMyAnswer.setText(myAnswer);
            tvMyAnswer.setTextColor(getResources().getColor(R.color.orange));
        }
        tvRightAnswer.setText(rightAnswer);

        //处理富文本
        URLImageParser parser = new URLImageParser(tvAnalysis);
        // The explanation is rendered as HTML with images loaded into tvAnalysis; unlike the
        // question text, its <p> tags are left unchanged.
        tvAnalysis.setText(Html.fromHtml(analysis, parser, null));

    }

    private void initQuestionTitle() {
        // getContent must be non-null, since replace is called on it directly.
        String str_content = homeworkDetail.getContent();
        //设置内容
        String replace_content = str_content.replace("<p>", "<span>").replace("</p>", "</span>");
        //加载富文本图片
        URLImageParser parser_q = new URLImageParser(tvQuestion);
        tvQuestion.setText(Html.fromHtml(replace_content, parser_q, null));
    }
}

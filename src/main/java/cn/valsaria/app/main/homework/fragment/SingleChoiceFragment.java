/*
 * Renders one objective question of a homework set inside the activity's ViewPager and writes the
 * student's choice back into its HomeworkDetail. initViewAndData reads the arguments stored by
 * newInstance and fills the position header. It then picks a layout by type: types 1 and 3 become
 * RadioButtons in radioGroup, type 2 becomes CheckBoxes in linearOption, and any other type shows
 * only the header. A saved selectAnswer is restored before listeners are attached, so restoring it
 * triggers no updates. A radio tap moves the pager on, leaves only that button checked and stores
 * its option name; checkbox toggles rebuild the answer from a shared set of option names.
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
import android.widget.CompoundButton;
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

import java.util.HashSet;
import java.util.List;

/**
 * Description: 单选
 */

public class SingleChoiceFragment extends BaseFragment {

    /**
     * The views below are filled in by the generated binding class; they are null before binding
     * and again after unbind.
     */
    @BindView(R.id.radioGroup_singleChoiceFragment)
    RadioGroup radioGroup;
    @BindView(R.id.tvLocalPosition_singleChoiceFragment)
    TextView tvLocalPosition;
    @BindView(R.id.tv_endTitle_singleChoiceFragment)
    TextView tvEndTitle;
    @BindView(R.id.tvQuestion_singleChoiceFragment)
    TextView tvQuestion;
    @BindView(R.id.linearOption_singleChoiceFragment)
    LinearLayout linearOption;


    /**
     * Pager of the hosting activity, found by id in initViewAndData; doNext needs it, so this
     * fragment only works in an activity whose layout holds viewPager_homeworkDetailActivity.
     */
    private ViewPager viewPager;
    /**
     * Question shown on this page; its selectAnswer is overwritten on every choice, and for type 2
     * it holds the joined names of all ticked options.
     */
    private HomeworkDetailBean.HomeworkDetail homeworkDetail;
    private int sumPosition;//总题数

    /**
     * Puts the question and its positions into the arguments. localPosition is zero-based and
     * sumPosition is the total question count. The ints are stored as boxed Integers, which is why
     * bundle.getInt can read them back in initViewAndData.
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail homework, int localPosition, int sumPosition) {
        SingleChoiceFragment singleChoiceFragment = new SingleChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", homework);
        bundle.putSerializable("localPosition", localPosition);
        bundle.putSerializable("sumPosition", sumPosition);
        singleChoiceFragment.setArguments(bundle);
        return singleChoiceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_choice;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        viewPager = getActivity().findViewById(R.id.viewPager_homeworkDetailActivity);

        Bundle bundle = getArguments();
        homeworkDetail = (HomeworkDetailBean.HomeworkDetail) bundle.getSerializable("homework");
        int localPosition = bundle.getInt("localPosition");
        // Integer addition runs before the string concatenation, so localPosition 0 is shown as
        // "1".
        tvLocalPosition.setText(localPosition + 1 + "");
        sumPosition = bundle.getInt("sumPosition");
        // With sumPosition 10 and score 5, this shows "/10 ", then the TestTypeUtil text for the
        // type, then "(5分)".
        tvEndTitle.setText("/" + sumPosition + " " + TestTypeUtil.getTestByType(homeworkDetail.getType()) + "(" + homeworkDetail.getScore() + "分)");
        int type = homeworkDetail.getType();
        // Types 1 and 3 share the radio layout. Other types get no question text or options,
        // because initQuestionTitle runs only inside the two add methods.
        switch (type) {
            case 1://单选
                addSingleView();
                break;
            case 2://多选
                addCheckBoxView();
                break;
            case 3://判断
                addSingleView();
                break;

            default:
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


    /**
     * 添加单选view
     */
    private void addSingleView() {
        // When the argument is missing, everything is skipped, including the question text.
        if (homeworkDetail != null) {
            initQuestionTitle();

            List<HomeworkDetailBean.HomeworkDetail.OptionsOutsBean> optionsOuts
                    = homeworkDetail.getOptionsOuts();
            String selectAnswer = homeworkDetail.getSelectAnswer();


            if (optionsOuts != null && optionsOuts.size() > 0) {

                // position counts the options so that each listener knows its own index in
                // radioGroup, which follows the order of the addView calls.
                int position = 0;
                for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean option : optionsOuts) {
                    RadioButton radioButton = new RadioButton(getActivity());
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    radioButton.setTextColor(getResources().getColorStateList(R.color.selector_single_choice_test));

                    final String optionName = option.getOptionName();
                    String str_opt = optionName + "   ";

                    String str_content = option.getContent();
                    String replace_str;
                    // Content wrapped in <p> gets the option name injected as an inline span, so
                    // label and text render on one line. For "A" and "<p>x</p>" the result is
                    // "<span>A", six spaces, then "x</span>". Plain content gets the same label
                    // and spacing as a prefix.
                    if (str_content.contains("<p>")) {
                        replace_str = str_content.replace("<p>", "<span>" + str_opt + "   ").replace("</p>", "</span>");
                    } else {
                        replace_str = str_opt + "   " + str_content;
                    }

                    // Images in the option HTML are resolved through a URLImageParser bound to
                    // this button.
                    URLImageParser imageParser = new URLImageParser(radioButton);
                    radioButton.setText(Html.fromHtml(replace_str, imageParser, null));

                    radioButton.setPadding(UIUtils.dip2px(10.0F), UIUtils.dip2px(10.0F), 0, UIUtils.dip2px(10.0F));
                    radioButton.setButtonDrawable(R.drawable.selector_testing_single_choice_bg);

                    final int clickNum = position;
                    // Each option is 308dp wide, with height wrapping its text.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(UIUtils.dip2px(308.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    radioButton.setLayoutParams(layoutParams);

                    //设置选中状态
                    if (selectAnswer != null && selectAnswer.equals(option.getOptionName())) {
                        radioButton.setChecked(true);
                    }

                    radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Only the newly checked button acts; buttons unchecked by
                            // clearRadioButtonChoice arrive here with false and do nothing. The
                            // pager moves first, then the sibling buttons are cleared, then the
                            // option name is stored.
                            if (isChecked) {
                                doNext();
                                clearRadioButtonChoice(clickNum);//选项设置
                                homeworkDetail.setSelectAnswer(option.getOptionName());
                            }
                        }
                    });

                    radioGroup.addView(radioButton);

                    position++;
                }
            }
        }
    }

    /**
     * 添加多选view
     */
    private void addCheckBoxView() {
        if (homeworkDetail != null) {
            initQuestionTitle();

            // Shared by every checkbox listener of this question and seeded from the saved answer,
            // so ticking or unticking one option keeps the others.
            final HashSet<String> optionSet = new HashSet<>();//选中答案集合(即以前选中的，或即将选中的对号)
            String selectAnswer = homeworkDetail.getSelectAnswer();
            if (selectAnswer != null && !"".equals(selectAnswer.trim())) {
                // Splitting on the empty pattern breaks the stored answer into single characters,
                // so "AC" seeds A and C; this relies on option names being one character long.
                String[] split = selectAnswer.split("");
                for (String str : split) {
                    optionSet.add(str);
                }
            }

            List<HomeworkDetailBean.HomeworkDetail.OptionsOutsBean> optionsOuts
                    = homeworkDetail.getOptionsOuts();//选项信息


            if (optionsOuts != null && optionsOuts.size() > 0) {

                for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean option : optionsOuts) {
                    CheckBox checkBox = new CheckBox(getActivity());
                    checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    checkBox.setTextColor(getResources().getColorStateList(R.color.selector_single_choice_test));

                    final String optionName = option.getOptionName();
                    String str_opt = optionName + "   ";
                    String str_content = option.getContent();
                    String replace_str;
                    if (str_content.contains("<p>")) {
                        replace_str = str_content.replace("<p>", "<span>" + str_opt + "   ").replace("</p>", "</span>");
                    } else {
                        replace_str = str_opt + "   " + str_content;
                    }

                    //设置选中状态
                    if (selectAnswer != null) {
                        if (selectAnswer.contains(optionName)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    }


                    URLImageParser imageParser = new URLImageParser(checkBox);
                    checkBox.setText(Html.fromHtml(replace_str, imageParser, null));

                    checkBox.setPadding(UIUtils.dip2px(10.0F), UIUtils.dip2px(10.0F), 0, UIUtils.dip2px(10.0F));
                    checkBox.setButtonDrawable(R.drawable.selector_testing_more_choice_bg);
                    checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Every toggle updates the set and then rewrites the whole answer;
                            // unticking the last option stores an empty string.
                            if (isChecked) {
                                optionSet.add(optionName);
                            } else {
                                optionSet.remove(optionName);
                            }

                            homeworkDetail.setSelectAnswer(getChoiceCheckBox(optionSet));
                        }
                    });

                    // RadioGroup.LayoutParams extends the LinearLayout params, so linearOption
                    // accepts it too.
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(UIUtils.dip2px(308.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                    checkBox.setLayoutParams(layoutParams);

                    linearOption.addView(checkBox);
                }
            }
        }
    }


    /**
     * 展示题目信息
     */
    private void initQuestionTitle() {
        String content = homeworkDetail.getContent();//题目信息
        // <p> is turned into <span> so the question renders inline, without the paragraph spacing
        // that fromHtml adds.
        String replace_content = content.replace("<p>", "<span>").replace("</p>", "</span>");

        URLImageParser imageParserQuestion = new URLImageParser(tvQuestion);
        tvQuestion.setText(Html.fromHtml(replace_content, imageParserQuestion, null));
    }

    /**
     * 点击单选后跳转到下一题
     */
    private void doNext() {
        // Advances only while not on the last page: with sumPosition 5, pages 0 to 3 move on and
        // page 4 stays.
        int currentItem = viewPager.getCurrentItem();
        if (currentItem < sumPosition - 1) {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }

    /**
     * 单选 清除radioGroup选择并设置选中状态
     */
    private void clearRadioButtonChoice(int clickNum) {
        // Leaves only child clickNum checked. Every child is cast to RadioButton, which holds
        // because addSingleView is the only code here that adds views to radioGroup.
        int childCount = radioGroup.getChildCount();

        for (int x = 0; x < childCount; x++) {

            RadioButton childAt = (RadioButton) radioGroup.getChildAt(x);
            if (x == clickNum){
                childAt.setChecked(true);
            }else {
                childAt.setChecked(false);
            }
        }
    }

    /**
     * 多选CheckBox 获取选项
     */
    private String getChoiceCheckBox(HashSet<String> strSet) {
        // Returns "" for a null or empty set. The letters follow HashSet iteration order, not the
        // order in which they were ticked.
        String choice = "";
        if (strSet != null && strSet.size() > 0) {
            StringBuffer str = new StringBuffer();
            for (String optionName : strSet) {
                str.append(optionName);
            }
            choice = str.toString();
        }
        return choice;
    }
}

/*
 * Renders one sub-question of a material question and records the student's choice. The question
 * HTML, images included, goes into tvQuestion, and one option button is built per option.
 * Multi-choice (type 6) gets CheckBoxes in linearOption, and every other type gets RadioButtons in
 * radioGroup. A previous answer is restored by checking each button whose option name appears in
 * selectAnswer. Each new choice is written back with setSelectAnswer on the HomeworkDetail read
 * from the arguments. A single choice also advances the parent fragment's childViewPager. Options
 * must be added before initListener runs.
 */
package cn.valsaria.app.main.homework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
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
import cn.valsaria.app.utils.UIUtils;
import cn.valsaria.app.utils.URLImageParser;

/**
 * 材料题的小题作答(5单选 6多选 7判断)，题号由ListenFragment显示
 */
public class ListenChildFragment extends BaseFragment {
    @BindView(R.id.tvQuestion_listenChildFragment)
    TextView tvQuestion;
    @BindView(R.id.radioGroup_listenChildFragment)
    RadioGroup radioGroup;
    @BindView(R.id.linearOption_listenChildFragment)
    LinearLayout linearOption;

    /**
     * Read from the arguments in initViewAndData; both listeners write the student's answer into
     * it.
     */
    private HomeworkDetailBean.HomeworkDetail homeworkDetail;

    /**
     * Stores the question under the key "homework", which initViewAndData reads back, so the
     * question survives fragment re-creation.
     */
    public static Fragment newInstance(HomeworkDetailBean.HomeworkDetail homework, int localPosition, int sumPosition) {
        ListenChildFragment listenChildFragment = new ListenChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("homework", homework);
        listenChildFragment.setArguments(bundle);
        return listenChildFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_listen_child;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        homeworkDetail = (HomeworkDetailBean.HomeworkDetail) getArguments().getSerializable("homework");
        // Turns paragraphs into spans so Html.fromHtml does not add paragraph breaks around the
        // question text.
        String content = homeworkDetail.getContent().replace("<p>", "<span>").replace("</p>", "</span>");
        tvQuestion.setText(Html.fromHtml(content, new URLImageParser(tvQuestion), null));

        // Only type 6 uses CheckBoxes; types 5 and 7 share the single-choice RadioGroup path.
        boolean isMore = homeworkDetail.getType() == 6;
        String selectAnswer = homeworkDetail.getSelectAnswer();
        for (HomeworkDetailBean.HomeworkDetail.OptionsOutsBean option : homeworkDetail.getOptionsOuts()) {
            CompoundButton button = newOptionButton(getActivity(), option, isMore);
            // The tag carries the option name, which the radio listener and saveMoreAnswer read
            // back as the answer text.
            button.setTag(option.getOptionName());
            // Works by substring match, e.g. selectAnswer "AC" checks options A and C; a null
            // answer leaves every option unchecked.
            button.setChecked(selectAnswer != null && selectAnswer.contains(option.getOptionName()));
            if (isMore) {
                // Attached after setChecked, so restoring a saved answer does not rewrite it.
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        saveMoreAnswer();
                    }
                });
                linearOption.addView(button);
            } else {
                radioGroup.addView(button);
            }
        }
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {
        // 在添加完选项之后设置，恢复已选答案时不会跳题
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Relies on RadioGroup giving each added button an id, since the buttons are
                // created without one.
                homeworkDetail.setSelectAnswer((String) group.findViewById(checkedId).getTag());
                //选择后到下一小题
                ViewPager childViewPager = getParentFragment().getView().findViewById(R.id.childViewPager_listenFragment);
                // ViewPager clamps the index, so on the last sub-question the pager stays where it
                // is.
                childViewPager.setCurrentItem(childViewPager.getCurrentItem() + 1);
            }
        });
    }

    @Override
    protected void destroyResources() {

    }

    /**
     * 选项按钮：多选为CheckBox，其余为RadioButton；作答页和解析页共用
     */
    static CompoundButton newOptionButton(Context context, HomeworkDetailBean.HomeworkDetail.OptionsOutsBean option, boolean isMore) {
        CompoundButton button = isMore ? new CheckBox(context) : new RadioButton(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        button.setTextColor(context.getResources().getColorStateList(R.color.selector_single_choice_test));
        String optionContent = option.getContent().replace("<p>", "<span>").replace("</p>", "</span>");
        // Option name and content are joined by three spaces, e.g. "A   text".
        button.setText(Html.fromHtml(option.getOptionName() + "   " + optionContent, new URLImageParser(button), null));
        // Padding is 10dp on the left, top and bottom, and none on the right.
        button.setPadding(UIUtils.dip2px(10.0F), UIUtils.dip2px(10.0F), 0, UIUtils.dip2px(10.0F));
        button.setButtonDrawable(isMore ? R.drawable.selector_testing_more_choice_bg : R.drawable.selector_testing_single_choice_bg);
        return button;
    }

    /**
     * 多选：按选项顺序拼接选中的选项名，如"AC"
     */
    private void saveMoreAnswer() {
        StringBuilder answer = new StringBuilder();
        // Every child of linearOption is cast to CheckBox, so that layout must hold nothing but
        // option boxes. With no box checked, the saved answer is an empty string, not null.
        for (int i = 0; i < linearOption.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) linearOption.getChildAt(i);
            if (checkBox.isChecked()) {
                answer.append(checkBox.getTag());
            }
        }
        homeworkDetail.setSelectAnswer(answer.toString());
    }
}

/*
 * Shows the marked answers of a submitted homework or practice set. It uses the answering screen's
 * layout and pager, hides the submit button and puts the card in analysis mode. The presenter
 * loads the questions for stuAnswerId and calls getHomeworkAnalysis. That method builds the card
 * once and uses it to map the opening position to a page. For a child of a material question, it
 * also stores which child to jump to before creating the pager adapter. Card taps work exactly as
 * in HomeworkActivity.
 */
package cn.valsaria.app.main.homework;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.homework.adapter.HomeworkAnalysisAdapter;
import cn.valsaria.app.main.homework.adapter.TestCardAdapter;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.fragment.ListenFragment;
import cn.valsaria.app.main.homework.inter.IHomeworkAnalysisActivity;
import cn.valsaria.app.main.homework.listener.CardItemClickListener;
import cn.valsaria.app.main.homework.presenter.HomeworkAnalysisPresenter;
import cn.valsaria.app.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业/练习解析：与作答页同样的题目，带我的答案、正确答案和解析
 */
public class HomeworkAnalysisActivity extends BaseActivity implements IHomeworkAnalysisActivity {

    @BindView(R.id.titleBar_homeworkActivity)
    TitleBar titleBar;
    @BindView(R.id.viewPager_homeworkDetailActivity)
    ViewPager viewPager;
    @BindView(R.id.linearCard_homeworkActivity)
    LinearLayout linearCard;
    @BindView(R.id.recyclerCard_homeworkActivity)
    RecyclerView recyclerCard;
    @BindView(R.id.tvSubmit_homeworkActivity)
    TextView tvSubmit;

    private String title;
    private String id;
    /**
     * Identifies the submitted answer sheet whose answers are shown, and is passed with id to the
     * presenter.
     */
    private String stuAnswerId;
    /**
     * 打开时显示的题，按答题卡的顺序(材料题的小题各占一个)
     */
    private int position;
    private int homeworkType;

    private HomeworkAnalysisPresenter analysisPresenter;
    private HomeworkAnalysisAdapter analysisAdapter;
    private TestCardAdapter cardAdapter;
    private List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList = new ArrayList<>();

    public static void toHomeworkAnalysisActivity(Context context, String title, String id, String stuAnswerId, int position, int homeworkType) {
        Intent intent = new Intent(context, HomeworkAnalysisActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("stuAnswerId", stuAnswerId);
        intent.putExtra("position", position);
        intent.putExtra("homeworkType", homeworkType);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_homework;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        stuAnswerId = intent.getStringExtra("stuAnswerId");
        position = intent.getIntExtra("position", 0);
        homeworkType = intent.getIntExtra("homeworkType", 0);
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center(title);
        // The shared activity_homework layout includes a submit button that this screen hides and
        // never binds a click for.
        tvSubmit.setVisibility(View.GONE);
        analysisPresenter = new HomeworkAnalysisPresenter(this);
        recyclerCard.setLayoutManager(new GridLayoutManager(this, 5));
        cardAdapter = new TestCardAdapter();
        // Analysis mode is switched on before the adapter is attached, so the card is never drawn
        // in answering mode.
        cardAdapter.setIsAnalysis();
        recyclerCard.setAdapter(cardAdapter);
    }

    @Override
    protected void initHttp() {
        analysisPresenter.requestHomeworkAnalysis(homeworkType, id, stuAnswerId);
    }

    @Override
    protected void initListener() {
        cardAdapter.setItemClickListener(new CardItemClickListener() {
            @Override
            public void cardItemClick(int parentPosition, int childPosition) {
                linearCard.setVisibility(View.GONE);
                if (childPosition > -1) {
                    homeworkDetailList.get(parentPosition).setJumpChildPosition(childPosition);
                    if (viewPager.getCurrentItem() == parentPosition) {
                        ((ListenFragment) analysisAdapter.getCurrentFragment()).jumpTo();
                    }
                }
                viewPager.setCurrentItem(parentPosition);
            }
        });
    }

    @Override
    protected void destroyResources() {
        analysisPresenter.detachView();
    }

    @OnClick(R.id.tvCard_homeworkActivity)
    public void click(View view) {
        // Unlike the answering screen, the card is built once on load and not rebuilt here, since
        // answers can't change.
        linearCard.setVisibility(linearCard.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getHomeworkAnalysis(HomeworkDetailBean homeworkDetailBean) {
        homeworkDetailList = homeworkDetailBean.getQuestionList();
        // Card items count each child of a material question on its own, which is why position
        // indexes this list rather than the question list. For example, questions [single,
        // material with three children, true/false] give five items, and position 3 is a child
        // whose parentPosition is 1.
        List<SubmitBean> cardList = analysisPresenter.getTestCardList(homeworkDetailList);
        cardAdapter.setSubmitList(cardList);
        // 打开的是材料题的小题时，材料题页显示后跳到该小题
        SubmitBean openItem = cardList.get(position);
        if (openItem.getChildPosition() > -1) {
            // Stored before the adapter exists, so the material question's page already has the
            // child index when it is first shown.
            homeworkDetailList.get(openItem.getParentPosition()).setJumpChildPosition(openItem.getChildPosition());
        }
        analysisAdapter = new HomeworkAnalysisAdapter(getSupportFragmentManager(), homeworkDetailList, homeworkDetailList.size());
        viewPager.setAdapter(analysisAdapter);
        // Turns to the page holding the opening question; the default position 0 lands on the
        // first card item's page.
        viewPager.setCurrentItem(openItem.getParentPosition());
    }
}

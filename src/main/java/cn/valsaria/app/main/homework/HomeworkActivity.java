/*
 * Lets a student answer a homework or practice set, one top-level question per ViewPager page,
 * with an answer-card grid and a submit button. The presenter loads the questions and calls back
 * getHomeworkDetailList, which builds the pager adapter over that list. Each time the card opens,
 * the presenter rebuilds it from the same list. Tapping a card item closes the card and turns the
 * pager to its question. For a child of a material question, the tap also stores the child index
 * on the parent so its page can jump to it. Submit sends the presenter-built card list, and a
 * success callback opens the result screen and closes this one.
 */
package cn.valsaria.app.main.homework;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.homework.activity.HomeworkResultActivity;
import cn.valsaria.app.main.homework.adapter.HomeworkAdapter;
import cn.valsaria.app.main.homework.adapter.TestCardAdapter;
import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.fragment.ListenFragment;
import cn.valsaria.app.main.homework.inter.IHomeworkActivity;
import cn.valsaria.app.main.homework.listener.CardItemClickListener;
import cn.valsaria.app.main.homework.presenter.HomeworkDetailPresenter;
import cn.valsaria.app.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业/练习作答：每题一页，答题卡，提交
 */
public class HomeworkActivity extends BaseActivity implements IHomeworkActivity {

    @BindView(R.id.titleBar_homeworkActivity)
    TitleBar titleBar;
    @BindView(R.id.viewPager_homeworkDetailActivity)
    ViewPager viewPager;
    @BindView(R.id.linearCard_homeworkActivity)
    LinearLayout linearCard;
    @BindView(R.id.recyclerCard_homeworkActivity)
    RecyclerView recyclerCard;

    private String title;
    private String id;
    /**
     * 1作业 2练习
     */
    private int homeworkType;

    private HomeworkDetailPresenter detailPresenter;
    private HomeworkAdapter homeworkAdapter;
    private TestCardAdapter cardAdapter;
    /**
     * Starts empty so the card and submit have a list to read before loading finishes. It is
     * replaced, not filled, when the questions arrive, and the same list is given to
     * HomeworkAdapter, so pager and card share the question objects.
     */
    private List<HomeworkDetailBean.HomeworkDetail> homeworkDetailList = new ArrayList<>();

    public static void toHomeworkActivity(Context context, String title, String id, int homeworkType) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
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
        // A missing extra gives 0, which is neither 1 (homework) nor 2 (practice).
        homeworkType = intent.getIntExtra("homeworkType", 0);
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center(title);
        detailPresenter = new HomeworkDetailPresenter(this);
        // The answer card shows five items per row.
        recyclerCard.setLayoutManager(new GridLayoutManager(this, 5));
        cardAdapter = new TestCardAdapter();
        recyclerCard.setAdapter(cardAdapter);
    }

    @Override
    protected void initHttp() {
        // The presenter reports back through getHomeworkDetailList on this activity.
        detailPresenter.requestHomeworkDetailList(homeworkType, id);
    }

    @Override
    protected void initListener() {
        cardAdapter.setItemClickListener(new CardItemClickListener() {
            @Override
            public void cardItemClick(int parentPosition, int childPosition) {
                linearCard.setVisibility(View.GONE);
                // A plain question carries -1 here; only a child of a material question carries
                // its index. For example, tapping child 2 of the question on page 3 stores 2 on
                // item 3 and then turns to page 3.
                if (childPosition > -1) {
                    // 材料题页显示时跳到该小题；已在该页时直接跳
                    homeworkDetailList.get(parentPosition).setJumpChildPosition(childPosition);
                    // When the pager already shows that page, setCurrentItem changes nothing, so
                    // the showing ListenFragment is told to jump straight away.
                    if (viewPager.getCurrentItem() == parentPosition) {
                        ((ListenFragment) homeworkAdapter.getCurrentFragment()).jumpTo();
                    }
                }
                viewPager.setCurrentItem(parentPosition);
            }
        });
    }

    @Override
    protected void destroyResources() {
        detailPresenter.detachView();
    }

    @OnClick({R.id.tvCard_homeworkActivity, R.id.tvSubmit_homeworkActivity})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tvCard_homeworkActivity:
                // Each opening rebuilds the card from the current question list so it matches the
                // answers as they stand now. Closing only hides the card.
                if (linearCard.getVisibility() == View.VISIBLE) {
                    linearCard.setVisibility(View.GONE);
                } else {
                    cardAdapter.setSubmitList(detailPresenter.getTestCardList(homeworkDetailList));
                    linearCard.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvSubmit_homeworkActivity:
                // Builds the same card list as the card view and sends it with the type and id.
                // The presenter replies through submitResultSuccess.
                detailPresenter.submitResult(homeworkType, detailPresenter.getTestCardList(homeworkDetailList), id);
                break;
            default:
                break;
        }
    }

    @Override
    public void getHomeworkDetailList(HomeworkDetailBean homeworkDetailBean) {
        homeworkDetailList = homeworkDetailBean.getQuestionList();
        // The page count is the number of top-level questions, so a material question with several
        // children still takes one page.
        homeworkAdapter = new HomeworkAdapter(getSupportFragmentManager(), homeworkDetailList, homeworkDetailList.size());
        viewPager.setAdapter(homeworkAdapter);
    }

    @Override
    public void submitResultSuccess(boolean flag, String stuAnswerId, String totalScore) {
        // finish removes this screen, so going back from the result screen skips the submitted
        // sheet.
        HomeworkResultActivity.toHomeworkResultActivity(this, title, stuAnswerId, id, homeworkType);
        finish();
    }
}

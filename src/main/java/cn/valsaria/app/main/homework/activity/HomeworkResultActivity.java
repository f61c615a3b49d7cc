/*
 * Shows the score sheet for one submitted homework or exam and lets the user open the per-question
 * analysis or take the test again. The launcher packs title, answer id, id and type into the
 * Intent, and initIntent reads them back. initViewAndData creates the presenter and the
 * five-column answer grid, and toggles which result row is visible. initHttp asks the presenter
 * for the result, which comes back through getResult and fills the score texts and grid. Both
 * initHttp and initListener use objects created in initViewAndData, so initViewAndData must run
 * before them.
 */
package cn.valsaria.app.main.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.MyApplication;
import cn.valsaria.app.main.homework.HomeworkActivity;
import cn.valsaria.app.main.homework.HomeworkAnalysisActivity;
import cn.valsaria.app.main.homework.adapter.HomeworkResultAdapter;
import cn.valsaria.app.main.homework.bean.HomeworkResultBean;
import cn.valsaria.app.main.homework.inter.IHomeworkResultActivity;
import cn.valsaria.app.main.homework.presenter.HomeworkResultPresenter;

import com.tencent.qalsdk.service.QalService;

/**
 * <p>
 * 功能：考试结果
 */

public class HomeworkResultActivity extends BaseActivity implements IHomeworkResultActivity {

    @BindView(R.id.tvMyScore_homeworkResultActivity)
    TextView tvMyScore;
    @BindView(R.id.tvTime_homeworkResultActivity)
    TextView tvTime;
    @BindView(R.id.tvAllScore_homeworkResultActivity)
    TextView tvSumScore;
    @BindView(R.id.recyclerView_homeworkResultActivity)
    RecyclerView recyclerView;
    @BindView(R.id.linearTrain_homeworkResultActivity)
    LinearLayout linearTrainResult;
    @BindView(R.id.linearLookHomeworkResult_homeworkResultActivity)
    LinearLayout linearLookHomeworkResult;

    @BindView(R.id.tv_center_titlebar)//标题
            TextView tvTitle;

    /**
     * title, stuAnswerId and id are only read from the Intent and passed unchanged to the analysis
     * and homework screens.
     */
    private String title;
    private String stuAnswerId;
    private String id;

    private HomeworkResultAdapter resultAdapter;
    private HomeworkResultPresenter resultPresenter;

    /**
     * 考试类型
     */
    private int homeworkType = 0;

    /**
     * 跳转到考试结果页
     *
     * @param context
     */
    public static void toHomeworkResultActivity(Context context, String title, String stuTrainId, String id, int homeworkType) {
        // Passes this class to MyApplication.finishSomeOneActivity before starting a new instance.
        MyApplication.getInstance().finishSomeOneActivity(HomeworkResultActivity.class);
        Intent intent = new Intent(context, HomeworkResultActivity.class);
        intent.putExtra("title",title);
        // The parameter is named stuTrainId but is stored under the key "stuAnswerId", which is
        // the key initIntent reads back.
        intent.putExtra("stuAnswerId", stuTrainId);
        intent.putExtra("id", id);
        intent.putExtra("homeworkType", homeworkType);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_homework_result;
    }

    @Override
    protected void initIntent() {
        Intent intent = getIntent();
        title =intent.getStringExtra("title");
        stuAnswerId = intent.getStringExtra("stuAnswerId");
        id = intent.getStringExtra("id");
        // A missing extra falls back to 0, which selects the non-1 layout branch in
        // initViewAndData.
        homeworkType = intent.getIntExtra("homeworkType", 0);
        // Writes to tvTitle, so the view binding must already be done when this runs.
        tvTitle.setText(title);
    }

    @Override
    protected void initViewAndData() {
        resultPresenter = new HomeworkResultPresenter(this);
        // Five cards per row, so 12 questions lay out as rows of 5, 5 and 2. The context is the
        // static QalService.context, not this activity.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(QalService.context, 5);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        resultAdapter = new HomeworkResultAdapter();
        recyclerView.setAdapter(resultAdapter);
        // Type 1 shows only the "view homework result" row. Every other type, including the
        // default 0, shows only the train result row.
        if (homeworkType == 1) {
            linearLookHomeworkResult.setVisibility(View.VISIBLE);
            linearTrainResult.setVisibility(View.GONE);
        } else {
            linearLookHomeworkResult.setVisibility(View.GONE);
            linearTrainResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initHttp() {
        // Uses the presenter created in initViewAndData. The answer arrives asynchronously through
        // getResult.
        resultPresenter.requestResult(homeworkType, stuAnswerId);
    }

    @Override
    protected void initListener() {
        // The tapped card's zero-based index becomes the question the analysis screen opens on.
        resultAdapter.setResultItemListener(new HomeworkResultAdapter.ResultItemListener() {
            @Override
            public void resultItemClick(int clickPosition) {
                HomeworkAnalysisActivity.toHomeworkAnalysisActivity(HomeworkResultActivity.this, title, id, stuAnswerId, clickPosition, homeworkType);
            }
        });
    }

    @Override
    protected void destroyResources() {
        // The presenter is null if the activity is torn down before initViewAndData ran.
        if(resultPresenter !=null){
            resultPresenter.detachView();
        }
    }

    @OnClick({R.id.iv_back_titlebar, R.id.linearLookHomeworkResult_homeworkResultActivity,
            R.id.linearLookTestResult_homeworkResultActivity, R.id.linearRepeatTest_homeworkResultActivity})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titlebar:
                finish();
                break;
            case R.id.linearLookHomeworkResult_homeworkResultActivity://查看作业结果
                // This row and the test-result row below send the same arguments, so both open the
                // analysis at question 0.
                HomeworkAnalysisActivity.toHomeworkAnalysisActivity(HomeworkResultActivity.this, title, id, stuAnswerId, 0, homeworkType);
                break;
            case R.id.linearLookTestResult_homeworkResultActivity://查看考试结果
                HomeworkAnalysisActivity.toHomeworkAnalysisActivity(HomeworkResultActivity.this, title, id, stuAnswerId, 0, homeworkType);
                break;
            case R.id.linearRepeatTest_homeworkResultActivity:
                // Retaking the test passes no stuAnswerId, only title, id and type.
                HomeworkActivity.toHomeworkActivity(HomeworkResultActivity.this, title, id, homeworkType);
                break;
            default:
                break;
        }
    }

    @Override
    public void getResult(HomeworkResultBean resultBean) {
        // A total of 100 renders as "共100分".
        tvSumScore.setText("共" + resultBean.getTotalScore() + "分");
        // Appending "" makes the argument a String, so the CharSequence overload of setText is
        // used instead of the int resource-id one.
        tvMyScore.setText(resultBean.getAnswerScore() + "");
        // The adapter copies this list and redraws all cards. A 1 means correct and anything else
        // means wrong.
        resultAdapter.setResultList(resultBean.getAnswerResults());
    }
}

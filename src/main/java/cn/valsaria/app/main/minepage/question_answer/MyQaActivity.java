/*
 * Shows the user's questions and answers as a list and opens one of them in a dialog. Setup
 * creates the adapter over qaList. The list request then fills that same list, and each item click
 * fetches a detail and shows it. Every request is added to compositeDisposable, and
 * destroyResources disposes it, so pending responses are dropped once the screen is destroyed.
 */
package cn.valsaria.app.main.minepage.question_answer;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.minepage.question_answer.adapter.MyQaAdapter;
import cn.valsaria.app.main.minepage.question_answer.bean.QaDetailBean;
import cn.valsaria.app.main.minepage.question_answer.bean.QaListBean;
import cn.valsaria.app.view.TitleBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */
public class MyQaActivity extends BaseActivity {
    @BindView(R.id.title_bar_acMyQa)
    TitleBar titleBar;
    @BindView(R.id.rlv_acMyQa)
    RecyclerView rlvAcMyQa;
    @BindView(R.id.include_noContent_acMyQa)
    View includeNoContent;

    //一页取回全部问答
    private static final int ROWS = 100;
    //问答状态 0：全部 1：已回答 2：待回答
    private static final int STATUS_ALL = 0;

    /**
     * Owned here and shared by reference with MyQaAdapter, so it is filled in place and the
     * adapter is then told to redraw.
     */
    private List<QaListBean.RowsBean> qaList = new ArrayList<>();
    private MyQaAdapter myQaAdapter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int initContentView() {
        return R.layout.activity_my_qa;
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("我的问答");
        rlvAcMyQa.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed qaList itself, so initHttp must clear and refill this list rather
        // than assign a new one.
        myQaAdapter = new MyQaAdapter(this, qaList);
        rlvAcMyQa.setAdapter(myQaAdapter);
    }

    @Override
    protected void initHttp() {
        // Asks for page 1 with up to ROWS rows and STATUS_ALL, so a user with more than 100
        // questions sees only the first 100 the server returns.
        compositeDisposable.add(BaseApiServiceHelper.QaList(1, ROWS, STATUS_ALL).subscribe(
                new BaseConsumer<BaseBean<QaListBean>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<QaListBean> result) {
                        if (result.isRequestSuccess()) {
                            // Clearing first replaces any earlier result instead of appending to
                            // it. getRows() must not be null, since addAll would throw.
                            qaList.clear();
                            qaList.addAll(result.getData().getRows());
                            myQaAdapter.notifyDataSetChanged();
                            // Zero rows show the no-content view; any row hides it again.
                            includeNoContent.setVisibility(qaList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {
        // myQaAdapter is created in initViewAndData, which must therefore have run before this, or
        // the call throws a NullPointerException.
        myQaAdapter.setOnItemClickListener(new MyQaAdapter.OnItemClickListener() {
            // Each click sends a fresh detail request by id, because the list rows carry no answer
            // text.
            @Override
            public void onItemClick(String id) {
                //问答详情
                compositeDisposable.add(BaseApiServiceHelper.QaDetail(id).subscribe(
                        new BaseConsumer<BaseBean<QaDetailBean>>(MyQaActivity.this) {
                            @Override
                            protected void onSuccessData(BaseBean<QaDetailBean> result) {
                                if (result.isRequestSuccess()) {
                                    showQaDetail(result.getData());
                                } else {
                                    showToast(result.getMsg());
                                }
                            }
                        }));
            }
        });
    }

    private void showQaDetail(QaDetailBean qaDetailBean) {
        // TextUtils.isEmpty covers both null and an empty string, so an unanswered question shows
        // the placeholder instead of "null" or a blank.
        String answer = TextUtils.isEmpty(qaDetailBean.getAnswerContent()) ? "老师还未回答" : qaDetailBean.getAnswerContent();
        // The message puts question and answer in one text, e.g. 问：X, a blank line, then 答：Y. The
        // button has no listener and only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("问答详情")
                .setMessage("问：" + qaDetailBean.getQuestionContent() + "\n\n答：" + answer)
                .setPositiveButton("确定", null)
                .show();
    }

    @Override
    protected void destroyResources() {
        // Disposing cancels the list request and every detail request still in flight.
        // CompositeDisposable disposes anything added after this at once.
        compositeDisposable.dispose();
    }
}

/*
 * Lists the user's collected courses. The adapter is bound once to collectionList, which is
 * refilled in place after each successful load so the adapter's reference stays valid. An empty
 * result shows the no-content view. Requests are kept in a CompositeDisposable owned by this
 * activity and disposed in destroyResources.
 */
package cn.valsaria.app.main.minepage.collection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.minepage.collection.adapter.CollectionAdapter;
import cn.valsaria.app.main.minepage.collection.bean.CollectionBean;
import cn.valsaria.app.view.TitleBar;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.title_bar_acCollection)
    TitleBar titleBar;
    @BindView(R.id.rlv_acCollection)
    RecyclerView rlvAcCollection;
    @BindView(R.id.include_noContent_acCollection)
    View includeNoContent;

    //一页取回全部收藏
    private static final int ROWS = 100;

    /**
     * The same instance is handed to the adapter, so it must be mutated, never reassigned.
     */
    private List<CollectionBean.RowsBean> collectionList = new ArrayList<>();
    private CollectionAdapter collectionAdapter;
    /**
     * Owned here because this screen makes its requests itself instead of through a presenter.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int initContentView() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("我的收藏");
        rlvAcCollection.setLayoutManager(new LinearLayoutManager(this));
        collectionAdapter = new CollectionAdapter(this, collectionList);
        rlvAcCollection.setAdapter(collectionAdapter);
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded on every resume: a course un-collected on its detail page drops off on return.
        compositeDisposable.add(BaseApiServiceHelper.myCollectionList(1, ROWS).subscribe(
                new BaseConsumer<BaseBean<CollectionBean>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<CollectionBean> result) {
                        // Only a successful response touches the list; on failure the previous
                        // rows stay on screen.
                        if (result.isRequestSuccess()) {
                            // Cleared first, so repeated resumes replace the rows instead of
                            // appending duplicates.
                            collectionList.clear();
                            collectionList.addAll(result.getData().getRows());
                            collectionAdapter.notifyDataSetChanged();
                            // Re-evaluated after every load, so the empty view appears once the
                            // last collection is removed.
                            includeNoContent.setVisibility(collectionList.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {
        compositeDisposable.dispose();
    }
}

/*
 * Shows the first page of a course's evaluations, at most twenty, with a no-content view when
 * there are none. The course id is passed the same way as in CourseDirFragment. initViewAndData
 * attaches an empty EvaluateAdapter. initHttp asks for page 1 and, on success, fills the adapter
 * and toggles the empty view; on failure it shows the server message as a toast. destroyResources
 * disposes the pending request.
 */
package cn.valsaria.app.main.coursedetail.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.base.BaseFragment;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.coursedetail.adapter.EvaluateAdapter;
import cn.valsaria.app.main.coursedetail.adapter.EvaluateBean;
import cn.valsaria.app.utils.UIUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 评价 page of the course detail: the first page of the course's evaluations.
 */
public class CourseEvaluateFragment extends BaseFragment {

    @BindView(R.id.rlv_courseEvaluateFragment)
    RecyclerView rlvCourseEvaluate;
    @BindView(R.id.include_noContent_courseEvaluateFragment)
    View noContentInclude;

    private String courseId;
    private EvaluateAdapter evaluateAdapter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static CourseEvaluateFragment newInstance(String courseId) {
        CourseEvaluateFragment fragment = new CourseEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_evaluate;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        // Throws if the fragment was created without newInstance, because the arguments are then
        // null.
        courseId = getArguments().getString("courseId");
        rlvCourseEvaluate.setLayoutManager(new LinearLayoutManager(getActivity()));
        evaluateAdapter = new EvaluateAdapter();
        rlvCourseEvaluate.setAdapter(evaluateAdapter);
    }

    @Override
    protected void initHttp() {
        // Page 1 with a size of 20, so only the first twenty evaluations are fetched; nothing here
        // asks for further pages.
        compositeDisposable.add(BaseApiServiceHelper.getEvaluate(courseId, 1, 20)
                .subscribe(new BaseConsumer<BaseBean<EvaluateBean>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<EvaluateBean> result) {
                        if (result.isRequestSuccess()) {
                            List<EvaluateBean.Evaluate> list = result.getData().getList();
                            evaluateAdapter.setEvaluateList(list);
                            // Only a successful reply changes this view. For example, an empty
                            // list shows it and a list of three hides it. A failed request leaves
                            // the view as the layout set it.
                            noContentInclude.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }

    /**
     * Evaluation rows have no click handling, so there is nothing to wire.
     */
    @Override
    protected void initListener() {
    }

    @Override
    protected void destroyResources() {
        compositeDisposable.clear();
    }
}

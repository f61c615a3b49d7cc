/*
 * Shows a course's lesson directory as a list and opens the player when a lesson is tapped.
 * newInstance stores the course id in the arguments. initViewAndData reads it back and attaches an
 * empty DirAdapter. initHttp requests the directory and fills the adapter. initListener sends row
 * taps to VideoPlayAgoActivity. initHttp and initListener both use courseId and dirAdapter, so
 * they depend on initViewAndData having run first. The request's subscription is kept in a
 * CompositeDisposable that destroyResources clears.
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
import cn.valsaria.app.http.network.BaseApiServiceHelperCYX;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.coursedetail.adapter.DirAdapter;
import cn.valsaria.app.main.coursedetail.bean.CourseDetailDirBean;
import cn.valsaria.app.main.videoplay.videoago.VideoPlayAgoActivity;
import cn.valsaria.app.utils.UIUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 目录 page of the course detail: the lesson tree; a lesson opens the player.
 */
public class CourseDirFragment extends BaseFragment {

    @BindView(R.id.rlv_courseDirFragment)
    RecyclerView rlvCourseDir;

    private String courseId;
    private DirAdapter dirAdapter;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The id goes into the arguments Bundle rather than a field, so the framework restores it if
     * it recreates the fragment.
     */
    public static CourseDirFragment newInstance(String courseId) {
        CourseDirFragment fragment = new CourseDirFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_dir;
    }

    @Override
    protected void initViewAndData(View view, Bundle savedInstanceState) {
        // getArguments is null for a fragment not made through newInstance, so this line would
        // throw.
        courseId = getArguments().getString("courseId");
        rlvCourseDir.setLayoutManager(new LinearLayoutManager(getActivity()));
        dirAdapter = new DirAdapter();
        rlvCourseDir.setAdapter(dirAdapter);
    }

    @Override
    protected void initHttp() {
        compositeDisposable.add(BaseApiServiceHelperCYX.requestCourseDetailDir(courseId)
                .subscribe(new BaseConsumer<BaseBean<CourseDetailDirBean>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<CourseDetailDirBean> result) {
                        // On a failed request the server message is shown as a toast, and the list
                        // keeps what it had, which is empty on the first load.
                        if (result.isRequestSuccess()) {
                            dirAdapter.setDirBeanList(result.getData().getLessonList());
                        } else {
                            UIUtils.showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {
        dirAdapter.setDirItemClick(new DirAdapter.DirItemClick() {
            @Override
            public void setDirItemClickListener(int videoType, String lessonId, String videoUrl) {
                // Every tapped lesson opens VideoPlayAgoActivity with this fragment's course id
                // plus the lesson id and video URL from the callback.
                VideoPlayAgoActivity.toVideoPlayAgoActivity(getActivity(), courseId, lessonId, videoUrl);
            }
        });
    }

    @Override
    protected void destroyResources() {
        // clear disposes the pending request so its callback can't reach the views after they are
        // gone. The container stays usable for new additions.
        compositeDisposable.clear();
    }
}

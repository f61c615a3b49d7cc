/*
 * Shows one course named by the courseId extra that navToCourseDetail sets. initIntent reads the
 * id first, so initViewAndData can build the directory and evaluation fragments for it in a tabbed
 * pager. initHttp then loads the detail that fills the collapsing title, the player cover and the
 * collect label. Taps on back, download, call and collect share one ButterKnife handler, and every
 * request goes into one CompositeDisposable, which destroyResources clears along with releasing
 * the player.
 */
package cn.valsaria.app.main.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.base.BaseBean;
import cn.valsaria.app.http.network.BaseApiServiceHelper;
import cn.valsaria.app.http.network.BaseConsumer;
import cn.valsaria.app.main.coursedetail.bean.CourseDetailBean;
import cn.valsaria.app.main.coursedetail.fragment.CourseDirFragment;
import cn.valsaria.app.main.coursedetail.fragment.CourseEvaluateFragment;
import cn.valsaria.app.main.minepage.collection.bean.CollectBean;
import cn.valsaria.app.main.studypage.download.SelectDownLoadActivity;
import cn.valsaria.app.view.video.ALYVideoPlayer;

import io.reactivex.disposables.CompositeDisposable;

/**
 * One course: cover, directory and evaluation pages, collect, call and download.
 */
public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back_titleBar_acCourseDetail)
    ImageView ivBackTitleBarAcCourseDetail;
    @BindView(R.id.iv_down_acCourseDetail)
    ImageView ivDownAcCourseDetail;
    @BindView(R.id.tabs_ac_couseDetail)
    TabLayout tabsAcCouseDetail;
    @BindView(R.id.viewpager_ac_courseDetail)
    ViewPager vpAcCourseDetail;
    @BindView(R.id.ll_call_acCourseDetail)
    LinearLayout llCallAcCourseDeatil;
    @BindView(R.id.ll_collection_acCourseDetail)
    LinearLayout llCollectionAcCourseDetail;
    @BindView(R.id.aLYVideoPlayer_courseDetailActivity)
    ALYVideoPlayer videoPlayer;
    @BindView(R.id.tv_collection_acCourseDetail)
    TextView tvCollectionAcCourseDetail;
    @BindView(R.id.app_bar_acCourseDetail)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_bottom_acCourseDetail)
    LinearLayout llBottom;
    @BindView(R.id.main_collapsing)
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * courseId comes from the intent; courseName stays null until the detail answer sets it.
     */
    private String courseId;
    private String courseName;
    /**
     * Mirrors the server's collect state and changes only through setCollect, keeping the label in
     * step.
     */
    private boolean isCollect;
    /**
     * Collects this screen's request subscriptions so answers arriving after destroy are dropped.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Callers need only a context and an id; the extra key stays inside this class.
     */
    public static void navToCourseDetail(Context context, String courseId) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initIntent() {
        // Runs before initViewAndData, so the fragments below are created with the id already set.
        courseId = getIntent().getStringExtra("courseId");
    }

    @Override
    protected void initViewAndData() {
        final String[] titles = {"目录", "评价"};
        // Built up front and handed out by position; FragmentPagerAdapter keeps a fragment once
        // added, so getItem is called only for a page that has none yet.
        final Fragment[] fragments = {CourseDirFragment.newInstance(courseId),
                CourseEvaluateFragment.newInstance(courseId)};
        vpAcCourseDetail.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Tab labels come from getPageTitle, so titles and fragments must stay in the same order.
        tabsAcCouseDetail.setupWithViewPager(vpAcCourseDetail);
        // Only the collapsed title is recoloured; the expanded title keeps the layout's style.
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
    }

    @Override
    protected void initHttp() {
        // BaseConsumer hides this dialog when the answer or a failure arrives.
        showLoading();
        compositeDisposable.add(BaseApiServiceHelper.courseDetail(courseId)
                .subscribe(new BaseConsumer<BaseBean<CourseDetailBean>>(this) {
                    @Override
                    protected void onSuccessData(BaseBean<CourseDetailBean> result) {
                        // Transport failures, HTTP failures and code 401 are handled in
                        // BaseConsumer; this branch covers the backend's own result, showing its
                        // message for any code but 200.
                        if (result.isRequestSuccess()) {
                            CourseDetailBean courseDetailBean = result.getData();
                            courseName = courseDetailBean.getCourseName();
                            collapsingToolbarLayout.setTitle(courseName);
                            videoPlayer.setImageUrl(courseDetailBean.getCourseUrl());
                            // Shown as collected only when getIsCollect gives 1.
                            setCollect(courseDetailBean.getIsCollect() == 1);
                        } else {
                            showToast(result.getMsg());
                        }
                    }
                }));
    }

    @Override
    protected void initListener() {
    }

    private void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
        tvCollectionAcCourseDetail.setText(isCollect ? "已收藏" : "收藏");
    }

    @OnClick({R.id.iv_back_titleBar_acCourseDetail, R.id.iv_down_acCourseDetail, R.id.ll_call_acCourseDetail,
            R.id.ll_collection_acCourseDetail})
    public void onViewClicked(View view) {
        // One handler serves the four bound views, chosen by view id.
        switch (view.getId()) {
            case R.id.iv_back_titleBar_acCourseDetail:
                finish();
                break;
            case R.id.iv_down_acCourseDetail:
                Intent intent = new Intent(this, SelectDownLoadActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                startActivity(intent);
                break;
            case R.id.ll_call_acCourseDetail:
                // The number is fetched on each tap; ACTION_DIAL opens the dialer with it filled
                // in, so the user still confirms the call.
                compositeDisposable.add(BaseApiServiceHelper.getTel()
                        .subscribe(new BaseConsumer<BaseBean<String>>(this) {
                            @Override
                            protected void onSuccessData(BaseBean<String> result) {
                                if (result.isRequestSuccess()) {
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getData())));
                                } else {
                                    showToast(result.getMsg());
                                }
                            }
                        }));
                break;
            case R.id.ll_collection_acCourseDetail:
                // type is the state asked for: 1 collect, 0 cancel.
                compositeDisposable.add(BaseApiServiceHelper.collectOrNot(courseId, isCollect ? 0 : 1)
                        .subscribe(new BaseConsumer<BaseBean<CollectBean>>(this) {
                            @Override
                            protected void onSuccessData(BaseBean<CollectBean> result) {
                                if (result.isRequestSuccess()) {
                                    // Flips local state only after the server accepts, so a
                                    // refused request leaves the label as is; e.g. collected sends
                                    // 0 and then becomes false.
                                    setCollect(!isCollect);
                                } else {
                                    showToast(result.getMsg());
                                }
                            }
                        }));
                break;
        }
    }

    @Override
    protected void destroyResources() {
        // clear cancels pending answers but keeps the container usable, unlike dispose.
        compositeDisposable.clear();
        videoPlayer.playerDestroy();
    }
}

/*
 * Shows a course's downloadable items and starts downloads for them. The list presenter fetches
 * the item groups for the course id from the intent and returns them through
 * setDownLoadSelectList, which appends them to the list the adapter was built with; the adapter
 * also receives this course's saved DownLoadInfo rows from LitePal. Tapping a child item, or the
 * download-all button, passes that item's ids, name and URLs to the access presenter, which picks
 * the video or handout call by the item's type. A sticky EventBus event refreshes a badge counting
 * unfinished downloads, and teardown detaches both presenters and unregisters from the bus.
 */
package cn.valsaria.app.main.studypage.download;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.studypage.download.adapter.SelectDownAdapter;
import cn.valsaria.app.main.studypage.download.bean.DownLoadSelectBean;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.inter.IGetaLiYunAccess;
import cn.valsaria.app.main.studypage.download.inter.ISelectDownLoadPresenter;
import cn.valsaria.app.main.studypage.download.inter.OnClassDownLoadPosition;
import cn.valsaria.app.main.studypage.download.msgevent.MsgDownEvent;
import cn.valsaria.app.main.studypage.download.presenter.GetaLiYunAccessPresenter;
import cn.valsaria.app.main.studypage.download.presenter.SelectDownLoadPresenter;
import cn.valsaria.app.utils.UIUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 功能描述:选择下载课件
 */
public class SelectDownLoadActivity extends BaseActivity implements ISelectDownLoadPresenter.View, IGetaLiYunAccess.View {

    @BindView(R.id.iv_back_titlebar)
    ImageView ivBackTitlebar;
    @BindView(R.id.tv_center_titlebar)
    TextView tvCenterTitlebar;
    @BindView(R.id.tv_right_titlebar)
    TextView tvRightTitlebar;
    @BindView(R.id.relativeLayout_titleBar)
    RelativeLayout relativeLayoutTitleBar;
    @BindView(R.id.tv_downAll_acSelectDownLoad)
    TextView tvDownAllAcSelectDownLoad;
    @BindView(R.id.rlv_seeCourseDown_acSelectDown)
    RelativeLayout rlvSeeCourseDown;
    @BindView(R.id.tv_space_acSelectDownLoad)
    TextView tvSpaceAcSelectDownLoad;
    @BindView(R.id.rlv_acSelectDown)
    RecyclerView rlvAcSelectDown;
    private SelectDownLoadPresenter selectDownLoadPresenter;
    private String courseId;
    /**
     * Groups of items shown by the adapter, indexed first by group and then by child. It is filled
     * in place by setDownLoadSelectList and read by both click paths.
     */
    private List<DownLoadSelectBean> mydownLoadSelectBeanList;
    /**
     * Saved download records for this course. They are queried once in initViewAndData and given
     * to the adapter.
     */
    private List<DownLoadInfo> downLoadInfoList;
    private SelectDownAdapter selectDownAdapter;
    @BindView(R.id.tv_courseDown_count_acSelectDown)
    TextView tv_courseDownCount;
    private String courseName;
    @BindView(R.id.include_noContent_AcSelectDownload)
    View noContentInclude;
    @BindView(R.id.iv_include_noContent)
    ImageView ivIncludeNoContent;
    @BindView(R.id.tv_text_include_noContent)
    TextView tvTextIncludeNoContent;//无更多数据时显示的内容

    /**
     * Starts the actual video or handout downloads; the item-click and download-all paths both go
     * through it.
     */
    private GetaLiYunAccessPresenter accessPresenter;

    @Override
    protected int initContentView() {
        return R.layout.activity_select_down_load;
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        // When isLoadMore is true, the screen hides the entry to the download queue and recolors
        // the download-all button. The views must already be bound when this runs.
        boolean isLoadMore = intent.getBooleanExtra("isLoadMore", false);
        if (isLoadMore) {
            rlvSeeCourseDown.setVisibility(View.GONE);
            tvDownAllAcSelectDownLoad.setTextColor(getResources().getColor(R.color.white));
            tvDownAllAcSelectDownLoad.setBackgroundColor(getResources().getColor(R.color.colorMainText_select));
        }
    }

    @Override
    protected void initViewAndData() {
        // Registering a sticky subscriber delivers the last posted MsgDownEvent at once, so the
        // badge is filled when the screen opens and not only after the next event.
        EventBus.getDefault().register(this);
        if (courseName != null)
            tvCenterTitlebar.setText(courseName);
        // Builds one status line: the size of the SD-card cache path as UIUtils formats it, then
        // the data directory's free bytes, which Formatter.formatFileSize turns into a unit string
        // such as "3.2 GB".
        long freeSpace = Environment.getDataDirectory().getFreeSpace();
        StringBuffer sb = new StringBuffer();
        sb.append("已缓存课件")
                .append(UIUtils.getAutoFileOrFilesSize(UIUtils.getSDCardCachePATH("")))
                .append(",可用空间")
                .append(Formatter.formatFileSize(this, freeSpace));
        tvSpaceAcSelectDownLoad.setText(sb.toString());
        selectDownLoadPresenter = new SelectDownLoadPresenter(this);
        accessPresenter = new GetaLiYunAccessPresenter(this);
        rlvAcSelectDown.setLayoutManager(new LinearLayoutManager(this));
        // Loaded before the adapter is built, because the adapter takes these records in its
        // constructor.
        downLoadInfoList = LitePal.where("courseId=?", courseId).find(DownLoadInfo.class);
        // Created only once, so later presenter results are appended to the same list the adapter
        // was given.
        if (mydownLoadSelectBeanList == null) {
            mydownLoadSelectBeanList = new ArrayList<>();
        }
        selectDownAdapter = new SelectDownAdapter(mydownLoadSelectBeanList, downLoadInfoList);
        rlvAcSelectDown.setAdapter(selectDownAdapter);
        ivIncludeNoContent.setImageDrawable(getResources().getDrawable(R.drawable.iv_no_content));
        tvTextIncludeNoContent.setText("暂无下载内容");
    }

    /**
     * Only the event's arrival matters. Its content is ignored and the count is read again from
     * the database.
     */
    @Subscribe(sticky = true)
    public void OnMsgDownEvent(MsgDownEvent msgDownEvent) {
        countIsLoading();
    }

    private void countIsLoading() {
        // Counts saved records from every course whose status is downloading, failed, waiting or
        // stopped, with each constant bound as a string. With two downloading and one failed, the
        // badge shows "3"; with none, it is hidden.
        List<DownLoadInfo> downLoadInfos = LitePal.where("status in (?,?,?,?)",
                DownLoadHelper.IS_DOWNLOADING + "", DownLoadHelper.Fail + ""
                , DownLoadHelper.WAIT + "", DownLoadHelper.STOP + "").find(DownLoadInfo.class);
        if (downLoadInfos != null && downLoadInfos.size() > 0) {
            tv_courseDownCount.setVisibility(View.VISIBLE);
            tv_courseDownCount.setText(downLoadInfos.size() + "");
        } else {
            tv_courseDownCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initHttp() {
        // Only requests the list; the results come back through setDownLoadSelectList.
        selectDownLoadPresenter.getDownLoadList(courseId);
    }

    @Override
    protected void initListener() {
        // Needs selectDownAdapter, which initViewAndData creates. Unlike download-all, a tap
        // starts the download whatever the item's onChecked flag is, and it does not set that
        // flag.
        selectDownAdapter.setOnClassDownLoadPosition(new OnClassDownLoadPosition() {
            @Override
            public void OnChildItemClick(int parentPosition, int ChildPosition) {
                DownLoadSelectBean.ListBean classBean = mydownLoadSelectBeanList.get(parentPosition).getList().get(ChildPosition);
                // Type 1 takes the video call with the item's video id. Any other type takes the
                // handout call with its URL and handout id.
                if (classBean.getType() == 1) {
                    //进行视屏下载
                    accessPresenter.startVideoDownLoad(classBean.getVideoId(), courseId, courseName, classBean.getLessonId(), classBean.getCourseUrl(), classBean.getName());
                } else {
                    //进行讲义的下载
                    accessPresenter.startJiangDownload(classBean.getUrl(), courseId, courseName, classBean.getHandoutId(), classBean.getName(), classBean.getLessonId(), classBean.getCourseUrl());
                }
            }
        });
    }

    @Override
    protected void destroyResources() {
        // Each presenter is detached only if it was created. Unregistering from the bus matches
        // the register in initViewAndData, so OnMsgDownEvent is no longer called.
        if (selectDownLoadPresenter != null) {
            selectDownLoadPresenter.detachView();
        }
        if (accessPresenter != null)
            accessPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDownLoadSelectList(List<DownLoadSelectBean> downLoadSelectBeanList) {
        // A null or empty result shows the no-content view. Results are appended and never replace
        // earlier ones, so a second call adds to the list.
        if (downLoadSelectBeanList != null && downLoadSelectBeanList.size() > 0) {
            noContentInclude.setVisibility(View.GONE);
        } else {
            noContentInclude.setVisibility(View.VISIBLE);
        }
        if (downLoadSelectBeanList != null) {
            mydownLoadSelectBeanList.addAll(downLoadSelectBeanList);
        }
        selectDownAdapter.notifyDataSetChanged();
    }


    /**
     * Used only as the loop variable of download-all, and it keeps the last item visited.
     */
    private DownLoadSelectBean.ListBean classBean;//课件类

    @OnClick({R.id.iv_back_titlebar, R.id.tv_downAll_acSelectDownLoad, R.id.rlv_seeCourseDown_acSelectDown})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_titlebar:
                finish();
                break;
            case R.id.tv_downAll_acSelectDownLoad:
                // Walks every group and child. Each item whose onChecked is false is started and
                // then marked, so pressing the button again starts only items added or unchecked
                // since the last press.
                for (int i = 0; i < mydownLoadSelectBeanList.size(); i++) {
                    for (int j = 0; j < mydownLoadSelectBeanList.get(i).getList().size(); j++) {
                        classBean = mydownLoadSelectBeanList.get(i).getList().get(j);
                        if (!classBean.isOnChecked()) {
                            if (classBean.getType() == 1) {
                                //进行视屏下载
                                accessPresenter.startVideoDownLoad(classBean.getVideoId(), courseId, courseName, classBean.getLessonId(), classBean.getCourseUrl(), classBean.getName());
                            } else {
                                //进行讲义的下载
                                accessPresenter.startJiangDownload(classBean.getUrl(), courseId, courseName, classBean.getHandoutId(), classBean.getName(), classBean.getLessonId(), classBean.getCourseUrl());
                            }
                            classBean.setOnChecked(true);
                        }
                    }
                }
                // Redraws the list so the newly set onChecked flags show.
                selectDownAdapter.notifyDataSetChanged();
                break;
            case R.id.rlv_seeCourseDown_acSelectDown://查看下载队列
                openActivity(DownLoadActivity.class);
                break;
        }
    }

}

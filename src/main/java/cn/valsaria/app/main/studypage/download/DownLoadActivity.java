/*
 * Lists every stored DownLoadInfo row with its state and opens the finished ones. refreshList
 * rereads the whole table into downLoadInfoList, which the inner adapter reads. It runs at setup
 * and on every MsgDownEvent, which DownLoadHelper posts sticky after each status or progress
 * change. The screen registers with EventBus in initViewAndData and unregisters in
 * destroyResources. A tap on a FINISH row opens the video player for type 1 or the handout player
 * otherwise, each given the saved file path.
 */
package cn.valsaria.app.main.studypage.download;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.msgevent.MsgDownEvent;
import cn.valsaria.app.main.studypage.jiangyiplay.JiangYiPlayActivity;
import cn.valsaria.app.main.videoplay.videoago.VideoPlayAgoActivity;
import cn.valsaria.app.view.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 功能描述:我的下载, every DownLoadInfo row with its state; a finished one opens its video or handout.
 */
public class DownLoadActivity extends BaseActivity {

    @BindView(R.id.title_bar_acDownLoad)
    TitleBar titleBar;
    @BindView(R.id.rlv_acDownLoad)
    RecyclerView rlvAcDownLoad;
    @BindView(R.id.include_noContent_acDownLoad)
    View noContentInclude;
    @BindView(R.id.tv_text_include_noContent)
    TextView tvTextIncludeNoContent;

    /**
     * Final and filled in place, because the adapter reads this same list.
     */
    private final List<DownLoadInfo> downLoadInfoList = new ArrayList<>();
    private DownLoadAdapter downLoadAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_down_load;
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("我的下载");
        tvTextIncludeNoContent.setText("暂无下载内容");
        rlvAcDownLoad.setLayoutManager(new LinearLayoutManager(this));
        downLoadAdapter = new DownLoadAdapter();
        rlvAcDownLoad.setAdapter(downLoadAdapter);
        // Refreshes before registering, so the list is drawn even when no sticky event exists yet.
        refreshList();
        // If a sticky MsgDownEvent was already posted, registering delivers it at once and the
        // list is read a second time.
        EventBus.getDefault().register(this);
    }

    /**
     * Because delivery is sticky, the latest state reaches this screen even when it changed before
     * registration.
     */
    @Subscribe(sticky = true)
    public void OnMsgDownEvent(MsgDownEvent msgDownEvent) {
        refreshList();
    }

    private void refreshList() {
        downLoadInfoList.clear();
        // Rereads all rows, not just the changed one, and this also happens on every progress
        // event.
        downLoadInfoList.addAll(LitePal.findAll(DownLoadInfo.class));
        // Zero rows show the no-content view with the text set in initViewAndData.
        noContentInclude.setVisibility(downLoadInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        downLoadAdapter.notifyDataSetChanged();
    }

    private void openDownLoad(DownLoadInfo info) {
        // Only a FINISH row has a complete file at getSavePath, so taps on rows in any other state
        // do nothing.
        if (info.getStatus() != DownLoadHelper.FINISH) {
            return;
        }
        // Type 1 marks a video, as in DownLoadSelectBean; every other value is treated as a
        // handout.
        if (info.getType() == 1) {
            VideoPlayAgoActivity.toVideoPlayAgoActivity(this, info.getCourseId(), info.getLessonId(), info.getSavePath());
        } else {
            JiangYiPlayActivity.navToJiangYiPlayActivity(this, null, info.getSavePath(), info.getCourseId(),
                    info.getCourseName(), info.getHandOutId(), info.getName(), info.getLessonId(), info.getCourseUrl());
        }
    }

    /**
     * Maps a status to its label. FINISH and any unknown value fall through to 已下载. For example,
     * IS_DOWNLOADING with progress 42 gives 下载中 42%.
     */
    private static String statusText(DownLoadInfo info) {
        switch (info.getStatus()) {
            case DownLoadHelper.WAIT:
                return "等待下载";
            case DownLoadHelper.IS_DOWNLOADING:
                return "下载中 " + info.getProgress() + "%";
            case DownLoadHelper.STOP:
                return "已暂停";
            case DownLoadHelper.Fail:
                return "下载失败";
            default:
                return "已下载";
        }
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * An inner class, so it reads the activity's downLoadInfoList and calls openDownLoad directly.
     */
    class DownLoadAdapter extends RecyclerView.Adapter<DownLoadAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_load, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DownLoadInfo info = downLoadInfoList.get(position);
            holder.tvName.setText(info.getName());
            // Prefixes the course name with the kind, e.g. 视频 · followed by the course name for
            // type 1.
            holder.tvCourse.setText((info.getType() == 1 ? "视频 · " : "讲义 · ") + info.getCourseName());
            holder.tvStatus.setText(statusText(info));
            // The click captures this row's info. It is set anew on each bind, so a recycled view
            // opens the row it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDownLoad(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return downLoadInfoList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvCourse;
            TextView tvStatus;

            ViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name_itemDownLoad);
                tvCourse = itemView.findViewById(R.id.tv_course_itemDownLoad);
                tvStatus = itemView.findViewById(R.id.tv_status_itemDownLoad);
            }
        }
    }
}

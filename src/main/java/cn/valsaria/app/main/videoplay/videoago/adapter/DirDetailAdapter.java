/*
 * Shows a lesson directory as a RecyclerView list with one row per DirListBean. Each row's title
 * is highlighted when it sits at playingPosition, and its lessonType and type decide which labels
 * appear. setDirList replaces the contents and setPlayingPosition moves the highlight, and each of
 * them redraws every row. Tapping a row reports its position to the registered
 * DirItemClickListener, except when the tapped row is the one already playing. Whether a row shows
 * the cached label is decided by a DataBaseHelper lookup made during each bind.
 */
package cn.valsaria.app.main.videoplay.videoago.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.videoplay.videoago.bean.DirListBean;
import cn.valsaria.app.utils.DataBaseHelper;
import cn.valsaria.app.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class DirDetailAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own list. setDirList copies elements into it, so the list instance passed in
     * is never kept.
     */
    private List<DirListBean> dirList = new ArrayList<>();

    /**
     * -1 matches no adapter position, so no title is highlighted until setPlayingPosition is
     * called.
     */
    private int playingPosition = -1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new DirViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.adapter_viewholder_dir_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof DirViewHolder) {
            DirViewHolder viewHolder = (DirViewHolder) holder;
            DirListBean dirListBean = dirList.get(position);
            viewHolder.tvTitle.setText(dirListBean.getLessonName());
            // Both colour branches are needed because recycled holders keep the colour from their
            // previous row.
            if (playingPosition == position) {
                viewHolder.tvTitle.setTextColor(UIUtils.getContext().getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.tvTitle.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_3));
            }
            int lessonType = dirListBean.getLessonType();
            int type = dirListBean.getType();

            // lessonType 1 with type 0 shows tvOnline, and it uses tvCache for a start-end time
            // range instead of the cached label. Any other type under lessonType 1 shows tvHuiFang
            // with a duration and cache state.
            if (lessonType == 1) {
                if (type == 0) {
                    viewHolder.tvOnline.setVisibility(View.VISIBLE);
                    viewHolder.tvRecord.setVisibility(View.GONE);
                    viewHolder.tvHuiFang.setVisibility(View.GONE);
                    viewHolder.tvCache.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setVisibility(View.GONE);

                    // tvCache is reused as a time label here, so no download lookup is made on
                    // this path.
                    viewHolder.tvCache.setText(dirListBean.getStartTime() + "-" + dirListBean.getEndTime());

                } else {
                    viewHolder.tvOnline.setVisibility(View.GONE);
                    viewHolder.tvRecord.setVisibility(View.GONE);
                    viewHolder.tvHuiFang.setVisibility(View.VISIBLE);
                    viewHolder.tvTime.setVisibility(View.VISIBLE);

                    // Integer division: a duration of 125 shows "2分钟", and anything under 60 shows
                    // "0分钟", since this branch has no seconds case.
                    viewHolder.tvTime.setText(dirListBean.getDuration() / 60 + "分钟");

                    // A non-null record for this lesson id with type argument 1 counts as cached.
                    // The lookup runs on every bind.
                    DownLoadInfo downLoadInfo = DataBaseHelper.getDownLoadInfo(dirListBean.getId(), 1);
                    if (downLoadInfo != null) {
                        viewHolder.tvCache.setText("已缓存");
                        viewHolder.tvCache.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvCache.setVisibility(View.GONE);
                    }
                }
            } else {
                // Every lessonType other than 1 lands here, showing tvRecord and a duration.
                viewHolder.tvOnline.setVisibility(View.GONE);
                viewHolder.tvRecord.setVisibility(View.VISIBLE);
                viewHolder.tvHuiFang.setVisibility(View.GONE);
                viewHolder.tvTime.setVisibility(View.VISIBLE);


                int duration = dirListBean.getDuration();
                String videoTime;
                // Only values from 1 to 59 use seconds: 45 gives "45秒", 125 gives "2分钟", and 0 or
                // any negative value below -59 falls to the minutes branch (0 gives "0分钟").
                if (duration > 0 && duration < 60) {
                    videoTime = duration + "秒";
                } else {
                    videoTime = duration / 60 + "分钟";
                }
                viewHolder.tvTime.setText(videoTime);

                DownLoadInfo downLoadInfo = DataBaseHelper
                        .getDownLoadInfo(dirListBean.getId(), 1);
                if (downLoadInfo != null) {
                    viewHolder.tvCache.setText("已缓存");
                    viewHolder.tvCache.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvCache.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each bind and captures the bind-time position. This stays
            // in step with the data because both setters redraw every row.
            viewHolder.linearParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already playing is ignored, and so is any tap made
                    // while no listener is registered.
                    if (playingPosition != position) {
                        if (dirItemClickListener != null) {
                            dirItemClickListener.dirItemClickListener(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dirList.size();
    }

    /**
     * Clearing before addAll makes this a full replacement rather than an append.
     */
    public void setDirList(List<DirListBean> dirList) {
        this.dirList.clear();
        this.dirList.addAll(dirList);
        notifyDataSetChanged();
    }

    /**
     * Not range-checked: a position with no matching row simply leaves every title uncoloured.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        notifyDataSetChanged();
    }

    class DirViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle_dirDetailAdapter)
        TextView tvTitle;
        @BindView(R.id.tvTime_dirDetailAdapter)
        TextView tvTime;
        @BindView(R.id.tvCache_dirDetailAdapter)
        TextView tvCache;
        @BindView(R.id.tvRecord_dirDetailAdapter)
        TextView tvRecord;
        @BindView(R.id.tvOnline_dirDetailAdapter)
        TextView tvOnline;
        @BindView(R.id.tvHuiFang_dirDetailAdapter)
        TextView tvHuiFang;
        @BindView(R.id.linear_dirDetailViewHolder)
        LinearLayout linearParent;

        public DirViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until setDirItemClickListener is called.
     */
    private DirItemClickListener dirItemClickListener;

    public void setDirItemClickListener(DirItemClickListener dirItemClickListener) {
        this.dirItemClickListener = dirItemClickListener;
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface DirItemClickListener {
        void dirItemClickListener(int position);
    }
}

/*
 * Shows chapters as one flat list: each chapter's title row, then one row per item, each item with
 * a download button. locate maps an adapter position to a chapter index and an item index, and
 * getItemCount, getItemViewType and onBindViewHolder all rely on it. The button's text and enabled
 * state come from the finished rows in downLoadInfoList and from each item's onChecked flag. A tap
 * sets that flag and reports the chapter and item indexes to OnClassDownLoadPosition.
 */
package cn.valsaria.app.main.studypage.download.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.main.studypage.download.bean.DownLoadSelectBean;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadHelper;
import cn.valsaria.app.main.studypage.download.dataBase.DownLoadInfo;
import cn.valsaria.app.main.studypage.download.inter.OnClassDownLoadPosition;

import java.util.List;

/**
 * 功能描述:选择下载 — each chapter's title row followed by its items.
 */
public class SelectDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHAPTER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Both lists are the caller's own objects. Every chapter's getList() must be non-null, since
     * its size is read.
     */
    private List<DownLoadSelectBean> downLoadSelectBeanList;
    private List<DownLoadInfo> downLoadInfoList;//已有的下载记录
    private OnClassDownLoadPosition onClassDownLoadPosition;

    public SelectDownAdapter(List<DownLoadSelectBean> downLoadSelectBeanList, List<DownLoadInfo> downLoadInfoList) {
        this.downLoadSelectBeanList = downLoadSelectBeanList;
        this.downLoadInfoList = downLoadInfoList;
    }

    public void setOnClassDownLoadPosition(OnClassDownLoadPosition onClassDownLoadPosition) {
        this.onClassDownLoadPosition = onClassDownLoadPosition;
    }

    /**
     * {chapter, item} of an adapter position; item is -1 for the chapter's title row.
     */
    private int[] locate(int position) {
        int parent = 0;
        // Each chapter takes size + 1 positions, so whole chapters are skipped while the position
        // lies past the current chapter's last item. Example with chapter sizes 2 and 3: position
        // 4 exceeds 2, becomes 4 - 3 = 1 in chapter 1, and gives {1, 0}; position 3 gives {1, -1},
        // chapter 1's title. The position must be below getItemCount, or the loop indexes past the
        // list.
        while (position > downLoadSelectBeanList.get(parent).getList().size()) {
            position -= downLoadSelectBeanList.get(parent).getList().size() + 1;
            parent++;
        }
        // Subtracting 1 turns the title row's offset 0 into -1 and the first item's offset 1 into
        // 0.
        return new int[]{parent, position - 1};
    }

    @Override
    public int getItemCount() {
        // Counts one title row plus the items for each chapter. A chapter with no items still
        // takes its title row, and no chapters give 0.
        int count = 0;
        for (DownLoadSelectBean bean : downLoadSelectBeanList) {
            count += bean.getList().size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? TYPE_CHAPTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_CHAPTER) {
            return new ChapterViewHolder(inflater.inflate(R.layout.item_select_down_chapter, parent, false));
        }
        return new ItemViewHolder(inflater.inflate(R.layout.item_select_down_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener below uses the indexes this row was bound with.
        final int[] location = locate(position);
        DownLoadSelectBean chapter = downLoadSelectBeanList.get(location[0]);
        if (location[1] == -1) {
            ((ChapterViewHolder) holder).tvChapter.setText(chapter.getName());
            return;
        }
        final DownLoadSelectBean.ListBean bean = chapter.getList().get(location[1]);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.tvType.setText(bean.getType() == 1 ? "视频" : "讲义");
        itemHolder.tvName.setText(bean.getName());
        boolean downloaded = isDownloaded(bean);
        // An item can be queued only when no finished download matches it and it has not already
        // been tapped.
        boolean canDown = !downloaded && !bean.isOnChecked();
        // Three labels: 已下载 for a finished match, 下载 when the item can be queued, and 已加入下载 after
        // a tap.
        itemHolder.tvDown.setText(downloaded ? "已下载" : canDown ? "下载" : "已加入下载");
        itemHolder.tvDown.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                canDown ? R.color.colorMainText_select : R.color.firstGray));
        // A disabled view delivers no clicks, so the listener below only runs for a row that can
        // be queued.
        itemHolder.tvDown.setEnabled(canDown);
        itemHolder.tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag lives on the bean, so it survives scrolling and rebinds; nothing here
                // clears it.
                bean.setOnChecked(true);
                // Redraws all rows, so this one shows 已加入下载 before the owner is told.
                notifyDataSetChanged();
                if (onClassDownLoadPosition != null) {
                    onClassDownLoadPosition.OnChildItemClick(location[0], location[1]);
                }
            }
        });
    }

    private boolean isDownloaded(DownLoadSelectBean.ListBean bean) {
        // A linear scan for every bound row. A match needs FINISH status, the same type and an
        // equal lessonId. Each stored row's lessonId must be non-null, because equals is called on
        // it.
        for (DownLoadInfo info : downLoadInfoList) {
            if (info.getStatus() == DownLoadHelper.FINISH && info.getType() == bean.getType()
                    && info.getLessonId().equals(bean.getLessonId())) {
                return true;
            }
        }
        return false;
    }

    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        TextView tvChapter;

        ChapterViewHolder(View itemView) {
            super(itemView);
            tvChapter = itemView.findViewById(R.id.tv_chapter_itemSelectDown);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;
        TextView tvName;
        TextView tvDown;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvType = itemView.findViewById(R.id.tv_type_itemSelectDown);
            tvName = itemView.findViewById(R.id.tv_name_itemSelectDown);
            tvDown = itemView.findViewById(R.id.tv_down_itemSelectDown);
        }
    }
}

/*
 * Binds collected courses to rows showing cover and name, and opens course detail for a tapped
 * row. It keeps the caller's list reference, so the activity's clear, addAll and
 * notifyDataSetChanged are what refresh it. Each view holder looks up its views once when created.
 */
package cn.valsaria.app.main.minepage.collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.main.coursedetail.CourseDetailActivity;
import cn.valsaria.app.main.minepage.collection.bean.CollectionBean;
import cn.valsaria.app.utils.GlideUtil;

import java.util.List;

/**
 * 我的收藏列表，点击进入课程详情
 */
public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to start the course detail screen.
     */
    private Context context;
    private List<CollectionBean.RowsBean> collectionList;

    public CollectionAdapter(Context context, List<CollectionBean.RowsBean> collectionList) {
        this.context = context;
        this.collectionList = collectionList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) holder;
        // Final so the click listener captures this row's bean. The listener is replaced on every
        // bind, so a recycled row opens the course it currently shows.
        final CollectionBean.RowsBean rowsBean = collectionList.get(position);
        collectionViewHolder.tv_courseName.setText(rowsBean.getCourseName());
        // Passes the cover URL along with the lineGray colour resource.
        GlideUtil.setImageTiling(collectionViewHolder.iv_cover, rowsBean.getCourseImg(), R.color.lineGray);
        collectionViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程详情
                CourseDetailActivity.navToCourseDetail(context, rowsBean.getCourseId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return collectionList == null ? 0 : collectionList.size();
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_cover;
        private final TextView tv_courseName;

        public CollectionViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding only sets text, image and listener.
            iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover_itemCollection);
            tv_courseName = (TextView) itemView.findViewById(R.id.tv_courseName_itemCollection);
        }
    }
}

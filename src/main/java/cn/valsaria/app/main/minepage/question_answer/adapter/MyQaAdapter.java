/*
 * Binds each question row to item_my_qa, showing its text, its creation time and an answered or
 * pending label. A tap reports that row's id to a single OnItemClickListener. The list is the
 * caller's own object, so changes the owner makes appear after it calls a notify method.
 */
package cn.valsaria.app.main.minepage.question_answer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.main.minepage.question_answer.bean.QaListBean;

import java.util.List;

/**
 * 我的问答列表
 */
public class MyQaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Not copied; getItemCount treats null as an empty list.
     */
    private List<QaListBean.RowsBean> qaList;
    private OnItemClickListener onItemClickListener;

    public MyQaAdapter(Context context, List<QaListBean.RowsBean> qaList) {
        this.context = context;
        this.qaList = qaList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_my_qa, parent, false);
        return new QaViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so every holder is a QaViewHolder.
        QaViewHolder qaViewHolder = (QaViewHolder) holder;
        final QaListBean.RowsBean rowsBean = qaList.get(position);
        qaViewHolder.tv_question.setText(rowsBean.getQuestionContent());
        qaViewHolder.tv_time.setText(rowsBean.getCreateTime());
        // Only status 1 reads as answered; 2 and any other value read as pending.
        qaViewHolder.tv_status.setText(rowsBean.getStatus() == 1 ? "已回答" : "待回答");
        // The listener is set again on each bind, so a recycled view reports the row it shows now,
        // not the one it showed before.
        qaViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before setOnItemClickListener is called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(rowsBean.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return qaList == null ? 0 : qaList.size();
    }

    class QaViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_question;
        private final TextView tv_time;
        private final TextView tv_status;

        public QaViewHolder(View itemView) {
            super(itemView);
            tv_question = (TextView) itemView.findViewById(R.id.tv_question_itemMyQa);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time_itemMyQa);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status_itemMyQa);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }
}

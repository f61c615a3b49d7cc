/*
 * Draws the result grid, one numbered circle per question, coloured by whether the answer was
 * correct. The activity pushes results in through setResultList. A tap on a circle reports the
 * question's zero-based index to the registered ResultItemListener.
 */
package cn.valsaria.app.main.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     功能：考试结果适配器，测试题按钮
 */

public class HomeworkResultAdapter extends RecyclerView.Adapter {

    /**
     * Holds a private copy of the results, so the caller's list can change without affecting the
     * grid.
     */
    private List<Integer> resultList = new ArrayList<>();

    private ResultItemListener resultItemListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_viewholder_test_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ResultViewHolder){
            ResultViewHolder viewHolder = (ResultViewHolder)holder;
            // Only the value 1 counts as correct (cyan). Every other value, including 0, draws
            // orange.
            if(resultList.get(position)==1){
                //正确
                viewHolder.tvCard.setBackgroundResource(R.drawable.shape_circle_cyan);
            }else{
                //错误
                viewHolder.tvCard.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            // Labels are one-based: position 0 shows "1".
            viewHolder.tvCard.setText((position+1)+"");
            // The position is captured when the row is bound. setResultList's notifyDataSetChanged
            // rebinds rows, which refreshes it.
            viewHolder.tvCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps before a listener is registered are ignored.
                    if(resultItemListener !=null){
                        resultItemListener.resultItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setResultList(List<Integer> resultList) {
        // Replaces the contents instead of appending. A null argument makes addAll throw a
        // NullPointerException.
        this.resultList.clear();
        this.resultList.addAll(resultList);
        notifyDataSetChanged();
    }

    public void setResultItemListener(ResultItemListener resultItemListener) {
        this.resultItemListener = resultItemListener;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tvCard_testCardViewHolder)//题目序号
                TextView tvCard;
        public ResultViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Receives the zero-based index of the tapped card.
     */
    public interface ResultItemListener{
        /**
         * 答题卡点击
         * @param clickPosition
         */
        void resultItemClick(int clickPosition);
    }
}

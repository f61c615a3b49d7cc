/*
 * Shows a course's evaluations in a RecyclerView, one row each with nickname, star rating, time
 * and text. The adapter owns its own list: setEvaluateList replaces what it holds and redraws
 * every row, and onBindViewHolder reads the item at the row's position from that list. The row
 * views are looked up once by ButterKnife when each view holder is created, then reused as rows
 * scroll.
 */
package cn.valsaria.app.main.coursedetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.EvaluateViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until the first setEvaluateList call.
     */
    private List<EvaluateBean.Evaluate> evaluateList = new ArrayList<>();

    @Override
    public EvaluateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false gives the row the parent's layout params but leaves
        // attaching it to the RecyclerView.
        return new EvaluateViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_course_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(EvaluateViewHolder holder, int position) {
        EvaluateBean.Evaluate evaluate = evaluateList.get(position);
        holder.tvName.setText(evaluate.getNickName());
        // The int score becomes the float rating, so a score of 4 fills four stars.
        holder.ratingBar.setRating(evaluate.getScore());
        holder.tvTime.setText(evaluate.getCreateTime());
        holder.tvContent.setText(evaluate.getContent());
    }

    @Override
    public int getItemCount() {
        return evaluateList.size();
    }

    public void setEvaluateList(List<EvaluateBean.Evaluate> evaluateList) {
        // The caller's items are copied into the adapter's own list rather than kept, so later
        // changes to the caller's list show only after another call. A null argument makes addAll
        // throw.
        this.evaluateList.clear();
        this.evaluateList.addAll(evaluateList);
        notifyDataSetChanged();
    }

    class EvaluateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName_itemCourseEvaluate)
        TextView tvName;
        @BindView(R.id.ratingBar_itemCourseEvaluate)
        RatingBar ratingBar;
        @BindView(R.id.tvTime_itemCourseEvaluate)
        TextView tvTime;
        @BindView(R.id.tvContent_itemCourseEvaluate)
        TextView tvContent;

        EvaluateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Renders a list of HomeworkBean items in a RecyclerView, one row per item showing the title,
 * answered/total count and remaining time. Each row's click opens either the answer-result screen
 * or the answering screen. The constructor fixes three things: the list, the Context used to start
 * those screens, and homeworkType. homeworkType is passed unchanged to both target screens and
 * also decides whether the time label is shown. onCreateViewHolder inflates a row and binds its
 * views through ButterKnife, onBindViewHolder fills them and installs a fresh click listener, and
 * an optional OnItemClick callback is notified just before navigation.
 */
package cn.valsaria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;
import cn.valsaria.app.bean.HomeworkBean;
import cn.valsaria.app.main.homework.HomeworkActivity;
import cn.valsaria.app.main.homework.activity.HomeworkResultActivity;
import cn.valsaria.app.utils.UIUtils;

import java.util.List;

/**
 * Describe: 作业相关页面，作业列表页面适配器
 */

public class HomeworkListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so changes the caller makes to this list are drawn only after the caller
     * notifies the adapter; null is allowed and yields no rows.
     */
    private List<HomeworkBean> homeworkList ;
    private Context context ;
    private int homeworkType ;
    private OnItemClick onItemClick ;

    public HomeworkListAdapter(Context context, List<HomeworkBean> homeworkList, int homeworkType) {
        this.homeworkList = homeworkList ;
        this.context = context ;
        this.homeworkType = homeworkType ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeworkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_viewholder_homework_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HomeworkViewHolder){
            HomeworkViewHolder homeworkViewHolder = (HomeworkViewHolder) holder ;

            HomeworkBean homeworkBean = homeworkList.get(position);
            final String title = homeworkBean.getTitle();

            homeworkViewHolder.tvTitle.setText(title);
            // Values are concatenated as-is, e.g. 3 answered of 10 renders as "3/10".
            homeworkViewHolder.tvCount.setText(homeworkBean.getAnswerQuestionNum()+"/"+homeworkBean.getTotalQuestionNum());

            final String id = homeworkBean.getId();
            final String stuAnswerId = homeworkBean.getStuAnswerId();
            String remainingTime = homeworkBean.getRemainingTime();
            // A null or empty remaining time falls back to a fixed deadline-passed message, so the
            // label never keeps text from the row's previous item.
            if (remainingTime != null && !"".equals(remainingTime)){
                homeworkViewHolder.tvTime.setText(remainingTime);
            }else {
                homeworkViewHolder.tvTime.setText("提交作业时间已截止");
            }
            // Visibility is set on both branches because holders are recycled and could otherwise
            // keep a state set for another row.
            if (homeworkType == 1){//类型为1时才显示剩余时间
                homeworkViewHolder.tvTime.setVisibility(View.VISIBLE);
            }else {
                homeworkViewHolder.tvTime.setVisibility(View.GONE);
            }

            final int canEnter = homeworkBean.getCanEnter();
            // A new listener replaces the previous one on every bind, capturing this item's title,
            // ids and canEnter as final locals, so a recycled row never opens its old item.
            homeworkViewHolder.relativeParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (canEnter  == 1){
                        // The callback is read at click time, so one set after binding still
                        // fires; it runs only for enterable items and before the screen starts.
                        if(null!=onItemClick){
                            onItemClick.itemClick();
                        }
                        // A non-null stuAnswerId opens the result screen with both the answer id
                        // and the homework id; otherwise the answering screen opens with the
                        // homework id alone.
                        if (stuAnswerId != null){
                            HomeworkResultActivity
                                    .toHomeworkResultActivity(context,title,stuAnswerId,id,
                                            homeworkType);
                        }else {
                            HomeworkActivity.toHomeworkActivity(context, title, id, homeworkType);
                        }
                    }else {
                        UIUtils.showLongToast("移动端暂不支持该题型");
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return homeworkList == null ? 0 :homeworkList.size();
    }

    class HomeworkViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.relativeParent_homeworkListViewHolder)
        RelativeLayout relativeParent ;
        @BindView(R.id.tvTitle_homeworkListViewHolder)
        TextView tvTitle ;
        @BindView(R.id.ivHomeworkCount_homeworkListViewHolder)
        TextView tvCount ;
        @BindView(R.id.tvTime_homeworkListViewHolder)
        TextView tvTime ;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            // Must run before any bound field is read; it fills the four annotated views from
            // itemView.
            ButterKnife.bind(this,itemView);
        }
    }
    public interface OnItemClick {
        void itemClick();
    }
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}

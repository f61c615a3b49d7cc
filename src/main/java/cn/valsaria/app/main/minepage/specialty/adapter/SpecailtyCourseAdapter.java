/*
 * Lists the courses of one section inside a SpecialtyAdapter row. The owner creates it with a
 * context, passes a course list through setData and then notifies it. Each row inflates
 * item_course_item_ac_specialty. The row count follows whichever list was last given, and no list
 * means no rows.
 */
package cn.valsaria.app.main.minepage.specialty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.main.minepage.specialty.bean.SpecialtyCourseBean;

import java.util.List;

/**
 * 课程
 */

public class SpecailtyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setData runs; getItemCount treats null as zero rows.
     */
    private List<SpecialtyCourseBean> specialtyCourseBeanList;

    public SpecailtyCourseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list appear
     * after the next notify.
     */
    public void setData(List<SpecialtyCourseBean> specialtyCourseBeanList) {
        this.specialtyCourseBeanList = specialtyCourseBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_course_item_ac_specialty, parent, false);
        return new SpecailtyCourseViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // For example, a null list gives 0 and a five-course list gives 5.
        return specialtyCourseBeanList == null ? 0 : specialtyCourseBeanList.size();
    }

    class SpecailtyCourseViewHolder extends RecyclerView.ViewHolder {

        public SpecailtyCourseViewHolder(View itemView) {
            super(itemView);
            ImageView iv_item_course = itemView.findViewById(R.id.iv_item_course);
            ImageView iv_required_item_course = itemView.findViewById(R.id.iv_required_item_course);
            TextView tv_courseName_item_course = itemView.findViewById(R.id.tv_coursename_item_course);
            TextView tv_time_item_course = itemView.findViewById(R.id.tv_time_item_course);
            TextView tv_status_item_course = itemView.findViewById(R.id.tv_status_item_course);
            TextView tv_testTime_item_course = itemView.findViewById(R.id.tv_testTime_item_course);
            TextView tv_credit_item_course = itemView.findViewById(R.id.tv_credit_item_course);

        }
    }
}

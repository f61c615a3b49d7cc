/*
 * Shows one row per section bean. Each row holds a title, a nested course list and an include view
 * that is shown when that section has no courses. SetData stores the section list and three course
 * lists, and the caller must then notify. onBindViewHolder chooses the course list by row position
 * rather than by bean, and gives each bound row a fresh SpecailtyCourseAdapter. The section list
 * only decides how many rows exist.
 */
package cn.valsaria.app.main.minepage.specialty.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.main.minepage.specialty.bean.SpecialtyCourseBean;
import cn.valsaria.app.main.minepage.specialty.bean.SpecialtyItemBean;

import java.util.List;

public class SpecialtyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Overwritten on every bind, so it refers only to the inner adapter of the most recently bound
     * row.
     */
    private SpecailtyCourseAdapter specailtyCourseAdapter;
    private List<SpecialtyItemBean> specialtyItemBeanList;
    /**
     * Position 0 reads tongshiList, position 1 reads zhuanYeBeanList and position 2 reads
     * xuanXiuBeanList.
     */
    private List<SpecialtyCourseBean> tongshiList, xuanXiuBeanList, zhuanYeBeanList;

    public SpecialtyAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument order is sections, then tongshi, xuanXiu, zhuanYe. The fourth argument
     * therefore appears at row 1 under 专业核心课, and the third at row 2 under 选修课.
     */
    public void SetData(List<SpecialtyItemBean> specialtyItemBeanList, List<SpecialtyCourseBean> tongshiList, List<SpecialtyCourseBean> xuanXiuBeanList, List<SpecialtyCourseBean> zhuanYeBeanList) {
        this.specialtyItemBeanList = specialtyItemBeanList;
        this.tongshiList = tongshiList;
        this.xuanXiuBeanList = xuanXiuBeanList;
        this.zhuanYeBeanList = zhuanYeBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_ac_specialty, parent, false);
        return new SpecialtyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpecialtyViewHolder specialtyViewHolder = (SpecialtyViewHolder) holder;
        // A new inner adapter on each bind keeps a recycled row from showing another section's
        // courses. In the empty branches it gets no data, so its count is 0.
        specailtyCourseAdapter = new SpecailtyCourseAdapter(context);
        specialtyViewHolder.rcv.setAdapter(specailtyCourseAdapter);

        // Positions past 2 match no case, so such rows keep whatever title and include visibility
        // the layout or a recycled holder last had.
        switch (position) {
            case 0:
                specialtyViewHolder.tv_title.setText("通识必修课");
                // A null or empty list shows the include view in place of courses; data hides it.
                if (tongshiList != null && tongshiList.size() > 0) {
                    specailtyCourseAdapter.setData(tongshiList);
                    specailtyCourseAdapter.notifyDataSetChanged();
                    specialtyViewHolder.include.setVisibility(View.GONE);
                } else {
                    specialtyViewHolder.include.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                specialtyViewHolder.tv_title.setText("专业核心课");
                if (zhuanYeBeanList != null && zhuanYeBeanList.size() > 0) {
                    specailtyCourseAdapter.setData(zhuanYeBeanList);
                    specailtyCourseAdapter.notifyDataSetChanged();
                    specialtyViewHolder.include.setVisibility(View.GONE);
                } else {
                    specialtyViewHolder.include.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                specialtyViewHolder.tv_title.setText("选修课");
                if (xuanXiuBeanList != null && xuanXiuBeanList.size() > 0) {
                    specailtyCourseAdapter.setData(xuanXiuBeanList);
                    specailtyCourseAdapter.notifyDataSetChanged();
                    specialtyViewHolder.include.setVisibility(View.GONE);
                } else {
                    specialtyViewHolder.include.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // For example, three section beans give three rows, whatever the course lists contain.
        return specialtyItemBeanList == null ? 0 : specialtyItemBeanList.size();
    }

    class SpecialtyViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rcv;
        private final TextView tv_title;
        private final TextView tv_coursenum;
        private final TextView tv_footer;
        private final View include;

        /**
         * Views are looked up once per holder. The inner list's layout manager is set here, so
         * each nested RecyclerView has one before any bind gives it an adapter.
         */
        public SpecialtyViewHolder(View itemView) {
            super(itemView);
            include = itemView.findViewById(R.id.include_item_acSpecialty);
            rcv = itemView.findViewById(R.id.rlv_item_acSpecialty);
            rcv.setLayoutManager(new LinearLayoutManager(context));

            tv_title = itemView.findViewById(R.id.tv_title_item_acSpecialty);
            tv_coursenum = itemView.findViewById(R.id.tv_coursenum_item_acSpecialty);
            tv_footer = itemView.findViewById(R.id.tv_footer_item_acSpecialty);
        }
    }
}

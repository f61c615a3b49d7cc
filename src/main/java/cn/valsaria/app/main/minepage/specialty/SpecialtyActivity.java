/*
 * Shows the course sections of a study major as a vertical list. initViewAndData sets the title
 * and installs a SpecialtyAdapter. initHttp then hands that adapter the section beans and course
 * lists and refreshes it. Because initHttp uses specialtyAdapter, it depends on initViewAndData
 * having run first.
 */
package cn.valsaria.app.main.minepage.specialty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.valsaria.app.R;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.main.minepage.specialty.adapter.SpecialtyAdapter;
import cn.valsaria.app.main.minepage.specialty.bean.SpecialtyCourseBean;
import cn.valsaria.app.main.minepage.specialty.bean.SpecialtyItemBean;
import cn.valsaria.app.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游酒店管理学习专业
 */

public class SpecialtyActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rlv_acSpecialty)
    RecyclerView rlvAcSpecialty;
    @BindView(R.id.repeat_credits_acSpecialty)
    TextView repeatCreditsAcSpecialty;
    @BindView(R.id.progress_acSpecialty)
    ProgressBar progressAcSpecialty;

    /**
     * Created in initViewAndData and reused by initHttp; it is null until the former runs.
     */
    private SpecialtyAdapter specialtyAdapter;

    @Override
    protected int initContentView() {
        return R.layout.activity_specialty;
    }

    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("旅游酒店管理学习专业");
        rlvAcSpecialty.setLayoutManager(new LinearLayoutManager(this));
        specialtyAdapter = new SpecialtyAdapter(this);
        rlvAcSpecialty.setAdapter(specialtyAdapter);
    }

    @Override
    protected void initHttp() {
        // One empty list fills all three course slots, so every section fails the adapter's
        // non-empty check and shows its include view.
        List<SpecialtyCourseBean> specialtyCourseBeans = new ArrayList<>();
        List<SpecialtyItemBean> specialtyItemBeans = new ArrayList<>();
        // The adapter uses only this list's size: three beans give three rows, matching its three
        // position cases. The titles shown come from the adapter, not from these beans.
        specialtyItemBeans.add(new SpecialtyItemBean("通识必修课",1));
        specialtyItemBeans.add(new SpecialtyItemBean("专业核心课",2));
        specialtyItemBeans.add(new SpecialtyItemBean("选修课",3));
        specialtyAdapter.SetData(specialtyItemBeans, specialtyCourseBeans, specialtyCourseBeans, specialtyCourseBeans);
        // SetData only swaps references, so this call is what makes the list re-read its count and
        // rebind the rows.
        specialtyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }
}

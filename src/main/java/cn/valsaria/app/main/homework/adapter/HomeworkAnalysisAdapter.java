/*
 * Supplies one read-only analysis page per question, reusing the answering adapter's list and type
 * switch. Types map to SingleChoiceAnalysisFragment, ListenFragment or
 * ListenChildAnalysisFragment. Each page receives its index and sumPosition. The current page is
 * tracked through setPrimaryItem for getCurrentFragment.
 */
package cn.valsaria.app.main.homework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.fragment.ListenChildAnalysisFragment;
import cn.valsaria.app.main.homework.fragment.ListenFragment;
import cn.valsaria.app.main.homework.fragment.SingleChoiceAnalysisFragment;

import java.util.List;

/**
 * <P>
 * 作业解析适配器
 */

public class HomeworkAnalysisAdapter extends FragmentPagerAdapter {

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public HomeworkAnalysisAdapter(FragmentManager fm, List<HomeworkDetailBean.HomeworkDetail> homeworkList, int sumPosition) {
        super(fm);
        this.homeworkList = homeworkList;
        this.sumPosition = sumPosition;
    }

    private int sumPosition;

    private List<HomeworkDetailBean.HomeworkDetail> homeworkList;

    private Fragment mCurrentFragment;


    @Override
    public Fragment getItem(int position) {
        int type = homeworkList.get(position).getType();
        // Same grouping as HomeworkAdapter: 1–3 single choice, 100 listening parent, 5–7 listening
        // child. Other types return null.
        switch (type) {
            case 1:
            case 2:
            case 3:
                return SingleChoiceAnalysisFragment.newInstance(homeworkList.get(position), position, sumPosition);
            case 100:
                // Uses the three-argument ListenFragment.newInstance, whereas the answering
                // adapter passes an extra true.
                return ListenFragment.newInstance(homeworkList.get(position), position, sumPosition);
            case 5:
            case 6:
            case 7:
                //听力
                return ListenChildAnalysisFragment.newInstance(homeworkList.get(position), position, sumPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return homeworkList == null ? 0 : homeworkList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Null until the pager sets a first primary page.
        mCurrentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * fragment的对象
     *
     * @return
     */
    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }
}

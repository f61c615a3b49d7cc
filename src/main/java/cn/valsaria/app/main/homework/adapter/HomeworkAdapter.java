/*
 * Supplies one fragment page per homework question for answering. The page kind follows the
 * question's type code, and each page gets its index and the sumPosition value. setPrimaryItem
 * records the page the pager currently shows, so the host can reach it through getCurrentFragment.
 */
package cn.valsaria.app.main.homework.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.valsaria.app.main.homework.bean.HomeworkDetailBean;
import cn.valsaria.app.main.homework.fragment.ListenChildFragment;
import cn.valsaria.app.main.homework.fragment.ListenFragment;
import cn.valsaria.app.main.homework.fragment.SingleChoiceFragment;

import java.util.List;

/**
 * <P>
 *   作业适配器
 */

public class HomeworkAdapter extends FragmentPagerAdapter {

    /**
     * The list is kept by reference, so the adapter reads the caller's list as it stands whenever
     * a page is built.
     */
    public HomeworkAdapter(FragmentManager fm, List<HomeworkDetailBean.HomeworkDetail> homeworkList, int sumPosition) {
        super(fm);
        this.homeworkList = homeworkList;
        this.sumPosition = sumPosition;
    }

    private int sumPosition;

    private List<HomeworkDetailBean.HomeworkDetail> homeworkList;

    private Fragment mCurrentFragment;


    @Override
    public Fragment getItem(int position) {
        // Only called for positions below getCount, so the list is non-null here.
        final HomeworkDetailBean.HomeworkDetail homeworkDetail = homeworkList.get(position);
        final int type = homeworkDetail.getType();
        // Types 1–3 get a SingleChoiceFragment, 100 gets a ListenFragment with the extra flag
        // true, and 5–7 get a ListenChildFragment. Any other type returns null.
        switch (type) {
            case 1:
            case 2:
            case 3:
                return SingleChoiceFragment.newInstance(homeworkList.get(position), position, sumPosition);
            case 100:
                return ListenFragment.newInstance(homeworkList.get(position), position, sumPosition, true);
            case 5:
            case 6:
            case 7:
                return  ListenChildFragment.newInstance(homeworkList.get(position), position, sumPosition);
        }
        return null;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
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
        // Holds null until the pager first reports a primary page.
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

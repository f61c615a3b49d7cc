package cn.valsaria.app.main.homework.listener;

/**
 * 答题卡点击
 */
public interface CardItemClickListener {
    /**
     * @param parentPosition 题目所在页
     * @param childPosition  材料题中的小题，不是小题为-1
     */
    void cardItemClick(int parentPosition, int childPosition);
}

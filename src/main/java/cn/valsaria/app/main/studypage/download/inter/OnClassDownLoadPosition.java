/*
 * Callback carrying the two indexes of a tapped downloadable item in a grouped list.
 */
package cn.valsaria.app.main.studypage.download.inter;

/**
 * 点击下载某一章节(parentPosition)下的课件(ChildPosition)
 */
public interface OnClassDownLoadPosition {

    void OnChildItemClick(int parentPosition, int ChildPosition);
}

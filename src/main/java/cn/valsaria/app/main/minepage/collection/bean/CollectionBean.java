/*
 * Parsed collection list response: a list of rows, each with the course id used to open detail,
 * the course name and the cover image URL.
 */
package cn.valsaria.app.main.minepage.collection.bean;

import java.util.List;

/**
 * 我的收藏列表（分页）
 */
public class CollectionBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String courseId;
        private String courseName;
        //课程封面
        private String courseImg;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseImg() {
            return courseImg;
        }
    }
}

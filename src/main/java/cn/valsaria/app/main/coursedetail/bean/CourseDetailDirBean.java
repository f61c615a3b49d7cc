/*
 * Wraps the lesson rows that CourseDirFragment passes to DirAdapter unchanged and in list order.
 */
package cn.valsaria.app.main.coursedetail.bean;

import java.util.List;

/**
 * The course's lesson tree, flattened in display order (each chapter followed by its rows).
 */
public class CourseDetailDirBean {
    private List<DirBean> lessonList;

    public List<DirBean> getLessonList() {
        return lessonList;
    }
}

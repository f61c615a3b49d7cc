/*
 * Carries a course's name, URL and collected flag. The class exposes them through getters only,
 * with no setters.
 */
package cn.valsaria.app.main.coursedetail.bean;

/**
 * isCollect: 1 when the student has collected the course, else 0.
 */
public class CourseDetailBean {
    private String courseName;
    private String courseUrl;
    private int isCollect;

    public String getCourseName() {
        return courseName;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public int getIsCollect() {
        return isCollect;
    }
}

package cn.valsaria.app.main.coursepage.bean;

/**
 * 课程中心 (no screen of this app reads its fields).
 */
public class CourseCenterBean {
}

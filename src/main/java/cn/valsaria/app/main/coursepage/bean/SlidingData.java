package cn.valsaria.app.main.coursepage.bean;

/**
 * 课程分类 (no screen of this app reads its fields).
 */
public class SlidingData {
}

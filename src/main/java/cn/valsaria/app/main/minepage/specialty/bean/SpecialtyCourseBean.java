package cn.valsaria.app.main.minepage.specialty.bean;

/**
 * 专业下的课程
 */
public class SpecialtyCourseBean {
}

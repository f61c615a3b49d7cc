package cn.valsaria.app.main.homepage.bean;

/**
 * 名师详情 (no screen of this app reads its fields).
 */
public class TeacherDetailBean {
}

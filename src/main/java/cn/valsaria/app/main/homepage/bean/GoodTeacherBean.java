package cn.valsaria.app.main.homepage.bean;

/**
 * 名师列表 (no screen of this app reads its fields).
 */
public class GoodTeacherBean {
}

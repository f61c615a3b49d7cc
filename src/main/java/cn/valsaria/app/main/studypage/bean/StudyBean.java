package cn.valsaria.app.main.studypage.bean;

/**
 * 学习列表 (no screen of this app reads its fields).
 */
public class StudyBean {
}

package cn.valsaria.app.bean;

/**
 * 继续学习 (no screen of this app reads its fields).
 */
public class ContinueStudyBean {
}

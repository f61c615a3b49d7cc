package cn.valsaria.app.bean;

/**
 * 版本更新 (no screen of this app reads its fields).
 */
public class AppUpdateBean {
}

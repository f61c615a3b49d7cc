package cn.valsaria.app.main.homepage.bean;

/**
 * 直播列表 (no screen of this app reads its fields).
 */
public class OnlineBean {
}

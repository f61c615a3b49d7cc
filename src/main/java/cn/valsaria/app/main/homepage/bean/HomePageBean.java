package cn.valsaria.app.main.homepage.bean;

/**
 * 首页 (no screen of this app reads its fields).
 */
public class HomePageBean {
}

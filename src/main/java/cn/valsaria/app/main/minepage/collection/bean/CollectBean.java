package cn.valsaria.app.main.minepage.collection.bean;

/**
 * 收藏/取消收藏的结果（调用方只看请求是否成功）
 */
public class CollectBean {
}

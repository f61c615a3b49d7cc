package cn.valsaria.app.main.minepage.shopping_cart;

/**
 * 购物车商品
 */
public class GoodsBean {
}

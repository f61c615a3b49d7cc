/*
 * Shows the shopping cart screen. It sets the title, gives the sliding list a vertical linear
 * layout and fills it with twenty blank GoodsBean rows through ShoppingCartAdapter, using the
 * item_shopping_cart row layout. initViewAndData relies on the bound view fields, which
 * ShoppingCartActivity_ViewBinding assigns. Clicks on the pay text view are routed to
 * onViewClicked.
 */
package cn.valsaria.app.main.minepage.shopping_cart;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valsaria.app.R;
import cn.valsaria.app.adapter.ShoppingCartAdapter;
import cn.valsaria.app.base.BaseActivity;
import cn.valsaria.app.view.SlideRecyclerView;
import cn.valsaria.app.view.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的购物车
 */

public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.title_bar_acShopping)
    TitleBar titleBar;
    @BindView(R.id.slide_recyclerView)
    SlideRecyclerView slideRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cb_selectAll_acShopping)
    CheckBox cbSelectAllAcShopping;
    @BindView(R.id.tv_selectAll_acShopping)
    TextView tvSelectAllAcShopping;
    @BindView(R.id.tv_sumMoney_acShopping)
    TextView tvSumMoneyAcShopping;
    @BindView(R.id.tv_pay_acShopping)
    TextView tvPayAcShopping;

    @Override
    protected int initContentView() {
        return R.layout.activity_shopping_cart;
    }


    @Override
    protected void initViewAndData() {
        titleBar.setTv_center("我的购物车");
        // The default LinearLayoutManager is vertical; without a layout manager the RecyclerView
        // lays out no rows.
        slideRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<GoodsBean> list = new ArrayList<>();
        // Twenty default-constructed beans, so the cart always shows exactly 20 rows, with nothing
        // loaded from outside.
        for (int i = 0; i < 20; i++) {
            list.add(new GoodsBean());
        }
        ShoppingCartAdapter shoppingCartAdapter = new ShoppingCartAdapter(this, list, R.layout.item_shopping_cart);
        slideRecyclerView.setAdapter(shoppingCartAdapter);
    }

    @Override
    protected void initHttp() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void destroyResources() {

    }


    @OnClick(R.id.tv_pay_acShopping)
    public void onViewClicked() {
    }
}

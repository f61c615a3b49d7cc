/*
 * Connects ShoppingCartActivity's annotated fields to views found under a source view, and wires
 * the pay view's clicks to onViewClicked; unbind reverses both. The constructor fills seven
 * fields, and each lookup is required, so a missing id or a wrong view type fails at binding time
 * instead of surfacing later as a null field. The pay view is also kept in its own field, so
 * unbind can still reach it to detach the listener after the target reference is gone.
 */
package cn.valsaria.app.main.minepage.shopping_cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valsaria.app.R;
import cn.valsaria.app.view.SlideRecyclerView;
import cn.valsaria.app.view.TitleBar;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * Held apart from target.tvPayAcShopping because unbind nulls that field and still needs the
   * view to remove its listener.
   */
  private View tvPayAcShoppingView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_acShopping, "field 'titleBar'", TitleBar.class);
    target.slideRecyclerView = Utils.findRequiredViewAsType(source, R.id.slide_recyclerView, "field 'slideRecyclerView'", SlideRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.cbSelectAllAcShopping = Utils.findRequiredViewAsType(source, R.id.cb_selectAll_acShopping, "field 'cbSelectAllAcShopping'", CheckBox.class);
    target.tvSelectAllAcShopping = Utils.findRequiredViewAsType(source, R.id.tv_selectAll_acShopping, "field 'tvSelectAllAcShopping'", TextView.class);
    target.tvSumMoneyAcShopping = Utils.findRequiredViewAsType(source, R.id.tv_sumMoney_acShopping, "field 'tvSumMoneyAcShopping'", TextView.class);
    // Found first as a plain View because it serves both the field and the click binding; the
    // message names both for the error text.
    view = Utils.findRequiredView(source, R.id.tv_pay_acShopping, "field 'tvPayAcShopping' and method 'onViewClicked'");
    target.tvPayAcShopping = Utils.castView(view, R.id.tv_pay_acShopping, "field 'tvPayAcShopping'", TextView.class);
    tvPayAcShoppingView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap on pay reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because the first set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.slideRecyclerView = null;
    target.refreshLayout = null;
    target.cbSelectAllAcShopping = null;
    target.tvSelectAllAcShopping = null;
    target.tvSumMoneyAcShopping = null;
    target.tvPayAcShopping = null;

    // Removing the listener matters because the anonymous listener captures the activity and would
    // keep it reachable through the view.
    tvPayAcShoppingView.setOnClickListener(null);
    tvPayAcShoppingView = null;
  }
}

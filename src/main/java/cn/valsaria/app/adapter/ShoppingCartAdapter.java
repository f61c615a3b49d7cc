/*
 * Adapts a list of GoodsBean to a RecyclerView, every row inflated from the one layout id the
 * caller supplies; the list is kept by reference, not copied.
 */
package cn.valsaria.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.valsaria.app.main.minepage.shopping_cart.GoodsBean;

import java.util.List;

/**
 * 购物车列表，每个商品一行，行布局由调用方给出
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<GoodsBean> goodsBeanList;
    private int layoutId;

    public ShoppingCartAdapter(Context context, List<GoodsBean> goodsBeanList, int layoutId) {
        this.context = context;
        this.goodsBeanList = goodsBeanList;
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own size params apply while the
        // RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is needed; it keeps no view
        // references.
        return new RecyclerView.ViewHolder(inflate) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // GoodsBean carries no data yet, so every row keeps its layout as inflated.
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return goodsBeanList == null ? 0 : goodsBeanList.size();
    }
}

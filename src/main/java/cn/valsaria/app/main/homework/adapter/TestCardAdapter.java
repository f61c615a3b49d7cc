/*
 * Draws the answer sheet: one circle per SubmitBean, labelled with that bean's local position and
 * coloured by whether an answer is filled in. In analysis mode the colour pair switches from
 * blue/gray to cyan/orange. A tap passes the bean's parent and child positions to the
 * CardItemClickListener, so the host can jump to a question or sub-question.
 */
package cn.valsaria.app.main.homework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valsaria.app.R;
import cn.valsaria.app.main.homework.bean.SubmitBean;
import cn.valsaria.app.main.homework.listener.CardItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     功能：答题卡
 *注意：tvCard中，初始值为编号
 */

public class TestCardAdapter extends RecyclerView.Adapter {

    /**解析*/
    private boolean isAnalysis = false;

    /**
     * Owned by the adapter. setSubmitList copies into it instead of replacing it.
     */
    private List<SubmitBean> submitList = new ArrayList<>();

    private CardItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_viewholder_test_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardItemViewHolder) {
            final CardItemViewHolder viewHolder = (CardItemViewHolder) holder;
            final SubmitBean submitBean = submitList.get(position);
            // The label comes from getLocalPosition, not the adapter position, so numbering
            // follows the data.
            viewHolder.tvCard.setText(submitBean.getLocalPosition() + "");
            String answer = submitBean.getAnswer();
            final int choiceId, noneChoiceId;
            // Both colour choices are fixed per bind from isAnalysis. Rows bound before
            // setIsAnalysis keep their old colours until they are bound again.
            if (isAnalysis) {
                choiceId = R.drawable.shape_circle_cyan;
                noneChoiceId = R.drawable.shape_circle_orange;
            } else {
                choiceId = R.drawable.shape_circle_blue;
                noneChoiceId = R.drawable.shape_circle_gray;
            }
            // A null and an empty answer are both treated as unanswered.
            if (answer == null || "".equals(answer)) {
                //答案为空，未作答
                viewHolder.tvCard.setBackgroundResource(noneChoiceId);
            } else {
                viewHolder.tvCard.setBackgroundResource(choiceId);
            }
            viewHolder.tvCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the question index and sub-question index rather than the card's
                        // adapter position.
                        itemClickListener.cardItemClick(submitBean.getParentPosition(), submitBean.getChildPosition());//点击回调
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return submitList == null ? 0 : submitList.size();
    }

    /**
     * 设置数据
     *
     * @param submitList
     */
    public void setSubmitList(List<SubmitBean> submitList) {
        // Clears and copies so the displayed list never aliases the caller's list.
        this.submitList.clear();
        this.submitList.addAll(submitList);
        notifyDataSetChanged();
    }

    /**
     * 设置item点击监听
     *
     * @param itemClickListener
     */
    public void setItemClickListener(CardItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class CardItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvCard_testCardViewHolder)//题目序号
                TextView tvCard;

        public CardItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * One-way switch with no redraw of its own. Call it before setSubmitList, or follow it with a
     * data change, for existing rows to pick up the analysis colours.
     */
    public void setIsAnalysis() {
        isAnalysis = true;
    }
}

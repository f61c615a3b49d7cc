/*
 * Lists homework or practice items in a RecyclerView inside a dialog titled by the type code. The
 * same code goes to HomeworkListAdapter. The adapter's item-click callback only closes this
 * dialog; what the tapped item opens is left to the adapter.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.valsaria.app.R;
import cn.valsaria.app.adapter.HomeworkListAdapter;
import cn.valsaria.app.bean.HomeworkBean;

import java.util.List;

/**
 * 作业/练习列表弹窗，点击一项后关闭
 */
public class HomeworkDialog extends Dialog {

    /**
     * @param homeworkType 1作业 2练习
     */
    public HomeworkDialog(Context context, List<HomeworkBean> homeworkList, int homeworkType) {
        super(context);
        setContentView(R.layout.dialog_homework_list);
        TextView tvTitle = findViewById(R.id.tvTitle_homeworkDialog);
        // Only 1 gives 作业; 2 and any other value show 练习.
        tvTitle.setText(homeworkType == 1 ? "作业" : "练习");
        RecyclerView recyclerView = findViewById(R.id.recyclerView_homeworkDialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        HomeworkListAdapter adapter = new HomeworkListAdapter(context, homeworkList, homeworkType);
        adapter.setOnItemClick(new HomeworkListAdapter.OnItemClick() {
            @Override
            public void itemClick() {
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Builds a full-width menu anchored to the bottom of the screen from a layout and hides items
 * according to the two constructor flags. Every item's click goes through one handler to a
 * listener interface. setDialogListener must be called before the menu is shown, because onClick
 * calls the listener for every item, 关闭 included.
 */
package cn.valsaria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.valsaria.app.R;

/**
 * Bottom menu of the video screen. The flags show or hide the 练习/作业 pair and the 下载 item.
 * Choosing an item closes the menu before the listener runs; 关闭 is left to the listener.
 */
public class AbilityDialog extends Dialog implements View.OnClickListener {

    private AbilityDialogListener dialogListener;

    public AbilityDialog(Context context, boolean isShowHomework, boolean isShowDownLoad) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_ability);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One visibility value drives both 练习 and 作业, so they always appear or vanish together.
        int homeworkVisibility = isShowHomework ? View.VISIBLE : View.GONE;
        findViewById(R.id.tvLianXi_abilityDialog).setVisibility(homeworkVisibility);
        findViewById(R.id.tvHomework_abilityDialog).setVisibility(homeworkVisibility);
        findViewById(R.id.tvDownload_abilityDialog).setVisibility(isShowDownLoad ? View.VISIBLE : View.GONE);
        // All seven items share this dialog as their click listener, and an item left out of this
        // array would never reach onClick. Hidden items are still registered, but GONE views
        // receive no taps.
        int[] ids = {R.id.tvLianXi_abilityDialog, R.id.tvHomework_abilityDialog, R.id.tvQuestion_abilityDialog,
                R.id.tvPingJia_abilityDialog, R.id.tvJiangYi_abilityDialog, R.id.tvDownload_abilityDialog,
                R.id.tvClose_abilityDialog};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setDialogListener(AbilityDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        // The menu is already gone when the callback runs, so whatever the listener shows next is
        // not covered by it. 关闭 is skipped so that the listener decides whether the menu closes.
        if (v.getId() != R.id.tvClose_abilityDialog) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.tvLianXi_abilityDialog:
                dialogListener.lianXiClick();
                break;
            case R.id.tvHomework_abilityDialog:
                dialogListener.homeworkClick();
                break;
            case R.id.tvQuestion_abilityDialog:
                dialogListener.questionClick();
                break;
            case R.id.tvPingJia_abilityDialog:
                dialogListener.pingJiaClick();
                break;
            case R.id.tvJiangYi_abilityDialog:
                dialogListener.jiangYiClick();
                break;
            case R.id.tvDownload_abilityDialog:
                dialogListener.downloadClick();
                break;
            case R.id.tvClose_abilityDialog:
                dialogListener.closeDialogClick();
                break;
        }
    }

    /**
     * One method per menu item. The implementer receives no view or id, only which item was
     * chosen.
     */
    public interface AbilityDialogListener {
        void lianXiClick();

        void homeworkClick();

        void questionClick();

        void pingJiaClick();

        void jiangYiClick();

        void downloadClick();

        void closeDialogClick();
    }
}

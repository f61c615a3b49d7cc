/*
 * Base screen that also registers itself with MyApplication for its lifetime and fulfils BaseView
 * with a single reusable progress dialog. The init order lets subclasses read intent extras before
 * building views, and start requests only once views are bound; onDestroy undoes the steps in
 * reverse. Helpers cover opening screens, toasts and runtime permission checks.
 */
package cn.valsaria.app.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.valsaria.app.utils.UIUtils;

/**
 * Every screen: sets its layout, binds its views, then runs the init steps in order.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so getTopActivity and finishSomeOneActivity only
        // see screens that are alive.
        MyApplication.getInstance().addActivity(this);
        setContentView(initContentView());
        // ButterKnife finds views in the layout just set, so this must follow setContentView.
        unbinder = ButterKnife.bind(this);
        initIntent();
        initViewAndData();
        initHttp();
        initListener();
    }

    protected abstract int initContentView();

    protected void initIntent() {
    }

    protected abstract void initViewAndData();

    protected abstract void initHttp();

    protected abstract void initListener();

    protected abstract void destroyResources();

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs while views are still bound, and the dialog is dismissed before
        // the window goes away.
        destroyResources();
        hideLoading();
        unbinder.unbind();
        MyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityAndCloseThis(Class<?> cls) {
        openActivity(cls);
        finish();
    }

    public void showToast(String msg) {
        UIUtils.showToast(msg);
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void showLoading() {
        showLoading("加载中...");
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        // While finishing, only the message is updated and the dialog is not shown.
        if (!isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or it is already hidden, so onDestroy and
        // BaseConsumer may call it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showNoNetWork() {
        hideLoading();
    }
}

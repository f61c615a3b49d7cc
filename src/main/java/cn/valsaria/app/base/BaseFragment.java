/*
 * Base fragment whose init steps run on every new view, not once per fragment: a paged or
 * back-stacked fragment that gets a fresh view calls initViewAndData, initHttp and initListener
 * again. Its loading callbacks cast the host, so it must sit in a BaseActivity.
 */
package cn.valsaria.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every fragment: inflates its layout, binds its views, then runs the init steps in order. The
 * loading callbacks go to the host screen.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fields are bound from the inflated view, as getView() stays null until onCreateView
        // returns.
        unbinder = ButterKnife.bind(this, view);
        initViewAndData(view, savedInstanceState);
        initHttp();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initViewAndData(View view, Bundle savedInstanceState);

    protected abstract void initHttp();

    protected abstract void initListener();

    protected abstract void destroyResources();

    @Override
    public void onDestroyView() {
        // Cleanup precedes unbinding so subclasses can still reach their bound views.
        destroyResources();
        unbinder.unbind();
        super.onDestroyView();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }

    @Override
    public void showLoading(String msg) {
        ((BaseActivity) getActivity()).showLoading(msg);
    }

    @Override
    public void hideLoading() {
        // A late answer may arrive after detach, when there is no host; hiding is then skipped.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showNoNetWork() {
        hideLoading();
    }
}

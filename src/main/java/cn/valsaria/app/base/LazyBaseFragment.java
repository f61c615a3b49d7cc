/*
 * Both visibility sources feed dispatchVisible, which drops repeated states, fires
 * onFragmentFirstVisible once per view and then onFragmentVisibleChange; onDestroyView resets all
 * three flags so a new view starts over.
 */
package cn.valsaria.app.base;

import android.os.Bundle;
import android.view.View;

/**
 * Tells a fragment when it first becomes visible and when its visibility changes: a pager page
 * through its user-visible hint, a fragment shown directly once its view exists.
 */
public abstract class LazyBaseFragment extends BaseFragment {
    private boolean isViewCreated;
    private boolean isFirstVisible = true;
    private boolean isVisibleNow;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before the view exists is not lost: onViewCreated reads getUserVisibleHint
        // later.
        if (isViewCreated) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        isVisibleNow = false;
        isFirstVisible = true;
        super.onDestroyView();
    }

    private void dispatchVisible(boolean visible) {
        // E.g. onViewCreated dispatches true, then the pager sets the hint true again; the second
        // call stops here, so subclasses hear it once.
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}

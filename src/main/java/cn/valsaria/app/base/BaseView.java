/*
 * Implemented by BaseActivity and BaseFragment; the fragment forwards loading calls to its host.
 */
package cn.valsaria.app.base;

/**
 * What presenters and BaseConsumer may ask of a screen while a request runs.
 */
public interface BaseView {

    void showLoading();

    void showLoading(String msg);

    void hideLoading();

    void showNoNetWork();
}

/*
 * Base for presenters: holds the view they report to and gathers their RxJava subscriptions so
 * detachView can end them together.
 */
package cn.valsaria.app.base;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseAbstractPresenter<V> {
    protected V mView;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseAbstractPresenter(V mView) {
        this.mView = mView;
    }

    /**
     * Drops every pending request so no answer reaches a finished screen.
     */
    public void detachView() {
        compositeDisposable.dispose();
        mView = null;
    }
}

package com.dorvalia.prompter.mvp.presenter;

/**
 * Holds the view that the presenter's model reports to.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }
}

package com.dorvalia.prompter.view.activity.base;

import android.os.Bundle;

import com.dorvalia.prompter.mvp.presenter.BasePresenter;

/**
 * A BaseActivity whose presenter, with its view attached, exists before init() runs.
 */
public abstract class BaseMvpActivity<P extends BasePresenter<V>, V> extends BaseActivity {

    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createPresenter().attachView(createView());
        super.onCreate(savedInstanceState);
    }
}

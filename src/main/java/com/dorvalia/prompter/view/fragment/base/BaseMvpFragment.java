/*
 * Subclasses supply the layout id, the presenter, the view and an init step, and this class calls
 * them in lifecycle order. onCreate creates the presenter and attaches the view to it before
 * onCreateView inflates the layout and calls init, so a presenter kept by a subclass is ready
 * inside init. The EventBus registration made in onCreate is matched by the unregistration in
 * onDestroy.
 */
package com.dorvalia.prompter.view.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvalia.prompter.event.EventEmpty;
import com.dorvalia.prompter.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment with a presenter and its view attached from onCreate, and an EventBus subscription
 * for as long as the fragment lives. init() runs each time the layout is inflated.
 */
public abstract class BaseMvpFragment<P extends BasePresenter<V>, V> extends Fragment {

    private View rootView;

    protected abstract int setLayoutId();

    protected abstract void init();

    protected abstract P createPresenter();

    protected abstract V createView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    /**
     * A hook called from onAttach with the attached context; it does nothing unless overridden.
     */
    protected void onAttachToContext(Context context) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createPresenter().attachView(createView());
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView stays null until this line, so getRootView() can only be relied on from init
        // onward.
        rootView = inflater.inflate(setLayoutId(), container, false);
        init();
        return rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public void redirectTo(Class<? extends Activity> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }

    @Subscribe
    public void onEvent(EventEmpty event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

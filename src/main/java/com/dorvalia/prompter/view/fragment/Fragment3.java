/*
 * Shows article titles on the discover page and opens the tapped one in the web screen. init()
 * asks PFragment3 to load entries with a null type. The result comes back through loadListByType,
 * which fills the list view and sets the tap handler. mPresenter is assigned inside
 * createPresenter, which BaseMvpFragment calls in onCreate, before init runs from onCreateView.
 */
package com.dorvalia.prompter.view.fragment;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorvalia.prompter.Constant;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DiscoverBean;
import com.dorvalia.prompter.mvp.presenter.PFragment3;
import com.dorvalia.prompter.mvp.view.VFragment3;
import com.dorvalia.prompter.util.WebUtil;
import com.dorvalia.prompter.view.fragment.base.BaseMvpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现：assets/news.json 中的文章，点击在网页中打开
 */
public class Fragment3 extends BaseMvpFragment<PFragment3, VFragment3> implements VFragment3 {

    private PFragment3 mPresenter;
    private ListView lvNews;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_3;
    }

    @Override
    protected void init() {
        lvNews = getRootView().findViewById(R.id.lvNews);
        mPresenter.loadListByType(getActivity(), null);
    }

    @Override
    protected PFragment3 createPresenter() {
        return mPresenter = new PFragment3();
    }

    @Override
    protected VFragment3 createView() {
        return this;
    }

    /**
     * A null list, when the file holds no entries, leaves the page empty.
     */
    @Override
    public void loadListByType(List<DiscoverBean.ListBean> list) {
        // Titles are added in list order, so a row's position is also its index into list for the
        // tap handler.
        List<String> titles = new ArrayList<>();
        if (list != null) {
            for (DiscoverBean.ListBean bean : list) {
                titles.add(bean.getTitle());
            }
        }
        lvNews.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
        lvNews.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The tapped entry's title and URL go to the web screen in a Bundle under the
            // IntentKeys names.
            bundle.putString(Constant.IntentKeys.TITLE, list.get(position).getTitle());
            bundle.putString(Constant.IntentKeys.WEB_URL, list.get(position).getUrl());
            WebUtil.redirect2WebX5(getActivity(), bundle);
        });
    }
}

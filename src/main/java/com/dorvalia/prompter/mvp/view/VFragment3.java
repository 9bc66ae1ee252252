/*
 * Receives the discover entries as DiscoverBean.ListBean items, each a title and a link.
 */
package com.dorvalia.prompter.mvp.view;

import com.dorvalia.prompter.db.bean.DiscoverBean;

import java.util.List;

/**
 * 发现页的结果回调
 */
public interface VFragment3 {
    void loadListByType(List<DiscoverBean.ListBean> list);
}

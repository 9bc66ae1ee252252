/*
 * getDocBySearch delivers the matching scripts, while deleteDoc only signals that a delete
 * finished.
 */
package com.dorvalia.prompter.mvp.view;

import com.dorvalia.prompter.db.bean.DocBean;

import java.util.List;

/**
 * 搜索页的结果回调
 */
public interface VDocSearch {
    void getDocBySearch(List<DocBean> docBeans);

    void deleteDoc();
}

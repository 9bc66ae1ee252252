/*
 * Forwards search and delete requests to its MDocSearch model together with the attached
 * VDocSearch, which receives the results.
 */
package com.dorvalia.prompter.mvp.presenter;

import com.dorvalia.prompter.mvp.model.MDocSearch;
import com.dorvalia.prompter.mvp.view.VDocSearch;

public class PDocSearch extends BasePresenter<VDocSearch> {

    private MDocSearch model = new MDocSearch();

    public void getDocBySearch(String search) {
        model.getDocBySearch(search, mView);
    }

    public void deleteDoc(String id) {
        model.deleteDoc(id, mView);
    }
}

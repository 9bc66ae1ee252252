/*
 * Forwards the create/edit page's requests, unchanged, to an MDocOperate model together with the
 * attached view, so results come back through VDocOperate. attachView must be called first;
 * otherwise the model receives a null view.
 */
package com.dorvalia.prompter.mvp.presenter;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.mvp.model.MDocOperate;
import com.dorvalia.prompter.mvp.view.VDocOperate;

public class PDocOperate extends BasePresenter<VDocOperate> {

    private MDocOperate model = new MDocOperate();

    public void getAllType() {
        model.getAllType(mView);
    }

    public void getDocById(String id) {
        model.getDocById(id, mView);
    }

    public void saveDoc(DocBean docBean) {
        model.saveDoc(docBean, mView);
    }
}

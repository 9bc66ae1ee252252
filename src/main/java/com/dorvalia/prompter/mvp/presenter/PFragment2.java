/*
 * Forwards the board's requests for the default script, a script by id, and the scripts by update
 * time to an MFragment2 model, together with the attached VFragment2.
 */
package com.dorvalia.prompter.mvp.presenter;

import com.dorvalia.prompter.mvp.model.MFragment2;
import com.dorvalia.prompter.mvp.view.VFragment2;

public class PFragment2 extends BasePresenter<VFragment2> {

    private MFragment2 model = new MFragment2();

    public void getDefaultDoc() {
        model.getDefaultDoc(mView);
    }

    public void getDocById(String docId) {
        model.getDocById(docId, mView);
    }

    public void getAllDocByUpdateTime() {
        model.getDocListByUpdateTime(mView);
    }
}

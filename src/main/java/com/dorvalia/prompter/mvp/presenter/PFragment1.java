/*
 * Forwards the script page's type and script requests to an MFragment1 model together with the
 * attached VFragment1. Each argument is passed on unchanged, so results arrive only through the
 * view's callbacks, never as return values.
 */
package com.dorvalia.prompter.mvp.presenter;

import com.dorvalia.prompter.mvp.model.MFragment1;
import com.dorvalia.prompter.mvp.view.VFragment1;

public class PFragment1 extends BasePresenter<VFragment1> {

    private MFragment1 model = new MFragment1();

    public void getAllType() {
        model.getAllType(mView);
    }

    public void getDocByType(String typeId) {
        model.getDocByType(typeId, mView);
    }

    public void saveType(String typeName) {
        model.saveDocType(typeName, mView);
    }

    public void deleteDoc(String docId) {
        model.deleteDoc(docId, mView);
    }

    public void getAllDoc() {
        model.getAllDoc(mView);
    }
}

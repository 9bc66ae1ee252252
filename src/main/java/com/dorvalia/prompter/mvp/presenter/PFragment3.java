/*
 * Passes the context, nText and the attached VFragment3 on to MFragment3.loadListByType; the
 * presenter keeps neither the context nor nText.
 */
package com.dorvalia.prompter.mvp.presenter;

import android.content.Context;

import com.dorvalia.prompter.mvp.model.MFragment3;
import com.dorvalia.prompter.mvp.view.VFragment3;

public class PFragment3 extends BasePresenter<VFragment3> {

    private MFragment3 model = new MFragment3();

    public void loadListByType(Context context, String nText) {
        model.loadListByType(context, nText, mView);
    }
}

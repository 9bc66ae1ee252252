/*
 * Runs the edit screen's document calls on the calling thread and hands each result to the
 * VDocOperate view. The database work always happens; only the view callback is skipped when view
 * is null, so a save still persists with no view.
 */
package com.dorvalia.prompter.mvp.model;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.db.helper.DocTypeDbQuery;
import com.dorvalia.prompter.mvp.view.VDocOperate;

import java.util.List;

public class MDocOperate {

    public void saveDoc(DocBean docBean, VDocOperate view){
        DocDbQuery.getInstance().saveDoc(docBean);
        if(view != null){
            view.saveDoc(docBean);
        }
    }

    public void getDocById(String id, VDocOperate view){
        DocBean docBean = DocDbQuery.getInstance().getDocById(id);
        if(view != null){
            view.getDocById(docBean);
        }
    }

    public void getAllType(VDocOperate view){
        List<DocTypeBean> allTypes = DocTypeDbQuery.getInstance().getAllType();
        if(view != null){
            view.getAllType(allTypes);
        }
    }
}

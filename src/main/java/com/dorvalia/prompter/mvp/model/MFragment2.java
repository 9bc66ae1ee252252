/*
 * Loads documents for the VFragment2 view: one by id, the default doc from
 * DocDbQuery.getDefaultDoc, or all status-1 docs. Each call does nothing when view is null.
 */
package com.dorvalia.prompter.mvp.model;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.gen.DocBeanDao;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.mvp.view.VFragment2;

import java.util.List;

public class MFragment2 {

    public void getDocById(String docId, VFragment2 view){
        if(view != null){
            DocBean docBean = DocDbQuery.getInstance().getDocById(docId);
            view.getDocById(docBean);
        }
    }

    public void getDefaultDoc(VFragment2 view){
        if(view != null){
            DocBean docBean = DocDbQuery.getInstance().getDefaultDoc();
            view.getDocDefault(docBean);
        }
    }

    public void getDocListByUpdateTime(VFragment2 view){
        if(view != null){
            // Sorted by DUpdateTime descending, so the most recently updated doc comes first.
            List<DocBean> docBeans = DocDbQuery.getInstance().getAllDoc(null,
                    DocBeanDao.Properties.DUpdateTime);
            view.getDocListByUpdateTime(docBeans);
        }
    }
}

/*
 * Document search and delete calls for the VDocSearch view.
 */
package com.dorvalia.prompter.mvp.model;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.mvp.view.VDocSearch;

import java.util.List;

public class MDocSearch {

    /**
     * Queries only when a view is present; a null search lists every status-1 doc.
     */
    public void getDocBySearch(String search, VDocSearch view){
        if(view != null){
            List<DocBean> allDocs = DocDbQuery.getInstance().getAllDoc(search);
            view.getDocBySearch(allDocs);
        }
    }

    public void deleteDoc(String id, VDocSearch view){
        // Deletion runs even if view is null.
        DocDbQuery.getInstance().deleteDoc(id);
        if(view != null){
            view.deleteDoc();
        }
    }
}

/*
 * Supplies the VFragment1 view with types, docs by type and all docs, and also creates types and
 * deletes docs. Read calls query only when a view is present, while saveDocType and deleteDoc
 * write to the database even with a null view.
 */
package com.dorvalia.prompter.mvp.model;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.helper.DocDbQuery;
import com.dorvalia.prompter.db.helper.DocTypeDbQuery;
import com.dorvalia.prompter.mvp.view.VFragment1;

import java.util.List;
import java.util.UUID;

public class MFragment1 {

    public void getAllType(VFragment1 view){
        if(view != null){
            view.getAllType(DocTypeDbQuery.getInstance().getAllType());
        }
    }

    public void getDocByType(String typeId, VFragment1 view){
        if(view != null){
            List<DocBean> docs = DocDbQuery.getInstance().getDocListByType(typeId);
            view.getDocByType(docs);
        }
    }

    public void saveDocType(String docTypeName, VFragment1 view){
        // Each new type gets a random UUID string as its TId, its creation time as a decimal
        // millisecond string, and TType 1.
        String tid = UUID.randomUUID().toString();
        DocTypeBean docTypeBean = new DocTypeBean();
        docTypeBean.setTId(tid);
        docTypeBean.setTName(docTypeName);
        docTypeBean.setTCreateTime(System.currentTimeMillis()+"");
        docTypeBean.setTType(1);
        DocTypeDbQuery.getInstance().saveDocType(docTypeBean);
        if(view != null){
            view.saveDocType(docTypeBean);
        }
    }

    public void deleteDoc(String docId, VFragment1 view){
        DocDbQuery.getInstance().deleteDoc(docId);
        if(view != null){
            view.deleteDoc();
        }
    }

    public void getAllDoc(VFragment1 view){
        // A null search means all status-1 docs, newest created first.
        List<DocBean> alldoc = DocDbQuery.getInstance().getAllDoc(null);
        if(view != null){
            view.getAllDoc(alldoc);
        }
    }
}

/*
 * Callbacks for the script page: lists of types and scripts, the newly saved type, one loaded
 * script, and a bare notice that a delete finished.
 */
package com.dorvalia.prompter.mvp.view;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import java.util.List;

/**
 * 剧本页的结果回调
 */
public interface VFragment1 {
    void getAllType(List<DocTypeBean> docTypeBeans);

    void getDocByType(List<DocBean> docBeans);

    void saveDocType(DocTypeBean docTypeBean);

    void deleteDoc();

    void getAllDoc(List<DocBean> docBeans);

    void getDocById(DocBean docBean);
}

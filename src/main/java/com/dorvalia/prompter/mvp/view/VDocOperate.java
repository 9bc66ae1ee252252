/*
 * Callbacks for the create/edit page; each receives the result of the PDocOperate request with the
 * same name.
 */
package com.dorvalia.prompter.mvp.view;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import java.util.List;

/**
 * 创建/编辑文稿页的结果回调
 */
public interface VDocOperate {
    void saveDoc(DocBean docBean);

    void getDocById(DocBean docBean);

    void getAllType(List<DocTypeBean> allTypes);
}

/*
 * Callbacks for the board: one script by id, the default script, or the scripts listed by update
 * time.
 */
package com.dorvalia.prompter.mvp.view;

import com.dorvalia.prompter.db.bean.DocBean;

import java.util.List;

/**
 * 提词板的结果回调
 */
public interface VFragment2 {
    void getDocById(DocBean docBean);

    void getDocDefault(DocBean docBean);

    void getDocListByUpdateTime(List<DocBean> docBeans);
}

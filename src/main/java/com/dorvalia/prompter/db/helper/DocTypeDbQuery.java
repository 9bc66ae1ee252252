/*
 * Singleton wrapper over the greenDAO DocTypeBeanDao for listing, loading, adding, updating and
 * removing document types, fetching the DAO from the shared DaoManager session on each call.
 */
package com.dorvalia.prompter.db.helper;

import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.gen.DaoManager;
import com.dorvalia.prompter.db.gen.DocTypeBeanDao;

import java.util.List;

public class DocTypeDbQuery {
    /*单例一*/
    private static class SingleInstanceHolder {
        private static final DocTypeDbQuery INSTANCE = new DocTypeDbQuery();
    }
    public static synchronized DocTypeDbQuery getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public DocTypeDbQuery() {
    }

    public DocTypeBeanDao getDao(){
        return DaoManager.getInstance().getmDaoSession().getDocTypeBeanDao();
    }

    public List<DocTypeBean> getAllType(){
        // Oldest first by TCreateTime; DocDbQuery.getDefaultDoc relies on this order.
        return getDao().queryBuilder().orderAsc(DocTypeBeanDao.Properties.TCreateTime).list();
    }
    public void deleteType(String tid){
        getDao().deleteByKey(tid);
    }
    public void modifyType(DocTypeBean bean){
        getDao().update(bean);
    }
    public DocTypeBean getTypeById(String tid){
        // unique() gives null when no row matches.
        return getDao().queryBuilder().where(DocTypeBeanDao.Properties.TId.eq(tid)).unique();
    }
    public void saveDocType(DocTypeBean type){
        // Plain insert, so unlike DocDbQuery.saveDoc it does not replace a row with the same TId.
        getDao().insert(type);
    }
}

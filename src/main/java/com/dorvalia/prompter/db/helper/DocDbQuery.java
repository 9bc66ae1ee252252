/*
 * Reads and writes DocBean rows through the greenDAO DocBeanDao from the shared DaoManager
 * session, behind a lazily created singleton. Every list query keeps only rows whose DStatus
 * equals 1 and sorts descending on a chosen property. getDefaultDoc walks the types from
 * DocTypeDbQuery to pick a fallback document.
 */
package com.dorvalia.prompter.db.helper;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;
import com.dorvalia.prompter.db.gen.DaoManager;
import com.dorvalia.prompter.db.gen.DocBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

public class DocDbQuery {

    /*单例一*/
    private static class SingleInstanceHolder {
        /**
         * Created when the holder class is first initialised, which happens on the first
         * getInstance call.
         */
        private static final DocDbQuery INSTANCE = new DocDbQuery();
    }
    public static synchronized DocDbQuery getInstance() {

        return SingleInstanceHolder.INSTANCE;
    }

    public DocDbQuery() { }

    public DocBeanDao getDao(){
        return DaoManager.getInstance().getmDaoSession().getDocBeanDao();
    }

    public List<DocBean> getAllDoc(String search){
        return getAllDoc(search, DocBeanDao.Properties.DCreateTime);
    }
    /**
     * A null search lists all status-1 docs; otherwise the title must contain search as a
     * substring, e.g. "abc" becomes the pattern %abc%.
     */
    public List<DocBean> getAllDoc(String search, Property orderProperty){
        List<DocBean> list;
        if(search == null){
            list = getDao().queryBuilder().where(DocBeanDao.Properties.DStatus.eq(1))
                    .orderDesc(orderProperty).list();
        }else{
            list = getDao().queryBuilder().where(DocBeanDao.Properties.DStatus.eq(1),
                    DocBeanDao.Properties.DTitle.like("%"+search+"%"))
                    .orderDesc(orderProperty).list();
        }
        return list;
    }

    public DocBean getDocById(String id){
        return DaoManager.getInstance().getmDaoSession().getDocBeanDao().load(id);
    }

    public List<DocBean> getDocListByType(String typeId){
        return getDao().queryBuilder().where(DocBeanDao.Properties.DStatus.eq(1),
                DocBeanDao.Properties.TypeId.eq(typeId))
                .orderDesc(DocBeanDao.Properties.DCreateTime).list();
    }

    /**
     * Tries each type in the order getAllType returns, oldest first, and stops at the first type
     * that has any status-1 doc, returning that type's newest doc. Returns null when there are no
     * types or none has such a doc.
     */
    public DocBean getDefaultDoc(){
        List<DocTypeBean> alltypes = DocTypeDbQuery.getInstance().getAllType();
        if(alltypes != null){
            List<DocBean> list = new ArrayList<>();
            for (int i = 0; i < alltypes.size(); i++) {
                list = getDao().queryBuilder().where(DocBeanDao.Properties.DStatus.eq(1),
                        DocBeanDao.Properties.TypeId.eq(alltypes.get(i).getTId()))
                        .orderDesc(DocBeanDao.Properties.DCreateTime).list();
                if(list != null && list.size() > 0){
                    break;
                }
            }
            if(list != null && list.size() > 0){
                return list.get(0);
            }
        }

        return null;
    }

    public void saveDoc(DocBean docBean){
        getDao().insertOrReplace(docBean);
    }

    public void deleteDoc(String id){
        getDao().deleteByKey(id);
    }
}

/*
 * Creates the two DAOs for one session over a database: each DAO config from the shared map is
 * cloned and given its own identity scope of the requested type, then the DAOs are built and
 * registered under their entity classes. clear empties both identity scopes, so later loads build
 * fresh objects from the database.
 */
package com.dorvalia.prompter.db.gen;

import com.dorvalia.prompter.db.bean.DocBean;
import com.dorvalia.prompter.db.bean.DocTypeBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DocBeanDao docBeanDao;
    private final DaoConfig docBeanDaoConfig;

    private final DocTypeBeanDao docTypeBeanDao;
    private final DaoConfig docTypeBeanDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map.
        docBeanDaoConfig = daoConfigMap.get(DocBeanDao.class).clone();
        docBeanDaoConfig.initIdentityScope(type);

        docTypeBeanDaoConfig = daoConfigMap.get(DocTypeBeanDao.class).clone();
        docTypeBeanDaoConfig.initIdentityScope(type);

        docBeanDao = new DocBeanDao(docBeanDaoConfig, this);
        docTypeBeanDao = new DocTypeBeanDao(docTypeBeanDaoConfig, this);


        registerDao(DocBean.class, docBeanDao);
        registerDao(DocTypeBean.class, docTypeBeanDao);


    }
    
    public void clear() {

        docBeanDaoConfig.clearIdentityScope();
        docTypeBeanDaoConfig.clearIdentityScope();

    }

    public DocBeanDao getDocBeanDao() {
        return docBeanDao;
    }

    public DocTypeBeanDao getDocTypeBeanDao() {
        return docTypeBeanDao;
    }


}

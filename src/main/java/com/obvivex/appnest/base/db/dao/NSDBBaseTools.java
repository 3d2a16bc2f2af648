package com.obvivex.appnest.base.db.dao;

import com.obvivex.appnest.base.db.dao.helper.NSDaoSession;
import com.obvivex.appnest.base.db.dao.helper.NSSDKDaoHelper;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据表操作基类
 * Description : common insert/query/update/delete on one entity's table of the user database.
 * While no database is open, queries return an empty list and writes do nothing.
 */
public abstract class NSDBBaseTools<T> {
    private final Class<T> mEntityClass;

    protected NSDBBaseTools(Class<T> entityClass) {
        mEntityClass = entityClass;
    }

    @SuppressWarnings("unchecked")
    protected AbstractDao<T, Object> getDao() {
        NSDaoSession session = NSSDKDaoHelper.getInstance().getDaoSession();
        if (session == null) {
            return null;
        }
        return (AbstractDao<T, Object>) session.getDao(mEntityClass);
    }

    protected QueryBuilder<T> queryBuilder() {
        AbstractDao<T, Object> dao = getDao();
        return dao == null ? null : dao.queryBuilder();
    }

    /**
     * 插入, replace: 主键相同则覆盖
     */
    public void insert(T entity, boolean replace) {
        AbstractDao<T, Object> dao = getDao();
        if (dao == null) {
            return;
        }
        if (replace) {
            dao.insertOrReplace(entity);
        } else {
            dao.insert(entity);
        }
    }

    public void insert(List<T> entities, boolean replace) {
        AbstractDao<T, Object> dao = getDao();
        if (dao == null) {
            return;
        }
        if (replace) {
            dao.insertOrReplaceInTx(entities);
        } else {
            dao.insertInTx(entities);
        }
    }

    public List<T> query() {
        AbstractDao<T, Object> dao = getDao();
        if (dao == null) {
            return new ArrayList<T>();
        }
        return dao.loadAll();
    }

    public List<T> query(WhereCondition condition) {
        QueryBuilder<T> builder = queryBuilder();
        if (builder == null) {
            return new ArrayList<T>();
        }
        return builder.where(condition).list();
    }

    /**
     * 条件查询并排序, limit <= 0 表示不限条数
     */
    public List<T> queryOr(WhereCondition condition, Property orderProperty, boolean asc) {
        return queryOr(condition, orderProperty, asc, 0);
    }

    public List<T> queryOr(WhereCondition condition, Property orderProperty, boolean asc, int limit) {
        QueryBuilder<T> builder = queryBuilder();
        if (builder == null) {
            return new ArrayList<T>();
        }
        builder.where(condition);
        return order(builder, orderProperty, asc, limit).list();
    }

    /**
     * 满足 c1、c2 或 conditions 中任一条件
     */
    public List<T> queryOr(WhereCondition c1, WhereCondition c2, List<WhereCondition> conditions,
                           Property orderProperty, boolean asc, int limit) {
        QueryBuilder<T> builder = queryBuilder();
        if (builder == null) {
            return new ArrayList<T>();
        }
        builder.whereOr(c1, c2, conditions.toArray(new WhereCondition[0]));
        return order(builder, orderProperty, asc, limit).list();
    }

    /**
     * 同时满足 condition 和 conditions 中的全部条件
     */
    public List<T> queryAnd(WhereCondition condition, List<WhereCondition> conditions,
                            Property orderProperty, boolean asc, int limit) {
        QueryBuilder<T> builder = queryBuilder();
        if (builder == null) {
            return new ArrayList<T>();
        }
        builder.where(condition, conditions.toArray(new WhereCondition[0]));
        return order(builder, orderProperty, asc, limit).list();
    }

    private QueryBuilder<T> order(QueryBuilder<T> builder, Property orderProperty, boolean asc, int limit) {
        if (asc) {
            builder.orderAsc(orderProperty);
        } else {
            builder.orderDesc(orderProperty);
        }
        if (limit > 0) {
            builder.limit(limit);
        }
        return builder;
    }

    public void update(T entity) {
        AbstractDao<T, Object> dao = getDao();
        if (dao != null) {
            dao.update(entity);
        }
    }

    public void delete(T entity) {
        AbstractDao<T, Object> dao = getDao();
        if (dao != null) {
            dao.delete(entity);
        }
    }

    public void deleteAll() {
        AbstractDao<T, Object> dao = getDao();
        if (dao != null) {
            dao.deleteAll();
        }
    }

    /**
     * 删除满足条件的记录
     */
    protected void delete(WhereCondition condition) {
        QueryBuilder<T> builder = queryBuilder();
        if (builder != null) {
            builder.where(condition).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}

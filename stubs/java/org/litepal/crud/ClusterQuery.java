/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud): the conditions of DataSupport.where(),
 * run by find() or count() on a model's table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mConditions);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.count(modelClass, mConditions);
    }
}

// Stands in for ActiveAndroid's Delete (com.activeandroid:activeandroid, not served by Maven Central).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that deletes rows: new Delete().from(X.class)... */
public final class Delete {
    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}

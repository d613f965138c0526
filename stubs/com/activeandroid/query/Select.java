// Stands in for ActiveAndroid's Select (com.activeandroid:activeandroid, not served by Maven Central).
package com.activeandroid.query;

import com.activeandroid.Model;

/** Starts a query that reads rows: new Select().from(X.class)... */
public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}

// Stands in for ActiveAndroid's Join (com.activeandroid:activeandroid, not served by Maven Central).
package com.activeandroid.query;

/** An INNER JOIN of a From, completed by on(). */
public final class Join {
    private final From mFrom;
    private final String mTable;

    Join(From from, String table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String constraint) {
        return mFrom.addJoin(" INNER JOIN " + mTable + " ON " + constraint);
    }
}

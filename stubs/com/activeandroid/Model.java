// Stands in for ActiveAndroid's Model (com.activeandroid:activeandroid, not served by Maven
// Central): a row of the table named by the subclass's @Table, its fields the @Column ones.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long mId;

    public final Long getId() {
        return mId;
    }

    /** Inserts the row the first time, later updates it in place; returns the row id. */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null) {
            mId = db.insert(info.getTableName(), null, info.toValues(this));
        } else {
            db.update(info.getTableName(), info.toValues(this), TableInfo.ID_NAME + "=?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        ActiveAndroid.getDatabase().delete(TableInfo.get(getClass()).getTableName(),
                TableInfo.ID_NAME + "=?", new String[]{mId.toString()});
    }
}

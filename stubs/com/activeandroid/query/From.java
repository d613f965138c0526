// Stands in for ActiveAndroid's From (com.activeandroid:activeandroid, not served by Maven Central):
// the body of a Select or Delete. where() clauses are joined with AND; their values are always
// bound as parameters, booleans as 1 and 0.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub's From offers only innerJoin, where, orderBy, execute, executeSingle and count, while
 * ActiveAndroid's From also has limit, offset, groupBy, having and the left, outer and cross
 * joins.
 */
public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mJoins = new StringBuilder();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArguments = new ArrayList<>();
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(this, TableInfo.get(table).getTableName());
    }

    From addJoin(String join) {
        mJoins.append(join);
        return this;
    }

    public From where(String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            }
            mArguments.add(arg.toString());
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    private String table() {
        return TableInfo.get(mType).getTableName();
    }

    private String body() {
        StringBuilder sql = new StringBuilder(" FROM ").append(table()).append(mJoins);
        if (mWhere.length() > 0) {
            sql.append(" WHERE ").append(mWhere);
        }
        return sql.toString();
    }

    private String selectSql() {
        String sql = "SELECT " + (mJoins.length() > 0 ? table() + ".*" : "*") + body();
        return mOrderBy == null ? sql : sql + " ORDER BY " + mOrderBy;
    }

    public String toCountSql() {
        return "SELECT COUNT(*)" + body();
    }

    private String[] arguments() {
        return mArguments.toArray(new String[0]);
    }

    private <T extends Model> List<T> query(String sql) {
        TableInfo info = TableInfo.get(mType);
        List<T> models = new ArrayList<>();
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, arguments());
        try {
            while (cursor.moveToNext()) {
                models.add(info.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    /** The matching rows of a Select; a Delete removes them and returns null. */
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            ActiveAndroid.getDatabase().execSQL("DELETE" + body(), mArguments.toArray());
            return null;
        }
        return query(selectSql());
    }

    /** The first matching row of a Select, or null; a Delete removes that row and returns null. */
    public <T extends Model> T executeSingle() {
        List<T> models = query(selectSql() + " LIMIT 1");
        T first = models.isEmpty() ? null : models.get(0);
        if (mDelete) {
            if (first != null) {
                first.delete();
            }
            return null;
        }
        return first;
    }

    public int count() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        Cursor cursor = db.rawQuery(toCountSql(), arguments());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}

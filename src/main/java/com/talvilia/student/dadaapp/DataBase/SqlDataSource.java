/*
 * Declares raw table access that returns rows as maps from column name to string value. The
 * parameters follow SQLite query arguments such as selection, groupBy, having, orderBy and limit.
 * Only queryList takes selectionArgs, so the other selections must carry their values inside the
 * selection string. insertRecord takes its column values as ContentValues.
 */
package com.talvilia.student.dadaapp.DataBase;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

public interface SqlDataSource {
    String queryScalar(String table, String[] columns, String selection, String orderBy);

    List<Map<String, String>> queryList(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    Map<String, String> queryMap(String table, String[] columns, String selection, String groupBy, String having, String orderBy, String limit);

    boolean hasRecord(String table);

    boolean insertRecord(String table, ContentValues values);

    List<Map<String, String>> listAll(String table);

    Map<String, String> findFirst(String table);

    String fetchText(String query);
}

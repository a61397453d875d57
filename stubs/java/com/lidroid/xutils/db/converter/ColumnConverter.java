// Replaces xUtils 2 for this app: converts a field type that DbUtils does not know to and from its column.
package com.lidroid.xutils.db.converter;

import android.database.Cursor;

import com.lidroid.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    /** The column's declared type; null declares the column without a type. */
    ColumnDbType getColumnDbType();
}

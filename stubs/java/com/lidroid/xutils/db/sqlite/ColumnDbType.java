// Replaces xUtils 2 for this app: the SQLite column types DbUtils declares.
package com.lidroid.xutils.db.sqlite;

public enum ColumnDbType {
    INTEGER, REAL, TEXT, BLOB
}

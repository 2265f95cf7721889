/*
 * Single-method factory that opens a SqliteDatabase, given a LogTag.
 */
package sqlite;

import dbconfig.LogTag;

public interface SqliteOpener {
    SqliteDatabase open(LogTag tag);
}

/*
 * Closeable database handle exposing the androidx framework database and a write-ahead logging
 * switch.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    androidx.sqlite.db.framework.FrameworkSQLiteDatabase getFrameworkDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}

/*
 * Closeable prepared statement that binds a blob, double, long, null or string value at a
 * parameter index.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteStatement extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}

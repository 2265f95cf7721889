/*
 * A SQL statement given as its text plus a callback that binds its arguments.
 */
package sqlite;

public interface SqlQuery {
    String getSql();

    void bind(SqliteStatement statement);
}

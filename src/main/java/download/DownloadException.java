/*
 * Checked exception whose two constructors pass a message, and optionally a cause, to Exception.
 */
package download;

public final class DownloadException extends Exception {
    public DownloadException(String msg) {
        super(msg);
    }

    public DownloadException(String msg, Throwable cause) {
        super(msg, cause);
    }
}

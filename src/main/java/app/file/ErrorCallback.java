/*
 * Single-method callback through which an AdError is delivered to its listener.
 */
package app.file;

import app.error.AdError;

public interface ErrorCallback {
    void onError(AdError error);
}

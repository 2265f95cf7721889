/*
 * Callback that receives new width and height values.
 */
package app.storage;

public interface SizeChangeListener {
    void onSizeChanged(int w, int h);
}

/*
 * Operations an ad overlay can request: pause and resume, fullscreen, opening a URL, reporting
 * errors, and teardown.
 */
package adview;

import errors.AdError2;

public interface AdOverlayCallbacks {

    public void resume();

    public void sendEvent(AdError2 error);

    public void load(String url);

    public void close();

    public void destroy();

    public void dismiss();

    public void enterFullscreen();

    public void pause();

}

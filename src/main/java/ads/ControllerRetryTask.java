/*
 * Runnable that completes an AdTaskOwner's callback with a null result when run; the stored kind
 * selects between two branches that behave identically.
 */
package ads;

public final class ControllerRetryTask implements Runnable {
    public final int kind;
    public final AdTaskOwner controller;

    public ControllerRetryTask(AdTaskOwner adTaskOwner, int i) {
        this.kind = i;
        this.controller = adTaskOwner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdTaskOwner owner = this.controller;
                // getClass() makes a null owner fail right here, before the callback is called.
                owner.getClass();
                owner.callback.onComplete(null);
                break;
            }
            default: {
                AdTaskOwner owner = this.controller;
                owner.getClass();
                owner.callback.onComplete(null);
                break;
            }
        }
    }
}

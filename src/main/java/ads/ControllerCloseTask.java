/*
 * Runnable that, when run, finishes an AdTaskOwner's pending operation by calling its callback's
 * onComplete with null; both kind values take the same path.
 */
package ads;

public final class ControllerCloseTask implements Runnable {
    public final int kind;
    public final AdTaskOwner controller;

    public ControllerCloseTask(AdTaskOwner adTaskOwner, int i) {
        this.kind = i;
        this.controller = adTaskOwner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdTaskOwner owner = this.controller;
                // getClass() throws NullPointerException here if no owner was given, before the
                // callback is reached.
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

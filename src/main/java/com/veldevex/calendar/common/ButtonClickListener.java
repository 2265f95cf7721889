/*
 * Dialog button listener whose behaviour is chosen by the kind code given at construction. Codes 0
 * to 2 and any unknown code close the dialog with dismiss, 3 cancels it, and 4 leaves it open.
 */
package com.veldevex.calendar.common;

import android.content.DialogInterface;


public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ButtonClickListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                // cancel, unlike dismiss, also fires the dialog's cancel listener before closing.
                dialogInterface.cancel();
                return;
            // The click is ignored and the dialog stays open.
            case 4:
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}

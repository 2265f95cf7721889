package com.veldevex.calendar.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.veldevex.calendar.common.DialogShowListener;

import sheet.SheetDialog;
import sheet.SheetDialogFragment;

public abstract class BaseDialogFragment extends SheetDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The cast throws ClassCastException if the parent returns any dialog other than a
        // SheetDialog.
        Dialog dialog = (SheetDialog) super.onCreateDialog(bundle);
        // Set before returning, so the listener is in place before the dialog first shows.
        dialog.setOnShowListener(new DialogShowListener(1, dialog, this));
        return dialog;
    }
}

package com.veldevex.calendar.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.veldevex.calendar.common.DialogShowListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class BaseDialogFragment extends BottomSheetDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The cast throws ClassCastException if the parent returns any dialog other than a
        // BottomSheetDialog.
        Dialog dialog = (BottomSheetDialog) super.onCreateDialog(bundle);
        // Set before returning, so the listener is in place before the dialog first shows.
        dialog.setOnShowListener(new DialogShowListener(1, dialog, this));
        return dialog;
    }
}

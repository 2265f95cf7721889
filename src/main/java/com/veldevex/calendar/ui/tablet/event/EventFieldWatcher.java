package com.veldevex.calendar.ui.tablet.event;

import android.text.Editable;
import android.text.TextWatcher;
import android.webkit.URLUtil;

import com.veldevex.calendar.adapters.ClickAction;


/**
 * One watcher serves four fields: 0 the URL, 1 the detail text, 2 the time, and any other type the
 * filled indicator. Only onTextChanged acts.
 */
public final class EventFieldWatcher implements TextWatcher {
    public final int watcherType;
    public final CreateEventFragment fragment;

    public EventFieldWatcher(CreateEventFragment createEventFragment, int i) {
        this.watcherType = i;
        this.fragment = createEventFragment;
    }

    private final void handleCountAfter(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleCountBefore(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleCountChange(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleCountCommit(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void handleEditableCheck(Editable editable) {
    }

    private final void handleEditableReset(Editable editable) {
    }

    private final void handleLinkAfterChange(Editable editable) {
    }

    private final void handleTitleAfterChange(Editable editable) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int watcherType = this.watcherType;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int watcherType = this.watcherType;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.watcherType) {
            case 0:
                // Null text, or text that is blank, hides both URL buttons. 8 is View.GONE
                // and 0 is View.VISIBLE.
                if (charSequence == null || kotlin.text.StringsKt.isBlank(charSequence)) {
                    this.fragment.getBinding().imbCancelUrl.setVisibility(8);
                    this.fragment.getBinding().btnOpenUrlEvent.setVisibility(8);
                } else {
                    this.fragment.getBinding().imbCancelUrl.setVisibility(0);
                    this.fragment.getBinding().btnOpenUrlEvent.setVisibility(0);
                    // The link is read from edtUrlLink itself rather than from charSequence.
                    String obj = this.fragment.getBinding().edtUrlLink.getText().toString();
                    CreateEventFragment createEventFragment = this.fragment;
                    // Links without a network scheme are opened as http
                    if (!URLUtil.isNetworkUrl(obj)) {
                        obj = "http://" + obj;
                    }
                    // A new ClickAction replaces the listener on every change, so the button
                    // always opens the latest link.
                    this.fragment.getBinding().btnOpenUrlEvent.setOnClickListener(new ClickAction(5, obj, createEventFragment));
                }
                // The clear button shows only while edtUrlLink has focus. The open button stays
                // visible without focus.
                if (!this.fragment.getBinding().edtUrlLink.isFocused()) {
                    this.fragment.getBinding().imbCancelUrl.setVisibility(8);
                    return;
                }
                return;
            case 1:
                // Same rule as the URL case, but imvNextPlace gets no click listener here.
                if (charSequence == null || kotlin.text.StringsKt.isBlank(charSequence)) {
                    this.fragment.getBinding().imbCancelPlace.setVisibility(8);
                    this.fragment.getBinding().imvNextPlace.setVisibility(8);
                } else {
                    this.fragment.getBinding().imbCancelPlace.setVisibility(0);
                    this.fragment.getBinding().imvNextPlace.setVisibility(0);
                }
                // Without focus, only imbCancelPlace hides; imvNextPlace keeps its state.
                if (!this.fragment.getBinding().edtPlaceLink.isFocused()) {
                    this.fragment.getBinding().imbCancelPlace.setVisibility(8);
                    return;
                }
                return;
            case 2: {
                String valueOf = String.valueOf(charSequence);
                // parseTimeInput runs on every change, before the clear button is set, even when
                // the text is empty.
                this.fragment.parseTimeInput(valueOf);
                // The clear button needs both non-empty text and focus on edtTitle. Empty here
                // means length zero, not the blank test.
                if (charSequence == null || charSequence.length() == 0 || !this.fragment.getBinding().edtTitle.isFocused()) {
                    this.fragment.getBinding().imbCancel.setVisibility(8);
                    return;
                } else {
                    this.fragment.getBinding().imbCancel.setVisibility(0);
                    return;
                }
            }
            default:
                // imbCancelDescription shows whenever the text is non-null and not blank. Focus
                // plays no part.
                if (charSequence == null || kotlin.text.StringsKt.isBlank(charSequence)) {
                    this.fragment.getBinding().imbCancelDescription.setVisibility(8);
                } else {
                    this.fragment.getBinding().imbCancelDescription.setVisibility(0);
                }
                return;
        }
    }
}

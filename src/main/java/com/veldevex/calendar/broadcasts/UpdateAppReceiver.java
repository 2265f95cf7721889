package com.veldevex.calendar.broadcasts;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.CoroutineContext;

public final class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        CoroutineContext coroutineContext = Dispatchers.getIO();
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        // Starts from GlobalScope's empty context, so the coroutine gets no parent job from here.
        // onReceive returns at once; the work in ReleaseContextCoroutine runs after the receiver
        // has returned.
        BuildersKt.launch(GlobalScope.INSTANCE, coroutineContext, coroutineStart, new ReleaseContextCoroutine(context));
    }
}

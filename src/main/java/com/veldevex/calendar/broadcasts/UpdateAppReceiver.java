package com.veldevex.calendar.broadcasts;

import coroutines.AbstractCoroutine;
import app.dispatch3.CoroutineBuilders;
import coroutines.CoroutineStart;
import coroutines.Dispatchers;
import coroutines.StandaloneCoroutine;
import scheduling.MainDispatcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class UpdateAppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        CoroutineContext coroutineContext = Dispatchers.b;
        CoroutineStart coroutineStart = CoroutineStart.DEFAULT;
        // Starts from an empty context, so the coroutine gets no parent job from here.
        CoroutineContext newCoroutineContext = CoroutineBuilders.foldCopies(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
        MainDispatcher mainDispatcher = Dispatchers.Default;
        // Use the default dispatcher when the context has no interceptor
        if (newCoroutineContext != mainDispatcher && newCoroutineContext.get(ContinuationInterceptor.Key) == null) {
            newCoroutineContext = newCoroutineContext.plus(mainDispatcher);
        }
        AbstractCoroutine standaloneCoroutine = new StandaloneCoroutine(newCoroutineContext, true);
        // onReceive returns at once; the work in ReleaseContextCoroutine runs after the receiver
        // has returned.
        standaloneCoroutine.start(coroutineStart, standaloneCoroutine, new ReleaseContextCoroutine(context, null));
    }
}

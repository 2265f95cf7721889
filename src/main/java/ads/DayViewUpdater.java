/*
 * Handles one ad click on whatever thread runs it. The ad item's kind picks how to open the
 * target: launch the prepared intent, show the argument URL in a web dialog, queue a click event
 * for the delivery workers, or open the item's app URL with the intent as fallback. All values are
 * fixed at construction, so one instance serves one click. After the switch, including for
 * unmatched kinds, a PrepareRunnable is posted to the reporter's handler. If anything throws, the
 * failure is reported to the session under the request code, and that post is skipped.
 */
package ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import adresponse.AdConfig;
import admodel.AdItem;
import app.ad.view.WebDialogFragment;
import app.analytics.AnalyticsTracker;
import app.storage.ComponentProvider;
import app.storage.ErrorCode;
import app.storage.EventReporter;
import app.storage.PrepareRunnable;
import calendar.entity.EventQueue;
import delivery.EventEnvelope;
import delivery.EventTask;
import delivery.EventWorker;
import delivery.WorkerRunnable;
import dispatch.EventDispatcher;
import errors.AdError2;
import events.EventData;
import logging.Clock;

import java.util.ArrayList;

public final class DayViewUpdater implements Runnable {
    public final AdSession2 controller;
    public final EventReporter holder;
    public final AdConfig adResponse;
    /**
     * The request code identifies this click both in the queued event and in any error report;
     * weight is used only in the queued EventData.
     */
    public final int requestCode;
    public final double weight;
    /**
     * This intent is the fallback launch for kind 1, for kind 2 when the tracker is inactive, and
     * for kind 4 when there is no app URL or it fails to open; argument is used only as the web
     * dialog's URL.
     */
    public final Intent intent;
    public final String argument;

    public DayViewUpdater(AdSession2 controller, EventReporter holder, AdConfig adResponse, int requestCode, double weight, Intent intent, String argument) {
        this.controller = controller;
        this.holder = holder;
        this.adResponse = adResponse;
        this.requestCode = requestCode;
        this.weight = weight;
        this.intent = intent;
        this.argument = argument;
    }

    @Override
    public final void run() {
        AdSession2 controller = this.controller;
        final EventReporter holder = this.holder;
        final AdConfig adResponse = this.adResponse;
        final int requestCode = this.requestCode;
        final double weight = this.weight;
        final Intent intent = this.intent;
        final String argument = this.argument;
        controller.getClass();
        try {
            AdItem adItem = adResponse.item;
            // Kinds other than 1 to 4 take no action here but still reach the PrepareRunnable post
            // below.
            switch (adItem.kind) {
                case 1:
                    controller.context.startActivity(intent);
                    break;
                case 2:
                    AnalyticsTracker activity = controller.findActivity();
                    // The dialog needs a live activity's fragment manager, so an inactive tracker
                    // falls back to launching the intent on the context. A non-Activity owner
                    // fails the cast and is reported as a click failure.
                    if (activity.active) {
                        Activity origin = (Activity) activity.owner;
                        WebDialogFragment fragment = new WebDialogFragment(0);
                        Bundle arguments = new Bundle();
                        // The dialog reads its URL from the arguments bundle under urlKey.
                        arguments.putString(WebDialogFragment.urlKey, argument);
                        fragment.setArguments(arguments);
                        fragment.show(origin.getFragmentManager(), "D3.l");
                    } else {
                        controller.config.clock.getClass();
                        controller.context.startActivity(intent);
                    }
                    break;
                case 3: {
                    // Queue the event and wake every worker to deliver it
                    ComponentProvider provider = holder.provider;
                    // Kinds 3 and 4 both build the event with type 3, the reporter's environment
                    // value, this request code and weight, and mark it immediate.
                    EventData eventData = new EventData(holder.eventId, 3, holder.environment.getValue(), requestCode, weight);
                    eventData.immediate = true;
                    EventDispatcher dispatcher = provider.dispatcher;
                    EventEnvelope envelope = new EventEnvelope(eventData, provider.sessionInfo, provider.deviceInfo);
                    EventQueue queue = (EventQueue) dispatcher.queue;
                    queue.getClass();
                    EventTask task = new EventTask(envelope, (Clock) queue.clock);
                    // The queue's lock guards the shared task list, so this append is serialized
                    // with any other code holding the same lock.
                    synchronized (queue.lock) {
                        ((ArrayList) queue.tasks).add(task);
                    }
                    // With an empty worker list the task is only queued and nothing is posted.
                    for (EventWorker worker : (ArrayList<EventWorker>) dispatcher.workers) {
                        worker.handler.post(new WorkerRunnable(worker, 0));
                    }
                    break;
                }
                case 4:
                    String appUrl = adItem.appUrl;
                    // A missing app URL skips event queueing entirely and just launches the
                    // fallback intent, unlike the non-null path.
                    if (appUrl == null) {
                        controller.context.startActivity(intent);
                    } else {
                        // The event is queued before the launch attempt, so it is recorded even
                        // when parsing or launching the app URL fails and the fallback runs.
                        ComponentProvider provider2 = holder.provider;
                        EventData eventData2 = new EventData(holder.eventId, 3, holder.environment.getValue(), requestCode, weight);
                        eventData2.immediate = true;
                        EventDispatcher dispatcher2 = provider2.dispatcher;
                        EventEnvelope envelope2 = new EventEnvelope(eventData2, provider2.sessionInfo, provider2.deviceInfo);
                        EventQueue queue2 = (EventQueue) dispatcher2.queue;
                        queue2.getClass();
                        EventTask task2 = new EventTask(envelope2, (Clock) queue2.clock);
                        synchronized (queue2.lock) {
                            ((ArrayList) queue2.tasks).add(task2);
                        }
                        for (EventWorker worker2 : (ArrayList<EventWorker>) dispatcher2.workers) {
                            worker2.handler.post(new WorkerRunnable(worker2, 0));
                        }
                        try {
                            // URI_INTENT_SCHEME parses an intent: style URI; a malformed string
                            // throws and is caught below.
                            Intent nativeIntent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
                            nativeIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With component and selector cleared and the four URI grant flags
                            // masked out, Android resolves the launch only by action, data and
                            // categories, and the launch grants no URI access. With
                            // CATEGORY_BROWSABLE added, only activities declaring that category
                            // can match.
                            nativeIntent.setComponent(null);
                            nativeIntent.setSelector(null);
                            nativeIntent.setFlags(nativeIntent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                            // If no activity matches, startActivity throws
                            // ActivityNotFoundException, which also leads to the fallback below.
                            controller.context.startActivity(nativeIntent);
                        } catch (Exception ex) {
                            Clock clock = controller.config.clock;
                            String failureComment = "failed to open appUrl: " + appUrl + ", fallback to redirect in browser...";
                            clock.getClass();
                            // The full stack trace is logged through Clock before the fallback
                            // intent is launched.
                            Clock.log("DetailedErrorCode: AD_CONTROLLER_FAIL_TO_OPEN_APP_URL, information: " + failureComment
                                    + ", exception: " + Log.getStackTraceString(ex) + ", cause: null");
                            controller.context.startActivity(intent);
                        }
                    }
                    break;
            }
            // This is reached only when the switch finishes without throwing.
            holder.handler.post(new PrepareRunnable(holder, 0));
        } catch (Exception ex2) {
            // Any failure, including a fallback launch that itself throws, is reported to the
            // session with CLICK_HANDLING_FAILED and the exception attached.
            controller.reportError(requestCode, new AdError2(ErrorCode.CLICK_HANDLING_FAILED, null, ex2, null));
        }
    }
}

/*
 * Groups one-line wrappers over platform ad-services and ActivityOptions APIs, so each call site
 * goes through a single static method. The topics and options builders are returned for further
 * chaining.
 */
package app.util;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.GetTopicsRequest;
import android.app.ActivityOptions;
import android.net.Uri;
import android.os.OutcomeReceiver;

import java.util.concurrent.Executor;

public abstract class AdsHelper {

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static GetTopicsRequest.Builder setAppLovinSdkName(GetTopicsRequest.Builder builder) {
        // Tags the topics request with a fixed ads SDK name.
        return builder.setAdsSdkName("AppLovin");
    }

    public static ActivityOptions setBackgroundActivityStartMode(ActivityOptions options) {
        // Allows a PendingIntent sent with these options to start an activity from the background.
        return options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

    public static void newDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }

    public static void registerMeasurementSource(MeasurementManager manager, Uri uri, Executor executor, OutcomeReceiver outcomeReceiver) {
        // A null input event is passed; the outcome is delivered to the receiver on the given
        // executor.
        manager.registerSource(uri, null, executor, outcomeReceiver);
    }

    // Intentionally empty.
    public static void doNothingFirst() {

    }

    public static void doNothingSecond() {

    }
}

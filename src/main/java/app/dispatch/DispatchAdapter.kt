/*
 * Routes calls from many callback interfaces to the object held in target, casting it to whatever
 * type each method expects; a method with several behaviours picks one by the value of kind. The
 * handlers cover personalization logging, campaign trigger matching and test-device detection,
 * event-store maintenance inside database transactions, launching a billing purchase flow,
 * inset-driven visibility on a calendar edit screen, IME content commits, player listener dispatch
 * and display refresh timing. The class keeps no state besides target and kind, so every call
 * works on that one object, and a kind that does not match the target's type fails at the cast.
 */
package app.dispatch

import aggregation.MetricsBuilder

import analytics.AnalyticsLogger

import billing.BillingOutcome
import billing.ProductDetailsListener
import billing.ProductInfo
import billing.ProductParams
import billing.PurchaseFlowParams

import builders.ParamsBuilder

import callbacks.TransportCallback

import compat.ContentWrapper

import components.ComponentLookup

import config.ConfigContainer
import config.ConfigResult

import eventstore.EventStore

import events.EventPayload
import events.EventPriority
import events.PayloadSink

import extractor.StreamMetadata
import extractor.SubscriptionUpdateBuilder
import extractor.TimestampConverter

import factories.InstanceFactory

import flows.EmitterSource

import inappmessaging.AnalyticsEventsManager
import inappmessaging.CursorFunction
import inappmessaging.DeferredHolder
import inappmessaging.TestDeviceHelper
import inappmessaging.TriggerSource

import inject.ProviderHandler
import inject.ValueProvider

import input.InputContent

import lists.ListFactory

import logging.Logging

import metrics.ClientMetrics

import personalization.PersonalizationTracker

import player.PlaybackSettings
import player.PlayerListener

import reactive.ItemConsumer
import reactive.ItemPredicate

import results.ResultCallback

import scheduling.ContextRescheduler
import scheduling.MetricsUploader

import sessions.GdtEventLogger

import sync.GuardedWork

import text.CueSet

import transform.StateHolder
import transform.StateSnapshot

import transport.DeliveryContext
import transport.EventTransport

import triggers.TriggerFlowableModule

import util.ListenerEvent
import util.Logger
import util.Values

import video.FrameReleaseHelper

import view.ApplyInsetsListener
import view.ContentInfoBuilder
import view.ContentInfoBuilderCompat
import view.ViewSupport
import view.WindowInsetsWrapper

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View

import androidx.media3.common.Metadata
import androidx.media3.exoplayer.B_2

import com.amazon.aps.ads.Aps
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.listeners.ApsInitializationListener
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.aps.shared.util.ApsAsyncUtil
import com.amazon.aps.shared.util.ApsResult
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.applovin.impl.ql
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.internal.play_billing.zzaa
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import com.google.firebase.sessions.J_2
import com.google.firebase.sessions.K_2
import com.google.firebase.sessions.o_2
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.veldevex.calendar.common.BillingHelper
import com.veldevex.calendar.models.CalendarModel
import com.veldevex.calendar.ui.calendar.CalendarEditFragment
import com.veldevex.calendar.ui.setting.SettingFunctions

import kotlin.collections.m_2
import kotlin.text.a_2

/**
 * Callback object shared by many call sites: [kind] selects the behaviour where a
 * method has several, and [target] is the object that behaviour works on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchAdapter(@JvmField val target: Any, @JvmField val kind: Int) :
    EmitterSource, TimestampConverter, ItemPredicate, ItemConsumer, ProviderHandler, InstanceFactory,
    DTBMRAIDCloseButtonListener, com.google.common.base.h_2, BiConsumer<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, ListenerEvent,
    GuardedWork, ApsAsyncUtil.ApsExecutionListener,
    ResultCallback, PayloadSink, ProductDetailsListener, ApplyInsetsListener {

    override fun subscribe(emitter: io.reactivex.internal.operators.flowable.i) {
        (target as TriggerFlowableModule).triggers as TriggerSource
    }

    override fun accept(o: Any?, o1: Any?) {
        // Logs a personalization assignment for one config key. Nothing is logged unless there is
        // a logger, the metadata and configs are both non-empty, the key has a metadata entry, and
        // that entry carries a non-empty choiceId.
        val tracker = target as PersonalizationTracker
        val key = o as String
        val container = o1 as ConfigContainer
        val logger = (tracker.analyticsProvider as ValueProvider).get() as AnalyticsLogger?
        if (logger != null) {
            val metadata = container.personalizationMetadata
            if (metadata.length() >= 1) {
                val configs = container.configs
                if (configs.length() >= 1) {
                    val entry = metadata.optJSONObject(key)
                    if (entry != null) {
                        val choiceId = entry.optString("choiceId")
                        if (choiceId.isNotEmpty()) {
                            val loggedChoices = tracker.loggedChoices as MutableMap<Any?, Any?>
                            // Each choice is logged only once per key.
                            synchronized(loggedChoices) {
                                // The check and the update share one lock, so two threads
                                // reporting the same key and choice cannot both get past it. A
                                // different choice for the same key overwrites the stored value
                                // and is logged again.
                                if (choiceId == loggedChoices[key]) {
                                    return
                                }
                                loggedChoices[key] = choiceId
                            }
                            val bundle = Bundle()
                            bundle.putString("arm_key", key)
                            bundle.putString("arm_value", configs.optString(key))
                            bundle.putString("personalization_id", entry.optString("personalizationId"))
                            // A missing armIndex is reported as -1 rather than being left out of
                            // the bundle.
                            bundle.putInt("arm_index", entry.optInt("armIndex", -1))
                            bundle.putString("group", entry.optString("group"))
                            logger.logEvent("fp", "personalization_assignment", bundle)
                            // A second, separate event carries only the choice id, so every
                            // non-duplicate assignment produces two events in this order.
                            val choiceBundle = Bundle()
                            choiceBundle.putString("_fpid", choiceId)
                            logger.logEvent("fp", "_fpc", choiceBundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 11 returns the snapshot as given, kind 26 forwards to an external helper, and every
     * other kind encodes a session event, logs the encoded text and returns its bytes.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        11 -> {
            val snapshot = obj as StateSnapshot
            target as StateHolder
            snapshot
        }
        26 -> com.applovin.impl.sdk.ad.b_2.M(target as ResultCallback, obj as ql)
        else -> {
            val event = obj as J_2
            target as GdtEventLogger
            val encode = K_2.b.j(event)
            android.util.Log.d("EventGDTLogger", "Session Event: ".plus(encode))
            val bytes = encode.toByteArray(a_2.a)
            bytes
        }
    }

    /**
     * Converts microseconds to a sample index, clamped to the valid range. For example, 2,000,000
     * µs at 44,100 Hz gives 88,200, and that result is capped at totalSamples - 1 and floored at
     * 0.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long =
        Values.constrain(timeUs * (target as StreamMetadata).sampleRate / 1000000L, 0L, (target as StreamMetadata).totalSamples - 1L)

    override fun create(container: ComponentLookup): Any? =
        FirebaseInAppMessagingDisplayRegistrar.a(target as FirebaseInAppMessagingDisplayRegistrar, container)

    /**
     * Reports whether a campaign matches the trigger name in target. It returns true on the first
     * condition whose trigger string or event name equals that name, and false when none does.
     */
    override fun test(obj: Any?): Boolean {
        val content = obj as CampaignProto.ThickContent
        val trigger = target as String
        val equals = trigger == "ON_FOREGROUND"
        var result = true
        // Test campaigns always match the foreground trigger.
        if (!equals || !content.isTestCampaign) {
            for (condition in content.triggeringConditionsList) {
                if (condition.fiamTrigger.toString() != trigger && condition.event.name != trigger) {
                    continue
                }
                Logging.logd("The event " + trigger + " is contained in the list of triggers")
                return result
            }
            result = false
        }
        return result
    }

    /**
     * Stores the provider's value into the holder each time it is called, replacing any earlier
     * instance.
     */
    override fun handle(provider: ValueProvider) {
        val holder = target as DeferredHolder
        holder.instance = provider.get()
    }

    /**
     * Each kind runs one maintenance task against the event store. The database tasks commit only
     * after setTransactionSuccessful, and the finally block always ends the transaction, so an
     * exception rolls the work back.
     */
    override fun execute(): Any? = when (kind) {
        20 -> {
            val store = target as EventStore
            ClientMetrics.defaultCount
            // The dropped-event rows are read through CursorFunction, which receives this builder
            // and map, and the result of that read is returned as ClientMetrics.
            val builder = MetricsBuilder(7)
            val map = HashMap<Any?, Any?>()
            val db = store.getDatabase()
            db.beginTransaction()
            try {
                val metrics = EventStore.tryWithCursor(
                    db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOfNulls<String>(0)),
                    CursorFunction(store, map, builder, 8)
                ) as ClientMetrics
                db.setTransactionSuccessful()
                metrics
            } finally {
                db.endTransaction()
            }
        }
        21 -> {
            val store = target as EventStore
            // The cutoff is the current time minus the clean-up age. For example, a time of 10,000
            // ms with an age of 3,000 ms gives 7,000, so only events with timestamp_ms below 7,000
            // are counted and deleted.
            val cutoff = store.clock.getTime() - store.config.eventCleanUpAge
            val db = store.getDatabase()
            db.beginTransaction()
            try {
                val args = arrayOf(java.lang.String.valueOf(cutoff))
                // The per-transport count runs before the delete so that it sees the rows that are
                // about to be removed. The method returns the number of rows deleted.
                EventStore.tryWithCursor(db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), SettingFunctions(store, 5))
                val delete = db.delete("events", "timestamp_ms < ?", args)
                db.setTransactionSuccessful()
                delete
            } finally {
                db.endTransaction()
            }
        }
        22 -> {
            val store = (target as MetricsUploader).eventStore as EventStore
            val db = store.getDatabase()
            db.beginTransaction()
            try {
                // Clearing the dropped-event log and stamping the upload time share one
                // transaction, so either both changes are stored or neither is.
                db.compileStatement("DELETE FROM log_event_dropped").execute()
                db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            null
        }
        else -> {
            val rescheduler = target as ContextRescheduler
            // Every delivery context that the store returns is handed to the scheduler with the
            // same arguments.
            for (context in (rescheduler.eventStore as EventStore).inTransaction(o_2(8)) as Iterable<DeliveryContext>) {
                rescheduler.workScheduler.schedule(context, 1, false)
            }
            null
        }
    }

    /**
     * Builds the purchase-flow parameters from the product details and launches the billing flow
     * on the helper's activity. It returns at once, launching nothing, when the list is empty.
     */
    override fun onProductDetailsResponse(outcome: BillingOutcome, list: ArrayList<*>) {
        val helper = target as BillingHelper
        // empty list: no details to hand to Billing
        if (list.isEmpty()) return
        val paramsBuilder = ParamsBuilder(27, false)
        val productInfo = m_2.c0(list) as ProductInfo
        paramsBuilder.payload = productInfo
        // Take the offer token from the product's offer details, if any.
        if (productInfo.getOneTimeOffer() != null) {
            val offerToken = productInfo.getOneTimeOffer().offerToken
            if (offerToken != null) {
                paramsBuilder.option = offerToken
            }
        }
        // These checks run after the builder is filled. For a product with subscription offers,
        // option must already hold a token, and option is set only from the one-time offer above.
        zzaa.zzc(paramsBuilder.payload as ProductInfo, "ProductDetails is required for constructing ProductDetailsParams.")
        if ((paramsBuilder.payload as ProductInfo).subscriptionOffers != null) {
            zzaa.zzc(paramsBuilder.option as String?, "offerToken is required for constructing ProductDetailsParams for subscriptions.")
        }
        val productList = ListFactory.listOf(ProductParams(paramsBuilder))
        // The outer builder wraps the single product entry together with an update builder whose
        // initialized flag is set.
        val flowBuilder = ParamsBuilder(26, false)
        val updateBuilder = SubscriptionUpdateBuilder()
        updateBuilder.initialized = true
        flowBuilder.option = updateBuilder
        flowBuilder.payload = ArrayList(productList)
        // Create the purchase flow parameters and start the flow.
        val build = flowBuilder.build() as PurchaseFlowParams
        helper.billingClient.launchBillingFlow(helper.activity, build)
    }

    /**
     * Toggles the delete-related views according to whether inset type 8 is visible. The insets
     * are always passed on to the default dispatch, and when the fragment has no view they are
     * passed on with no visibility changes.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val fragment = target as CalendarEditFragment
        val result: WindowInsetsWrapper
        if (fragment.view == null) {
            result = ViewSupport.dispatchApplyInsets(view, insets)
        } else {
            val impl = insets.impl
            val show = impl.isVisible(8).not()
            // The delete button shows only in edit mode, when the insets allow it, and when a
            // calendar model exists that may be edited. The spacer and the line depend only on the
            // insets.
            val visibility = if (fragment.isAddMode().not() && show && fragment.calendarModel != null && (fragment.calendarModel as CalendarModel).isCanEditCalendar) View.VISIBLE else View.GONE
            fragment.requireBinding().btnDeleteCalendar.visibility = visibility
            fragment.requireBinding().vSpace.visibility = if (show) View.VISIBLE else View.GONE
            fragment.requireBinding().viewLineTopDelete.visibility = if (show) View.VISIBLE else View.GONE
            result = ViewSupport.dispatchApplyInsets(view, insets)
        }
        return result
    }

    /**
     * Wraps the bytes at default priority and schedules them on the transport in target.
     */
    fun send(bytes: ByteArray) {
        val payload = EventPayload(bytes, EventPriority.DEFAULT)
        val callback = TransportCallback(7)
        (target as EventTransport).schedule(payload, callback)
    }

    /**
     * Turns committed IME content into a content payload and delivers it to the target view. It
     * returns true only when performReceiveContent returns null.
     */
    fun onCommitContent(wrapper: ContentWrapper, flags: Int, extras: Bundle?): Boolean {
        var bundle = extras
        val sdk = Build.VERSION.SDK_INT
        var result = false
        // On SDK 25 and above with bit 1 of flags set, permission is requested first. If that
        // request fails, the method returns false and delivers nothing.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (wrapper.content as InputContent).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return result
            }
            val parcelable = (wrapper.content as InputContent).unwrap() as Parcelable
            // The extras are copied, or created when null, so the caller's bundle is never changed
            // when the input-content entry is added.
            bundle = if (bundle == null) {
                Bundle()
            } else {
                Bundle(bundle)
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val content = wrapper.content as InputContent
        val data = ClipData(content.getDescription(), ClipData.Item(content.getContentUri()))
        val builder: ContentInfoBuilder
        // SDK 31 and above use ContentWrapper as the builder, while older versions use the compat
        // builder with the same clip and source.
        if (sdk >= 31) {
            builder = ContentWrapper(data, 2)
        } else {
            val compatBuilder = ContentInfoBuilderCompat(0)
            builder = compatBuilder
            compatBuilder.clip = data
            compatBuilder.source = 2
        }
        builder.setLinkUri(content.getLinkUri())
        builder.setExtras(bundle)
        val payload = builder.build()
        if (ViewSupport.performReceiveContent(target as View, payload) == null) {
            result = true
        }
        return result
    }

    /**
     * Delivers the value held in target to the listener, with kind choosing which callback
     * receives it. Every kind other than 16, 17 and 18 casts target to Metadata.
     */
    override fun invoke(one: Any?) {
        val listener = one as PlayerListener
        when (kind) {
            16 -> listener.onPlaybackSettingsChanged(target as PlaybackSettings)
            17 -> listener.onCues(target as CueSet)
            18 -> listener.onPlaybackSettingsChanged((target as B_2).b.L)
            else -> listener.onMetadata(target as Metadata)
        }
    }

    fun onDefaultDisplayChanged(display: Display?) {
        val helper = target as FrameReleaseHelper
        if (display != null) {
            // The frame duration is the inverse of the refresh rate. At 60 Hz this gives
            // 16,666,666 ns, and the offset at 80% is 13,333,332 ns.
            helper.vsyncDurationNs = (1E09 / display.refreshRate).toLong()
            helper.vsyncOffsetNs = helper.vsyncDurationNs * 80L / 100L
        } else {
            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Without a display, both fields are set to the same fixed negative value instead of
            // to an estimate.
            helper.vsyncDurationNs = -9223372036854775807L
            helper.vsyncOffsetNs = -9223372036854775807L
        }
    }

    /**
     * Forwards the result to the initialization listener held in target, together with the second
     * argument cast to AdRegistration.
     */
    override fun onExecutionCompleted(apsResult: ApsResult?, it: Any?) {
        Aps.a(target as ApsInitializationListener, apsResult, it as AdRegistration)
    }

    /**
     * The incoming value is ignored, and the continuation always yields an already-completed task
     * holding the ConfigResult from target.
     */
    override fun then(obj: Any?): Task<Any?> = Tasks.forResult<Any?>(target as ConfigResult)

    /**
     * Kind 10 notifies the MRAID handler, and every other kind notifies the interstitial activity.
     */
    override fun useCustomButtonUpdated() {
        when (kind) {
            10 -> ApsMraidHandler.e(target as ApsMraidHandler)
            else -> ApsInterstitialActivity.a(target as ApsInterstitialActivity)
        }
    }

    override fun accept(obj: Any?) {
        val response = obj as FetchEligibleCampaignsResponse
        when (kind) {
            4 -> {
                val manager = target as AnalyticsEventsManager
                // The HashSet removes duplicate event names, and names that are empty or null are
                // skipped.
                val hashSet = HashSet<Any?>()
                val iterator = response.messagesList.iterator()
                while (iterator.hasNext()) {
                    for (condition in iterator.next().triggeringConditionsList) {
                        if (!TextUtils.isEmpty(condition.event.name)) {
                            hashSet.add(condition.event.name)
                        }
                    }
                }
                // The size is only logged when it exceeds 50, and registerEventNames receives the
                // set built above.
                if (hashSet.size > 50) {
                    Logging.logi("Too many contextual triggers defined - limiting to 50")
                }
                Logging.logd("Updating contextual triggers for the following analytics events: ".plus(hashSet))
                manager.analyticsHandle.registerEventNames(hashSet)
            }
            else -> {
                val helper = target as TestDeviceHelper
                // A device already marked as a test device skips both the counting and the scan.
                if (!helper.isTestDevice) {
                    val isFreshInstall = helper.isFreshInstall
                    val storage = helper.preferences
                    // The counter advances only while the install is still marked fresh, because
                    // of the short-circuit. On the fifth foreground, for example when the count
                    // goes from 4 to 5, the fresh flag is cleared in memory and in storage.
                    if (isFreshInstall && ++helper.foregroundCount >= 5) {
                        helper.isFreshInstall = false
                        storage.putBoolean("fresh_install", false)
                    }
                    // The first test campaign marks this device as a test device.
                    for (content in response.messagesList) {
                        if (content.isTestCampaign) {
                            helper.isTestDevice = true
                            storage.putBoolean("test_device", true)
                            Logging.logi("Setting this device as a test device")
                            return
                        }
                    }
                }
            }
        }
    }
}

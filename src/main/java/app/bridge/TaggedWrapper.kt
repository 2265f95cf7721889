/*
 * A single wrapper class that adapts many unrelated callback and builder interfaces around one
 * object held in target, with kind recording which role a given instance plays. Each constructor
 * sets both fields: the Int-only constructor fills target with a fresh container (Handler, linked
 * map, latch, attribute map or list), and the others wrap an input-content value, a
 * ContentProviderClient, an AdLoader, a GestureDetector or a ContentInfo.Builder. Every method
 * casts target to the one type it expects, so a method may only be called on an instance whose
 * target has that type; otherwise the cast throws ClassCastException. Callbacks shared by the
 * Pangle listeners pick their controller from kind (12, 13 or any other value).
 */
package app.bridge

import adcache.AdRepository
import adcache.CacheState
import adcache.CacheStateListener
import ads.SlotProvider
import analytics.EventConnector
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.GestureDetector
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import attributes.AttributeDefaults
import attributes.AttributeKey
import attributes.Attributes
import attributes.Delimiter
import attributes.FormatName
import attributes.Level
import cache.FileStore
import callbacks.LoaderCallback
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.sidesheet.SideSheetBehavior
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.f0_2
import com.vungle.mediation.VungleInterstitialAdapter
import compat.ContentInfoCalls
import config.AdConfig
import coordinator.ChildLayoutParams
import display.MessageDisplay
import errors.AdapterErrors
import fiam.AnalyticsSource
import fiam.InfoLog
import fonts.FontQueryWrapper
import handlers.HandlerApi28
import holder.ValueHolder
import inappmessaging.AnalyticsEventsHub
import inappmessaging.DisplayCallbacks
import inputcontent.InputContentApi25
import json.JsonMap
import json.JsonNode
import loader.AdLoader
import logs.DebugLog
import model.AdId
import model.AdTag
import model.CachedAd
import observe.Observers
import pangle.AppOpenAdController
import pangle.NativeAdController
import pangle.RewardedAdController
import requests.AdRequestData
import result.ResultCallback
import statestore.StateHolder
import timer.TimerCallback
import tuple.ValueTriple
import typeinfo.TypeDescriptor
import viewcompat.ContentBuilder
import viewcompat.ContentPayload
import viewcompat.InsetsListener
import viewcompat.ViewHelper
import viewcompat.WindowInsetsWrapper
import java.lang.reflect.InvocationTargetException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * target is mutable because several constructors assign it after delegating with null. kind is
 * fixed and is read again only by the Pangle callback methods.
 */
@Suppress("UNCHECKED_CAST")
open class TaggedWrapper(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) :
    AnalyticsSource,
    InsetsListener,
    TimerCallback,
    FontQueryWrapper,
    PAGAppOpenAdInteractionListener,
    PAGNativeAdInteractionListener,
    PAGRewardedAdInteractionListener,
    f0_2,
    ContentBuilder,
    SlotProvider,
    ResultCallback,
    OnSuccessListener<Any?>,
    OnFailureListener,
    OnCanceledListener {

    /**
     * The flag argument is ignored and target stays null, so only null-tolerant methods such as
     * close, queryFonts and hideKeyboard can run on such an instance.
     */
    constructor(kind: Int, flag: Boolean) : this(null as Any?, kind)

    /**
     * Chooses the container from kind: 3 gives a main-looper Handler, 16 a LinkedHashMap for
     * putEntry and toLinkedMap, 27 a one-count latch for the task listeners, 28 a HashMap for the
     * attribute setters, and any other value a CopyOnWriteArrayList.
     */
    constructor(kind: Int) : this(null as Any?, kind) {
        when (kind) {
            3 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // API 28 and later go through the HandlerApi28 helper. Older releases reach the
                // three-argument Handler constructor by reflection, because it is not part of the
                // public SDK, and pass true as its third argument.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = HandlerApi28.createAsync(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType,
                            )
                            .newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // Exceptions thrown inside the constructor are unwrapped. Unchecked causes
                        // and Errors are rethrown as they are, and checked causes are wrapped in
                        // RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: Exception) {
                        // Only the three reflection-lookup failures fall back. Any other exception
                        // propagates. InvocationTargetException never reaches this clause because
                        // the catch above matches it first.
                        if (e !is IllegalAccessException && e !is InstantiationException && e !is NoSuchMethodException) {
                            throw e
                        }
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        // The fallback is an ordinary Handler on the main looper, created without
                        // the boolean argument.
                        Handler(mainLooper)
                    }
                }
                target = handler
            }
            16 -> target = LinkedHashMap<String, JsonNode>()
            27 -> target = CountDownLatch(1)
            28 -> target = HashMap<String, Any>()
            else -> target = CopyOnWriteArrayList<Any?>()
        }
    }

    /**
     * Builds an attribute map with kind 28 and seeds the FORMAT entry from the FormatName
     * annotation on the raw type, defaulting to "iso8601" when the annotation is absent.
     */
    constructor(type: TypeDescriptor) : this(null as Any?, 28) {
        val map = HashMap<String, Any>()
        target = map
        val formatKey = Attributes.FORMAT
        val defaultNames = AttributeDefaults.NAMES
        val annotation = type.rawType.getAnnotation(FormatName::class.java)
        val format = if (annotation == null) "iso8601" else annotation.value
        // An annotation whose value is null is rejected with the same message that putEnum uses
        // for a null value.
        if (format == null) {
            throw NullPointerException("Missing attribute value.")
        }
        map[formatKey.name] = format
    }

    /**
     * On API 25 and later, target is an InputContentApi25. Below that it is a ValueTriple tagged
     * 6. Either way the instance has kind 25.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri?) : this(
        if (Build.VERSION.SDK_INT >= 25) InputContentApi25(uri, description, linkUri)
        else ValueTriple(uri, description, linkUri, 6),
        25,
    )

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the URI. In that
     * case queryFonts returns null and close does nothing. An unstable client reports a crashed
     * provider as RemoteException rather than killing this process.
     */
    constructor(provider: Context, privateUri: Uri) : this(
        provider.contentResolver.acquireUnstableContentProviderClient(privateUri),
        11,
    )

    /**
     * The activity must be non-null because of the !! check. Only its application context reaches
     * the AdLoader. The loader's LoaderCallback receives this wrapper before target has been
     * assigned. getSlotId later reads the request from this loader.
     */
    constructor(activity: Activity?, key: String?) : this(null as Any?, 21) {
        val applicationContext = activity!!.applicationContext
        target = AdLoader(applicationContext, key, 3, LoaderCallback(this))
    }

    /**
     * Passing a null Handler leaves the GestureDetector to create its own handler on the calling
     * thread's looper.
     */
    constructor(appContext: Context, listener: GestureDetector.OnGestureListener) : this(
        GestureDetector(appContext, listener, (null as Handler?)),
        19,
    )

    /**
     * The ContentInfo.Builder created here is the object used by build, setFlags, setUri and
     * setExtras.
     */
    constructor(clip: ClipData, flags: Int) : this(ContentInfoCalls.newBuilder(clip, flags), 18)

    private fun placeholder() {}

    val availableWidth: Int
        get() {
            // Clamped at zero. For example, a parent width of 1080, a child width of 800 and an
            // inner margin of 320 give -40, which becomes 0.
            return Math.max(
                0,
                (target as SideSheetBehavior<*>).parentWidth -
                    (target as SideSheetBehavior<*>).childWidth -
                    (target as SideSheetBehavior<*>).innerMargin,
            )
        }

    override fun build(): ContentPayload {
        // The built ContentInfo is wrapped first in a ValueHolder and then in a ContentPayload.
        return ContentPayload(ValueHolder((target as ContentInfo.Builder).build()))
    }

    /**
     * Handles the result of the billing dialog launched from the wrapped ProxyBillingActivityV2.
     * The response code comes from zzb.zze applied to the result intent. That code and the intent
     * extras (or null when there is no intent) are sent to activity.w when it is set.
     */
    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = zzb.zze(data, "ProxyBillingActivityV2").responseCode
        val receiver = activity.w
        if (receiver != null) {
            receiver.send(responseCode, if (data == null) null else data.extras)
        }
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK. Anything other than OK with a zero response code is reported
        // through zzb.zzk before finishing.
        if (resultCode != -1 || responseCode != 0) {
            zzb.zzk(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode,
            )
        }
        // The activity finishes on every outcome, after the result has been forwarded.
        activity.finish()
    }

    /**
     * Entries are keyed by the AttributeKey's name. Writing the same key again overwrites the
     * earlier value.
     */
    fun putBoolean(k: AttributeKey, v: Boolean) {
        (target as HashMap<String, Any>)[k.name] = v
    }

    override fun setFlags(b: Int) {
        ContentInfoCalls.setFlags(target as ContentInfo.Builder, b)
    }

    /**
     * Removes every cached ad that carries the given tag, in two phases. First, a snapshot read
     * under the lock collects the matching ids; the break adds each ad at most once. Second, the
     * current state is read again under the lock and the removal is applied to it.
     */
    fun removeCachedAds(tag: AdTag) {
        val repository = target as AdRepository
        val currentHolder: StateHolder = repository.stateHolder
        val current = synchronized(currentHolder.lock) {
            currentHolder.value as CacheState
        }
        val removedIds = ArrayList<AdId>()
        for (ad in current.content.first as ArrayList<CachedAd>) {
            val iterator = ad.tags.iterator()
            while (iterator.hasNext()) {
                if ((iterator.next() as AdTag) == tag) {
                    removedIds.add(ad.id)
                    break
                }
            }
        }

        val removedAds = ArrayList<CachedAd>()
        val holder: StateHolder = repository.stateHolder
        val previous: CacheState
        val adConfig: AdConfig?
        val updated: CacheState
        val listeners: ArrayList<*>
        // State replacement, observer emission and listener snapshot all happen inside one lock,
        // so observers see states in the order they were installed. The ids come from the earlier
        // snapshot: an ad that gained the tag in between is kept, and an id that has since gone
        // matches nothing.
        synchronized(holder.lock) {
            previous = holder.value as CacheState
            // Both collections are copied, so the previous CacheState is never mutated. Ads are
            // removed from the list and their ids from the map, while the third map is carried
            // over unchanged.
            val ads = ArrayList<CachedAd>(previous.content.first as ArrayList<CachedAd>)
            val byId = HashMap<Any?, Any?>(previous.content.second as Map<Any?, Any?>)
            removedAds.clear()
            for (ad in ads) {
                if (removedIds.contains(ad.id)) {
                    removedAds.add(ad)
                }
            }
            ads.removeAll(removedAds)
            for (id in removedIds) {
                byId.remove(id)
            }
            val content = ValueTriple(ads, byId, previous.content.third as Map<*, *>, 5)
            adConfig = previous.config
            val now = System.currentTimeMillis()
            // The replacement state keeps the previous config and is stamped with the current
            // wall-clock time.
            updated = CacheState(content, adConfig, now)
            holder.value = updated
            (holder.observers as Observers).emit(updated)
            listeners = (holder.listeners as Observers).snapshot()
        }
        if (previous.config !== adConfig && adConfig != null) {
            for (listener in listeners) {
                (listener as CacheStateListener).onStateChanged(updated)
            }
        }

        // Response files named "<fileName>.response.json" are deleted only after the lock is
        // released, and only for ads that were actually found in the fresh state.
        for (ad in removedAds) {
            val store: FileStore = repository.fileStore
            store.remove(ad.fileName.toString() + ".response.json")
        }
    }

    /**
     * Rejects a null value, stores the enum under its key, and then derives dependent entries.
     * This write happens before any later exception, so an unsupported Level ordinal still leaves
     * the enum stored.
     */
    fun putEnum(k: AttributeKey, v: Enum<*>?) {
        if (v == null) {
            throw NullPointerException("Missing attribute value.")
        }

        (target as HashMap<String, Any>)[k.name] = v

        if (k != Attributes.LEVEL) {
            // A DELIMITER_OPTION with a symbol also stores the symbol's first character under
            // DELIMITER. A delimiter without a symbol leaves DELIMITER unchanged.
            if (k == Attributes.DELIMITER_OPTION) {
                // Class.cast throws ClassCastException if the value is not a Delimiter.
                val delimiter = Delimiter::class.java.cast(v)
                if (delimiter.hasSymbol()) {
                    putChar(Attributes.DELIMITER, delimiter.symbol()[0])
                }
            }
        } else {
            // Level ordinals map to four flags. 0 turns all of them off. 1 turns on ACTIVE and
            // BASIC only. 2 turns all four on. Any higher ordinal throws with the constant's name.
            when (Level::class.java.cast(v).ordinal) {
                0 -> {
                    putBoolean(Attributes.ACTIVE, false)
                    putBoolean(Attributes.ADVANCED_EXTRA, false)
                    putBoolean(Attributes.ADVANCED, false)
                    putBoolean(Attributes.BASIC, false)
                }
                1 -> {
                    putBoolean(Attributes.ACTIVE, true)
                    putBoolean(Attributes.ADVANCED_EXTRA, false)
                    putBoolean(Attributes.ADVANCED, false)
                    putBoolean(Attributes.BASIC, true)
                }
                2 -> {
                    putBoolean(Attributes.ACTIVE, true)
                    putBoolean(Attributes.ADVANCED_EXTRA, true)
                    putBoolean(Attributes.ADVANCED, true)
                    putBoolean(Attributes.BASIC, true)
                }
                else -> {
                    throw UnsupportedOperationException(v.name)
                }
            }
        }
    }

    fun putEntry(element: JsonNode, key: String): JsonNode? {
        // Returns the value previously stored under the key, or null. Replacing an existing key
        // keeps its original position in the LinkedHashMap's insertion order.
        return (target as LinkedHashMap<String, JsonNode>).put(key, element)
    }

    fun putChar(k: AttributeKey, v: Char) {
        (target as HashMap<String, Any>)[k.name] = v
    }

    fun toLinkedMap(): JsonMap {
        return JsonMap(target as LinkedHashMap<String, JsonNode>)
    }

    /**
     * Wraps the handler in a ValueHolder tagged 12 and registers it with the hub's connector under
     * "fiam". The returned handle is stored on the hub.
     */
    override fun subscribeAnalytics(handler: io.reactivex.internal.operators.flowable.i) {
        DebugLog.log("Subscribing to analytics events.")
        val eventsHub = target as AnalyticsEventsHub
        val connector: EventConnector = eventsHub.connector
        val listener = ValueHolder(12, false)
        listener.value = handler
        eventsHub.handle = connector.registerListener("fiam", listener)
    }

    override fun getSlotId(): String {
        // Valid only for the Activity-and-key constructor (kind 21), where target is an AdLoader.
        return ((target as AdLoader).request as AdRequestData).slotId as String
    }

    override fun setUri(b: Uri?) {
        ContentInfoCalls.setLinkUri(target as ContentInfo.Builder, b)
    }

    override fun setExtras(b: Bundle?) {
        ContentInfoCalls.setExtras(target as ContentInfo.Builder, b)
    }

    override fun onAdDismissed() {
        // Kind 12 closes the app-open ad and kind 13 (native) has nothing to report. Every other
        // kind is treated as rewarded. A missing callback is skipped.
        when (kind) {
            12 -> (target as AppOpenAdController).callback?.onAdClosed()
            13 -> return
            else -> (target as RewardedAdController).callback?.onAdClosed()
        }
    }

    override fun onImpressionTimerFinish() {
        // The message and the callbacks must both be present. Otherwise the timer finish is
        // ignored and no impression is recorded.
        if ((target as MessageDisplay).state.inAppMessage != null && (target as MessageDisplay).state.callbacks != null) {
            ((target as MessageDisplay).state.inAppMessage.campaignMetadata.campaignId as String).let {
                InfoLog.log("Impression timer onFinish for: $it")
            }

            ((target as MessageDisplay).state.callbacks as DisplayCallbacks).impressionDetected()
        }
    }

    override fun onAdClicked(vungleVungleBannerAdapter: BaseAd?) {
        // Every Vungle event below that forwards anything follows this pattern: it calls the
        // forwarding method only when VungleInterstitialAdapter.e returns non-null for the wrapped
        // adapter, and passes the adapter as the first argument.
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdClicked(
                target as VungleInterstitialAdapter,
            )
        }
    }

    /**
     * Cancel, failure and success each count down the kind-27 latch of one, so a thread waiting on
     * it is released whichever way the task ends. The outcome itself is discarded.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    override fun onFailure(e1: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(o: Any?) {
        (target as CountDownLatch).countDown()
    }

    /**
     * A null client, left when no provider matched, is skipped.
     */
    override fun close() {
        (target as ContentProviderClient?)?.release()
    }

    override fun queryFonts(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client yields null. The query uses the fixed selection "query = ?" with the
        // caller's arguments, no sort order and no cancellation signal. A RemoteException from the
        // provider is logged and turned into null.
        return target?.let {
            try {
                (target as ContentProviderClient).query(uri, projection, "query = ?", selectionArgs, null, null)
            } catch (e: RemoteException) {
                Log.w("FontsProvider", "Unable to query the content provider", e)
                null
            }
        }
    }

    fun hideKeyboard() {
        (target as View?)?.let {
            // A null view does nothing. Flags 0 hide the keyboard unconditionally for the view's
            // window token.
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun onApplyWindowInsets(
        view: View?,
        insets: WindowInsetsWrapper?
    ): WindowInsetsWrapper? {
        val layout = target as CoordinatorLayout
        // Work is done only when the insets differ from the last ones seen. Equal insets return at
        // once without a layout request.
        if (!Objects.equals(layout.mLastInsets, insets)) {
            layout.mLastInsets = insets
            // A null insets value that differs from the stored one throws here. The status-bar
            // background is drawn only when the top system-window inset is positive.
            val drawStatusBar = insets!!.getSystemWindowInsetTop() > 0
            layout.mDrawStatusBarBackground = drawStatusBar
            // Drawing is skipped entirely only when there is no status-bar background and no view
            // background to paint.
            layout.setWillNotDraw(!drawStatusBar && layout.background == null)
            val impl = insets.impl
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (index in 0 until childCount) {
                    val child = layout.getChildAt(index)
                    val animators = ViewHelper.animatorMap
                    if (child.fitsSystemWindows &&
                        (child.layoutParams as ChildLayoutParams).behavior != null &&
                        impl.isConsumed()
                    ) {
                        break
                    }
                }
            }
            layout.requestLayout()
        }
        return insets
    }

    override fun onUserEarnedReward(pAGRewardItem: PAGRewardItem?) {
        // The reward item is wrapped in a ValueHolder tagged 18. It always goes to a
        // RewardedAdController, whatever kind is.
        val rewardItem = ValueHolder(pAGRewardItem, 18)
        (target as RewardedAdController).callback?.onUserEarnedReward(rewardItem)
    }

    override fun onUserEarnedRewardFail(errorCode: Int, message: String?) {
        // A failed reward is only logged at debug level. No callback is informed.
        AdapterErrors.create(
            errorCode,
            "Failed to reward user: $message",
        ).let {
            Log.d(
                PangleMediationAdapter.TAG,
                it.toString(),
            )
        }
    }

    fun toHashMap(): Attributes {
        return Attributes(target as HashMap<String, Any>)
    }

    override fun onAdEnd(vungleVungleBannerAdapter: BaseAd?) {
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdClosed(
                target as VungleInterstitialAdapter,
            )
        }
    }

    override fun onAdFailedToLoad(
        vungleVungleBannerAdapter: BaseAd?,
        vungleError: VungleError?
    ) {
        // The Vungle error is converted once, logged as a warning, and then forwarded to the
        // listener.
        val adError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(
            VungleMediationAdapter.TAG,
            adError.toString(),
        )
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdFailedToLoad(
                target as VungleInterstitialAdapter,
                adError,
            )
        }
    }

    override fun onAdFailedToPlay(
        vungleVungleBannerAdapter: BaseAd?,
        vungleError: VungleError?
    ) {
        // Playback failures are logged only. No listener method is called.
        VungleMediationAdapter.getAdError(vungleError).apply {
            Log.w(
                VungleMediationAdapter.TAG,
                toString(),
            )
        }
    }

    override fun onAdImpression(vungleVungleBannerAdapter: BaseAd?) {
    }

    override fun onAdLeftApplication(vungleVungleBannerAdapter: BaseAd?) {
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdLeftApplication(
                target as VungleInterstitialAdapter,
            )
        }
    }

    override fun onAdLoaded(vungleVungleBannerAdapter: BaseAd?) {
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdLoaded(
                target as VungleInterstitialAdapter,
            )
        }
    }

    override fun onAdShowed() {
        // Kind 12 and the default rewarded path report both opened and impression. Native (kind
        // 13) reports only the impression.
        when (kind) {
            12 -> {
                (target as AppOpenAdController).callback?.apply {
                    onAdOpened()
                    reportAdImpression()
                }
            }
            13 -> (target as NativeAdController).callback?.reportAdImpression()
            else -> {
                (target as RewardedAdController).callback?.apply {
                    onAdOpened()
                    reportAdImpression()
                }
            }
        }
    }

    override fun onAdStart(vungleVungleBannerAdapter: BaseAd?) {
        if (VungleInterstitialAdapter.e(target as VungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.e(target as VungleInterstitialAdapter).onAdOpened(
                target as VungleInterstitialAdapter,
            )
        }
    }

    override fun onAdClicked() {
        // Clicks are routed by the same kind mapping as onAdShowed. Each controller's missing
        // callback is skipped.
        when (kind) {
            12 -> (target as AppOpenAdController).callback?.reportAdClicked()
            13 -> (target as NativeAdController).callback?.reportAdClicked()
            else -> (target as RewardedAdController).callback?.reportAdClicked()
        }
    }
}

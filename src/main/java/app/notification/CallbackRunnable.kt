package app.notification

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Trace
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import actions.TaskRunnable
import app.listeners.AdSlot
import app.prefs.PrefsStore
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.google.android.material.sidesheet.SideSheetBehavior
import com.veldevex.calendar.R
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.ui.BaseCalendarActivity
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.ui.addthemehistory.TemplateHistoryFragment
import com.veldevex.calendar.ui.fragments.CalendarFragment
import com.veldevex.calendar.ui.setting.CustomItemSelect
import com.veldevex.calendar.ui.tablet.SearchBottomSheetFragment
import com.veldevex.calendar.ui.tablet.settings.BackupRestoreFragment
import com.veldevex.calendar.ui.tablet.settings.PassCodeToggleHandler
import com.veldevex.calendar.ui.tablet.settings.SettingsFragment
import com.veldevex.calendar.widgets.CustomViewPager
import com.vungle.ads.O_2
import deferred.DeferredTask
import dispatching.Dispatcher
import emoji.FontMetadataLoader
import endicon.DropdownIconDelegate
import endicon.IconToggleDelegate
import helpers.Logger
import metadata.FontMetadata
import runnables.RunnablePair
import switching.SwitchState
import tokens.TokenStore
import toggles.Toggle
import typeface.TypefaceHelper
import utils.ViewUtils
import workers.Worker

/**
 * kind selects the action and the type that target is cast to; a mismatched target throws
 * ClassCastException, and any kind outside 0 to 28 takes the else branch.
 */
class CallbackRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {

  override fun run() {
    when (kind) {
      0 -> recreateActivityOnMainThread(activity = target as Activity)
      1 -> onOwnerLayoutRunnable(holder = target as AdSlot)
      2 -> animateIconOn(delegate = target as IconToggleDelegate)
      3 -> syncDropdownPopupState(delegate = target as DropdownIconDelegate)
      4 -> invokeFlushJobs(job = target as SwitchState)
      5 -> dispatchPending(dispatcher = target as Dispatcher)
      6 -> persistPendingState(store = target as TokenStore)
      7 -> disableUiState(view = target as Toggle)
      8 -> invalidateMenuWhenAttached(activity = target as androidx.activity.m_2)
      9 -> dispatchPendingCallbackOnStart(owner = target as androidx.activity.l_2)
      10 -> dispatchReportFullyDrawn(target = target as androidx.activity.n_2)
      11 -> handleStopTimeoutRunnable(runnable = target as ProcessLifecycleOwner)
      12 -> fetchFontsFromProviderRunnable(target = target as FontMetadataLoader)
      13 -> loadPendingAdOnStartRunnable(target = target as DeferredTask)
      14 -> ApsInterstitialActivity.b(target as ApsInterstitialActivity)
      15 -> AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
      16 -> com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2)
      17 -> MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
      18 -> MaxNativeAdView.c(target as MaxNativeAdView)
      19 -> MaxAdPlacer.c(target as MaxAdPlacer)
      20 -> finishCalendarRecreateUi(activity = target as BaseCalendarActivity)
      21 -> setupTemplateHistoryAdapter(fragment = target as TemplateHistoryFragment)
      22 -> refreshCalendarPages(fragment = target as CalendarFragment)
      23 -> showSearchSheet(sheet = target as SearchBottomSheetFragment)
      24 -> showRestoredMessage(f = target as BackupRestoreFragment)
      25 -> dismissTargetDialog(dialog = target as Dialog?)
      26 -> setupSwipeAfterLayout(fragment = target as SettingsFragment)
      27 -> refreshSwitchState(select = target as CustomItemSelect)
      28 -> flushMetricQueue(executor = target as com.vungle.ads.internal.executor.l_2)
      else -> O_2.b(target as O_2)
    }
  }

  private fun recreateActivityOnMainThread(activity: Activity) {
    // An activity that is already finishing is never recreated.
    if (activity.isFinishing) return

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      activity.recreate()
    } else {
      recreateOnMainThreadBeforeP(activity)
    }
  }

  private fun recreateOnMainThreadBeforeP(activity: Activity) {
    // True only for API 26 and 27, which use transactMethod; if it is null there, a plain recreate
    // is done instead.
    val isOOrP = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
      Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
    val getLifecycleMethod = if (isOOrP) {
      RecreateCompat.transactMethod ?: return activity.recreate()
    } else {
      null
    }

    // If neither field was resolved, this falls back to a plain recreate.
    if ((RecreateCompat.primaryField == null && RecreateCompat.secondaryField == null)) return activity.recreate()
    try {
      val token = RecreateCompat.tokenField.get(activity) ?: return activity.recreate()
      val activityThread = RecreateCompat.threadField.get(activity) ?: return activity.recreate()

      val application = activity.application
      val callbacks = ActivityCallbacks(activity)

      // The callbacks are registered before the kind-4 post, and the kind-5 post comes after it,
      // so on the main handler they run in that order.
      application.registerActivityLifecycleCallbacks(callbacks)
      val mainHandler = RecreateCompat.mainHandler

      try {
        mainHandler.post(RunnablePair(4, callbacks, token, false))

        try {
          if (isOOrP) {
            // The transact call gets the token and fixed defaults for its remaining arguments.
            getLifecycleMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
          } else {
            activity.recreate()
          }

        } finally {
          // Posted in finally, so it is queued even when the recreate call throws.
          mainHandler.post(RunnablePair(5, application, callbacks, false))
        }
      } catch (throwable: Throwable) {
        activity.recreate()
      }
    } catch (throwable: Throwable) {
      activity.recreate()
    }
  }

  private fun onOwnerLayoutRunnable(holder: AdSlot) {
    // Cleared first, whichever branch runs below.
    holder.pendingShow = false

    val sheet = holder.sheet as SideSheetBehavior<*>
    val sme = sheet.i
    when {
      // The show check wins over the settling check.
      sme != null && sme.h() -> holder.show(holder.view)
      sheet.h == SideSheetBehavior.STATE_SETTLING -> sheet.r(holder.view)
    }
  }

  private fun animateIconOn(delegate: IconToggleDelegate) {
    delegate.animateIcon(true)
  }

  private fun syncDropdownPopupState(delegate: DropdownIconDelegate) {
    val popupShowing = delegate.autoCompleteTextView.isPopupShowing
    delegate.setIconChecked(popupShowing)
    delegate.popupShowing = popupShowing
  }

  private fun handleStopTimeoutRunnable(runnable: ProcessLifecycleOwner) {
    // Only a zero c sets d and dispatches ON_PAUSE. With c = 0 and b = 0, one run sends ON_PAUSE
    // then ON_STOP and sets f.
    when (runnable.c) {
      0 -> {
        runnable.d = true
        runnable.h.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
      }
    }

    // d may also come from an earlier run, so ON_STOP can follow without ON_PAUSE in this run.
    if (runnable.b == 0 && runnable.d) {
      runnable.h.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
      runnable.f = true
    }
  }

  private fun invokeFlushJobs(job: SwitchState) {
    var current = job.flag
    // flag stays true only when it was true and not locked; a false flag never becomes true here.
    if (current && job.locked || !current) current = false else current = true
    job.flag = current
  }

  private fun dispatchPending(dispatcher: Dispatcher) {
    Dispatcher.dispatch(dispatcher)
  }

  private fun persistPendingState(store: TokenStore) {
    TokenStore.save(store)
  }

  private fun loadPendingAdOnStartRunnable(target: DeferredTask) {
    val runnable = TaskRunnable(target, 23)
    (target.worker as Worker).post(runnable)
  }

  private fun dispatchPendingCallbackOnStart(owner: androidx.activity.l_2) {
    // c runs at most once; it is cleared only after run returns, so a throw leaves it set.
    owner.c?.run {
      this.run()
      owner.c = null
    }
  }

  private fun flushMetricQueue(executor: com.vungle.ads.internal.executor.l_2) {
    com.vungle.ads.s_2.b(executor)
  }

  private fun disableUiState(view: Toggle) = view.setEnabled(false)

  private fun invalidateMenuWhenAttached(activity: androidx.activity.m_2) = activity.invalidateOptionsMenu()

  private fun dispatchReportFullyDrawn(target: androidx.activity.n_2) {
    androidx.activity.n_2.b(target)
  }

  private fun fetchFontsFromProviderRunnable(target: FontMetadataLoader) {
    // The lock is held only for the check, never during the fetch.
    synchronized(target.lock) {
      if (target.callback == null) return
    }

    try {
      val result = target.retrieveFontInfo()

      // A result code of 2 still reaches the check below and is reported as an error.
      if (result.resultCode == 2) {
        // Acquires and releases the lock without further work.
        synchronized(target.lock) {}
      }

      if (result.resultCode != 0) throw RuntimeException(
        "fetchFonts result is not OK. (" + result.resultCode + ")"
      )

      // Each beginSection is paired with an endSection in finally, so sections stay balanced on a
      // throw.
      val font = try {
        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
        val typeface = TypefaceHelper.impl.createTypeface(target.context, arrayOf(result), 0)
        val buffer = ViewUtils.mmap(target.context, result.uri)

        if (buffer == null || typeface == null) throw RuntimeException("Unable to open file.")

        try {
          Trace.beginSection("EmojiCompat.MetadataRepo.create")
          FontMetadata(typeface, Logger.createMetadataRepo(buffer))
        } finally {
          Trace.endSection()
        }
      } finally {
        Trace.endSection()
      }

      // callback is read again under the lock, since it may have become null during the fetch;
      // cleanUp still runs then.
      synchronized(target.lock) {
        target.callback?.onSubscribe(font)
      }
      target.cleanUp()
    } catch (t: Throwable) {
      synchronized(target.lock) {
        target.callback?.onError(t)
      }
      target.cleanUp()
    }
  }

  private fun refreshCalendarPages(fragment: CalendarFragment) {
    // A null adapter or fragment list skips the adapter reset, but refreshPages still runs.
    val monthFragment = fragment.pagerAdapter?.fragments?.get(
      (fragment.binding.closeButton as CustomViewPager).currentItem
    )
    monthFragment?.run { (binding.eventView as RecyclerView).adapter = mListEventAdapter }
    CalendarFragment.refreshPages(fragment, false, 7)
  }

  private fun refreshSwitchState(select: CustomItemSelect) {

    // A missing pass code reads as "", so the switch is checked only when a non-empty code is
    // stored.
    val passCode = PrefsStore(select.context)
      .getPreference(
        "KEY_SETTING_PASS_CODE",
        String::class.java,
        null
      ) as String?
      ?: ""

    select.setCheckedSwitchButton(passCode.isNotEmpty())
  }

  private fun setupSwipeAfterLayout(fragment: SettingsFragment) {

    // binding21 is used only while the fragment has a view.
    if (fragment.view != null) {
      fragment.binding21.swipeLayout.setSwipeCallBack(
        callback = PassCodeToggleHandler(
          owner = fragment
        )
      )
    }
  }

  private fun dismissTargetDialog(dialog: Dialog?) {
    dialog?.dismiss()
  }

  private fun showRestoredMessage(f: BackupRestoreFragment) {
    // A fragment with no activity shows nothing.
    val activity = f.activity ?: return

    showMessageDialog(
      activity = activity,
      positiveText = f.getString(R.string.strf_ok),
      message = f.getString(R.string.strf_data_backup_successfully),
      listener = UnitCallbackSingleton.instance
    )
  }

  private fun showSearchSheet(sheet: SearchBottomSheetFragment) {
    sheet.isReady = true
  }

  private fun setupTemplateHistoryAdapter(fragment: TemplateHistoryFragment) {
    fragment.binding.listView.adapter = fragment.adapter
  }

  private fun finishCalendarRecreateUi(activity: BaseCalendarActivity) {
    // refreshAllowed is cleared before onLayoutReset runs.
    CalendarProvider.refreshAllowed = false
    activity.onLayoutReset()
  }

}

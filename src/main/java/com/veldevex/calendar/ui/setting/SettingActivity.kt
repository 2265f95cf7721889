/*
 * Builds the settings screen: it themes the item list, links each row to another screen, a store
 * page or a billing action, and shows or hides ad-related rows according to a cached ads state.
 * onCreate runs the setup in a fixed order (views, ads, click handlers, labels). initAds must come
 * before any click that uses mBillingUtils. Billing results come back through the
 * BillingUtils.BillingCallback overrides. Those overrides save the state to shared preferences and
 * redraw through setUIWithAds, which setThemeColor also calls, so every path shows the ad rows the
 * same way.
 */
package com.veldevex.calendar.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.children
import com.veldevex.calendar.R
import com.veldevex.calendar.common.BillingUtils
import com.veldevex.calendar.common.RemovedAdsState
import com.veldevex.calendar.common.Utils
import com.veldevex.calendar.common.showAlert
import com.veldevex.calendar.common.showConfirmDialog
import com.veldevex.calendar.ui.BaseActivity
import com.veldevex.calendar.ui.MainActivity
import com.veldevex.calendar.ui.calendar.ListCalendarActivity
import com.veldevex.calendar.utils.app.EventTitle
import com.veldevex.calendar.utils.app.LogEventHelper
import com.veldevex.calendar.utils.app.ThemeColorApp
import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

open class SettingActivity : BaseActivity(), BillingUtils.BillingCallback {

    private var mIsLanguageChanged: Boolean = false
    /**
     * Assigned only in initAds. Both the billing click handlers and onDestroy read it, so initAds
     * must run in onCreate before either can fire.
     */
    lateinit var mBillingUtils: BillingUtils

    companion object {
        /**
         * Shared-preferences key for the last known RemovedAdsState value, stored as an Int. It is
         * written in onPurchaseState and read in setThemeColor and initAds.
         */
        private const val KEY_REMOVED_ADS_STATE = "KEY_REMOVED_ADS_STATE"
    }

    /**
     * Colors the container, then walks only its direct children plus one nested level. Views are
     * chosen by type: CustomItemSelect rows theme themselves; TextView headers take the tinted
     * background and text color; grouping LinearLayouts take the main background, and any child
     * that is not a row becomes a divider line; any other view is treated as a divider. Lookups
     * use safe calls, so missing views are skipped rather than thrown on.
     */
    override fun setThemeColor() {
        super.setThemeColor()
        val themeColorModel = mThemeColorModel

        findViewById<LinearLayout>(R.id.ll_settings)?.let {
            it.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        }

        findViewById<LinearLayout>(R.id.layoutContainItemSetting)?.let {
            it.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
        }

        findViewById<LinearLayout>(R.id.layoutContainItemSetting)?.children?.forEach { itemView ->
            when (itemView) {
                is CustomItemSelect -> {
                    itemView.applyTheme(themeColorModel)
                }

                is TextView -> {
                    itemView.setBackgroundColor(themeColorModel.commonColor.backgroundTint)
                    itemView.setTextColor(themeColorModel.commonColor.textColorTint)
                }

                is LinearLayout -> {
                    itemView.setBackgroundColor(themeColorModel.commonColor.backgroundMain)
                    itemView.children.forEach { subItem ->
                        when (subItem) {
                            is CustomItemSelect -> {
                                subItem.applyTheme(themeColorModel)
                            }

                            else -> {
                                subItem.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                            }
                        }
                    }
                }

                else -> {
                    itemView.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                    itemView.findViewById<View>(R.id.dividerItem)?.let {
                        it.setBackgroundColor(themeColorModel.commonColor.commonDivideLinesColor)
                    }
                }
            }
        }
        // The ad rows are redrawn here too, because theming can reset their look. If nothing is
        // stored yet, the value falls back to NOT_CHECK, which setUIWithAds treats as not
        // purchased.
        val removedAdsState = SharedPrefsImpl(this).get(KEY_REMOVED_ADS_STATE, Int::class.java)
            ?: RemovedAdsState.NOT_CHECK.value
        setUIWithAds(removedAdsState)
    }

    /**
     * An empty stored pass code means the lock is off, and the "off" branch in initEvents writes
     * exactly that. Because onResume calls this again, a user who turns the switch on and then
     * leaves SettingPassCodeActivity without saving sees it flip back to off.
     */
    private fun initPassCode() {
        val passCode = SharedPrefsImpl(this).get("KEY_SETTING_PASS_CODE", String::class.java) ?: ""
        findViewById<CustomItemSelect>(R.id.ciSettingPassCode)!!.findViewById<Switch>(R.id.swEnabled)!!
            .apply {
                isChecked = passCode.isNotEmpty()
            }
    }

    /**
     * Only an unknown state (NOT_CHECK) opens a billing connection. Its answer arrives later in
     * onPurchaseState, which saves it, so later launches redraw from the cached value without
     * connecting.
     */
    private fun initAds() {
        mBillingUtils = BillingUtils(this, this)
        val removedAdsState =
            SharedPrefsImpl(this).get(KEY_REMOVED_ADS_STATE, Int::class.java) ?: RemovedAdsState.NOT_CHECK.value

        if (removedAdsState == RemovedAdsState.NOT_CHECK.value) {
            mBillingUtils.connect(2)
        } else {
            setUIWithAds(removedAdsState)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)

        // Logs the first-open analytics event only while the flag is missing or false. The flag is
        // then set to true unconditionally, so the event fires once until the preferences are
        // cleared.
        if (SharedPrefsImpl(this).get(
                "KEY_SCREEN_SETTING_FT",
                Boolean::class.java
            ) == null || SharedPrefsImpl(this).get(
                "KEY_SCREEN_SETTING_FT",
                Boolean::class.java
            ) == false
        ) {
            LogEventHelper(this).logEventFireBase(EventTitle.open_setting_sc_ft)
        }
        SharedPrefsImpl(this).put("KEY_SCREEN_SETTING_FT", true)
        // Set when this screen is opened after a language change. onBackPressed reads it to
        // rebuild the app instead of just closing this screen.
        mIsLanguageChanged = intent.getBooleanExtra("EXTRAS_LANGUAGE_CHANGE", false)
        initViews()
        initAds()
        initEvents()
        initSettingValue()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.rightAction)!!.visibility = View.VISIBLE
        val sItem27 = findViewById<CustomItemSelect>(R.id.item27)!!
        // item27 starts in the same state setUIWithAds gives it when restore is not available,
        // until the ads state is known.
        sItem27.updateState(false, true)
        initPassCode()
    }

    private fun initEvents() {

        // Turning the switch on opens pass-code creation and stores nothing yet. Turning it off
        // clears the stored code, which disables the lock.
        findViewById<CustomItemSelect>(R.id.ciSettingPassCode)!!.setSwipeCallBack {
            if (it) {
                val editPassCodeIntent = Intent(this, SettingPassCodeActivity::class.java)
                editPassCodeIntent.putExtra("GO_TO_SCREEN_NAME", "CreatePassCode")
                startActivity(editPassCodeIntent)
            } else {
                SharedPrefsImpl(this).put("KEY_SETTING_PASS_CODE", "")
            }
        }

        findViewById<CustomItemSelect>(R.id.cvHelpFAQ)!!.setOnItemClick {
            val intentMailHelp = Intent(this, CommonWebViewActivity::class.java)
            intentMailHelp.putExtra("GO_TO_SCREEN_NAME", "HelpFAQ")
            startActivity(intentMailHelp)
        }

        // The toolbar action shown in initViews opens the same help page as the help row.
        findViewById<TextView>(R.id.rightAction)!!.setOnClickListener {
            val intentMailHelp = Intent(this, CommonWebViewActivity::class.java)
            intentMailHelp.putExtra("GO_TO_SCREEN_NAME", "HelpFAQ")
            startActivity(intentMailHelp)
        }

        findViewById<CustomItemSelect>(R.id.item1)!!.setOnItemClick {
            // If no price has been cached, the empty string is inserted into the confirmation
            // text.
            val price = SharedPrefsImpl(this).get("KEY_PRICE_ADS", String::class.java) ?: ""
            val content = String.format(getString(R.string.cs01ConfirmRemoveAds), price)
            showConfirmDialog(
                title = null,
                message = content,
                positiveBtnStr = getString(R.string.cs01RemoveAdsButtonTitle),
                negativeBtnStr = getString(R.string.cs01CancelRemoveAdsButtonTitle),
                callbackPositive = {
                    mBillingUtils.connect(3)
                    LogEventHelper(this).logEventFireBase(EventTitle.press_remove_ads)
                }
            )
        }

        findViewById<CustomItemSelect>(R.id.item3)!!.setOnItemClick {
            startActivity(Intent(this, ThemeColorSettingActivity::class.java))
        }

        // One Intent is shared by both calendar rows. Each click overwrites GO_TO_SCREEN_NAME
        // before starting it, so only the latest choice is carried.
        val listCalendarActivity = Intent(this, ListCalendarActivity::class.java)

        findViewById<CustomItemSelect>(R.id.item6)!!.setOnItemClick {
            listCalendarActivity.putExtra("GO_TO_SCREEN_NAME", "DisplayCalendarSettings")
            startActivity(listCalendarActivity)
        }

        findViewById<CustomItemSelect>(R.id.item7)!!.setOnItemClick {
            listCalendarActivity.putExtra("GO_TO_SCREEN_NAME", "AddEditCalendar")
            startActivity(listCalendarActivity)
        }

        findViewById<CustomItemSelect>(R.id.ctDetailSettings)!!.setOnItemClick {
            startActivity(Intent(this, CS01SettingDetailActivity::class.java))
        }

        findViewById<CustomItemSelect>(R.id.ciAppInformation)!!.setOnItemClick {
            startActivity(Intent(this, CS01AppInformationActivity::class.java))
        }

        findViewById<CustomItemSelect>(R.id.item26)!!.setOnItemClick {
            startActivity(Intent(this, LanguageActivity::class.java))
        }

        findViewById<CustomItemSelect>(R.id.item27)!!.setOnItemClick {
            // This row connects with argument 1. The connection in initAds uses 2 and the
            // remove-ads confirmation uses 3. Restore results come back in onRestoreSuccess or
            // onRestoreFail.
            mBillingUtils.connect(1)
        }

        findViewById<CustomItemSelect>(R.id.item28)!!.setOnItemClick {
            startActivity(Intent(this, BackUpRestoreActivity::class.java))
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleDiary)!!.setOnItemClick {
            // Each of these rows opens the store listing for another app, identified by its
            // package name.
            Utils.openAppPlayStore(this, "com.komorebi.diary")
        }

        findViewById<CustomItemSelect>(R.id.cvSmartDiet)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.smartdiet")
        }

        findViewById<CustomItemSelect>(R.id.cvMoneyNote)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.kakeibo")
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleMemo)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.memo")
        }

        findViewById<CustomItemSelect>(R.id.cvShoppingList)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.shoppinglist")
        }

        findViewById<CustomItemSelect>(R.id.cvQRCode)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.qr")
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleTodo)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.simpletodo")
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleMultiTodo)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.multitodo")
        }

        findViewById<CustomItemSelect>(R.id.cvMyCalendar)!!.setOnItemClick {
            Utils.openAppPlayStore(this, "com.komorebi.minimal.calendar")
        }
    }

    private fun initSettingValue() {
        // The footer joins a localized label, a space and a fixed version text.
        findViewById<TextView>(R.id.appVersion)!!.text =
            getString(R.string.cs01SettingFooterLabelLabel) + " 4.9.4"


        findViewById<CustomItemSelect>(R.id.cvSimpleDiary)!!.let {
            // Each promoted app's title is its name label followed directly by a shared suffix
            // label, with no separator added.
            val titleDiary = getString(R.string.simpleDiary) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(titleDiary)
        }

        findViewById<CustomItemSelect>(R.id.cvSmartDiet)!!.let {
            val titleDiet = getString(R.string.SmartDietAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(titleDiet)
        }

        findViewById<CustomItemSelect>(R.id.cvMoneyNote)!!.let {
            val titleKakeibo = getString(R.string.cs01KakeiboAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(titleKakeibo)
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleMemo)!!.let {
            val title = getString(R.string.cs01SimpleMemoAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }

        findViewById<CustomItemSelect>(R.id.cvShoppingList)!!.let {
            val title = getString(R.string.cs01ShoppingListAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }

        findViewById<CustomItemSelect>(R.id.cvQRCode)!!.let {
            val title = getString(R.string.cs01QRAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleTodo)!!.let {
            val title = getString(R.string.cs01ToDoAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }

        findViewById<CustomItemSelect>(R.id.cvSimpleMultiTodo)!!.let {
            val title = getString(R.string.cs01MultiToDoAppNameLabel) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }

        findViewById<CustomItemSelect>(R.id.cvMyCalendar)!!.let {
            val title = getString(R.string.my_calendar_app_name_label) + getString(R.string.cs01ADAppNameLabel)
            it.setTitle(title)
        }
    }

    /**
     * Closes the billing connection opened in initAds. This needs mBillingUtils to have been
     * assigned.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBillingUtils.endConnection()
    }


    override fun onResume() {
        super.onResume()
        // The stored theme is used as an index into ThemeColorApp.values() and defaults to 0, the
        // first entry. It must be a valid index or the lookup throws. The label is refreshed on
        // resume so a change made in ThemeColorSettingActivity shows when the user returns.
        val theme = SharedPrefsImpl(this).get("KEY_THEME_COLOR", Int::class.java) ?: 0
        findViewById<CustomItemSelect>(R.id.item3)!!.findViewById<TextView>(R.id.tvValue)!!.apply {
            text = getString(ThemeColorApp.values()[theme].themeName)
        }
        initPassCode()
    }

    /**
     * Saves the state first, so the next launch can skip the billing connection, then redraws the
     * rows.
     */
    override fun onPurchaseState(state: RemovedAdsState) {
        SharedPrefsImpl(this).put(KEY_REMOVED_ADS_STATE, state.value)
        setUIWithAds(state.value)
    }

    override fun onRestoreSuccess() {
        showAlert(getString(R.string.NoticeTitle), getString(R.string.restoreIAPDone))
    }

    override fun onRestoreFail() {
        showAlert(getString(R.string.NoticeTitle), getString(R.string.restoreIAPFail))
    }

    /**
     * Purchased hides the promoted-apps block and its header, and puts both the remove-ads row and
     * the restore row into updateState(false, true). Any other value shows the block and sets the
     * remove-ads row to (true, true). The restore row gets (true, true) only for
     * CHECKED_CAN_RESTORED. For example, NOT_CHECK takes the else branch and leaves the restore
     * row at (false, true).
     */
    private fun setUIWithAds(removedAdsState: Int) {
        when (removedAdsState) {
            RemovedAdsState.CHECKED_PURCHASED.value -> {
                findViewById<LinearLayout>(R.id.layout_apps)?.visibility = View.GONE
                findViewById<TextView>(R.id.apps_series_header)?.visibility = View.GONE
                findViewById<CustomItemSelect>(R.id.item1)?.updateState(false, true)
                findViewById<CustomItemSelect>(R.id.item27)?.updateState(false, true)
            }
            else -> {
                findViewById<LinearLayout>(R.id.layout_apps)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.apps_series_header)?.visibility = View.VISIBLE
                findViewById<CustomItemSelect>(R.id.item1)?.updateState(true, true)
                if (removedAdsState == RemovedAdsState.CHECKED_CAN_RESTORED.value) {
                    findViewById<CustomItemSelect>(R.id.item27)?.updateState(true, true)
                } else {
                    findViewById<CustomItemSelect>(R.id.item27)?.updateState(false, true)
                }
            }
        }

    }

    /**
     * After a language change, MainActivity is started in a fresh task that clears the old one, so
     * every screen is rebuilt with the new locale. The zero animation ids make the switch appear
     * instant. Otherwise back behaves normally.
     */
    override fun onBackPressed() {
        if (mIsLanguageChanged) {
            val context = this
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(
                intent,
                ActivityOptionsCompat.makeCustomAnimation(context, 0, 0).toBundle()
            )
        } else {
            super.onBackPressed()
        }
    }
}

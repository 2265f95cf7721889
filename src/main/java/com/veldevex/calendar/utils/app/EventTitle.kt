/*
 * Defines a fixed set of event keys as enum constants and answers two questions about a key
 * string: whether it belongs to the one-time set, and whether a true flag is stored for it in
 * shared preferences. Both methods take the key as a String, so callers pass a constant's name
 * rather than the constant itself. This file only reads the stored flags and never writes them.
 */
package com.veldevex.calendar.utils.app

import android.content.Context

import com.veldevex.calendar.utils.shareprf.SharedPrefsImpl

enum class EventTitle {
    press_remove_ads,
    purchase_remove_ads_success,
    open_input_event_sc_ft,
    input_first_event,
    open_input_template_sc_ft,
    input_first_template,
    open_displayed_calendar_settings_sc_ft,
    open_edit_calendar_sc_ft,
    open_setting_sc_ft,
    open_help_sc_ft,
    open_change_app_icon_sc_ft,
    open_change_theme_sc_ft,
    input_five_events,
    open_help_page,
    finish_tutorial,
    xsmall_bold_font_in_tutorial,
    small_bold_font_in_tutorial,
    medium_bold_font_in_tutorial,
    large_bold_font_in_tutorial,
    xlarge_bold_font_in_tutorial,
    xsmall_lighter_font_in_tutorial,
    small_lighter_font_in_tutorial,
    medium_lighter_font_in_tutorial,
    large_lighter_font_in_tutorial,
    xlarge_lighter_font_in_tutorial,
    all_ads_is_show,
    icon_bagde_none,
    icon_bagde_today,
    turn_on_passcode_lock,
    xsmall_bold_font_in_setting,
    small_bold_font_in_setting,
    medium_bold_font_in_setting,
    large_bold_font_in_setting,
    xlarge_bold_font_in_setting,
    xsmall_lighter_font_in_setting,
    small_lighter_font_in_setting,
    medium_lighter_font_in_setting,
    large_lighter_font_in_setting,
    xlarge_lighter_font_in_setting,
    show_enter_a_title_dialog,
    ad_click,
    no_permission_of_calendar;

    /**
     * The receiver constant is not consulted; the result depends only on key. Every constant
     * except the twenty font-size entries returns true here, and any string that is not a constant
     * name returns false.
     */
    fun isOneTimeEventLog(key: String): Boolean {
        return when (key) {
            // An enum constant's toString without an override is its declared name, so ad_click
            // matches the string "ad_click".
            open_change_theme_sc_ft.toString(),
            open_change_app_icon_sc_ft.toString(),
            input_five_events.toString(),
            open_setting_sc_ft.toString(),
            ad_click.toString(),
            purchase_remove_ads_success.toString(),
            show_enter_a_title_dialog.toString(),
            open_help_sc_ft.toString(),
            open_input_template_sc_ft.toString(),
            icon_bagde_today.toString(),
            open_edit_calendar_sc_ft.toString(),
            press_remove_ads.toString(),
            icon_bagde_none.toString(),
            open_input_event_sc_ft.toString(),
            open_help_page.toString(),
            finish_tutorial.toString(),
            all_ads_is_show.toString(),
            input_first_event.toString(),
            no_permission_of_calendar.toString(),
            input_first_template.toString(),
            open_displayed_calendar_settings_sc_ft.toString(),
            turn_on_passcode_lock.toString(),
            -> true
            else -> false
        }
    }
    /**
     * Reads a Boolean stored under the key eventType. A null result, such as for a key that was
     * never stored, counts as false.
     */
    fun eventHasBeenLogged(mContext: Context, eventType: String): Boolean {
        return SharedPrefsImpl(mContext).get<Boolean>(eventType,
            Boolean::class.java) ?: false
    }
}

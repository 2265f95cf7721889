/*
 * Declares 42 constants with no fields, so each one is known only by its name and ordinal.
 * Ordinals follow the order written, so inserting a constant in the middle shifts every ordinal
 * after it.
 */
package com.veldevex.calendar.utils.app;

public enum AnalyticsEvent {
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
    /**
     * Ten tutorial font constants, sizes xsmall to xlarge with bold before lighter, are mirrored
     * by ten settings constants in the same order.
     */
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
    no_permission_of_calendar
}

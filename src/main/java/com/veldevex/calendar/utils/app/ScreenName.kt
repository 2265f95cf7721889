/*
 * Names the app's screens as plain constants that carry no data, so code can refer to a screen by
 * its constant or by its name string.
 */
package com.veldevex.calendar.utils.app

enum class ScreenName {
    DisplayCalendarSettings,
    AddEditCalendar,
    OrderCalendar,
    ListCalendarForSelectCalendar,
    SelectDefaultCalendar,
    EditTemplateEvent,
    AddEvent,
    EditEvent,
    CopyEvent,
    AddTemplates,
    EditTemplates,
    PrivacyPolicyTerm,
    Term,
    HelpFAQ,
    TemplateHistory,
    PastSchedule,
    CreateEventFromTemplate,
    CreatePassCode,
    ConfirmPassCode,
    EnterPassWhenOpenApp,
    EnterAgainWhenPassError,
    SearchEvent,
    Setting
}

package com.veldevex.calendar.utils.app;

/**
 * Twenty-four screen identifiers with no fields, known only by name and ordinal. ScreenSwitchMap
 * gives labels only to the four passcode screens, CreatePassCode through EnterAgainWhenPassError.
 */
public enum ScreenName {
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
    Setting,
    BackupRestore
}

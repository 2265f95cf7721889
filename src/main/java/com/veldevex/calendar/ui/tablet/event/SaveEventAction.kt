/*
 * Saves the form according to goToScreen. New and copied events insert a base record plus one
 * record for each entry from expandToDays, replace reminders for every saved id, and can also
 * store the form as a template. Edits either open a choice dialog for recurring events or update
 * the calendar provider row directly. The template screens insert or update a TemplatesEntity in
 * the view model's scope. Each finished path ends with onCloseRequested and then navigateBack; the
 * save-error and recurring-edit paths keep the screen open.
 */
package com.veldevex.calendar.ui.tablet.event

import app.analytics.AnalyticsTracker
import android.content.ContentUris
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.viewModelScope
import androidx.appcompat.app.AlertDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.veldevex.calendar.R
import com.veldevex.calendar.common.ButtonClickListener
import com.veldevex.calendar.common.DialogOptionClickListener
import com.veldevex.calendar.common.UnitCallbackSingleton
import com.veldevex.calendar.common.applyMessageTextSize
import com.veldevex.calendar.common.setDialogWidthWide
import com.veldevex.calendar.common.showMessageDialog
import com.veldevex.calendar.ui.CalendarProvider
import com.veldevex.calendar.utils.app.AnalyticsEvent
import com.veldevex.calendar.utils.app.ScreenName
import kotlinx.coroutines.launch
import navigation.navigateBack
import app.prefs.PrefsStore

class SaveEventAction(private val owner: CreateEventFragment) : () -> Unit {
    override fun invoke() {
        when (owner.goToScreen) {
            ScreenName.AddEvent, ScreenName.CopyEvent -> {
                val context = owner.requireContext()
                val analytics = FirebaseAnalytics.getInstance(context)
                // Only a stored true allows the fifth-event log; null or false suppresses it.
                val isShareAnalytics = PrefsStore(context).getValue(
                    "KEY_SHARE_ANALYTICS",
                    Boolean::class.java,
                    null
                )
                val index = PrefsStore(context).getValue(
                    "KEY_COUNT_FIVE_EVENT",
                    Int::class.java,
                    null
                ) ?: 0
                // Counts saves from 0 up to 4 and then stops incrementing. The first save reads 0
                // and writes 1, the fifth reads 4 and logs input_five_events, and every later save
                // also reads 4.
                if (index < 4) {
                    PrefsStore(context).putValue(index + 1, "KEY_COUNT_FIVE_EVENT")
                } else if (index == 4) {
                    val bundle = Bundle()
                    if (isShareAnalytics == true) analytics.logEvent("input_five_events", bundle)
                }
                val baseRecord = owner.buildEventModel(null, false)
                val savedIds = mutableListOf<String>()
                // insertEvent returns an id or null; a null repository or a null id adds nothing
                // to savedIds.
                owner.reminderRepository?.insertEvent(baseRecord)?.let { savedIds.add(it) }
                for (expanded in owner.expandToDays(baseRecord)) {
                    owner.reminderRepository?.insertEvent(expanded)?.let { savedIds.add(it) }
                }
                // An empty list means neither the base record nor any expanded record was saved,
                // so an error dialog is shown and the screen stays open.
                if (savedIds.isEmpty()) {
                    showMessageDialog(
                        context,
                        null,
                        owner.getString(R.string.error_save),
                        UnitCallbackSingleton.VARIANT_0
                    )
                    return
                }
                // Reminders are replaced for every saved record, base and expanded alike.
                savedIds.forEach { owner.replaceReminders(it.toLong()) }
                // When enabled is set, the same form is also stored as a template with
                // setShowHistory and setShowTemplatesList applied.
                if (owner.enabled) {
                    val template = owner.buildTemplateEntity(null).apply {
                        setShowHistory()
                        setShowTemplatesList()
                    }
                    val vm = owner.viewModel
                    // launch returns at once, so the insert may still be running when navigateBack
                    // is called.
                    vm?.viewModelScope?.launch { vm.insertTemplate(template) }
                }
                // The first-event log fires only while isFirstEventLogged is false;
                // KEY_LOG_FIRST_EVENT is then written as true on every save.
                if (!owner.isFirstEventLogged) {
                    AnalyticsTracker(owner.requireContext()).logEvent(AnalyticsEvent.input_first_event)
                }
                owner.settingsStore?.putValue(true, "KEY_LOG_FIRST_EVENT")
                owner.updateAlertVisibility()
                owner.onCloseRequested()
                owner.navigateBack()
            }

            ScreenName.EditEvent -> {
                // exDate is carried over from the stored event, or set to empty when there is
                // none, so excluded instances stay in the updated model.
                val updatedModel = owner.buildEventModel(owner.objectEvent, false)
                    .copy(exDate = owner.objectEvent?.exDate ?: "")
                // Recurring events go through a choice dialog; RepeatToggleHandler does the update
                // after OK, so nothing is saved or dismissed in this branch.
                if (!owner.objectEvent?.rRules.isNullOrEmpty()) {
                    // Without a context the method returns without saving or closing.
                    val context = owner.context ?: return
                    // The dialog's OK listener gets this handler, built from updatedModel,
                    // together with radioGroup.
                    val onConfirm = RepeatToggleHandler(updatedModel, owner)
                    val builder = AlertDialog.Builder(context, R.style.AlertDialogCustom)
                    val dialogLayout =
                        View.inflate(context, R.layout.dialog_delete_selection, null)
                    val radioGroup = dialogLayout.findViewById<RadioGroup>(R.id.radio_group)!!
                    builder.setView(dialogLayout)
                    builder.setPositiveButton(
                        R.string.ok,
                        DialogOptionClickListener(onConfirm, radioGroup, 0)
                    )
                    builder.setNegativeButton(R.string.cancel, ButtonClickListener(1))
                    val dialog = builder.create()
                    applyMessageTextSize(dialog)
                    dialog.show()
                    setDialogWidthWide(dialog)
                } else {
                    // The provider row is updated only when the repository exists and reports
                    // calendar permissions. Otherwise the update is skipped, but reminders and
                    // navigation still run.
                    owner.reminderRepository?.takeIf { it.hasCalendarPermissions() }?.let { repository ->
                        val contentValues = CalendarProvider.toContentValues(updatedModel)
                        // A null idEvent leaves uri null, so no update is issued.
                        val uri = updatedModel.idEvent?.let { eventId ->
                            ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI,
                                eventId.toLong()
                            )
                        }
                        uri?.let { eventUri ->
                            repository.context.contentResolver.update(eventUri, contentValues, null, null)
                        }
                    }
                    // Scheduling starts with the edited event's own id and adds the id of each
                    // newly inserted expanded record.
                    val idsToSchedule = mutableListOf(updatedModel.idEvent)
                    owner.expandToDays(updatedModel).forEach { expanded ->
                        owner.reminderRepository?.insertEvent(expanded)?.let { idsToSchedule.add(it.toLong()) }
                    }
                    idsToSchedule.forEach { owner.replaceReminders(it) }
                    owner.onCloseRequested()
                    owner.navigateBack()
                }
            }

            ScreenName.EditTemplates -> {
                val vm = owner.viewModel
                val entity = owner.buildTemplateEntity(owner.editingTemplate)
                // updateTemplate runs in the view model's scope while the screen closes at once.
                vm?.viewModelScope?.launch { vm.updateTemplate(entity) }
                owner.onCloseRequested()
                owner.navigateBack()
            }

            ScreenName.AddTemplates -> {
                val vm = owner.viewModel
                val entity = owner.buildTemplateEntity(null)
                vm?.viewModelScope?.launch { vm.insertTemplate(entity) }
                // As on the event path, this logs only while isFirstTemplateLogged is false and
                // then stores KEY_LOG_FIRST_TEMPLATES as true.
                if (!owner.isFirstTemplateLogged) {
                    AnalyticsTracker(owner.requireContext()).logEvent(AnalyticsEvent.input_first_template)
                }
                owner.settingsStore?.putValue(true, "KEY_LOG_FIRST_TEMPLATES")
                owner.onCloseRequested()
                owner.navigateBack()
            }

            else -> {
                // Any other screen closes without saving.
                owner.onCloseRequested()
                owner.navigateBack()
            }
        }
    }
}

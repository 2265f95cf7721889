/*
 * Applies a template chosen elsewhere. It reads a TemplatesEntity under TEMPLATES, getting null
 * when the entry is missing or of another type, applies its times, clears enabled and isCreating,
 * and then loads the template into the event UI.
 */
package com.veldevex.calendar.ui.tablet.event

import android.os.Bundle
import android.os.Parcelable
import com.veldevex.calendar.data.database.TemplatesEntity
import com.veldevex.calendar.utils.app.ScreenName

class TemplatesResultListener(private val owner: CreateEventFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val template = bundle.getParcelable<Parcelable>("TEMPLATES") as? TemplatesEntity
        // Every branch makes the same applyTemplateTimes call.
        when (owner.goToScreen) {
            ScreenName.AddTemplates -> owner.applyTemplateTimes(template)
            ScreenName.EditTemplates -> owner.applyTemplateTimes(template)
            else -> owner.applyTemplateTimes(template)
        }
        owner.enabled = false
        owner.isCreating = false
        owner.setTemplateModelToEventUi(template, true)
    }
}

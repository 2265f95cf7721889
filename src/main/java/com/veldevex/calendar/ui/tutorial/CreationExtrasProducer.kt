package com.veldevex.calendar.ui.tutorial

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val activity: ComponentActivity) : () -> CreationExtras {
    // No custom producer is supplied, so the activity's default extras are used
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {
        // extrasProducer is always null, so this yields null and the fallback below always
        // supplies the result.
        var extras: CreationExtras? = this.extrasProducer?.invoke()

        if (extras == null) {
            extras = activity.defaultViewModelCreationExtras
        }

        return extras
    }
}

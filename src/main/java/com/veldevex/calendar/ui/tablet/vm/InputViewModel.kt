/*
 * Declares an empty ViewModel with no state or behaviour of its own.
 */
package com.veldevex.calendar.ui.tablet.vm

import androidx.lifecycle.ViewModel

class InputViewModel : ViewModel() {
}

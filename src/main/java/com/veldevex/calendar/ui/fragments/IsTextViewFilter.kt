/*
 * Predicate that accepts a view only if it is a TextView or a subclass of one.
 */
package com.veldevex.calendar.ui.fragments

import android.view.View
import android.widget.TextView

val IsTextViewFilter : (View) -> Boolean = { it is TextView }

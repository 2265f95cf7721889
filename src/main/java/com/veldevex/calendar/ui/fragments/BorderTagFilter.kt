/*
 * Predicate that matches any view whose tag equals the string "border".
 */
package com.veldevex.calendar.ui.fragments

import android.view.View

val BorderTagFilter: (View) -> Boolean = { it.tag == "border" }

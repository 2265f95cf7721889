/*
 * A no-argument lambda that does nothing and returns Unit.
 */
package com.veldevex.calendar.ui.fragments

val EmptyOrientationCallback  = {

}

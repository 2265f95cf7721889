/*
 * Serializable price plan details where every field has a default, so fields absent from the input
 * decode to those defaults.
 */
package com.veldevex.calendar.models

import kotlinx.serialization.Serializable

@Serializable
data class PricePlanData(
    val price : Double = 0.0,
    val formattedPrice : String = "",
    val currencyCode : String = "",
    val freeTrialDay: Int = 0,
    val offerIdToken : String = ""
)

package com.veldevex.calendar.common

/** The remove-ads purchase state, under the name that BillingUtils and its screen use. */
typealias RemovedAdsState = PurchaseCheckState

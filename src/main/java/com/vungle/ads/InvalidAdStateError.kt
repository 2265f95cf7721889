package com.vungle.ads

import com.vungle.ads.internal.protos.ErrorCode

/**
 * An [InvalidAdStateError] is reported when an ad is in an invalid state.
 */
internal class InvalidAdStateError(
    code: Int = 10042,
    vungleError: ErrorCode? = null,
    errorMessage: String = "Ad state is invalid",
    referenceId: String? = null,
    creativeId: String? = null,
    placementId: String? = null,
) :
    BaseError(
        code = code,
        vungleError = vungleError,
        errorMessage = errorMessage,
        placementId = placementId,
        referenceId = referenceId,
        creativeId = creativeId
    )

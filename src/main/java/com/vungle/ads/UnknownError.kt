package com.vungle.ads

import com.vungle.ads.internal.protos.ErrorCode

/**
 * An [UnknownError] is reported when an unknown error has occurred.
 */
internal class UnknownError(errorMessage: String) :
    BaseError(
        code = 10048,
        vungleError = ErrorCode.UNKNOWN_ERROR,
        errorMessage = errorMessage,
    )

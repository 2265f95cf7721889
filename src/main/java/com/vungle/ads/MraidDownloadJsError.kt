/*
 * Error with fixed code 130 and MRAID_DOWNLOAD_JS_ERROR, where only the message varies.
 */
package com.vungle.ads

import com.vungle.ads.internal.protos.ErrorCode

internal class MraidDownloadJsError(
    errorMessage: String? = null,
) :
    BaseError(code = 130, vungleError = ErrorCode.MRAID_DOWNLOAD_JS_ERROR, errorMessage = errorMessage)

/*
 * Error whose equality compares only the code, so instances with different messages still match.
 * Its hash is constant for the class, which stays consistent with that.
 */
package com.vungle.ads

internal class InternalError(
    code: Int,
    errorMessage: String? = null,
) : BaseError(code = code, errorMessage = errorMessage) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        return this.code == (other as InternalError).code
    }

    override fun hashCode(): Int {
        return InternalError::class.java.hashCode()
    }
}

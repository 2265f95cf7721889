/*
 * Provides four shared no-argument callbacks that do nothing when invoked. Each companion instance
 * has its own variant number, but every branch of invoke is empty, so the variant never changes
 * the result.
 */
package com.veldevex.calendar.common

import kotlin.jvm.internal.Lambda

class UnitCallbackSingleton(
    arity: Int,
    val variant: Int
) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke(): Unit {
        when(variant) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> {}
        }
    }

    companion object {
        @JvmField
        val VARIANT_0 = UnitCallbackSingleton(0, 0)
        @JvmField
        val VARIANT_1 = UnitCallbackSingleton(0, 1)
        @JvmField
        val VARIANT_2 = UnitCallbackSingleton(0, 2)
        @JvmField
        val VARIANT_3 = UnitCallbackSingleton(0, 3)
    }
}

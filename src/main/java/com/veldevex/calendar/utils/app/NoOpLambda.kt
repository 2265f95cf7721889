/*
 * A shared ViewBinding callback that does nothing, kept in NO_OP as a static field for Java
 * callers.
 */
package com.veldevex.calendar.utils.app

import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int) : Lambda<Unit>(arity), (androidx.viewbinding.ViewBinding) -> Unit {
	override operator fun invoke(viewBinding: androidx.viewbinding.ViewBinding) {
		// No-op
	}

	companion object {
		@JvmField
		val NO_OP = NoOpLambda(1)
	}
}

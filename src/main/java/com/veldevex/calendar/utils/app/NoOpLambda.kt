package com.veldevex.calendar.utils.app

import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int) : Lambda<Unit>(arity), (y1.a_2) -> Unit {
	override operator fun invoke(viewBinding: y1.a_2) {
		// No-op
	}

	companion object {
		/**
		 * Shared instance that ignores its argument, with arity 1 for its single parameter.
		 */
		@JvmField
		val NO_OP = NoOpLambda(1)
	}
}

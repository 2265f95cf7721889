package com.veldevex.calendar.utils.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Block that collects targetFlow when it is run in a coroutine scope
fun <T> collectFlowBlockAlt(targetFlow: Flow<T>, collectBlock: (T) -> Unit): suspend CoroutineScope.() -> Unit = {
    targetFlow.collect { collectBlock(it) }
}

package com.ixmetix.fast_and_shift.presentation.screen.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Emits Unit whenever any of the flows emits, once every flow has emitted at least once.
 */
class CombinedFlow(
    private val flows: Array<Flow<Any>>,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        // The transform returns Unit. Nothing is emitted until every flow has emitted once, and an
        // empty array never emits.
        combine(*flows) { }.collect(collector = collector)
    }
}

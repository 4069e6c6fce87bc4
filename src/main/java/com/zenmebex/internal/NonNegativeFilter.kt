/*
 * Predicate passing zero and positive ints, used to stop stream reads at -1.
 */
package com.zenmebex.internal

internal object NonNegativeFilter : (Int) -> Boolean {
  private fun Int.isNonNegative(): Boolean = this >= 0
  override fun invoke(p1: Int): Boolean = p1.isNonNegative()
}

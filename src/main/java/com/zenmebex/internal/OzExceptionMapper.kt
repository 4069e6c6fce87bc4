/*
 * Maps any Throwable to an OzException that keeps its message and keeps the original as the cause.
 */
package com.zenmebex.internal

import com.zenmebex.liveness.sdk.exceptions.OzException

internal object OzExceptionMapper : (Throwable) -> OzException {
  private fun Throwable.toOzException(): OzException = OzException(this.message, this)
  override fun invoke(p1: Throwable): OzException = p1.toOzException()
}

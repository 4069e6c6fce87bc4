/*
 * Holds one session's identifiers, its index and its start time in microseconds.
 */
package com.google.firebase.sessions

internal data class SessionDetails(
  val sessionId: String,
  val firstSessionId: String,
  val sessionIndex: Int,
  val sessionStartTimestampUs: Long
)

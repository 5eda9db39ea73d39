package com.brisarel.mofang.util

/**
 * A decoded ID token: its header, its payload as JSON, and the payload's exp (seconds) and aud.
 */
data class IdTokenEntity(
    val header: HeaderEntity?,
    val payloadJson: String,
    val expTime: Long,
    val aud: String
)

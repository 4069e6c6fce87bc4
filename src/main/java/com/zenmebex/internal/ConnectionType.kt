package com.zenmebex.internal

/** The SDK keeps two server connections: the primary one and a secondary one for its logs. */
enum class ConnectionType { PRIMARY, SECONDARY }

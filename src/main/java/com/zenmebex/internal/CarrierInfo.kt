package com.zenmebex.internal

/** A SIM's network operator and carrier, as the SDK reports the device's network. */
data class CarrierInfo(val operatorName: String, val carrierName: String)

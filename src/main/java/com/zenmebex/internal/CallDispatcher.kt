package com.zenmebex.internal

/**
 * The SDK's hidden calls, chosen by the sum of the two keys. The one routed here (0), from
 * `LivenessFragment.newInstance`, requires that the SDK component in args[0] holds a loaded
 * licence before a capture screen is made; it throws LicenseException otherwise.
 */
internal object CallDispatcher {

    fun dispatch(args: Array<Any?>, first: Int, second: Int, third: Int): Any? = when (first + second) {
        0 -> (args[0] as SdkComponent).requireLicense()
        else -> throw IllegalArgumentException("no hidden call ${first + second}")
    }
}

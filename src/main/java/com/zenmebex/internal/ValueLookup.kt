/*
 * Finds the PromptItem whose key equals a given string, packaged as a shared one-argument
 * function.
 */
package com.zenmebex.internal

import kotlin.jvm.internal.Lambda

internal class ValueLookup : Lambda<PromptItem?>(1), Function1<String, PromptItem?> {

    override fun invoke(value: String): PromptItem? {
        for (item in PromptItem.values()) {
            // The first match in declaration order wins; an unmatched string returns null.
            if (item.key == value) {
                return item
            }
        }
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = ValueLookup()
    }
}

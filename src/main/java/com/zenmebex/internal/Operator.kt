/*
 * Declares comparison operators that Gson picks by JSON name, plus six Float predicates that each
 * test a value against an expected threshold.
 */
package com.zenmebex.internal

internal enum class Operator {
    ;

    /**
     * OperatorAdapter compares the JSON string token with this name to choose the entry.
     */
    abstract fun jsonName(): String

    /**
     * Each predicate takes the value first and the threshold second, so LessThan(2f, 3f) is true;
     * IEEE float rules apply, so NaN fails every predicate except NotEqual.
     */
    object NotEqual : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value != expected
    }

    object LessThan : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value < expected
    }

    object GreaterOrEqual : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value >= expected
    }

    object GreaterThan : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value > expected
    }

    object Equal : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value == expected
    }

    object LessOrEqual : (Float, Float) -> Boolean {
        override operator fun invoke(value: Float, expected: Float): Boolean = value <= expected
    }
}

/*
 * Orders two values by whether each, after a cast to C7.a_2, is a C7.a_2.a_3, and passes both
 * flags to x8.a_2.a for the result. An argument that is not a C7.a_2, including null, makes the
 * cast throw.
 */
package com.zenmebex.internal

class ResultTypeComparator : Comparator<Any?>
{
    override fun compare(p0: Any?, p1: Any?): Int {
       return x8.a_2.a((p0 as C7.a_2) is C7.a_2.a_3, (p1 as C7.a_2) is C7.a_2.a_3)
    }
}

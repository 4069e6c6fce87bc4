/*
 * Records the full generic type List<AttemptCounter> so Gson can deserialize a JSON array into
 * that list without losing the element type.
 */
package com.zenmebex.internal

import com.google.gson.reflect.TypeToken

class SecondListTypeToken internal constructor() : TypeToken<List<AttemptCounter>>()

/*
 * Records the full generic type List<KeyValueRecord> so Gson can deserialize a JSON array into
 * that list without losing the element type.
 */
package com.zenmebex.internal

import com.google.gson.reflect.TypeToken

class FirstListTypeToken internal constructor() : TypeToken<List<KeyValueRecord>>()

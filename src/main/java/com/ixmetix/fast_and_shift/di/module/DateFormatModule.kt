/*
 * Koin module that builds a new SimpleDateFormat for each request from a caller-supplied pattern
 * in the default locale, and shares one DataStore.
 */
package com.ixmetix.fast_and_shift.di.module

import datastore.DataStore
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.core.module.Module
import org.koin.dsl.module

val dateModule: Module = module {
    // DateFormat
    factory {(formatString:String)->
        SimpleDateFormat(formatString,Locale.getDefault()) }

    single { DataStore() }
}

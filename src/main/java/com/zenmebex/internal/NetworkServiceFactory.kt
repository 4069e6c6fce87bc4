package com.zenmebex.internal

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the clients of the servers that the SDK's licence names. */
object NetworkServiceFactory {
    fun createLicenseApi(url: String): LicenseApi = Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(LicenseApi::class.java)
}

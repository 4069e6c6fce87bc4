package com.zenmebex.internal

import com.zenmebex.liveness.sdk.core.LivenessSdk
import com.zenmebex.liveness.sdk.network.ServerAuthConfig
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.internal.tls.CertificateChainCleaner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the SDK server client of a connection: its headers, journal, failure listener and
 * certificate pins, and the token that it refreshes when it is about to expire.
 */
object ApiFactory {

    fun createApi(connection: ServerAuthConfig, type: ConnectionType): OzApi {
        val plain = client(connection).build()
        val token = LabeledValue(connection.accessToken.orEmpty(), connection.refreshToken, connection.expireDate)
        val authorized = client(connection)
            .addInterceptor(TokenInterceptor(retrofit(connection, plain).create(OzApi::class.java), token))
            .build()
        return retrofit(connection, authorized).create(OzApi::class.java)
    }

    private fun client(connection: ServerAuthConfig): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(LivenessSdk.getContext()))
            .addInterceptor(NetworkLogInterceptor())
            .eventListener(CallFailureListener())
        if (connection.sslPins.isNotEmpty()) {
            builder.hostnameVerifier(PinnedHostnameVerifier(connection.sslPins, CertificateChainCleaner.get(trustManager())))
        }
        return builder
    }

    private fun retrofit(connection: ServerAuthConfig, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(connection.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(getGson()))
        .build()

    private fun trustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}

/*
 * Builds, on first access to httpService, one shared Retrofit service backed by an OkHttp client
 * with 30-second connect and read timeouts that adds a session-id header to every request.
 */
package com.robot.appa.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {
    /**
     * Read by the interceptor on each request, so assigning it later affects all subsequent calls
     * without rebuilding the client.
     */
    var sessionId: String = ""
    private var serviceUrl = "https://api.appa-service.example/"

    private val okHttpClient by lazy {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor { chain ->
            val request: Request = chain.request().newBuilder()
                .addHeader("session-id", sessionId)
                .build()
            chain.proceed(request)
        }
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
        builder.build()
    }


    val httpService: HttpService by lazy {
        Retrofit.Builder().baseUrl(serviceUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(HttpService::class.java)
    }
}

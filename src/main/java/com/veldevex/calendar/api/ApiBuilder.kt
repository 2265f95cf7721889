/*
 * Builds a Retrofit ApiInterface and pairs it with an ApiCallback for a result type. Both builders
 * create the same pipeline: Gson with a JsonObject deserializer, an OkHttp client that logs full
 * bodies and follows redirects, and a cached thread pool for Retrofit callbacks. The caller's
 * action configures the callback before the service is created, and ApiBuilder returns the two
 * together.
 */
package com.veldevex.calendar.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiBuilder<TModel>(
    api: ApiInterface,
    callback: ApiCallback<TModel>
) {
    var api: ApiInterface = api
    var callback: ApiCallback<TModel> = callback

    companion object {
        /**
         * Reified TModel lets the anonymous TypeToken keep the full generic result type, type
         * arguments included.
         */
        inline fun <reified TModel> build(
            baseUrl: String,
            action: ApiCallback<TModel>.() -> Unit
        ): ApiBuilder<TModel> {
            // Retrofit callbacks run on this pool's threads, not the Android main thread, so any
            // UI work must be posted to the main thread.
            val executorServiceService = Executors.newCachedThreadPool()
            val gson = GsonBuilder()
                .registerTypeAdapter(JsonObject::class.java, Deserializer())
                .create()

            val logging = HttpLoggingInterceptor().apply {
                // BODY logs headers and full request and response bodies for every call.
                level = HttpLoggingInterceptor.Level.BODY
            }
            val okHttpClient = OkHttpClient.Builder()
                .followRedirects(true)
                .addInterceptor(logging)
                .connectTimeout(20_000, TimeUnit.MILLISECONDS)
                .readTimeout(50_000, TimeUnit.MILLISECONDS)
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(executorServiceService)
                .addConverterFactory(
                    GsonConverterFactory.create(gson)
                )
                .client(okHttpClient.build())
                .build()
            val callback = ApiCallback(object : TypeToken<TModel>() {})
            // The callback is configured before the service is created, so it is ready when the
            // ApiBuilder is returned.
            action.invoke(callback)
            val ai = retrofit.create(ApiInterface::class.java)
            return ApiBuilder(ai, callback)
        }



        /**
         * Builds exactly the same client, converter and callback as build, for the given base URL.
         */
        inline fun <reified TModel> buildServer(
            baseUrl : String,
            action: ApiCallback<TModel>.() -> Unit
        ): ApiBuilder<TModel> {
            val executorServiceService = Executors.newCachedThreadPool()
            val gson = GsonBuilder()
                .registerTypeAdapter(JsonObject::class.java, Deserializer())
                .create()

            val logging = HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BODY
            }
            val okHttpClient = OkHttpClient.Builder()
                .followRedirects(true)
                .addInterceptor(logging)
                .connectTimeout(20_000, TimeUnit.MILLISECONDS)
                .readTimeout(50_000, TimeUnit.MILLISECONDS)
            val retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(executorServiceService)
                .addConverterFactory(
                    GsonConverterFactory.create(gson)
                )
                .client(okHttpClient.build())
                .build()
            val callback = ApiCallback(object : TypeToken<TModel>() {})
            action.invoke(callback)
            val ai = retrofit.create(ApiInterface::class.java)
            return ApiBuilder(ai, callback)
        }
    }

    /**
     * Returns the parsed element as a JsonObject; Gson's asJsonObject throws if the element is not
     * an object.
     */
    class Deserializer : JsonDeserializer<JsonObject> {
        override fun deserialize(
            json: JsonElement,
            type: Type,
            context: JsonDeserializationContext
        ): JsonObject = json.asJsonObject
    }

}

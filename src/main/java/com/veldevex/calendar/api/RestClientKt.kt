/*
 * Builds a fresh Gson, OkHttp client and Retrofit instance for each holiday request. It lets the
 * caller configure the ApiCallback, then registers the call in a shared bounded queue before
 * enqueueing it. Cancelling queued calls sends them only to the finally action.
 */
@file:JvmName("RestClientKt")

package com.veldevex.calendar.api

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

private val mApiTask: Queue<Call<JsonObject>> = ConcurrentLinkedQueue()
/**
 * Once more than 10 calls are tracked, each push cancels the oldest, so the queue holds at most
 * 11.
 */
private const val mTaskPoll = 10

fun Context.getJapanHolidayJson(action: ApiCallback<Map<String, String>>.() -> Unit) {
    // Callbacks run on this pool's threads, not on the Android main thread.
    val executor = Executors.newCachedThreadPool()
    val gson = GsonBuilder()
        .registerTypeAdapter(JsonObject::class.java, ApiBuilder.Deserializer())
        .create()
    val client = OkHttpClient.Builder()
        .followRedirects(true)
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .connectTimeout(20000L, TimeUnit.MILLISECONDS)
        .readTimeout(50000L, TimeUnit.MILLISECONDS)
        .build()
    // The holiday.base.url system property can override the base URL.
    val restAdapter = Retrofit.Builder()
        .baseUrl(System.getProperty("holiday.base.url", "https://holidays.example/"))
        .callbackExecutor(executor)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
    // The anonymous subclass keeps the Map<String, String> type argument available to Gson at
    // runtime.
    val api = object : TypeToken<Map<String, String>>() {}
    val callback = ApiCallback(api)
    //コンシューマを設定する
    callback.action()
    val apiInterface = ApiBuilder(restAdapter.create(ApiInterface::class.java), callback)
    //リクエストを実行する
    pushApiTask(apiInterface.api.getJapanHolidayJson()).enqueue(apiInterface.callback)
}

fun pushApiTask(task: Call<JsonObject>): Call<JsonObject> {
    if (mApiTask.size > mTaskPoll) {
        mApiTask.poll().cancel()
    }
    mApiTask.offer(task)
    return task
}

/**
 * The entry point callers use: the same request and the same tracked calls as the functions above.
 */
object RestClient {
    /**
     * Returns the live queue itself, not a copy.
     */
    val pendingCalls: Queue<Call<JsonObject>> get() = mApiTask

    fun getJapanHolidayJson(context: Context, action: ApiCallback<Map<String, String>>.() -> Unit) =
        context.getJapanHolidayJson(action)
}

/**
 * Cancels every tracked call and empties the queue.
 */
fun cancelApiTask() {
    while (!mApiTask.isEmpty()) {
        mApiTask.poll().cancel()
    }
}

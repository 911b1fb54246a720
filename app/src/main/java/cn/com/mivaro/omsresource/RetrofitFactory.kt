/*
 * A singleton that builds Retrofit service proxies over one shared OkHttp client and runs their
 * calls. The client answers HTTP digest challenges and stores each host's authenticator in a
 * shared cache, so later requests can send credentials before the server asks. getResource creates
 * the service interface. request subscribes the resulting Observable on the IO scheduler and
 * delivers on the main thread. It then sends each ServiceResult to the TaskModel's onSuccess or
 * onFail, depending on exceptionCode.
 */
package cn.com.mivaro.omsresource

import android.text.TextUtils
import android.util.Log

import cn.com.mivaro.common.service.ServiceResult

import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import com.google.gson.GsonBuilder

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory private constructor() {

    private val TIMEOUT = 30L

    /**
     * Answers digest challenges with these fixed credentials; it is used only through the caching
     * decorator below.
     */
    private val authenticator = DigestAuthenticator(Credentials("REST_USER_PLACEHOLDER", "REST_PASSWORD_PLACEHOLDER"))

    /**
     * Shared by the decorator, which stores an authenticator after answering a challenge, and by
     * the interceptor, which reads it to authenticate ahead of time; a concurrent map because
     * OkHttp calls can run on several threads.
     */
    private val authCache = ConcurrentHashMap<String, CachingAuthenticator>()

    /**
     * Only the connect timeout is set; read and write timeouts stay at OkHttp's defaults.
     */
    private val httpClient = OkHttpClient.Builder()
            .authenticator(CachingAuthenticatorDecorator(authenticator, authCache))
            .addInterceptor(AuthenticationCacheInterceptor(authCache))
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .build()

    /**
     * The trailing Z pattern reads and writes numeric zone offsets such as +0800, both for request
     * bodies and for responses.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()


    /**
     * Holder is initialised on first access, so the single RetrofitFactory is created only when
     * instance is first read.
     */
    private object Holder {
        val instance = RetrofitFactory()
    }

    companion object {
        const val APP_VERSION_TYPE = "APP_ANDROID"
        const val BASE_URL = "https://rest-host.example/rest/"

        val instance: RetrofitFactory
            get() = RetrofitFactory.Holder.instance

        /**
         * Renamed on the JVM because the instance property's getter already compiles to
         * getInstance().
         */
        @JvmName("getInstanceForKotlin") fun getInstance(): RetrofitFactory = instance
    }


    /**
     * Builds a new Retrofit on every call but reuses httpClient and gson, so every service shares
     * one connection pool and one auth cache; the system property oms.rest.url, when set, replaces
     * BASE_URL.
     */
    fun <T> getResource(clazz: Class<T>): T {
        return Retrofit.Builder()
                .baseUrl(System.getProperty("oms.rest.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build()
                .create(clazz)
    }

    /**
     * A null taskModel drops every result; the Disposable is not kept, so the call cannot be
     * cancelled from here.
     */
    fun <T> request(observable: Observable<ServiceResult<T>>, taskModel: TaskModel<T>? = null) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ServiceResult<T>> {
                    override fun onError(e: Throwable) {
                        Log.e("Observer", "onError=" + e.toString())
                        // If the exception text contains a character in the CJK range U+4E00 to
                        // U+9FA5, that text is passed on as the message; otherwise a fixed message
                        // replaces it, e.g. for an UnknownHostException.
                        val pattern = Pattern.compile("[\u4e00-\u9fa5]")
                        val isChinese = pattern.matcher(e.toString()).find()
                        if (isChinese) {
                            taskModel?.onFail(e.message.toString(), e.toString())
                        } else {
                            taskModel?.onFail(e.message.toString(), "网络错误")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        Log.e("Observer", "onSubscribe")
                    }

                    override fun onNext(t: ServiceResult<T>) {
                        // A null or empty exceptionCode counts as success; any other code goes to
                        // onFail with the server's errorMessage.
                        if (TextUtils.isEmpty(t.exceptionCode)) {
                            taskModel?.onSuccess(t)
                        } else {
                            taskModel?.onFail(t.exceptionCode, t.errorMessage)
                        }
                    }

                    override fun onComplete() {
                        Log.e("Observer", "onComplete:" + this.toString())
                    }

                })
    }

}

/*
 * Wraps an RxJava interval that ticks on an io scheduler and delivers on the Android main thread,
 * passing each tick index to an optional listener. The Disposable captured in onSubscribe is the
 * only shared state. timerCancel() disposes it, and each new timerStart() disposes the previous
 * stream before keeping the new one. Errors and completion are ignored.
 */
package cn.com.mivaro.oneminsport.utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CustomTimerUtil {
    private var disposable: Disposable? = null
    /**
     * Index of the latest tick, counting from 0.
     */
    private var currentTime: Long = 0
    /**
     *
     * @param dalyMillisecond:延迟时间 毫秒
     * @param periodMillisecond：间隔时间 毫秒
     */
    fun timerStart(dalyMillisecond: Long, periodMillisecond: Long, timeListener: ICustomTimerListener?=null) {
        // Example: timerStart(1000, 500) emits 0 after one second, then 1, 2, 3 every 500 ms until
        // disposed.
        Observable.interval(dalyMillisecond, periodMillisecond, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept so timerCancel() can stop the stream. A second timerStart()
                        // stops the stream it replaces.
                        disposable?.dispose()
                        disposable = d
                    }

                    // Runs on the main thread because of observeOn, so the listener may update
                    // views.
                    override fun onNext(t: Long) {
                        currentTime = t
                        timeListener?.timeUp(t)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
    }

    fun timerCancel() {
        // Skips disposal when the timer was never started (null) or is already stopped.
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
    }

    /**
     * Receives the tick index, not a remaining count.
     */
    public interface ICustomTimerListener {
        /**
         *
         * @param countDown:回调参数
         */
        fun timeUp(countDown: Long)
    }


}

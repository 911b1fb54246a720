/*
 * Lazily creates one shared pool of three threads on the first request. The method is
 * synchronized, so concurrent first calls still create only one pool.
 */
package cn.com.mivaro.oneminsport.utils.payutils.paylib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池管理
 */
public class ThreadManager {

    private static ExecutorService shortPool;

    /**
     * 执行短时任务（如支付请求）的线程池
     */
    public static synchronized ExecutorService getShortPool() {
        if (shortPool == null) {
            shortPool = Executors.newFixedThreadPool(3);
        }
        return shortPool;
    }
}

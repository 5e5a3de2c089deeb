/*
 * Turns a stream of errors into a stream of delays, in the shape RxJava's retryWhen expects, so a
 * failing source is retried after 1.5 seconds.
 */
package com.elnolix.cloudlibrary.network;

import com.elnolix.cloudlibrary.log.XLog;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RetryWithFunction implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private int retryCount;

    public RetryWithFunction(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) {
        return observable.flatMap(throwable -> {
            // retryCount lives for the whole instance: with maxRetries 2, the first two errors
            // each wait 1.5 s, and the third is passed on as an error.
            if (++retryCount <= maxRetries) {
                XLog.d("RetryWithFunction", "get error, it will try after 1500  millisecond, retry count " + retryCount);
                return Observable.timer(1500L, TimeUnit.MILLISECONDS);
            } else {
                return Observable.error(throwable);
            }
        });
    }
}

package com.elnolix.cloudlibrary.network;

import com.elnolix.cloudlibrary.log.XLog;

import io.reactivex.functions.Function;
import io.reactivex.j_2;

import java.util.concurrent.TimeUnit;

public class RetryWithFunction implements Function<j_2<? extends Throwable>, j_2<?>> {
    private final int maxRetries;
    private int retryCount;

    public RetryWithFunction(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public j_2<?> apply(j_2<? extends Throwable> observable) {
        // retryCount is kept in this instance and never reset, so the limit covers every error
        // this function sees. With maxRetries 3, errors one to three take the delayed branch and
        // the fourth takes the other.
        return observable.b(throwable -> {
            if (++retryCount <= maxRetries) {
                XLog.d("RetryWithFunction", "get error, it will try after 1500  millisecond, retry count " + retryCount);
                return j_2.d(1500L, TimeUnit.MILLISECONDS);
            } else {
                return j_2.g(throwable);
            }
        });
    }
}

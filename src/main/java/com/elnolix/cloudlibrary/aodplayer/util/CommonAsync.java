/*
 * Runs a caller-supplied Runnable's work on an AsyncTask background thread and reports its return
 * value to a listener on the main thread: a non-null result goes to onResult and null goes to
 * onError. destory stops the Runnable and cancels the task while it is running.
 */
package com.elnolix.cloudlibrary.aodplayer.util;

import android.R;
import android.os.AsyncTask;

public class CommonAsync extends AsyncTask<String, R.integer, Object> {


    private Runnable mRunnable;
    private CommonAsyncListener mCommonAsyncListener;

    public CommonAsync(Runnable r, CommonAsyncListener commonAsyncListener) {
        mRunnable = r;
        mCommonAsyncListener = commonAsyncListener;
    }

    @Override
    protected Object doInBackground(String... params) {
        // Stays null when no Runnable is set, so onPostExecute then reports onError.
        Object result = null;
        Runnable runnable = mRunnable;
        if (runnable != null) {
            result = runnable.run();
            // Runs on the background thread after run(), passing whatever the subclass stored in
            // reserve.
            runnable.handleReserve(runnable.reserve);
        }
        return result;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (mCommonAsyncListener != null) {
            if (result != null) {
                mCommonAsyncListener.onResult(result);
            } else {

                mCommonAsyncListener.onError();
            }
        }
    }

    public void destory() {
        // Only a running task is stopped and cancelled; a pending or finished task is left alone.
        if (getStatus().equals(Status.RUNNING)) {
            if (null != mRunnable) {
                mRunnable.stop();
                mRunnable = null;
            }
            cancel(true);
        }
    }

    public static abstract class Runnable {

        protected Object reserve;

        public abstract Object run();

        public abstract void stop();

        protected void handleReserve(Object result) {
        }
    }

    public interface CommonAsyncListener {
        public void onResult(Object result);

        public void onError();

        public void onDestory();
    }
}

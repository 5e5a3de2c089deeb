// Stand-in for HMS ScanKit's RemoteView (Huawei's camera preview that decodes codes, not served by
// Maven Central). The camera is a device that can't be had here: a blank frame that takes the
// host's lifecycle calls and callbacks; it reports no code and no low light.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {

    public interface OnResultCallback {
        void onResult(HmsScan[] result);
    }

    public interface OnLightVisibleCallBack {
        void onVisibleChanged(boolean visible);
    }

    private OnResultCallback mResultCallback;
    private OnLightVisibleCallBack mLightCallback;
    private boolean mLightOn;

    RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mResultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        mLightCallback = callback;
    }

    public void pauseContinuouslyScan() {
    }

    public void resumeContinuouslyScan() {
    }

    public void switchLight() {
        mLightOn = !mLightOn;
    }

    public boolean getLightStatus() {
        return mLightOn;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public static class Builder {
        private Context mContext;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setFormat(int format) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(mContext);
        }
    }
}

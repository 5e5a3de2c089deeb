package com.android.cmcc.fidc.model

import com.zenribex.dmcsdk.model.DMDevice
import com.elnolix.cloudlibrary.CloudSdk

class RegisterWithBindListener7(private val model: BaseMainFlutterModel) : CloudSdk.DeviceBindListener {
    /**
     * Reports the bind result to Flutter. Nothing is sent while flutterHandler is null.
     */
    override fun onBindSuccess(device: DMDevice?) {
        model.flutterHandler?.bindNasAction(true, "")
    }

    override fun onBindFail(error: String?) {
        // A null error is sent as an empty string.
        model.flutterHandler?.bindNasAction(false,  error ?: "")
    }
}

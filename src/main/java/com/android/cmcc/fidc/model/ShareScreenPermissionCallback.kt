package com.android.cmcc.fidc.model

import android.os.Build
import com.android.cmcc.fidc.gui.MainActivity

internal class ShareScreenPermissionCallback(private val model: BaseMainFlutterModel) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored. screenParameter must hold String values for dstId and deviceName,
     * otherwise the casts throw.
     */
    override fun invoke(p1: Boolean) {

                            if (model.screenParameter != null) {
                                val dstId = model.screenParameter?.get("dstId") as String
                                val deviceName = model.screenParameter?.get("deviceName") as String
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                    // Throws if dstId is not a numeric string.
                                    model.dsId = dstId.toLong()
                                    if (model.context is MainActivity) {
                                        model.context.startScreenShare()
                                    }
                                }

                                // Cleared after the first use, even below Lollipop, so the request
                                // runs once.
                                model.screenParameter = null
                            }


    }
}

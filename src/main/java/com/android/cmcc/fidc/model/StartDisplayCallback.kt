package com.android.cmcc.fidc.model

import android.os.Build
import com.android.cmcc.fidc.gui.MainActivity

internal class StartDisplayCallback(private val model: BaseMainFlutterModel, private val dstId: String, private val dstIp: String?) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored.
     */
    override fun invoke(p1: Boolean) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                // Throws if dstId holds a non-numeric string.
                                model.dsId = dstId.toLong()
                                model.dstIp = dstIp

                                if (model.context is MainActivity) {
                                    model.context.startScreenShare()
                                }
                            }
    }
}

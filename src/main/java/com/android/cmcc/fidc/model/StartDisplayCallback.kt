package com.android.cmcc.fidc.model

import android.os.Build
import com.android.cmcc.fidc.gui.MainActivity
import kotlin.jvm.internal.Ref

internal class StartDisplayCallback(private val model: BaseMainFlutterModel, private val dstId: Ref.ObjectRef<String>, private val dstIp: Ref.ObjectRef<String>) : (Boolean) -> Unit {
    /**
     * The Boolean is ignored. The refs are read at call time, so values set after construction are
     * used.
     */
    override fun invoke(p1: Boolean) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                // Throws if dstId holds a non-numeric string.
                                model.dsId = dstId.element.toLong()
                                model.dstIp = dstIp.element

                                if (model.context is MainActivity) {
                                    (model.context as MainActivity).startScreenShare()
                                }
                            }
    }
}

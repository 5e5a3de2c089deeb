package com.android.cmcc.fidc.model

/**
 * Used where a screen mirror signal result needs no handling; the argument is ignored.
 */
internal object ScreenMirrorShareSignalDelayNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}

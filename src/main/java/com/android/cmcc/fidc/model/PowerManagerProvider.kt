package com.android.cmcc.fidc.model

import android.content.Context
import android.os.PowerManager

internal class PowerManagerProvider(private val context: Context) : () -> PowerManager {
    /**
     * Looks up the PowerManager on every call rather than keeping it.
     */
    override fun invoke(): PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
}

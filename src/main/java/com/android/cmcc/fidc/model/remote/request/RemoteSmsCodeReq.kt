/*
 * Mutable request model where codetype, authtype and req default to preset strings and the other
 * fields are empty.
 */
package com.android.cmcc.fidc.model.remote.request

data class RemoteSmsCodeReq(
    var dst:String? = "",
    var code:String? = "",
    var codetype:String? = "sms",
    var authtype:String? = "1",
    var req:String? = "3",
    var loopid:String? = ""
)

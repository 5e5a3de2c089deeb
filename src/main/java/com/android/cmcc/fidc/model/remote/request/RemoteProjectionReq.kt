/*
 * Request model that wraps a nested Data payload, with every property mutable and nullable.
 */
package com.android.cmcc.fidc.model.remote.request

data class RemoteProjectionReq(
    var d: Data? = Data(),
    var t: Int? = 0
) {

    /**
     * Every field defaults to zero or an empty string, so Data() needs no arguments.
     */
    data class Data(
        var deviceName: String? = "",
        var direction: Int? = 0,
        var ip: String? = "",
        var os: Int? = 0,
        var resolutionX: Int? = 0,
        var resolutionY: Int? = 0,
        var type: Int? = 0,
        var code:Int? = 0,
        var myId:Long? = 0,
        var loopid:String? = "",
        var appid:String? = "",
        var status:String?  = ""
    )
}

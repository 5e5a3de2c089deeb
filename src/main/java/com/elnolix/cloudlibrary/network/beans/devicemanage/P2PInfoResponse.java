package com.elnolix.cloudlibrary.network.beans.devicemanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class P2PInfoResponse extends BaseResponse {
}

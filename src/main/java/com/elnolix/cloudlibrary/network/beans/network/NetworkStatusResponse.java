package com.elnolix.cloudlibrary.network.beans.network;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class NetworkStatusResponse extends BaseResponse {
}

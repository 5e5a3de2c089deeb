package com.elnolix.cloudlibrary.network.beans.ota;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class OtaUpdateResponse extends BaseResponse {
}

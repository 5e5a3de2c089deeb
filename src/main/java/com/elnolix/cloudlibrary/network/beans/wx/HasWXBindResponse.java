package com.elnolix.cloudlibrary.network.beans.wx;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class HasWXBindResponse extends BaseResponse {
}

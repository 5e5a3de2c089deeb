package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class UserFlowResponse extends BaseResponse {
}

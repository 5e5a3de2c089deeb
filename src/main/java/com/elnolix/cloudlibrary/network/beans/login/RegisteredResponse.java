package com.elnolix.cloudlibrary.network.beans.login;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class RegisteredResponse extends BaseResponse {
}

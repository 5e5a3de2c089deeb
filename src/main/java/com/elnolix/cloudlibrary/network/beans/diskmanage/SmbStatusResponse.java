package com.elnolix.cloudlibrary.network.beans.diskmanage;

import com.elnolix.cloudlibrary.network.beans.BaseResponse;

public class SmbStatusResponse extends BaseResponse {
}

package com.android.cmcc.fidc.sdk;

/**
 * Result of a call into the virtual-network node.
 */
public enum ResultCode {
    RESULT_OK,
    RESULT_FATAL_ERROR_OUT_OF_MEMORY,
    RESULT_FATAL_ERROR_INTERNAL,
    RESULT_ERROR_NETWORK_NOT_FOUND,
    RESULT_ERROR_BAD_PARAMETER
}

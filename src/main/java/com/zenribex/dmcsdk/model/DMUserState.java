/*
 * Holds named string constants for user state; only PasswordChanged is defined.
 */
package com.zenribex.dmcsdk.model;

public class DMUserState {

	/**
	 * 已修改用户登录密码
	 */
	public final static String USER_STATE_PasswordChanged = "PasswordChanged";

	
}

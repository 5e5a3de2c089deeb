package com.zenribex.dmcsdk.model;

/**
 * Only named as a type by the native interface; the app reads none of its members.
 */
public class UserEnterWebStatus {
}

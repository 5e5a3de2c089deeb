package com.zenribex.dmcsdk.model;

/**
 * One entry of SpaceList; the app reads none of its members.
 */
public class PublicSpaceInfo {
}

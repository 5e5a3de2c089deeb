// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): where the logo shows.
package com.baidu.mapapi.map;

public enum LogoPosition {
    logoPostionRightBottom
}

// Stand-in for the Baidu Map SDK (a map renderer and service, not to be had here): a drawn overlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
}

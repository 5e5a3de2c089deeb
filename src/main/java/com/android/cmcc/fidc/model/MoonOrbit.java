package com.android.cmcc.fidc.model;

/**
 * One item of a MoonOrbitListEvent; the event's users read nothing from it.
 */
public class MoonOrbit {
}

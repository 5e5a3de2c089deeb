/*
 * Event with a public list of MoonOrbit models that starts null.
 */
package com.android.cmcc.fidc.events;

import com.android.cmcc.fidc.model.MoonOrbit;

import java.util.List;

public class MoonOrbitListEvent {
    public List<MoonOrbit> orbits;
}

/*
 * Stand-in for Google Play services' LocationServices: names the location API for a
 * GoogleApiClient.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {

    public static final Api<Void> API = new Api<>("LocationServices.API");

    private LocationServices() {
    }
}

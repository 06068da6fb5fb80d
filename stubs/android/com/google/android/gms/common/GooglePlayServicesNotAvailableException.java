/*
 * Stand-in for Google Play services' GooglePlayServicesNotAvailableException: declared by the
 * stand-in PlacePicker so the app's catch blocks compile; the stand-ins never throw it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(String message) {
        super(message);
    }
}

/*
 * Stand-in for Google Play services' GooglePlayServicesRepairableException: declared by the
 * stand-in PlacePicker so the app's catch blocks compile; the stand-ins never throw it.
 */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}

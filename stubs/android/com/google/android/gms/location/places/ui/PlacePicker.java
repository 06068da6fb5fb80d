/*
 * Stand-in for Google Places' PlacePicker: IntentBuilder().build(activity) opens the stand-in
 * PlacePickerActivity (which the app manifest must declare), and getPlace(context, data) reads
 * the place that activity put into its result Intent.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    /**
     * Returns the place in a picker result, or null if the Intent holds none.
     */
    public static Place getPlace(Context context, Intent data) {
        if (data == null || !data.hasExtra(PlacePickerActivity.EXTRA_LATITUDE)
                || !data.hasExtra(PlacePickerActivity.EXTRA_LONGITUDE)) {
            return null;
        }
        String name = data.getStringExtra(PlacePickerActivity.EXTRA_NAME);
        String address = data.getStringExtra(PlacePickerActivity.EXTRA_ADDRESS);
        LatLng latLng = new LatLng(data.getDoubleExtra(PlacePickerActivity.EXTRA_LATITUDE, 0),
                data.getDoubleExtra(PlacePickerActivity.EXTRA_LONGITUDE, 0));
        return new PickedPlace(name, address, latLng);
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * The declared exceptions are never thrown here, while the real builder throws them when
         * Google Play services is missing or needs an update.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    private static final class PickedPlace implements Place {

        private final CharSequence name;
        private final CharSequence address;
        private final LatLng latLng;

        PickedPlace(CharSequence name, CharSequence address, LatLng latLng) {
            this.name = name;
            this.address = address;
            this.latLng = latLng;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }
    }
}

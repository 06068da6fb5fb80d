/*
 * Stand-in for the Google Places picker screen (no map here): a small form with the address and
 * the latitude and longitude (prefilled with a default point). "Select" returns RESULT_OK with
 * the place in the result Intent's extras, which PlacePicker.getPlace reads; back returns
 * RESULT_CANCELED. The app manifest must declare this activity.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the picker form in code, with Arabic labels when the device language is "ar", and sets
 * RESULT_CANCELED at creation so that leaving without selecting reports a cancel. Select parses
 * both coordinates and finishes with resultIntent; a number that does not parse keeps the screen
 * open with an error mark on the latitude field. The default point is written only on a fresh
 * start, so recreation does not overwrite restored fields.
 */
public class PlacePickerActivity extends Activity {

    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_ADDRESS = "place_address";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";

    /** View ids of the form, so a test can fill it in and press select. */
    public static final int ID_ADDRESS = 1;
    public static final int ID_LATITUDE = 2;
    public static final int ID_LONGITUDE = 3;
    public static final int ID_SELECT = 4;

    static final double DEFAULT_LATITUDE = 30.0444;
    static final double DEFAULT_LONGITUDE = 31.2357;

    private EditText addressEdit;
    private EditText latitudeEdit;
    private EditText longitudeEdit;

    /**
     * The result Intent for a picked place; the name is the address, or the coordinates when no
     * address is given.
     */
    public static Intent resultIntent(String address, double latitude, double longitude) {
        String name = TextUtils.isEmpty(address) ? latitude + ", " + longitude : address;
        return new Intent()
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_ADDRESS, address == null ? "" : address)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean arabic = "ar".equals(getResources().getConfiguration().locale.getLanguage());

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(arabic ? "اختر المكان" : "Pick a place");
        title.setTextSize(20);
        form.addView(title);

        addressEdit = addField(form, ID_ADDRESS, arabic ? "العنوان" : "Address",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitudeEdit = addField(form, ID_LATITUDE, arabic ? "خط العرض" : "Latitude", number);
        longitudeEdit = addField(form, ID_LONGITUDE, arabic ? "خط الطول" : "Longitude", number);
        if (savedInstanceState == null) {
            latitudeEdit.setText(String.valueOf(DEFAULT_LATITUDE));
            longitudeEdit.setText(String.valueOf(DEFAULT_LONGITUDE));
        }

        Button select = new Button(this);
        select.setId(ID_SELECT);
        select.setText(arabic ? "اختيار" : "Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select();
            }
        });
        form.addView(select);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
        setResult(RESULT_CANCELED);
    }

    private EditText addField(LinearLayout form, int id, String label, int inputType) {
        TextView labelView = new TextView(this);
        labelView.setText(label);
        form.addView(labelView);
        EditText edit = new EditText(this);
        edit.setId(id);
        edit.setHint(label);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        form.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void select() {
        try {
            double latitude = Double.parseDouble(latitudeEdit.getText().toString().trim());
            double longitude = Double.parseDouble(longitudeEdit.getText().toString().trim());
            setResult(RESULT_OK, resultIntent(addressEdit.getText().toString().trim(), latitude, longitude));
            finish();
        } catch (NumberFormatException e) {
            latitudeEdit.setError("?");
        }
    }
}

package com.beldabex.transapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The phone's geocoder for the tests: every point lies at Janpath Market. */
@Implements(Geocoder.class)
public class NamedPlaces {
    /**
     * The location text the tests expect the app to post for this address. Note the space after
     * "Janpath".
     */
    static final String NAME = "Janpath Market,Janpath ,New Delhi, 110001";

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address place = new Address(Locale.getDefault());
        place.setFeatureName("Janpath Market");
        place.setAddressLine(0, "Janpath");
        place.setLocality("New Delhi");
        place.setPostalCode("110001");
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return Collections.singletonList(place);
    }
}

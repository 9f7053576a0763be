// Stand-in for the Google Play services interface LocationListener, written for this project.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

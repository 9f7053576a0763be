/*
 * Shows every location saved in the local database as a marker on a Google map and frames the
 * camera around them. onCreate loads the layout and asks for the map asynchronously. onMapReady
 * reads all rows through DBHelper.getAllLocation, parses each latitude/longitude string into a
 * LatLng and adds a marker. SetZoomlevel then centres on a lone point or fits all points after
 * layout. Unlike AdminActivity, this screen has no logout button.
 */
package com.beldabex.transapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonArray;
import com.beldabex.transapp.database.DBHelper;
import com.beldabex.transapp.modal.LocationModel;

import java.util.ArrayList;
import java.util.List;

public class AllMapActivity extends AppCompatActivity implements OnMapReadyCallback{
    DBHelper db;
    private GoogleMap map;
    private RelativeLayout rlMapLayout;
    private LatLng currentAlarmLocation;
    private ArrayList<LatLng> listLatLng;
    LatLng locationll;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allmaplayout);

        rlMapLayout = (RelativeLayout) findViewById(R.id.rlMapLayout);
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later, once the map is ready; db is assigned before that callback
        // can run.
        mapFragment.getMapAsync(this);
        db=new DBHelper(this);


    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        listLatLng = new ArrayList<>();

        // add markers from database to the map
        List<LocationModel> locationList = db.getAllLocation();
        JsonArray locationArray = new JsonArray();

        for (int i = 0; i < locationList.size(); i++) {
            // create marker
            String name = locationList.get(i).getname();
            String latitude = locationList.get(i).getLatitude();
            String longitude=locationList.get(i).getLongitude();
            // A non-numeric stored coordinate makes parseDouble throw, and this method does not
            // catch it.
            locationll=new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
            googleMap.addMarker(new MarkerOptions().
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.user_map_icon_old)).
                    title(name).
                    snippet(name).
                    position(locationll));
            listLatLng.add(locationll);

        }

        // Runs after every marker is added, so all of them are framed. With no rows, the camera
        // keeps the map's default position.
        SetZoomlevel(listLatLng);

        Log.e("Location Size1","" +locationArray.size());
    }
    /**
     * One point centres the camera at zoom 10, since a single point has no extent to fit. Two or
     * more points are fitted inside a bounding box with 80 pixels of padding. For example, (10,
     * 20) and (12, 24) give a box covering latitudes 10 to 12 and longitudes 20 to 24. Null or
     * empty input does nothing.
     */
    public void SetZoomlevel(ArrayList<LatLng> listLatLng) {
        /* ZoomLevel Start*/
        if (listLatLng != null && listLatLng.size() == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(listLatLng.get(0), 10));
        } else if (listLatLng != null && listLatLng.size() > 1) {
            final LatLngBounds.Builder builder = LatLngBounds.builder();

            for (int i = 0; i < listLatLng.size(); i++) {
                builder.include(listLatLng.get(i));
            }

            // Fitting bounds with an explicit width and height needs the map view's measured size,
            // so the move waits for a layout pass.
            ViewTreeObserver vto = rlMapLayout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (map != null) {
                        LatLngBounds bounds = builder.build();

                        int padding = 80;
                        int width = findViewById(R.id.map).getWidth();
                        int height = findViewById(R.id.map).getHeight();

                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
                        // The listener removes itself after moving once, so later layout passes
                        // leave the camera alone.
                        rlMapLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
         /* ZoomLevel end*/
    }
}

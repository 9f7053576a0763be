package com.beldabex.transapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldabex.transapp.modal.LocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The places kept on the phone: drivers' last positions on the admin's, the positions waiting for
 * upload on the driver's.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "transapp.db";
    private static final String TABLE_LOCATION = "location";

    public DBHelper(Context context) {
        // Version 1. Raising it runs onUpgrade, which discards every stored place.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Coordinates are TEXT, so they come back exactly as stored, e.g. "28.6262". The address
        // is stored but getAllLocation does not read it.
        db.execSQL("CREATE TABLE " + TABLE_LOCATION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "name TEXT, address TEXT, latitude TEXT, longitude TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No rows survive an upgrade: the table is dropped and rebuilt empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCATION);
        onCreate(db);
    }

    public void addLocation(String name, String address, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("address", address);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        getWritableDatabase().insert(TABLE_LOCATION, null, values);
    }

    public List<LocationModel> getAllLocation() {
        List<LocationModel> locations = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_LOCATION,
                new String[]{"id", "name", "latitude", "longitude"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                locations.add(new LocationModel(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
        } finally {
            cursor.close();
        }
        return locations;
    }

    public int numberOfRows() {
        // queryNumEntries returns a long; it is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_LOCATION);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE_LOCATION, null, null);
    }
}

package com.alrotra.jadiduitgadaimakmur;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The address picker of the registration forms (started for result 0, 1 or 2): the device's
 * current position, from the last fix of the GPS or the network provider, and its address from
 * the Geocoder. "Gunakan Lokasi Ini" returns them as the String extras alamat, latitude and
 * longitude. Without a position nothing is returned.
 */
public class MapsActivity extends AppCompatActivity {
    TextView txt_alamat, txt_latitude, txt_longitude;
    Button pilih;
    ImageView back;
    Geocoder geocoder;
    /**
     * alamat starts empty, so the result never carries a null address. latitude and longitude stay
     * null until a fix is read.
     */
    String alamat = "", latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        txt_alamat = (TextView) findViewById(R.id.alamat);
        txt_latitude = (TextView) findViewById(R.id.latitude);
        txt_longitude = (TextView) findViewById(R.id.longitude);
        pilih = (Button) findViewById(R.id.btn_pilih);
        back = (ImageView) findViewById(R.id.back);

        geocoder = new Geocoder(this, Locale.getDefault());
        pilih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("alamat", alamat);
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Read again on each return to the screen, so a position found after turning on GPS shows. */
    @Override
    protected void onResume() {
        super.onResume();
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS fix is preferred; the network provider is asked only when GPS has none.
        Location lokasi = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lokasi == null) {
            lokasi = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (lokasi == null) {
            txt_alamat.setText("Lokasi tidak ditemukan. Aktifkan GPS lalu coba lagi.");
            // Hiding the button is what keeps a result without coordinates from being returned.
            pilih.setVisibility(View.GONE);
            return;
        }
        latitude = String.valueOf(lokasi.getLatitude());
        longitude = String.valueOf(lokasi.getLongitude());
        // Cleared on each resume so an address from an earlier fix is not kept for new
        // coordinates.
        alamat = "";
        try {
            // Only the first match is asked for. An IOException means no lookup, not no position.
            List<Address> hasil = geocoder.getFromLocation(lokasi.getLatitude(), lokasi.getLongitude(), 1);
            if (hasil != null && !hasil.isEmpty() && hasil.get(0).getAddressLine(0) != null) {
                alamat = hasil.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            Log.e("AppDebug", "Geocoder: " + e.getMessage());
        }
        txt_alamat.setText(alamat.isEmpty() ? "Alamat tidak ditemukan" : alamat);
        txt_latitude.setText("Latitude: " + latitude);
        txt_longitude.setText("Longitude: " + longitude);
        pilih.setVisibility(View.VISIBLE);
    }
}

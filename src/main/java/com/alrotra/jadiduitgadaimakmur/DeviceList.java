/*
 * Lists the Bluetooth devices already paired with the phone and returns the one the user taps.
 * Each device adds one display row to daftar and its address to alamat in the same loop, so a
 * row's list position is also the index of its address, which the caller reads from the result
 * intent under EXTRA_DEVICE_ADDRESS.
 */
package com.alrotra.jadiduitgadaimakmur;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The receipt printer picker: lists the paired Bluetooth devices; a tap returns RESULT_OK with the
 * device's MAC address under EXTRA_DEVICE_ADDRESS.
 */
public class DeviceList extends AppCompatActivity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";
    ListView paired_devices;
    /**
     * Parallel to the displayed rows: index i holds the address of row i, so it must be filled in
     * the same order as daftar.
     */
    ArrayList<String> alamat = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        paired_devices = (ListView) findViewById(R.id.paired_devices);

        ArrayList<String> daftar = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A null adapter means the phone has no Bluetooth; both lists stay empty and the kosong
        // notice shows instead.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                daftar.add(device.getName() + "\n" + device.getAddress());
                alamat.add(device.getAddress());
            }
        }
        if (daftar.isEmpty()) {
            findViewById(R.id.kosong).setVisibility(View.VISIBLE);
        }
        paired_devices.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, daftar));
        paired_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_DEVICE_ADDRESS, alamat.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

/*
 * Exercises three helper screens that return a result: the password check, the Bluetooth device
 * picker and the location picker. Each test is independent. It starts the screen and acts on it,
 * then reads the result code and data the screen set through Robolectric's shadow, without any
 * calling screen.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;

/** The helper screens the submit, print and address steps start for a result. */
public class MissingScreensTest extends AppTestBase {

    @Test
    public void rightPasswordConfirmsTheSubmit() throws Exception {
        session("budi");
        MasukkanPassword m = start(MasukkanPassword.class, new Intent());
        // The same password 1234 passes for budi and fails for sari in the next test, so the
        // outcome depends on the backend's check for the session user.
        type(m, R.id.password, "1234");
        click(m, R.id.btn_kirim);
        await(m::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessageAndBackCancels() throws Exception {
        session("sari");
        MasukkanPassword m = start(MasukkanPassword.class, new Intent());
        type(m, R.id.password, "1234");
        click(m, R.id.btn_kirim);
        await(() -> "Username atau password salah".equals(dialogMessage()));
        // A wrong password leaves the screen open for another try; only Back ends it, and with
        // RESULT_CANCELED.
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(m).getResultCode());
    }

    @Test
    public void tappedPairedPrinterReturnsItsAddress() {
        BluetoothDevice a = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        BluetoothDevice b = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
        shadowOf(a).setName("Printer Kasir");
        shadowOf(b).setName("RPP02N");
        // LinkedHashSet keeps a before b, so list position 1 is expected to hold the RPP02N entry,
        // shown as name, newline, address.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new LinkedHashSet<>(Arrays.asList(a, b)));
        DeviceList d = start(DeviceList.class, new Intent());
        ListView list = d.findViewById(R.id.paired_devices);
        assertEquals("RPP02N\n66:77:88:99:AA:BB", list.getAdapter().getItem(1));
        shadowOf(list).performItemClick(1);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // The result carries the address under EXTRA_DEVICE_ADDRESS, the same extra PrintTest
        // feeds back to the print screens.
        assertEquals("66:77:88:99:AA:BB", shadowOf(d).getResultIntent().getExtras().getString(DeviceList.EXTRA_DEVICE_ADDRESS));
    }

    @Test
    public void currentPositionAndItsAddressAreReturned() {
        // With no last known location set, the screen reports none found and hides btn_pilih.
        // Nothing can be returned, which the null result intent at the end confirms.
        MapsActivity none = start(MapsActivity.class, new Intent());
        assertTrue(((TextView) none.findViewById(R.id.alamat)).getText().toString().startsWith("Lokasi tidak ditemukan"));
        assertEquals(View.GONE, none.findViewById(R.id.btn_pilih).getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-6.2088);
        fix.setLongitude(106.8456);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "Jl. Jenderal Sudirman No. 21, Jakarta Selatan");
        // The activity is only created at this point, so the geocoder field exists and its answer
        // can be set before start and resume look up the address.
        ActivityController<MapsActivity> c = Robolectric.buildActivity(MapsActivity.class, new Intent()).create();
        MapsActivity m = c.get();
        shadowOf(m.geocoder).setFromLocation(Collections.singletonList(address));
        c.start().resume().visible();
        assertEquals("Jl. Jenderal Sudirman No. 21, Jakarta Selatan", ((TextView) m.findViewById(R.id.alamat)).getText().toString());
        click(m, R.id.btn_pilih);
        Intent data = shadowOf(m).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertEquals("Jl. Jenderal Sudirman No. 21, Jakarta Selatan", data.getStringExtra("alamat"));
        // The coordinates come back as strings, not as doubles.
        assertEquals("-6.2088", data.getStringExtra("latitude"));
        assertEquals("106.8456", data.getStringExtra("longitude"));
        assertNull(shadowOf(none).getResultIntent());
    }
}

package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.alrotra.jadiduitgadaimakmur.History.Detail_History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.History.Detail_History_Trx_UMKM;
import com.alrotra.jadiduitgadaimakmur.History.Otp_Trx;
import com.alrotra.jadiduitgadaimakmur.History.Proses_Pengajuan;
import com.zj.btsdk.BluetoothService;

import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

/** The receipt: get_data_print, Bluetooth on, DeviceList, the printer stand-in receives text, logo and QR code. */
public class PrintTest extends AppTestBase {
    static final String PRINTER = "00:11:22:33:44:55";

    /** Bluetooth on with the printer bonded; prints through the screen's Cetak and that device; what the printer got. */
    static String print(Activity screen, String address) {
        ShadowBluetoothAdapter bt = shadowOf(BluetoothAdapter.getDefaultAdapter());
        bt.setEnabled(true);
        bt.setBondedDevices(new HashSet<>(Collections.singleton(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER))));
        ShadowToast.reset();
        click(screen, R.id.cetak);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent devices = shadowOf(screen).getNextStartedActivity();
        assertEquals(DeviceList.class.getName(), devices.getComponent().getClassName());
        shadowOf(screen).receiveResult(devices, Activity.RESULT_OK, new Intent().putExtra(DeviceList.EXTRA_DEVICE_ADDRESS, address));
        await(() -> ShadowToast.showedToast("Connect successful") || ShadowToast.showedToast("Unable to connect device"));
        return new String(BluetoothService.printed(), StandardCharsets.ISO_8859_1);
    }

    /** The raster images (ESC/POS GS v 0) in what was printed, as "width-bytes x height". */
    private static String rasters(String printed) {
        StringBuilder s = new StringBuilder();
        for (int i = printed.indexOf("\u001dv0\u0000"); i >= 0; i = printed.indexOf("\u001dv0\u0000", i + 1)) {
            s.append(s.length() > 0 ? " " : "").append(printed.charAt(i + 4) + printed.charAt(i + 5) * 256)
                    .append("x").append(printed.charAt(i + 6) + printed.charAt(i + 7) * 256);
        }
        return s.toString();
    }

    @Test
    public void receiptCarriesTheContractTextLogoAndQrCode() throws Exception {
        session("rudi");
        Detail_History_Transaksi d = TransactionTest.detail(Detail_History_Transaksi.class, "108", "Disetujui Nasabah");
        String printed = print(d, PRINTER);
        assertTrue(printed, printed.contains("No Transaksi : KTR24050200108"));
        assertTrue(printed, printed.contains("Nama            : Andi Wijaya"));
        assertTrue(printed, printed.contains("Rekening Bank   : Bank Central Asia (BCA)"));
        assertTrue(printed, printed.contains("No. IMEI   : 356789104455608"));
        assertTrue(printed, printed.contains("Keterangan : Charger, Box"));
        assertTrue(printed, printed.contains("Nilai Pinjaman      : Rp1.500.000"));
        assertTrue(printed, printed.contains("Dana Diterima Nasabah : Rp1.475.000"));
        assertTrue(printed, printed.contains("Pelunasan           : Rp1.590.000"));
        assertTrue(printed, printed.contains("88810081311110201"));
        assertEquals("48x160 48x220", rasters(printed));
        assertTrue(d.findViewById(R.id.packaging).isShown());
    }

    @Test
    public void umkmReceiptListsEachItem() throws Exception {
        session("rudi");
        Detail_History_Trx_UMKM d = TransactionTest.detail(Detail_History_Trx_UMKM.class, "118", "Disetujui Nasabah");
        String printed = print(d, PRINTER);
        assertTrue(printed, printed.contains("Type        : Redmi Note 8") && printed.contains("No. IMEI    : 86123401181"));
        assertTrue(printed, printed.contains("Type        : A5s") && printed.contains("No. IMEI    : 86123401182"));
        assertTrue(printed, printed.contains("Taksiran            : Rp1.950.000"));
        assertTrue(d.findViewById(R.id.packaging).isShown());
    }

    @Test
    public void approvalScreenPrintsTheOffer() throws Exception {
        session("rudi");
        Proses_Pengajuan p = start(Proses_Pengajuan.class, new Intent().putExtra("id_transaksi", "102").putExtra("jumlah_pinjaman", "1400000"));
        String printed = print(p, PRINTER);
        assertTrue(printed, printed.contains("No Kontrak : KTR24050200102"));
        assertTrue(printed, printed.contains("Jml Pinjaman : Rp1.400.000"));

        Otp_Trx o = start(Otp_Trx.class, new Intent().putExtra("id_transaksi", "102").putExtra("jumlah_pinjaman", "1400000"));
        printed = print(o, PRINTER);
        assertTrue(printed, printed.contains("No Kontrak : KTR24050200102"));
    }

    @Test
    public void printerNotConnectedOrBluetoothOffPrintsNothing() throws Exception {
        session("rudi");
        Detail_History_Transaksi d = TransactionTest.detail(Detail_History_Transaksi.class, "108", "Disetujui Nasabah");
        byte[] before = BluetoothService.printed();
        print(d, "66:77:88:99:AA:BB");
        assertTrue(ShadowToast.showedToast("Unable to connect device"));
        assertArrayEquals(before, BluetoothService.printed());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(d, R.id.cetak);
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent enable = shadowOf(d).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(d).receiveResult(enable, Activity.RESULT_CANCELED, null);
        assertTrue(d.isFinishing());
    }
}

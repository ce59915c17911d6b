/*
 * Tests the pickup screen's two scan steps against the in-memory backend. Tapping fab opens
 * Scanner with request code 1 for a contract number and then shows a detail dialog. That dialog's
 * negative button restarts the screen with the goods marked as picked up. Tapping a row opens
 * Scanner with request code 2 for a waybill, which marks the goods sent and removes them from the
 * list. The second test runs the refusals for unknown, foreign, unpacked and already-handled
 * contracts, and for goods already sent.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Pickup.Pickup_Barang;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Pickup_Barang: the agent's goods to pick up and to send, the contract scan and the waybill scan. */
public class PickupTest extends AppTestBase {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.list_history);
    }

    /** The Scanner that the screen opened for that request code answers with the code read. */
    private static void scanned(Activity a, int requestCode, String code) {
        // Consumes the pending start-for-result, so each tap that opens Scanner must be followed
        // by exactly one call.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Scanner.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(requestCode, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("hasil_scan", code));
    }

    @Test
    public void agentPicksUpGoodsByContractAndSendsThemByWaybill() throws Exception {
        session("dewi");
        Home home = start(Home.class, null);
        click(home, R.id.nav_pickup);
        Pickup_Barang p = next(home, Pickup_Barang.class);
        await(() -> list(p).getAdapter().getItemCount() == 3);
        assertEquals(": KTR-0200", text(row(p, R.id.list_history, 0), R.id.list_item_no_kontrak));
        assertEquals("Menunggu Pickup", text(row(p, R.id.list_history, 0), R.id.list_item_status));

        click(p, R.id.fab);
        scanned(p, 1, "KTR-0200");
        // The dialog's custom view is awaited before being read, since its fields fill only after
        // the contract lookup.
        await(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.txt_nama) != null);
        AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(": Andi Wijaya", ((TextView) detail.findViewById(R.id.txt_nama)).getText().toString());
        assertEquals(": Samsung Galaxy A50", ((TextView) detail.findViewById(R.id.txt_barang_jaminan)).getText().toString());
        assertEquals(": 356789100000200", ((TextView) detail.findViewById(R.id.txt_imei)).getText().toString());

        // After the negative button the screen restarts, and the first row moves to Sudah Diambil,
        // Siap Dikirim.
        detail.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Pickup_Barang again = next(p, Pickup_Barang.class);
        await(() -> list(again).getAdapter().getItemCount() == 3);
        assertEquals("Sudah Diambil, Siap Dikirim", text(row(again, R.id.list_history, 0), R.id.list_item_status));

        row(again, R.id.list_history, 0).performClick();
        scanned(again, 2, "JNE0009990200");
        Pickup_Barang sent = next(again, Pickup_Barang.class);
        // Once sent, the item leaves the list, so three rows become two; the backend stores
        // status_pengiriman 2 with the waybill number.
        await(() -> list(sent).getAdapter().getItemCount() == 2);
        JSONObject trx = backend.find("transaksi", "id", "200");
        assertEquals("2", trx.getString("status_pengiriman"));
        assertEquals("JNE0009990200", trx.getString("resi"));
    }

    @Test
    public void unknownForeignUnpackedAndPickedUpContractsAreRefused() throws Exception {
        session("dewi");
        Pickup_Barang p = start(Pickup_Barang.class, new Intent());
        await(() -> list(p).getAdapter().getItemCount() == 3);
        // KTR-0205 exists in the backend but not in this agent's list, and its scan gets the same
        // not-found message as an unknown number.
        for (int i = 0; i < 3; i++) {
            assertFalse(text(row(p, R.id.list_history, i), R.id.list_item_no_kontrak).equals(": KTR-0205"));
        }
        String[][] cases = {
                {"KTR-9999", "No. Kontrak KTR-9999 tidak ditemukan"},
                {"KTR-0205", "No. Kontrak KTR-0205 tidak ditemukan"},
                {"KTR-0204", "Barang dengan No. Kontrak KTR-0204 belum selesai dikemas"},
                {"KTR-0202", "Barang dengan No. Kontrak KTR-0202 sudah diambil"}};
        for (String[] c : cases) {
            click(p, R.id.fab);
            scanned(p, 1, c[0]);
            await(() -> c[1].equals(dialogMessage()));
        }
        // The refused scan leaves that row's status_pengiriman unchanged.
        assertEquals("0", backend.find("transaksi", "id", "205").getString("status_pengiriman"));

        // KTR-0202 was sent from another device after the list loaded: its waybill scan is refused.
        backend.find("transaksi", "id", "202").put("status_pengiriman", "2").put("resi", "JNE0001111202");
        // Row 2 is KTR-0202. The waybill scan goes by the backend's current state rather than the
        // loaded list, so the refusal reports the earlier waybill number.
        row(p, R.id.list_history, 2).performClick();
        scanned(p, 2, "JNE0002222202");
        await(() -> "Barang sudah dikirim dengan No. Resi JNE0001111202".equals(dialogMessage()));
    }
}

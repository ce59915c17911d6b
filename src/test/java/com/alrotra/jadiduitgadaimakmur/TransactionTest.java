/*
 * Robolectric tests that drive the agent's loan screens against the shared backend fixture and
 * then check the loan rows it stores. The helpers cover the steps the tests repeat. onlyLoans
 * trims the seed data, detail opens a detail screen and waits for its status label, and row finds
 * a list row by its name text. photo and uploaded answer the camera and wait for the stored photo
 * URL, answer returns RESULT_OK from a started screen, press clicks a dialog button and drains the
 * main looper, and otp reads the six-digit code last sent to a phone. Each test ends by reading
 * status codes and fields back from the backend's "transaksi" table.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrotra.jadiduitgadaimakmur.History.CekListHistory;
import com.alrotra.jadiduitgadaimakmur.History.Detail_History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.History.Detail_History_Trx_UMKM;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.History.Otp_Trx;
import com.alrotra.jadiduitgadaimakmur.History.Proses_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.TransactionService;

/** The agent's loans: the list, the detail in each status, approval with the borrower's OTP, cancel, redo, packing. */
public class TransactionTest extends AppTestBase {

    /** Keeps only these loans of the seed, so that the rows and the sums are known. */
    private void onlyLoans(String... ids) throws Exception {
        // Builds a new array from the seed rows with the given ids, in the order given, then
        // replaces the whole "transaksi" table with it, so every other loan disappears from the
        // list and from the fund sums.
        JSONArray keep = new JSONArray();
        for (String id : ids) keep.put(backend.find("transaksi", "id", id));
        backend.data.put("transaksi", keep);
    }

    /**
     * Returns the row held in the backend's table; tests both read its fields and put new values
     * on it, as the home test does with id_nasabah.
     */
    private JSONObject loan(String id) throws Exception {
        return backend.find("transaksi", "id", id);
    }

    /** The list row of that borrower, scrolled into view. */
    private static View row(RecyclerView rv, int nameId, String nama) {
        // Rows are bound lazily, so each position is scrolled to and its view holder awaited
        // before its name is read.
        await(() -> rv.getAdapter().getItemCount() > 0);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            final int at = i;
            await(() -> rv.findViewHolderForAdapterPosition(at) != null);
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            // The whole text must match, so callers pass the label exactly as shown, for example
            // ": Bayu Saputra" with its leading colon.
            if (((TextView) v.findViewById(nameId)).getText().toString().equals(nama)) return v;
        }
        throw new AssertionError("no row " + nama);
    }

    /**
     * Reads the private mListener field by reflection and calls onRefresh, the call a swipe
     * gesture would make, so the list reloads from the backend.
     */
    private static void refresh(History_Transaksi list) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.findViewById(R.id.swiperefresh))).onRefresh();
    }

    /**
     * The status label is the sync point: it only matches once the screen has loaded loan id, so
     * callers may read every other field right after. PrintTest also uses this helper.
     */
    static <T extends Activity> T detail(Class<T> cls, String id, String label) {
        T d = start(cls, new Intent().putExtra("id", id));
        await(() -> ((TextView) d.findViewById(R.id.txt_status)).getText().toString().equals(label));
        return d;
    }

    static void press(int button) {
        // Idling the main looper runs what the click posted, such as the next dialog, before the
        // test looks at it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the camera the screen started with a small JPEG in the file it named. */
    private static void photo(Activity a) throws Exception {
        // The camera request must be the next started screen; anything started before it would
        // fail the action check.
        Intent cam = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The screen only names the output file, so its folder is created here before the JPEG is
        // written.
        File f = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        f.getParentFile().mkdirs();
        // A 32x24 black JPEG is enough for the screen to read and upload; the result intent stays
        // empty because the picture travels through the file.
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", f);
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent());
    }

    private String uploaded(Activity a, String dir, String jenis, String idBarang) {
        // A null ANDROID_ID is turned into an empty string so the photo lookup is keyed the same
        // way in every run.
        String id = Settings.System.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID), device = id == null ? "" : id;
        // Upload runs in the background, so this polls until the backend holds a URL for that
        // device, folder, kind and item, then returns it for comparison with the saved row.
        await(() -> !backend.photoUrl(device, dir, jenis, idBarang).isEmpty());
        return backend.photoUrl(device, dir, jenis, idBarang);
    }

    /** Lets the started screen of that class answer RESULT_OK with the data given. */
    private static void answer(Activity from, Class<?> cls, Intent data) {
        // Checks that the started screen is of the expected class before handing RESULT_OK with
        // data back to the caller.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        shadowOf(from).receiveResult(i, Activity.RESULT_OK, data);
    }


    @Test
    public void homeOpensTheListAndRowsOpenTheirDetailByType() throws Exception {
        session("rudi");
        onlyLoans("101", "111", "103");
        // Loan 103 is moved to borrower 203, so the three rows show three different names.
        loan("103").put("id_nasabah", "203");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_transaksi);
        History_Transaksi list = next(home, History_Transaksi.class);
        RecyclerView rv = list.findViewById(R.id.list_history);
        // The Bayu Saputra row opens no screen, the Rina Kartika row passes id 111, and the Andi
        // Wijaya row opens the regular detail screen.
        row(rv, R.id.list_item_nasabah, ": Bayu Saputra").performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        row(rv, R.id.list_item_nasabah, ": Rina Kartika").performClick();
        assertEquals("111", shadowOf(list).getNextStartedActivity().getStringExtra("id"));
        row(rv, R.id.list_item_nasabah, ": Andi Wijaya").performClick();
        Detail_History_Transaksi d = next(list, Detail_History_Transaksi.class);
        await(() -> text(d, R.id.txt_status).equals("Menunggu Persetujuan"));
        assertEquals("Rp1.500.000", text(d, R.id.txt_jml_pinjaman));
    }

    @Test
    public void fundsLessOpenLoansGateTheNewLoanButtonAndRefreshShowsChanges() throws Exception {
        session("sari");
        onlyLoans("120");
        History_Transaksi list = start(History_Transaksi.class, new Intent());
        // With loan 120 open, the screen shows Rp1.400.000 available for agent sari.
        await(() -> text(list, R.id.info_dana).equals("Dana Tersedia: Rp1.400.000"));

        // Once the funds drop to 500,000, the open loan 120 leaves nothing, so the label reads Rp0
        // with the warning and the new-loan button starts no screen.
        backend.find("agen", "id_agen", "102").put("dana", 500000);
        refresh(list);
        await(() -> text(list, R.id.info_dana).equals("Dana Tersedia: Rp0 (tidak mencukupi)"));
        click(list, R.id.fab);
        assertNull(shadowOf(list).getNextStartedActivity());

        // Rejecting loan 120 frees the funds again: the label then shows the full Rp500.000 and
        // the button opens the loan-type choice.
        TransactionService.tolak(backend, "120", "Barang tidak sesuai");
        refresh(list);
        await(() -> text(list, R.id.info_dana).equals("Dana Tersedia: Rp500.000"));
        RecyclerView rv = list.findViewById(R.id.list_history);
        await(() -> ((TextView) row(rv, R.id.list_item_nasabah, ": Bayu Saputra").findViewById(R.id.list_item_status)).getText().toString().equals("Ditolak"));
        click(list, R.id.fab);
        assertEquals(Pilihan_PengajuanPeminjam.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachStatusShowsItsButtons() throws Exception {
        session("rudi");
        // Loans 101 to 108 (regular) and 111 to 118 (UMKM) are seeded in these eight statuses, in
        // this order, so index s maps to loan 101+s and 111+s.
        String[] label = {"Menunggu Persetujuan", "Pengajuan Disetujui", "Dibatalkan", "Cek Kembali", "Proses Pencairan", "Ditolak",
                "Menunggu Cek Ulang", "Disetujui Nasabah"};
        // Each entry lists the visible buttons in the order of ids, joined by spaces; Dibatalkan
        // shows none, so its entry is empty.
        String[] shown = {"batal", "setuju_trx", "", "kirim_kembali", "kembali progres", "kembali", "kembali", "cetak kembali progres"};
        int[] ids = {R.id.batal, R.id.setuju_trx, R.id.cetak, R.id.packaging, R.id.kembali, R.id.kirim_kembali, R.id.progres};
        String[] names = {"batal", "setuju_trx", "cetak", "packaging", "kembali", "kirim_kembali", "progres"};
        for (int s = 0; s < 8; s++) {
            for (Activity d : new Activity[]{detail(Detail_History_Transaksi.class, String.valueOf(101 + s), label[s]),
                    detail(Detail_History_Trx_UMKM.class, String.valueOf(111 + s), label[s])}) {
                StringBuilder visible = new StringBuilder();
                for (int i = 0; i < ids.length; i++) {
                    if (d.findViewById(ids[i]).isShown()) visible.append(visible.length() > 0 ? " " : "").append(names[i]);
                }
                // The failure message names the screen class and status index, so a failure shows
                // which of the 16 screens is wrong.
                assertEquals(d.getClass().getSimpleName() + " " + s, shown[s], visible.toString());
            }
        }
    }

    @Test
    public void approvalNeedsTheTermsAndTheBorrowersOtp() throws Exception {
        session("rudi");
        // Approves loan 101 at 1,400,000 directly in the backend, skipping the approval screens.
        TransactionService.setujui(backend, "101", 1400000);
        Detail_History_Transaksi d = detail(Detail_History_Transaksi.class, "101", "Pengajuan Disetujui");
        assertEquals("Rp1.400.000", text(d, R.id.txt_pinjaman_disetujui));
        // The fees are derived from 1,400,000: admin 1% is 14,000, interest 5% is 70,000 and
        // custody 2% is 28,000.
        assertEquals("Rp14.000 Rp70.000 Rp28.000", text(d, R.id.txt_admin) + " " + text(d, R.id.txt_bunga) + " " + text(d, R.id.txt_kustodian));
        // Only the admin fee is deducted up front: 1,400,000 − 14,000 = 1,386,000.
        assertEquals("Rp1.386.000", text(d, R.id.txt_jml_diterima));
        // The repayment adds interest and custody: 1,400,000 + 70,000 + 28,000 = 1,498,000.
        assertEquals("Rp1.498.000", text(d, R.id.txt_jml_bayar));
        click(d, R.id.setuju_trx);
        // Without the terms ticked, the approve button only shows this dialog and starts nothing.
        assertEquals("Harap Klik Persetujan dan pastikan Anda membacanya", dialogMessage());

        TextView terms = d.findViewById(R.id.ketentuanklik);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        PdfView sop = next(d, PdfView.class);
        await(() -> shadowOf((android.webkit.WebView) sop.findViewById(R.id.wb)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) sop.findViewById(R.id.wb)).getLastLoadDataWithBaseURL().data.contains("SOP Pengajuan Pinjaman"));

        click(d, R.id.ketentuan);
        click(d, R.id.setuju_trx);
        await(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The intent is peeked before next consumes it, so that Proses_Pengajuan's result can be
        // delivered to the detail screen later.
        Intent toProses = shadowOf(d).peekNextStartedActivity();
        Proses_Pengajuan p = next(d, Proses_Pengajuan.class);
        assertEquals("Rp1.400.000", text(p, R.id.txt_pinjaman_disetujui));
        assertEquals("5010200201", text(p, R.id.txt_no_rek));
        click(p, R.id.ambil_foto_kontraknasaabah);
        photo(p);
        uploaded(p, "transaksi", "foto_agen", null);
        // The OTP is read from the last message the backend sent to the borrower's number.
        String first = otp("081311110201");

        // The wrong code is chosen so it can never equal the real one: 111111 if the real code
        // happens to be 000000, otherwise 000000.
        type(p, R.id.otp, first.equals("000000") ? "111111" : "000000");
        click(p, R.id.proses);
        await(() -> "Kode OTP salah".equals(dialogMessage()));

        // Advancing the main looper by 21 seconds lets the resend button appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(p.findViewById(R.id.kirim_ulang).isShown());
        click(p, R.id.kirim_ulang);
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("Kode OTP telah dikirim ulang"));
        String second = otp("081311110201");
        // If the resend produced a new code, the old one must now be refused.
        if (!second.equals(first)) {
            type(p, R.id.otp, first);
            click(p, R.id.proses);
            await(() -> "Kode OTP salah".equals(dialogMessage()));
        }
        type(p, R.id.otp, second);
        click(p, R.id.proses);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Pinjaman disetujui nasabah"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The approval screen finishes with RESULT_OK, and that result is passed to the detail
        // screen, which reloads and shows status 7, Disetujui Nasabah, with the print button.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        shadowOf(d).receiveResult(toProses, Activity.RESULT_OK, new Intent());
        await(() -> text(d, R.id.txt_status).equals("Disetujui Nasabah"));
        assertTrue(d.findViewById(R.id.cetak).isShown());
        assertEquals("7", loan("101").getString("status"));
    }

    @Test
    public void otpScreenApprovesOnceBothPhotosAreTaken() throws Exception {
        session("rudi");
        TransactionService.setujui(backend, "101", 1400000);
        // The agent's consent flag and the borrower's OTP 246810 are written straight into the
        // backend, so the OTP screen can be tested on its own.
        JSONObject n = backend.nasabah(loan("101").put("setuju_agen", "1")).put("otp_trx", "246810");
        Otp_Trx o = start(Otp_Trx.class, new Intent().putExtra("id_transaksi", "101").putExtra("jumlah_pinjaman", "1400000")
                .putExtra("id_user_nasabah", n.getString("id_user")));
        type(o, R.id.otp, "246810");
        click(o, R.id.proses);
        // A correct OTP is still refused until both photos are taken.
        assertEquals("Anda belum mengambil foto tanda tangan kontrak Nasbaah", dialogMessage());
        photo(o, R.id.ambil_foto_kontraknasaabah);
        photo(o, R.id.ambil_foto_barangnasaabah);
        click(o, R.id.proses);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Pinjaman disetujui nasabah"));
        assertEquals("7", loan("101").getString("status"));
    }

    private String otp(String noHp) {
        // Takes the first run of six digits in the message; a missing message becomes the text
        // "null", which has no match, so the assertion fails and shows that message.
        Matcher m = Pattern.compile("(\\d{6})").matcher(String.valueOf(backend.lastMessageTo(noHp)));
        assertTrue(backend.lastMessageTo(noHp), m.find());
        return m.group(1);
    }

    @Test
    public void cancelNeedsAReasonAndTheBorrowerMayDecline() throws Exception {
        session("rudi");
        Detail_History_Transaksi d = detail(Detail_History_Transaksi.class, "101", "Menunggu Persetujuan");
        click(d, R.id.batal);
        // The first positive press confirms the cancel; the second submits an empty reason, which
        // is refused with a prompt.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Mohon diisi alasan terlebih dahulu", dialogMessage());
        click(d, R.id.batal);
        press(DialogInterface.BUTTON_POSITIVE);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.catatan)).setText("Nasabah berubah pikiran");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(d, History_Transaksi.class);
        assertEquals("2", loan("101").getString("status"));
        assertEquals("Nasabah berubah pikiran", loan("101").getString("alasan_batal"));

        Proses_Pengajuan p = start(Proses_Pengajuan.class, new Intent().putExtra("id_transaksi", "102").putExtra("jumlah_pinjaman", "1400000"));
        // On Proses_Pengajuan a single confirmation cancels loan 102 and returns to the list, with
        // no reason asked.
        click(p, R.id.batal);
        press(DialogInterface.BUTTON_POSITIVE);
        next(p, History_Transaksi.class);
        assertEquals("2", loan("102").getString("status"));
    }

    @Test
    public void redoRetakesTheRejectedPhotosAndResends() throws Exception {
        session("rudi");
        Detail_History_Transaksi d = detail(Detail_History_Transaksi.class, "104", "Cek Kembali");
        click(d, R.id.kirim_kembali);
        // Resending loan 104 is blocked until the rejected IMEI photo has been retaken.
        assertEquals("Anda Belum mengambil foto imei", dialogMessage());
        click(d, R.id.ambil_foto_noimei);
        photo(d);
        String foto = uploaded(d, "transaksi", "foto_imei", null);
        click(d, R.id.gmb_imei);
        // The IMEI field is filled from the Scanner screen's hasil_scan result.
        answer(d, Scanner.class, new Intent().putExtra("hasil_scan", "359999000011112"));
        ((Spinner) d.findViewById(R.id.kondisispinner)).setSelection(2);
        click(d, R.id.kirim_kembali);
        // Resending asks for the agent's password first; once it is answered, the loan moves to
        // status 6 with the new IMEI, the condition, the uploaded photo and verifikasi_imei set to
        // "1".
        answer(d, MasukkanPassword.class, new Intent());
        next(d, History_Transaksi.class);
        JSONObject t = loan("104");
        assertEquals("6", t.getString("status"));
        assertEquals("359999000011112", t.getString("no_imei"));
        assertEquals("80%", t.getString("kondisi"));
        assertEquals(foto, t.getString("foto_imei"));
        assertEquals("1", t.getString("verifikasi_imei"));
    }

    @Test
    public void umkmRedoRetakesThePhotoOfTheRejectedItem() throws Exception {
        session("rudi");
        Detail_History_Trx_UMKM d = detail(Detail_History_Trx_UMKM.class, "114", "Cek Kembali");
        click(d, R.id.kirim_kembali);
        // The message names the rejected item, OPPO A5s, which is the second entry in the loan's
        // barang array.
        assertEquals("Anda Belum mengambil foto barang jaminan tampak depan pada OPPO A5s", dialogMessage());
        RecyclerView items = d.findViewById(R.id.list_barang);
        row(items, R.id.nama_barang, "OPPO A5s").findViewById(R.id.ambil_foto_hp).performClick();
        photo(d);
        // UMKM retakes upload to the transaksi_umkm_kembali folder under item id 1142, and the URL
        // is saved on that item alone.
        String foto = uploaded(d, "transaksi_umkm_kembali", "foto_hp", "1142");
        click(d, R.id.kirim_kembali);
        answer(d, MasukkanPassword.class, new Intent());
        next(d, History_Transaksi.class);
        JSONObject item = loan("114").getJSONArray("barang").getJSONObject(1);
        assertEquals("6", loan("114").getString("status"));
        assertEquals(foto, item.getString("foto_hp"));
        assertEquals("1", item.getString("verifikasi_hp"));
    }

    @Test
    public void packingNeedsEveryRowAndBothPhotosThenWaitsForPickup() throws Exception {
        session("rudi");
        Detail_History_Transaksi d = detail(Detail_History_Transaksi.class, "108", "Disetujui Nasabah");
        // The receipt is printed first; after printing, this status shows the packaging button.
        PrintTest.print(d, PrintTest.PRINTER);
        click(d, R.id.packaging);
        CekListHistory c = next(d, CekListHistory.class);
        RecyclerView rows = c.findViewById(R.id.list_cek_history);
        await(() -> rows.getAdapter().getItemCount() == 4);
        click(c, R.id.proses);
        // Submitting with any of the four checklist rows unticked shows this message.
        assertEquals("Semua Harus Kolom Diisi", dialogMessage());
        for (int i = 0; i < 4; i++) {
            rows.scrollToPosition(i);
            final int at = i;
            await(() -> rows.findViewHolderForAdapterPosition(at) != null);
            // Each row is scrolled into view before its checkbox is clicked, because only bound
            // rows have views.
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cekbox).performClick();
        }
        click(c, R.id.proses);
        // With every row ticked, the contract photo and the goods photo are still required.
        assertEquals("Anda belum mengambil foto tanda tangan kontrak Nasbaah", dialogMessage());
        click(c, R.id.ambil_foto_kontraknasaabah);
        photo(c);
        uploaded(c, "transaksi", "foto_kontrak", null);
        click(c, R.id.ambil_foto_barangnasaabah);
        photo(c);
        String barang = uploaded(c, "transaksi", "foto_barang", null);
        click(c, R.id.proses);
        await(() -> "Barang jaminan sudah dikemas dan menunggu pickup kurir".equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);
        next(c, History_Transaksi.class);
        JSONObject t = loan("108");
        // After packing, the loan has status 4, packing 1 and status_pengiriman 0, and foto_barang
        // holds the uploaded goods photo URL.
        assertEquals("4 1 0 " + barang, t.getString("status") + " " + t.getString("packing") + " " + t.getString("status_pengiriman") + " " + t.getString("foto_barang"));
        // The checklist is awaited because it may be saved after the dialog appears; it must hold
        // four entries, keys "1" to "4", each "1".
        await(() -> t.optJSONObject("ceklist_packing") != null && t.optJSONObject("ceklist_packing").length() == 4);
        JSONObject cek = t.getJSONObject("ceklist_packing");
        assertEquals("1111", cek.getString("1") + cek.getString("2") + cek.getString("3") + cek.getString("4"));
    }
}

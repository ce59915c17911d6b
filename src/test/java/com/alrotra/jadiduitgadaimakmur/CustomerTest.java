/*
 * Drives an agent's borrower screens against the backend that the base class starts. Each test
 * checks what the screens show and also the records the backend holds after each submit. Tests
 * reach the list through Home's drawer, or start a screen directly once a session is written. The
 * helpers address and confirm cover steps shared by registration and resubmission: the KTP address
 * with its region spinners, and the password screen followed by the reply dialog. Every test runs
 * with device-like spinner selection, which the region cascades depend on.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Customer.DaftarUMKM;
import com.alrotra.jadiduitgadaimakmur.Customer.Daftar_Customer;
import com.alrotra.jadiduitgadaimakmur.Customer.DetailUMKM;
import com.alrotra.jadiduitgadaimakmur.Customer.Detail_Customer;
import com.alrotra.jadiduitgadaimakmur.Customer.List_Customer;
import com.alrotra.jadiduitgadaimakmur.Customer.PilihanDaftarPeminjam;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.CustomerService;

/** The agent's borrowers (sari, id_agen 102): list, registration of both kinds, detail and resubmit. */
public class CustomerTest extends AppTestBase {

    /**
     * The property is set before each test and cleared after it, so other test classes keep
     * Robolectric's default spinner behaviour.
     */
    @Before
    public void deviceLikeSpinners() {
        // Spinners tell their listener on layout, and only of a change, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /**
     * Writes the agent's session, opens the list through Home, and waits for rows to arrive. The
     * rows load asynchronously, and row() would find no view holder on an empty list.
     */
    private List_Customer list() throws Exception {
        session("sari");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_nasabah);
        List_Customer list = next(home, List_Customer.class);
        RecyclerView rows = list.findViewById(R.id.list_customer);
        await(() -> rows.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * These are the suggestion texts chosen in the Places drop-down. The stored address fields
     * must equal them exactly, as the later assertions check.
     */
    private static final String IJEN = "Jl. Ijen No. 25, Oro-oro Dowo, Klojen, Malang, Jawa Timur, Indonesia";
    private static final String JUANDA = "Jl. Ir. H. Juanda No. 100, Dago, Coblong, Bandung, Jawa Barat, Indonesia";

    /** The KTP address from the map, or from a Places suggestion, and its regions, then the domicile the same. */
    private static void address(Activity a, boolean places) {
        // With places true, the KTP address comes from the autocomplete field. The last argument
        // is the log tag under which that screen logs Places replies.
        if (places) {
            complete(a, R.id.alamat_auto, "Juanda", JUANDA, "Budi");
        } else {
            click(a, R.id.gmb_mapsktp);
            Intent maps = shadowOf(a).getNextStartedActivity();
            assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
            // The map screen's result is fed back directly, with the coordinates as strings. These
            // values reappear in the UMKM record, for example latitude_toko -6.89.
            shadowOf(a).receiveResult(maps, Activity.RESULT_OK, new Intent().putExtra("alamat", "Jl. Dago No. 7, Bandung")
                    .putExtra("latitude", "-6.89").putExtra("longitude", "107.61"));
        }
        // The order matters. Each lower region list can only be picked once its entries have
        // arrived, and pick waits for the entry to appear.
        pick(a, R.id.provinsi, "Jawa Barat");
        pick(a, R.id.kabupaten, "Kota Bandung");
        pick(a, R.id.kecamatan, "Coblong");
        pick(a, R.id.kelurahan, "Dago");
        // Ticking c_alamat makes the domicile follow the KTP address. Later assertions expect
        // kelurahandomisili to equal kelurahan.
        click(a, R.id.c_alamat);
    }

    /** The password screen the submit opens, answered OK, then the backend's reply in a dialog. */
    private static void confirm(Activity a, String reply) {
        // getNextStartedActivity consumes the intent. The submit must therefore have started
        // MasukkanPassword as the very next activity.
        Intent password = shadowOf(a).getNextStartedActivity();
        assertEquals(MasukkanPassword.class.getName(), password.getComponent().getClassName());
        // RESULT_OK answers the password screen as if the right password was given. The reply
        // dialog is then awaited.
        shadowOf(a).receiveResult(password, Activity.RESULT_OK, null);
        // The dialog is matched with startsWith, so it may carry text after the expected opening.
        await(() -> dialogMessage() != null && dialogMessage().startsWith(reply));
        // Pressing OK dismisses the reply as a user would. The callers then wait for the list
        // screen with next.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void listShowsTheAgentsBorrowersAndOpensThemByStatusAndKind() throws Exception {
        List_Customer list = list();
        RecyclerView rows = list.findViewById(R.id.list_customer);
        // The agent has four seeded borrowers. Row 0 is a UMKM borrower still awaiting
        // verification.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("Tono Wijaya", text(row(list, R.id.list_customer, 0), R.id.list_item_nasabah));
        assertEquals("UMKM", text(row(list, R.id.list_customer, 0), R.id.jenis_usaha));
        assertEquals("Menunggu verifikasi", text(row(list, R.id.list_customer, 0), R.id.list_item_status));

        assertEquals("Eko Saputra", text(row(list, R.id.list_customer, 3), R.id.list_item_nasabah));
        // An approved row opens no screen. It only shows a dialog, and the rejected case behaves
        // the same after reject.
        row(list, R.id.list_customer, 3).performClick();
        assertEquals("Selamat [endaftaran Anda telah di Setujui", dialogMessage());
        CustomerService.reject(backend, "303");
        // reject changes only the backend. Calling get_trx on the screen reloads the rows, and the
        // await polls until row 3 shows the new status.
        list.get_trx();
        await(() -> text(row(list, R.id.list_customer, 3), R.id.list_item_status).equals("Ditolak"));
        row(list, R.id.list_customer, 3).performClick();
        assertEquals("Mohon maaf pendaftaran Anda di Tolak", dialogMessage());
        // peek does not consume the queue, so null proves that neither decided row started an
        // activity.
        assertNull(shadowOf(list).peekNextStartedActivity());

        row(list, R.id.list_customer, 1).performClick();
        Detail_Customer waiting = next(list, Detail_Customer.class);
        // The detail loads asynchronously, so the test waits for both the name and the button
        // label. A waiting borrower's form stays disabled.
        await(() -> text(waiting, R.id.nama).equals("Maya Sari") && text(waiting, R.id.btn_kirim).equals("MENUNGGU VERIFIKASI"));
        assertFalse(waiting.findViewById(R.id.btn_kirim).isEnabled());
        assertFalse(waiting.findViewById(R.id.nama).isEnabled());
        // A UMKM row opens DetailUMKM instead of Detail_Customer, and the fab opens the choice of
        // borrower kind.
        row(list, R.id.list_customer, 0).performClick();
        next(list, DetailUMKM.class);
        click(list, R.id.fab);
        next(list, PilihanDaftarPeminjam.class);
    }

    @Test
    public void agentRegistersAnIndividualBorrower() throws Exception {
        List_Customer list = list();
        click(list, R.id.fab);
        PilihanDaftarPeminjam pilihan = next(list, PilihanDaftarPeminjam.class);
        click(pilihan, R.id.cardView);
        Daftar_Customer a = next(pilihan, Daftar_Customer.class);
        type(a, R.id.nama, "Lina Marlina");
        type(a, R.id.tmpt_lahir, "Garut");
        type(a, R.id.no_ktp, "3205014506920001");
        type(a, R.id.tgl_lahir, "01-01-1980");
        pick(a, R.id.jenis_kelamin_spinner_cus, "Perempuan");
        pick(a, R.id.pendidikan_spinner_cus, "S1");
        pick(a, R.id.jenis_pekerjaan_spinner_cus, "Pedagang");
        click(a, R.id.lanjut1);
        // step_ke reports the step of the six-step form as n/6. Each lanjut button moves one step
        // when its fields are accepted.
        assertEquals("2/6", text(a, R.id.step_ke));
        address(a, true);
        // Waits until the domicile village spinner lists the village before moving on.
        await(() -> indexOf(a.findViewById(R.id.kelurahandomisili), "Dago") > 0);
        click(a, R.id.lanjut2);
        assertEquals("3/6", text(a, R.id.step_ke));
        type(a, R.id.no_hp1, "081311119999");
        type(a, R.id.email, "lina@nasabah.example");
        click(a, R.id.lanjut3);
        type(a, R.id.autobank, "Bank Mandiri"); // typed in full, not picked from the list
        type(a, R.id.no_rek, "1300099999");
        type(a, R.id.nama_rek, "Lina Marlina");
        type(a, R.id.nama_ibu_kandung, "Euis");
        click(a, R.id.lanjut4);
        assertEquals("5/6", text(a, R.id.step_ke));
        // Each photo call waits until the backend holds the new upload for that dir and kind. All
        // four are therefore stored before the submit.
        photo(a, R.id.ambil_foto_customer, "nasabah", "foto_customer");
        photo(a, R.id.ambil_foto_ktp_customer, "nasabah", "foto_ktp");
        photo(a, R.id.ambil_foto_atm_customer, "nasabah", "foto_atm");
        photo(a, R.id.ambil_foto_customerktpatm, "nasabah", "foto_customer_ktp_atm");
        click(a, R.id.lanjut5);
        assertEquals("6/6", text(a, R.id.step_ke));

        // A click on the TextView does not reach its span, so the first ClickableSpan is invoked
        // directly. It must open PdfView with the SOP title.
        android.widget.TextView terms = a.findViewById(R.id.ketentuanklik);
        ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class)[0].onClick(terms);
        PdfView sop = next(a, PdfView.class);
        await(() -> text(sop, R.id.title).equals("SOP Pendaftaran Acme Pawn"));
        // Submitting with ketentuan unticked starts nothing. Ticking it and submitting again opens
        // the password screen.
        click(a, R.id.btn_kirim);
        assertNull(shadowOf(a).peekNextStartedActivity());
        click(a, R.id.ketentuan);
        click(a, R.id.btn_kirim);
        confirm(a, "Pendaftaran nasabah Lina Marlina berhasil");
        // After the registration the list has five rows, and the new borrower comes first as an
        // individual.
        List_Customer after = next(a, List_Customer.class);
        RecyclerView rows = after.findViewById(R.id.list_customer);
        await(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("Lina Marlina", text(row(after, R.id.list_customer, 0), R.id.list_item_nasabah));
        assertEquals("Individu", text(row(after, R.id.list_customer, 0), R.id.jenis_usaha));

        JSONObject n = backend.find("nasabah", "no_ktp", "3205014506920001");
        // jenis 0 is the individual kind and status 0 is awaiting verification. id_agen 102 is the
        // session's agent.
        assertEquals("0 0 102", n.getString("jenis") + " " + n.getString("status") + " " + n.getString("id_agen"));
        // The typed date 01-01-1980 is stored as year-month-day without zero padding, giving
        // 1980-1-1. The bank name typed in full still resolves to id_bank 4.
        assertEquals("1980-1-1 Pedagang S1 4", n.getString("tanggal_lahir") + " " + n.getString("jenis_pekerjaan") + " "
                + n.getString("pendidikan") + " " + n.getString("id_bank"));
        // Both villages are stored as the same code, 327301001, because the domicile copies the
        // KTP address.
        assertEquals("327301001 327301001", n.getString("kelurahan") + " " + n.getString("kelurahandomisili"));
        // The coordinates come from the chosen Places suggestion and are stored for both the KTP
        // address and the domicile.
        assertEquals(JUANDA + " -6.8937 -6.8937 107.613", n.getString("alamat_domisili") + " " + n.getString("latitude_alamat")
                + " " + n.getString("latitude_domisili") + " " + n.getString("longitude_alamat"));
        for (String foto : new String[]{"foto_cus", "foto_ktp", "foto_atm", "foto_cusktpatm"}) {
            assertTrue(foto, n.getString(foto).startsWith(backend.url() + "/foto/"));
        }
        // The backend's last message to the new email must be the verification notice.
        assertTrue(backend.lastMessageTo("lina@nasabah.example").startsWith("Verifikasi pendaftaran nasabah"));
    }

    @Test
    public void agentRegistersAUmkmBorrower() throws Exception {
        session("sari");
        PilihanDaftarPeminjam pilihan = start(PilihanDaftarPeminjam.class, new Intent());
        click(pilihan, R.id.cardViewumkm);
        DaftarUMKM a = next(pilihan, DaftarUMKM.class);
        // A new UMKM registration labels its submit button DAFTAR. The form has no steps.
        assertEquals("DAFTAR", text(a, R.id.btn_kirim));
        type(a, R.id.nama, "Asep Sunandar");
        type(a, R.id.no_ktp, "3205010101800002");
        type(a, R.id.tempat_lahir, "Garut");
        pick(a, R.id.jenis_kelamin_spinner_cus, "Laki-laki");
        pick(a, R.id.pendidikan_spinner_cus, "SMA/SMK");
        address(a, false);
        type(a, R.id.no_hp1, "081311118888");
        type(a, R.id.email, "asep@nasabah.example");
        // The bank is picked from the drop-down. places is null because this is not an address
        // field, so there is no reply to wait for.
        complete(a, R.id.autobank, "Bank M", "Bank Mandiri", null);
        type(a, R.id.no_rek, "1300088888");
        type(a, R.id.nama_rek, "Asep Sunandar");
        type(a, R.id.nama_ibu_kandung, "Entin");
        // Ticking c_alamat_tokoktp hides the business address section. The shop then takes the KTP
        // map address and its coordinates.
        click(a, R.id.c_alamat_tokoktp);
        assertEquals(android.view.View.GONE, a.findViewById(R.id.l_alamat_usaha).getVisibility());
        type(a, R.id.nama_toko, "Bengkel Asep");
        type(a, R.id.jenis_usaha, "Jasa");
        pick(a, R.id.lama_usaha, "3 - 5 tahun");
        pick(a, R.id.perijinan, "NIB");

        // the identity photos are required, the business ones not
        click(a, R.id.btn_kirim);
        // Only the identity photos are missing here, and the submit is refused with the
        // empty-fields dialog.
        assertEquals("Semua kolom tidak boleh kosong!", dialogMessage());
        photo(a, R.id.ambil_foto_customer, "nasabah_umkm", "foto_cus");
        photo(a, R.id.ambil_foto_ktp_customer, "nasabah_umkm", "foto_ktp");
        photo(a, R.id.ambil_foto_atm_customer, "nasabah_umkm", "foto_atm");
        photo(a, R.id.ambil_foto_customerktpatm, "nasabah_umkm", "foto_cusktpatm");
        photo(a, R.id.ambil_foto_usaha_depan, "nasabah_umkm", "foto_usaha_tampak_depan");
        click(a, R.id.btn_kirim);
        confirm(a, "Pendaftaran nasabah Asep Sunandar berhasil");
        next(a, List_Customer.class);

        JSONObject n = backend.find("nasabah", "no_ktp", "3205010101800002");
        assertEquals("1 0 102", n.getString("jenis") + " " + n.getString("status") + " " + n.getString("id_agen"));
        assertEquals("Bengkel Asep Jasa 3 - 5 tahun NIB", n.getString("nama_tempat_usaha") + " " + n.getString("jenis_usaha")
                + " " + n.getString("lama_usaha") + " " + n.getString("perijinan"));
        assertEquals("327301001 327301001", n.getString("kelurahan") + " " + n.getString("kelurahandomisili"));
        assertEquals("Jl. Dago No. 7, Bandung -6.89 -6.89 107.61", n.getString("alamat_usaha") + " " + n.getString("latitude_toko")
                + " " + n.getString("latitude_domisili") + " " + n.getString("longitude_toko"));
        assertTrue(n.getString("foto_tmpt_depan").startsWith(backend.url() + "/foto/"));
        // The inside business photo was never taken, so it is stored as an empty string.
        assertEquals("", n.getString("foto_tmpt_dalam"));

        // the office approves: the borrower can now take a UMKM loan of up to three items
        CustomerService.approve(backend, n.getString("id"));
        // The same JSONObject n is read after approve, so this checks the record as approve left
        // it: status 1 and max_item 3.
        assertEquals("1 3", n.getString("status") + " " + n.getString("max_item"));
    }

    @Test
    public void revisedBorrowerIsResubmitted() throws Exception {
        session("sari");
        JSONObject n = backend.find("nasabah", "id", "310");
        // Seeds every identity photo except the KTP one. askRevision then marks foto_ktp with a
        // note, which makes the detail editable.
        for (String foto : new String[]{"foto_cus", "foto_atm", "foto_cusktpatm"}) {
            n.put(foto, backend.url() + "/foto/" + foto + ".jpg");
        }
        CustomerService.askRevision(backend, "310", "Foto KTP buram", "foto_ktp");
        Detail_Customer d = start(Detail_Customer.class, new Intent().putExtra("id", "310"));
        // KIRIM ULANG and an enabled name field show that the borrower is under revision.
        await(() -> text(d, R.id.btn_kirim).equals("KIRIM ULANG") && d.findViewById(R.id.nama).isEnabled());
        assertEquals("Foto KTP buram", text(d, R.id.isi_catanan));
        // The stored 1990-3-7 is shown as 07-03-1990. Submitting writes it back unpadded.
        assertEquals("07-03-1990", text(d, R.id.tgl_lahir));
        // Waits for the region cascade to select the village in both the KTP and domicile
        // spinners.
        await(() -> selected(d, R.id.kelurahan, "Dago") && selected(d, R.id.kelurahandomisili, "Dago"));
        assertEquals("Wiraswasta", ((Spinner) d.findViewById(R.id.jenis_pekerjaan_spinner_cus)).getSelectedItem());
        // the domicile is the KTP address, so it follows a change of the KTP village
        pick(d, R.id.kelurahan, "Lebak Siliwangi");

        click(d, R.id.btn_kirim);
        // The KTP photo named in the revision is still missing, so the submit is refused.
        assertEquals("Semua kolom tidak boleh kosong!", dialogMessage());
        photo(d, R.id.ambil_foto_ktp_customer, "nasabah", "foto_ktp");
        type(d, R.id.no_hp2, "081311110399");
        click(d, R.id.btn_kirim);
        confirm(d, "Perbaikan data nasabah Maya Sari berhasil");
        next(d, List_Customer.class);
        // Destroys the finished detail as the system would, before the record is read.
        destroy(d);
        // A resubmit returns the status to 0, awaiting verification, and stores the new second
        // phone number.
        assertEquals("0 081311110399", n.getString("status") + " " + n.getString("no_hp2"));
        // The new KTP village code 327301002 is also stored as the domicile village.
        assertEquals("1990-3-7 327301002 327301002", n.getString("tanggal_lahir") + " " + n.getString("kelurahan")
                + " " + n.getString("kelurahandomisili"));
        assertTrue(n.getString("foto_ktp").startsWith(backend.url() + "/foto/"));
        // Photos not retaken keep their seeded URLs.
        assertEquals(backend.url() + "/foto/foto_cus.jpg", n.getString("foto_cus"));

        // once the office has decided, the detail is read-only and has no submit
        CustomerService.approve(backend, "310");
        // Once approved, the detail hides its submit button and keeps the form disabled.
        Detail_Customer done = start(Detail_Customer.class, new Intent().putExtra("id", "310"));
        await(() -> done.findViewById(R.id.btn_kirim).getVisibility() == android.view.View.GONE);
        assertFalse(done.findViewById(R.id.nama).isEnabled());
    }

    @Test
    public void revisedUmkmBorrowerIsResubmitted() throws Exception {
        session("sari");
        JSONObject n = backend.find("nasabah", "id", "311");
        for (String foto : new String[]{"foto_cus", "foto_ktp", "foto_atm", "foto_cusktpatm", "foto_tmpt_dalam"}) {
            n.put(foto, backend.url() + "/foto/" + foto + ".jpg");
        }
        CustomerService.askRevision(backend, "311", "Foto usaha tampak depan belum ada", "foto_tmpt_depan");
        DetailUMKM d = start(DetailUMKM.class, new Intent().putExtra("id", "311"));
        // Waits for both the resubmit label and the loaded shop name before checking the spinners.
        await(() -> text(d, R.id.btn_kirim).equals("KIRIM ULANG") && text(d, R.id.nama_toko).equals("Kedai Tono"));
        await(() -> selected(d, R.id.lokasi, "Ruko")
                && selected(d, R.id.kelurahandomisili, "Dago"));

        photo(d, R.id.ambil_foto_usaha_depan, "nasabah_umkm", "foto_usaha_tampak_depan");
        type(d, R.id.jenis_usaha, "Kuliner dan Minuman");
        pick(d, R.id.kelurahan, "Lebak Siliwangi");
        // With c_alamat_toko clicked, the business address is completed from a Places suggestion.
        // DetailUMKM is the tag under which that screen logs Places replies.
        click(d, R.id.c_alamat_toko);
        complete(d, R.id.alamat_usahaauto, "Ijen", IJEN, "DetailUMKM");
        click(d, R.id.btn_kirim);
        confirm(d, "Perbaikan data nasabah Tono Wijaya berhasil");
        next(d, List_Customer.class);
        // The lokasi spinner value loaded from the record, Ruko, is sent back unchanged.
        assertEquals("0 Kuliner dan Minuman Ruko", n.getString("status") + " " + n.getString("jenis_usaha") + " " + n.getString("lokasi"));
        assertTrue(n.getString("foto_tmpt_depan").startsWith(backend.url() + "/foto/"));
        assertEquals(backend.url() + "/foto/foto_ktp.jpg", n.getString("foto_ktp"));
        // The domicile village follows the changed KTP village. The business address and its
        // coordinates come from the chosen suggestion.
        assertEquals("327301002 " + IJEN + " -7.9713 112.6225", n.getString("kelurahandomisili") + " " + n.getString("alamat_usaha")
                + " " + n.getString("latitude_toko") + " " + n.getString("longitude_toko"));
    }
}

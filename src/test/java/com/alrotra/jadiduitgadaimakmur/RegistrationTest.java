/*
 * Drives the agent registration screen under Robolectric against the test backend, from the Login
 * link through the form, then reads the stored record back from the backend and from
 * SharedPreferences. The helpers fillForm, photos, submit and reopen must be chained in that
 * order. Each one expects the screen on the step the previous one left it on, and reopen needs the
 * success dialog that submit waits for. The before and after hooks give every test device-like
 * spinner selection and an enabled GPS provider, then restore the default spinners. The tests
 * cover a full submission and its waiting state, the summary sections, the submit refusals, a
 * photo revision, and an approval followed by the first password and a login.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrotra.jadiduitgadaimakmur.Pendaftaran_Agen.Pendaftaran_Agen;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Password_Awal;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Otp;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Lupas_Password;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.RegistrationService;

/** Agent registration (Pendaftaran_Agen), from Login's "become an agent" link. */
public class RegistrationTest extends AppTestBase {

    /**
     * Full address chosen from the autocomplete suggestion in step 2. When c_alamat is ticked, the
     * domicile copies it along with its regions.
     */
    private static final String KTP_ADDRESS = "Jl. Ir. H. Juanda No. 100, Dago, Coblong, Bandung, Jawa Barat, Indonesia";

    @Before
    public void deviceLikeSpinnersAndGps() {
        // Spinners tell their listener on layout, and only of a change, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Set before each test because Robolectric resets shadow state between tests.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void defaultSpinners() {
        // The property is JVM-wide, so clearing it keeps later test classes on Robolectric's
        // default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private static Pendaftaran_Agen open() {
        // Login is started with an empty intent. Tapping daftar_agen must launch Pendaftaran_Agen,
        // or next fails.
        Login login = start(Login.class, new Intent());
        click(login, R.id.daftar_agen);
        return next(login, Pendaftaran_Agen.class);
    }

    private static SharedPreferences prefs() {
        // Same file name and mode as the app. The tests read session_daftar, id_agen and status
        // from it, and the approval test seeds it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
    }



    /**
     * Steps 1 to 5: personal data, the KTP address from a Places suggestion and its regions, the
     * domicile the same as the KTP, the shop from the map with its own regions, contact and bank.
     */
    private static Pendaftaran_Agen fillForm() {
        Pendaftaran_Agen a = open();
        type(a, R.id.nama_agen, "Dewi Lestari");
        type(a, R.id.no_ktp_agen, "3273010101900002");
        pick(a, R.id.jenis_kelamin_spinner, "Perempuan");
        click(a, R.id.lanjut);
        // Every step checks the step counter, so a refused "lanjut" fails at that step instead of
        // in a later check.
        assertEquals("2/7", text(a, R.id.step_ke));

        complete(a, R.id.alamat_ktp_auto, "Juanda", KTP_ADDRESS, "Dimas");
        // Regions are picked from the province down to the village, the order in which the region
        // spinners are nested.
        pick(a, R.id.provinsi, "Jawa Barat");
        pick(a, R.id.kabupaten, "Kota Bandung");
        pick(a, R.id.kecamatan, "Coblong");
        pick(a, R.id.kelurahan, "Dago");
        click(a, R.id.c_alamat);
        // The domicile's region lists fill in after the tick, so the test waits until each
        // domicile spinner holds the KTP's region at an index above 0, meaning present and not the
        // first entry.
        await(() -> indexOf(a.findViewById(R.id.kabupatendomisili), "Kota Bandung") > 0
                && indexOf(a.findViewById(R.id.kecamatandomisili), "Coblong") > 0
                && indexOf(a.findViewById(R.id.kelurahandomisili), "Dago") > 0);
        click(a, R.id.lanjut1);
        assertEquals("3/7", text(a, R.id.step_ke));

        type(a, R.id.nama_toko, "Dewi Cell");
        type(a, R.id.jenis_usaha, "Toko Ponsel");
        type(a, R.id.kode_pos_toko, "40162");
        click(a, R.id.gmb_mapstoko);
        // The map button must start MapsActivity for a result. The test answers it with address,
        // latitude and longitude extras, all as strings; the record later holds -6.885 and 107.597
        // as the shop's coordinates.
        Intent maps = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MapsActivity.class.getName(), maps.getComponent().getClassName());
        shadowOf(a).receiveResult(maps, Activity.RESULT_OK, new Intent().putExtra("alamat", "Jl. Sukajadi No. 5, Bandung")
                .putExtra("latitude", "-6.885").putExtra("longitude", "107.597"));
        assertEquals("Jl. Sukajadi No. 5, Bandung", text(a, R.id.alamat_toko_auto));
        pick(a, R.id.provinsitoko, "Jawa Barat");
        // With only the province chosen, lanjut2 gives the empty-address dialog and the step stays
        // at 3/7.
        click(a, R.id.lanjut2); // the province alone leaves the lower regions unchosen
        assertEquals("Alamat Tempat Usaha kolom tidak boleh kosong!", dialogMessage());
        pick(a, R.id.kabupatentoko, "Kota Bandung");
        pick(a, R.id.kecamatantoko, "Sukajadi");
        pick(a, R.id.kelurahantoko, "Cipedes");
        click(a, R.id.lanjut2);
        assertEquals("4/7", text(a, R.id.step_ke));

        type(a, R.id.no_hp_agen, "081234567899");
        type(a, R.id.email_agen, "dewi@mitra.example");
        click(a, R.id.lanjut3);
        // The bank is chosen by typing "Bank M" and taking "Bank Mandiri". The record later stores
        // it as id_bank "4".
        complete(a, R.id.autobank, "Bank M", "Bank Mandiri", null);
        type(a, R.id.no_rek_agen, "1300012345");
        type(a, R.id.nama_rek_agen, "Dewi Lestari");
        type(a, R.id.nama_ibu_kandung, "Sri Rahayu");
        click(a, R.id.lanjut4);
        // lanjut4 ends the bank step and moves straight to the photos at 6/7.
        assertEquals("6/7", text(a, R.id.step_ke));
        return a;
    }

    /** Step 6: the five photos, then the summary. */
    private Pendaftaran_Agen photos(Pendaftaran_Agen a) throws Exception {
        // All five photos are needed for the submit to go through; a missing one gives "Foto tidak
        // boleh kosong!".
        photo(a, R.id.ambil_foto_agen, "agen", "foto_agen");
        photo(a, R.id.ambil_foto_ktp_agen, "agen", "foto_ktp");
        photo(a, R.id.ambil_foto_agendanktp, "agen", "foto_agenktp");
        photo(a, R.id.ambil_foto_atm_agen, "agen", "foto_atm");
        photo(a, R.id.ambil_foto_kantor, "agen", "foto_toko");
        // lanjut5 leads to the summary, step 7/7.
        click(a, R.id.lanjut5);
        return a;
    }

    /** The terms ticked, then the submit and its verification dialog. */
    private static void submit(Pendaftaran_Agen a) {
        // The terms box must be ticked first, because without it the submit is refused with the
        // "Persetujan" dialog.
        click(a, R.id.ketentuan);
        click(a, R.id.login_btndaftar);
        // The submission finishes asynchronously, so the test waits for the success dialog. Any
        // other message keeps the condition false.
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Pendaftaran berhasil"));
    }

    /** The dialog's OK opens the screen again, which now shows the saved registration. */
    private static Pendaftaran_Agen reopen(Pendaftaran_Agen a) {
        // The positive button of the most recent dialog is the one that starts the screen again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(a, Pendaftaran_Agen.class);
    }

    @Test
    public void registrationIsSubmittedAndThenWaitsForTheOffice() throws Exception {
        Pendaftaran_Agen a = photos(fillForm());
        assertEquals("7/7", text(a, R.id.step_ke));
        // The summary shows the bank name, the domicile village copied from the KTP (Dago) and the
        // shop's own village (Cipedes).
        assertEquals("Bank Mandiri", text(a, R.id.txt_nama_bank));
        assertEquals("Dago", text(a, R.id.txt_desa_domisili));
        assertEquals("Cipedes", text(a, R.id.txt_desa_toko));

        TextView terms = a.findViewById(R.id.ketentuanklik);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[1].onClick(terms);
        PdfView pdf = next(a, PdfView.class);
        assertEquals("Syarat dan Ketentuan Mitra", text(pdf, R.id.title));

        submit(a);
        // The new record is found by the KTP number typed in step 1.
        JSONObject r = backend.find("pendaftaran", "no_ktp", "3273010101900002");
        // A fresh submission is stored with status "0". The revision test expects the same value
        // after a resubmission.
        assertEquals("0", r.getString("status"));
        assertEquals("Perempuan", r.getString("jenis_kelamin"));
        assertEquals("4", r.getString("id_bank"));
        // Regions are stored as codes, not names, and each code extends its parent's code. For
        // example, province 32 gives kabupaten 3273, kecamatan 327301 and kelurahan 327301001.
        assertEquals("32 3273 327301 327301001", r.getString("provinsi") + " " + r.getString("kabupaten") + " "
                + r.getString("kecamatan") + " " + r.getString("kelurahan"));
        // The domicile village has the KTP village's code because c_alamat copied it.
        assertEquals("327301001", r.getString("kelurahandomisili"));
        // The shop's district and village (327302 and 327302002) differ from the KTP's, as picked
        // in step 3.
        assertEquals("327302 327302002", r.getString("kecamatantoko") + " " + r.getString("kelurahantoko"));
        assertEquals("-6.8937 107.613", r.getString("latitude_alamat") + " " + r.getString("longitude_alamat"));
        // The domicile latitude equals the KTP address latitude (-6.8937), again from the copy.
        assertEquals("-6.8937", r.getString("latitude_domisili"));
        // The shop's coordinates are exactly those the maps result returned.
        assertEquals("-6.885 107.597", r.getString("latitude_toko") + " " + r.getString("longitude_toko"));
        for (String foto : new String[]{"foto_agen", "foto_ktp", "foto_atm", "foto_ktp_atm_agen", "foto_toko"}) {
            // Each of the five photo fields must hold a URL under the backend's /foto/ path.
            assertTrue(foto, r.getString(foto).startsWith(backend.url() + "/foto/"));
        }
        // The confirmation goes to the email typed in step 4.
        assertTrue(backend.lastMessageTo("dewi@mitra.example").contains("sedang kami verifikasi"));
        assertTrue(prefs().getBoolean("session_daftar", false));
        // Prefs hold the session flag and the new record's id. The reopened screen shows the saved
        // registration from them.
        assertEquals(r.getString("id"), prefs().getString("id_agen", null));

        Pendaftaran_Agen waiting = reopen(a);
        // The button label and the fields load after the screen opens, so both are awaited
        // together.
        await(() -> text(waiting, R.id.txt_daftar).equals("MENUNGGU") && text(waiting, R.id.nama_agen).equals("Dewi Lestari"));
        // While the registration is waiting, the submit button and the form fields are disabled.
        assertFalse(waiting.findViewById(R.id.login_btndaftar).isEnabled());
        assertFalse(waiting.findViewById(R.id.nama_agen).isEnabled());
        await(() -> selected(waiting, R.id.provinsi, "Jawa Barat"));
    }

    @Test
    public void sectionsOfTheSummaryOpenAndClose() {
        Pendaftaran_Agen a = open();
        // At the start, data diri is shown and data pendukung is hidden. The first click on data
        // diri hides it, and the first click on data pendukung shows it.
        View diri = a.findViewById(R.id.ex_data_diri), pendukung = a.findViewById(R.id.ex_data_pendukung);
        click(a, R.id.ex_bt_data_diri);
        assertEquals(View.GONE, diri.getVisibility());
        click(a, R.id.ex_bt_data_pendukung);
        assertEquals(View.VISIBLE, pendukung.getVisibility());
        // A second click on each button restores the starting state: data diri visible, data
        // pendukung hidden.
        click(a, R.id.ex_bt_data_diri);
        click(a, R.id.ex_bt_data_pendukung);
        assertEquals(View.VISIBLE, diri.getVisibility());
        assertEquals(View.GONE, pendukung.getVisibility());
    }

    @Test
    public void submitRefusesMissingTermsBadFieldsRegionsAndPhotos() throws Exception {
        // The form is filled up to step 6 with no photos. Each fault below is corrected before the
        // next click, so the dialogs show the order in which the screen checks: terms, email, KTP,
        // phone, domicile, photos.
        Pendaftaran_Agen a = fillForm();
        click(a, R.id.login_btndaftar);
        assertEquals("Harap Klik Persetujan dan pastikan Anda membacanya", dialogMessage());
        click(a, R.id.ketentuan);

        type(a, R.id.email_agen, "dewi@mitra");
        click(a, R.id.login_btndaftar);
        assertEquals("Format Email Tidak Sesuai!!", dialogMessage());
        type(a, R.id.email_agen, "dewi@mitra.example");

        // An 8-digit number is refused, while the 16-digit number passes.
        type(a, R.id.no_ktp_agen, "32730101");
        click(a, R.id.login_btndaftar);
        assertEquals("Format No KTP / No SIM Tidak Sesuai!!!", dialogMessage());
        type(a, R.id.no_ktp_agen, "3273010101900002");

        // A 7-digit phone number is refused, while the 12-digit number passes.
        type(a, R.id.no_hp_agen, "0812345");
        click(a, R.id.login_btndaftar);
        assertEquals("Format No HP Tidak Sesuai!", dialogMessage());
        type(a, R.id.no_hp_agen, "081234567899");

        click(a, R.id.c_alamat); // the domicile no longer follows the KTP: its address and regions are cleared
        type(a, R.id.alamat_agen_auto, "Jl. Dipatiukur No. 3, Bandung");
        click(a, R.id.login_btndaftar);
        // A typed address alone is not enough, because the domicile regions were cleared with the
        // untick.
        assertEquals("Alamat Domisili kolom tidak boleh kosong!", dialogMessage());
        // Ticking c_alamat again restores the copy of the KTP address and regions.
        click(a, R.id.c_alamat);

        click(a, R.id.login_btndaftar);
        assertEquals("Foto tidak boleh kosong!", dialogMessage());
        // None of the refused submits stored anything.
        assertEquals(null, backend.find("pendaftaran", "no_ktp", "3273010101900002"));
    }

    @Test
    public void revisionRetakesTheRejectedPhotoAndResubmits() throws Exception {
        Pendaftaran_Agen a = photos(fillForm());
        submit(a);
        String id = prefs().getString("id_agen", null);
        JSONObject r = backend.find("pendaftaran", "id", id);
        String agen = r.getString("foto_agen"), ktp = r.getString("foto_ktp");
        // The KTP photo is marked for revision, directly on the backend.
        RegistrationService.askRevision(backend, id, "foto_ktp");

        Pendaftaran_Agen revision = reopen(a);
        // In revision mode the button reads "KIRIM ULANG" and the saved values return, such as the
        // gender spinner.
        await(() -> text(revision, R.id.txt_daftar).equals("KIRIM ULANG")
                && selected(revision, R.id.jenis_kelamin_spinner, "Perempuan"));
        click(revision, R.id.ketentuan);
        click(revision, R.id.login_btndaftar);
        // The rejected photo is no longer there, so the resubmit is refused until it is retaken.
        assertEquals("Foto tidak boleh kosong!", dialogMessage());

        photo(revision, R.id.ambil_foto_ktp_agen, "agen", "foto_ktp");
        // A changed shop name shows that other edited fields are sent again with the revision.
        type(revision, R.id.nama_toko, "Dewi Cell 2");
        click(revision, R.id.login_btndaftar);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Perbaikan pendaftaran berhasil"));
        // r was fetched before the resubmission, so these checks rely on the backend updating that
        // same object.
        assertEquals("0", r.getString("status"));
        assertEquals("Dewi Cell 2", r.getString("nama_toko"));
        // The photo not under revision keeps its URL, while the retaken KTP photo gets a new one.
        assertEquals(agen, r.getString("foto_agen"));
        assertNotEquals(ktp, r.getString("foto_ktp"));
        assertEquals("0", prefs().getString("status", null));
        // The screen was reopened and its data loaded again, yet the province spinner must still
        // hold its 4 entries, not a repeated list.
        assertEquals("the provinces, once", 4, ((Spinner) revision.findViewById(R.id.provinsi)).getAdapter().getCount());
    }

    @Test
    public void approvedRegistrationGetsAnAccountAndIsCleared() throws Exception {
        // Uses the seeded record with id 1. The prefs are written as a submission would leave
        // them, so no form is filled here.
        JSONObject r = backend.find("pendaftaran", "id", "1");
        prefs().edit().putBoolean("session_daftar", true).putString("id_agen", "1").putString("no_ktp", r.getString("no_ktp"))
                .putString("nama", r.getString("nama")).putString("no_hp", r.getString("no_hp"))
                .putString("email", r.getString("email")).putString("status", "0").commit();
        // Approval creates an agent whose username is the registration's phone number. The SMS
        // sent to that number mentions "Lupa Password".
        JSONObject agen = RegistrationService.approve(backend, "1");
        assertEquals("081234567803", agen.getString("username"));
        // The returned agent must be the same object stored in the agen table.
        assertEquals(agen, backend.find("agen", "no_hp", "081234567803"));
        assertTrue(backend.lastMessageTo("081234567803").contains("Lupa Password"));

        open();
        // Opening the registration screen with an approved record shows the congratulation dialog.
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Selamat, pendaftaran Anda telah disetujui"));
        assertFalse(prefs().getBoolean("session_daftar", true));
        // id_agen is set to an empty string rather than removed, since a missing key would return
        // the null default.
        assertEquals("", prefs().getString("id_agen", null));

        // The new agent sets the first password through the forgot-password screens, then logs in.
        Login login = start(Login.class, new Intent());
        click(login, R.id.lupa_password);
        Lupas_Password lupa = next(login, Lupas_Password.class);
        type(lupa, R.id.nohp, "081234567803");
        click(lupa, R.id.btn_kirim);
        Otp otp = next(lupa, Otp.class);
        // The code is the first run of six digits in the last SMS sent to the new agent's phone.
        java.util.regex.Matcher kode = java.util.regex.Pattern.compile("\\d{6}").matcher(backend.lastMessageTo("081234567803"));
        assertTrue(kode.find());
        type(otp, R.id.otp, kode.group());
        click(otp, R.id.btn_kirim);
        Password_Awal awal = next(otp, Password_Awal.class);
        type(awal, R.id.password, "2580");
        type(awal, R.id.konfirmasi_password, "2580");
        click(awal, R.id.btn_kirim);
        // After the first password is set, the app returns to Login. There the new phone-number
        // username and password must lead to Home.
        login = next(awal, Login.class);
        type(login, R.id.username, "081234567803");
        type(login, R.id.password, "2580");
        click(login, R.id.btn_login);
        next(login, Home.class);
    }
}

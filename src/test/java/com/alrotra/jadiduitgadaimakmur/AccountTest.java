/*
 * Drives the agent's account screens end to end under Robolectric, using helpers and the backend
 * field inherited from AppTestBase. Each test starts a screen, types into its fields and clicks,
 * then waits for either the next screen or a message dialog. Assertions on backend check what the
 * screens stored, and its route call swaps in a different reply for one test. awaitDialog and
 * otpSentTo read what the app showed or sent, so no test hard-codes a generated code.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Chat.Chat_Native;
import com.alrotra.jadiduitgadaimakmur.Kontak.Info_Kontak;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Lupas_Password;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Otp;
import com.alrotra.jadiduitgadaimakmur.Lupa_Password.Password_Awal;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import backend.ChatService;

/** The agent's account jobs: password reset, profile and password, contact, documents, simulator, chat. */
public class AccountTest extends AppTestBase {


    /** Waits for a message dialog with this text shown by this screen, then closes it. */
    private static void awaitDialog(Activity on, String message) {
        // ProgressDialog is also an AlertDialog, so it is excluded. The base-context check keeps a
        // dialog still open from an earlier screen from matching.
        await(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && !(d instanceof ProgressDialog) && d.isShowing()
                    && message.equals(shadowOf(d).getMessage().toString())
                    && ((ContextWrapper) d.getContext()).getBaseContext() == on;
        });
        // Dismissing means a later wait for the same message on the same screen can only match a
        // new dialog, since a closed one fails isShowing.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** The OTP code of the latest SMS to that number. */
    private String otpSentTo(String noHp) {
        // Takes the first run of six digits in the latest message; the test fails if the message
        // has none.
        Matcher m = Pattern.compile("\\d{6}").matcher(backend.lastMessageTo(noHp));
        assertTrue(m.find());
        return m.group();
    }

    private static Lupas_Password forgotPasswordLink() {
        // Reaches the reset screens through the login screen's link, as a user would.
        Login login = start(Login.class, new Intent());
        click(login, R.id.lupa_password);
        return next(login, Lupas_Password.class);
    }

    private static Home loginWith(String username, String password) {
        Login login = start(Login.class, new Intent());
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        click(login, R.id.btn_login);
        // Reaching Home is what shows the credentials were accepted.
        return next(login, Home.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Lupas_Password lupa = forgotPasswordLink();
        type(lupa, R.id.nohp, "081234567801");
        click(lupa, R.id.btn_kirim);
        Otp otp = next(lupa, Otp.class);
        type(otp, R.id.otp, otpSentTo("081234567801"));
        click(otp, R.id.btn_kirim);
        Password_Awal awal = next(otp, Password_Awal.class);
        type(awal, R.id.password, "8642");
        type(awal, R.id.konfirmasi_password, "8642");
        click(awal, R.id.btn_kirim);
        next(awal, Login.class);
        // Logging in with the new PIN shows that the reset changed the stored password.
        loginWith("budi", "8642");
    }

    @Test
    public void resetRefusesUnknownNumberWrongOrReplacedCodeDifferentPasswordsAndEmptyFields() {
        Lupas_Password lupa = forgotPasswordLink();
        click(lupa, R.id.btn_kirim);
        awaitDialog(lupa, "Semua kolom tidak boleh kosong!");
        type(lupa, R.id.nohp, "089900001111");
        click(lupa, R.id.btn_kirim);
        awaitDialog(lupa, "Nomor HP tidak terdaftar");
        type(lupa, R.id.nohp, "081234567802");
        click(lupa, R.id.btn_kirim);
        Otp otp = next(lupa, Otp.class);
        String first = otpSentTo("081234567802");

        click(otp, R.id.btn_kirim);
        awaitDialog(otp, "Semua kolom tidak boleh kosong!");
        // A wrong code chosen to differ from the real one: "111111" when the sent code happens to
        // be "000000".
        type(otp, R.id.otp, first.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_kirim);
        awaitDialog(otp, "Kode OTP salah");

        // Resend starts hidden; the test expects it usable after 20 seconds of main-looper time.
        assertEquals(View.GONE, otp.findViewById(R.id.btn_kirim_ulang).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        click(otp, R.id.btn_kirim_ulang);
        await(() -> "Kode OTP baru telah dikirim ke nomor Anda".equals(ShadowToast.getTextOfLatestToast()));
        String second = otpSentTo("081234567802");
        // If the resend produced a new code, the first one must now be refused; if both codes
        // match, there is nothing to check.
        if (!second.equals(first)) {
            type(otp, R.id.otp, first);
            click(otp, R.id.btn_kirim);
            awaitDialog(otp, "Kode OTP salah");
        }
        type(otp, R.id.otp, second);
        click(otp, R.id.btn_kirim);
        Password_Awal awal = next(otp, Password_Awal.class);

        // Empty fields are checked before the confirmation is compared.
        click(awal, R.id.btn_kirim);
        awaitDialog(awal, "Semua kolom tidak boleh kosong!");
        type(awal, R.id.password, "1357");
        type(awal, R.id.konfirmasi_password, "1358");
        click(awal, R.id.btn_kirim);
        awaitDialog(awal, "Konfirmasi Password Tidak Sama");
    }

    @Test
    public void passwordIsCreatedOnlyAfterTheCodeWasEntered() {
        // The screen is opened directly with an id and number, skipping the code step, so the
        // backend must refuse and no screen may follow.
        Password_Awal awal = start(Password_Awal.class, new Intent().putExtra("id", "2").putExtra("no_hp", "081234567802"));
        type(awal, R.id.password, "1357");
        type(awal, R.id.konfirmasi_password, "1357");
        click(awal, R.id.btn_kirim);
        awaitDialog(awal, "Kode OTP belum diverifikasi");
        assertNull(shadowOf(awal).getNextStartedActivity());
    }

    @Test
    public void agentChangesPasswordAndProfileInAkun() throws Exception {
        session("budi");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_akun);
        Akun akun = next(home, Akun.class);
        // The profile loads in the background, so the name is awaited before the other fields are
        // read.
        await(() -> "Budi Santoso".equals(text(akun, R.id.nama)));
        assertEquals("budi@mitra.example", text(akun, R.id.email));
        assertEquals("081234567801", text(akun, R.id.no));
        type(akun, R.id.email, "budi.santoso@mitra.example");
        type(akun, R.id.password_lama, "1234");
        type(akun, R.id.password_baru, "2468");
        type(akun, R.id.konfirmasi_password_baru, "2468");
        click(akun, R.id.simpan);
        next(akun, Home.class);
        // The new email must be stored in the agen table, not only shown on screen.
        assertEquals("budi.santoso@mitra.example", backend.find("agen", "username", "budi").getString("email"));

        // With the preferences cleared, Login starts without the stored session, and it must
        // accept the new PIN.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", 0).edit().clear().commit();
        loginWith("budi", "2468");
    }

    @Test
    public void akunRefusesEmptyFieldsDifferentOrShortPinsAndAWrongOldPassword() throws Exception {
        session("sari");
        Akun akun = start(Akun.class, new Intent());
        await(() -> "Sari Wulandari".equals(text(akun, R.id.nama)));
        // The refusals are expected in this order: empty fields, different new PINs, a PIN under 4
        // digits, then the old password checked by the backend.
        click(akun, R.id.simpan);
        awaitDialog(akun, "Semua kolom tidak boleh kosong!");
        type(akun, R.id.password_lama, "5678");
        type(akun, R.id.password_baru, "1357");
        type(akun, R.id.konfirmasi_password_baru, "1358");
        click(akun, R.id.simpan);
        awaitDialog(akun, "PIN tidak sama, mohon dicek kembali!");
        type(akun, R.id.password_baru, "135");
        type(akun, R.id.konfirmasi_password_baru, "135");
        click(akun, R.id.simpan);
        awaitDialog(akun, "PIN kurang dari 4, mohon dicek kembali!");
        type(akun, R.id.password_lama, "0000");
        type(akun, R.id.password_baru, "1357");
        type(akun, R.id.konfirmasi_password_baru, "1357");
        click(akun, R.id.simpan);
        awaitDialog(akun, "Password lama salah");
        // Nothing refused may leave the screen or change the stored password.
        assertNull(shadowOf(akun).getNextStartedActivity());
        assertEquals("5678", backend.find("agen", "username", "sari").getString("password"));
    }

    @Test
    public void contactScreenOpensDialWhatsAppMailAndSocialLinks() throws Exception {
        session("budi");
        // A package with the messenger's name is installed so the second row has an app to
        // address; the row's intent must carry that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_kontak);
        Info_Kontak k = next(home, Info_Kontak.class);
        await(() -> "PT Gadai Makmur Sejahtera".equals(text(k, R.id.nama_pt)));

        click(k, R.id.relativenohp1);
        Intent dial = shadowOf(k).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02150001234", dial.getDataString());
        click(k, R.id.relativnohp2);
        Intent wa = shadowOf(k).getNextStartedActivity();
        assertEquals("com.whatsapp", wa.getPackage());
        assertTrue(wa.getDataString(), wa.getDataString().startsWith(
                "https://api.whatsapp.com/send?phone=+6281250001234&text=HELP%20PAWNHUB%20%23budi%20Budi%20Santoso"));
        click(k, R.id.relativemail);
        // The mail intent is wrapped in a chooser, so the real intent is its EXTRA_INTENT.
        Intent mail = shadowOf(k).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("cs@gadaimakmur.example", mail.getData().getSchemeSpecificPart());
        click(k, R.id.relativfb);
        assertEquals("https://facebook.example/gadaimakmur", shadowOf(k).getNextStartedActivity().getDataString());
        click(k, R.id.relativig);
        assertEquals("https://instagram.example/gadaimakmur", shadowOf(k).getNextStartedActivity().getDataString());
        click(k, R.id.relativtwitter);
        assertEquals("https://twitter.example/gadaimakmur", shadowOf(k).getNextStartedActivity().getDataString());
    }

    @Test
    public void socialLinksAfterAFailedReplyOrWithNoAppToOpenThemOpenNothing() throws Exception {
        session("budi");
        // For this test only, the contact service gets a failing reply built from 0 and "Gagal".
        backend.route("service/info_kontak", p -> Backend.reply(0, "Gagal"));
        // Robolectric then throws when an intent resolves to no activity, as a device would,
        // instead of just recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Info_Kontak k = start(Info_Kontak.class, new Intent());
        // Waits for the screen's log line, so the reply has been handled before the rows are
        // clicked.
        await(() -> ShadowLog.getLogsForTag("Budi").stream().anyMatch(l -> l.msg.equals("Berhasil")));
        for (int row : new int[]{R.id.relativfb, R.id.relativig, R.id.relativtwitter}) {
            click(k, row);
        }
        // Neither the failed reply nor the missing apps may lead to a started activity.
        assertNull(shadowOf(k).getNextStartedActivity());
    }

    @Test
    public void documentsTheCallersNameAreShownAndAnUnknownOneOffersReload() throws Exception {
        String[] named = {"SOP Pengajuan Pinjaman Jadiduit.pdf", "SOP Pendaftaran Jadiduit.pdf", "syarat.pdf",
                "Syarat dan Ketentuan Mitra.pdf", "Kebijakan Privasi Jaidu.pdf"};
        // Each named document must load exactly the backend's stored content for that name.
        for (String isi : named) {
            PdfView v = start(PdfView.class, new Intent().putExtra("title", "Dokumen").putExtra("isi", isi));
            WebView wb = v.findViewById(R.id.wb);
            await(() -> shadowOf(wb).getLastLoadDataWithBaseURL() != null);
            assertEquals(backend.data.getJSONObject("surat").getString(isi), shadowOf(wb).getLastLoadDataWithBaseURL().data);
        }
        PdfView v = start(PdfView.class, new Intent().putExtra("title", "Dokumen").putExtra("isi", "tidak_ada.pdf"));
        // An unknown name shows a message dialog instead of loading anything.
        awaitDialog(v, "Dokumen tidak ditemukan");
    }

    @Test
    public void simulatorOpensInItsWebView() throws Exception {
        session("budi");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_simulasi);
        SimulasiPeminjam s = next(home, SimulasiPeminjam.class);
        assertEquals("https://api.loanservice.example/web/index.php/simulasi/customer",
                shadowOf((WebView) s.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    /** The text a row of the chat list shows in that view, bound by the list's own adapter. */
    private static String chatRow(RecyclerView list, int position, int id) {
        // Builds a fresh holder of view type 0 and binds it to the row. The result depends on
        // binding setting which message view is visible, and is null for a hidden one.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        TextView view = holder.itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void agentChatsWithTheOffice() throws Exception {
        session("budi");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_chat);
        Chat_Native chat = next(home, Chat_Native.class);
        RecyclerView list = chat.findViewById(R.id.reyclerview_message_list);
        // The list is expected to open with two rows.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Selamat datang di layanan chat Jadi Duit. Ada yang bisa kami bantu?", chatRow(list, 0, R.id.message_body_other));

        // The one-letter message must not be sent: after both sends the list grows by only one
        // row, to 3, and the chat table holds 3 rows.
        type(chat, R.id.edittext_chatbox, "a");
        click(chat, R.id.img_send);
        type(chat, R.id.edittext_chatbox, "Berapa bunga per bulan? 100% & aman");
        click(chat, R.id.img_send);
        await(() -> list.getAdapter().getItemCount() == 3);
        // A sent message clears the input field.
        assertEquals("", text(chat, R.id.edittext_chatbox));
        // The percent sign and ampersand must reach the list unaltered.
        assertEquals("Berapa bunga per bulan? 100% & aman", chatRow(list, 2, R.id.message_body));
        assertEquals(3, backend.table("chat").length());

        // The reply is written on the backend, then the status node is set to "1" so the screen
        // picks it up. The new last row must show only in the other party's view.
        ChatService.balas(backend, "101", "Bunga 2% per bulan.");
        FirebaseDatabase.getInstance().getReference("users").child("Chat").child("101").child("status").setValue("1");
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Bunga 2% per bulan.", chatRow(list, 3, R.id.message_body_other));
        assertNull(chatRow(list, 3, R.id.message_body));
    }
}

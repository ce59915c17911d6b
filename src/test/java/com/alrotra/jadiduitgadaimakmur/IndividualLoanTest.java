/*
 * Drives the individual loan screens under Robolectric against the in-memory backend, and checks
 * both what each screen shows and what the backend stores. The main test walks the whole path: the
 * Home card, the borrower lookup, the item form, the checklist, the calculation, the password
 * result and the history list. It then reads the stored transaksi row field by field. The other
 * tests enter partway through the flow, mostly through detail(), which starts Detail_Pengajuan
 * with the extras CekListPengajuan would pass. They probe the amount bounds, a missing location
 * permission, the agent's fund limit, and the refusals for an unanswered checklist and an unknown
 * borrower.
 */
package com.alrotra.jadiduitgadaimakmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Customer.Daftar_Customer;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Model.Cek_List_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.CekListPengajuan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Detail_Pengajuan;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Pengajuan_Pinjaman;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/** The individual pawn loan: Home → Pilihan_PengajuanPeminjam → Pengajuan_Pinjaman → CekListPengajuan → Detail_Pengajuan. */
public class IndividualLoanTest extends AppTestBase {


    /** The class of the next activity that a started, once it has started one. */
    static String started(Activity a) {
        // Returns only the class name of the started component, so callers compare it with
        // Class.getName().
        return nextIntent(a).getComponent().getClassName();
    }

    /** Detail_Pengajuan as CekListPengajuan starts it for a Galaxy A10 (appraisal Rp800.000) of Andi, once its data has come. */
    private Detail_Pengajuan detail() throws Exception {
        session("budi");
        // A single checklist answer, row id 1 marked Baik, is put in a Bundle under ARRAYLIST, and
        // that Bundle itself goes in as the aray extra.
        Cek_List_Pengajuan row = new Cek_List_Pengajuan();
        row.setId("1");
        row.setSelect("Baik");
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", new ArrayList<>(java.util.Collections.singletonList(row)));
        // The extras describe borrower 100's phone with no charger, box or earphone, plus an IMEI,
        // a specification and a purpose; kondisi is passed as the string 100.
        Intent intent = new Intent().putExtra("id_jaminan", "1").putExtra("id_nasabah", "100").putExtra("no_nasabah", "081311110100")
                .putExtra("kondisi", "100").putExtra("charger", "0").putExtra("box", "0").putExtra("earphone", "0")
                .putExtra("spin_charger", "Tidak Ada").putExtra("spin_box", "Tidak Ada").putExtra("no_imei", "356789012345678")
                .putExtra("spesifikasi", "RAM 2 GB, ROM 32 GB").putExtra("tujuan_pinjam", "Modal Usaha").putExtra("catatan", "")
                .putExtra("aray", args);
        Detail_Pengajuan d = start(Detail_Pengajuan.class, intent);
        // Waiting for both texts means later taps find the appraisal and the agent's fund already
        // loaded. startsWith lets callers that change the fund, such as
        // loanOverTheAgentsFundIsRefused, reuse this helper.
        await(() -> text(d, R.id.maks_pinjaman).equals("Rp800.000") && text(d, R.id.info_dana).startsWith("Dana Tersedia"));
        return d;
    }

    @Test
    public void agentSubmitsAnIndividualLoan() throws Exception {
        session("budi");
        Home home = start(Home.class, new Intent());
        click(home, R.id.nav_pengajuan);
        Pilihan_PengajuanPeminjam pilihan = next(home, Pilihan_PengajuanPeminjam.class);
        assertEquals("Pengajuan Pinjaman", text(pilihan, R.id.judul));
        click(pilihan, R.id.cardView);
        Pengajuan_Pinjaman form = next(pilihan, Pengajuan_Pinjaman.class);
        // The first card sets jenis_peminjam to 1, the same value the last test passes when it
        // starts the form directly.
        assertEquals("1", form.getIntent().getStringExtra("jenis_peminjam"));

        // the borrower: the suggestions shown while typing come from the reply to an earlier keystroke
        AutoCompleteTextView auto = form.findViewById(R.id.id_complet);
        type(form, R.id.id_complet, "0813111101");
        // Typing again inside the poll keeps sending keystrokes until the reply for the full
        // number leaves exactly that one suggestion in the adapter.
        await(() -> {
            type(form, R.id.id_complet, "081311110100");
            return auto.getAdapter().getCount() == 1;
        });
        assertEquals("081311110100", auto.getAdapter().getItem(0));
        type(form, R.id.id, "081311110100");
        click(form, R.id.img_caricustomer);
        await(() -> text(form, R.id.namacus).equals("Andi Pratama"));

        // the item: brand, type, IMEI by the scanner, purpose, accessories with their photos and conditions
        Spinner merk = form.findViewById(R.id.merk);
        // Six brand entries are expected once they load. Choosing index 1 then loads that brand's
        // three types, and settle() lets the selection take effect before the type list is
        // awaited.
        await(() -> merk.getCount() == 6);
        merk.setSelection(1);
        settle();
        AutoCompleteTextView tipe = form.findViewById(R.id.type);
        await(() -> tipe.getAdapter().getCount() == 3);
        tipe.setText("Galaxy A10");
        // The item-click listener is called directly with position 0, which fills Spesifikasi as
        // the next assertion checks.
        tipe.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals("RAM 2 GB, ROM 32 GB", text(form, R.id.Spesifikasi));
        click(form, R.id.gmb_imei);
        Intent scan = shadowOf(form).getNextStartedActivity();
        assertEquals(Scanner.class.getName(), scan.getComponent().getClassName());
        // The Scanner result comes back under hasil_scan, and that value ends up in the imei
        // field.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("hasil_scan", "356789012345678"));
        assertEquals("356789012345678", text(form, R.id.imei));
        ((Spinner) form.findViewById(R.id.tujuan)).setSelection(1);
        // Charger, box and earphone each get a photo. Charger and box also get a condition at
        // index 1, which the stored row later shows as Baik for spin_charger.
        photo(form, R.id.chargerc);
        ((Spinner) form.findViewById(R.id.spiner_charger)).setSelection(1);
        photo(form, R.id.boxc);
        ((Spinner) form.findViewById(R.id.spiner_box)).setSelection(1);
        photo(form, R.id.earphonec);
        for (int foto : new int[]{R.id.ambil_foto_hp, R.id.ambil_foto_hpbelakang, R.id.ambil_foto_hpnasabah, R.id.ambil_foto_noimei}) {
            photo(form, foto);
        }
        click(form, R.id.taksiran);
        CekListPengajuan cek = next(form, CekListPengajuan.class);

        // the checklist: every row answered, a note
        RecyclerView rows = cek.findViewById(R.id.list_cek_history);
        // Waits for four bound child views as well as four items, because getChildAt below needs
        // rows that are laid out, not only counted.
        await(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            ((Spinner) rows.getChildAt(i).findViewById(R.id.slot)).setSelection(1);
        }
        type(cek, R.id.catatan, "Layar mulus");
        click(cek, R.id.proses);
        Detail_Pengajuan detail = next(cek, Detail_Pengajuan.class);

        // appraisal, calculation, fund, password, submit
        await(() -> text(detail, R.id.maks_pinjaman).equals("Rp800.000") && text(detail, R.id.info_dana).equals("Dana Tersedia: Rp10.000.000"));
        type(detail, R.id.nilai_rupiah, "500000");
        click(detail, R.id.sendpinjam);
        // With Rp500.000 the expected figures fit three charges. A flat Rp10.000 admin fee comes
        // off the payout (490.000). Then 5% interest (25.000) and 2% custody (10.000) are added to
        // the repayment: 500.000 + 25.000 + 10.000 = 535.000.
        await(() -> text(detail, R.id.uang_terima).equals("Rp490.000"));
        assertEquals("Rp10.000", text(detail, R.id.biaya_admin));
        assertEquals("Rp25.000", text(detail, R.id.txt_bunga));
        assertEquals("Rp10.000", text(detail, R.id.txt_biaya_custodyan));
        assertEquals("Rp535.000", text(detail, R.id.txt_uang_kembali));
        // The due date is 30 days from today in dd-MM-yyyy, computed from the clock so the
        // assertion holds on any day.
        assertEquals(LocalDate.now().plusDays(30).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(detail, R.id.txt_jatuh_tempo));
        click(detail, R.id.gadai_sekarang);
        Intent password = nextIntent(detail);
        assertEquals(MasukkanPassword.class.getName(), password.getComponent().getClassName());
        // RESULT_OK from MasukkanPassword is what lets the submit continue; no data intent is sent
        // back.
        shadowOf(detail).receiveResult(password, Activity.RESULT_OK, null);
        await(() -> dialogMessage() != null && dialogMessage().contains("menunggu persetujuan kantor"));
        JSONObject trx = backend.find("transaksi", "id_nasabah", "100");
        // The row is looked up by borrower 100, and its ceklist is awaited because the answers may
        // be stored after the success dialog appears.
        await(() -> trx.optJSONObject("ceklist").length() == 4);
        // The positive button leads to History_Transaksi, where the new loan is the only row and
        // shows as waiting for approval.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        History_Transaksi history = next(detail, History_Transaksi.class);
        RecyclerView loans = history.findViewById(R.id.list_history);
        await(() -> loans.getChildCount() == 1);
        assertEquals(": Andi Pratama", text(loans.getChildAt(0), R.id.list_item_nasabah));
        assertEquals("Menunggu Persetujuan", text(loans.getChildAt(0), R.id.list_item_status));

        // The stored row keeps the amounts as numbers (500.000 asked, 490.000 paid out, 800.000
        // appraisal) and each photo as a URL starting with http. id_agen 101 is the same agent
        // whose fund the fund test edits.
        assertEquals("0", trx.getString("status"));
        assertEquals("0", trx.getString("jenis"));
        assertEquals("101", trx.getString("id_agen"));
        assertEquals(500000, trx.getLong("nilai_pinjaman"));
        assertEquals(490000, trx.getLong("uang_diterima"));
        assertEquals(800000, trx.getLong("nilai_taksiran"));
        assertEquals("Galaxy A10", trx.getString("tipe"));
        assertEquals("356789012345678", trx.getString("no_imei"));
        assertEquals("Baik", trx.getString("spin_charger"));
        assertEquals("Layar mulus", trx.getString("catatan"));
        assertEquals("Modal Usaha", trx.getString("tujuan_pinjam"));
        for (String foto : new String[]{"foto_hp", "foto_imei", "foto_hpnasabah", "foto_ces", "foto_box", "foto_earphone", "foto_hpbelakang"}) {
            assertTrue(foto, trx.getString(foto).startsWith("http"));
        }
        assertEquals("Baik", trx.getJSONObject("ceklist").getString("4"));
    }

    @Test
    public void calculationKeepsTheAmountWithinTheAppraisalAndAboveTheAdminFee() throws Exception {
        Detail_Pengajuan d = detail();
        type(d, R.id.nilai_rupiah, "900000");
        // An amount above the appraisal is clamped to 800.000 and shown with dot grouping. The
        // expected results then fit 800.000 − 10.000 = 790.000 received and 800.000 + 40.000 (5%)
        // + 16.000 (2%) = 856.000 repaid.
        assertEquals("800.000", text(d, R.id.nilai_rupiah));
        click(d, R.id.sendpinjam);
        await(() -> text(d, R.id.uang_terima).equals("Rp790.000"));
        assertEquals("Rp856.000", text(d, R.id.txt_uang_kembali));

        // Rp8.000 is below the Rp10.000 admin fee, so the calculation is refused with a dialog
        // rather than producing a negative payout.
        type(d, R.id.nilai_rupiah, "8000");
        click(d, R.id.sendpinjam);
        await(() -> "Jumlah pinjaman harus lebih besar dari biaya admin Rp10.000".equals(dialogMessage()));
    }

    @Test
    public void loanScreenWorksWithoutLocationPermission() throws Exception {
        // Location is denied before the screen starts. The screen must still open and validate its
        // input, here by rejecting the empty amount on gadai_sekarang.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Detail_Pengajuan d = detail();
        click(d, R.id.gadai_sekarang);
        assertEquals("Kolom Pinjaman Harap Diisi", dialogMessage());
    }

    @Test
    public void loanOverTheAgentsFundIsRefused() throws Exception {
        // Rp1.000.000 less an open loan of Rp600.000; a cancelled one does not count
        backend.find("agen", "id_agen", "101").put("dana", 1000000);
        // The first loan has no status and so counts against the fund; the second has status 2 and
        // does not, which gives the 400.000 checked below.
        backend.table("transaksi").put(new JSONObject().put("id", "1").put("id_agen", "101").put("nilai_pinjaman", 600000));
        backend.table("transaksi").put(new JSONObject().put("id", "2").put("id_agen", "101").put("nilai_pinjaman", 300000).put("status", "2"));
        // The row count is kept so the last assertion can prove that the refused loan added no
        // transaction.
        int loans = backend.table("transaksi").length();
        Detail_Pengajuan d = detail();
        assertEquals("Dana Tersedia: Rp400.000", text(d, R.id.info_dana));
        type(d, R.id.nilai_rupiah, "500000");
        // the first tap already checks the fund for this amount, before the password is asked
        click(d, R.id.gadai_sekarang);
        await(() -> "Jumlah Pinjaman Tidak Boleh Melebihi Dana Pinjaman".equals(dialogMessage()));
        assertTrue(text(d, R.id.info_dana).endsWith("(tidak mencukupi)"));
        // No password screen was started, so the fund refusal happens before MasukkanPassword.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertEquals(loans, backend.table("transaksi").length());
    }

    @Test
    public void unansweredChecklistAndUnknownBorrowerStopTheForm() throws Exception {
        // CekListPengajuan is started with only id_jaminan. Its four rows load but none is
        // answered, so proses shows the empty-field dialog and starts nothing.
        session("budi");
        CekListPengajuan cek = start(CekListPengajuan.class, new Intent().putExtra("id_jaminan", "1"));
        RecyclerView rows = cek.findViewById(R.id.list_cek_history);
        await(() -> rows.getAdapter().getItemCount() == 4);
        click(cek, R.id.proses);
        assertEquals("Kolom Tidak Boleh Kosong", dialogMessage());
        assertNull(shadowOf(cek).getNextStartedActivity());

        // A number the backend does not know makes the lookup fail, and the dialog's positive
        // button then starts Daftar_Customer.
        Pengajuan_Pinjaman form = start(Pengajuan_Pinjaman.class, new Intent().putExtra("jenis_peminjam", "1"));
        type(form, R.id.id, "089900000000");
        click(form, R.id.img_caricustomer);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Nasabah tidak ditemukan"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Daftar_Customer.class.getName(), started(form));
    }
}

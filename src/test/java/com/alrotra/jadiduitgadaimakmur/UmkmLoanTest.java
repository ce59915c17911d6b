/*
 * Drives the UMKM loan screens under Robolectric against the test backend, starting each test from
 * form(), which looks up a borrower by phone number in budi's session. An item is added from a
 * slot of PengajuanPinjamanUMKM, filled in Pengisian_barang_jaminan, checked in
 * CekListPengajuanUMKM, and passed back screen by screen with result(). It is stored as a draft in
 * barang_tmp until the loan in DetailPinajamUMKM turns it into a transaksi record. The tests check
 * the full submission, an emptied first slot, an unknown borrower, and a loan capped by the
 * borrower's maximum.
 */
package com.alrotra.jadiduitgadaimakmur;

import static com.alrotra.jadiduitgadaimakmur.IndividualLoanTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrotra.jadiduitgadaimakmur.Customer.DaftarUMKM;
import com.alrotra.jadiduitgadaimakmur.History.History_Transaksi;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.Pilihan_PengajuanPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm.CekListPengajuanUMKM;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm.DetailPinajamUMKM;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm.PengajuanPinjamanUMKM;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm.Pengisian_barang_jaminan;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The UMKM loan: Pilihan_PengajuanPeminjam → PengajuanPinjamanUMKM ⇄ Pengisian_barang_jaminan ⇄ CekListPengajuanUMKM → DetailPinajamUMKM. */
public class UmkmLoanTest extends AppTestBase {


    /** The view of that id (0: the row itself) in the list's row at that position, once the row is shown. */
    private static View row(Activity a, int list, int position, int id) {
        RecyclerView rows = a.findViewById(list);
        // Rows are laid out asynchronously, so the test waits until the list has a holder for that
        // adapter position.
        await(() -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, so a tap on it opens the item.
        return id == 0 ? row : row.findViewById(id);
    }

    /** PengajuanPinjamanUMKM as the loan type choice opens it, with the borrower of that number looked up. */
    private PengajuanPinjamanUMKM form(String no) throws Exception {
        session("budi");
        Pilihan_PengajuanPeminjam pilihan = start(Pilihan_PengajuanPeminjam.class, new Intent());
        click(pilihan, R.id.cardViewumkm);
        PengajuanPinjamanUMKM form = next(pilihan, PengajuanPinjamanUMKM.class);
        // The UMKM card passes jenis_peminjam "2" to the form.
        assertEquals("2", form.getIntent().getStringExtra("jenis_peminjam"));
        type(form, R.id.id, no);
        // The search icon looks up the borrower whose number was typed.
        click(form, R.id.img_caricustomer);
        return form;
    }

    @Test
    public void agentSubmitsAUmkmLoan() throws Exception {
        PengajuanPinjamanUMKM form = form("081311110101");
        await(() -> text(form, R.id.namacus).equals("Sri Rahayu"));
        // The borrower's form offers three item slots.
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.list_barang)).getAdapter().getItemCount());

        // the first slot's item
        row(form, R.id.list_barang, 0, R.id.tambah).performClick();
        Pengisian_barang_jaminan item = next(form, Pengisian_barang_jaminan.class);
        Spinner merk = item.findViewById(R.id.merk);
        // The six brand entries load asynchronously. Picking index 1 then loads three type
        // suggestions after settle().
        await(() -> merk.getCount() == 6);
        merk.setSelection(1);
        settle();
        AutoCompleteTextView tipe = item.findViewById(R.id.type);
        await(() -> tipe.getAdapter() != null && tipe.getAdapter().getCount() == 3);
        tipe.setText("Galaxy A50");
        // setText alone does not trigger a choice, so the suggestion listener is called directly,
        // as a tap at position 1 would.
        tipe.getOnItemClickListener().onItemClick(null, null, 1, 0);
        click(item, R.id.gmb_imei);
        Intent scan = shadowOf(item).getNextStartedActivity();
        // The IMEI comes back from the scanner as the hasil_scan extra and is stored as no_imei.
        shadowOf(item).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("hasil_scan", "352000111222333"));
        photo(item, R.id.chargerc);
        click(item, R.id.taksiran);
        // The charger photo alone is refused, since the three phone photos are still missing.
        assertEquals("Semua kolom tidak boleh kosong!", dialogMessage());
        for (int foto : new int[]{R.id.ambil_foto_hp, R.id.ambil_foto_hpbelakang, R.id.ambil_foto_hpnasabah}) {
            photo(item, foto);
        }
        click(item, R.id.taksiran);
        // All photos are there, but the charger's condition is not chosen, so the accessory check
        // refuses.
        assertEquals("Foto dan keadaan aksesoris yang dipilih belum lengkap", dialogMessage());
        ((Spinner) item.findViewById(R.id.spiner_charger)).setSelection(1);
        click(item, R.id.taksiran);
        CekListPengajuanUMKM cek = next(item, CekListPengajuanUMKM.class);

        // its checklist
        RecyclerView rows = cek.findViewById(R.id.list_cek_history);
        // The checklist has four rows. Every slot gets option 1 except row 2, which gets option 2;
        // the draft later holds "Rusak" under key "3".
        await(() -> rows.getChildCount() == 4);
        for (int i = 0; i < 4; i++) {
            ((Spinner) rows.getChildAt(i).findViewById(R.id.slot)).setSelection(i == 2 ? 2 : 1);
        }
        type(cek, R.id.catatan, "Kamera belakang buram");
        click(cek, R.id.proses);
        // The checklist result goes back to the item screen, then the item result goes back to the
        // form.
        result(item, cek);
        result(form, item);
        // The slot shows brand and type together: "Samsung Galaxy A50".
        await(() -> ((TextView) row(form, R.id.list_barang, 0, R.id.nama_barang)).getText().toString().equals("Samsung Galaxy A50"));
        // The checked item is saved as a draft in barang_tmp for borrower 101, with its note and
        // checklist.
        JSONObject draft = backend.find("barang_tmp", "id_nasabah", "101");
        assertEquals("Kamera belakang buram", draft.getString("catatan"));
        assertEquals("Rusak", draft.getJSONObject("ceklist").getString("3"));

        // the loan on the items, for a purpose of the agent's words
        ((Spinner) form.findViewById(R.id.tujuan)).setSelection(4);
        type(form, R.id.isi_tujuan_manual, "Renovasi warung");
        click(form, R.id.taksiran);
        DetailPinajamUMKM detail = next(form, DetailPinajamUMKM.class);
        await(() -> text(detail, R.id.info_dana).startsWith("Dana Tersedia"));
        // The maximum equals the item's appraisal, Rp1.800.000, which is stored as nilai_taksiran.
        assertEquals("Rp1.800.000", text(detail, R.id.maks_pinjaman));
        type(detail, R.id.nilai_rupiah, "1000000");
        click(detail, R.id.sendpinjam);
        // For Rp1.000.000 the borrower receives Rp990.000 and repays Rp1.070.000. In the capped
        // test, Rp500.000 likewise gives Rp490.000, Rp10.000 less.
        await(() -> text(detail, R.id.uang_terima).equals("Rp990.000"));
        assertEquals("Rp1.070.000", text(detail, R.id.txt_uang_kembali));
        click(detail, R.id.gadai_sekarang);
        // The password screen is started for a result. An OK result with no data lets the loan go
        // ahead.
        Intent password = nextIntent(detail);
        assertEquals(MasukkanPassword.class.getName(), password.getComponent().getClassName());
        shadowOf(detail).receiveResult(password, Activity.RESULT_OK, null);
        await(() -> dialogMessage() != null && dialogMessage().contains("menunggu persetujuan kantor"));
        JSONObject trx = backend.find("transaksi", "id_nasabah", "101");
        // trx is fetched before its items are attached, so the test waits for the same object to
        // gain its one item.
        await(() -> trx.optJSONArray("barang").length() == 1);
        // The OK of the waiting dialog opens the transaction history.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        History_Transaksi history = next(detail, History_Transaksi.class);
        RecyclerView loans = history.findViewById(R.id.list_history);
        await(() -> loans.getChildCount() == 1);
        assertEquals(": Sri Rahayu", text(loans.getChildAt(0), R.id.list_item_nasabah));
        assertEquals("Menunggu Persetujuan", text(loans.getChildAt(0), R.id.list_item_status));

        // A new loan is stored with status "0" and jenis "1".
        assertEquals("0", trx.getString("status"));
        assertEquals("1", trx.getString("jenis"));
        assertEquals(1000000, trx.getLong("nilai_pinjaman"));
        assertEquals(1800000, trx.getLong("nilai_taksiran"));
        assertEquals("Renovasi warung", trx.getString("tujuan_pinjam"));
        JSONObject barang = trx.getJSONArray("barang").getJSONObject(0);
        assertEquals(draft.getString("id_barang"), barang.getString("id_barang"));
        assertEquals("Galaxy A50", barang.getString("tipe"));
        assertEquals("352000111222333", barang.getString("no_imei"));
        assertEquals("Baik", barang.getString("spin_charger"));
        assertTrue(barang.getString("foto_ces").startsWith("http"));
        // No box photo was taken, so the item has no foto_box field.
        assertFalse(barang.has("foto_box"));
        // Submitting the loan removes the borrower's draft.
        assertNull(backend.find("barang_tmp", "id_nasabah", "101"));
    }

    @Test
    public void emptyFirstSlotAndUnknownBorrowerStopTheLoan() throws Exception {
        // Joko's first slot holds a draft item; deleting it empties the slot
        PengajuanPinjamanUMKM form = form("081311110102");
        // Joko's first slot holds his draft, while the second shows the empty placeholder
        // "Masukkan Data".
        await(() -> ((TextView) row(form, R.id.list_barang, 0, R.id.nama_barang)).getText().toString().equals("Xiaomi Redmi 8"));
        assertEquals("Masukkan Data", ((TextView) row(form, R.id.list_barang, 1, R.id.nama_barang)).getText().toString());
        row(form, R.id.list_barang, 0, R.id.hapus).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "Barang jaminan berhasil dihapus".equals(dialogMessage()));
        // The deleted draft is the row with id 1 in barang_tmp.
        assertNull(backend.find("barang_tmp", "id", "1"));
        await(() -> ((TextView) row(form, R.id.list_barang, 0, R.id.nama_barang)).getText().toString().equals("Masukkan Data"));
        ((Spinner) form.findViewById(R.id.tujuan)).setSelection(1);
        click(form, R.id.taksiran);
        // With the first slot empty, the loan is refused even though a purpose is chosen, and no
        // screen starts.
        assertEquals("Kolom Tidak Boleh Kosong", dialogMessage());
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.id, "089900000000");
        click(form, R.id.img_caricustomer);
        await(() -> dialogMessage() != null && dialogMessage().startsWith("Nasabah tidak ditemukan"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the "not found" dialog starts the UMKM registration screen for the new
        // borrower.
        assertEquals(DaftarUMKM.class.getName(), started(form));
    }

    @Test
    public void loanIsCappedByTheBorrowersMaximumAndItsItemsShowReadOnly() throws Exception {
        // Joko's draft is appraised at Rp700.000, his maximum is Rp500.000
        PengajuanPinjamanUMKM form = form("081311110102");
        await(() -> ((TextView) row(form, R.id.list_barang, 0, R.id.nama_barang)).getText().toString().equals("Xiaomi Redmi 8"));
        ((Spinner) form.findViewById(R.id.tujuan)).setSelection(1);
        click(form, R.id.taksiran);
        DetailPinajamUMKM detail = next(form, DetailPinajamUMKM.class);
        assertEquals("Rp500.000", text(detail, R.id.maks_pinjaman));
        type(detail, R.id.nilai_rupiah, "650000");
        // Typing 650000 is held to the maximum and shown with dots as "500.000".
        assertEquals("500.000", text(detail, R.id.nilai_rupiah));
        click(detail, R.id.sendpinjam);
        await(() -> text(detail, R.id.uang_terima).equals("Rp490.000"));

        // A tap on the item row of the loan details opens that item read-only.
        row(detail, R.id.list_barang, 0, 0).performClick();
        Pengisian_barang_jaminan item = next(detail, Pengisian_barang_jaminan.class);
        await(() -> text(item, R.id.imei).equals("861234050000011"));
        assertEquals("Redmi 8", text(item, R.id.type));
        // The draft's values fill the fields, and the IMEI cannot be edited.
        assertEquals("90%", ((Spinner) item.findViewById(R.id.kondisi)).getSelectedItem());
        assertFalse(item.findViewById(R.id.imei).isEnabled());
        click(item, R.id.taksiran);
        Intent cek = shadowOf(item).getNextStartedActivity();
        assertEquals(CekListPengajuanUMKM.class.getName(), cek.getComponent().getClassName());
        // On the read-only item, taksiran starts the checklist with tampil "2" and the draft's
        // note instead of a new appraisal.
        assertEquals("2", cek.getStringExtra("tampil"));
        assertEquals("Layar tergores halus", cek.getStringExtra("catatan"));
    }
}

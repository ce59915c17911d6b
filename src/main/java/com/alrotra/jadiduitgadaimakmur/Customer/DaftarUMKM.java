package com.alrotra.jadiduitgadaimakmur.Customer;

import android.os.Bundle;

/**
 * Registers a UMKM borrower: DetailUMKM's form (personal data, addresses, business data and the
 * six photos), empty and open as in a revision with every photo still to take, sent after
 * MasukkanPassword to daftar_umkm/daftar_customer_baru; its OK opens List_Customer.
 */
public class DaftarUMKM extends DetailUMKM {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no borrower yet: an empty id, which the form sends as id_customer
        getIntent().putExtra("id", "");
        // Set before super.onCreate so the form that DetailUMKM builds there sends to the
        // registration address rather than a revision's.
        url_kirim_ulang = "https://backend.example/service/index.php/api/daftar_umkm/daftar_customer_baru/format/json";
        super.onCreate(savedInstanceState);
        // nothing saved to reload
        swiperefresh.setEnabled(false);
    }

    /** Nothing to load: the lists are filled and nothing is chosen yet. */
    @Override
    public void get_trx() {
        // "0" stands for no province, regency or district chosen, for both the home address and
        // the domicile address.
        id_provinsi = id_kabupaten = id_kecamata = "0";
        id_provinsidomisili = id_kabupatendomisili = id_kecamatadomisili = "0";
        // Empty strings mean no choice yet in each business field.
        sjeniskelamin = spendiidkan = slamausaha = somsetbulanan = sjumlahpegawai = slokasi = sijin = "";
        spinner_provinsi();
        spinner_provinsidomisili();
        spinner_jenis_kelamin();
        spinner_pendidikan();
        spinner_lamausaha();
        spinner_omsetbulanan();
        spinner_pegawai();
        spinner_perijinan();
        spinner_lokasi();
        // The same button sends the form; only its label marks this as a registration.
        kirim.setText("DAFTAR");
    }
}

package com.alrotra.jadiduitgadaimakmur.Pengajuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alrotra.jadiduitgadaimakmur.Customer.PilihanDaftarPeminjam;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.individu.Pengajuan_Pinjaman;
import com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm.PengajuanPinjamanUMKM;
import com.alrotra.jadiduitgadaimakmur.R;

/**
 * Lets the agent choose the kind of loan: an individual pawn loan (card1) or a UMKM loan (card2).
 * It is PilihanDaftarPeminjam's two-card screen with its drawer; only the cards lead to the loan
 * forms, which read jenis_peminjam: "1" individual, anything else UMKM.
 */
public class Pilihan_PengajuanPeminjam extends PilihanDaftarPeminjam {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any click listener super.onCreate puts on the two cards is replaced below, since a view
        // keeps only one.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.judul)).setText("Pengajuan Pinjaman");
        // Only "1" makes the loan forms take the individual path.
        pilihan(R.id.cardView, Pengajuan_Pinjaman.class, "1");
        // The forms treat any value other than "1" as UMKM; "2" is simply the one sent.
        pilihan(R.id.cardViewumkm, PengajuanPinjamanUMKM.class, "2");
    }

    private void pilihan(int card, final Class<?> form, final String jenis_peminjam) {
        findViewById(card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forms' leave dialogs open this screen again, so the choice finishes it.
                Intent intent = new Intent(Pilihan_PengajuanPeminjam.this, form);
                intent.putExtra("jenis_peminjam", jenis_peminjam);
                startActivity(intent);
                finish();
            }
        });
    }
}

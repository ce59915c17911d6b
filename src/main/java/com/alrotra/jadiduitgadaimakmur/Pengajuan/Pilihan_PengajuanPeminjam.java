package com.alrotra.jadiduitgadaimakmur.Pengajuan;
public class Pilihan_PengajuanPeminjam extends androidx.appcompat.app.AppCompatActivity {}

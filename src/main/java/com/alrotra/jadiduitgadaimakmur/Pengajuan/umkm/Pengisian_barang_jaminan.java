package com.alrotra.jadiduitgadaimakmur.Pengajuan.umkm;
public class Pengisian_barang_jaminan extends androidx.appcompat.app.AppCompatActivity {}

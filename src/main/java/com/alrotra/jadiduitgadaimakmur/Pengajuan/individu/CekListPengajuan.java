package com.alrotra.jadiduitgadaimakmur.Pengajuan.individu;
public class CekListPengajuan extends androidx.appcompat.app.AppCompatActivity {}

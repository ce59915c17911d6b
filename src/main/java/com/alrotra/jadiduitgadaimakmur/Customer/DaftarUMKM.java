package com.alrotra.jadiduitgadaimakmur.Customer;
public class DaftarUMKM extends androidx.appcompat.app.AppCompatActivity {}

package com.alrotra.jadiduitgadaimakmur;
public class MasukkanPassword extends androidx.appcompat.app.AppCompatActivity {}

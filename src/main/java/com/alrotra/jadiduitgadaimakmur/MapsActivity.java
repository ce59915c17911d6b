package com.alrotra.jadiduitgadaimakmur;
public class MapsActivity extends androidx.appcompat.app.AppCompatActivity {}

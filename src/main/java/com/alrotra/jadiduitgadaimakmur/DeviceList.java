package com.alrotra.jadiduitgadaimakmur;
public class DeviceList extends androidx.appcompat.app.AppCompatActivity { public static final String EXTRA_DEVICE_ADDRESS="device_address"; }

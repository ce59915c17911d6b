// Stand-in for the zj Bluetooth printer SDK's com.zj.btsdk.BluetoothService (not on Maven Central;
// the printer is a device). It runs over android.bluetooth's default adapter: connect() succeeds
// for a device bonded to the adapter and reports the states to the Handler as
// obtainMessage(MESSAGE_STATE_CHANGE, state, -1); what is written while connected is what the
// printer received, kept for a run to read through printed().
package com.zj.btsdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class BluetoothService {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_UNABLE_CONNECT = 6;

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    private final Handler handler;
    private final BluetoothAdapter adapter;
    private boolean connected;

    public BluetoothService(Context context, Handler handler) {
        this.handler = handler;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** The bytes the printer received since the last successful connect(). */
    public static byte[] printed() {
        synchronized (PRINTED) {
            return PRINTED.toByteArray();
        }
    }

    public boolean isBTopen() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public BluetoothDevice getDevByMac(String mac) {
        return adapter == null ? null : adapter.getRemoteDevice(mac);
    }

    public void connect(BluetoothDevice device) {
        boolean bonded;
        try {
            bonded = device != null && adapter != null && adapter.getBondedDevices().contains(device);
        } catch (SecurityException e) {
            bonded = false;
        }
        if (!bonded) {
            connected = false;
            handler.obtainMessage(MESSAGE_UNABLE_CONNECT).sendToTarget();
            return;
        }
        handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTING, -1).sendToTarget();
        synchronized (PRINTED) {
            PRINTED.reset();
        }
        connected = true;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_CONNECTED, -1).sendToTarget();
    }

    /** Sends the bytes to the printer; dropped when not connected. */
    public void write(byte[] data) {
        if (connected && data != null) {
            synchronized (PRINTED) {
                PRINTED.write(data, 0, data.length);
            }
        }
    }

    /** Sends the text in the given charset; dropped when not connected or the charset is unknown. */
    public void sendMessage(String text, String charset) {
        try {
            write(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            // no such charset: nothing reaches the printer
        }
    }

    public void stop() {
        connected = false;
        handler.obtainMessage(MESSAGE_STATE_CHANGE, STATE_NONE, -1).sendToTarget();
    }
}

package com.alrotra.jadiduitgadaimakmur.Service;

import android.graphics.Bitmap;
import android.graphics.Color;

/** Turns a bitmap (the receipt logo, a QR code) into the printer's raster image command. */
public class Utils {

    /** ESC/POS "GS v 0": a header with the size, then 1 bit per pixel, 8 pixels a byte, dark = 1. */
    public static byte[] decodeBitmap(Bitmap bmp) {
        int width = bmp.getWidth(), height = bmp.getHeight();
        // Each row is padded to whole bytes. A width of 10 takes 2 bytes, and its last 6 bits stay
        // light.
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[8 + rowBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // Sizes go low byte first. A height of 300 gives 44, then 1.
        data[4] = (byte) (rowBytes % 256);
        data[5] = (byte) (rowBytes / 256);
        data[6] = (byte) (height % 256);
        data[7] = (byte) (height / 256);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bmp.getPixel(x, y);
                // The weights sum to 100, so gray stays between 0 and 255.
                int gray = (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100;
                // Transparent or light pixels stay blank.
                if (Color.alpha(pixel) > 127 && gray < 128) {
                    // Bit 7 of each byte is its leftmost pixel.
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}

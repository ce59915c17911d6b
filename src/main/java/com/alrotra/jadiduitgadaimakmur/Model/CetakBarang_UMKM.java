/*
 * Holds one item's descriptive values (id_barang, merk, type, spesifikasi, imei, kelengkapan,
 * kondisi) as a mutable bean; each field is null until its setter runs, and nothing is checked or
 * converted on the way in or out.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class CetakBarang_UMKM {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly and bypass the accessors; id_barang and imei are Strings, so leading zeros and
     * formatting are kept as given.
     */
    String id_barang, merk, type,spesifikasi,imei,kelengkapan,kondisi;

    public String getId_barang() {
        return id_barang;
    }

    public void setId_barang(String id_barang) {
        this.id_barang = id_barang;
    }

    public String getMerk() {
        return merk;
    }

    public void setMerk(String merk) {
        this.merk = merk;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpesifikasi() {
        return spesifikasi;
    }

    public void setSpesifikasi(String spesifikasi) {
        this.spesifikasi = spesifikasi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getKelengkapan() {
        return kelengkapan;
    }

    public void setKelengkapan(String kelengkapan) {
        this.kelengkapan = kelengkapan;
    }

    public String getKondisi() {
        return kondisi;
    }

    public void setKondisi(String kondisi) {
        this.kondisi = kondisi;
    }
}

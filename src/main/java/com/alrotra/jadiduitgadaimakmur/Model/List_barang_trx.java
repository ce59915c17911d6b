/*
 * Describes one item of a transaction as a mutable bean of twenty Strings: identity values,
 * kondisi, six foto fields, two ket notes and six verifikasi_ values. The foto fields and their
 * verifikasi_ partners are linked only by naming. No method ties a value to its partner, so
 * callers set and read each pair separately.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class List_barang_trx {
    /**
     * These fields are package-private, so same-package code can bypass the accessors. The pair
     * names are not uniform: fotoimei pairs with verifikasi_foto_imei, and foto_ces and foto_box
     * pair with verifikasi_ces and verifikasi_box, so match pairs by these exact names.
     */
    String id_barang, merk, type,spesifikasi,imei, fotohp,fotohpbelakang,fotoimei,fotohpnasabah,kondisi,foto_ces,foto_box,ket_ces,ket_box,
            verifikasi_fotohp,verifikasi_fotohpnasabah,verifikasi_foto_imei,verifikasi_fotohpbelakang,verifikasi_ces,verifikasi_box;

    /**
     * The verifikasi_ accessors come first, in an order that differs from the field list; the
     * order has no effect, because each accessor touches only its own field.
     */
    public String getVerifikasi_box() {
        return verifikasi_box;
    }

    public void setVerifikasi_box(String verifikasi_box) {
        this.verifikasi_box = verifikasi_box;
    }

    public String getVerifikasi_ces() {
        return verifikasi_ces;
    }

    public void setVerifikasi_ces(String verifikasi_ces) {
        this.verifikasi_ces = verifikasi_ces;
    }

    public String getVerifikasi_fotohp() {
        return verifikasi_fotohp;
    }

    public void setVerifikasi_fotohp(String verifikasi_fotohp) {
        this.verifikasi_fotohp = verifikasi_fotohp;
    }

    public String getVerifikasi_fotohpnasabah() {
        return verifikasi_fotohpnasabah;
    }

    public void setVerifikasi_fotohpnasabah(String verifikasi_fotohpnasabah) {
        this.verifikasi_fotohpnasabah = verifikasi_fotohpnasabah;
    }

    public String getVerifikasi_foto_imei() {
        return verifikasi_foto_imei;
    }

    public void setVerifikasi_foto_imei(String verifikasi_foto_imei) {
        this.verifikasi_foto_imei = verifikasi_foto_imei;
    }

    public String getVerifikasi_fotohpbelakang() {
        return verifikasi_fotohpbelakang;
    }

    public void setVerifikasi_fotohpbelakang(String verifikasi_fotohpbelakang) {
        this.verifikasi_fotohpbelakang = verifikasi_fotohpbelakang;
    }

    /**
     * From here on, the accessors follow the field declaration order, starting with the item's
     * identity values.
     */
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

    /**
     * imei is held as a String, so any formatting or leading zeros pass through setImei and
     * getImei unchanged.
     */
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getFotohp() {
        return fotohp;
    }

    public void setFotohp(String fotohp) {
        this.fotohp = fotohp;
    }

    public String getFotohpbelakang() {
        return fotohpbelakang;
    }

    public void setFotohpbelakang(String fotohpbelakang) {
        this.fotohpbelakang = fotohpbelakang;
    }

    public String getFotoimei() {
        return fotoimei;
    }

    public void setFotoimei(String fotoimei) {
        this.fotoimei = fotoimei;
    }

    public String getFotohpnasabah() {
        return fotohpnasabah;
    }

    public void setFotohpnasabah(String fotohpnasabah) {
        this.fotohpnasabah = fotohpnasabah;
    }

    public String getKondisi() {
        return kondisi;
    }

    public void setKondisi(String kondisi) {
        this.kondisi = kondisi;
    }

    /**
     * foto_ces, ket_ces and verifikasi_ces form one group, and foto_box, ket_box and
     * verifikasi_box form another; each setter replaces only its own value, so updating a whole
     * group takes three calls.
     */
    public String getFoto_ces() {
        return foto_ces;
    }

    public void setFoto_ces(String foto_ces) {
        this.foto_ces = foto_ces;
    }

    public String getFoto_box() {
        return foto_box;
    }

    public void setFoto_box(String foto_box) {
        this.foto_box = foto_box;
    }

    public String getKet_ces() {
        return ket_ces;
    }

    public void setKet_ces(String ket_ces) {
        this.ket_ces = ket_ces;
    }

    public String getKet_box() {
        return ket_box;
    }

    public void setKet_box(String ket_box) {
        this.ket_box = ket_box;
    }
}

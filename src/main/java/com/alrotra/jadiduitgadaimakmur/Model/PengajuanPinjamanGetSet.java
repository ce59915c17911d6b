/*
 * Holds one set of String values for a JSON exchange, sent out and read back, with each field tied
 * to its JSON key by Gson's @SerializedName. The constructor fills 28 of the 31 fields. success,
 * message and id_transaksi are left out of it, so they get values only from deserialization or
 * their setters. Every value is kept as a String, including the amount fields (nilai_taksiran,
 * nilai_pinjaman, bunga, pokok, biaya_admin, uang_diterima) and the coordinates. Nothing here
 * parses, checks or computes them, so callers do any conversion.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

import com.google.gson.annotations.SerializedName;

public class PengajuanPinjamanGetSet {

    /**
     * Boxed Integer, so it is null when the JSON has no success key. Unboxing it to int in that
     * case throws NullPointerException.
     */
    @SerializedName("success")
    private Integer success;
    /**
     * Like success, this field is filled only by a reply or by setMessage. An object built with
     * the constructor holds null here.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("id_agen")
    private String id_agen;
    @SerializedName("id_jaminan")
    private String id_jaminan;
    @SerializedName("charger")
    private String charger;
    @SerializedName("box")
    private String box;
    @SerializedName("earphone")
    private String earphone;
    @SerializedName("kondisi")
    private String kondisi;
    @SerializedName("id_nasabah")
    private String id_nasabah;
    @SerializedName("no_nasabah")
    private String no_nasabah;
    @SerializedName("no_imei")
    private String no_imei;
    @SerializedName("spesifikasi")
    private String spesifikasi;
    @SerializedName("nilai_taksiran")
    private String nilai_taksiran;
    @SerializedName("nilai_pinjaman")
    private String nilai_pinjaman;
    @SerializedName("bunga")
    private String bunga;
    @SerializedName("pokok")
    private String pokok;
    @SerializedName("kustodian")
    private String kustodian;
    @SerializedName("biaya_admin")
    private String biaya_admin;
    @SerializedName("lama_hari")
    private String lama_hari;
    @SerializedName("uang_diterima")
    private String uang_diterima;
    /**
     * The key is spelled longtitude. Gson matches the annotation text, so changing it would stop
     * this field from pairing with JSON that uses that exact spelling.
     */
    @SerializedName("longtitude")
    private String longtitude;
    @SerializedName("lat")
    private String lat;
    /**
     * The foto_ fields, seven in all, are plain Strings with no length or format check. Whatever
     * the caller stores goes to serialization unchanged.
     */
    @SerializedName("foto_hp")
    private String foto_hp;
    @SerializedName("foto_hp_belakang")
    private String foto_hp_belakang;
    @SerializedName("foto_hpnasabah")
    private String foto_hpnasabah;
    @SerializedName("foto_imei")
    private String foto_imei;
    @SerializedName("foto_box")
    private String foto_box;
    @SerializedName("foto_ces")
    private String foto_ces;
    @SerializedName("foto_earphone")
    private String foto_earphone;
    @SerializedName("catatan")
    private String catatan;
    /**
     * This field has no constructor slot, so a freshly built object holds null here. It is filled
     * by a reply or by setId_transaksi.
     */
    @SerializedName("id_transaksi")
    private String id_transaksi;

    /**
     * All 28 parameters are Strings, so the compiler cannot catch two swapped arguments. For
     * example, passing the nilai_pinjaman value in the nilai_taksiran slot compiles and silently
     * sends it under the wrong key, so callers must keep this exact order. No argument is checked,
     * and null or empty strings are stored as given.
     */
    public PengajuanPinjamanGetSet(String id_agen, String id_jaminan, String charger, String box, String earphone,
                                   String kondisi, String id_nasabah, String no_nasabah, String no_imei,
                                   String spesifikasi, String nilai_taksiran, String nilai_pinjaman, String bunga, String pokok,
                                   String kustodian, String biaya_admin, String lama_hari, String uang_diterima,
                                   String longtitude, String lat, String foto_hp, String foto_hp_belakang,
                                   String foto_hpnasabah, String foto_imei, String foto_box, String foto_ces,
                                   String foto_earphone, String catatan) {

        // The assignments follow parameter order one to one. success, message and id_transaksi are
        // skipped and stay null.
        this.id_agen = id_agen;
        this.id_jaminan = id_jaminan;
        this.charger = charger;
        this.box = box;
        this.earphone = earphone;
        this.kondisi = kondisi;
        this.id_nasabah = id_nasabah;
        this.no_nasabah = no_nasabah;
        this.no_imei = no_imei;
        this.spesifikasi = spesifikasi;
        this.nilai_taksiran = nilai_taksiran;
        this.nilai_pinjaman = nilai_pinjaman;
        this.bunga = bunga;
        this.pokok = pokok;
        this.kustodian = kustodian;
        this.biaya_admin = biaya_admin;
        this.lama_hari = lama_hari;
        this.uang_diterima = uang_diterima;
        this.longtitude = longtitude;
        this.lat = lat;
        this.foto_hp = foto_hp;
        this.foto_hp_belakang = foto_hp_belakang;
        this.foto_hpnasabah = foto_hpnasabah;
        this.foto_imei = foto_imei;
        this.foto_box = foto_box;
        this.foto_ces = foto_ces;
        this.foto_earphone = foto_earphone;
        this.catatan = catatan;
    }

    /**
     * The accessors do no validation. Setters accept null and overwrite whatever the constructor
     * or deserialization stored.
     */
    public String getId_jaminan() {
        return id_jaminan;
    }

    public void setId_jaminan(String id_jaminan) {
        this.id_jaminan = id_jaminan;
    }

    public String getCharger() {
        return charger;
    }

    public void setCharger(String charger) {
        this.charger = charger;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getEarphone() {
        return earphone;
    }

    public void setEarphone(String earphone) {
        this.earphone = earphone;
    }

    public String getKondisi() {
        return kondisi;
    }

    public void setKondisi(String kondisi) {
        this.kondisi = kondisi;
    }

    public String getId_nasabah() {
        return id_nasabah;
    }

    public void setId_nasabah(String id_nasabah) {
        this.id_nasabah = id_nasabah;
    }

    public String getNo_nasabah() {
        return no_nasabah;
    }

    public void setNo_nasabah(String no_nasabah) {
        this.no_nasabah = no_nasabah;
    }

    public String getNo_imei() {
        return no_imei;
    }

    public void setNo_imei(String no_imei) {
        this.no_imei = no_imei;
    }

    public String getSpesifikasi() {
        return spesifikasi;
    }

    public void setSpesifikasi(String spesifikasi) {
        this.spesifikasi = spesifikasi;
    }

    public String getNilai_taksiran() {
        return nilai_taksiran;
    }

    public void setNilai_taksiran(String nilai_taksiran) {
        this.nilai_taksiran = nilai_taksiran;
    }

    /**
     * Amount getters return the raw String. A caller doing arithmetic must parse it and handle
     * null or non-numeric text itself.
     */
    public String getNilai_pinjaman() {
        return nilai_pinjaman;
    }

    public void setNilai_pinjaman(String nilai_pinjaman) {
        this.nilai_pinjaman = nilai_pinjaman;
    }

    public String getBunga() {
        return bunga;
    }

    public void setBunga(String bunga) {
        this.bunga = bunga;
    }

    public String getPokok() {
        return pokok;
    }

    public void setPokok(String pokok) {
        this.pokok = pokok;
    }

    public String getKustodian() {
        return kustodian;
    }

    public void setKustodian(String kustodian) {
        this.kustodian = kustodian;
    }

    public String getBiaya_admin() {
        return biaya_admin;
    }

    public void setBiaya_admin(String biaya_admin) {
        this.biaya_admin = biaya_admin;
    }

    public String getLama_hari() {
        return lama_hari;
    }

    public void setLama_hari(String lama_hari) {
        this.lama_hari = lama_hari;
    }

    public String getUang_diterima() {
        return uang_diterima;
    }

    public void setUang_diterima(String uang_diterima) {
        this.uang_diterima = uang_diterima;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getFoto_hp() {
        return foto_hp;
    }

    public void setFoto_hp(String foto_hp) {
        this.foto_hp = foto_hp;
    }

    public String getFoto_hp_belakang() {
        return foto_hp_belakang;
    }

    public void setFoto_hp_belakang(String foto_hp_belakang) {
        this.foto_hp_belakang = foto_hp_belakang;
    }

    public String getFoto_hpnasabah() {
        return foto_hpnasabah;
    }

    public void setFoto_hpnasabah(String foto_hpnasabah) {
        this.foto_hpnasabah = foto_hpnasabah;
    }

    public String getFoto_imei() {
        return foto_imei;
    }

    public void setFoto_imei(String foto_imei) {
        this.foto_imei = foto_imei;
    }

    public String getFoto_box() {
        return foto_box;
    }

    public void setFoto_box(String foto_box) {
        this.foto_box = foto_box;
    }

    public String getFoto_ces() {
        return foto_ces;
    }

    public void setFoto_ces(String foto_ces) {
        this.foto_ces = foto_ces;
    }

    public String getFoto_earphone() {
        return foto_earphone;
    }

    public void setFoto_earphone(String foto_earphone) {
        this.foto_earphone = foto_earphone;
    }

    /**
     * Can return null when the reply lacked a success key. Check for null or use equals before
     * comparing it as a number.
     */
    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getId_agen() {
        return id_agen;
    }

    public void setId_agen(String id_agen) {
        this.id_agen = id_agen;
    }

    public String getCatatan() {
        return catatan;
    }

    public void setCatatan(String catatan) {
        this.catatan = catatan;
    }

    /**
     * Besides deserialization, this setter is the only way to give id_transaksi a value, since the
     * constructor does not take it.
     */
    public String getId_transaksi() {
        return id_transaksi;
    }

    public void setId_transaksi(String id_transaksi) {
        this.id_transaksi = id_transaksi;
    }
}

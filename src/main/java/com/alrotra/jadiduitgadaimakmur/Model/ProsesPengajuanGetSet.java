/*
 * Holds six String inputs for a JSON exchange, plus success and message, which are read back from
 * the reply. Gson's @SerializedName ties each field to its JSON key. The constructor sets only the
 * six inputs, so success and message stay null until deserialization or their setters fill them.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

import com.google.gson.annotations.SerializedName;

public class ProsesPengajuanGetSet {

    /**
     * Boxed and left out of the constructor, so this is null until a reply is read or setSuccess
     * runs. Unboxing a null value throws NullPointerException.
     */
    @SerializedName("success")
    private Integer success;
    @SerializedName("message")
    private String message;
    @SerializedName("id_user_nasabah")
    private String id_user_nasabah;
    @SerializedName("id_user")
    private String id_user;
    @SerializedName("kode_otp")
    private String kode_otp;
    @SerializedName("id_transaksi")
    private String id_transaksi;
    @SerializedName("foto_kontrak")
    private String foto_kontrak;
    @SerializedName("foto_barang")
    private String foto_barang;

    /**
     * The parameter order is id_user_nasabah, kode_otp, id_transaksi, then id_user, which differs
     * from the field order. Because all six are Strings, a swapped argument compiles and lands
     * under the wrong JSON key.
     */
    public ProsesPengajuanGetSet(String id_user_nasabah, String kode_otp, String id_transaksi, String id_user,
                                 String foto_kontrak, String foto_barang) {
        this.id_user_nasabah = id_user_nasabah;
        this.kode_otp = kode_otp;
        this.id_transaksi = id_transaksi;
        this.id_user = id_user;
        this.foto_kontrak = foto_kontrak;
        this.foto_barang = foto_barang;
    }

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

    public String getId_user_nasabah() {
        return id_user_nasabah;
    }

    public void setId_user_nasabah(String id_user_nasabah) {
        this.id_user_nasabah = id_user_nasabah;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    /**
     * Kept as a String, so a code such as "0123" keeps its leading zero, which an int would drop.
     */
    public String getKode_otp() {
        return kode_otp;
    }

    public void setKode_otp(String kode_otp) {
        this.kode_otp = kode_otp;
    }

    public String getId_transaksi() {
        return id_transaksi;
    }

    public void setId_transaksi(String id_transaksi) {
        this.id_transaksi = id_transaksi;
    }

    public String getFoto_kontrak() {
        return foto_kontrak;
    }

    public void setFoto_kontrak(String foto_kontrak) {
        this.foto_kontrak = foto_kontrak;
    }

    public String getFoto_barang() {
        return foto_barang;
    }

    public void setFoto_barang(String foto_barang) {
        this.foto_barang = foto_barang;
    }


}

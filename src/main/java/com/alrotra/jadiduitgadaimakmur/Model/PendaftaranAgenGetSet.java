/*
 * Holds the forty-one input values of an agen registration, all set together through the
 * constructor, plus four result fields (success, message, id_agen, status) that the constructor
 * leaves null and only setters or Gson deserialization fill. Every field carries @SerializedName,
 * which fixes the JSON key Gson reads and writes regardless of the Java field name. All inputs are
 * Strings, including coordinates, so no parsing or range check happens here. With Gson's default
 * settings, null fields are skipped when writing, so unset result fields do not appear in
 * serialized output.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

import com.google.gson.annotations.SerializedName;

public class PendaftaranAgenGetSet {

    /*
     *Data
     */
    @SerializedName("nama")
    private String nama;
    /**
     * Each annotation value equals its field name, so the JSON key and the Java name match now; if
     * a field is renamed, the annotation keeps the old key in the JSON.
     */
    @SerializedName("no_ktp")
    private String no_ktp;
    /**
     * alamat is one of three separate address sets: this one with kelurahan through provinsi, a
     * domisili-suffixed set and a toko-suffixed set, each with its own latitude and longitude pair
     * further down.
     */
    @SerializedName("alamat")
    private String alamat;
    @SerializedName("alamat_domisili")
    private String alamat_domisili;
    /**
     * jenis_kelamin is a free String; this class enforces no set of allowed values, so whatever
     * the caller passes is stored and serialized as is.
     */
    @SerializedName("jenis_kelamin")
    private String jenis_kelamin;
    @SerializedName("nama_toko")
    private String nama_toko;
    @SerializedName("alamat_toko")
    private String alamat_toko;
    /**
     * These four unsuffixed fields belong to the alamat set; they are independent Strings, so
     * nothing stops them from disagreeing with alamat.
     */
    @SerializedName("kelurahan")
    private String kelurahan;
    @SerializedName("kecamatan")
    private String kecamatan;
    @SerializedName("kabupaten")
    private String kabupaten;
    @SerializedName("provinsi")
    private String provinsi;
    /**
     * The domisili region fields are kept apart from the alamat ones even when both addresses are
     * the same, so a caller copying one address over must set all four again.
     */
    @SerializedName("kelurahandomisili")
    private String kelurahandomisili;
    @SerializedName("kecamatandomisili")
    private String kecamatandomisili;
    @SerializedName("kabupatendomisili")
    private String kabupatendomisili;
    @SerializedName("provinsidomisili")
    private String provinsidomisili;
    /**
     * The toko region fields form the third independent set, matching alamat_toko and the
     * latitude_toko and longitude_toko pair.
     */
    @SerializedName("kelurahantoko")
    private String kelurahantoko;
    @SerializedName("kecamatantoko")
    private String kecamatantoko;
    @SerializedName("kabupatentoko")
    private String kabupatentoko;
    @SerializedName("provinsitoko")
    private String provinsitoko;
    /**
     * id_bank, no_rekening and nama_rekening are plain Strings; no_rekening keeps its leading
     * zeros because it is never converted to a number.
     */
    @SerializedName("id_bank")
    private String id_bank;
    @SerializedName("no_rekening")
    private String no_rekening;
    @SerializedName("nama_rekening")
    private String nama_rekening;
    /**
     * email is stored as given; this class performs no format check.
     */
    @SerializedName("email")
    private String email;
    /**
     * no_hp and no_hp1 are two distinct fields with distinct JSON keys; filling only one leaves
     * the other null.
     */
    @SerializedName("no_hp")
    private String no_hp;
    @SerializedName("no_hp1")
    private String no_hp1;
    /**
     * fb, twitter, line and ig are four separate keys; with Gson's default settings, any of them
     * left null is omitted when writing.
     */
    @SerializedName("fb")
    private String fb;
    @SerializedName("twitter")
    private String twitter;
    @SerializedName("line")
    private String line;
    @SerializedName("ig")
    private String ig;
    /**
     * The five foto_ values are Strings; this class stores whatever text the caller supplies,
     * unchanged.
     */
    @SerializedName("foto_ktp")
    private String foto_ktp;
    @SerializedName("foto_agen")
    private String foto_agen;
    @SerializedName("foto_toko")
    private String foto_toko;
    @SerializedName("foto_atm")
    private String foto_atm;
    @SerializedName("foto_agenktp")
    private String foto_agenktp;
    /**
     * kode_pos comes after the foto fields here and in the constructor's parameter list, so the
     * argument order there does not follow the address grouping above.
     */
    @SerializedName("kode_pos")
    private String kode_pos;
    /**
     * Coordinates are Strings, so a value such as -6.2 is stored and serialized as text, with no
     * numeric check and no change in precision.
     */
    @SerializedName("latitude_toko")
    private String latitude_toko;
    @SerializedName("longitude_toko")
    private String longitude_toko;
    @SerializedName("latitude_alamat")
    private String latitude_alamat;
    @SerializedName("longitude_alamat")
    private String longitude_alamat;
    @SerializedName("latitude_domisili")
    private String latitude_domisili;
    @SerializedName("longitude_domisili")
    private String longitude_domisili;


    /*
     * Hasil
     */
    @SerializedName("success")
    private Integer success;
    /**
     * success and message begin the result group; success is an Integer, so it stays null when the
     * JSON lacks that key, and unboxing it to int would then throw NullPointerException.
     */
    @SerializedName("message")
    private String message;
    @SerializedName("id_agen")
    private Integer id_agen;
    /**
     * status is the only String in the result group and is not part of the constructor.
     */
    @SerializedName("status")
    private String status;

    /**
     * All forty-one parameters are Strings in one fixed order, so swapping two arguments still
     * compiles and silently stores values in the wrong fields; the parameter order follows the
     * field declarations.
     */
    public PendaftaranAgenGetSet(String nama, String no_ktp, String alamat, String alamat_domisili, String jenis_kelamin, String nama_toko, String alamat_toko, String kelurahan, String kecamatan, String kabupaten, String provinsi, String kelurahandomisili, String kecamatandomisili, String kabupatendomisili, String provinsidomisili, String kelurahantoko, String kecamatantoko, String kabupatentoko, String provinsitoko, String id_bank, String no_rekening, String nama_rekening, String email, String no_hp, String no_hp1, String fb, String twitter, String line, String ig, String foto_ktp, String foto_agen, String foto_toko, String foto_atm, String foto_agenktp, String kode_pos, String latitude_toko, String longitude_toko, String latitude_alamat, String longitude_alamat, String latitude_domisili, String longitude_domisili) {
        this.nama = nama;
        this.no_ktp = no_ktp;
        this.alamat = alamat;
        this.alamat_domisili = alamat_domisili;
        this.jenis_kelamin = jenis_kelamin;
        this.nama_toko = nama_toko;
        this.alamat_toko = alamat_toko;
        this.kelurahan = kelurahan;
        this.kecamatan = kecamatan;
        this.kabupaten = kabupaten;
        this.provinsi = provinsi;
        this.kelurahandomisili = kelurahandomisili;
        this.kecamatandomisili = kecamatandomisili;
        this.kabupatendomisili = kabupatendomisili;
        this.provinsidomisili = provinsidomisili;
        this.kelurahantoko = kelurahantoko;
        this.kecamatantoko = kecamatantoko;
        this.kabupatentoko = kabupatentoko;
        this.provinsitoko = provinsitoko;
        this.id_bank = id_bank;
        this.no_rekening = no_rekening;
        this.nama_rekening = nama_rekening;
        this.email = email;
        this.no_hp = no_hp;
        this.no_hp1 = no_hp1;
        this.fb = fb;
        this.twitter = twitter;
        this.line = line;
        this.ig = ig;
        this.foto_ktp = foto_ktp;
        this.foto_agen = foto_agen;
        this.foto_toko = foto_toko;
        this.foto_atm = foto_atm;
        this.foto_agenktp = foto_agenktp;
        this.kode_pos = kode_pos;
        this.latitude_toko = latitude_toko;
        this.longitude_toko = longitude_toko;
        this.latitude_alamat = latitude_alamat;
        this.longitude_alamat = longitude_alamat;
        this.latitude_domisili = latitude_domisili;
        this.longitude_domisili = longitude_domisili;
    }

    /**
     * The accessors below only read or replace a single field; none of them validates or trims,
     * and any setter accepts null.
     */
    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getNo_ktp() {
        return no_ktp;
    }

    public void setNo_ktp(String no_ktp) {
        this.no_ktp = no_ktp;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getAlamat_domisili() {
        return alamat_domisili;
    }

    public void setAlamat_domisili(String alamat_domisili) {
        this.alamat_domisili = alamat_domisili;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public String getNama_toko() {
        return nama_toko;
    }

    public void setNama_toko(String nama_toko) {
        this.nama_toko = nama_toko;
    }

    public String getAlamat_toko() {
        return alamat_toko;
    }

    public void setAlamat_toko(String alamat_toko) {
        this.alamat_toko = alamat_toko;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getKelurahandomisili() {
        return kelurahandomisili;
    }

    public void setKelurahandomisili(String kelurahandomisili) {
        this.kelurahandomisili = kelurahandomisili;
    }

    public String getKecamatandomisili() {
        return kecamatandomisili;
    }

    public void setKecamatandomisili(String kecamatandomisili) {
        this.kecamatandomisili = kecamatandomisili;
    }

    public String getKabupatendomisili() {
        return kabupatendomisili;
    }

    public void setKabupatendomisili(String kabupatendomisili) {
        this.kabupatendomisili = kabupatendomisili;
    }

    public String getProvinsidomisili() {
        return provinsidomisili;
    }

    public void setProvinsidomisili(String provinsidomisili) {
        this.provinsidomisili = provinsidomisili;
    }

    public String getKelurahantoko() {
        return kelurahantoko;
    }

    public void setKelurahantoko(String kelurahantoko) {
        this.kelurahantoko = kelurahantoko;
    }

    public String getKecamatantoko() {
        return kecamatantoko;
    }

    public void setKecamatantoko(String kecamatantoko) {
        this.kecamatantoko = kecamatantoko;
    }

    public String getKabupatentoko() {
        return kabupatentoko;
    }

    public void setKabupatentoko(String kabupatentoko) {
        this.kabupatentoko = kabupatentoko;
    }

    public String getProvinsitoko() {
        return provinsitoko;
    }

    public void setProvinsitoko(String provinsitoko) {
        this.provinsitoko = provinsitoko;
    }

    public String getId_bank() {
        return id_bank;
    }

    public void setId_bank(String id_bank) {
        this.id_bank = id_bank;
    }

    public String getNo_rekening() {
        return no_rekening;
    }

    public void setNo_rekening(String no_rekening) {
        this.no_rekening = no_rekening;
    }

    public String getNama_rekening() {
        return nama_rekening;
    }

    public void setNama_rekening(String nama_rekening) {
        this.nama_rekening = nama_rekening;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNo_hp() {
        return no_hp;
    }

    public void setNo_hp(String no_hp) {
        this.no_hp = no_hp;
    }

    public String getNo_hp1() {
        return no_hp1;
    }

    public void setNo_hp1(String no_hp1) {
        this.no_hp1 = no_hp1;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getIg() {
        return ig;
    }

    public void setIg(String ig) {
        this.ig = ig;
    }

    public String getFoto_ktp() {
        return foto_ktp;
    }

    public void setFoto_ktp(String foto_ktp) {
        this.foto_ktp = foto_ktp;
    }

    public String getFoto_agen() {
        return foto_agen;
    }

    public void setFoto_agen(String foto_agen) {
        this.foto_agen = foto_agen;
    }

    public String getFoto_toko() {
        return foto_toko;
    }

    public void setFoto_toko(String foto_toko) {
        this.foto_toko = foto_toko;
    }

    public String getFoto_atm() {
        return foto_atm;
    }

    public void setFoto_atm(String foto_atm) {
        this.foto_atm = foto_atm;
    }

    public String getFoto_agenktp() {
        return foto_agenktp;
    }

    public void setFoto_agenktp(String foto_agenktp) {
        this.foto_agenktp = foto_agenktp;
    }

    /**
     * Returns the boxed value, so check for null first, and compare with equals or after unboxing
     * rather than with ==, which on Integer compares identity.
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

    public Integer getId_agen() {
        return id_agen;
    }

    /**
     * No constructor argument covers id_agen, so this setter and Gson deserialization are the only
     * ways it gets a value; until then it is null.
     */
    public void setId_agen(Integer id_agen) {
        this.id_agen = id_agen;
    }

    /**
     * These accessors sit after the result ones, but like the rest they affect only their own
     * field; Gson reads and writes the fields directly, not through these methods.
     */
    public String getKode_pos() {
        return kode_pos;
    }

    public void setKode_pos(String kode_pos) {
        this.kode_pos = kode_pos;
    }

    public String getLatitude_toko() {
        return latitude_toko;
    }

    public void setLatitude_toko(String latitude_toko) {
        this.latitude_toko = latitude_toko;
    }

    public String getLongitude_toko() {
        return longitude_toko;
    }

    public void setLongitude_toko(String longitude_toko) {
        this.longitude_toko = longitude_toko;
    }

    public String getLatitude_alamat() {
        return latitude_alamat;
    }

    public void setLatitude_alamat(String latitude_alamat) {
        this.latitude_alamat = latitude_alamat;
    }

    public String getLongitude_alamat() {
        return longitude_alamat;
    }

    public void setLongitude_alamat(String longitude_alamat) {
        this.longitude_alamat = longitude_alamat;
    }

    public String getLatitude_domisili() {
        return latitude_domisili;
    }

    public void setLatitude_domisili(String latitude_domisili) {
        this.latitude_domisili = latitude_domisili;
    }

    public String getLongitude_domisili() {
        return longitude_domisili;
    }

    public void setLongitude_domisili(String longitude_domisili) {
        this.longitude_domisili = longitude_domisili;
    }

    /**
     * setStatus can overwrite a status already read from a response, and nothing records which
     * source the value came from.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

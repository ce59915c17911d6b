/*
 * Holds eight String values (no_kontrak, nama, id_transaksi, imei, nominal_pinjaman, status,
 * status_pengiriman, image), each with a setter and a getter. Only the default constructor exists,
 * so every field is null until its setter runs. No value is parsed or checked.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class PickupBarang_Terkini {


    private  String no_kontrak;
    private  String nama;
    private  String id_transaksi;
    private  String imei;
    private  String nominal_pinjaman;
    private  String status;
    /**
     * Kept separate from status. Setting one never changes the other.
     */
    private String status_pengiriman;
    private  String image;

    public String getNo_kontrak() {
        return no_kontrak;
    }

    public void setNo_kontrak(String no_kontrak) {
        this.no_kontrak = no_kontrak;
    }

    public void setNama(String nama){this.nama=nama;}
    public String getNama(){return nama;}


    public void setId_transaksi(String id_transaksi){this.id_transaksi=id_transaksi;}
    public String getId_transaksi(){return id_transaksi;}

    /**
     * The amount is stored as text. Callers must parse it and handle null before doing any
     * arithmetic.
     */
    public void setNominal_pinjaman(String nominal_pinjaman){this.nominal_pinjaman=nominal_pinjaman;}
    public String getNominal_pinjaman(){return nominal_pinjaman;}

    public void setStatus(String status){this.status=status;}
    public String getStatus(){return status;}

    public void setImei(String imei){this.imei=imei;}
    public String getImei(){return imei;}

    public void setImage(String image){this.image=image;}
    public String getImage(){return image;}

    public void setStatus_pengiriman(String status_pengiriman){this.status_pengiriman=status_pengiriman;}
    public String getStatus_pengiriman(){return status_pengiriman;}

}

package com.alrotra.jadiduitgadaimakmur.Model;

import java.io.Serializable;

/**
 * One collateral slot of a UMKM loan. Serializable: the list goes to DetailPinajamUMKM in a Bundle.
 */
public class Trx_Barang_UMKM implements Serializable {
    /**
     * taksiran is kept as the received text, not a number. id and id_barang are stored as given,
     * unchecked.
     */
    private String id,id_barang,barang,taksiran;
    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setId_barang(String id_barang){
        this.id_barang = id_barang;
    }

    public String getId_barang(){
        return id_barang;
    }

    public void setBarang(String barang){
        this.barang = barang;
    }

    public String getBarang(){
        return barang;
    }

    public void setTaksiran(String taksiran){
        this.taksiran = taksiran;
    }

    public String getTaksiran(){
        return taksiran;
    }
}

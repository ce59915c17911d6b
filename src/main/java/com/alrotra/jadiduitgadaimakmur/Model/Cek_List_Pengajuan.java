package com.alrotra.jadiduitgadaimakmur.Model;

import java.io.Serializable;

/**
 * One row of an item checklist. Serializable: the answered list goes to the next screen in a Bundle.
 */
public class Cek_List_Pengajuan implements Serializable {
    /**
     * select starts as the server's isi value. A row still holding "--Pilih--" blocks sending.
     * tampil is set to "1" for every row.
     */
    private String nama,id,select,tampil;
    public void setNama(String nama){
        this.nama = nama;
    }

    public String getNama(){
        return nama;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getId(){
        return id;
    }

    public void setSelect(String select){
        this.select = select;
    }

    public String getSelect(){
        return select;
    }

    public void setTampil(String tampil){
        this.tampil = tampil;
    }

    public String getTampil(){
        return tampil;
    }
}

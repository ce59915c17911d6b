/*
 * Holds nama, nominal and tgl as plain Strings in a mutable bean, with fields null until set;
 * nominal is text, so arithmetic or numeric sorting needs parsing first.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class Pendapatan_Terkini {
    private String nama,nominal,tgl;
    public void setNama(String nama){
        this.nama = nama;
    }

    public String getNama(){
        return nama;
    }

    public void setTgl(String tgl){
        this.tgl = tgl;
    }

    public String getTgl(){
        return tgl;
    }

    public void setNominal(String nominal){
        this.nominal = nominal;
    }

    public String getNominal(){
        return nominal;
    }
}

/*
 * Holds one chat message as plain strings (sender name, user id, text, time and status), written
 * through setters and read back through getters with no conversion or checks.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

/**
 * One chat message; status tells the agent's own messages from the office's.
 */
public class ChatGetSet {
    /**
     * Every field starts as null and stays null until its setter is called.
     */
    private String nama,id_user,pesan,waktu,status;
    public void setNama(String nama){
        this.nama = nama;
    }

    public String getNama(){
        return nama;
    }

    public void setId_user(String id_user){
        this.id_user = id_user;
    }

    public String getId_user(){
        return id_user;
    }

    public void setPesan(String pesan){
        this.pesan = pesan;
    }

    public String getPesan(){
        return pesan;
    }

    public void setWaktu(String waktu){
        this.waktu = waktu;
    }

    public String getWaktu(){
        return waktu;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }
}

package com.alrotra.jadiduitgadaimakmur.Model;

/**
 * One row of the packing checklist; select is the answer sent back, checked the tick on screen.
 */
public class Cek_List_History {
    /**
     * Nothing is initialised; every field stays null or false until its setter runs.
     */
    private String nama,id,select;
    /**
     * Not serialized and not sent; only the tick shown on screen.
     */
    private boolean checked;
    public void setChecked(boolean checked){
        this.checked = checked;
    }

    public boolean getChecked(){
        return checked;
    }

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
}

/*
 * Carries one customer's contact, identity, status, image and jenis values as a mutable bean with
 * only the implicit constructor, so every field is null until it is set.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class Customer_Terkini {
    /**
     * status and txt_status are independent fields; nothing keeps them in step, so code that
     * changes one must set the other itself.
     */
    private String email,no_hp,id_customer,status,txt_status,nama,image,jenis;
    public void setNama(String nama){
        this.nama = nama;
    }

    public String getNama(){
        return nama;
    }

    public void setId_customer(String id_customer){
        this.id_customer = id_customer;
    }

    public String getId_customer(){
        return id_customer;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public String getEmail(){
        return email;
    }

    public void setNo_hp(String no_hp){
        this.no_hp = no_hp;
    }

    public String getNo_hp(){
        return no_hp;
    }

    public void setStatus(String status){
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

    public void setTxt_status(String txt_status){
        this.txt_status = txt_status;
    }

    public String getTxt_status(){
        return txt_status;
    }

    public void setImage(String image){
        this.image = image;
    }

    public String getImage(){
        return image;
    }

    /**
     * The accessors are named after jenisCustomer rather than the field, so under JavaBeans naming
     * the property is jenisCustomer, and a lookup for getJenis finds nothing.
     */
    public void setJenisCustomer(String jenis){
        this.jenis = jenis;
    }

    public String getJenisCustomer(){
        return jenis;
    }
}

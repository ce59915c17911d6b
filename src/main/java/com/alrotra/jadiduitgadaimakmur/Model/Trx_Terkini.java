/*
 * Holds nine String values with a setter and a getter for each. Only the default constructor
 * exists, so every field is null until set. No value is parsed or checked.
 */
package com.alrotra.jadiduitgadaimakmur.Model;

public class Trx_Terkini {


        private  String id_transaksi;
        private  String id_status;
        private  String nama;
        private  String nominal_pinjaman;
        private  String status;
        private  String status_barang;
        /**
         * txt_status, status and id_status are three independent fields. Setting one never updates
         * the others, so callers must keep them consistent.
         */
        private  String txt_status;
        private  String image;
        private  String jenis;

        public String getId_status() {
                return id_status;
        }

        public void setId_status(String id_status) {
                this.id_status = id_status;
        }

        public void setStatus_barang(String status_barang){this.status_barang=status_barang;}
        public String getStatus_barang(){return status_barang;}

        public void setNama(String nama){this.nama=nama;}
        public String getNama(){return nama;}


        public void setId_transaksi(String id_transaksi){this.id_transaksi=id_transaksi;}
        public String getId_transaksi(){return id_transaksi;}

        public void setNominal_pinjaman(String nominal_pinjaman){this.nominal_pinjaman=nominal_pinjaman;}
        public String getNominal_pinjaman(){return nominal_pinjaman;}

        public void setStatus(String status){this.status=status;}
        public String getStatus(){return status;}

        public void setTxt_status(String txt_status){this.txt_status=txt_status;}
        public String getTxt_status(){return txt_status;}

        public void setImage(String image){this.image=image;}
        public String getImage(){return image;}

        /**
         * The field is named jenis but its accessors are named JenisCustomer. Anything that reads
         * fields by name sees jenis, while code going by accessor names sees JenisCustomer.
         */
        public void setJenisCustomer(String jenis){this.jenis=jenis;}
        public String getJenisCustomer(){return jenis;}
}

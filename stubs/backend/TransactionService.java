/*
 * Part of the backend stand-in (see Backend.java): the agent's loans after they were submitted,
 * the lending fund, the borrower's OTP, the receipt data and the packing of the goods.
 *
 * A loan is a record of the "transaksi" table (see the notes of the loan helpers for its fields);
 * its "status" is the code the detail screens read:
 *   0 Menunggu Persetujuan  submitted, the office reviews it; the agent may cancel it (batal_trx_baru,
 *                           with a reason) -> 2
 *   1 Pengajuan Disetujui   the office offered an amount (nilai_pinjaman_disetujui, the contract
 *                           number is given); the agent accepts it (setuju_trx: the borrower gets an OTP
 *                           by SMS, kirim_ulang sends a new one) and the borrower confirms it with that
 *                           OTP (proses_setuju) -> 7, or declines (batal_trx) -> 2
 *   2 Dibatalkan            cancelled; its list row does not open (id_status "0")
 *   3 Cek Kembali           the office asked for a revision: the flags verifikasi_* "0" mark the photos
 *                           to retake (per item for UMKM); the agent uploads them and resends
 *                           (kirim_ulang_trx_baru) -> 6
 *   4 Proses Pencairan      packed (simpan_foto_trx_baru: packing "1", status_pengiriman "0"); the
 *                           progress follows the pickup: status_pengiriman 0 waiting, 1 picked up, 2 sent
 *   5 Ditolak               rejected by the office
 *   6 Menunggu Cek Ulang    the revision was sent; the office reviews it again (like 0, without cancel)
 *   7 Disetujui Nasabah     confirmed by the borrower: the receipt is printed (get_data_print, also
 *                           from 1), then packing (proses_packaging, cek_list_history,
 *                           simpan_ceklist_packing, simpan_foto_trx_baru) -> 4
 * The office's steps are the public methods setujui (0/6 -> 1), mintaRevisi (0/6 -> 3) and tolak
 * (0/6 -> 5). The loan amount is nilai_pinjaman_disetujui once the office set it, else
 * nilai_pinjaman; the borrower receives it less biaya_admin and repays it plus bunga and kustodian.
 * The agent's fund available for lending is agen "dana" less the amount of each of its loans that
 * is neither cancelled (2) nor rejected (5).
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class TransactionService {

    static final String[] LABEL = {"Menunggu Persetujuan", "Pengajuan Disetujui", "Dibatalkan", "Cek Kembali",
            "Proses Pencairan", "Ditolak", "Menunggu Cek Ulang", "Disetujui Nasabah"};
    static final String[] WARNA = {"#f9a825", "#1565c0", "#757575", "#ef6c00", "#2e7d32", "#c62828", "#f9a825", "#2e7d32"};

    /** Per photo: the flag, the name of its upload (jenis_foto) and the field that keeps its URL. */
    static final String[][] FOTO = {
            {"verifikasi_hp", "foto_hp", "foto_hp"},
            {"verifikasi_hp_belakang", "foto_hp_belakang", "foto_hpbelakang"},
            {"verifikasi_hpnasabah", "foto_hp_nasabah", "foto_hpnasabah"},
            {"verifikasi_imei", "foto_imei", "foto_imei"},
            {"verifikasi_ces", "foto_ces", "foto_ces"},
            {"verifikasi_box", "foto_box", "foto_box"},
            {"verifikasi_earphone", "foto_earphone", "foto_earphone"}};

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("service/list_trx_terkini", p -> {
            JSONArray list = new JSONArray();
            JSONArray rows = b.table("transaksi");
            for (int i = rows.length() - 1; i >= 0; i--) {
                JSONObject t = rows.getJSONObject(i);
                if (!t.optString("id_agen").equals(p.get("id_agen"))) {
                    continue;
                }
                int s = status(t);
                list.put(new JSONObject().put("id", t.getString("id"))
                        .put("nama_customer", b.nasabah(t).optString("nama"))
                        .put("nilai_pinjaman", String.valueOf(pinjaman(t)))
                        .put("status", t.getString("status"))
                        .put("id_status", s == 2 ? "0" : "1")
                        .put("txt_status", "<font color='" + WARNA[s] + "'>" + LABEL[s] + "</font>")
                        .put("status_barang", statusBarang(t))
                        .put("image", fotoNasabah(b, t))
                        .put("jenis", t.optString("jenis", "0")));
            }
            return Backend.reply(list.length() > 0 ? 1 : 0, list.length() > 0 ? "" : "Belum ada transaksi").put("list", list);
        });

        b.route("service/get_dana_terkini", p -> {
            long tersedia = danaTersedia(b, p.get("id_agen"));
            boolean cukup = b.find("agen", "id_agen", String.valueOf(p.get("id_agen"))) != null && rp(p.get("nominal")) <= tersedia;
            String label = "Dana Tersedia: <b>" + Backend.rupiah(Math.max(0, tersedia)) + "</b>";
            return Backend.reply(cukup ? 1 : 0, cukup ? label : "<font color='#c62828'>" + label + " (tidak mencukupi)</font>");
        });

        b.route("service/get_trx", p -> detail(b, p.get("id_transaksi"), "0"));
        b.route("transaksi_umkm/get_trx", p -> detail(b, p.get("id_transaksi"), "1"));

        b.route("service/setuju_trx", p -> {
            JSONObject t = milikAgen(b, p);
            if (t == null || !t.getString("status").equals("1")) {
                return Backend.reply(0, "Transaksi tidak dapat disetujui");
            }
            JSONObject n = b.nasabah(t);
            if (n.optString("id_user").isEmpty()) {
                return Backend.reply(0, "Akun nasabah tidak ditemukan");
            }
            t.put("setuju_agen", "1");
            kirimOtp(b, n);
            return penerima(b, t, n);
        });

        b.route("service/kirim_ulang", p -> {
            JSONObject n = b.find("nasabah", "id_user", String.valueOf(p.get("id_user")));
            if (n == null || !n.has("otp_trx")) {
                return Backend.reply(0, "Tidak ada transaksi yang menunggu kode OTP");
            }
            kirimOtp(b, n);
            return Backend.reply(1, "Kode OTP telah dikirim ulang ke " + n.optString("no_hp"));
        });

        b.route("service/proses_setuju", p -> {
            JSONObject t = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            JSONObject n = t == null ? null : b.nasabah(t);
            if (t == null || !t.getString("status").equals("1") || !t.optString("setuju_agen").equals("1")
                    || !n.optString("id_user").equals(p.get("id_user_nasabah"))) {
                return Backend.reply(0, "Transaksi tidak menunggu konfirmasi nasabah");
            }
            if (!n.optString("otp_trx").equals(p.get("kode_otp"))) {
                return Backend.reply(0, "Kode OTP salah");
            }
            n.remove("otp_trx");
            t.put("status", "7").put("tgl_mulai_gadai", hariIni());
            return Backend.reply(1, "Pinjaman disetujui nasabah. Silahkan cetak bukti transaksi dan kemas barang jaminan");
        });

        b.route("service/batal_trx", p -> {
            JSONObject t = milikAgen(b, p);
            if (t == null || !t.getString("status").equals("1")) {
                return Backend.reply(0, "Transaksi tidak dapat dibatalkan");
            }
            b.nasabah(t).remove("otp_trx");
            t.put("status", "2").put("alasan_batal", "Ditolak nasabah");
            return Backend.reply(1, "Transaksi dibatalkan");
        });

        b.route("service/batal_trx_baru", p -> {
            JSONObject t = milikAgen(b, p);
            if (t == null || !t.getString("status").equals("0")) {
                return Backend.reply(0, "Transaksi tidak dapat dibatalkan");
            }
            if (String.valueOf(p.get("alasan")).trim().isEmpty()) {
                return Backend.reply(0, "Alasan pembatalan harus diisi");
            }
            t.put("status", "2").put("alasan_batal", p.get("alasan"));
            return Backend.reply(1, "Transaksi berhasil dibatalkan");
        });

        b.route("service/kirim_ulang_trx_baru", p -> {
            JSONObject t = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            if (t == null || !t.getString("status").equals("3")) {
                return Backend.reply(0, "Transaksi tidak sedang dicek kembali");
            }
            String kurang = gantiFoto(b, t, p.get("device"), "transaksi", null);
            if (kurang != null) {
                return Backend.reply(0, "Foto " + kurang + " belum diupload");
            }
            t.put("no_imei", p.get("no_imei")).put("kondisi", p.get("kondisi")).put("status", "6");
            return Backend.reply(1, "Transaksi berhasil dikirim ulang");
        });

        b.route("transaksi_umkm/kirim_ulang_trx_baru", p -> {
            JSONObject t = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            if (t == null || !t.getString("status").equals("3")) {
                return Backend.reply(0, "Transaksi tidak sedang dicek kembali");
            }
            JSONArray barang = t.getJSONArray("barang");
            for (int i = 0; i < barang.length(); i++) {
                JSONObject item = barang.getJSONObject(i);
                String kurang = gantiFoto(b, item, p.get("device"), "transaksi_umkm_kembali", item.getString("id_barang"));
                if (kurang != null) {
                    return Backend.reply(0, "Foto " + kurang + " " + item.optString("merk") + " " + item.optString("tipe") + " belum diupload");
                }
            }
            t.put("status", "6");
            return Backend.reply(1, "Transaksi berhasil dikirim ulang");
        });

        b.route("service/get_data_print", p -> cetak(b, p));
        b.route("transaksi_umkm/get_data_print", p -> cetak(b, p));

        b.route("service/proses_packaging", p -> {
            JSONObject t = milikAgen(b, p);
            if (t == null || !t.getString("status").equals("7")) {
                return Backend.reply(0, "Barang belum dapat dikemas");
            }
            t.put("packing", "0");
            return penerima(b, t, b.nasabah(t));
        });

        b.route("service/cek_list_history", p -> {
            JSONArray list = new JSONArray();
            JSONArray master = b.table("ceklist_packing");
            for (int i = 0; i < master.length(); i++) {
                list.put(new JSONObject().put("id", master.getJSONObject(i).getString("id")).put("nama", master.getJSONObject(i).getString("nama")));
            }
            return Backend.reply(1, "").put("list", list);
        });

        b.route("service/simpan_ceklist_packing", p -> {
            JSONObject t = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            if (t == null || b.find("ceklist_packing", "id", String.valueOf(p.get("id"))) == null) {
                return Backend.reply(0, "Cek list tidak ditemukan");
            }
            if (!t.has("ceklist_packing")) {
                t.put("ceklist_packing", new JSONObject());
            }
            t.getJSONObject("ceklist_packing").put(p.get("id"), p.get("pilih"));
            return Backend.reply(1, "Cek list tersimpan");
        });

        b.route("service/simpan_foto_trx_baru", p -> {
            JSONObject t = milikAgen(b, p);
            if (t == null || !t.getString("status").equals("7")) {
                return Backend.reply(0, "Transaksi tidak sedang dikemas");
            }
            String kontrak = b.photoUrl(p.get("device"), "transaksi", "foto_kontrak");
            String barang = b.photoUrl(p.get("device"), "transaksi", "foto_barang");
            if (kontrak.isEmpty() || barang.isEmpty()) {
                return Backend.reply(0, "Foto kontrak dan foto packing barang belum diupload");
            }
            t.put("foto_kontrak", kontrak).put("foto_barang", barang).put("tgl_packing", hariIni())
                    .put("packing", "1").put("status_pengiriman", "0").put("status", "4");
            return Backend.reply(1, "Barang jaminan sudah dikemas dan menunggu pickup kurir");
        });
    }

    // ---- the office's steps ----

    /**
     * The office offers the loan at this amount (at most the one asked for), with the fees of that
     * amount: 0/6 -> 1.
     */
    public static JSONObject setujui(Backend b, String idTransaksi, long nilai) throws JSONException {
        JSONObject t = diperiksa(b, idTransaksi);
        JSONObject hitung = LoanService.hitung(b, String.valueOf(nilai), nilai, t.optString("lama_hari"));
        if (nilai <= 0 || nilai > rp(t.opt("nilai_pinjaman")) || hitung.getInt("success") != 1) {
            throw new IllegalArgumentException("nilai di luar pengajuan: " + nilai);
        }
        LoanService.biaya(t, hitung);
        if (t.optString("no_kontrak").isEmpty()) {
            t.put("no_kontrak", "KTR" + new SimpleDateFormat("yyMMdd", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%05d", Integer.parseInt(idTransaksi)));
        }
        return diputus(b, t, "1", "Pengajuan disetujui kantor").put("nilai_pinjaman_disetujui", nilai);
    }

    /**
     * The office asks for these photos again, by flag name (verifikasi_hp, verifikasi_imei, ...;
     * for a UMKM loan those of the item idBarang): 0/6 -> 3.
     */
    public static JSONObject mintaRevisi(Backend b, String idTransaksi, String idBarang, String catatan, String... flags) throws JSONException {
        JSONObject t = diperiksa(b, idTransaksi);
        JSONObject item = t;
        if (idBarang != null) {
            JSONArray barang = t.getJSONArray("barang");
            for (int i = 0; i < barang.length(); i++) {
                if (barang.getJSONObject(i).getString("id_barang").equals(idBarang)) {
                    item = barang.getJSONObject(i);
                }
            }
        }
        for (String flag : flags) {
            item.put(flag, "0");
        }
        return diputus(b, t, "3", catatan);
    }

    /** The office rejects the loan: 0/6 -> 5. */
    public static JSONObject tolak(Backend b, String idTransaksi, String catatan) throws JSONException {
        return diputus(b, diperiksa(b, idTransaksi), "5", catatan);
    }

    private static JSONObject diperiksa(Backend b, String idTransaksi) throws JSONException {
        JSONObject t = b.find("transaksi", "id", idTransaksi);
        if (t == null || !(t.getString("status").equals("0") || t.getString("status").equals("6"))) {
            throw new IllegalStateException("transaksi " + idTransaksi + " tidak sedang diperiksa");
        }
        return t;
    }

    private static JSONObject diputus(Backend b, JSONObject t, String status, String catatan) throws JSONException {
        JSONObject kantor = b.data.getJSONObject("kantor");
        return t.put("status", status).put("catatan_kantor", catatan)
                .put("nama_underwriter", kantor.getString("nama_underwriter"))
                .put("nama_management", kantor.getString("nama_management"));
    }

    // ---- replies ----

    private static JSONObject detail(Backend b, String id, String jenis) throws JSONException {
        JSONObject t = b.find("transaksi", "id", String.valueOf(id));
        if (t == null || !t.optString("jenis", "0").equals(jenis)) {
            return Backend.reply(0, "Transaksi tidak ditemukan");
        }
        int s = status(t);
        JSONObject n = b.nasabah(t);
        long pinjaman = pinjaman(t);
        String[] progres = progres(t);
        JSONObject r = Backend.reply(1, "")
                .put("status", t.getString("status")).put("sstatus", LABEL[s])
                .put("progress", Integer.parseInt(progres[0])).put("ketprogress", progres[1])
                .put("id_trx", t.optString("no_kontrak").isEmpty() ? "TRX" + t.getString("id") : t.getString("no_kontrak"))
                .put("tgl_pengajuan", t.optString("tgl_pengajuan")).put("tgl_jatuh_tempo", t.optString("tgl_jatuh_tempo"))
                .put("nama_customer", n.optString("nama")).put("no_customer", n.optString("no_customer")).put("foto_pp", fotoNasabah(b, t))
                .put("jangka_waktu", t.optString("lama_hari") + " Hari").put("tujuan_pinjam", t.optString("tujuan_pinjam"))
                .put("nilai_pinjaman", String.valueOf(rp(t.opt("nilai_pinjaman"))))
                .put("nilai_pinjaman_disetujui", t.has("nilai_pinjaman_disetujui") ? Backend.rupiah(pinjaman) : "-")
                .put("biaya_admin", Backend.rupiah(rp(t.opt("biaya_admin")))).put("biaya_bunga", Backend.rupiah(rp(t.opt("bunga"))))
                .put("biaya_kustodian", Backend.rupiah(rp(t.opt("kustodian"))))
                .put("jml_diterima", Backend.rupiah(diterima(t))).put("jml_bayar", Backend.rupiah(pengembalian(t)))
                .put("catatan", t.optString("catatan_kantor", t.optString("catatan")))
                .put("nama_underwriter", t.optString("nama_underwriter", "-")).put("nama_management", t.optString("nama_management", "-"));
        if (jenis.equals("1")) {
            JSONArray list = new JSONArray();
            JSONArray barang = t.getJSONArray("barang");
            for (int i = 0; i < barang.length(); i++) {
                list.put(barang(b, barang.getJSONObject(i)).put("id_barang", barang.getJSONObject(i).getString("id_barang")));
            }
            return r.put("list", list);
        }
        JSONObject item = barang(b, t);
        for (Iterator<String> k = item.keys(); k.hasNext(); ) {
            String key = k.next();
            r.put(key, item.get(key));
        }
        return r;
    }

    /** An item as the detail screens read it: its data, its photos' URLs and their flags. */
    private static JSONObject barang(Backend b, JSONObject item) throws JSONException {
        JSONObject r = new JSONObject().put("merk", item.optString("merk")).put("tipe", item.optString("tipe"))
                .put("spesifikasi", item.optString("spesifikasi")).put("no_imei", item.optString("no_imei"))
                .put("kondisi", kondisi(item.optString("kondisi")))
                .put("ces", item.optString("charger", "0")).put("box", item.optString("box", "0")).put("earphone", item.optString("earphone", "0"));
        for (String[] f : FOTO) {
            String url = item.optString(f[2]);
            r.put(f[0], item.optString(f[0], "1")).put(f[2].equals("foto_hpbelakang") ? "foto_hp_belakang" : f[2], url.startsWith("/") ? b.url() + url : url);
        }
        return r;
    }

    /** The six fields setuju_trx and proses_packaging answer: who gets the money and where. */
    private static JSONObject penerima(Backend b, JSONObject t, JSONObject n) throws JSONException {
        return Backend.reply(1, "").put("id_user_nasabah", n.optString("id_user")).put("tlp", n.optString("no_hp"))
                .put("pinjaman_disetujui", String.valueOf(pinjaman(t))).put("no_rek", n.optString("no_rekening"))
                .put("nama_bank", namaBank(b, n)).put("atas_nama", n.optString("nama_rekening"));
    }

    private static JSONObject cetak(Backend b, Map<String, String> p) throws JSONException {
        JSONObject t = milikAgen(b, p);
        if (t == null || (status(t) != 1 && status(t) != 4 && status(t) != 7) || t.optString("no_kontrak").isEmpty()) {
            return Backend.reply(0, "Bukti transaksi belum dapat dicetak");
        }
        JSONObject n = b.nasabah(t);
        JSONObject kantor = b.data.getJSONObject("kantor");
        JSONObject kontak = b.data.getJSONObject("kontak");
        long taksiran = rp(t.opt("nilai_taksiran"));
        JSONObject r = Backend.reply(1, "")
                .put("nama_pt", kontak.getString("nama_pt")).put("alamat_pt", kontak.getString("alamat_pt"))
                .put("no_kontrak", t.getString("no_kontrak")).put("tanggal_mulai_gadai", t.optString("tgl_mulai_gadai", hariIni()))
                .put("tgl_jatuh_tempo", t.optString("tgl_jatuh_tempo"))
                .put("nama", n.optString("nama")).put("no_customer", n.optString("no_customer")).put("no_ktp", n.optString("no_ktp"))
                .put("no_hp", n.optString("no_hp")).put("email", n.optString("email"))
                .put("alamat_nasabah", n.optString("alamat_domisili", n.optString("alamat")))
                .put("nama_bank", namaBank(b, n)).put("no_rek", n.optString("no_rekening")).put("nama_rek", n.optString("nama_rekening"))
                .put("nilai_pinjaman", String.valueOf(pinjaman(t))).put("nilai_pengembalian", String.valueOf(pengembalian(t)))
                .put("dana_diterima", Backend.rupiah(diterima(t))).put("biaya_admin", Backend.rupiah(rp(t.opt("biaya_admin"))))
                .put("biaya_sewa_modal", Backend.rupiah(rp(t.opt("bunga")) + rp(t.opt("kustodian"))))
                .put("biaya_keterlambatan", kantor.getString("biaya_keterlambatan")).put("biaya_likuidasi", kantor.getString("biaya_likuidasi"))
                .put("nama_bank_va", kantor.getString("nama_bank_va"))
                .put("no_va", kantor.getString("kode_va") + n.optString("no_hp").replaceAll("\\D", ""));
        if (t.optString("jenis", "0").equals("1")) {
            JSONArray list = new JSONArray();
            JSONArray barang = t.getJSONArray("barang");
            taksiran = 0;
            for (int i = 0; i < barang.length(); i++) {
                JSONObject item = barang.getJSONObject(i);
                taksiran += rp(item.opt("nilai_taksiran"));
                list.put(new JSONObject().put("id_barang", item.getString("id_barang")).put("merk", item.optString("merk"))
                        .put("type", item.optString("tipe")).put("spesifikasi", item.optString("spesifikasi"))
                        .put("imei", item.optString("no_imei")).put("kondisi", kondisi(item.optString("kondisi")))
                        .put("kelengkapan", kelengkapan(item)));
            }
            r.put("list", list);
        } else {
            r.put("merk", t.optString("merk")).put("type", t.optString("tipe")).put("spesifikasi", t.optString("spesifikasi"))
                    .put("imei", t.optString("no_imei")).put("kondisi", kondisi(t.optString("kondisi"))).put("kelengkapan", kelengkapan(t));
        }
        return r.put("taksiran", String.valueOf(taksiran));
    }

    // ---- rules ----

    /** The agent's lending fund less the loans that are neither cancelled nor rejected. */
    static long danaTersedia(Backend b, String idAgen) throws JSONException {
        JSONObject agen = b.find("agen", "id_agen", String.valueOf(idAgen));
        long dana = agen == null ? 0 : rp(agen.opt("dana"));
        JSONArray rows = b.table("transaksi");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject t = rows.getJSONObject(i);
            if (t.optString("id_agen").equals(idAgen) && status(t) != 2 && status(t) != 5) {
                dana -= pinjaman(t);
            }
        }
        return dana;
    }

    /**
     * Takes the device's latest upload for each photo whose flag is "0" and sets the flag back;
     * the name of the first photo not uploaded yet (nothing changes then), or null.
     */
    private static String gantiFoto(Backend b, JSONObject item, String device, String dir, String idBarang) throws JSONException {
        for (String[] f : FOTO) {
            if (item.optString(f[0]).equals("0") && b.photoUrl(device, dir, f[1], idBarang).isEmpty()) {
                return f[1].substring(5).replace('_', ' ');
            }
        }
        for (String[] f : FOTO) {
            if (item.optString(f[0]).equals("0")) {
                item.put(f[2], b.photoUrl(device, dir, f[1], idBarang)).put(f[0], "1");
            }
        }
        return null;
    }

    private static void kirimOtp(Backend b, JSONObject n) throws JSONException {
        String kode = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        n.put("otp_trx", kode);
        b.send(n.optString("no_hp"), "Kode OTP persetujuan pinjaman gadai Anda: " + kode + ". Jangan berikan kode ini kepada siapa pun.");
    }

    /** The loan of the id sent, if it belongs to the agent sent. */
    private static JSONObject milikAgen(Backend b, Map<String, String> p) throws JSONException {
        JSONObject t = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
        return t != null && t.optString("id_agen").equals(p.get("id_agen")) ? t : null;
    }

    private static String[] progres(JSONObject t) {
        if (status(t) == 7) {
            return new String[]{"25", "Disetujui nasabah, cetak bukti dan kemas barang jaminan"};
        }
        if (status(t) != 4) {
            return new String[]{"0", ""};
        }
        switch (t.optString("status_pengiriman")) {
            case "1": return new String[]{"75", "Barang jaminan sudah dipickup kurir"};
            case "2": return new String[]{"100", "Barang jaminan dikirim ke kantor, resi " + t.optString("resi")};
            default: return new String[]{"50", "Barang jaminan dikemas, menunggu pickup kurir"};
        }
    }

    private static String statusBarang(JSONObject t) {
        if (!t.optString("packing").equals("1")) {
            return "Di Mitra";
        }
        switch (t.optString("status_pengiriman")) {
            case "1": return "<font color='#1565c0'>Sudah Dipickup</font>";
            case "2": return "<font color='#2e7d32'>Dikirim</font>";
            default: return "<font color='#ef6c00'>Menunggu Pickup</font>";
        }
    }

    private static int status(JSONObject t) {
        return Integer.parseInt(t.optString("status", "0"));
    }

    static long pinjaman(JSONObject t) {
        return rp(t.has("nilai_pinjaman_disetujui") ? t.opt("nilai_pinjaman_disetujui") : t.opt("nilai_pinjaman"));
    }

    private static long diterima(JSONObject t) {
        return pinjaman(t) - rp(t.opt("biaya_admin"));
    }

    private static long pengembalian(JSONObject t) {
        return pinjaman(t) + rp(t.opt("bunga")) + rp(t.opt("kustodian"));
    }

    private static String fotoNasabah(Backend b, JSONObject t) throws JSONException {
        JSONObject n = b.nasabah(t);
        String url = n.optString("foto_customer", n.optString("foto_cus"));
        return url.startsWith("/") ? b.url() + url : url;
    }

    private static String namaBank(Backend b, JSONObject n) throws JSONException {
        JSONObject bank = b.find("bank", "id_bank", n.optString("id_bank"));
        return bank == null ? "" : bank.getString("nama_bank");
    }

    private static String kelengkapan(JSONObject item) {
        String s = (item.optString("charger").equals("1") ? ", Charger" : "") + (item.optString("box").equals("1") ? ", Box" : "")
                + (item.optString("earphone").equals("1") ? ", Earphone" : "");
        return s.isEmpty() ? "Tanpa Kelengkapan" : s.substring(2);
    }

    /** A condition sent as a bare number ("90") is shown as the app's choice list names it ("90%"). */
    private static String kondisi(String k) {
        return k.matches("\\d+") ? k + "%" : k;
    }

    /** An amount from a number, a digit string or a formatted "Rp1.500.000"; 0 when none. */
    static long rp(Object v) {
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String digits = String.valueOf(v == null ? "" : v).replaceAll(",00$", "").replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String hariIni() {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ROOT).format(new Date());
    }
}

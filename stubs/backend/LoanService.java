/*
 * Part of the backend stand-in (see Backend.java): the individual pawn loan, and what the UMKM
 * loan (UmkmLoanService) shares with it.
 * - Borrowers for a loan: the approved ("status" "1") records of "nasabah", found by phone number
 *   or e-mail and by kind ("jenis" "0" individual, "1" UMKM).
 * - Brands and types: "merk" and "tipe"; a type's "taksiran" is its appraisal, the most that can be
 *   lent on it. get_merk starts with a "no brand" row, which the app's spinner keeps at position 0.
 * - Pricing ("biaya"): for a loan of N rupiah over D days (D a key of bunga_persen):
 *   bunga = N x bunga_persen[D] %, kustodian = N x kustodian_persen[D] %,
 *   biaya admin = the larger of admin_minimal and N x admin_persen %, pokok = N,
 *   received = N - admin (N must stay above the admin fee), to repay = N + bunga + kustodian,
 *   due date = today + D days. N may not exceed the maximum (the type's appraisal; for UMKM the
 *   items' appraisal up to the borrower's max_taksiran) nor the agent's available fund. When the
 *   office offers less (TransactionService.setujui), the amounts are those of the offer.
 * - The agent's fund: "dana" of its "agen" record less the amount of each of its loans that is
 *   neither cancelled (status 2) nor rejected (5), see TransactionService.danaTersedia.
 * - The item checklist: the rows of "cek_list_pengajuan"; the answers are kept with the loan
 *   ("ceklist": {row id: answer}).
 * - A new loan is a "transaksi" record with status "0" (waiting for the office); the individual
 *   one carries its item's fields and the photo URLs of the device's latest uploads to dir
 *   "transaksi" that no other loan holds; an accessory's photo only when its flag is "1".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

class LoanService {

    /** The item photos, under the names Pengajuan_Pinjaman uploads them with. */
    static final String[] FOTO = {"foto_hp", "foto_imei", "foto_hpnasabah", "foto_ces", "foto_box", "foto_earphone", "foto_hpbelakang"};
    static final String TIDAK_DITEMUKAN = "Nasabah tidak ditemukan atau belum disetujui. Daftarkan nasabah baru?";
    private static final DateTimeFormatter TANGGAL = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** An accessory photo and the flag that says the item has that accessory. */
    private static final Map<String, String> AKSESORIS = Map.of("foto_ces", "charger", "foto_box", "box", "foto_earphone", "earphone");

    static void register(Backend b) {
        b.route("service/get_customer_auto", p -> {
            String no = String.valueOf(p.get("no"));
            JSONArray result = new JSONArray();
            JSONArray rows = b.table("nasabah");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject n = rows.getJSONObject(i);
                if (n.optString("status").equals("1") && (n.optString("no_hp").startsWith(no) || n.optString("email").startsWith(no))) {
                    result.put(peminjam(b, n).put("no_hp", n.optString("no_hp")));
                }
            }
            return new JSONObject().put("result", result).put("success", result.length() > 0 ? 1 : 0);
        });

        b.route("service/get_customer_auto_paten", p -> {
            JSONObject n = cari(b, p.get("no"), p.get("jenis_peminjam"), null);
            if (n == null) {
                return Backend.reply(0, TIDAK_DITEMUKAN);
            }
            return Backend.reply(1, "Nasabah ditemukan").put("result", new JSONArray().put(peminjam(b, n)));
        });

        b.route("service/get_merk", p -> {
            JSONArray list = new JSONArray().put(new JSONObject().put("model_barang", "--Pilih Merk--"));
            JSONArray merk = b.table("merk");
            for (int i = 0; i < merk.length(); i++) {
                list.put(new JSONObject().put("model_barang", merk.getJSONObject(i).getString("model_barang")));
            }
            return new JSONObject().put("list", list).put("success", 1);
        });

        b.route("service/get_tipe", p -> {
            JSONArray list = new JSONArray();
            JSONArray tipe = b.table("tipe");
            for (int i = 0; i < tipe.length(); i++) {
                JSONObject t = tipe.getJSONObject(i);
                if (t.getString("model_barang").equals(p.get("model"))) {
                    list.put(new JSONObject().put("tipe_barang", t.getString("tipe_barang"))
                            .put("id_jaminan", t.getString("id_jaminan")).put("spesifikasi", t.getString("spesifikasi")));
                }
            }
            return new JSONObject().put("list", list).put("success", 1);
        });

        b.route("service/get_taksiran", p -> {
            JSONObject t = b.find("tipe", "id_jaminan", String.valueOf(p.get("id_jaminan")));
            if (t == null) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            return Backend.reply(1, "Taksiran barang jaminan").put("id", t.getString("id_jaminan"))
                    .put("model_barang", t.getString("model_barang")).put("tipe_barang", t.getString("tipe_barang"))
                    .put("nilai_taksiran", String.valueOf(t.getLong("taksiran")));
        });

        b.route("service/perhitungan_taksiran", p -> hitung(b, p.get("nominal"),
                Math.min(angka(p.get("maksimal_pinjaman")), taksiran(b, p.get("id_jaminan"))), p.get("lama_hari")));

        b.route("service/cek_list_pengajuan", p -> ceklist(b, null));

        b.route("service/simpan_trx", p -> {
            JSONObject n = b.find("nasabah", "id", String.valueOf(p.get("id_nasabah")));
            JSONObject t = b.find("tipe", "id_jaminan", String.valueOf(p.get("id_jaminan")));
            if (!milikAgen(n, "0", p.get("id_agen")) || t == null) {
                return Backend.reply(0, "Data nasabah atau barang jaminan tidak valid");
            }
            JSONObject trx = new JSONObject().put("merk", t.getString("model_barang")).put("tipe", t.getString("tipe_barang"));
            for (String k : new String[]{"id_jaminan", "spesifikasi", "no_imei", "kondisi", "charger", "box", "earphone",
                    "spin_charger", "spin_box", "catatan"}) {
                trx.put(k, p.get(k));
            }
            for (String jenis : FOTO) {
                String url = b.photoUrl(p.get("device"), "transaksi", jenis);
                boolean ada = !AKSESORIS.containsKey(jenis) || "1".equals(p.get(AKSESORIS.get(jenis)));
                trx.put(jenis, ada && !dipakai(b, "transaksi", url) ? url : "");
            }
            return pinjaman(b, p, "0", t.getLong("taksiran"), trx);
        });

        b.route("service/simpan_ceklist_pengajuan", p -> {
            JSONObject trx = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            if (trx == null) {
                return Backend.reply(0, "Transaksi tidak ditemukan");
            }
            trx.getJSONObject("ceklist").put(p.get("id"), p.get("pilih"));
            return Backend.reply(1, "Cek list tersimpan");
        });
    }

    /** The approved borrower of that kind (and agent, unless null) with that phone number or e-mail. */
    static JSONObject cari(Backend b, String no, String jenis, String idAgen) throws JSONException {
        JSONArray rows = b.table("nasabah");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject n = rows.getJSONObject(i);
            if ((n.optString("no_hp").equals(no) || n.optString("email").equalsIgnoreCase(String.valueOf(no)))
                    && n.optString("jenis").equals(jenis) && n.optString("status").equals("1")
                    && (idAgen == null || n.optString("id_agen").equals(idAgen))) {
                return n;
            }
        }
        return null;
    }

    /** A borrower as the loan forms show it. */
    static JSONObject peminjam(Backend b, JSONObject n) throws JSONException {
        JSONObject bank = b.find("bank", "id_bank", n.optString("id_bank"));
        return new JSONObject().put("id", n.getString("id")).put("nama", n.optString("nama"))
                .put("no_customer", n.optString("no_customer")).put("gambar", n.optString("foto_customer"))
                .put("email", n.optString("email")).put("no_rek", n.optString("no_rekening"))
                .put("nama_bank", bank == null ? "" : bank.getString("nama_bank"))
                .put("alamat_domisili", n.optString("alamat_domisili"));
    }

    /** Whether the borrower exists, is approved, of that kind and the agent's. */
    static boolean milikAgen(JSONObject n, String jenis, String idAgen) {
        return n != null && n.optString("status").equals("1") && n.optString("jenis").equals(jenis)
                && n.optString("id_agen").equals(idAgen);
    }

    /** The checklist rows, each with its answer in jawaban (id: answer) or "--Pilih--" (unanswered). */
    static JSONObject ceklist(Backend b, JSONObject jawaban) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray rows = b.table("cek_list_pengajuan");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            String isi = jawaban == null ? "--Pilih--" : jawaban.optString(row.getString("id"), "--Pilih--");
            list.put(new JSONObject().put("nama", row.getString("nama")).put("id", row.getString("id")).put("isi", isi));
        }
        return new JSONObject().put("list", list).put("success", 1);
    }

    /** The calculation of a loan of nominal rupiah over lamaHari days, at most maksimal (see the top). */
    static JSONObject hitung(Backend b, String nominal, long maksimal, String lamaHari) throws JSONException {
        JSONObject biaya = b.data.getJSONObject("biaya");
        long n = angka(nominal);
        if (n <= 0) {
            return Backend.reply(0, "Jumlah pinjaman harus diisi");
        }
        if (n > maksimal) {
            return Backend.reply(0, "Jumlah pinjaman melebihi maksimal pinjaman " + Backend.rupiah(maksimal));
        }
        if (!biaya.getJSONObject("bunga_persen").has(String.valueOf(lamaHari))) {
            return Backend.reply(0, "Lama pinjaman " + lamaHari + " hari tidak tersedia");
        }
        long bunga = persen(n, biaya.getJSONObject("bunga_persen").getDouble(lamaHari));
        long kustodian = persen(n, biaya.getJSONObject("kustodian_persen").getDouble(lamaHari));
        long admin = Math.max(biaya.getLong("admin_minimal"), persen(n, biaya.getDouble("admin_persen")));
        if (n <= admin) {
            return Backend.reply(0, "Jumlah pinjaman harus lebih besar dari biaya admin " + Backend.rupiah(admin));
        }
        return Backend.reply(1, "Perhitungan pinjaman").put("pokok", String.valueOf(n)).put("bunga", String.valueOf(bunga))
                .put("kustodian", String.valueOf(kustodian)).put("total_admin", String.valueOf(admin))
                .put("total_diterima", String.valueOf(n - admin)).put("uang_kembali", String.valueOf(n + bunga + kustodian))
                .put("jatuh_tempo", LocalDate.now().plusDays(Integer.parseInt(lamaHari)).format(TANGGAL));
    }

    /**
     * Stores trx (the kind's own fields) as the agent's new loan of p with the common fields, the
     * amounts computed here, status "0"; or refuses it with the calculation's reason or an
     * insufficient fund.
     */
    static JSONObject pinjaman(Backend b, Map<String, String> p, String jenis, long maksimal, JSONObject trx) throws JSONException {
        JSONObject hitung = hitung(b, p.get("nilai_pinjaman"), maksimal, p.get("lama_hari"));
        if (hitung.getInt("success") != 1) {
            return hitung;
        }
        long tersedia = TransactionService.danaTersedia(b, p.get("id_agen"));
        if (angka(p.get("nilai_pinjaman")) > tersedia) {
            return Backend.reply(0, "Dana tidak mencukupi, tersedia " + Backend.rupiah(tersedia));
        }
        String id = b.nextId("transaksi");
        trx.put("id", id).put("no_kontrak", String.format(Locale.ROOT, "KTR-%06d", Integer.parseInt(id)))
                .put("id_agen", p.get("id_agen")).put("id_nasabah", p.get("id_nasabah")).put("jenis", jenis).put("status", "0")
                .put("tgl_pengajuan", LocalDate.now().format(TANGGAL)).put("nilai_taksiran", maksimal)
                .put("nilai_pinjaman", angka(hitung.getString("pokok"))).put("lama_hari", p.get("lama_hari"))
                .put("tgl_jatuh_tempo", hitung.getString("jatuh_tempo")).put("tujuan_pinjam", p.get("tujuan_pinjam"))
                .put("device", p.get("device")).put("lat", p.get("lat")).put("longitude", p.get("longtitude"))
                .put("ceklist", new JSONObject());
        biaya(trx, hitung);
        b.table("transaksi").put(trx);
        return Backend.reply(1, "Pengajuan pinjaman berhasil dikirim dan menunggu persetujuan kantor").put("id_transaksi", id);
    }

    /** The amounts of a calculation (see hitung) put into the loan t. */
    static JSONObject biaya(JSONObject t, JSONObject hitung) throws JSONException {
        return t.put("pokok", angka(hitung.getString("pokok"))).put("bunga", angka(hitung.getString("bunga")))
                .put("kustodian", angka(hitung.getString("kustodian"))).put("biaya_admin", angka(hitung.getString("total_admin")))
                .put("uang_diterima", angka(hitung.getString("total_diterima"))).put("uang_kembali", angka(hitung.getString("uang_kembali")));
    }

    /** Whether a record of that table already holds that photo. */
    static boolean dipakai(Backend b, String table, String url) throws JSONException {
        JSONArray rows = b.table(table);
        for (int i = 0; i < rows.length(); i++) {
            for (String jenis : FOTO) {
                if (rows.getJSONObject(i).optString(jenis).equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A type's appraisal, 0 when there is no such type. */
    private static long taksiran(Backend b, String idJaminan) throws JSONException {
        JSONObject t = b.find("tipe", "id_jaminan", String.valueOf(idJaminan));
        return t == null ? 0 : t.getLong("taksiran");
    }

    /** A whole number of rupiah, -1 when the text is not one. */
    static long angka(String s) {
        try {
            return Long.parseLong(String.valueOf(s));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long persen(long n, double persen) {
        return Math.round(n * persen / 100);
    }
}

/*
 * Part of the backend stand-in (see Backend.java): the UMKM loan with several collateral items.
 * While the agent fills the borrower's item slots (max_item of its "nasabah" record), each item is
 * a draft in "barang_tmp" {id (= id_barang), id_agen, id_nasabah, barang_ke (the slot), id_jaminan,
 * merk, tipe, spesifikasi, no_imei, kondisi, charger, box, earphone, spin_charger, spin_box,
 * catatan, nilai_taksiran (the type's appraisal), the photo URLs, ceklist {row id: answer}}.
 * transaksi_umkm/simpan_tmp (named by the app's item screen like hapus_tmp) saves one; it takes the
 * device's latest photos uploaded to dir "transaksi_umkm" that no other draft holds. The loan
 * (transaksi jenis "1", see LoanService) may lend up to the drafts' appraisal, at most the
 * borrower's max_taksiran; simpan_barang_trx then moves each draft into the loan's "barang" list,
 * its id under "id_barang".
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

class UmkmLoanService {

    static void register(Backend b) {
        // The app sends the agent's user id as id_agen here.
        b.route("transaksi_umkm/get_customer_auto_paten_new", p -> {
            JSONObject agen = b.find("agen", "id", String.valueOf(p.get("id_agen")));
            JSONObject n = agen == null ? null : LoanService.cari(b, p.get("no"), p.get("jenis_peminjam"), agen.getString("id_agen"));
            if (n == null) {
                return Backend.reply(0, LoanService.TIDAK_DITEMUKAN);
            }
            // One row a slot once any slot holds a draft; empty slots are "0".
            JSONObject[] draf = drafts(b, n.getString("id"));
            JSONArray list = new JSONArray();
            for (int slot = 0; slot < n.optInt("max_item") && draf.length > 0; slot++) {
                JSONObject barang = null;
                for (JSONObject d : draf) {
                    barang = d.optString("barang_ke").equals(String.valueOf(slot)) ? d : barang;
                }
                list.put(barang == null ? new JSONObject().put("id_barang", "0").put("barang", "0").put("nilai_taksiran", "0")
                        : new JSONObject().put("id_barang", barang.getString("id")).put("barang", nama(barang))
                        .put("nilai_taksiran", String.valueOf(barang.getLong("nilai_taksiran"))));
            }
            return Backend.reply(1, "Nasabah ditemukan").put("result", new JSONArray().put(LoanService.peminjam(b, n)
                    .put("max_item", n.optString("max_item")).put("max_taksiran", n.optString("max_taksiran")).put("list", list)));
        });

        b.route("transaksi_umkm/simpan_tmp", p -> {
            JSONObject n = b.find("nasabah", "id", String.valueOf(p.get("id_nasabah")));
            JSONObject t = b.find("tipe", "id_jaminan", String.valueOf(p.get("id_jaminan")));
            if (!LoanService.milikAgen(n, "1", p.get("id_agen")) || t == null) {
                return Backend.reply(0, "Data nasabah atau barang jaminan tidak valid");
            }
            JSONObject barang = b.find("barang_tmp", "id", String.valueOf(p.get("id")));
            if (barang == null) {
                barang = new JSONObject().put("id", b.nextId("barang_tmp")).put("catatan", "").put("ceklist", new JSONObject());
                b.table("barang_tmp").put(barang);
            }
            for (String k : new String[]{"id_agen", "id_nasabah", "barang_ke", "id_jaminan", "spesifikasi", "no_imei", "kondisi",
                    "charger", "box", "earphone", "spin_charger", "spin_box"}) {
                barang.put(k, p.get(k));
            }
            barang.put("merk", t.getString("model_barang")).put("tipe", t.getString("tipe_barang")).put("nilai_taksiran", t.getLong("taksiran"));
            for (String jenis : LoanService.FOTO) {
                String url = b.photoUrl(p.get("device"), "transaksi_umkm", jenis);
                if (!url.isEmpty() && !LoanService.dipakai(b, "barang_tmp", url)) {
                    barang.put(jenis, url);
                }
            }
            return Backend.reply(1, "Barang jaminan tersimpan").put("id_barang", barang.getString("id"))
                    .put("barang", nama(barang)).put("nilai_taksiran", String.valueOf(barang.getLong("nilai_taksiran")));
        });

        b.route("transaksi_umkm/cek_barang", p -> {
            JSONObject barang = b.find("barang_tmp", "id", String.valueOf(p.get("id")));
            if (barang == null) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            return new JSONObject(barang.toString()).put("barang", nama(barang)).put("success", 1);
        });

        b.route("transaksi_umkm/hapus_tmp", p -> {
            JSONArray rows = b.table("barang_tmp");
            int i = indeks(rows, p.get("id"));
            if (i < 0) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            rows.remove(i);
            return Backend.reply(1, "Barang jaminan berhasil dihapus");
        });

        b.route("transaksi_umkm/cek_list_pengajuan", p -> {
            JSONObject barang = b.find("barang_tmp", "id", String.valueOf(p.get("id")));
            return LoanService.ceklist(b, barang == null ? null : barang.getJSONObject("ceklist"));
        });

        b.route("transaksi_umkm/simpan_ceklist_pengajuan", p -> {
            JSONObject barang = b.find("barang_tmp", "id", String.valueOf(p.get("id_barang")));
            if (barang == null) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            barang.getJSONObject("ceklist").put(p.get("id"), p.get("pilih"));
            return Backend.reply(1, "Cek list tersimpan");
        });

        b.route("transaksi_umkm/update_catatan", p -> {
            JSONObject barang = b.find("barang_tmp", "id", String.valueOf(p.get("id_barang")));
            if (barang == null) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            for (String k : new String[]{"catatan", "spin_charger", "spin_box", "charger", "box", "earphone", "kondisi", "no_imei"}) {
                barang.put(k, p.get(k));
            }
            return Backend.reply(1, "Catatan tersimpan");
        });

        b.route("transaksi_umkm/perhitungan_taksiran_new", p -> LoanService.hitung(b, p.get("nominal"),
                Math.min(LoanService.angka(p.get("maksimal_pinjaman")), maksimal(b, b.find("nasabah", "id", String.valueOf(p.get("id_customer"))))),
                p.get("lama_hari")));

        b.route("transaksi_umkm/simpan_trx", p -> {
            JSONObject n = b.find("nasabah", "id", String.valueOf(p.get("id_nasabah")));
            if (!LoanService.milikAgen(n, "1", p.get("id_agen"))) {
                return Backend.reply(0, "Data nasabah tidak valid");
            }
            return LoanService.pinjaman(b, p, "1", maksimal(b, n), new JSONObject().put("barang", new JSONArray()));
        });

        b.route("transaksi_umkm/simpan_barang_trx", p -> {
            JSONObject trx = b.find("transaksi", "id", String.valueOf(p.get("id_transaksi")));
            if (trx == null) {
                return Backend.reply(0, "Transaksi tidak ditemukan");
            }
            if ("0".equals(p.get("id_barang"))) {
                return Backend.reply(1, "Slot kosong");
            }
            JSONArray rows = b.table("barang_tmp");
            int i = indeks(rows, p.get("id_barang"));
            if (i < 0 || !rows.getJSONObject(i).optString("id_nasabah").equals(trx.optString("id_nasabah"))) {
                return Backend.reply(0, "Barang jaminan tidak ditemukan");
            }
            JSONObject barang = (JSONObject) rows.remove(i);
            barang.put("id_barang", barang.remove("id"));
            trx.getJSONArray("barang").put(barang);
            return Backend.reply(1, "Barang jaminan tersimpan");
        });
    }

    /** The borrower's drafts. */
    private static JSONObject[] drafts(Backend b, String idNasabah) throws JSONException {
        JSONArray rows = b.table("barang_tmp");
        List<JSONObject> hasil = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("id_nasabah").equals(idNasabah)) {
                hasil.add(rows.getJSONObject(i));
            }
        }
        return hasil.toArray(new JSONObject[0]);
    }

    /** The most the borrower may borrow: its drafts' appraisal, at most its max_taksiran. */
    private static long maksimal(Backend b, JSONObject n) throws JSONException {
        if (n == null) {
            return 0;
        }
        long jumlah = 0;
        for (JSONObject d : drafts(b, n.getString("id"))) {
            jumlah += d.getLong("nilai_taksiran");
        }
        return Math.min(jumlah, n.optLong("max_taksiran"));
    }

    private static String nama(JSONObject barang) {
        return barang.optString("merk") + " " + barang.optString("tipe");
    }

    private static int indeks(JSONArray rows, String id) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString("id").equals(id)) {
                return i;
            }
        }
        return -1;
    }
}

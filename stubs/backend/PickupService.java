/*
 * Part of the backend stand-in (see Backend.java): the pickup of pawned goods and the agents' income,
 * both worked out from the loans (table "transaksi") and their borrowers (table "nasabah").
 *
 * Pickup: a loan whose goods were packed has packing "1" and status_pengiriman "0" (to be picked
 * up); scanning its contract number (no_kontrak) makes it "1" (picked up, ready to send); scanning
 * the courier's waybill stores it as resi and makes it "2" (sent). The agent's pickup list holds its
 * packed loans in "0" or "1".
 *
 * Income rule: for every loan of the agent whose contract was signed (past the borrower's OTP: the
 * detail screens give a signed contract status "7", receipt printable, and a loan whose goods were
 * packed, packing "1", was signed before), the agent earns a commission of komisi_persen (seed
 * parameter) percent of the loan amount, rounded down to whole rupiah: the amount the office offered
 * and the borrower signed (TransactionService.pinjaman), which the pickup list shows too. One
 * income entry per such loan, newest loan first.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

class PickupService {

    static void register(Backend b) {
        b.route("service/list_ambil_barang_terkini", p -> {
            JSONArray list = new JSONArray();
            JSONArray loans = b.table("transaksi");
            for (int i = 0; i < loans.length(); i++) {
                JSONObject trx = loans.getJSONObject(i);
                String kirim = trx.optString("status_pengiriman");
                if (trx.optString("id_agen").equals(p.get("id_agen")) && trx.optString("packing").equals("1")
                        && (kirim.equals("0") || kirim.equals("1"))) {
                    JSONObject nasabah = b.nasabah(trx);
                    list.put(new JSONObject()
                            .put("id", trx.getString("id"))
                            .put("no_kontrak", trx.getString("no_kontrak"))
                            .put("nama_customer", nasabah.optString("nama"))
                            .put("image", nasabah.optString("foto_cus"))
                            .put("nilai_pinjaman", rupiah(String.valueOf(TransactionService.pinjaman(trx))))
                            .put("imei", imei(trx))
                            .put("status_pengiriman", kirim)
                            .put("status", kirim.equals("0") ? "<font color='#E65100'>Menunggu Pickup</font>"
                                    : "<font color='#2E7D32'>Sudah Diambil, Siap Dikirim</font>"));
                }
            }
            if (list.length() == 0) {
                return Backend.reply(0, "Tidak ada barang untuk diambil").put("list", list);
            }
            return Backend.reply(1, "").put("list", list);
        });

        b.route("service/update_pickup", p -> {
            String scan = String.valueOf(p.get("scan")).trim();
            JSONObject trx = b.find("transaksi", "no_kontrak", scan);
            if (trx == null || !trx.optString("id_agen").equals(p.get("id_agen"))) {
                return status(0, "No. Kontrak " + scan + " tidak ditemukan");
            }
            if (!trx.optString("packing").equals("1")) {
                return status(0, "Barang dengan No. Kontrak " + scan + " belum selesai dikemas");
            }
            if (!trx.optString("status_pengiriman").equals("0")) {
                return status(0, "Barang dengan No. Kontrak " + scan + " sudah diambil");
            }
            trx.put("status_pengiriman", "1");
            JSONObject nasabah = b.nasabah(trx);
            return status(1, "Barang berhasil diambil")
                    .put("nama", nasabah.optString("nama"))
                    .put("email", nasabah.optString("email"))
                    .put("no_hp", nasabah.optString("no_hp"))
                    .put("barang_jaminan", barang(trx))
                    .put("imei", imei(trx))
                    .put("no_kontrak", trx.getString("no_kontrak"));
        });

        b.route("service/kirim_pickup", p -> {
            JSONObject trx = b.find("transaksi", "id", String.valueOf(p.get("id_trx")));
            if (trx == null) {
                return status(0, "Transaksi tidak ditemukan");
            }
            if (trx.optString("status_pengiriman").equals("2")) {
                return status(0, "Barang sudah dikirim dengan No. Resi " + trx.optString("resi"));
            }
            if (!trx.optString("status_pengiriman").equals("1")) {
                return status(0, "Barang belum diambil");
            }
            trx.put("resi", String.valueOf(p.get("scan")).trim()).put("status_pengiriman", "2");
            return status(1, "Barang berhasil dikirim");
        });

        b.route("service/list_pendapatan", p -> {
            double persen = b.data.getDouble("komisi_persen");
            JSONArray list = new JSONArray();
            JSONArray loans = b.table("transaksi");
            for (int i = loans.length() - 1; i >= 0; i--) {
                JSONObject trx = loans.getJSONObject(i);
                if (trx.optString("id_agen").equals(p.get("id_agen"))
                        && (trx.optString("status").equals("7") || trx.optString("packing").equals("1"))) {
                    long komisi = (long) Math.floor(TransactionService.pinjaman(trx) * persen / 100);
                    list.put(new JSONObject()
                            .put("nama", b.nasabah(trx).optString("nama") + " (" + trx.optString("no_kontrak") + ")")
                            .put("nominal", "<b>" + rupiah(String.valueOf(komisi)) + "</b>")
                            .put("tgl", trx.optString("tgl_pengajuan")));
                }
            }
            if (list.length() == 0) {
                return Backend.reply(0, "Belum ada pendapatan").put("list", list);
            }
            return Backend.reply(1, "").put("list", list);
        });
    }

    private static JSONObject status(int status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    /** "Rp 1.500.000" */
    private static String rupiah(String amount) {
        return "Rp " + String.format(Locale.ROOT, "%,d", (long) Double.parseDouble(amount)).replace(',', '.');
    }

    /** The item's IMEI; for a UMKM loan those of its items. */
    private static String imei(JSONObject trx) throws Exception {
        JSONArray barang = trx.optJSONArray("barang");
        if (barang == null) {
            return trx.optString("no_imei");
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < barang.length(); i++) {
            s.append(i > 0 ? ", " : "").append(barang.getJSONObject(i).optString("no_imei"));
        }
        return s.toString();
    }

    /** Brand and type of the item; for a UMKM loan those of its items. */
    private static String barang(JSONObject trx) throws Exception {
        JSONArray barang = trx.optJSONArray("barang");
        if (barang == null) {
            return trx.optString("merk") + " " + trx.optString("tipe");
        }
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < barang.length(); i++) {
            JSONObject item = barang.getJSONObject(i);
            s.append(i > 0 ? ", " : "").append(item.optString("merk")).append(' ').append(item.optString("tipe"));
        }
        return s.toString();
    }
}

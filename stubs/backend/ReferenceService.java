/*
 * Part of the backend stand-in (see Backend.java): the reference data of the seed (regions, banks,
 * choice lists, documents, company contact), the Google Places stand-in over the seed's "tempat"
 * addresses, and the photo uploads.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

class ReferenceService {

    static void register(Backend b) {
        b.route("service/data_provinsi", p -> regions(b, "provinsi", null, null, "--Pilih Provinsi--"));
        b.route("service/data_kabupaten", p -> regions(b, "kabupaten", "id_provinsi", p.get("id_provinsi"), "--Pilih Kabupaten--"));
        b.route("service/data_kecamatan", p -> regions(b, "kecamatan", "id_kabupaten", p.get("id_kabupaten"), "--Pilih Kecamatan--"));
        b.route("service/data_kelurahan", p -> regions(b, "kelurahan", "id_kecamatan", p.get("id_kecamatan"), "--Pilih Kelurahan--"));

        b.route("service/data_bank", p -> {
            JSONArray list = new JSONArray();
            JSONArray banks = b.table("bank");
            for (int i = 0; i < banks.length(); i++) {
                JSONObject bank = banks.getJSONObject(i);
                list.put(new JSONObject().put("id_bank", bank.getString("id_bank")).put("nama_bank", bank.getString("nama_bank")));
            }
            return new JSONObject().put("list", list).put("success", 1);
        });

        // One path per choice list of the seed; the app adds its own "--Pilih ...--" row.
        JSONObject pilihan = b.data.optJSONObject("pilihan");
        for (Iterator<String> names = pilihan.keys(); names.hasNext(); ) {
            String name = names.next();
            b.route("pilihan/" + name, p -> {
                JSONArray list = new JSONArray();
                JSONArray values = b.data.getJSONObject("pilihan").getJSONArray(name);
                for (int i = 0; i < values.length(); i++) {
                    list.put(new JSONObject().put("nama", values.getString(i)));
                }
                return new JSONObject().put("list", list).put("success", 1);
            });
        }

        // Only the input parameter is read, and a prediction is any seed "tempat" row whose
        // description contains it, ignoring case; each prediction carries just description and
        // place_id, whereas Google Places autocomplete ranks its own results and also returns
        // fields such as structured_formatting and terms.
        b.route("place/autocomplete", p -> {
            String input = String.valueOf(p.get("input")).toLowerCase(Locale.ROOT);
            JSONArray predictions = new JSONArray();
            JSONArray places = b.table("tempat");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (place.getString("description").toLowerCase(Locale.ROOT).contains(input)) {
                    predictions.put(new JSONObject().put("description", place.getString("description"))
                            .put("place_id", place.getString("place_id")));
                }
            }
            return new JSONObject().put("predictions", predictions)
                    .put("status", predictions.length() > 0 ? "OK" : "ZERO_RESULTS");
        });

        // Only geometry.location and formatted_address come back for a known place_id, whereas
        // Google Places details can also return fields such as name and address_components.
        b.route("place/details", p -> {
            JSONObject place = b.find("tempat", "place_id", String.valueOf(p.get("placeid")));
            if (place == null) {
                return new JSONObject().put("status", "NOT_FOUND");
            }
            JSONObject location = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
            return new JSONObject().put("result", new JSONObject()
                            .put("geometry", new JSONObject().put("location", location))
                            .put("formatted_address", place.getString("description")))
                    .put("status", "OK");
        });

        b.route("service/get_surat", p -> {
            JSONObject surat = b.data.getJSONObject("surat");
            String jenis = String.valueOf(p.get("jenis_surat"));
            if (!surat.has(jenis)) {
                return Backend.reply(0, "Dokumen tidak ditemukan");
            }
            return Backend.reply(1, surat.getString(jenis));
        });

        b.route("service/info_kontak", p -> new JSONObject(b.data.getJSONObject("kontak").toString()).put("success", 1));

        b.route("service/upload_foto", p -> upload(b, p.get("file"), p.get("device"), p.get("dir_tujuan"), p.get("jenis_foto"), null));
        b.route("transaksi_umkm/upload_foto", p -> upload(b, p.get("file"), p.get("device"), p.get("dir_tujuan"), p.get("jenis_foto"), p.get("id_barang")));
    }

    /** {list, success} of the rows under the parent, after the "nothing chosen" row the spinners expect at 0. */
    private static JSONObject regions(Backend b, String table, String parentKey, String parent, String placeholder) throws Exception {
        JSONArray list = new JSONArray().put(new JSONObject().put("id", "0").put("nama", placeholder));
        JSONArray rows = b.table(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (parentKey == null || row.getString(parentKey).equals(parent)) {
                list.put(new JSONObject().put("id", row.getString("id")).put("nama", row.getString("nama")));
            }
        }
        return new JSONObject().put("list", list).put("success", 1);
    }

    private static JSONObject upload(Backend b, String file, String device, String dir, String jenis, String idBarang) throws Exception {
        if (!b.keepPhoto(file, device, dir, jenis, idBarang)) {
            return Backend.reply(0, "Oops....! Upload foto gagal. Silahkan upload foto kembali");
        }
        return Backend.reply(1, "Foto berhasil diupload");
    }
}

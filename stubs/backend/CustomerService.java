/*
 * Part of the backend stand-in (see Backend.java): the agents' borrowers. A borrower is a record of
 * the "nasabah" table: id, id_agen (the agent who registered it), jenis ("0" individual, "1" UMKM),
 * status as the agent's list shows it ("0" waiting for the office, "1" approved, "2" rejected, "3"
 * revision asked), every field the form sends under the name sent, the photos' URLs (the device's
 * latest uploads) and their flags v_<photo> ("1" accepted by the office). The office's decisions
 * are the static methods approve, askRevision and reject; only an approved borrower can take a loan.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerService {

    /** What both forms send, kept under these names. */
    private static final String[] FIELDS = {"nama", "no_ktp", "tempat_lahir", "tanggal_lahir", "alamat", "alamat_domisili",
            "jenis_kelamin", "pendidikan", "kelurahan", "kecamatan", "kabupaten", "provinsi", "kelurahandomisili",
            "kecamatandomisili", "kabupatendomisili", "provinsidomisili", "id_bank", "nama_ibu", "no_rekening",
            "nama_rekening", "email", "no_hp", "no_hp2", "fb", "twitter", "line", "ig", "lat", "longitude",
            "latitude_alamat", "longitude_alamat", "latitude_domisili", "longitude_domisili", "catatan", "device"};

    /** What only the individual form sends, and what only the UMKM form sends. */
    private static final String[] INDIVIDU = {"jenis_pekerjaan"};
    private static final String[] UMKM = {"alamat_usaha", "nama_tempat_usaha", "jenis_usaha", "lama_usaha", "omset_bulanan",
            "jumlah_pegawai", "lokasi", "perijinan", "olshop", "latitude_toko", "longitude_toko"};

    /** The detail's names of what the forms send under another name. */
    private static final String[][] RENAMED = {{"no_hp1", "no_hp"}, {"no_rek", "no_rekening"}, {"nama_rek", "nama_rekening"},
            {"pendidikan_terakhir", "pendidikan"}, {"catatan_mitra", "catatan"}, {"latitude", "lat"}};

    /** The region fields and their tables. */
    private static final String[][] REGIONS = {{"provinsi", "provinsi"}, {"kabupaten", "kabupaten"},
            {"kecamatan", "kecamatan"}, {"kelurahan", "kelurahan"}, {"provinsidomisili", "provinsi"},
            {"kabupatendomisili", "kabupaten"}, {"kecamatandomisili", "kecamatan"}, {"kelurahandomisili", "kelurahan"}};

    /**
     * Each photo: its name in the record, the jenis_foto of a new individual's upload, that of a
     * resubmitted or UMKM one. The first four are required; the last two are the UMKM's business.
     */
    private static final String[][] PHOTOS = {{"foto_cus", "foto_customer", "foto_cus"}, {"foto_ktp", "foto_ktp", "foto_ktp"},
            {"foto_atm", "foto_atm", "foto_atm"}, {"foto_cusktpatm", "foto_customer_ktp_atm", "foto_cusktpatm"},
            {"foto_tmpt_depan", "", "foto_usaha_tampak_depan"}, {"foto_tmpt_dalam", "", "foto_usaha_tampak_dalam"}};

    static void register(Backend b) {
        b.route("daftar_individu/daftar_customer_baru", p -> daftar(b, p, "0"));
        b.route("daftar_umkm/daftar_customer_baru", p -> daftar(b, p, "1"));
        b.route("service/get_customer_terkini", p -> detail(b, p, "0"));
        b.route("daftar_umkm/get_customer_terkini", p -> detail(b, p, "1"));
        b.route("service/kirim_ulang_customer", p -> kirimUlang(b, p, "0"));
        b.route("daftar_umkm/kirim_ulang_customer_new", p -> kirimUlang(b, p, "1"));

        b.route("service/list_customer_terkini", p -> {
            JSONArray list = new JSONArray();
            JSONArray rows = b.table("nasabah");
            for (int i = rows.length() - 1; i >= 0; i--) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("id_agen").equals(p.get("id_agen"))) {
                    String status = row.getString("status");
                    list.put(new JSONObject().put("id", row.getString("id")).put("nama_customer", row.getString("nama"))
                            .put("no_hp", row.getString("no_hp")).put("email", row.getString("email")).put("status", status)
                            .put("image", row.optString("foto_cus")).put("jenis", row.getString("jenis"))
                            .put("txt_status", status.equals("0") ? "<font color='#FF8F00'>Menunggu verifikasi</font>"
                                    : status.equals("1") ? "<font color='#2E7D32'>Disetujui</font>"
                                    : status.equals("2") ? "<font color='#C62828'>Ditolak</font>"
                                    : "<font color='#1565C0'>Perlu perbaikan</font>"));
                }
            }
            if (list.length() == 0) {
                return Backend.reply(0, "Belum ada nasabah");
            }
            return new JSONObject().put("success", 1).put("list", list);
        });
    }

    /**
     * The office approves a waiting borrower: its photos are accepted, it gets a borrower account
     * (id_user, for the loan OTPs) and, for a UMKM, the office's item and appraisal limits.
     */
    public static void approve(Backend b, String id) throws JSONException {
        JSONObject row = b.find("nasabah", "id", id);
        row.put("status", "1").put("id_user", String.valueOf(1000 + Integer.parseInt(id)));
        for (String[] photo : PHOTOS) {
            row.put("v_" + photo[0], "1");
        }
        if (row.getString("jenis").equals("1")) {
            row.put("max_item", "3").put("max_taksiran", "5000000");
        }
        b.send(row.getString("email"), "Pendaftaran Anda sebagai nasabah telah disetujui.");
    }

    /** The office asks for a revision: its note, and the named photos rejected, the others accepted. */
    public static void askRevision(Backend b, String id, String catatan, String... rejected) throws JSONException {
        JSONObject row = b.find("nasabah", "id", id);
        List<String> retake = Arrays.asList(rejected);
        for (String[] photo : PHOTOS) {
            row.put("v_" + photo[0], retake.contains(photo[0]) ? "0" : "1");
        }
        row.put("status", "3").put("catatan_baru", catatan);
    }

    /** The office rejects a borrower. */
    public static void reject(Backend b, String id) throws JSONException {
        b.find("nasabah", "id", id).put("status", "2");
    }

    private static JSONObject daftar(Backend b, Map<String, String> p, String jenis) throws JSONException {
        String id = b.nextId("nasabah");
        JSONObject row = new JSONObject().put("id", id).put("no_customer", String.format("NSB-%04d", Integer.parseInt(id)))
                .put("id_agen", p.get("id_agen")).put("jenis", jenis).put("status", "0");
        if (!fill(b, row, p, jenis.equals("0") ? 1 : 2)) {
            return Backend.reply(0, "Foto belum lengkap. Silahkan ambil foto kembali");
        }
        b.table("nasabah").put(row);
        b.send(row.getString("email"), "Verifikasi pendaftaran nasabah No. " + row.getString("no_customer")
                + " atas nama " + row.getString("nama") + " melalui mitra Anda.");
        return Backend.reply(1, "Pendaftaran nasabah " + row.getString("nama") + " berhasil dikirim");
    }

    private static JSONObject detail(Backend b, Map<String, String> p, String jenis) throws JSONException {
        JSONObject row = own(b, p, jenis);
        if (row == null) {
            return Backend.reply(0, "Data nasabah tidak ditemukan");
        }
        String status = row.getString("status");
        JSONObject reply = new JSONObject().put("success", 1)
                .put("status", status.equals("0") ? 0 : status.equals("3") ? 1 : 2)
                .put("message", status.equals("0") ? "MENUNGGU VERIFIKASI" : status.equals("3") ? "KIRIM ULANG" : "SELESAI");
        for (String field : fields(jenis)) {
            reply.put(field, row.optString(field));
        }
        for (String[] renamed : RENAMED) {
            reply.put(renamed[0], row.optString(renamed[1]));
        }
        for (String[] region : REGIONS) {
            JSONObject place = b.find(region[1], "id", row.optString(region[0]));
            reply.put(region[0], place == null ? "" : place.getString("nama"));
        }
        for (String[] photo : PHOTOS) {
            reply.put(photo[0], row.optString(photo[0])).put("v_" + photo[0], row.optString("v_" + photo[0], "0"));
        }
        String[] lahir = row.optString("tanggal_lahir").split("-");
        JSONObject bank = b.find("bank", "id_bank", row.optString("id_bank"));
        JSONObject kantor = b.data.getJSONObject("kantor");
        return reply.put("tanggal_lahir", lahir.length < 3 ? "" : String.format("%02d-%02d-%s",
                        Integer.parseInt(lahir[2]), Integer.parseInt(lahir[1]), lahir[0]))
                .put("nama_bank", bank == null ? "" : bank.getString("nama_bank"))
                .put("catatan_baru", row.optString("catatan_baru"))
                .put("nama_underwriter", kantor.getString("nama_underwriter"))
                .put("nama_management", kantor.getString("nama_management"));
    }

    private static JSONObject kirimUlang(Backend b, Map<String, String> p, String jenis) throws JSONException {
        JSONObject row = own(b, p, jenis);
        if (row == null || !row.getString("status").equals("3")) {
            return Backend.reply(0, "Data nasabah ini tidak sedang menunggu perbaikan");
        }
        if (!fill(b, row, p, 2)) {
            return Backend.reply(0, "Foto belum lengkap. Silahkan ambil foto kembali");
        }
        row.put("status", "0");
        return Backend.reply(1, "Perbaikan data nasabah " + row.getString("nama") + " berhasil dikirim");
    }

    /** The agent's borrower of that jenis named by id_customer, or null. */
    private static JSONObject own(Backend b, Map<String, String> p, String jenis) throws JSONException {
        JSONObject row = b.find("nasabah", "id", String.valueOf(p.get("id_customer")));
        return row != null && row.getString("id_agen").equals(p.get("id_agen")) && row.getString("jenis").equals(jenis) ? row : null;
    }

    private static List<String> fields(String jenis) {
        List<String> all = new ArrayList<>(Arrays.asList(FIELDS));
        all.addAll(Arrays.asList(jenis.equals("0") ? INDIVIDU : UMKM));
        return all;
    }

    /**
     * Copies the form into the record and takes the device's latest upload (jenis_foto from the
     * PHOTOS column given) for every photo that the office has not accepted; false, with the record
     * unchanged, when a required one is missing.
     */
    private static boolean fill(Backend b, JSONObject row, Map<String, String> p, int column) throws JSONException {
        String jenis = row.getString("jenis");
        Map<String, String> urls = new HashMap<>();
        for (int i = 0; i < (jenis.equals("0") ? 4 : 6); i++) {
            String[] photo = PHOTOS[i];
            if (!row.optString("v_" + photo[0]).equals("1")) {
                String url = b.photoUrl(String.valueOf(p.get("device")), jenis.equals("0") ? "nasabah" : "nasabah_umkm", photo[column]);
                if (url.isEmpty() && i < 4) {
                    return false;
                }
                urls.put(photo[0], url);
            }
        }
        for (String field : fields(jenis)) {
            row.put(field, p.containsKey(field) ? p.get(field) : "");
        }
        for (Map.Entry<String, String> url : urls.entrySet()) {
            row.put(url.getKey(), url.getValue()).put("v_" + url.getKey(), "0");
        }
        return true;
    }
}

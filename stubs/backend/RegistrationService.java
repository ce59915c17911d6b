/*
 * Part of the backend stand-in (see Backend.java): agents' self-registration. A registration is a
 * record of the "pendaftaran" table: id (the registration's number, which the app keeps as its
 * id_agen), every field the form sends under the name sent, status ("0" waiting for the office,
 * "1" approved, "2" revision asked), the photos' URLs (foto_agen, foto_ktp, foto_atm,
 * foto_ktp_atm_agen, foto_toko: the device's latest uploads in dir "agen") and their flags s_foto_*
 * ("1" accepted by the office). The office's decisions are the static methods approve and
 * askRevision; an approved registration becomes an "agen" account without a password, whose first
 * password is set through the forgot-password screens (service/lupas looks it up by no_hp).
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationService {

    /** What the form sends, kept under these names. */
    private static final String[] FIELDS = {"nama", "no_ktp", "alamat", "alamat_domisili", "jenis_kelamin", "nama_toko",
            "jenis_usaha", "alamat_toko", "kelurahan", "kecamatan", "kabupaten", "provinsi", "kelurahandomisili",
            "kecamatandomisili", "kabupatendomisili", "provinsidomisili", "kelurahantoko", "kecamatantoko",
            "kabupatentoko", "provinsitoko", "id_bank", "no_rekening", "nama_rekening", "nama_ibu_kandung", "email",
            "no_hp", "no_hp1", "fb", "twitter", "line", "ig", "kode_pos", "latitude_toko", "longitude_toko",
            "latitude_alamat", "longitude_alamat", "latitude_domisili", "longitude_domisili", "device"};

    /** Each photo: the jenis_foto of its upload, then its name in the record and in the status reply. */
    private static final String[][] PHOTOS = {{"foto_agen", "foto_agen"}, {"foto_ktp", "foto_ktp"},
            {"foto_atm", "foto_atm"}, {"foto_agenktp", "foto_ktp_atm_agen"}, {"foto_toko", "foto_toko"}};

    /** The status reply's names of the region ids, and the record's names they are kept under. */
    private static final String[][] REGIONS = {{"id_provinsi", "provinsi"}, {"id_kabupaten", "kabupaten"},
            {"id_kecamata", "kecamatan"}, {"id_kelurahan", "kelurahan"}, {"id_provinsidomisili", "provinsidomisili"},
            {"id_kabupatendomisili", "kabupatendomisili"}, {"id_kecamatadomisili", "kecamatandomisili"},
            {"id_kelurahandomisili", "kelurahandomisili"}, {"id_provinsitoko", "provinsitoko"},
            {"id_kabupatentoko", "kabupatentoko"}, {"id_kecamatatoko", "kecamatantoko"},
            {"id_kelurahantoko", "kelurahantoko"}};

    static void register(Backend b) {
        b.route("service/daftar_agen_baru", p -> {
            if (phoneTaken(b, p.get("no_hp"), null)) {
                return Backend.reply(0, "No HP " + p.get("no_hp") + " sudah terdaftar");
            }
            JSONObject row = new JSONObject().put("id", b.nextId("pendaftaran")).put("status", "0");
            if (!fill(b, row, p)) {
                return Backend.reply(0, "Foto belum lengkap. Silahkan ambil foto kembali");
            }
            b.table("pendaftaran").put(row);
            b.send(row.getString("email"), "Pendaftaran mitra No. " + row.getString("id") + " atas nama "
                    + row.getString("nama") + " telah kami terima dan sedang kami verifikasi.");
            return identity(row, "Pendaftaran berhasil. Silahkan cek email " + row.getString("email")
                    + " dan tunggu verifikasi dari kantor kami.");
        });

        b.route("service/cek_status_akun", p -> {
            JSONObject row = b.find("pendaftaran", "id", String.valueOf(p.get("id_agen")));
            if (row == null || !row.getString("no_ktp").equals(p.get("no_ktp"))) {
                return Backend.reply(0, "Data pendaftaran tidak ditemukan");
            }
            String status = row.getString("status");
            String message = status.equals("1") ? "Selamat, pendaftaran Anda telah disetujui. Buat password Anda "
                    + "melalui Lupa Password dengan No HP " + row.getString("no_hp") + ", lalu masuk dengan username "
                    + row.getString("no_hp") + "."
                    : status.equals("2") ? "Mohon perbaiki data dan foto pendaftaran Anda, lalu kirim ulang."
                    : "Pendaftaran Anda sedang diverifikasi.";
            JSONObject reply = Backend.reply(1, message).put("status", Integer.parseInt(status));
            for (String field : FIELDS) {
                reply.put(field, row.getString(field));
            }
            for (String[] region : REGIONS) {
                reply.put(region[0], row.getString(region[1]));
            }
            for (String[] photo : PHOTOS) {
                reply.put(photo[1], row.getString(photo[1])).put("s_" + photo[1], row.getInt("s_" + photo[1]));
            }
            JSONObject bank = b.find("bank", "id_bank", row.getString("id_bank"));
            return reply.put("alamat_ktp", row.getString("alamat"))
                    .put("nama_bank", bank == null ? "" : bank.getString("nama_bank"));
        });

        b.route("service/kirim_ulang_baru_agen", p -> {
            JSONObject row = b.find("pendaftaran", "id", String.valueOf(p.get("id_agen")));
            if (row == null || !row.getString("status").equals("2")) {
                return Backend.reply(0, "Pendaftaran ini tidak sedang menunggu perbaikan");
            }
            if (phoneTaken(b, p.get("no_hp"), row.getString("id"))) {
                return Backend.reply(0, "No HP " + p.get("no_hp") + " sudah terdaftar");
            }
            if (!fill(b, row, p)) {
                return Backend.reply(0, "Foto belum lengkap. Silahkan ambil foto kembali");
            }
            row.put("status", "0");
            return identity(row, "Perbaikan pendaftaran berhasil dikirim. Mohon tunggu verifikasi dari kantor kami.");
        });
    }

    /**
     * The office approves a waiting registration: it becomes an active agent account (id from
     * nextId, id_agen = 100 + id as in the seed, username = the registration's no_hp, no password
     * yet, no lending fund yet) and the applicant is told by SMS and e-mail to set a password
     * through Lupa Password.
     */
    public static JSONObject approve(Backend b, String id) throws JSONException {
        JSONObject row = b.find("pendaftaran", "id", id);
        String userId = b.nextId("agen");
        JSONObject agen = new JSONObject().put("id", userId).put("id_agen", String.valueOf(100 + Integer.parseInt(userId)))
                .put("username", row.getString("no_hp")).put("password", "").put("nama", row.getString("nama"))
                .put("no_hp", row.getString("no_hp")).put("email", row.getString("email"))
                .put("photo", row.getString("foto_agen")).put("status", "1").put("dana", 0);
        b.table("agen").put(agen);
        row.put("status", "1").put("id_user", userId);
        for (String[] photo : PHOTOS) {
            row.put("s_" + photo[1], "1");
        }
        String text = "Pendaftaran mitra Anda disetujui. Username Anda " + agen.getString("username")
                + ". Buat password melalui menu Lupa Password di halaman masuk.";
        b.send(row.getString("no_hp"), text);
        b.send(row.getString("email"), text);
        return agen;
    }

    /**
     * The office asks for a revision: the named photos (foto_agen, foto_ktp, foto_atm,
     * foto_ktp_atm_agen, foto_toko) are rejected and must be taken again, the others are accepted.
     */
    public static void askRevision(Backend b, String id, String... rejected) throws JSONException {
        JSONObject row = b.find("pendaftaran", "id", id);
        List<String> retake = Arrays.asList(rejected);
        for (String[] photo : PHOTOS) {
            row.put("s_" + photo[1], retake.contains(photo[1]) ? "0" : "1");
        }
        row.put("status", "2");
        b.send(row.getString("email"), "Mohon perbaiki pendaftaran mitra No. " + id + " dan ambil ulang foto: "
                + String.join(", ", rejected));
    }

    /** Whether an agent or another registration already has that phone number. */
    private static boolean phoneTaken(Backend b, String noHp, String exceptId) throws JSONException {
        JSONObject other = b.find("pendaftaran", "no_hp", String.valueOf(noHp));
        return b.find("agen", "no_hp", String.valueOf(noHp)) != null
                || other != null && !other.getString("id").equals(exceptId);
    }

    /**
     * Copies the form into the record and takes the device's latest upload for every photo that the
     * office has not accepted; false, with the record unchanged, when one of those is missing.
     */
    private static boolean fill(Backend b, JSONObject row, Map<String, String> p) throws JSONException {
        Map<String, String> urls = new HashMap<>();
        for (String[] photo : PHOTOS) {
            if (!row.optString("s_" + photo[1]).equals("1")) {
                String url = b.photoUrl(String.valueOf(p.get("device")), "agen", photo[0]);
                if (url.isEmpty()) {
                    return false;
                }
                urls.put(photo[1], url);
            }
        }
        for (String field : FIELDS) {
            row.put(field, p.containsKey(field) ? p.get(field) : "");
        }
        for (Map.Entry<String, String> url : urls.entrySet()) {
            row.put(url.getKey(), url.getValue()).put("s_" + url.getKey(), "0");
        }
        return true;
    }

    /** The reply to a submit: who registered, under which number, in which status. */
    private static JSONObject identity(JSONObject row, String message) throws JSONException {
        return Backend.reply(1, message).put("id_agen", Integer.parseInt(row.getString("id")))
                .put("nama", row.getString("nama")).put("no_ktp", row.getString("no_ktp"))
                .put("no_hp", row.getString("no_hp")).put("email", row.getString("email"))
                .put("status", row.getString("status"));
    }
}

/*
 * Part of the backend stand-in (see Backend.java): the app version and the agents' accounts.
 * Agents live in the seed's "agen" table (id = user id, id_agen, username, password, nama, no_hp,
 * email, photo, status "1" = active). The password reset keeps its state on the agent: "otp" (the
 * code last sent by SMS) and "otp_ok" ("1" once that code was entered, until the new password is set).
 */
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;

class AccountService {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("service/cek_versi_baru", p -> {
            JSONObject versi = b.data.getJSONObject("versi");
            return new JSONObject()
                    .put("version_code", versi.getInt("version_code"))
                    .put("version_name", versi.getString("version_name"));
        });

        b.route("service/login", p -> {
            JSONObject agen = b.find("agen", "username", String.valueOf(p.get("username")));
            if (agen == null || agen.getString("password").isEmpty() || !agen.getString("password").equals(p.get("password"))) {
                return Backend.reply(0, "Username atau password salah");
            }
            if (!agen.getString("status").equals("1")) {
                return Backend.reply(0, "Akun Anda belum aktif");
            }
            return Backend.reply(1, "Login berhasil")
                    .put("id", agen.getString("id"))
                    .put("id_agen", agen.getString("id_agen"))
                    .put("username", agen.getString("username"))
                    .put("nama", agen.getString("nama"))
                    .put("no_hp", agen.getString("no_hp"))
                    .put("photo", agen.getString("photo"));
        });

        b.route("service/get_agen", p -> {
            JSONObject agen = b.find("agen", "id_agen", String.valueOf(p.get("id_agen")));
            if (agen == null) {
                return Backend.reply(0, "Data agen tidak ditemukan");
            }
            return Backend.reply(1, "Data agen ditemukan")
                    .put("nama", agen.getString("nama"))
                    .put("no_hp", agen.getString("no_hp"))
                    .put("email", agen.getString("email"));
        });

        b.route("service/set_password", p -> {
            JSONObject agen = b.find("agen", "id", String.valueOf(p.get("id_user")));
            if (agen == null) {
                return Backend.reply(0, "Data agen tidak ditemukan");
            }
            if (!agen.getString("password").equals(p.get("password_lama"))) {
                return Backend.reply(0, "Password lama salah");
            }
            String baru = String.valueOf(p.get("password_baru"));
            if (baru.trim().isEmpty() || !baru.equals(p.get("password_baru_conf"))) {
                return Backend.reply(0, "Konfirmasi password baru tidak sama");
            }
            agen.put("password", baru)
                    .put("nama", String.valueOf(p.get("nama")))
                    .put("email", String.valueOf(p.get("email")))
                    .put("no_hp", String.valueOf(p.get("no_hp")));
            return Backend.reply(1, "Password berhasil diubah");
        });

        b.route("service/lupas", p -> {
            JSONObject agen = b.find("agen", "no_hp", String.valueOf(p.get("no")));
            if (agen == null) {
                return Backend.reply(0, "Nomor HP tidak terdaftar");
            }
            sendOtp(b, agen);
            return Backend.reply(1, "Kode OTP telah dikirim ke nomor Anda")
                    .put("id", agen.getString("id"))
                    .put("tlp", agen.getString("no_hp"));
        });

        b.route("service/kirim_ulang_lupas", p -> {
            JSONObject agen = b.find("agen", "id", String.valueOf(p.get("id_user")));
            if (agen == null || !agen.getString("no_hp").equals(p.get("tlp"))) {
                return Backend.reply(0, "Nomor HP tidak terdaftar");
            }
            sendOtp(b, agen);
            return Backend.reply(1, "Kode OTP baru telah dikirim ke nomor Anda");
        });

        b.route("service/otp", p -> {
            JSONObject agen = b.find("agen", "id", String.valueOf(p.get("id_user")));
            if (agen == null || !agen.has("otp") || !agen.getString("otp").equals(p.get("kode_otp"))) {
                return Backend.reply(0, "Kode OTP salah");
            }
            agen.remove("otp");
            agen.put("otp_ok", "1");
            return Backend.reply(1, "Kode OTP benar");
        });

        b.route("service/buat_password", p -> {
            JSONObject agen = b.find("agen", "id", String.valueOf(p.get("id_user")));
            if (agen == null || !"1".equals(agen.optString("otp_ok"))) {
                return Backend.reply(0, "Kode OTP belum diverifikasi");
            }
            String password = String.valueOf(p.get("password"));
            if (password.trim().isEmpty()) {
                return Backend.reply(0, "Password tidak boleh kosong");
            }
            agen.remove("otp_ok");
            agen.put("password", password);
            return Backend.reply(1, "Password berhasil dibuat, silakan login");
        });
    }

    /** A new 6-digit code for the agent, sent by SMS to the agent's phone; the previous code no longer counts. */
    private static void sendOtp(Backend b, JSONObject agen) throws Exception {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        agen.put("otp", otp);
        agen.remove("otp_ok");
        b.send(agen.getString("no_hp"), "Kode OTP lupa password Jadi Duit Anda: " + otp + ". Jangan berikan kode ini kepada siapa pun.");
    }
}

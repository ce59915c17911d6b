/*
 * Part of the backend stand-in (see Backend.java): the app version and the agents' accounts.
 * Agents live in the seed's "agen" table (id = user id, id_agen, username, password, nama, no_hp,
 * email, photo, status "1" = active).
 */
package backend;

import org.json.JSONObject;

class AccountService {

    static void register(Backend b) {
        b.route("service/cek_versi_baru", p -> {
            JSONObject versi = b.data.getJSONObject("versi");
            return new JSONObject()
                    .put("version_code", versi.getInt("version_code"))
                    .put("version_name", versi.getString("version_name"));
        });

        b.route("service/login", p -> {
            JSONObject agen = b.find("agen", "username", String.valueOf(p.get("username")));
            if (agen == null || !agen.getString("password").equals(p.get("password"))) {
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
    }
}

/*
 * Part of the backend stand-in (see Backend.java): the chat between each agent and the office.
 * Messages live in the "chat" table (id, id_agen, id_user, nama, pesan, waktu, status_akun "1" =
 * the agent's own, "0" = the office's). The text is kept as the app sends it, percent-encoded
 * (the app decodes it to show it). The office's side is balas(); the office's app then tells the
 * agent's app through its Firebase node users/Chat/<id_agen> (status other than "0").
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ChatService {

    static void register(Backend b) {
        b.route("service/list_chat", p -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray chat = b.table("chat");
            for (int i = 0; i < chat.length(); i++) {
                if (chat.getJSONObject(i).getString("id_agen").equals(p.get("id_agen"))) {
                    rows.add(chat.getJSONObject(i));
                }
            }
            if (rows.isEmpty()) {
                return Backend.reply(0, "Belum ada percakapan").put("list", new JSONArray()).put("jumlah", 0);
            }
            rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row.optString("id"))));
            JSONArray list = new JSONArray();
            for (JSONObject row : rows) {
                list.put(new JSONObject().put("nama", row.getString("nama")).put("id_user", row.getString("id_user"))
                        .put("pesan", row.getString("pesan")).put("waktu", row.getString("waktu"))
                        .put("status_akun", row.getString("status_akun")));
            }
            return Backend.reply(1, "Percakapan ditemukan").put("list", list).put("jumlah", list.length());
        });

        b.route("service/simpan_chat", p -> {
            JSONObject agen = b.find("agen", "id_agen", String.valueOf(p.get("id_agen")));
            String pesan = p.get("pesan");
            if (agen == null || pesan == null || pesan.trim().isEmpty()) {
                return Backend.reply(0, "Pesan gagal dikirim");
            }
            add(b, agen.getString("id_agen"), agen.getString("id"), agen.getString("nama"), pesan, "1");
            return Backend.reply(1, "Pesan terkirim");
        });
    }

    /** The office answers the agent: the text is added to the agent's chat after the messages so far. */
    public static void balas(Backend b, String idAgen, String text) throws Exception {
        synchronized (b) {
            add(b, idAgen, "0", "<b>Admin Jadi Duit</b>", URLEncoder.encode(text, StandardCharsets.UTF_8), "0");
        }
    }

    private static void add(Backend b, String idAgen, String idUser, String nama, String pesan, String statusAkun) throws Exception {
        b.table("chat").put(new JSONObject().put("id", b.nextId("chat")).put("id_agen", idAgen).put("id_user", idUser)
                .put("nama", nama).put("pesan", pesan)
                .put("waktu", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                .put("status_akun", statusAkun));
    }
}

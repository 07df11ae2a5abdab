/*
 * Answers JSON routes for stores, devices, ads, test sends, crowds and account records, all held
 * as in-memory JsonArray tables reached through b.table. Each handler filters rows with where,
 * which compares a row's value as text and skips rows without the key; newestFirst reverses
 * insertion order, so the last appended row comes first. The send and ad-add routes first find the
 * shop with store, then throw HttpError 400 for a missing shop, a malformed MAC, an unknown device
 * or a segment that is not crowdType 3. A successful ad appends a row with Backend.nextId and a
 * minute-precision time, and the caller then adds its own fields to that row.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in's WiFi-ad, crowd-switch and account paths. Tables: wifi_stores (shop_id, shop_name,
 * ssid, tencentId), wifi_devices (mac, name, shop_id, tencentId), wifi_ads (id, siteId, name,
 * shop_id, shop_name, mode, time), wifi_sends (test sends), financial_records (siteId, settleType,
 * fee, time), settle_types (typename, typenumber); the crowds are ConversionRoutes' segments, to
 * which the switch adds convert. The app treats any body of a send as success, so a send that
 * can't be done answers HTTP 400.
 */
final class WifiRoutes {
    static void register(Backend b) {
        b.route("api/wifi/store/list", c -> {
            JsonArray out = where(b.table("wifi_stores"), "tencentId", Backend.str(c.json, "tencentId"));
            JsonObject o = new JsonObject();
            o.addProperty("total", out.size());
            o.add("rows", Backend.rows(out, Backend.num(c.json, "page", 1), Backend.num(c.json, "rows", 10)));
            return o;
        });
        b.route("api/wifi/ad/list", c -> {
            String name = Backend.str(c.json, "name");
            JsonArray out = new JsonArray();
            for (JsonElement e : newestFirst(where(b.table("wifi_ads"), "siteId", Backend.str(c.json, "siteId")))) {
                if (name == null || Backend.str(e.getAsJsonObject(), "name").contains(name)) {
                    out.add(e);
                }
            }
            return Backend.ok(Backend.page(out, Backend.num(c.json, "page", 1), Backend.num(c.json, "rows", 10)));
        });
        b.route("api/wifi/send/single", c -> {
            JsonObject shop = store(b, c);
            String mac = Backend.str(c.json, "mac");
            if (mac == null || !mac.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}")) {
                throw new Backend.HttpError(400, "MAC地址格式有误");
            }
            JsonObject s = new JsonObject();
            s.add("shop_id", shop.get("shop_id"));
            s.addProperty("mac", mac);
            s.addProperty("ssid", Backend.str(c.json, "ssid"));
            s.addProperty("time", now());
            b.table("wifi_sends").add(s);
            return Backend.ok(null);
        });
        b.route("api/wifi/send/scene", c -> {
            JsonObject shop = store(b, c);
            JsonArray devices = where(b.table("wifi_devices"), "tencentId", Backend.str(c.json, "tencentId"));
            for (String mac : String.valueOf(Backend.str(c.json, "macs")).split(",")) {
                if (where(devices, "mac", mac).size() == 0) {
                    throw new Backend.HttpError(400, "设备不存在: " + mac);
                }
            }
            JsonObject ad = ad(b, c, shop, "即时投放");
            ad.addProperty("macs", Backend.str(c.json, "macs"));
            ad.addProperty("ssid", Backend.str(c.json, "ssid"));
            return Backend.ok(null);
        });
        b.route("api/wifi/ad/add", c -> {
            JsonObject shop = store(b, c);
            if (where(where(b.table("segments"), "id", Backend.str(c.json, "segmentId")), "crowdType", "3").size() == 0) {
                throw new Backend.HttpError(400, "Wi-Fi人群不存在");
            }
            ad(b, c, shop, "Wi-Fi人群投放").addProperty("segmentId", Backend.str(c.json, "segmentId"));
            return Backend.ok(null);
        });
        b.route("api/wifi/device/list", c -> data(where(b.table("wifi_devices"), "tencentId", Backend.str(c.json, "tencentId"))));
        b.route("api/wifi/crowd/list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : where(where(b.table("segments"), "siteId", Backend.str(c.json, "siteId")), "crowdType", Backend.str(c.json, "crowdType"))) {
                JsonObject s = e.getAsJsonObject(), row = new JsonObject();
                for (String key : new String[]{"id", "name", "count", "status"}) {
                    row.add(key, s.get(key));
                }
                row.add("time", s.get("updateTime"));
                row.addProperty("convert", s.has("convert") && s.get("convert").getAsBoolean());
                out.add(row);
            }
            return Backend.ok(Backend.page(out, Backend.num(c.json, "page", 1), Backend.num(c.json, "rows", 20)));
        });
        // Only a crowd that is no longer computing can be turned into customers: store and WiFi
        // crowds compute while status is true, ad-click crowds until status is true.
        b.route("api/wifi/crowd/switch", c -> {
            JsonArray found = where(where(b.table("segments"), "id", Backend.str(c.json, "id")), "siteId", Backend.str(c.user, "siteid"));
            if (found.size() == 0) {
                throw new Backend.HttpError(404, "人群不存在");
            }
            JsonObject s = found.get(0).getAsJsonObject();
            boolean convert = c.json.has("convert") && c.json.get("convert").getAsBoolean();
            if (convert && s.get("status").getAsBoolean() != "4".equals(Backend.str(s, "crowdType"))) {
                return Backend.fail("B01", "人群计算中，不可转换客户");
            }
            s.addProperty("convert", convert);
            return Backend.ok(null);
        });
        b.route("api/account/settleType", c -> data(newestFirst(where(b.table("financial_records"), "siteId", Backend.str(c.user, "siteid")))));
        b.route("api/account/allSettleType", c -> data(b.table("settle_types")));
    }

    /** The rows whose key equals value (as text). */
    static JsonArray where(JsonArray table, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : table) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonArray newestFirst(JsonArray rows) {
        JsonArray out = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            out.add(rows.get(i));
        }
        return out;
    }

    static JsonObject data(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return Backend.ok(o);
    }

    /** The store json shopId names among json tencentId's stores; 400 when there is none. */
    static JsonObject store(Backend b, Backend.Call c) {
        JsonArray found = where(where(b.table("wifi_stores"), "tencentId", Backend.str(c.json, "tencentId")), "shop_id", Backend.str(c.json, "shopId"));
        if (found.size() == 0) {
            throw new Backend.HttpError(400, "门店不存在");
        }
        return found.get(0).getAsJsonObject();
    }

    /** Adds a WiFi ad named by json name for the signed-in user's site and returns its row. */
    static JsonObject ad(Backend b, Backend.Call c, JsonObject shop, String mode) {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", Backend.nextId(b.table("wifi_ads"), "id"));
        ad.addProperty("siteId", Backend.str(c.user, "siteid"));
        ad.addProperty("name", Backend.str(c.json, "name"));
        ad.add("shop_id", shop.get("shop_id"));
        ad.add("shop_name", shop.get("shop_name"));
        ad.addProperty("mode", mode);
        ad.addProperty("time", now());
        b.table("wifi_ads").add(ad);
        return ad;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

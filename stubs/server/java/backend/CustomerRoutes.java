package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's Customer paths: the customer (and clue) list and detail, the edit, the pickers'
 * lists, follow-ups and call records. Tables: customers (type 0 clue, 1 customer),
 * classifications, followTypes, chargers, follows, callRecords.
 */
final class CustomerRoutes {
    static void register(Backend b) {
        b.route("api/crm/customer/list", c -> {
            JsonArray rows = new JsonArray();
            String word = Backend.str(c.json, "searchWord");
            for (JsonObject r : mine(c, "customers")) {
                if (Backend.num(r, "type", 1) == Backend.num(c.json, "type", 1)
                        && same(c, r, "custTypeId") && same(c, r, "followStateId") && same(c, r, "custOriginId")
                        && same(c, r, "overDial")
                        && (word == null || Backend.str(r, "customerName").contains(word))) {
                    rows.add(r);
                }
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), Backend.num(c.json, "row", 10)));
        });
        b.route("api/crm/customer/detail", c -> Backend.ok(customer(c)));
        b.route("api/crm/customer/update", c -> {
            JsonObject r = customer(c);
            r.addProperty("customerName", Backend.str(c.json, "customerName"));
            r.addProperty("description", Backend.str(c.json, "description"));
            if (c.json.has("chargerId")) {
                JsonObject ch = find(b.table("chargers"), "value", Backend.str(c.json, "chargerId"));
                r.addProperty("chargerId", Backend.str(ch, "value"));
                r.addProperty("charger", Backend.str(ch, "name"));
            }
            classify(b, r, c.json, "custTypeId", "custType", 2);
            classify(b, r, c.json, "followStateId", "followState", 1);
            return Backend.ok(null);
        });
        b.route("api/crm/customer/classification", c -> classes(b, c));
        b.route("api/crm/customer/classificationSelect", c -> classes(b, c));
        b.route("api/crm/customer/follow/type", c -> data(b.table("followTypes")));
        b.route("api/crm/customer/charger", c -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("chargers")) {
                if (Backend.str(c.user, "siteid").equals(Backend.str(e.getAsJsonObject(), "siteid"))) {
                    rows.add(e);
                }
            }
            return data(rows);
        });
        b.route("api/crm/customer/follow/list", c -> {
            customer(c);
            JsonArray rows = new JsonArray();
            for (JsonObject r : sorted(b.table("follows"), "followDate")) {
                if (Backend.str(c.json, "customerId").equals(Backend.str(r, "customerId"))) {
                    rows.add(r);
                }
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), 10));
        });
        b.route("api/crm/customer/follow/add", c -> {
            JsonObject cus = customer(c);
            String content = Backend.str(c.json, "followContent");
            if (content == null || content.isEmpty() || !c.json.has("followType") || !c.json.has("followStateId")) {
                return Backend.fail("B40001", "跟进内容 类型 状态不能为空");
            }
            JsonObject type = find(b.table("followTypes"), "value", Backend.str(c.json, "followType"));
            JsonObject f = new JsonObject();
            f.addProperty("followId", Backend.nextId(b.table("follows"), "followId"));
            f.addProperty("customerId", Backend.str(cus, "customerId"));
            f.addProperty("crmUserId", Backend.str(c.user, "crmUserId"));
            f.addProperty("followContent", content);
            f.addProperty("followDate", Backend.str(c.json, "followDate"));
            f.addProperty("followTypeId", Backend.str(type, "value"));
            f.addProperty("followType", Backend.str(type, "name"));
            f.addProperty("followStateId", Backend.str(c.json, "followStateId"));
            f.addProperty("nextFollowDate", Backend.str(c.json, "nextFollowDate"));
            b.table("follows").add(f);
            classify(b, cus, c.json, "followStateId", "followState", 1);
            cus.addProperty("followNum", String.valueOf(Backend.num(cus, "followNum", 0) + 1));
            return Backend.ok(null);
        });
        b.route("api/crm/call/total", c -> {
            TreeMap<String, Double> fees = new TreeMap<>();
            for (JsonObject r : calls(c)) {
                String day = Backend.str(r, "callDateTime").substring(0, 10);
                fees.put(day, fees.getOrDefault(day, 0.0) + Double.parseDouble(Backend.str(r, "talkFee")));
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, Double> e : fees.descendingMap().entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("callDateTime", e.getKey());
                o.addProperty("talkFee", String.format(java.util.Locale.ROOT, "%.2f", e.getValue()));
                rows.add(o);
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), Backend.num(c.json, "row", 10)));
        });
        b.route("api/crm/call/detail", c -> {
            JsonArray rows = new JsonArray();
            String customerId = Backend.str(c.json, "customerId");
            for (JsonObject r : calls(c)) {
                if (Backend.num(r, "callType", 0) == Backend.num(c.json, "callType", 0)
                        && (customerId == null || customerId.equals(Backend.str(r, "customerId")))) {
                    rows.add(r);
                }
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), 10));
        });
    }

    /** The signed-in user's rows of a table. */
    private static List<JsonObject> mine(Backend.Call c, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.b.table(table)) {
            if (Backend.str(c.user, "crmUserId").equals(Backend.str(e.getAsJsonObject(), "crmUserId"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** True when the request does not filter by key or the row has the requested value. */
    private static boolean same(Backend.Call c, JsonObject row, String key) {
        return !c.json.has(key) || Backend.str(c.json, key).equals(Backend.str(row, key));
    }

    /** The signed-in user's customer named by json.customerId; a 404 when there is none. */
    private static JsonObject customer(Backend.Call c) {
        for (JsonObject r : mine(c, "customers")) {
            if (Backend.str(r, "customerId").equals(Backend.str(c.json, "customerId"))) {
                return r;
            }
        }
        throw new Backend.HttpError(404, "客户不存在");
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.HttpError(400, "无效的" + key + ": " + value);
    }

    /** Sets row[idKey] and its name row[nameKey] from the classification of that type, when sent. */
    private static void classify(Backend b, JsonObject row, JsonObject json, String idKey, String nameKey, int type) {
        if (json.has(idKey)) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("classifications")) {
                if (Backend.num(e.getAsJsonObject(), "classificationType", -1) == type) {
                    rows.add(e);
                }
            }
            JsonObject cl = find(rows, "value", Backend.str(json, idKey));
            row.addProperty(idKey, Backend.str(cl, "value"));
            row.addProperty(nameKey, Backend.str(cl, "name"));
        }
    }

    private static JsonObject classes(Backend b, Backend.Call c) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.table("classifications")) {
            if (Backend.num(e.getAsJsonObject(), "classificationType", -1) == Backend.num(c.json, "classificationType", -1)) {
                rows.add(e);
            }
        }
        return data(rows);
    }

    private static JsonObject data(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("data", rows);
        return Backend.ok(o);
    }

    /** Rows newest first by a "yyyy-MM-dd ..." key. */
    private static List<JsonObject> sorted(JsonArray rows, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject());
        }
        out.sort((x, y) -> Backend.str(y, key).compareTo(Backend.str(x, key)));
        return out;
    }

    /** The signed-in user's call records, newest first, within json's startDate..endDate if sent. */
    private static List<JsonObject> calls(Backend.Call c) {
        String start = Backend.str(c.json, "startDate");
        String end = Backend.str(c.json, "endDate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : sorted(c.b.table("callRecords"), "callDateTime")) {
            String day = Backend.str(r, "callDateTime").substring(0, 10);
            if (Backend.str(c.user, "crmUserId").equals(Backend.str(r, "crmUserId"))
                    && (start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                out.add(r);
            }
        }
        return out;
    }
}

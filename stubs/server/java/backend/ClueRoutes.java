package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

/**
 * The stand-in's Clue paths: discovered companies (table clueDiscoveries) searched, shown and turned
 * into clues (rows of type 0 in the customer table customers), clues converted into customers
 * (type 1), and the contacts of a customer or clue (table clueLinkmen).
 */
final class ClueRoutes {
    private static final String[] LINKMAN_KEYS = {"linkman", "duties", "phone", "telephone", "weChat", "qq", "email", "address"};

    static void register(Backend b) {
        b.route("api/crm/customer/discovery/list", c ->
                Backend.ok(Backend.page(found(c, c.json), Backend.num(c.json, "page", 1), 10)));
        b.route("api/crm/customer/discovery/detail", c ->
                Backend.ok(find(b.table("clueDiscoveries"), "discoveryClewId", Backend.str(c.json, "discoveryClewId"))));
        b.route("api/crm/customer/discovery/field", c -> choices(b, "industry", ""));
        b.route("api/crm/customer/discovery/regToYear", c -> choices(b, "registrationDate", "年"));
        b.route("api/crm/customer/discovery/changeToClew", c -> {
            JsonArray pool = b.table("clueDiscoveries");
            JsonArray chosen = new JsonArray();
            if (c.json.has("discoveryClewIds")) {
                for (JsonElement id : c.json.getAsJsonArray("discoveryClewIds")) {
                    chosen.add(find(pool, "discoveryClewId", id.getAsString()));
                }
            } else {
                chosen = found(c, c.json);
            }
            if (chosen.size() == 0) {
                return Backend.fail("B52E001", "没有可转入的线索");
            }
            JsonArray customers = b.table("customers");
            for (JsonElement e : chosen) {
                JsonObject d = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                r.addProperty("customerId", Backend.nextId(customers, "customerId"));
                r.addProperty("customerName", Backend.str(d, "companyName"));
                r.addProperty("type", 0);
                r.addProperty("crmUserId", Backend.str(c.user, "crmUserId"));
                classify(b, r, c.json, "custTypeId", "custType", 2);
                classify(b, r, c.json, "followStateId", "followState", 1);
                classify(b, r, c.json, "custOriginId", "custOrigin", 0);
                r.addProperty("chargerId", Backend.str(c.json, "chargerId"));
                r.addProperty("charger", Backend.str(find(b.table("chargers"), "value", Backend.str(c.json, "chargerId")), "name"));
                r.addProperty("description", Backend.str(d, "industry"));
                r.addProperty("linkman", Backend.str(d, "legalPerson"));
                r.addProperty("phone", Backend.str(d, "phone"));
                r.addProperty("followNum", "0");
                r.addProperty("overDial", false);
                customers.add(r);
                pool.remove(d);
            }
            return Backend.ok(null);
        });
        b.route("api/crm/customer/clewToCustomer", c -> {
            JsonObject clue = customer(c, Backend.str(c.json, "customerId"));
            String name = Backend.str(c.json, "customerName");
            for (JsonElement e : b.table("customers")) {
                JsonObject r = e.getAsJsonObject();
                if (Backend.num(r, "type", 1) == 1 && name.equals(Backend.str(r, "customerName"))
                        && Backend.str(c.user, "crmUserId").equals(Backend.str(r, "crmUserId"))) {
                    return Backend.fail("B52E075", "客户已存在");
                }
            }
            clue.addProperty("type", 1);
            clue.addProperty("customerName", name);
            classify(b, clue, c.json, "custTypeId", "custType", 2);
            classify(b, clue, c.json, "followStateId", "followState", 1);
            classify(b, clue, c.json, "custOriginId", "custOrigin", 0);
            return Backend.ok(null);
        });
        b.route("api/crm/customer/linkman/list", c -> {
            customer(c, Backend.str(c.json, "customerId"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.table("clueLinkmen")) {
                if (Backend.str(c.json, "customerId").equals(Backend.str(e.getAsJsonObject(), "customerId"))) {
                    rows.add(e);
                }
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), Backend.num(c.json, "row", 10)));
        });
        b.route("api/crm/customer/linkman/detail", c -> Backend.ok(linkman(c)));
        b.route("api/crm/customer/linkman/add", c -> {
            customer(c, Backend.str(c.json, "customerId"));
            JsonArray rows = b.table("clueLinkmen");
            JsonObject r = new JsonObject();
            r.addProperty("linkmanId", Backend.nextId(rows, "linkmanId"));
            r.addProperty("customerId", Backend.str(c.json, "customerId"));
            r.addProperty("createUser", Backend.str(c.user, "name"));
            r.addProperty("createTime", now());
            fill(r, c.json);
            rows.add(r);
            return Backend.ok(null);
        });
        b.route("api/crm/customer/linkman/update", c -> {
            fill(linkman(c), c.json);
            return Backend.ok(null);
        });
        b.route("api/crm/customer/linkman/delete", c -> {
            b.table("clueLinkmen").remove(linkman(c));
            return Backend.ok(null);
        });
    }

    /** Discovered companies matching json's searchWord and, when sent and not empty, its filters. */
    private static JsonArray found(Backend.Call c, JsonObject json) {
        String word = Backend.str(json, "searchWord");
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.b.table("clueDiscoveries")) {
            JsonObject d = e.getAsJsonObject();
            if ((word == null || Backend.str(d, "companyName").contains(word) || Backend.str(d, "industry").contains(word))
                    && in(json, "searchFiledes", Backend.str(d, "industry"))
                    && in(json, "registrationYears", Backend.str(d, "registrationDate").substring(0, 4))) {
                rows.add(d);
            }
        }
        return rows;
    }

    private static boolean in(JsonObject json, String key, String value) {
        JsonArray list = json.has(key) ? json.getAsJsonArray(key) : new JsonArray();
        for (JsonElement e : list) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return list.size() == 0;
    }

    /** The distinct values of a discovery column (a date gives its year) as {data:[{name, value}]}. */
    private static JsonObject choices(Backend b, String key, String unit) {
        TreeSet<String> values = new TreeSet<>();
        for (JsonElement e : b.table("clueDiscoveries")) {
            String v = Backend.str(e.getAsJsonObject(), key);
            values.add(unit.isEmpty() ? v : v.substring(0, 4));
        }
        JsonArray data = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("name", v + unit);
            o.addProperty("value", v);
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Backend.ok(o);
    }

    /** The signed-in user's customer or clue with that id; a 404 when there is none. */
    private static JsonObject customer(Backend.Call c, String customerId) {
        for (JsonElement e : c.b.table("customers")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("customerId").getAsString().equals(customerId)
                    && Backend.str(c.user, "crmUserId").equals(Backend.str(r, "crmUserId"))) {
                return r;
            }
        }
        throw new Backend.HttpError(404, "客户不存在");
    }

    /** The contact named by json.linkmanId, of a customer the user owns. */
    private static JsonObject linkman(Backend.Call c) {
        JsonObject r = find(c.b.table("clueLinkmen"), "linkmanId", Backend.str(c.json, "linkmanId"));
        customer(c, Backend.str(r, "customerId"));
        return r;
    }

    private static void fill(JsonObject r, JsonObject json) {
        for (String key : LINKMAN_KEYS) {
            r.addProperty(key, Backend.str(json, key));
        }
        r.addProperty("gender", json.has("gender") ? Backend.str(json, "gender") : "");
        r.addProperty("updateTime", now());
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.HttpError(404, "记录不存在: " + value);
    }

    /** Sets row[idKey] and row[nameKey] from the classification of that type; "-1" is 自动创建. */
    private static void classify(Backend b, JsonObject row, JsonObject json, String idKey, String nameKey, int type) {
        String id = Backend.str(json, idKey);
        if (id == null) {
            return;
        }
        String name = "自动创建";
        for (JsonElement e : b.table("classifications")) {
            JsonObject cl = e.getAsJsonObject();
            if (Backend.num(cl, "classificationType", -1) == type && id.equals(Backend.str(cl, "value"))) {
                name = Backend.str(cl, "name");
            }
        }
        row.addProperty(idKey, id);
        row.addProperty(nameKey, name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

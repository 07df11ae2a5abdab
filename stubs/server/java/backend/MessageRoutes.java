package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in's inbox and SMS-campaign paths: messages of a user (read flags kept), campaigns of a
 * site (new ones kept, listed newest first), SMS templates and crowds by kind, and the audience
 * estimate counted from the site's guests by source.
 */
final class MessageRoutes {
    static void register(Backend b) {
        b.route("api/crm/message/list", c -> {
            boolean readed = c.json.has("readed") && c.json.get("readed").getAsBoolean();
            JsonArray rows = new JsonArray();
            int inverse = 0;
            for (JsonObject m : where(b.table("messages"), "crmUserId", Backend.str(c.json, "crmUserId"))) {
                if (m.get("readed").getAsBoolean() == readed) {
                    rows.add(m);
                } else {
                    inverse++;
                }
            }
            JsonObject page = Backend.page(rows, Backend.num(c.json, "page", 1), 10);
            page.addProperty("inverseTotal", inverse);
            return Backend.ok(page);
        });
        b.route("api/crm/message/readAll", c -> {
            List<JsonObject> mine = where(b.table("messages"), "crmUserId", Backend.str(c.json, "crmUserId"));
            for (JsonObject m : mine) {
                m.addProperty("readed", true);
            }
            return Backend.ok(mine.size());
        });
        b.route("api/crm/message/detail", c -> {
            for (JsonObject m : where(b.table("messages"), "crmUserId", Backend.str(c.json, "crmUserId"))) {
                if (m.get("messageId").getAsString().equals(Backend.str(c.json, "messageId"))) {
                    m.addProperty("readed", true);
                    return Backend.ok(m);
                }
            }
            return Backend.fail("404", "消息不存在");
        });
        b.route("api/noticesms/guestCountByOriginal", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            JsonArray origins = new JsonArray();
            for (String id : String.valueOf(Backend.str(c.json, "custOrigins")).split(",")) {
                if (!id.isEmpty() && !id.equals("null")) {
                    origins.add(id);
                }
            }
            o.addProperty("obj", audience(b, Backend.str(c.json, "siteId"), origins));
            return o;
        });
        b.route("api/noticesms/create", c -> {
            String name = Backend.str(c.json, "activityName");
            List<JsonObject> templates = where(b.table("sms_templates"), "smsId", Backend.str(c.json, "smsId"));
            if (name == null || name.trim().isEmpty()) {
                return Backend.fail("400", "请填写活动名称");
            }
            if (templates.isEmpty()) {
                return Backend.fail("400", "请选择短信模板");
            }
            int count = 0;
            if (Backend.num(c.json, "sendObjType", 2) == 1) {
                JsonArray ids = c.json.has("segmentIds") ? c.json.getAsJsonArray("segmentIds") : new JsonArray();
                for (JsonElement id : ids) {
                    for (JsonObject crowd : where(b.table("sms_crowds"), "crowdId", id.getAsString())) {
                        count += crowd.get("count").getAsInt();
                    }
                }
                if (count == 0) {
                    return Backend.fail("400", "请选择人群");
                }
            } else {
                JsonArray origins = c.json.has("originalIds") ? c.json.getAsJsonArray("originalIds") : new JsonArray();
                count = audience(b, Backend.str(c.json, "siteId"), origins);
            }
            if (c.json.has("phoneNums")) {
                count += c.json.getAsJsonArray("phoneNums").size();
            }
            count = Math.min(count, Backend.num(c.json, "maxCount", Integer.MAX_VALUE));
            JsonArray campaigns = b.table("sms_campaigns");
            JsonObject row = c.json.deepCopy();
            row.addProperty("smsActivityId", Backend.nextId(campaigns, "smsActivityId"));
            row.addProperty("siteid", Backend.str(c.json, "siteId"));
            row.remove("siteId");
            row.addProperty("smsName", templates.get(0).get("name").getAsString());
            row.addProperty("count", count);
            row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            campaigns.add(row);
            return Backend.ok(row.get("smsActivityId"));
        });
        b.route("api/noticesms/list", c -> {
            String keyword = Backend.str(c.json, "keyword");
            List<JsonObject> site = where(b.table("sms_campaigns"), "siteid", Backend.str(c.json, "siteId"));
            JsonArray rows = new JsonArray();
            for (int i = site.size() - 1; i >= 0; i--) {
                if (keyword == null || site.get(i).get("activityName").getAsString().contains(keyword)) {
                    rows.add(site.get(i));
                }
            }
            return Backend.ok(Backend.page(rows, Backend.num(c.json, "page", 1), Backend.num(c.json, "rows", 10)));
        });
        b.route("api/noticesms/template/list", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject t : where(b.table("sms_templates"), "siteid", Backend.str(c.json, "siteId"))) {
                if (t.get("type").getAsInt() == Backend.num(c.json, "type", 0)) {
                    data.add(choice(t.get("smsId").getAsString(), t, null));
                }
            }
            return Backend.ok(list(data));
        });
        b.route("api/noticesms/crowd/list", c -> {
            JsonArray data = new JsonArray();
            for (JsonObject crowd : where(b.table("sms_crowds"), "siteid", Backend.str(c.json, "siteId"))) {
                if (crowd.get("segmentType").getAsString().equals(Backend.str(c.json, "segmentType"))) {
                    data.add(choice(crowd.get("crowdId").getAsString(), crowd, crowd.get("segmentType").getAsString()));
                }
            }
            return Backend.ok(list(data));
        });
    }

    /** Rows whose key holds value (compared as strings). */
    private static List<JsonObject> where(JsonArray rows, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The site's guests of the given sources; every guest of the site when none is given. */
    private static int audience(Backend b, String siteId, JsonArray origins) {
        int n = 0;
        for (JsonObject g : where(b.table("sms_guests"), "siteid", siteId)) {
            n += origins.size() == 0 || origins.contains(g.get("custOrigin")) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject choice(String id, JsonObject row, String segmentType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", row.get("name").getAsString());
        o.addProperty("segmentType", segmentType);
        return o;
    }

    private static JsonObject list(JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("total", data.size());
        o.add("data", data);
        return o;
    }
}

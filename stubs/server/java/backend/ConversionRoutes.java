package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in's conversion-task and crowd paths. Tables: conversion_tasks (taskId, siteId,
 * taskStatus "0" 未投放 .. "3" 已结束, the detail fields), conversion_calls (taskId, customerId,
 * phone, overDial), conversion_sites (siteId, supportAgent), segments (id, siteId, crowdType
 * "2" store / "3" WiFi / "4" ad click, name, count, status) and own_crowds (entityId, siteId,
 * name, count). Lists are newest first.
 */
final class ConversionRoutes {
    static final String[] STATUS = {"未投放", "等待中", "投放中", "已结束"};

    static void register(Backend b) {
        b.route("api/crm/conversion/list", c -> {
            String status = Backend.str(c.json, "taskStatus"), name = Backend.str(c.json, "name");
            JsonArray out = new JsonArray();
            for (JsonObject t : newestFirst(b.table("conversion_tasks"))) {
                if (t.get("siteId").getAsString().equals(Backend.str(c.json, "siteId"))
                        && (status == null || status.equals(Backend.str(t, "taskStatus")))
                        && (name == null || Backend.str(t, "name").contains(name))) {
                    out.add(t);
                }
            }
            return Backend.ok(Backend.page(out, Backend.num(c.json, "page", 1), 10));
        });
        b.route("api/crm/conversion/detail", c -> Backend.ok(task(b, c)));
        b.route("api/crm/conversion/open", c -> {
            JsonObject t = task(b, c);
            if (!"0".equals(Backend.str(t, "taskStatus"))) {
                return Backend.fail("409", "任务已开启");
            }
            setStatus(t, 1);
            return Backend.ok(null);
        });
        b.route("api/crm/conversion/add", c -> {
            JsonObject t = new JsonObject();
            t.addProperty("taskId", Backend.nextId(b.table("conversion_tasks"), "taskId"));
            t.addProperty("createTime", now());
            for (String k : new String[]{"effectiveDevCount", "dupDevCount", "completedDevCount", "successCount"}) {
                t.addProperty(k, "0");
            }
            t.addProperty("convertRate", "0%");
            t.addProperty("taskProgress", "0%");
            t.addProperty("actualDeductions", "0.00");
            t.addProperty("estimatedDeductions", "0.00");
            setStatus(t, 0);
            fill(b, c, t);
            b.table("conversion_tasks").add(t);
            return Backend.ok(null);
        });
        b.route("api/crm/conversion/update", c -> {
            JsonObject t = task(b, c);
            if (!"0".equals(Backend.str(t, "taskStatus"))) {
                return Backend.fail("409", "未投放的任务才可编辑");
            }
            fill(b, c, t);
            return Backend.ok(null);
        });
        // The app treats any body as a deleted task, so a refusal is an HTTP error.
        b.route("api/crm/conversion/delete", c -> {
            JsonObject t = task(b, c);
            if (!"0".equals(Backend.str(t, "taskStatus"))) {
                throw new Backend.HttpError(409, "未投放的任务才可删除");
            }
            b.table("conversion_tasks").remove(t);
            return Backend.ok(null);
        });
        b.route("api/crm/conversion/customers", c -> {
            String taskId = task(b, c).get("taskId").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("conversion_calls")) {
                if (taskId.equals(Backend.str(e.getAsJsonObject(), "taskId"))) {
                    out.add(e);
                }
            }
            return Backend.ok(Backend.page(out, 1, out.size()));
        });
        b.route("api/crm/conversion/supportAgent", c -> {
            JsonObject o = Backend.ok(null);
            o.addProperty("obj", false);
            for (JsonElement e : b.table("conversion_sites")) {
                if (e.getAsJsonObject().get("siteId").getAsString().equals(Backend.str(c.json, "siteId"))) {
                    o.add("obj", e.getAsJsonObject().get("supportAgent"));
                }
            }
            return o;
        });
        b.route("api/segment/list", c -> crowds(b.table("segments"), c, "2"));
        b.route("api/segment/wifi/list", c -> crowds(b.table("segments"), c, "3"));
        b.route("api/segment/click/list", c -> crowds(b.table("segments"), c, "4"));
        b.route("api/segment/own/list", c -> crowds(b.table("own_crowds"), c, null));
        // A new store crowd is still being computed (status true); a new ad-click crowd has not
        // ended (status false); a WiFi crowd counts its MAC addresses.
        b.route("api/segment/add", c -> {
            String type = Backend.str(c.json, "crowdType"), name = Backend.str(c.json, "name");
            if (name == null || name.isEmpty() || !"234".contains(String.valueOf(type))) {
                return Backend.fail("400", "人群名称或类型有误");
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", Backend.nextId(b.table("segments"), "id"));
            s.addProperty("siteId", Backend.str(c.json, "siteId"));
            s.addProperty("crowdType", type);
            s.addProperty("name", name);
            s.addProperty("count", c.json.has("macs") ? c.json.getAsJsonArray("macs").size() : 0);
            s.addProperty("status", "2".equals(type));
            s.addProperty("updateTime", now());
            if (c.json.has("macs")) {
                s.add("macs", c.json.get("macs"));
            }
            b.table("segments").add(s);
            return Backend.ok(null);
        });
    }

    /** {total, rows} of one site's crowds of a type (any type when null), paged by page/rows. */
    static JsonObject crowds(JsonArray table, Backend.Call c, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject s : newestFirst(table)) {
            if (s.get("siteId").getAsString().equals(Backend.str(c.json, "siteId"))
                    && (type == null || type.equals(Backend.str(s, "crowdType")))) {
                out.add(s);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", out.size());
        o.add("rows", Backend.rows(out, Backend.num(c.json, "page", 1), Backend.num(c.json, "rows", 20)));
        return o;
    }

    /** The signed-in user's site's task named by json taskId; 404 when there is none. */
    static JsonObject task(Backend b, Backend.Call c) {
        for (JsonElement e : b.table("conversion_tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("taskId").getAsString().equals(Backend.str(c.json, "taskId"))
                    && t.get("siteId").getAsString().equals(Backend.str(c.user, "siteid"))) {
                return t;
            }
        }
        throw new Backend.HttpError(404, "任务不存在");
    }

    /** Copies the form fields of a create/update into the task, names and counts resolved. */
    static void fill(Backend b, Backend.Call c, JsonObject t) {
        JsonObject j = c.json;
        String type = Backend.str(j, "crowdType");
        t.addProperty("siteId", Backend.str(c.user, "siteid"));
        t.addProperty("name", Backend.str(j, "name"));
        t.addProperty("crowdType", type);
        t.addProperty("crowdTypeName", "2".equals(type) ? "到店人群" : "3".equals(type) ? "WiFi人群" : "4".equals(type) ? "广告人群" : "自有人群");
        t.add("crowdIds", j.getAsJsonArray("crowdIds"));
        int expected = 0;
        for (JsonElement s : "5".equals(type) ? b.table("own_crowds") : b.table("segments")) {
            JsonObject r = s.getAsJsonObject();
            String id = Backend.str(r, "5".equals(type) ? "entityId" : "id");
            if (j.getAsJsonArray("crowdIds").contains(new com.google.gson.JsonPrimitive(id))) {
                expected += r.get("count").getAsInt();
            }
        }
        t.addProperty("expectedGuestCount", String.valueOf(expected));
        // autoCreate (create only) and the id "-1" (edit) both mean the source 自动创建.
        boolean auto = j.has("autoCreate") && j.get("autoCreate").getAsBoolean() || "-1".equals(Backend.str(j, "custOriginId"));
        t.addProperty("custOriginId", auto ? "-1" : Backend.str(j, "custOriginId"));
        t.addProperty("custOrigin", auto ? "自动创建" : name(b, 0, Backend.str(j, "custOriginId")));
        t.addProperty("custTypeId", Backend.str(j, "custTypeId"));
        t.addProperty("custType", name(b, 2, Backend.str(j, "custTypeId")));
        t.addProperty("followStateId", Backend.str(j, "followStateId"));
        t.addProperty("followState", name(b, 1, Backend.str(j, "followStateId")));
        String charger = Backend.str(j, "chargerId");
        t.addProperty("chargerId", charger == null ? "" : charger);
        t.addProperty("charger", charger == null ? "" : name(b, 5, charger));
        t.addProperty("repeatTrans", j.has("repeatTrans") && j.get("repeatTrans").getAsBoolean());
        t.addProperty("upperLimit", j.has("upperLimit") ? j.get("upperLimit").getAsString() : "");
        t.addProperty("updateTime", now());
    }

    /** The name of a classification (0 source, 1 follow state, 2 customer type) or charger (5). */
    static String name(Backend b, int kind, String id) {
        for (JsonElement e : b.table(kind == 5 ? "chargers" : "classifications")) {
            JsonObject r = e.getAsJsonObject();
            if ((kind == 5 || Backend.num(r, "classificationType", -1) == kind) && String.valueOf(id).equals(Backend.str(r, "value"))) {
                return Backend.str(r, "name");
            }
        }
        throw new Backend.HttpError(400, "无效的编号: " + id);
    }

    static void setStatus(JsonObject t, int status) {
        t.addProperty("taskStatus", String.valueOf(status));
        t.addProperty("taskStatusName", STATUS[status]);
        t.addProperty("updateTime", now());
    }

    static java.util.List<JsonObject> newestFirst(JsonArray rows) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : rows) {
            out.add(0, e.getAsJsonObject());
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}

// Stand-in for the patrol app's backend (the real server can't be had): duties, offline plans,
// card reads (with the repeat, time-window, distance and NFC rules), locations and face checks.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.briretix.server.PatrolServer.ApiError;
import com.cn.briretix.server.PatrolServer.Req;
import com.cn.briretix.server.Store.Duty;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import static com.cn.briretix.server.Store.blank;
import static com.cn.briretix.server.Store.dbl;
import static com.cn.briretix.server.Store.str;

final class PatrolApi {
    private final Store s;

    PatrolApi(PatrolServer srv, Store store) {
        this.s = store;
        srv.route("GET", "/api/v2/patrol/todayDuty", true, this::todayDuty);
        srv.route("GET", "/api/v2/patrol", true, this::dutyDetail);
        srv.route("GET", "/api/v2/patrol/offlinePlan", true, this::offlinePlan);
        srv.route("POST", "/api/v2/patrol/card", true, this::card);
        srv.route("POST", "/api/v2/locations", true, this::postLocations);
        srv.route("POST", "/api/v2/employees/faceRecognizer", true, this::face);
    }

    private Object todayDuty(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject plan : s.plans) {
            if (!s.planFor(plan, r.user)) continue;
            for (Duty d : s.duties(plan, LocalDate.now(Store.ZONE))) {
                JSONObject b = s.dutyBean(d, false);
                b.remove("Results");
                out.add(b);
            }
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("DutyBegin")).thenComparing(o -> o.getString("PlanId")));
        return out;
    }

    private Object dutyDetail(Req r) {
        Duty d = s.duty(r.q("id"));
        if (d == null) throw new ApiError(404, "巡检任务不存在");
        if (!s.planFor(d.plan, r.user)) throw new ApiError(403, "无权查看该巡检任务");
        return s.dutyBean(d, true);
    }

    private Object offlinePlan(Req r) {
        int days = r.q("dayCount") == null ? 3 : Math.max(1, Integer.parseInt(r.q("dayCount").trim()));
        LocalDate first = LocalDate.now(Store.ZONE);
        long from = Store.ms(first.atStartOfDay()), to = Store.ms(first.plusDays(days).atStartOfDay()) - 1000;
        JSONObject o = new JSONObject(true);
        o.put("BeginDate", Store.fmt(from));
        o.put("EndDate", Store.fmt(to));
        JSONArray plans = new JSONArray();
        for (JSONObject plan : s.plans) {
            if (!s.planFor(plan, r.user)) continue;
            JSONObject p = new JSONObject(true);
            p.put("Id", plan.getString("Id"));
            p.put("Name", plan.getString("Name"));
            p.put("Station", s.stationBean(s.station(plan.getString("StationId"))));
            JSONObject route = s.route(plan.getString("RouteId"));
            p.put("Route", route == null ? null : s.routeBean(route));
            JSONArray times = new JSONArray();
            long recFrom = Long.MAX_VALUE;
            for (Duty d : s.dutiesBetween(plan, from, to)) {
                JSONObject t = new JSONObject(true);
                t.put("Begin", Store.fmt(d.begin));
                t.put("End", Store.fmt(d.end));
                t.put("LimitBegin", Store.fmt(d.limitBegin));
                t.put("LimitEnd", Store.fmt(d.limitEnd));
                times.add(t);
                recFrom = Math.min(recFrom, d.limitBegin);
            }
            p.put("Times", times);
            JSONArray recs = new JSONArray();
            for (JSONObject rec : s.records) {
                long t = rec.getLongValue("TimeMs");
                if (plan.getString("Id").equals(rec.getString("PlanId")) && t >= recFrom && t <= to) recs.add(s.recordBean(rec));
            }
            p.put("PatrolRecords", recs);
            JSONObject who = s.user(plan.getString("PatrollerId"));
            if (who == null) who = r.user;
            JSONObject patroller = new JSONObject(true);
            patroller.put("Id", who.getString("Id"));
            patroller.put("Name", who.getString("Name"));
            patroller.put("Card", who.getString("Card"));
            p.put("Patroller", patroller);
            plans.add(p);
        }
        o.put("Plans", plans);
        return o;
    }

    /**
     * Stores a batch of card reads (UploadRecordBean, or PatrolRecordBean from the offline queue).
     * The batch is all or nothing; the first rule broken gives the status the app reacts to.
     * A read already stored (same user, card and second) is answered again, not refused.
     */
    private Object card(Req r) {
        JSONArray items = r.arr();
        JSONObject u = r.user;
        JSONObject info = s.info(u.getString("StationId"));
        if (info.getBooleanValue("RequireFaceRecognition")) {
            JSONObject face = null;
            try {
                face = JSON.parseObject(r.header("faceInfo"));
            } catch (Exception ignored) {
            }
            if (face == null || !Store.bool(face, "IsSuccess")) throw new ApiError(4020, "请先完成人脸识别");
        }
        Set<String> scope = s.subtree(u.getString("StationId"));
        List<JSONObject> added = new ArrayList<>(), out = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            String card = str(it, "Card");
            if (blank(card)) card = str(it, "PlaceCard");
            if (blank(card)) throw new ApiError(400, "卡号不能为空");
            card = card.trim();
            String ct = str(it, "CardType");
            int type = blank(ct) ? 0 : Integer.parseInt(ct.trim());
            Long time = Store.parseTime(str(it, "Time"));
            if (time == null) time = System.currentTimeMillis() / 1000 * 1000;
            JSONObject same = null;
            for (JSONObject rec : s.records) {
                if (rec.getString("UserId").equals(u.getString("Id")) && card.equalsIgnoreCase(rec.getString("PlaceCard"))
                        && rec.getLongValue("TimeMs") == time) same = rec;
            }
            if (same != null) {
                out.add(same);
                continue;
            }
            if (info.getBooleanValue("IsForceUseNFC") && r.qb("isSupportNfc") && type != 2) {
                throw new ApiError(4010, "本单位要求使用NFC读卡");
            }
            JSONObject place = s.placeByCard(scope, type, card);
            Double lng = dbl(it, "longitude"), lat = dbl(it, "latitude");
            checkDistance(place, type, lng, lat);
            String planId = str(it, "PlanId");
            List<JSONObject> earlier = new ArrayList<>(s.records);
            earlier.addAll(added);
            if (!blank(planId)) {
                JSONObject plan = s.plan(planId);
                if (plan == null) throw new ApiError(400, "巡检计划不存在");
                Duty d = s.dutyAt(plan, time);
                if (d == null) throw new ApiError(4008, "已超出巡检时段,读卡无效");
                for (JSONObject rec : earlier) {
                    long t = rec.getLongValue("TimeMs");
                    if (planId.equals(rec.getString("PlanId")) && t >= d.limitBegin && t <= d.limitEnd
                            && (place != null ? place.getString("Id").equals(rec.getString("PlaceId")) : card.equalsIgnoreCase(rec.getString("PlaceCard")))) {
                        throw new ApiError(4009, (place == null ? card : place.getString("Name")) + " 本时段已巡检,请勿重复读卡");
                    }
                }
            } else {
                long gap = info.getLongValue("RepeatCardSaveIntervals") * 60000L;
                for (JSONObject rec : earlier) {
                    if (rec.getString("UserId").equals(u.getString("Id")) && card.equalsIgnoreCase(rec.getString("PlaceCard"))
                            && Math.abs(rec.getLongValue("TimeMs") - time) <= gap) {
                        throw new ApiError(4009, "重复读卡,请" + info.getLongValue("RepeatCardSaveIntervals") + "分钟后再试");
                    }
                }
            }
            JSONObject rec = s.newRecord(u, place, card, type, time, planId, str(it, "Device"), lng, lat,
                    (JSONObject) Store.get(it, "LocationStatus"));
            added.add(rec);
            out.add(rec);
        }
        s.records.addAll(added);
        List<JSONObject> beans = new ArrayList<>();
        for (JSONObject rec : out) beans.add(s.recordBean(rec));
        return beans;
    }

    /** Same rule as the app: QR reads always, NFC/BLE reads when the place asks, if it has a limit and a position. */
    private void checkDistance(JSONObject place, int type, Double lng, Double lat) {
        if (place == null) return;
        Double limit = place.getDouble("QrCodeLimitDistance");
        boolean limited = limit != null && limit > 0 && place.getDouble("Longitude") != null && place.getDouble("Latitude") != null;
        boolean applies = type == 3 || (type == 2 && place.getBooleanValue("LimitNfcLocation"))
                || (type == 1 && place.getBooleanValue("LimitBleLocation"));
        if (!limited || !applies) return;
        JSONObject bean = s.placeBean(place, null, 0);
        if (lng == null || lat == null) {
            throw new ApiError(402, "巡检点: " + place.getString("Name") + "\n原因: 无法获取当前手机定位", bean);
        }
        double over = Math.round((Store.distance(lat, lng, place.getDouble("Latitude"), place.getDouble("Longitude")) - limit) * 10.0) / 10.0;
        if (over > 0) {
            throw new ApiError(type == 1 ? 4002 : 403,
                    "巡检点:" + place.getString("Name") + "\n原因: 未在允许的读卡范围内\n距离: " + over + "米", bean);
        }
    }

    private Object postLocations(Req r) {
        for (Object o : r.arr()) {
            JSONObject it = (JSONObject) o;
            Long t = Store.parseTime(str(it, "Time"));
            Double lng = dbl(it, "Longitude"), lat = dbl(it, "Latitude");
            if (lng == null || lat == null) throw new ApiError(400, "缺少经纬度");
            JSONObject l = new JSONObject(true);
            l.put("UserId", r.user.getString("Id"));
            l.put("TimeMs", t == null ? System.currentTimeMillis() : t);
            l.put("Time", Store.fmt(l.getLongValue("TimeMs")));
            l.put("Longitude", lng);
            l.put("Latitude", lat);
            l.put("Speed", dbl(it, "Speed"));
            l.put("LocationProvider", str(it, "LocationProvider"));
            l.put("LocationTrustedLevel", str(it, "LocationTrustedLevel"));
            l.put("LocationAccuracy", dbl(it, "LocationAccuracy"));
            s.locations.add(l);
        }
        // positions are only tracked; no place is checked in by GPS, so no record comes back
        return new JSONArray();
    }

    /** The first photo a user sends is enrolled; later photos must be the same picture. */
    private Object face(Req r) {
        List<Multipart.Part> parts = Multipart.parse(r);
        if (parts.isEmpty() || parts.get(0).data.length == 0) throw new ApiError(400, "缺少人脸照片");
        String hash = Store.sha1(parts.get(0).data), uid = r.user.getString("Id");
        JSONObject o = new JSONObject(true);
        o.put("Time", Store.fmt(System.currentTimeMillis()));
        if (!s.faces.containsKey(uid)) {
            s.faces.put(uid, hash);
            o.put("IsSuccess", true);
            o.put("CompareResult", 1.0);
            o.put("Error", "");
        } else {
            boolean ok = s.faces.get(uid).equals(hash);
            o.put("IsSuccess", ok);
            o.put("CompareResult", ok ? 1.0 : 0.0);
            o.put("Error", ok ? "" : "人脸比对不一致");
        }
        return o;
    }
}

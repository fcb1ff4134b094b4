// Stand-in for the patrol app's backend (the real server can't be had): the in-memory store,
// loaded from stubs/server/patrol-data.json, with the time, scope and bean-building helpers.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY_ID = DateTimeFormatter.BASIC_ISO_DATE;

    final List<JSONObject> stations, departments, users, places, routes, plans, devices, notices, banners,
            records = new ArrayList<>(), locations = new ArrayList<>(), feedback = new ArrayList<>(), repairs = new ArrayList<>();
    final JSONObject carrierTokens, wechatCodes, version;
    /** token -> user id; one user may hold several tokens (one per device). */
    final Map<String, String> tokens = new HashMap<>();
    /** carrier verification token -> phone number it verified. */
    final Map<String, String> verifiedTokens = new HashMap<>();
    /** stored uploads: id -> {Name, ContentType, Data(byte[])}. */
    final Map<String, Object[]> files = new HashMap<>();
    /** user id -> SHA-1 of the enrolled face photo. */
    final Map<String, String> faces = new HashMap<>();
    private long nextId = 100000;

    Store(Path dataFile) throws Exception {
        JSONObject d = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        stations = list(d, "stations");
        departments = list(d, "departments");
        users = list(d, "users");
        places = list(d, "places");
        routes = list(d, "routes");
        plans = list(d, "plans");
        devices = list(d, "devices");
        notices = list(d, "notices");
        banners = list(d, "banners");
        carrierTokens = obj(d, "carrierTokens");
        wechatCodes = obj(d, "wechatCodes");
        version = obj(d, "version");
        for (JSONObject p : places) p.put("Id", p.getString("Id"));
        for (JSONObject r : routes) {
            JSONArray ids = new JSONArray();
            for (Object o : r.getJSONArray("PlaceIds")) ids.add(String.valueOf(o));
            r.put("PlaceIds", ids);
        }
        for (JSONObject n : notices) {
            n.put("Time", fmt(parseTime(n.getString("Time"))));
            if (n.getJSONArray("ReadBy") == null) n.put("ReadBy", new JSONArray());
            if (n.getJSONArray("Attachments") == null) n.put("Attachments", new JSONArray());
        }
        for (JSONObject l : list(d, "locations")) {
            l.put("TimeMs", parseTime(l.getString("Time")));
            l.put("Time", fmt(l.getLongValue("TimeMs")));
            locations.add(l);
        }
        for (JSONObject r : list(d, "records")) {
            JSONObject u = user(r.getString("UserId"));
            JSONObject p = place(r.getString("PlaceId"));
            records.add(newRecord(u, p, cardOf(p, r.getIntValue("CardType")), r.getIntValue("CardType"),
                    parseTime(r.getString("Time")), r.getString("PlanId"), r.getString("Device"),
                    r.getDouble("Longitude"), r.getDouble("Latitude"), null));
        }
    }

    private static List<JSONObject> list(JSONObject d, String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = d.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static JSONObject obj(JSONObject d, String key) {
        JSONObject o = d.getJSONObject(key);
        if (o == null) o = new JSONObject();
        o.remove("_comment");
        return o;
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---------------------------------------------------------------- generic helpers

    /** Reads a key of a request object the way fastjson would match it: case and '_' ignored. */
    static Object get(JSONObject o, String key) {
        if (o == null) return null;
        if (o.containsKey(key)) return o.get(key);
        String want = key.replace("_", "");
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (e.getKey().replace("_", "").equalsIgnoreCase(want)) return e.getValue();
        }
        return null;
    }

    static String str(JSONObject o, String key) {
        Object v = get(o, key);
        return v == null ? null : String.valueOf(v);
    }

    static Double dbl(JSONObject o, String key) {
        Object v = get(o, key);
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String && !((String) v).trim().isEmpty()) return Double.valueOf(((String) v).trim());
        return null;
    }

    static boolean bool(JSONObject o, String key) {
        Object v = get(o, key);
        return v instanceof Boolean ? (Boolean) v : v != null && "true".equalsIgnoreCase(String.valueOf(v));
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String sha1(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String fmt(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(FMT);
    }

    static long ms(LocalDateTime t) {
        return t.atZone(ZONE).toInstant().toEpochMilli();
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)?\\s+(\\d{1,2}:\\d{2}(:\\d{2})?)");

    /**
     * Parses the time forms the app sends ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
     * ISO with a T, epoch ms) and the data file's "today-1 09:15". Returns null when it can't.
     */
    static Long parseTime(String s) {
        if (blank(s)) return null;
        s = s.trim();
        Matcher m = RELATIVE.matcher(s);
        if (m.matches()) {
            LocalDate d = LocalDate.now(ZONE).plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
            return ms(d.atTime(LocalTime.parse(m.group(2).length() == 4 ? "0" + m.group(2) : m.group(2))));
        }
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        String t = s.replace('T', ' ').replace('/', '-');
        int dot = t.indexOf('.');
        if (dot > 0) t = t.substring(0, dot);
        if (t.endsWith("Z")) t = t.substring(0, t.length() - 1);
        try {
            if (t.length() == 10) return ms(LocalDate.parse(t).atStartOfDay());
            if (t.length() == 16) t = t + ":00";
            return ms(LocalDateTime.parse(t, FMT));
        } catch (Exception e) {
            return null;
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---------------------------------------------------------------- lookups

    private static JSONObject find(List<JSONObject> l, String key, String value) {
        if (value == null) return null;
        for (JSONObject o : l) if (value.equals(o.getString(key))) return o;
        return null;
    }

    JSONObject station(String id) { return find(stations, "StationId", id); }
    JSONObject user(String id) { return find(users, "Id", id); }
    JSONObject place(String id) { return find(places, "Id", id); }
    JSONObject route(String id) { return find(routes, "Id", id); }
    JSONObject plan(String id) { return find(plans, "Id", id); }
    JSONObject notice(String id) { return find(notices, "Id", id); }
    JSONObject record(String id) { return find(records, "Id", id); }
    JSONObject department(String id) { return find(departments, "Id", id); }
    JSONObject repair(String id) { return find(repairs, "Id", id); }

    JSONObject stationByCode(String code) {
        for (JSONObject s : stations) if (s.getString("Code").equalsIgnoreCase(code == null ? "" : code.trim())) return s;
        return null;
    }

    JSONObject info(String stationId) {
        JSONObject s = station(stationId);
        JSONObject i = s == null ? null : s.getJSONObject("Info");
        return i == null ? new JSONObject() : i;
    }

    /** The station and every station below it. */
    Set<String> subtree(String stationId) {
        Set<String> out = new LinkedHashSet<>();
        if (station(stationId) == null) return out;
        out.add(stationId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject s : stations) {
                if (out.contains(s.getString("ParentStationId")) && out.add(s.getString("StationId"))) grew = true;
            }
        }
        return out;
    }

    int level(JSONObject s) {
        int l = 1;
        while (s != null && s.getString("ParentStationId") != null && (s = station(s.getString("ParentStationId"))) != null) l++;
        return l;
    }

    static boolean isManager(JSONObject u) {
        return "9".equals(u.getString("UserType")) || "10".equals(u.getString("UserType"));
    }

    boolean planFor(JSONObject plan, JSONObject u) {
        if (!subtree(u.getString("StationId")).contains(plan.getString("StationId"))) return false;
        if (isManager(u)) return true;
        if (plan.getString("PatrollerId") != null) return plan.getString("PatrollerId").equals(u.getString("Id"));
        if (plan.getString("DepartmentId") != null) return plan.getString("DepartmentId").equals(u.getString("DepartmentId"));
        return true;
    }

    List<JSONObject> routePlaces(JSONObject route) {
        List<JSONObject> out = new ArrayList<>();
        if (route != null) for (Object id : route.getJSONArray("PlaceIds")) {
            JSONObject p = place(String.valueOf(id));
            if (p != null) out.add(p);
        }
        return out;
    }

    static String cardOf(JSONObject p, int cardType) {
        if (p == null) return null;
        switch (cardType) {
            case 0: return p.getString("RfidCard");
            case 1: return p.getString("BleCard");
            case 2: return p.getString("NfcCard");
            case 3: return p.getString("QRCode");
            default: return null;
        }
    }

    /** The place of the given stations whose card of this type is the card read (case ignored). */
    JSONObject placeByCard(Set<String> scope, int cardType, String card) {
        for (JSONObject p : places) {
            String c = cardOf(p, cardType);
            if (scope.contains(p.getString("StationId")) && !blank(c) && c.equalsIgnoreCase(card.trim())) return p;
        }
        return null;
    }

    /** A card number may be bound to one place only. Returns the other place using it, if any. */
    JSONObject cardOwner(String card, String exceptPlaceId) {
        if (blank(card)) return null;
        for (JSONObject p : places) {
            if (p.getString("Id").equals(exceptPlaceId)) continue;
            for (int t = 0; t <= 3; t++) if (card.trim().equalsIgnoreCase(cardOf(p, t))) return p;
        }
        return null;
    }

    // ---------------------------------------------------------------- duties (plan x time window x day)

    static final class Duty {
        JSONObject plan;
        LocalDate day;
        int index;
        long begin, end, limitBegin, limitEnd;

        String id() { return plan.getString("Id") + "_" + day.format(DAY_ID) + "_" + index; }
    }

    private static LocalDateTime at(LocalDate d, String hhmm) {
        if ("24:00".equals(hhmm)) return d.plusDays(1).atStartOfDay();
        return d.atTime(LocalTime.parse(hhmm.length() == 4 ? "0" + hhmm : hhmm));
    }

    /** The plan's time windows on one day; a window whose end is not after its begin ends the next day. */
    List<Duty> duties(JSONObject plan, LocalDate day) {
        List<Duty> out = new ArrayList<>();
        JSONArray times = plan.getJSONArray("Times");
        for (int i = 0; times != null && i < times.size(); i++) {
            JSONObject t = times.getJSONObject(i);
            LocalDateTime b = at(day, t.getString("Begin")), e = at(day, t.getString("End"));
            if (!e.isAfter(b)) e = e.plusDays(1);
            Duty d = new Duty();
            d.plan = plan;
            d.day = day;
            d.index = i;
            d.begin = ms(b);
            d.end = ms(e);
            d.limitBegin = d.begin - t.getLongValue("Before") * 60000L;
            d.limitEnd = d.end + t.getLongValue("After") * 60000L;
            out.add(d);
        }
        return out;
    }

    Duty duty(String id) {
        String[] p = id == null ? new String[0] : id.split("_");
        if (p.length != 3) return null;
        JSONObject plan = plan(p[0]);
        if (plan == null) return null;
        try {
            for (Duty d : duties(plan, LocalDate.parse(p[1], DAY_ID))) if (d.index == Integer.parseInt(p[2])) return d;
        } catch (Exception ignored) {
        }
        return null;
    }

    /** The duty of the plan that a read at time t belongs to: its duty window first, then its limit window. */
    Duty dutyAt(JSONObject plan, long t) {
        List<Duty> all = new ArrayList<>(duties(plan, day(t).minusDays(1)));
        all.addAll(duties(plan, day(t)));
        for (Duty d : all) if (t >= d.begin && t <= d.end) return d;
        for (Duty d : all) if (t >= d.limitBegin && t <= d.limitEnd) return d;
        return null;
    }

    /** Duties of the plan that begin inside [from, to]. */
    List<Duty> dutiesBetween(JSONObject plan, long from, long to) {
        List<Duty> out = new ArrayList<>();
        for (LocalDate d = day(from).minusDays(1); !d.isAfter(day(to)); d = d.plusDays(1)) {
            for (Duty x : duties(plan, d)) if (x.begin >= from && x.begin <= to) out.add(x);
        }
        return out;
    }

    List<JSONObject> dutyRecords(Duty d) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : records) {
            long t = r.getLongValue("TimeMs");
            if (d.plan.getString("Id").equals(r.getString("PlanId")) && t >= d.limitBegin && t <= d.limitEnd) out.add(r);
        }
        return out;
    }

    /** 1 on time, 2 early (limit begin .. duty begin), 3 late (duty end .. limit end), 0 not patrolled. */
    static int patrolState(Duty d, List<JSONObject> placeRecords) {
        int state = 0;
        for (JSONObject r : placeRecords) {
            long t = r.getLongValue("TimeMs");
            if (t >= d.begin && t <= d.end) return 1;
            if (t >= d.limitBegin && t < d.begin) state = 2;
            else if (t > d.end && t <= d.limitEnd && state == 0) state = 3;
        }
        return state;
    }

    static String stateText(int s) {
        return new String[]{"未巡检", "正常", "提前", "超时"}[s];
    }

    // ---------------------------------------------------------------- records

    JSONObject newRecord(JSONObject u, JSONObject place, String card, int cardType, long time, String planId,
                         String device, Double lng, Double lat, JSONObject locationStatus) {
        JSONObject plan = plan(planId);
        JSONObject route = plan != null ? route(plan.getString("RouteId")) : null;
        if (route == null && place != null) {
            for (JSONObject r : routes) if (r.getJSONArray("PlaceIds").contains(place.getString("Id"))) { route = r; break; }
        }
        JSONObject st = station(place != null ? place.getString("StationId") : u.getString("StationId"));
        JSONObject r = new JSONObject(true);
        r.put("Id", newId());
        r.put("Time", fmt(time));
        r.put("TimeMs", time);
        r.put("CardType", cardType);
        r.put("PlaceCard", card);
        r.put("PlaceId", place == null ? null : place.getString("Id"));
        r.put("PlaceName", place == null ? "未知地点" : place.getString("Name"));
        r.put("UserId", u.getString("Id"));
        r.put("PatrollerName", u.getString("Name"));
        r.put("StationId", st.getString("StationId"));
        r.put("StationName", st.getString("Name"));
        r.put("RouteId", route == null ? null : route.getString("Id"));
        r.put("RouteName", route == null ? null : route.getString("Name"));
        r.put("PlanId", blank(planId) ? "" : planId);
        r.put("Device", device);
        r.put("Longitude", lng);
        r.put("Latitude", lat);
        r.put("LocationStatus", locationStatus);
        r.put("RepairState", 0);
        r.put("Attachments", new JSONArray());
        JSONArray checks = new JSONArray();
        JSONArray items = place == null ? null : place.getJSONArray("CheckItems");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject c = items.getJSONObject(i).clone();
            c.put("Id", newId());
            c.put("Text", "");
            c.put("IsTrue", null);
            c.put("Attachment", null);
            checks.add(c);
        }
        r.put("CheckResults", checks);
        return r;
    }

    boolean editable(JSONObject rec, JSONObject u) {
        long hours = info(rec.getString("StationId")).containsKey("EditTimeoutHours")
                ? info(rec.getString("StationId")).getLongValue("EditTimeoutHours") : 24;
        boolean owner = Objects.equals(rec.getString("UserId"), u.getString("Id")) || isManager(u);
        return owner && System.currentTimeMillis() - rec.getLongValue("TimeMs") <= hours * 3600_000L;
    }

    // ---------------------------------------------------------------- beans as the app reads them

    JSONObject stationBean(JSONObject s) {
        if (s == null) return null;
        JSONObject o = new JSONObject(true);
        String id = s.getString("StationId");
        o.put("StationId", id);
        o.put("Code", s.getString("Code"));
        o.put("Name", s.getString("Name"));
        o.put("ParentStationId", s.getString("ParentStationId"));
        o.put("Level", level(s));
        int max = 1;
        for (JSONObject any : stations) max = Math.max(max, level(any));
        o.put("MaxLevel", max);
        o.put("IsFinalStation", subtree(id).size() == 1);
        o.put("PatrolDetailType", s.getIntValue("PatrolDetailType"));
        o.put("NotLimitAtFinalStation", s.getBooleanValue("NotLimitAtFinalStation"));
        return o;
    }

    /** Station as stored with the user: StationBean fields plus StationInfo as a JSON string. */
    JSONObject userStation(JSONObject s) {
        JSONObject o = stationBean(s);
        o.put("StationInfo", JSON.toJSONString(info(s.getString("StationId"))));
        return o;
    }

    JSONObject userRef(JSONObject u) {
        if (u == null) return null;
        JSONObject o = new JSONObject(true);
        o.put("Id", u.getString("Id"));
        o.put("Name", u.getString("Name"));
        o.put("Username", u.getString("Username"));
        o.put("UserType", u.getString("UserType"));
        o.put("Telephone", u.getString("Telephone"));
        o.put("StationId", u.getString("StationId"));
        return o;
    }

    JSONObject userBean(JSONObject u, String token) {
        JSONObject s = station(u.getString("StationId"));
        JSONObject o = userRef(u);
        o.put("Token", token);
        o.put("UserCode", s.getString("Code"));
        o.put("Card", u.getString("Card"));
        o.put("Station", userStation(s));
        o.put("IsWechatBind", !blank(u.getString("WechatOpenId")));
        o.put("WechatNickname", u.getString("WechatNickname"));
        JSONObject dep = department(u.getString("DepartmentId"));
        o.put("DepartmentId", u.getString("DepartmentId"));
        o.put("DepartmentName", dep == null ? null : dep.getString("Name"));
        return o;
    }

    static int primaryCardType(JSONObject p) {
        if (!blank(p.getString("NfcCard"))) return 2;
        if (!blank(p.getString("BleCard"))) return 1;
        if (!blank(p.getString("QRCode"))) return 3;
        return 0;
    }

    JSONObject placeBean(JSONObject p, String routeId, int order) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"Id", "Name", "Note", "NfcCard", "BleCard", "QRCode", "RfidCard", "Longitude", "Latitude",
                "QrCodeLimitDistance", "LimitBleLocation", "LimitNfcLocation"}) o.put(k, p.get(k));
        o.put("RouteId", routeId);
        o.put("Order", order);
        o.put("CardType", primaryCardType(p));
        o.put("Card", cardOf(p, primaryCardType(p)));
        JSONObject s = station(p.getString("StationId"));
        o.put("StationId", p.getString("StationId"));
        o.put("StationName", s == null ? null : s.getString("Name"));
        o.put("Station", stationBean(s));
        return o;
    }

    JSONObject routeBean(JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("Id", r.getString("Id"));
        o.put("Name", r.getString("Name"));
        JSONArray ps = new JSONArray();
        List<JSONObject> rp = routePlaces(r);
        for (int i = 0; i < rp.size(); i++) ps.add(placeBean(rp.get(i), r.getString("Id"), i + 1));
        o.put("Places", ps);
        o.put("Station", stationBean(station(r.getString("StationId"))));
        return o;
    }

    JSONObject recordBean(JSONObject r) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"Id", "Time", "CardType", "PlaceCard", "PlaceId", "PlaceName", "PatrollerName", "StationId",
                "StationName", "RouteId", "RouteName", "PlanId", "Device", "Longitude", "Latitude", "RepairState"}) o.put(k, r.get(k));
        o.put("PatrollerId", r.getString("UserId"));
        o.put("AttachmentCount", r.getJSONArray("Attachments").size());
        return o;
    }

    JSONObject dutyBean(Duty d, boolean detail) {
        JSONObject plan = d.plan, route = route(plan.getString("RouteId")), st = station(plan.getString("StationId"));
        JSONObject patroller = user(plan.getString("PatrollerId")), dep = department(plan.getString("DepartmentId"));
        JSONObject o = new JSONObject(true);
        o.put("Id", d.id());
        o.put("PlanId", plan.getString("Id"));
        o.put("PlanName", plan.getString("Name"));
        o.put("DutyBegin", fmt(d.begin));
        o.put("DutyEnd", fmt(d.end));
        o.put("LimitBegin", fmt(d.limitBegin));
        o.put("LimitEnd", fmt(d.limitEnd));
        o.put("PatrollerId", patroller == null ? null : patroller.getString("Id"));
        o.put("PatrollerName", patroller == null ? (dep == null ? null : dep.getString("Name")) : patroller.getString("Name"));
        o.put("PatrollerCard", patroller == null ? null : patroller.getString("Card"));
        o.put("DepartmentId", dep == null ? null : dep.getString("Id"));
        o.put("DepartmentName", dep == null ? null : dep.getString("Name"));
        o.put("StationId", st.getString("StationId"));
        o.put("StationName", st.getString("Name"));
        o.put("RouteId", route == null ? null : route.getString("Id"));
        o.put("RouteName", route == null ? null : route.getString("Name"));
        List<JSONObject> recs = dutyRecords(d);
        JSONArray results = new JSONArray();
        int done = 0;
        for (JSONObject p : routePlaces(route)) {
            List<JSONObject> pr = new ArrayList<>();
            for (JSONObject r : recs) if (p.getString("Id").equals(r.getString("PlaceId"))) pr.add(r);
            int state = patrolState(d, pr);
            if (state != 0) done++;
            JSONObject res = new JSONObject(true);
            res.put("Id", d.id() + "_" + p.getString("Id"));
            res.put("PlaceId", p.getString("Id"));
            res.put("PlaceName", p.getString("Name"));
            res.put("IsPatroled", state != 0);
            res.put("PatrolState", state);
            res.put("PatrolStateText", stateText(state));
            res.put("DutyBegin", fmt(d.begin));
            res.put("DutyEnd", fmt(d.end));
            res.put("LimitBegin", fmt(d.limitBegin));
            res.put("LimitEnd", fmt(d.limitEnd));
            res.put("PatrolTime", pr.isEmpty() ? null : pr.get(0).getString("Time"));
            res.put("PatrollerName", pr.isEmpty() ? null : pr.get(0).getString("PatrollerName"));
            res.put("IsSpecialTime", false);
            res.put("SpecialTimeText", "");
            JSONArray prb = new JSONArray();
            for (JSONObject r : pr) prb.add(recordBean(r));
            res.put("PatrolRecords", prb);
            results.add(res);
        }
        o.put("TotalCount", results.size());
        o.put("PatroledCount", done);
        if (detail) {
            o.put("Route", route == null ? null : routeBean(route));
            o.put("PatrolResults", results);
        } else {
            o.put("Results", results);
        }
        return o;
    }
}

// Stand-in for the patrol app's backend (the real server can't be had): notices, banners, places,
// routes, stations, filter tree, employees, devices, locations, feedback, static pages and files.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.briretix.server.PatrolServer.ApiError;
import com.cn.briretix.server.PatrolServer.Raw;
import com.cn.briretix.server.PatrolServer.Req;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.cn.briretix.server.Store.blank;
import static com.cn.briretix.server.Store.dbl;
import static com.cn.briretix.server.Store.str;

final class InfoApi {
    private final Store s;

    InfoApi(PatrolServer srv, Store store) {
        this.s = store;
        srv.route("GET", "/api/v2/notices", true, this::notices);
        srv.route("GET", "/api/v2/notices/latest", true, this::latestNotice);
        srv.route("GET", "/api/v2/notices/detail", true, r -> noticeDetail(visibleNotice(r, r.q("id")), r.user));
        srv.route("GET", "/api/v2/notices/read", true, r -> {
            JSONArray readBy = visibleNotice(r, r.q("id")).getJSONArray("ReadBy");
            if (!readBy.contains(r.user.getString("Id"))) readBy.add(r.user.getString("Id"));
            return null;
        });
        srv.route("GET", "/api/v2/notices/unreadCount", true, r -> {
            int n = 0;
            for (JSONObject x : visibleNotices(r.user)) if (!x.getJSONArray("ReadBy").contains(r.user.getString("Id"))) n++;
            return n;
        });
        srv.route("GET", "/api/v2/notices/top", true, r -> {
            managedNotice(r, r.q("id")).put("IsTop", r.qb("isTop"));
            return null;
        });
        srv.route("POST", "/api/v2/notices", true, r -> saveNotice(r, true));
        srv.route("PUT", "/api/v2/notices", true, r -> saveNotice(r, false));
        srv.route("DELETE", "/api/v2/notices", true, r -> {
            s.notices.remove(managedNotice(r, r.q("id")));
            return null;
        });
        srv.route("POST", "/api/v2/notices/attachments", true, this::postNoticeAttachments);
        srv.route("DELETE", "/api/v2/notices/attachments", true, this::deleteNoticeAttachments);
        srv.route("GET", "/api/v2/banner", true, this::banners);
        srv.route("GET", "/api/v2/places", true, this::places);
        srv.route("POST", "/api/v2/places/single", true, r -> savePlace(r, true));
        srv.route("PUT", "/api/v2/places", true, r -> savePlace(r, false));
        srv.route("DELETE", "/api/v2/places", true, this::deletePlace);
        srv.route("GET", "/api/v2/routes", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            Set<String> scope = scope(r);
            for (JSONObject route : s.routes) if (scope.contains(route.getString("StationId"))) out.add(s.routeBean(route));
            return out;
        });
        srv.route("GET", "/api/v2/stations/flat", true, r -> {
            List<JSONObject> out = new ArrayList<>();
            for (String id : s.subtree(r.user.getString("StationId"))) out.add(s.stationBean(s.station(id)));
            return out;
        });
        srv.route("GET", "/api/v2/filter", true, r -> filterNode(r.user.getString("StationId")));
        srv.route("GET", "/api/v2/employees", true, this::employees);
        srv.route("GET", "/api/v2/devices", true, this::devices);
        srv.route("GET", "/api/v2/locations/latest", true, this::latestLocations);
        srv.route("GET", "/api/v2/locations/counts", true, this::locationCounts);
        srv.route("GET", "/api/v2/locations/user", true, this::userLocations);
        srv.route("POST", "/api/v2/feedback", true, this::feedback);
        srv.route("GET", "/api/v2/appDataManage/page", true, r -> {
            JSONObject o = new JSONObject(true);
            o.put("Url", r.base() + "/api/v2/static/dataManage?stationId=" + r.user.getString("StationId"));
            return o;
        });
        srv.route("GET", "/api/v2/static", false, this::staticPage);
        srv.route("GET", "/api/v2/files/", false, r -> {
            String[] p = r.path.substring("/api/v2/files/".length()).split("/");
            Object[] f = s.files.get(p[0]);
            if (f == null) throw new ApiError(404, "文件不存在");
            return new Raw((String) f[1], (byte[]) f[2]);
        });
    }

    private Set<String> scope(Req r) {
        Set<String> mine = s.subtree(r.user.getString("StationId"));
        String sid = r.q("stationId");
        if (sid == null) return mine;
        if (!mine.contains(sid)) throw new ApiError(403, "无权查看该站点的数据");
        return s.subtree(sid);
    }

    private static void requireManager(Req r) {
        if (!Store.isManager(r.user)) throw new ApiError(403, "只有管理人员可以进行此操作");
    }

    // ---------------------------------------------------------------- notices

    private List<JSONObject> visibleNotices(JSONObject u) {
        Set<String> scope = s.subtree(u.getString("StationId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : s.notices) if (scope.contains(n.getString("StationId"))) out.add(n);
        return out;
    }

    private JSONObject visibleNotice(Req r, String id) {
        JSONObject n = s.notice(id);
        if (n == null || !visibleNotices(r.user).contains(n)) throw new ApiError(404, "公告不存在");
        return n;
    }

    private JSONObject managedNotice(Req r, String id) {
        requireManager(r);
        return visibleNotice(r, id);
    }

    private JSONObject noticeBean(JSONObject n, JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("Id", n.getString("Id"));
        o.put("Title", n.getString("Title"));
        o.put("Station", s.stationBean(s.station(n.getString("StationId"))));
        o.put("Unread", !n.getJSONArray("ReadBy").contains(u.getString("Id")));
        JSONObject pub = s.user(n.getString("PublisherId"));
        o.put("Publisher", pub == null ? null : pub.getString("Name"));
        o.put("Time", n.getString("Time"));
        o.put("IsTop", n.getBooleanValue("IsTop"));
        return o;
    }

    private JSONObject noticeDetail(JSONObject n, JSONObject u) {
        JSONObject o = noticeBean(n, u);
        o.put("Readed", !o.getBooleanValue("Unread"));
        o.remove("Unread");
        o.put("Content", n.getString("Content"));
        o.put("Attachments", n.getJSONArray("Attachments"));
        return o;
    }

    private static final Comparator<JSONObject> NEWEST_TOP_FIRST = Comparator
            .comparing((JSONObject n) -> !n.getBooleanValue("IsTop")).thenComparing(n -> n.getString("Time"), Comparator.reverseOrder());

    private Object notices(Req r) {
        Set<String> scope = scope(r);
        Long b = Store.parseTime(r.q("begin")), e = Store.parseTime(r.q("end"));
        if (e != null && r.q("end").trim().length() == 10) e += 86_399_000L;
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject n : s.notices) {
            long t = Store.parseTime(n.getString("Time"));
            if (scope.contains(n.getString("StationId")) && (b == null || t >= b) && (e == null || t <= e)) hits.add(n);
        }
        hits.sort(NEWEST_TOP_FIRST);
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject n : hits) {
            JSONObject g = groups.computeIfAbsent(n.getString("StationId"), k -> {
                JSONObject o = new JSONObject(true);
                o.put("Station", s.station(k).getString("Name"));
                o.put("Contents", new JSONArray());
                return o;
            });
            g.getJSONArray("Contents").add(noticeBean(n, r.user));
        }
        return new ArrayList<>(groups.values());
    }

    private Object latestNotice(Req r) {
        List<JSONObject> all = visibleNotices(r.user);
        all.sort(Comparator.comparing((JSONObject n) -> n.getString("Time")).reversed());
        return all.isEmpty() ? null : noticeBean(all.get(0), r.user);
    }

    private Object saveNotice(Req r, boolean create) {
        requireManager(r);
        JSONObject b = r.obj();
        String title = str(b, "Title"), content = str(b, "Content");
        if (blank(title)) throw new ApiError(400, "标题不能为空");
        JSONObject n;
        if (create) {
            String sid = blank(str(b, "StationId")) ? r.user.getString("StationId") : str(b, "StationId");
            if (!s.subtree(r.user.getString("StationId")).contains(sid)) throw new ApiError(403, "无权向该站点发布公告");
            n = new JSONObject(true);
            n.put("Id", s.newId());
            n.put("StationId", sid);
            n.put("ReadBy", new JSONArray());
            n.put("Attachments", new JSONArray());
            n.put("IsTop", false);
            s.notices.add(n);
        } else {
            n = visibleNotice(r, str(b, "Id"));
        }
        n.put("Title", title);
        n.put("Content", content);
        n.put("PublisherId", r.user.getString("Id"));
        n.put("Time", Store.fmt(System.currentTimeMillis()));
        n.put("ReadBy", new JSONArray());
        n.getJSONArray("ReadBy").add(r.user.getString("Id"));
        return noticeDetail(n, r.user);
    }

    private Object postNoticeAttachments(Req r) {
        JSONObject n = managedNotice(r, r.q("noticeId"));
        for (Multipart.Part p : Multipart.parse(r)) n.getJSONArray("Attachments").add(Multipart.store(s, r, p, null));
        return n.getJSONArray("Attachments");
    }

    private Object deleteNoticeAttachments(Req r) {
        JSONObject n = managedNotice(r, r.q("noticeId"));
        List<String> ids = r.qs("attId");
        if (ids.isEmpty()) throw new ApiError(400, "缺少附件编号");
        n.getJSONArray("Attachments").removeIf(a -> ids.contains(((JSONObject) a).getString("Id")));
        return n.getJSONArray("Attachments");
    }

    private Object banners(Req r) {
        Set<String> mine = s.subtree(r.user.getString("StationId"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.banners) {
            // a banner for a station shows to that station's users and those above it
            String sid = b.getString("StationId");
            if (sid != null && !mine.contains(sid) && !s.subtree(sid).contains(r.user.getString("StationId"))) continue;
            JSONObject o = b.clone();
            for (String k : new String[]{"Url", "LinkUrl"}) {
                String v = o.getString(k);
                if (v != null && v.startsWith("/")) o.put(k, r.base() + v);
            }
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- places

    private Object places(Req r) {
        Set<String> scope = scope(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.places) {
            if (!scope.contains(p.getString("StationId"))) continue;
            String routeId = null;
            int order = 0;
            for (JSONObject route : s.routes) {
                int i = route.getJSONArray("PlaceIds").indexOf(p.getString("Id"));
                if (i >= 0) {
                    routeId = route.getString("Id");
                    order = i + 1;
                    break;
                }
            }
            out.add(s.placeBean(p, routeId, order));
        }
        return out;
    }

    private Object savePlace(Req r, boolean create) {
        requireManager(r);
        JSONObject b = r.obj();
        JSONObject p;
        if (create) {
            p = new JSONObject(true);
            p.put("Id", s.newId());
        } else {
            p = s.place(str(b, "Id"));
            if (p == null || !s.subtree(r.user.getString("StationId")).contains(p.getString("StationId"))) throw new ApiError(404, "巡检点不存在");
        }
        String sid = blank(str(b, "StationId")) ? (create ? r.user.getString("StationId") : p.getString("StationId")) : str(b, "StationId");
        if (!s.subtree(r.user.getString("StationId")).contains(sid)) throw new ApiError(403, "无权管理该站点的巡检点");
        if (blank(str(b, "Name"))) throw new ApiError(400, "巡检点名称不能为空");
        for (String k : new String[]{"NfcCard", "BleCard", "QRCode", "RfidCard"}) {
            JSONObject other = s.cardOwner(str(b, k), p.getString("Id"));
            if (other != null) throw new ApiError(400, "卡号 " + str(b, k) + " 已绑定到巡检点 " + other.getString("Name"));
        }
        p.put("StationId", sid);
        p.put("Name", str(b, "Name").trim());
        p.put("Note", str(b, "Note"));
        for (String k : new String[]{"NfcCard", "BleCard", "QRCode", "RfidCard"}) p.put(k, blank(str(b, k)) ? "" : str(b, k).trim());
        p.put("Longitude", dbl(b, "Longitude"));
        p.put("Latitude", dbl(b, "Latitude"));
        p.put("QrCodeLimitDistance", dbl(b, "QrCodeLimitDistance"));
        p.put("LimitBleLocation", Store.bool(b, "LimitBleLocation"));
        p.put("LimitNfcLocation", Store.bool(b, "LimitNfcLocation"));
        if (create) s.places.add(p);
        return null;
    }

    private Object deletePlace(Req r) {
        requireManager(r);
        JSONObject p = s.place(r.q("placeId"));
        if (p == null || !s.subtree(r.user.getString("StationId")).contains(p.getString("StationId"))) throw new ApiError(404, "巡检点不存在");
        s.places.remove(p);
        for (JSONObject route : s.routes) route.getJSONArray("PlaceIds").remove(p.getString("Id"));
        return null;
    }

    // ---------------------------------------------------------------- stations, people, devices

    private JSONObject filterNode(String stationId) {
        JSONObject o = s.stationBean(s.station(stationId));
        JSONArray users = new JSONArray(), routes = new JSONArray(), children = new JSONArray();
        for (JSONObject u : s.users) if (stationId.equals(u.getString("StationId"))) users.add(idName(u.getString("Id"), u.getString("Name")));
        for (JSONObject r : s.routes) if (stationId.equals(r.getString("StationId"))) routes.add(idName(r.getString("Id"), r.getString("Name")));
        for (JSONObject c : s.stations) if (stationId.equals(c.getString("ParentStationId"))) children.add(filterNode(c.getString("StationId")));
        o.put("Users", users);
        o.put("Routes", routes);
        o.put("ChildStations", children);
        return o;
    }

    private static JSONObject idName(String id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("Id", id);
        o.put("Name", name);
        return o;
    }

    private Object employees(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (String sid : scope(r)) {
            JSONObject st = s.station(sid);
            JSONArray list = new JSONArray();
            for (JSONObject u : s.users) {
                if (!sid.equals(u.getString("StationId"))) continue;
                JSONObject e = s.userRef(u);
                for (String k : new String[]{"Card", "Gender", "Province", "City", "Email", "Address"}) e.put(k, u.getString(k));
                e.put("Company", st.getString("Name"));
                e.put("Station", s.stationBean(st));
                e.put("Department", s.department(u.getString("DepartmentId")));
                list.add(e);
            }
            if (list.isEmpty()) continue;
            JSONObject g = new JSONObject(true);
            g.put("Station", st.getString("Name"));
            g.put("Contents", list);
            out.add(g);
        }
        return out;
    }

    /** HitRecordCount counts today's reads made with the device; HitTooMuch when above its limit. */
    private Object devices(Req r) {
        Set<String> scope = scope(r);
        long dayStart = Store.ms(java.time.LocalDate.now(Store.ZONE).atStartOfDay());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : s.devices) {
            if (!scope.contains(d.getString("StationId"))) continue;
            int hits = 0;
            for (JSONObject rec : s.records) {
                if (d.getString("DeviceId").equals(rec.getString("Device")) && rec.getLongValue("TimeMs") >= dayStart) hits++;
            }
            JSONObject o = new JSONObject(true);
            o.put("DeviceId", d.getString("DeviceId"));
            o.put("Desc", d.getString("Desc"));
            o.put("Battery", d.getIntValue("Battery"));
            o.put("HitRecordCount", hits);
            o.put("HitTooMuch", d.containsKey("HitLimit") && hits > d.getIntValue("HitLimit"));
            o.put("Station", s.stationBean(s.station(d.getString("StationId"))));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- locations

    private JSONObject locationBean(JSONObject l) {
        JSONObject u = s.user(l.getString("UserId"));
        JSONObject o = new JSONObject(true);
        o.put("User", s.userRef(u));
        o.put("Name", u == null ? null : u.getString("Name"));
        o.put("Time", l.getString("Time"));
        o.put("Longitude", l.getDouble("Longitude"));
        o.put("Latitude", l.getDouble("Latitude"));
        return o;
    }

    private boolean userIn(Set<String> scope, String userId) {
        JSONObject u = s.user(userId);
        return u != null && scope.contains(u.getString("StationId"));
    }

    private Object latestLocations(Req r) {
        Set<String> scope = scope(r);
        Map<String, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject l : s.locations) {
            JSONObject cur = latest.get(l.getString("UserId"));
            if (userIn(scope, l.getString("UserId")) && (cur == null || cur.getLongValue("TimeMs") < l.getLongValue("TimeMs"))) {
                latest.put(l.getString("UserId"), l);
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : latest.values()) out.add(locationBean(l));
        return out;
    }

    private long[] dateRange(Req r) {
        Long b = Store.parseTime(r.q("date.begin")), e = Store.parseTime(r.q("date.end"));
        long today = Store.ms(java.time.LocalDate.now(Store.ZONE).atStartOfDay());
        return new long[]{b == null ? today : b, e == null ? today + 86_399_000L : e};
    }

    private Object locationCounts(Req r) {
        Set<String> scope = scope(r);
        long[] t = dateRange(r);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject l : s.locations) {
            long time = l.getLongValue("TimeMs");
            if (userIn(scope, l.getString("UserId")) && time >= t[0] && time <= t[1]) counts.merge(l.getString("UserId"), 1, Integer::sum);
        }
        List<JSONObject> out = new ArrayList<>();
        counts.forEach((uid, n) -> {
            JSONObject o = new JSONObject(true);
            o.put("User", s.userRef(s.user(uid)));
            o.put("RecordsCount", n);
            out.add(o);
        });
        return out;
    }

    private Object userLocations(Req r) {
        String uid = r.q("userId");
        if (!userIn(s.subtree(r.user.getString("StationId")), uid)) throw new ApiError(403, "无权查看该人员的轨迹");
        long[] t = dateRange(r);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : s.locations) {
            long time = l.getLongValue("TimeMs");
            if (uid.equals(l.getString("UserId")) && time >= t[0] && time <= t[1]) out.add(l);
        }
        out.sort(Comparator.comparingLong(l -> l.getLongValue("TimeMs")));
        List<JSONObject> beans = new ArrayList<>();
        for (JSONObject l : out) beans.add(locationBean(l));
        return beans;
    }

    // ---------------------------------------------------------------- feedback and static pages

    private Object feedback(Req r) {
        JSONObject b = r.obj();
        if (blank(str(b, "Content"))) throw new ApiError(400, "反馈内容不能为空");
        JSONObject f = new JSONObject(true);
        f.put("Id", s.newId());
        f.put("UserId", r.user.getString("Id"));
        f.put("Title", str(b, "Title"));
        f.put("Content", str(b, "Content"));
        f.put("Time", Store.fmt(System.currentTimeMillis()));
        s.feedback.add(f);
        return null;
    }

    private Object staticPage(Req r) throws Exception {
        String name = r.path.startsWith("/api/v2/static/") ? r.path.substring("/api/v2/static/".length()) : r.q("file");
        if (blank(name)) throw new ApiError(404, "页面不存在");
        if (name.endsWith(".png")) {
            BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x1E88E5 ^ (name.hashCode() & 0x3F3F3F)));
            g.fillRect(0, 0, 640, 240);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        }
        String title = name.replaceAll("\\.html$", "");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>巡检服务替身页面 (stand-in page).</p></body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}

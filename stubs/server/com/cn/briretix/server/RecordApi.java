// Stand-in for the patrol app's backend (the real server can't be had): patrol records and their
// attachments, check results and repairs, plus attendance and the count reports computed from them.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cn.briretix.server.PatrolServer.ApiError;
import com.cn.briretix.server.PatrolServer.Req;
import com.cn.briretix.server.Store.Duty;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.cn.briretix.server.Store.blank;
import static com.cn.briretix.server.Store.str;

final class RecordApi {
    private final Store s;

    RecordApi(PatrolServer srv, Store store) {
        this.s = store;
        srv.route("GET", "/api/v2/records", true, this::records);
        srv.route("GET", "/api/v2/records/detail", true, r -> detail(visibleRecord(r, r.q("id")), r.user));
        srv.route("POST", "/api/v2/records/attachments", true, this::postAttachments);
        srv.route("POST", "/api/v2/records/attachments/text", true, this::postText);
        srv.route("DELETE", "/api/v2/records/attachments", true, this::deleteAttachment);
        srv.route("PUT", "/api/v2/records/checkResult", true, this::putCheckResults);
        srv.route("POST", "/api/v2/records/checkResult/attachments", true, this::postCheckAttachment);
        srv.route("DELETE", "/api/v2/records/checkResult/attachments", true, this::deleteCheckAttachment);
        srv.route("GET", "/api/v2/repairs/departments", true, r -> s.departments);
        srv.route("POST", "/api/v2/repairs", true, this::postRepair);
        srv.route("PUT", "/api/v2/repairs", true, this::putRepair);
        srv.route("POST", "/api/v2/repairs/attachments", true, this::postRepairAttachment);
        srv.route("DELETE", "/api/v2/repairs/attachments", true, this::deleteRepairAttachment);
        srv.route("GET", "/api/v2/attendance", true, this::attendance);
        srv.route("GET", "/api/v2/counts/routes", true, this::routeCounts);
        srv.route("GET", "/api/v2/counts/patrollers", true, r -> patrollerCounts(r, false));
        srv.route("GET", "/api/v2/counts/pie", true, r -> patrollerCounts(r, true));
        srv.route("GET", "/api/v2/counts/date", true, this::dateCounts);
    }

    // ---------------------------------------------------------------- scope and filters

    /** The stations asked for (stationId, default the caller's), which must lie under the caller's station. */
    private Set<String> scope(Req r) {
        Set<String> mine = s.subtree(r.user.getString("StationId"));
        String sid = r.q("stationId");
        if (sid == null) return mine;
        if (!mine.contains(sid)) throw new ApiError(403, "无权查看该站点的数据");
        return s.subtree(sid);
    }

    /** [begin, end] from begin/end or date.begin/date.end; default today. */
    private static long[] range(Req r) {
        LocalDate today = LocalDate.now(Store.ZONE);
        Long b = Store.parseTime(r.q("begin") != null ? r.q("begin") : r.q("date.begin"));
        String endText = r.q("end") != null ? r.q("end") : r.q("date.end");
        Long e = Store.parseTime(endText);
        if (e != null && endText.trim().length() == 10) e += 86_399_000L;
        return new long[]{b == null ? Store.ms(today.atStartOfDay()) : b, e == null ? Store.ms(today.plusDays(1).atStartOfDay()) - 1000 : e};
    }

    private JSONObject visibleRecord(Req r, String id) {
        JSONObject rec = s.record(id);
        if (rec == null) throw new ApiError(404, "巡检记录不存在");
        if (!s.subtree(r.user.getString("StationId")).contains(rec.getString("StationId"))) throw new ApiError(403, "无权查看该巡检记录");
        return rec;
    }

    private JSONObject editableRecord(Req r, String id) {
        JSONObject rec = visibleRecord(r, id);
        if (!s.editable(rec, r.user)) throw new ApiError(4001, "已超过可编辑时间或无权编辑该记录");
        return rec;
    }

    // ---------------------------------------------------------------- records

    private Object records(Req r) {
        Set<String> scope = scope(r);
        long[] t = range(r);
        JSONObject u = r.user;
        boolean mine = r.qb("myRecords")
                || (!Store.isManager(u) && !s.info(u.getString("StationId")).getBooleanValue("PatrollerRecordsQueryPermission"));
        boolean needRepair = r.qb("needRepairRecords"), repaired = r.qb("repairedRecords");
        List<String> routeIds = r.qs("filterDto.routeId"), userIds = r.qs("filterDto.userId");
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject rec : s.records) {
            long time = rec.getLongValue("TimeMs");
            int rs = rec.getIntValue("RepairState");
            if (!scope.contains(rec.getString("StationId")) || time < t[0] || time > t[1]) continue;
            if (mine && !u.getString("Id").equals(rec.getString("UserId"))) continue;
            if ((needRepair || repaired) && !((needRepair && rs == 1) || (repaired && rs == 2))) continue;
            if (!routeIds.isEmpty() && !routeIds.contains(rec.getString("RouteId"))) continue;
            if (!userIds.isEmpty() && !userIds.contains(rec.getString("UserId"))) continue;
            hits.add(rec);
        }
        hits.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("TimeMs")).reversed());
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject rec : hits) {
            JSONObject g = groups.computeIfAbsent(rec.getString("StationId") + "/" + rec.getString("RouteId"), k -> {
                JSONObject o = new JSONObject(true);
                o.put("StationId", rec.getString("StationId"));
                o.put("StationName", rec.getString("StationName"));
                o.put("RouteName", rec.getString("RouteName"));
                o.put("Records", new JSONArray());
                return o;
            });
            g.getJSONArray("Records").add(s.recordBean(rec));
        }
        return new ArrayList<>(groups.values());
    }

    private JSONObject detail(JSONObject rec, JSONObject u) {
        JSONObject o = s.recordBean(rec);
        o.put("Editable", s.editable(rec, u));
        o.put("Attachments", rec.getJSONArray("Attachments"));
        o.put("CheckResults", rec.getJSONArray("CheckResults"));
        JSONObject rep = s.repair(rec.getString("RepairId"));
        JSONObject b = new JSONObject(true);
        if (rep == null) {
            b.put("RepairState", 0);
            b.put("Editable", true);
        } else {
            int state = rep.getIntValue("RepairState");
            b.put("Id", rep.getString("Id"));
            b.put("RepairState", state);
            b.put("Editable", state == 1 && (Store.isManager(u) || rep.getString("DepartmentId").equals(u.getString("DepartmentId"))));
            b.put("Content", rep.getString("Content"));
            b.put("Result", rep.getString("Result"));
            b.put("RequestTime", rep.getString("RequestTime"));
            b.put("RequestUser", s.userRef(s.user(rep.getString("RequestUserId"))));
            b.put("RepairTime", rep.getString("RepairTime"));
            b.put("RepairUser", s.userRef(s.user(rep.getString("RepairUserId"))));
            b.put("Department", s.department(rep.getString("DepartmentId")));
            b.put("RepairAttachment", rep.getJSONObject("RepairAttachment"));
        }
        o.put("Repair", b);
        return o;
    }

    private Object postAttachments(Req r) {
        JSONObject rec = editableRecord(r, r.q("id"));
        boolean album = r.qb("isFromAlbum");
        if (album && !s.info(rec.getString("StationId")).getBooleanValue("CanUploadFromAlbum")) {
            throw new ApiError(400, "本单位不允许从相册选择附件");
        }
        JSONArray added = new JSONArray();
        for (Multipart.Part p : Multipart.parse(r)) {
            JSONObject a = Multipart.store(s, r, p, r.q("createTime"));
            a.put("IsFromAlbum", album);
            added.add(a);
        }
        rec.getJSONArray("Attachments").addAll(added);
        return added;
    }

    private Object postText(Req r) {
        JSONObject b = r.obj();
        JSONObject rec = editableRecord(r, str(b, "PatrolRecordId"));
        if (blank(str(b, "Text"))) throw new ApiError(400, "文字内容不能为空");
        JSONObject a = new JSONObject(true);
        a.put("Id", s.newId());
        a.put("Type", "TEXT");
        a.put("Text", str(b, "Text"));
        Long t = Store.parseTime(str(b, "CreateTime"));
        a.put("CreateTime", Store.fmt(t == null ? System.currentTimeMillis() : t));
        a.put("User", s.userRef(r.user));
        rec.getJSONArray("Attachments").add(a);
        return a;
    }

    private Object deleteAttachment(Req r) {
        JSONObject rec = editableRecord(r, r.q("patrolRecordId"));
        JSONArray list = rec.getJSONArray("Attachments");
        if (!list.removeIf(a -> ((JSONObject) a).getString("Id").equals(r.q("attachmentId")))) throw new ApiError(404, "附件不存在");
        return list;
    }

    /** The record holding a check result, and the check result itself. */
    private JSONObject[] checkResult(Req r, String id) {
        for (JSONObject rec : s.records) {
            for (Object o : rec.getJSONArray("CheckResults")) {
                if (((JSONObject) o).getString("Id").equals(id)) return new JSONObject[]{editableRecord(r, rec.getString("Id")), (JSONObject) o};
            }
        }
        throw new ApiError(404, "检查项不存在");
    }

    private Object putCheckResults(Req r) {
        JSONArray items = r.arr();
        List<JSONObject[]> found = new ArrayList<>();
        for (Object o : items) found.add(checkResult(r, str((JSONObject) o, "CheckResultId")));
        for (int i = 0; i < items.size(); i++) {
            JSONObject in = items.getJSONObject(i), c = found.get(i)[1];
            c.put("Text", str(in, "Text"));
            Object isTrue = Store.get(in, "IsTrue");
            c.put("IsTrue", isTrue == null ? null : Boolean.valueOf(String.valueOf(isTrue)));
        }
        return null;
    }

    private Object postCheckAttachment(Req r) {
        JSONObject c = checkResult(r, r.q("id"))[1];
        JSONObject a = Multipart.store(s, r, Multipart.parse(r).get(0), null);
        c.put("Attachment", a);
        JSONArray out = new JSONArray();
        out.add(a);
        return out;
    }

    private Object deleteCheckAttachment(Req r) {
        JSONObject c = checkResult(r, r.q("checkResultId"))[1];
        JSONObject a = c.getJSONObject("Attachment");
        if (a == null || !a.getString("Id").equals(r.q("attachmentId"))) throw new ApiError(404, "附件不存在");
        c.put("Attachment", null);
        return new JSONArray();
    }

    // ---------------------------------------------------------------- repairs

    private Object postRepair(Req r) {
        JSONObject b = r.obj();
        JSONObject rec = visibleRecord(r, str(b, "PatrolRecordId"));
        JSONObject old = s.repair(rec.getString("RepairId"));
        if (old != null && old.getIntValue("RepairState") == 1) throw new ApiError(400, "该记录已在报修中");
        if (s.department(str(b, "DepartmentId")) == null) throw new ApiError(400, "未选择报修部门");
        JSONObject rep = new JSONObject(true);
        rep.put("Id", s.newId());
        rep.put("RecordId", rec.getString("Id"));
        rep.put("DepartmentId", str(b, "DepartmentId"));
        rep.put("Content", str(b, "Content"));
        rep.put("RequestUserId", r.user.getString("Id"));
        rep.put("RequestTime", Store.fmt(System.currentTimeMillis()));
        rep.put("RepairState", 1);
        s.repairs.add(rep);
        rec.put("RepairId", rep.getString("Id"));
        rec.put("RepairState", 1);
        return new JSONArray();
    }

    private JSONObject openRepair(Req r, String id) {
        JSONObject rep = s.repair(id);
        if (rep == null) throw new ApiError(404, "报修单不存在");
        visibleRecord(r, rep.getString("RecordId"));
        return rep;
    }

    private Object putRepair(Req r) {
        JSONObject b = r.obj();
        JSONObject rep = openRepair(r, str(b, "RepairId"));
        if (rep.getIntValue("RepairState") != 1) throw new ApiError(400, "该报修已处理");
        if (!Store.isManager(r.user) && !rep.getString("DepartmentId").equals(r.user.getString("DepartmentId"))) {
            throw new ApiError(403, "只有报修部门或管理员可以处理");
        }
        rep.put("Result", str(b, "Result"));
        rep.put("RepairUserId", r.user.getString("Id"));
        rep.put("RepairTime", Store.fmt(System.currentTimeMillis()));
        rep.put("RepairState", 2);
        s.record(rep.getString("RecordId")).put("RepairState", 2);
        return new JSONArray();
    }

    private Object postRepairAttachment(Req r) {
        JSONObject rep = openRepair(r, r.q("id"));
        JSONObject a = Multipart.store(s, r, Multipart.parse(r).get(0), null);
        rep.put("RepairAttachment", a);
        JSONArray out = new JSONArray();
        out.add(a);
        return out;
    }

    private Object deleteRepairAttachment(Req r) {
        JSONObject rep = openRepair(r, r.q("id"));
        if (rep.getJSONObject("RepairAttachment") == null) throw new ApiError(404, "附件不存在");
        rep.remove("RepairAttachment");
        return null;
    }

    // ---------------------------------------------------------------- attendance and counts

    /** One expected patrol: a place of a duty's route, and whether it was patrolled. */
    interface Cell {
        void accept(Duty d, JSONObject place, int state, List<JSONObject> placeRecords);
    }

    /** Walks every started duty in the range whose plan passes the filters. */
    private void cells(Req r, Cell cell) {
        Set<String> scope = scope(r);
        long[] t = range(r);
        long to = Math.min(t[1], System.currentTimeMillis());
        List<String> routeIds = r.qs("filterDto.routeId"), userIds = r.qs("filterDto.userId");
        boolean all = Store.isManager(r.user) || s.info(r.user.getString("StationId")).getBooleanValue("PatrollerResultsQueryPermission");
        for (JSONObject plan : s.plans) {
            if (!scope.contains(plan.getString("StationId")) || (!all && !s.planFor(plan, r.user))) continue;
            if (!routeIds.isEmpty() && !routeIds.contains(plan.getString("RouteId"))) continue;
            if (!userIds.isEmpty()) {
                boolean hit = userIds.contains(plan.getString("PatrollerId"));
                for (String uid : userIds) {
                    JSONObject u = s.user(uid);
                    if (plan.getString("PatrollerId") == null && u != null && u.getString("DepartmentId") != null
                            && u.getString("DepartmentId").equals(plan.getString("DepartmentId"))) hit = true;
                }
                if (!hit) continue;
            }
            if (to < t[0]) continue;
            for (Duty d : s.dutiesBetween(plan, t[0], to)) {
                List<JSONObject> recs = s.dutyRecords(d);
                for (JSONObject p : s.routePlaces(s.route(plan.getString("RouteId")))) {
                    List<JSONObject> pr = new ArrayList<>();
                    for (JSONObject rec : recs) if (p.getString("Id").equals(rec.getString("PlaceId"))) pr.add(rec);
                    cell.accept(d, p, Store.patrolState(d, pr), pr);
                }
            }
        }
    }

    private Object attendance(Req r) {
        boolean onlyDone = r.qb("filterDto.Patroled") && !r.qb("filterDto.NotPatroled");
        boolean onlyMissed = r.qb("filterDto.NotPatroled") && !r.qb("filterDto.Patroled");
        Map<String, JSONObject> duties = new LinkedHashMap<>();
        cells(r, (d, p, state, pr) -> {
            if ((onlyDone && state == 0) || (onlyMissed && state != 0)) return;
            JSONObject a = duties.computeIfAbsent(d.id(), k -> {
                JSONObject b = s.dutyBean(d, false);
                b.remove("Results");
                b.put("PatrolResults", new JSONArray());
                return b;
            });
            JSONObject res = new JSONObject(true);
            res.put("PlaceId", p.getString("Id"));
            res.put("PlaceName", p.getString("Name"));
            res.put("IsPatroled", state != 0);
            res.put("PatrolState", state);
            res.put("PatrolStateText", Store.stateText(state));
            res.put("PatrolTime", pr.isEmpty() ? null : pr.get(0).getString("Time"));
            res.put("PatrollerName", pr.isEmpty() ? null : pr.get(0).getString("PatrollerName"));
            res.put("IsSpecialTime", false);
            res.put("SpecialTimeText", "");
            a.getJSONArray("PatrolResults").add(res);
        });
        List<JSONObject> out = new ArrayList<>(duties.values());
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("DutyBegin")).reversed());
        return out;
    }

    /** TotalCount / PatrolCount / MissCount and the two percentages (as text, one decimal). */
    private static JSONObject count(JSONObject o, int state) {
        int total = o.getIntValue("TotalCount") + 1, done = o.getIntValue("PatrolCount") + (state != 0 ? 1 : 0);
        o.put("TotalCount", total);
        o.put("PatrolCount", done);
        o.put("MissCount", total - done);
        o.put("PatrolPercent", String.format(Locale.ROOT, "%.1f", done * 100.0 / total));
        o.put("MissPercent", String.format(Locale.ROOT, "%.1f", (total - done) * 100.0 / total));
        return o;
    }

    private static JSONObject zero(JSONObject o) {
        o.put("TotalCount", 0);
        o.put("PatrolCount", 0);
        o.put("MissCount", 0);
        o.put("PatrolPercent", "0.0");
        o.put("MissPercent", "0.0");
        return o;
    }

    /** The entry of parent[listKey] whose nameKey is name, added (at zero) when missing. */
    private static JSONObject child(JSONObject parent, String listKey, String nameKey, String name) {
        JSONArray list = parent.getJSONArray(listKey);
        for (Object o : list) if (name.equals(((JSONObject) o).getString(nameKey))) return (JSONObject) o;
        JSONObject o = zero(new JSONObject(true));
        o.put(nameKey, name);
        list.add(o);
        return o;
    }

    private JSONObject group(Map<String, JSONObject> groups, String stationId, String listKey) {
        return groups.computeIfAbsent(stationId, k -> {
            JSONObject g = zero(new JSONObject(true));
            g.put("Station", s.stationBean(s.station(k)));
            g.put(listKey, new JSONArray());
            return g;
        });
    }

    private Object routeCounts(Req r) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        cells(r, (d, p, state, pr) -> {
            JSONObject g = group(groups, d.plan.getString("StationId"), "RoutesCount");
            JSONObject route = s.route(d.plan.getString("RouteId"));
            JSONObject rc = child(g, "RoutesCount", "RouteName", route.getString("Name"));
            if (!rc.containsKey("PlacesCount")) rc.put("PlacesCount", new JSONArray());
            JSONObject pc = child(rc, "PlacesCount", "PlaceName", p.getString("Name"));
            pc.put("RouteName", route.getString("Name"));
            count(g, state);
            count(rc, state);
            count(pc, state);
        });
        return new ArrayList<>(groups.values());
    }

    private static String patrollerName(Store s, Duty d) {
        JSONObject u = s.user(d.plan.getString("PatrollerId"));
        JSONObject dep = s.department(d.plan.getString("DepartmentId"));
        return u != null ? u.getString("Name") : dep != null ? dep.getString("Name") : "未指定";
    }

    private Object patrollerCounts(Req r, boolean pie) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        String root = r.q("stationId") != null ? r.q("stationId") : r.user.getString("StationId");
        cells(r, (d, p, state, pr) -> {
            JSONObject g = group(groups, pie ? root : d.plan.getString("StationId"), "PatrollersCount");
            count(g, state);
            count(child(g, "PatrollersCount", "PatrollerName", patrollerName(s, d)), state);
        });
        if (pie) return groups.isEmpty() ? group(groups, root, "PatrollersCount") : groups.get(root);
        return new ArrayList<>(groups.values());
    }

    private Object dateCounts(Req r) {
        String root = r.q("stationId") != null ? r.q("stationId") : r.user.getString("StationId");
        JSONObject g = new JSONObject(true);
        g.put("Station", s.stationBean(s.station(root)));
        JSONArray dates = new JSONArray();
        Map<LocalDate, JSONObject> byDay = new LinkedHashMap<>();
        long[] t = range(r);
        for (LocalDate day = Store.day(t[0]); !day.isAfter(Store.day(t[1])); day = day.plusDays(1)) {
            JSONObject o = zero(new JSONObject(true));
            o.put("Begin", Store.fmt(Store.ms(day.atStartOfDay())));
            o.put("End", Store.fmt(Store.ms(day.plusDays(1).atStartOfDay()) - 1000));
            o.put("DateString", day.toString().substring(5));
            byDay.put(day, o);
            dates.add(o);
        }
        cells(r, (d, p, state, pr) -> {
            JSONObject o = byDay.get(Store.day(d.begin));
            if (o != null) count(o, state);
        });
        g.put("DatesCount", dates);
        return g;
    }
}

// Stand-in for the patrol app's backend (the real server can't be had): multipart/form-data
// parsing, stored uploads, and the play length of voice (.amr) and video (.mp4) attachments.
package com.cn.briretix.server;

import com.alibaba.fastjson.JSONObject;
import com.cn.briretix.server.PatrolServer.ApiError;
import com.cn.briretix.server.PatrolServer.Req;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    private static final Pattern PARAM = Pattern.compile("(\\w+)\\*?=\"?([^\";]*)\"?");

    static List<Part> parse(Req r) {
        String ct = r.header("Content-Type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) throw new ApiError(400, "请以multipart/form-data上传文件");
        String boundary = null;
        Matcher m = PARAM.matcher(ct);
        while (m.find()) if (m.group(1).equalsIgnoreCase("boundary")) boundary = m.group(2);
        if (boundary == null) throw new ApiError(400, "multipart缺少boundary");
        byte[] body = r.body, delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-type:")) p.contentType = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    Matcher pm = PARAM.matcher(line);
                    while (pm.find()) {
                        if (pm.group(1).equalsIgnoreCase("name")) p.name = pm.group(2);
                        if (pm.group(1).equalsIgnoreCase("filename")) p.filename = pm.group(2);
                    }
                }
            }
            p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (p.filename != null) parts.add(p);
            pos = next;
        }
        if (parts.isEmpty()) throw new ApiError(400, "没有收到文件");
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String extension(Part p) {
        String n = p.filename == null ? "" : p.filename;
        int dot = n.lastIndexOf('.');
        return dot < 0 ? "" : n.substring(dot).toLowerCase();
    }

    /** Keeps the upload and describes it as an attachment (AttachmentDetailBean / AttachmentBean). */
    static JSONObject store(Store s, Req r, Part p, String createTime) {
        String id = s.newId(), ext = extension(p);
        String type = p.contentType != null ? p.contentType : ext.equals(".jpg") || ext.equals(".jpeg") ? "image/jpeg"
                : ext.equals(".png") ? "image/png" : ext.equals(".mp4") ? "video/mp4" : ext.equals(".amr") ? "audio/amr" : "application/octet-stream";
        s.files.put(id, new Object[]{p.filename, type, p.data});
        JSONObject a = new JSONObject(true);
        a.put("Id", id);
        a.put("Type", ext);
        Long t = Store.parseTime(createTime);
        a.put("CreateTime", Store.fmt(t == null ? System.currentTimeMillis() : t));
        a.put("FileUrl", r.base() + "/api/v2/files/" + id + "/" + URLEncoder.encode(p.filename, StandardCharsets.UTF_8));
        a.put("User", s.userRef(r.user));
        a.put("Duration", seconds(ext, p.data));
        a.put("Size", p.data.length);
        return a;
    }

    /** Length in seconds: AMR frames are 20 ms each; MP4 takes the movie header's duration/timescale. */
    static int seconds(String ext, byte[] d) {
        if (ext.equals(".amr")) {
            boolean wb = startsWith(d, "#!AMR-WB\n");
            int[] sizes = wb ? new int[]{17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0}
                    : new int[]{12, 13, 15, 17, 19, 20, 26, 31, 5, 6, 5, 5, 0, 0, 0, 0};
            if (!wb && !startsWith(d, "#!AMR\n")) return 0;
            int frames = 0;
            for (int i = wb ? 9 : 6; i < d.length; i += 1 + sizes[(d[i] >> 3) & 0x0F]) frames++;
            return Math.round(frames * 0.02f);
        }
        if (ext.equals(".mp4")) {
            int i = indexOf(d, "mvhd".getBytes(StandardCharsets.ISO_8859_1), 0);
            if (i < 0 || i + 32 > d.length) return 0;
            boolean v1 = d[i + 4] == 1;
            int ts = i + (v1 ? 24 : 16);
            long scale = num(d, ts, 4), dur = num(d, ts + 4, v1 ? 8 : 4);
            return scale <= 0 ? 0 : (int) Math.round((double) dur / scale);
        }
        return 0;
    }

    private static boolean startsWith(byte[] d, String head) {
        byte[] h = head.getBytes(StandardCharsets.ISO_8859_1);
        return d.length >= h.length && Arrays.equals(Arrays.copyOf(d, h.length), h);
    }

    private static long num(byte[] d, int at, int len) {
        long v = 0;
        for (int k = 0; k < len && at + k < d.length; k++) v = (v << 8) | (d[at + k] & 0xFF);
        return v;
    }
}

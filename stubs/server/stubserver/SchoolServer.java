/*
 * Replacement of the school's server and of its ad server, for runs and tests (the maker's servers can't be had).
 * Own code written from the app's calls (dalsavex.RestService and the screens' callbacks): a JDK HttpServer on a
 * loopback port answers the form POSTs under /API/GlobalSmartParentApp/napi/<path> and the ad host's /User,
 * /User/adViewed and /API/REST/api/adviewed. Answers are built with Gson through the app's own model classes
 * (alderia.*, pojo.*); seed data comes from stubs/server/seed.json; what is posted is kept in memory.
 * Requests arriving in absolute form through an HTTP proxy are routed by their path, for any Host.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

import alderia.*;
import alsalix.tlmdvrcms.ShadowJniclient;
import pojo.Host_data;
import pojo.Host_header;
import pojo.Pojo_attendance;
import pojo.ReqData;
import pojo.Req_Header;

public class SchoolServer {

    static final String API = "/API/GlobalSmartParentApp/napi", TS = "yyyy-MM-dd HH:mm:ss", NODROP = "0000-00-00 00:00:00";
    final Gson gson = new Gson();
    final HttpServer http;
    final JsonObject seed;
    final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<JsonObject> parents, accounts, categories, routeList, stoppages, assets, elements, coupons, leaves, notices, pools,
            jobActions, ads, alerts = new ArrayList<>(), requests = new ArrayList<>(), groupRequests = new ArrayList<>(),
            feedback = new ArrayList<>(), reads = new ArrayList<>(), deliveries = new ArrayList<>(), served = new ArrayList<>(),
            views = new ArrayList<>();
    final JsonObject host;
    final Calendar startDay = Calendar.getInstance();
    final Random random = new Random();
    String requestHost = "";
    int seq = 1000;
    /** The time the buses' positions are computed for; null = now (tests set it to see a bus stopped or moving). */
    public volatile Date clock;

    /** Starts the server on 127.0.0.1 at the given port (0 = a free port) with the seed of stubs/server/seed.json. */
    public static SchoolServer start(int port) throws IOException {
        SchoolServer s = new SchoolServer(port);
        s.http.start();
        s.registerDvrs();
        System.out.println("School server stand-in listening on 127.0.0.1:" + s.getPort());
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The verification code last sent by SMS to this number (null when none is pending). */
    public synchronized String smsCode(String phone) { return codes.get(phone); }

    /** What the app posted that no app screen reads back: "feedback", "reads" (notices marked read), "deliveries" (push delivery reports) or "views" (ad views). */
    public synchronized List<JsonObject> kept(String what) {
        return new ArrayList<>(what.equals("feedback") ? feedback : what.equals("reads") ? reads : what.equals("deliveries") ? deliveries : views);
    }

    SchoolServer(int port) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
        for (int f : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) startDay.set(f, 0);
        host = seed.getAsJsonObject("host");
        parents = list("parents"); accounts = list("accounts"); categories = list("categories"); routeList = list("routes");
        stoppages = list("stoppages"); assets = list("assets"); elements = list("elements"); coupons = list("coupons");
        leaves = list("leaves"); notices = list("notices"); pools = list("pools"); jobActions = list("jobActions"); ads = list("ads");
        for (JsonObject l : leaves) {
            l.addProperty("leaveDate", fmt(day(l.get("day").getAsInt()).getTime(), "dd/MM/yyyy"));
            l.addProperty("createdAt", fmt(day(Math.min(l.get("day").getAsInt(), 0) - 3).getTime(), "yyyy-MM-dd") + " 18:20:00");
        }
        for (JsonObject n : notices) {
            n.addProperty("fromDate", fmt(day(n.get("fromDay").getAsInt()).getTime(), "yyyy-MM-dd") + " 00:00:00");
            n.addProperty("tillDate", fmt(day(n.get("tillDay").getAsInt()).getTime(), "yyyy-MM-dd") + " 23:59:59");
        }
        for (JsonObject p : pools) p.addProperty("validTill", fmt(day(p.get("validDays").getAsInt()).getTime(), "yyyy-MM-dd") + " 00:00:00");
        routesLogin();
        routesSchool();
        routesAttendance();
        routesTracking();
        routesPoolsAndAds();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "school-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::exchange);
    }

    /** Registers each seeded DVR record (ip, port, user, password, camera device code) with the DVR stand-in, whose login accepts them. */
    void registerDvrs() {
        for (JsonObject a : assets)
            if (a.has("dvr")) {
                JsonObject d = a.getAsJsonObject("dvr");
                ShadowJniclient.registerDevice(s(d, "IP"), Integer.parseInt(s(d, "portNo")), s(d, "userName"), s(d, "password"),
                        s(find(accounts, "accountID", s(a, "accountID")), "accountName"), s(d, "cameraDeviceCode"), s(a, "assetName"));
            }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim(), key = path.startsWith(API) ? path.substring(API.length()) : path;
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/media/")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Function<Map<String, String>, String> h = ex.getRequestMethod().equals("POST") ? routes.get(key) : null;
            if (h == null) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = read(ex.getRequestBody()), out;
            synchronized (this) {
                requestHost = ex.getRequestHeaders().getFirst("Host") == null ? "" : ex.getRequestHeaders().getFirst("Host");
                out = h.apply(form(body));
            }
            System.out.println("School server: POST " + key + " -> " + (out.length() > 160 ? out.substring(0, 160) + "..." : out));
            send(ex, 200, "application/json; charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", "{\"code\":500,\"message\":\"Server error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
    }

    /** Form fields of a urlencoded body; a JSON body is kept whole under "_body". */
    static Map<String, String> form(String body) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("_body", body);
        if (body.trim().startsWith("{")) return f;
        try {
            for (String pair : body.split("&"))
                if (!pair.isEmpty()) {
                    int i = pair.indexOf('=');
                    f.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
        } catch (java.io.UnsupportedEncodingException e) { throw new IllegalStateException(e); }
        return f;
    }

    /** A plain solid-colour square standing in for the images the seed names (notices, photos, ads). */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (path.hashCode() & 0x3F3F3F);
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    void on(String path, Function<Map<String, String>, String> h) { routes.put(path, h); }

    /** Answer shaped by the model class: its code key ("code" or "success"), message and data, through Gson. */
    String out(Class<?> c, int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty(hasKey(c, "success") ? "success" : "code", code);
        if (msg != null) o.addProperty("message", msg);
        if (data != null) o.add("data", gson.toJsonTree(data));
        JsonObject back = gson.toJsonTree(gson.fromJson(o, c)).getAsJsonObject();
        return (back.entrySet().isEmpty() ? o : back).toString();
    }

    static boolean hasKey(Class<?> c, String k) {
        for (Field f : c.getDeclaredFields()) {
            SerializedName n = f.getAnnotation(SerializedName.class);
            if (n != null ? n.value().equals(k) : f.getName().equals(k)) return true;
        }
        return false;
    }

    /** One model object from the merged records: keys the model has are taken, the others left. */
    <T> T view(Class<T> c, JsonObject... parts) { return gson.fromJson(merge(new JsonObject(), parts), c); }

    /** Puts the keys of the parts into the record, later parts winning. */
    static JsonObject merge(JsonObject into, JsonObject... parts) {
        for (JsonObject p : parts) if (p != null) for (Map.Entry<String, JsonElement> e : p.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    <T> List<T> views(Class<T> c, List<JsonObject> l) {
        List<T> r = new ArrayList<>();
        for (JsonObject o : l) r.add(view(c, o));
        return r;
    }

    static JsonObject kv(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else if (kv[i + 1] != null) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return o;
    }

    List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    static String s(JsonObject o, String k) { return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString(); }

    static String v(Map<String, String> f, String k) { return f.get(k) == null ? "" : f.get(k).trim(); }

    static JsonObject find(List<JsonObject> l, String k, String val) {
        for (JsonObject o : l) if (s(o, k).equalsIgnoreCase(val)) return o;
        return null;
    }

    static List<JsonObject> all(List<JsonObject> l, String k, String val) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (s(o, k).equalsIgnoreCase(val)) r.add(o);
        return r;
    }

    static boolean contains(JsonArray a, String val) {
        for (JsonElement e : a) if (e.getAsString().equals(val)) return true;
        return false;
    }

    static String fmt(Date d, String p) { return new SimpleDateFormat(p, Locale.US).format(d); }

    Calendar day(int offset) {
        Calendar c = (Calendar) startDay.clone();
        c.add(Calendar.DATE, offset);
        return c;
    }

    static Date parse(String s) {
        if (s == null || s.trim().length() < 8) return null;
        String t = s.trim().substring(0, Math.min(10, s.trim().length()));
        for (String p : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            try { return f.parse(t); } catch (java.text.ParseException ignored) { }
        }
        return null;
    }

    static String today() { return fmt(new Date(), "yyyy-MM-dd"); }

    static String now() { return fmt(new Date(), TS); }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return Double.NaN; }
    }

    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    boolean knownPackage(String p) { return contains(seed.getAsJsonArray("packages"), p); }

    JsonObject parent(String phone) { return find(parents, "mobileNumber", phone); }

    boolean registered(String phone) {
        JsonObject p = parent(phone);
        return p != null && p.has("registered") && p.get("registered").getAsBoolean();
    }

    String sms(String phone) {
        String code = digits(6);
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code + " is your verification code for the school bus app.");
        return code;
    }

    JsonObject element(String id) { return find(elements, "elementID", id); }

    JsonObject stoppageFor(JsonObject el, String action) {
        JsonObject a = find(jobActions, "name", action), map = el.getAsJsonObject("stoppages");
        return a == null || !map.has(s(a, "actionID")) ? null : find(stoppages, "stoppageID", s(map, s(a, "actionID")));
    }

    boolean owns(String phone, JsonObject el) {
        if (el == null || phone.isEmpty()) return false;
        if (s(el, "mobileNumber").equals(phone)) return true;
        for (JsonObject c : all(coupons, "elementID", s(el, "elementID"))) if (contains(c.getAsJsonArray("phones"), phone)) return true;
        return false;
    }

    List<JsonObject> couponsOf(String phone) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject c : coupons) if (!phone.isEmpty() && contains(c.getAsJsonArray("phones"), phone)) r.add(c);
        return r;
    }

    List<String> accountsOf(String phone) {
        List<String> r = new ArrayList<>();
        for (JsonObject el : elements) if (owns(phone, el) && !r.contains(s(el, "accountID"))) r.add(s(el, "accountID"));
        return r;
    }

    boolean expired(JsonObject coupon) { return s(coupon, "expireDate").compareTo(now()) < 0; }

    /** The phone's coupon by its code, or by the device id of its bus (LocationAlert sends either). */
    JsonObject couponFor(String phone, String codeOrDevice) {
        for (JsonObject c : couponsOf(phone)) if (s(c, "couponcode").equalsIgnoreCase(codeOrDevice)) return c;
        JsonObject a = find(assets, "deviceID", codeOrDevice);
        for (JsonObject c : couponsOf(phone)) if (a != null && s(c, "assetID").equals(s(a, "assetID"))) return c;
        return null;
    }

    String media(String path) { return path.isEmpty() ? "" : "http://" + (requestHost.isEmpty() ? "track.host.example" : requestHost) + "/" + path; }

    Datum datum(JsonObject c) {
        JsonObject el = element(s(c, "elementID")), cat = find(categories, "categoryID", s(el, "categoryID")), a = find(assets, "assetID", s(c, "assetID"));
        return view(Datum.class, c, kv("name", s(el, "name"), "groupName", s(cat, "categoryName"), "assetName", s(a, "assetName"),
                "status", expired(c) ? "EXPIRED" : s(c, "status")));
    }

    List<Datum> datums(String phone) {
        List<Datum> r = new ArrayList<>();
        for (JsonObject c : couponsOf(phone)) r.add(datum(c));
        return r;
    }

    // ---------------------------------------------------------------- host, login, account

    void routesLogin() {
        on("/validate_host", f -> {
            String h = v(f, "hostName");
            boolean ok = contains(seed.getAsJsonArray("hostNames"), h.toLowerCase(Locale.US))
                    || (!h.isEmpty() && h.equalsIgnoreCase(requestHost) && requestHost.endsWith(":" + getPort()));
            return ok ? out(Host_header.class, 1001, "Host validated", view(Host_data.class, host))
                    : out(Host_header.class, 1002, "The hostname " + h + " is not registered with any school.", null);
        });
        on("/getcountry", f -> knownPackage(v(f, "packagename"))
                ? out(CountryCode.class, 200, "Countries", views(CountryDatum.class, list("countries")))
                : out(CountryCode.class, 2005, "This app is not registered with the school server.", new ArrayList<>()));
        on("/getaccountcode", f -> knownPackage(v(f, "packagename"))
                ? out(AccountCodeData.class, 200, "Schools", views(AccountCodeHeader.class, all(accounts, "parentID", s(host, "parentID"))))
                : out(AccountCodeData.class, 500, "This app is not registered with the school server.", new ArrayList<>()));
        on("/registerlogin", f -> {
            String phone = v(f, "mobileNumber");
            if (!s(host, "parentID").equals(v(f, "parentID")))
                return out(Pojoresponce.class, 500, "This school group is not served here. Please set up the app again.", null);
            if (!knownPackage(v(f, "packageName"))) return out(Pojoresponce.class, 500, "This app is not registered with the school server.", null);
            if (!phone.matches("\\d{6,15}")) return out(Pojoresponce.class, 400, "Please enter a valid mobile number.", null);
            JsonObject p = parent(phone);
            if (p == null) parents.add(p = kv("mobileNumber", phone));
            p.addProperty("androidKey", v(f, "androidKey"));
            p.addProperty("platformType", v(f, "platformType"));
            sms(phone);
            String name = s(p, "name").isEmpty() ? "Parent" : s(p, "name");
            return out(Pojoresponce.class, registered(phone) ? 409 : 200, name, null);
        });
        on("/matchactivationcode", f -> {
            String phone = v(f, "mobileNumber");
            JsonObject p = parent(phone);
            if (p == null) return out(MatchOTPHeader.class, 500, "This number is not registered. Please register again.", null);
            if (!v(f, "activationCode").equals(codes.get(phone))) return out(MatchOTPHeader.class, 409, "Invalid verification code.", null);
            activate(p, v(f, "gcmID"));
            List<MatchOtpResponse> d = new ArrayList<>();
            d.add(view(MatchOtpResponse.class, kv("username", s(p, "name").isEmpty() ? "Parent" : s(p, "name"), "password", s(p, "password"))));
            return out(MatchOTPHeader.class, 200, "Number verified", d);
        });
        on("/active", f -> {
            String phone = v(f, "mobileNumber");
            JsonObject p = parent(phone);
            if (p == null || !v(f, "activationCode").equals(codes.get(phone))) return out(Pojoresponce.class, 409, "Invalid verification code.", null);
            activate(p, "");
            return out(Pojoresponce.class, 200, "Account activated", datums(phone));
        });
        on("/resend", f -> {
            if (parent(v(f, "mobileNumber")) == null) return out(Pojoresponce.class, 409, "This number is not registered.", null);
            sms(v(f, "mobileNumber"));
            return out(Pojoresponce.class, 200, "Verification code sent again to " + v(f, "mobileNumber"), null);
        });
        on("/login", f -> {
            JsonObject p = parent(v(f, "mobileNumber"));
            if (!registered(v(f, "mobileNumber")) || !s(p, "password").equals(v(f, "password")))
                return out(Pojoresponce.class, 2005, "Your login has expired. Please register again.", new ArrayList<>());
            if (!v(f, "gcmID").isEmpty()) p.addProperty("gcmID", v(f, "gcmID"));
            return out(Pojoresponce.class, 200, "Logged in", datums(v(f, "mobileNumber")));
        });
        on("/resendpwd", f -> {
            JsonObject p = parent(v(f, "mobileNumber"));
            if (!registered(v(f, "mobileNumber"))) return out(Pojoresponce.class, 409, "This number is not registered.", null);
            System.out.println("SMS to " + v(f, "mobileNumber") + ": your school bus app password is " + s(p, "password"));
            return out(Pojoresponce.class, 200, "Your password has been sent to your number.", null);
        });
        on("/changepwd", f -> {
            JsonObject p = parent(v(f, "mobileNumber"));
            if (!registered(v(f, "mobileNumber"))) return out(Pojoresponce.class, 409, "This number is not registered.", null);
            if (!s(p, "password").equals(v(f, "oldpassword"))) return out(Pojoresponce.class, 403, "Your old password is wrong.", null);
            if (v(f, "newpassword").isEmpty()) return out(Pojoresponce.class, 409, "Please enter a new password.", null);
            p.addProperty("password", v(f, "newpassword"));
            return out(Pojoresponce.class, 200, "Password changed successfully.", null);
        });
        on("/getcouponlist", f -> {
            List<Datum> d = datums(v(f, "mobileNumber"));
            return d.isEmpty() ? out(Pojoresponce.class, 409, "No coupons are added to this number.", d) : out(Pojoresponce.class, 200, "Coupons", d);
        });
        on("/updategcm", f -> {
            JsonObject p = parent(v(f, "mobileNumber"));
            String t = v(f, "gcmID");
            if (p == null || t.isEmpty() || t.equals("NA")) return out(GCMRegisterResponse.class, 409, "Unknown number or empty token.", null);
            p.addProperty("gcmID", t);
            p.addProperty("platformType", v(f, "platformType"));
            return out(GCMRegisterResponse.class, 200, "Token saved", null);
        });
    }

    void activate(JsonObject p, String gcm) {
        codes.remove(s(p, "mobileNumber"));
        p.addProperty("registered", true);
        if (s(p, "password").isEmpty()) p.addProperty("password", "pw" + digits(4));
        if (!gcm.isEmpty() && !gcm.equals("NA")) p.addProperty("gcmID", gcm);
    }

    // ---------------------------------------------------------------- school: groups, coupons, notices, feedback, stoppages

    void routesSchool() {
        on("/getproviders", f -> knownPackage(v(f, "packagename"))
                ? out(PoolingProviderHeader.class, 200, "Schools", views(PoolingProviderData.class, accounts))
                : out(PoolingProviderHeader.class, 409, "No school is available.", new ArrayList<>()));
        Function<Map<String, String>, String> cats = f -> {
            List<JsonObject> l = all(categories, "accountID", v(f, "accID"));
            return l.isEmpty() ? out(CategoryHeader.class, 409, "No groups are available for this school.", new ArrayList<>())
                    : out(CategoryHeader.class, 200, "Groups", views(CategoryData.class, l));
        };
        on("/getcategories", cats);
        on("/getallcategories", cats);
        on("/requestgroup", f -> {
            JsonObject cat = find(categories, "categoryID", v(f, "categoryID"));
            if (cat == null) return out(CategoryHeader.class, 409, "This group does not exist.", null);
            for (JsonObject r : all(groupRequests, "mobileNumber", v(f, "mobileNumber")))
                if (s(r, "categoryID").equals(v(f, "categoryID")) && s(r, "rollno").equalsIgnoreCase(v(f, "rollno")))
                    return out(CategoryHeader.class, 409, "You have already requested this group for roll no " + v(f, "rollno") + ".", null);
            groupRequests.add(kv("mobileNumber", v(f, "mobileNumber"), "emailid", v(f, "emailid"), "childname", v(f, "childname"),
                    "categoryID", v(f, "categoryID"), "categoryname", v(f, "categoryname"), "rollno", v(f, "rollno"), "status", "PENDING"));
            return out(CategoryHeader.class, 200, "Your request has been sent to " + s(find(accounts, "accountID", s(cat, "accountID")), "accountName") + ".", null);
        });
        on("/createcouponnew", f -> {
            String phone = v(f, "mobileNumber");
            JsonObject a = find(assets, "assetID", v(f, "assetid"));
            if (!registered(phone)) return out(TrackRespo.class, 2005, "Your login has expired. Please register again.", null);
            if (a == null) return out(TrackRespo.class, 409, "This bus was not found.", null);
            for (JsonObject r : all(requests, "mobileNumber", phone))
                if (s(r, "assetID").equals(s(a, "assetID")) && s(r, "childname").equalsIgnoreCase(v(f, "childname")))
                    return out(TrackRespo.class, 409, "A coupon for " + v(f, "childname") + " on this bus is already requested.", null);
            String code = "RQ" + digits(8);
            requests.add(kv("couponcode", code, "mobileNumber", phone, "assetID", s(a, "assetID"), "assetName", s(a, "assetName"),
                    "childname", v(f, "childname"), "categoryID", v(f, "categoryID"), "categoryname", v(f, "categoryname"), "rollno", v(f, "rollno"),
                    "emailid", v(f, "emailid"), "expireDate", s(seed, "couponValidTill"), "status", "PENDING"));
            return out(TrackRespo.class, 200, "Coupon " + code + " requested for " + v(f, "childname") + ". The school will activate it.", null);
        });
        on("/getrequestedcoupons", f -> {
            List<JsonObject> l = all(requests, "mobileNumber", v(f, "mobileNumber"));
            return l.isEmpty() ? out(Req_Header.class, 409, "No coupon requests yet.", new ArrayList<>()) : out(Req_Header.class, 200, "Requests", views(ReqData.class, l));
        });
        on("/addcouponbyscratch", f -> {
            String phone = v(f, "mobileNumber");
            JsonObject c = find(coupons, "couponcode", v(f, "couponcode")), el = c == null ? null : element(s(c, "elementID"));
            if (el == null || !s(el, "accountID").equals(v(f, "accID"))) return out(CategoryHeader.class, 409, "This coupon code is not valid for the chosen school.", null);
            if (contains(c.getAsJsonArray("phones"), phone)) return out(CategoryHeader.class, 409, "This coupon is already added.", null);
            if (expired(c)) return out(CategoryHeader.class, 409, "This coupon has expired.", null);
            c.getAsJsonArray("phones").add(new JsonPrimitive(phone));
            if (s(c, "email").isEmpty()) c.addProperty("email", v(f, "email"));
            return out(CategoryHeader.class, 200, "Coupon added for " + s(el, "name") + ".", null);
        });
        on("/feedback", f -> {
            if (v(f, "feedback").isEmpty()) return out(Pojoresponce.class, 409, "Please write your feedback.", null);
            feedback.add(kv("coupon", v(f, "coupon"), "mobileNumber", v(f, "mobileNumber"), "userEmail", v(f, "userEmail"),
                    "feedback", v(f, "feedback"), "deviceInfo", v(f, "deviceInfo"), "at", now()));
            return out(Pojoresponce.class, 200, "Feedback received", null);
        });
        on("/intracturl", f -> {
            List<JsonObject> l = new ArrayList<>();
            for (String id : accountsOf(v(f, "mobileNumber"))) l.add(find(accounts, "accountID", id));
            return l.isEmpty() ? out(IntractUrlHeader.class, 409, "No school is linked to this number.", new ArrayList<>())
                    : out(IntractUrlHeader.class, 200, "Schools", views(IntractUrlData.class, l));
        });
        on("/GetAllNoticesbyuserID", f -> notices(v(f, "mobileNumber"), true));
        on("/GetAllNoticesbyuserIDHistory", f -> notices(v(f, "mobileNumber"), false));
        on("/UpdateNoticeCounter", f -> {
            if (find(notices, "id", v(f, "msgId")) == null) return out(GtNoticeResponse.class, 409, "Notice not found.", null);
            reads.add(kv("msgId", v(f, "msgId"), "mobileNumber", v(f, "mobileNumber"), "at", now()));
            return out(GtNoticeResponse.class, 200, "Notice marked as read", null);
        });
        on("/deliveryreport", f -> {
            deliveries.add(kv("mobileNumber", v(f, "mobileNumber"), "msgid", v(f, "msgid"), "at", now()));
            return out(CategoryHeader.class, 200, "Delivery recorded", null);
        });
        on("/getelementlist", f -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject el : elements)
                if (owns(v(f, "mobileNumber"), el))
                    l.add(kv("elementID", s(el, "elementID"), "uniqueID", s(el, "uniqueID"), "name", s(el, "name"), "accountID", s(el, "accountID"),
                            "categoryName", s(find(categories, "categoryID", s(el, "categoryID")), "categoryName"), "photo", media(s(el, "photo")),
                            "userSubscriptionValidTill", s(el, "validTill")));
            return l.isEmpty() ? out(E_getChildList.class, 409, "No child is linked to this number.", new ArrayList<>())
                    : out(E_getChildList.class, 200, "Children", views(E_getChildListDatum.class, l));
        });
        on("/getroutelist", f -> {
            List<JsonObject> l = all(routeList, "accountID", v(f, "accountID"));
            return l.isEmpty() ? out(GetRouteListHeader.class, 409, "No route is available.", new ArrayList<>())
                    : out(GetRouteListHeader.class, 200, "Routes", views(GetRouteListResponse.class, l));
        });
        on("/getroutestoppageslist", f -> {
            List<JsonObject> l = all(stoppages, "routeID", v(f, "routeID"));
            return l.isEmpty() ? out(GetStoppageHeader.class, 409, "No stoppages are found on this route.", new ArrayList<>())
                    : out(GetStoppageHeader.class, 200, "Stoppages", views(GetStoppageResponse.class, l));
        });
        on("/getjobaction", f -> out(PickDropTypeHeader.class, 200, "Actions", views(PickDropTypeResponse.class, jobActions)));
        on("/setelementstoppage", f -> {
            JsonObject el = element(v(f, "elementID")), st = find(stoppages, "stoppageID", v(f, "stoppageID")), ac = find(jobActions, "actionID", v(f, "actionID"));
            if (!owns(v(f, "mobileNumber"), el)) return out(Pojoassignroute.class, 409, "This child is not linked to your number.", null);
            if (st == null || !s(find(routeList, "routeID", s(st, "routeID")), "accountID").equals(s(el, "accountID")))
                return out(Pojoassignroute.class, 409, "This stoppage is not on a route of the child's school.", null);
            if (ac == null) return out(Pojoassignroute.class, 409, "Please choose pickup or drop.", null);
            el.getAsJsonObject("stoppages").addProperty(s(ac, "actionID"), s(st, "stoppageID"));
            return out(Pojoassignroute.class, 200, s(ac, "name") + " place set to " + s(st, "stoppageName") + ".", null);
        });
        on("/getelementstoppage", f -> {
            JsonObject el = element(v(f, "elementID"));
            if (!owns(v(f, "mobileNumber"), el)) return out(GetStopListHeader.class, 409, "This child is not linked to your number.", new ArrayList<>());
            List<GetStoplistResponse> l = new ArrayList<>();
            for (JsonObject ac : jobActions) {
                JsonObject st = stoppageFor(el, s(ac, "name"));
                if (st != null) l.add(view(GetStoplistResponse.class, st, kv("actionName", s(ac, "name"),
                        "routeName", s(find(routeList, "routeID", s(st, "routeID")), "routeName"))));
            }
            return l.isEmpty() ? out(GetStopListHeader.class, 409, "No pickup or drop place is assigned yet.", l) : out(GetStopListHeader.class, 200, "Stoppages", l);
        });
    }

    String notices(String phone, boolean current) {
        List<String> accs = accountsOf(phone);
        List<NoticeForUserResponse> l = new ArrayList<>();
        String now = now();
        for (JsonObject n : notices) {
            boolean mine = s(n, "parentID").equals(s(host, "parentID")) && (s(n, "msgSendAs").equals("ALL") ? registered(phone) : accs.contains(s(n, "accountID")));
            boolean read = false;
            for (JsonObject r : all(reads, "msgId", s(n, "id"))) read |= s(r, "mobileNumber").equals(phone);
            boolean shown = s(n, "fromDate").compareTo(now) <= 0 && (!current || (s(n, "tillDate").compareTo(now) >= 0 && !read));
            if (mine && shown) l.add(0, view(NoticeForUserResponse.class, n));
        }
        return l.isEmpty() ? out(NoticesForUserHeader.class, 1002, "No notices available", null) : out(NoticesForUserHeader.class, 1001, "Notices", l);
    }

    // ---------------------------------------------------------------- leave and attendance

    void routesAttendance() {
        on("/geteleavetype", f -> out(E_getLeavetype.class, 200, "Leave types", views(E_getLeavetypeList.class, list("leaveTypes"))));
        on("/geteleavemsg", f -> out(E_leaveReason.class, 200, "Leave reasons", views(E_leaveReasonList.class, list("leaveReasons"))));
        on("/seteleavemngmnt", f -> {
            Pojo_attendance p = gson.fromJson(f.get("_body"), Pojo_attendance.class);
            Date d = p == null ? null : parse(p.getLeaveDate());
            if (d == null || !owns(p.getMobileNumber(), element(p.getElementID())) || find(list("leaveTypes"), "leaveTypeID", p.getLeaveTypeID()) == null)
                return out(E_DateResponse.class, 409, "Unable to record this leave.", null);
            for (JsonObject l : all(leaves, "elementID", p.getElementID()))
                if (!s(l, "status").equals("CANCEL") && parse(s(l, "leaveDate")).equals(d) && s(l, "leaveFromTime").equals(p.getLeaveFromTime()))
                    return out(E_DateResponse.class, 409, "A leave is already requested for this date.", null);
            JsonObject l = gson.toJsonTree(p).getAsJsonObject();
            l.addProperty("leaveID", "L" + (++seq));
            l.addProperty("status", "PENDING");
            l.addProperty("createdAt", now());
            leaves.add(l);
            return out(E_DateResponse.class, 200, "Leave requested", null);
        });
        on("/getleavelist", f -> {
            JsonObject el = find(elements, "uniqueID", v(f, "uniqueID"));
            List<E_getAttendanceList> l = new ArrayList<>();
            if (owns(v(f, "mobileNumber"), el))
                for (JsonObject lv : all(leaves, "elementID", s(el, "elementID")))
                    l.add(0, view(E_getAttendanceList.class, lv, kv("leaveDate", fmt(parse(s(lv, "leaveDate")), "yyyy-MM-dd"))));
            return l.isEmpty() ? out(E_getAttendance.class, 409, "No leave requested yet.", l) : out(E_getAttendance.class, 200, "Leaves", l);
        });
        on("/cancelleave", f -> {
            JsonObject l = find(leaves, "leaveID", v(f, "leaveID"));
            if (l == null || !owns(v(f, "mobileNumber"), element(s(l, "elementID"))) || s(l, "status").equals("CANCEL")
                    || fmt(parse(s(l, "leaveDate")), "yyyy-MM-dd").compareTo(today()) < 0)
                return out(E_getLeavetype.class, 409, "This leave can't be cancelled.", null);
            l.addProperty("status", "CANCEL");
            return out(E_getLeavetype.class, 200, "Leave cancelled", null);
        });
        on("/getDailyStudentAttendanceReport", f -> {
            JsonObject el = element(v(f, "elementID"));
            Date d = parse(v(f, "date"));
            List<PojoGetAttendanceDetailDailyD> l = new ArrayList<>();
            JsonObject rec = el == null || d == null ? null : presence(el, fmt(d, "yyyy-MM-dd"));
            if (rec != null && (v(f, "deviceRouteID").isEmpty() || v(f, "deviceRouteID").equals(s(el, "routeID"))))
                l.add(view(PojoGetAttendanceDetailDailyD.class, attendanceRow(el, rec, "PICKUP"), kv("dropTime", s(rec, "out"))));
            return l.isEmpty() ? out(PojoGetAttendanceDetailDailyH.class, 1002, "No attendance found", null)
                    : out(PojoGetAttendanceDetailDailyH.class, 1001, "Attendance", l);
        });
        on("/getCurrentMonthStudentAttendanceReport", f -> {
            JsonObject el = element(v(f, "elementID"));
            Calendar c = Calendar.getInstance();
            if (parse(v(f, "date")) != null) c.setTime(parse(v(f, "date")));
            c.set(Calendar.DAY_OF_MONTH, 1);
            int month = c.get(Calendar.MONTH);
            List<AttendanceMonthlyData> l = new ArrayList<>();
            for (; el != null && c.get(Calendar.MONTH) == month && fmt(c.getTime(), "yyyy-MM-dd").compareTo(today()) <= 0; c.add(Calendar.DATE, 1)) {
                if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
                String date = fmt(c.getTime(), "yyyy-MM-dd");
                JsonObject rec = presence(el, date);
                l.add(view(AttendanceMonthlyData.class, kv("createdAt", rec == null ? date + " 00:00:00" : s(rec, "in"), "status", rec == null ? "A" : "P",
                        "dayName", fmt(c.getTime(), "EEEE"), "parentRouteAssocID", s(el, "routeAssocID"))));
            }
            return l.isEmpty() ? out(AttendanceMonthlyHeader.class, 1002, "No attendance found", null) : out(AttendanceMonthlyHeader.class, 1001, "Attendance", l);
        });
        on("/getAttendanceReportByAssocID", f -> {
            JsonObject el = find(elements, "routeAssocID", v(f, "elementID"));
            Date d = parse(v(f, "date"));
            JsonObject rec = el == null || d == null ? null : presence(el, fmt(d, "yyyy-MM-dd"));
            List<MonthlyAttenDetailPojoD> l = new ArrayList<>();
            if (rec != null) {
                l.add(view(MonthlyAttenDetailPojoD.class, attendanceRow(el, rec, "PICKUP")));
                if (!s(rec, "out").equals(NODROP)) l.add(view(MonthlyAttenDetailPojoD.class, attendanceRow(el, rec, "DROP")));
            }
            return l.isEmpty() ? out(MonthlyAttenDetailPojoH.class, 1002, "No attendance found", null) : out(MonthlyAttenDetailPojoH.class, 1001, "Attendance", l);
        });
    }

    /** The child's check-in and check-out of that date ("yyyy-MM-dd"), from the seeded school days, or null. */
    JsonObject presence(JsonObject el, String date) {
        String now = now();
        for (JsonObject a : all(list("attendance"), "elementID", s(el, "elementID")))
            for (int d = 0; d <= a.get("sinceDays").getAsInt(); d++) {
                Calendar c = day(-d);
                int dow = c.get(Calendar.DAY_OF_WEEK);
                if (!fmt(c.getTime(), "yyyy-MM-dd").equals(date) || dow == Calendar.SATURDAY || dow == Calendar.SUNDAY
                        || contains(a.getAsJsonArray("absentDays"), String.valueOf(d))) continue;
                for (JsonObject l : all(leaves, "elementID", s(el, "elementID")))
                    if (s(l, "status").equals("APPROVED") && s(l, "leaveFromTime").equals("00:00:00") && date.equals(fmt(parse(s(l, "leaveDate")), "yyyy-MM-dd")))
                        return null;
                String in = date + " " + s(a, "checkIn"), out = date + " " + s(a, "checkOut");
                if (in.compareTo(now) > 0) return null;
                return kv("in", in, "out", out.compareTo(now) > 0 ? NODROP : out);
            }
        return null;
    }

    JsonObject attendanceRow(JsonObject el, JsonObject rec, String type) {
        return kv("type", type, "completionAt", s(rec, type.equals("DROP") ? "out" : "in"), "name", s(el, "name"),
                "stoppageName", s(stoppageFor(el, type), "stoppageName"), "routeName", s(find(routeList, "routeID", s(el, "routeID")), "routeName"));
    }

    // ---------------------------------------------------------------- tracking, alerts, bus search, DVR

    void routesTracking() {
        on("/track", f -> {
            String phone = v(f, "mobileNumber");
            if (!registered(phone)) return out(TrackRespo.class, 2005, "Your login has expired. Please register again.", null);
            JsonObject c = couponFor(phone, v(f, "coupon"));
            if (c == null) return out(TrackRespo.class, 409, "This coupon is not linked to your number.", null);
            if (expired(c)) return out(TrackRespo.class, 409, "This coupon has expired. Please renew it with the school.", null);
            JsonObject bus = find(assets, "assetID", s(c, "assetID"));
            if (all(stoppages, "routeID", s(bus, "routeID")).isEmpty()) return out(TrackRespo.class, 409, "This bus has no route yet.", null);
            return out(TrackRespo.class, 200, "Position", view(Data.class, position(bus)));
        });
        on("/route", f -> {
            JsonObject c = couponFor(v(f, "mobileNumber"), v(f, "coupon"));
            List<JsonObject> stops = c == null ? new ArrayList<>() : all(stoppages, "routeID", s(find(assets, "assetID", s(c, "assetID")), "routeID"));
            List<RouteData> l = new ArrayList<>();
            for (JsonObject st : stops) l.add(view(RouteData.class, kv("lat", num(s(st, "latitude")), "long", num(s(st, "longitude")))));
            return l.isEmpty() ? out(RouteCodeMessage.class, 409, "No route found for this coupon.", l) : out(RouteCodeMessage.class, 200, "Route", l);
        });
        on("/newalert", f -> {
            String phone = v(f, "mobileNumber");
            JsonObject c = couponFor(phone, v(f, "coupon")), a = null;
            if (c == null) return out(Pojoresponce.class, 409, "This coupon is not linked to your number.", null);
            if (Double.isNaN(num(v(f, "lat"))) || Double.isNaN(num(v(f, "lng"))) || v(f, "starttime").isEmpty() || v(f, "endtime").isEmpty()
                    || !v(f, "alloweddays").matches("M?T?W?H?F?S?"))
                return out(Pojoresponce.class, 409, "Please give a place, a time and the days of the alert.", null);
            if (v(f, "updaterequire").equalsIgnoreCase("true")) {
                a = find(alerts, "id", v(f, "alertid"));
                if (a == null || !s(a, "mobileNumber").equals(phone)) return out(Pojoresponce.class, 409, "This alert was not found.", null);
            } else alerts.add(a = kv("id", "AL" + (++seq), "mobileNumber", phone));
            JsonObject bus = find(assets, "assetID", s(c, "assetID"));
            merge(a, kv("couponcode", s(c, "couponcode"), "deviceID", s(bus, "deviceID"), "assetName", s(bus, "assetName"),
                    "accountName", s(find(accounts, "accountID", s(bus, "accountID")), "accountName"), "lat", v(f, "lat"), "long", v(f, "lng"),
                    "startTime", v(f, "starttime"), "endTime", v(f, "endtime"), "allowedDays", v(f, "alloweddays")));
            return out(Pojoresponce.class, 200, "Alert saved", null);
        });
        on("/removealert", f -> {
            JsonObject a = find(alerts, "id", v(f, "alertID"));
            if (a == null || !s(a, "mobileNumber").equals(v(f, "mobileNumber"))) return out(Pojoresponce.class, 409, "This alert was not found.", null);
            alerts.remove(a);
            return out(Pojoresponce.class, 200, "Alert removed", null);
        });
        on("/getlocationalertsnew", f -> {
            List<JsonObject> l = all(alerts, "mobileNumber", v(f, "mobileNumber"));
            return l.isEmpty() ? out(LocationAlertHeader.class, 409, "No location alerts yet.", new ArrayList<>())
                    : out(LocationAlertHeader.class, 200, "Alerts", views(LocationAlertData.class, l));
        });
        on("/searchbus", f -> {
            String q = v(f, "busno").replace(" ", "").toLowerCase(Locale.US);
            List<SearchBus_Respo> l = new ArrayList<>();
            for (JsonObject a : assets)
                if (!q.isEmpty() && s(a, "assetName").replace(" ", "").toLowerCase(Locale.US).contains(q))
                    l.add(view(SearchBus_Respo.class, find(accounts, "accountID", s(a, "accountID")), a));
            return l.isEmpty() ? out(PojoSearchBus.class, 409, "This bus no is not available.", l) : out(PojoSearchBus.class, 200, "Buses", l);
        });
        on("/getassetdvrdetail", f -> {
            JsonObject c = couponFor(v(f, "mobileNumber"), v(f, "couponCode")), a = c == null ? null : find(assets, "assetID", s(c, "assetID"));
            if (a == null || !a.has("dvr")) return out(Live_getAssetDetailHeader.class, 409, "Live view is not available for this bus.", new ArrayList<>());
            List<Live_getAssetDetail> l = new ArrayList<>();
            l.add(view(Live_getAssetDetail.class, a.getAsJsonObject("dvr")));
            return out(Live_getAssetDetailHeader.class, 200, "Live view", l);
        });
    }

    /**
     * Where the bus is now: it loops over its route's stoppages, waiting dwellSeconds at each and driving between
     * consecutive ones (the last back to the first) in a straight line at speedKPH, on a cycle counted from the epoch.
     */
    JsonObject position(JsonObject bus) {
        List<JsonObject> stops = all(stoppages, "routeID", s(bus, "routeID"));
        double v = bus.get("speedKPH").getAsDouble() / 3.6, dwell = bus.get("dwellSeconds").getAsDouble(), cycle = 0;
        int n = stops.size();
        double[] leg = new double[n];
        for (int i = 0; i < n; i++) {
            JsonObject a = stops.get(i), b = stops.get((i + 1) % n);
            leg[i] = metres(num(s(a, "latitude")), num(s(a, "longitude")), num(s(b, "latitude")), num(s(b, "longitude"))) / v;
            cycle += dwell + leg[i];
        }
        Date now = clock == null ? new Date() : clock;
        double t = (now.getTime() / 1000.0) % cycle, lat = 0, lng = 0, kph = 0;
        for (int i = 0; i < n; i++) {
            JsonObject a = stops.get(i), b = stops.get((i + 1) % n);
            double f = t < dwell ? 0 : leg[i] > 0 ? Math.min(1, (t - dwell) / leg[i]) : 1;
            if (t < dwell + leg[i] || i == n - 1) {
                lat = num(s(a, "latitude")) + f * (num(s(b, "latitude")) - num(s(a, "latitude")));
                lng = num(s(a, "longitude")) + f * (num(s(b, "longitude")) - num(s(a, "longitude")));
                kph = t < dwell ? 0 : v * 3.6;
                break;
            }
            t -= dwell + leg[i];
        }
        return kv("assetName", s(bus, "assetName"), "deviceTime", fmt(now, TS), "latitude", String.format(Locale.US, "%.6f", lat),
                "longitude", String.format(Locale.US, "%.6f", lng), "speed", String.format(Locale.US, "%.0f km/h", kph),
                "speedKPH", String.format(Locale.US, "%.1f", kph), "deviceStatus", kph > 0 ? "1" : "0");
    }

    // ---------------------------------------------------------------- car pools and the ad host

    void routesPoolsAndAds() {
        on("/createcarpool", f -> {
            String phone = v(f, "mobileNumber"), id = v(f, "poolID");
            if (find(accounts, "accountID", v(f, "accountID")) == null) return out(CategoryHeader.class, 2002, "Please choose a school.", null);
            for (String k : new String[]{"sourcelat", "sourcelong", "destinationlat", "destinationlong"})
                if (Double.isNaN(num(v(f, k)))) return out(CategoryHeader.class, 2002, "Please choose the source and the destination.", null);
            if (parse(v(f, "validtill")) == null) return out(CategoryHeader.class, 2002, "Please choose till when the pool is valid.", null);
            JsonObject p;
            if (id.isEmpty() || id.equals("0")) {
                for (JsonObject o : all(pools, "mobileNumber", phone))
                    if (s(o, "accountID").equals(v(f, "accountID")) && s(o, "status").equals("ACTIVE"))
                        return out(CategoryHeader.class, 2002, "You already have a car pool for this school. Edit it instead.", null);
                JsonObject parent = parent(phone);
                pools.add(p = kv("poolID", "PL" + (++seq), "mobileNumber", phone, "username", parent == null || s(parent, "name").isEmpty() ? phone : s(parent, "name")));
            } else if ((p = find(pools, "poolID", id)) == null || !s(p, "mobileNumber").equals(phone))
                return out(CategoryHeader.class, 2002, "This car pool was not found.", null);
            merge(p, kv("accountID", v(f, "accountID"), "allowSearch", v(f, "allowSearch"), "sLatitude", v(f, "sourcelat"),
                    "sLongitude", v(f, "sourcelong"), "dLatitude", v(f, "destinationlat"), "dLongitude", v(f, "destinationlong"),
                    "otherContact", v(f, "othercontact"), "validTill", v(f, "validtill"), "status", v(f, "status")));
            return out(CategoryHeader.class, 1001, id.isEmpty() || id.equals("0") ? "Car pool created" : "Car pool updated", null);
        });
        on("/getyourcarpool", f -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all(pools, "mobileNumber", v(f, "mobileNumber")))
                if (v(f, "accID").isEmpty() || v(f, "accID").equals("NA") || s(p, "accountID").equals(v(f, "accID"))) l.add(p);
            return l.isEmpty() ? out(AllPoolHeader.class, 409, "You have no car pool yet.", new ArrayList<>()) : out(AllPoolHeader.class, 200, "Pools", views(AllPoolData.class, l));
        });
        on("/searchcarpool", f -> {
            double lat = num(v(f, "sourcelat")), lng = num(v(f, "sourcelong")), km = num(v(f, "distance"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : all(pools, "accountID", v(f, "accountID")))
                if (s(p, "allowSearch").equals("ACTIVE") && s(p, "status").equals("ACTIVE") && !s(p, "mobileNumber").equals(v(f, "mobileNumber"))
                        && s(p, "validTill").compareTo(today()) >= 0 && metres(lat, lng, num(s(p, "sLatitude")), num(s(p, "sLongitude"))) <= km * 1000)
                    l.add(p);
            return l.isEmpty() ? out(FindPoolHeader.class, 409, "No car pool found within " + v(f, "distance") + " km.", new ArrayList<>())
                    : out(FindPoolHeader.class, 200, "Pools", views(FindPoolData.class, l));
        });
        on("/User", f -> {
            boolean bulk = !v(f, "isBulk").isEmpty();
            Class<?> c = bulk ? GetAdResponseData.class : GetAdResponseDataSplash.class;
            if (!contains(seed.getAsJsonArray("adApiKeys"), v(f, "apiKey"))) return out(c, 1002, "Unknown API key", null);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ad : all(ads, "adType", v(f, "adType"))) {
                JsonObject log = kv("logKey", "LK" + (++seq), "adKey", s(ad, "adKey"), "apiKey", v(f, "apiKey"), "latitude", v(f, "latitude"),
                        "longitude", v(f, "longitude"), "screenType", v(f, "screenType"), "at", now());
                served.add(log);
                l.add(merge(new JsonObject(), ad, kv("logKey", s(log, "logKey"))));
                if (!bulk) break;
            }
            if (l.isEmpty()) return out(c, 1002, "No ad of this type", null);
            return bulk ? out(c, 1001, "Ads", views(GetAdRespnse.class, l)) : out(c, 1001, "Ad", view(GetAdRespnseSplash.class, l.get(0)));
        });
        on("/User/adViewed", f -> {
            JsonObject log = find(served, "logKey", v(f, "logKey"));
            if (log == null) return out(GetAdViewedRes.class, 1002, "Unknown log key", null);
            views.add(kv("logKey", v(f, "logKey"), "adKey", s(log, "adKey"), "mac", v(f, "mac"), "latitude", v(f, "latitude"),
                    "longitude", v(f, "longitude"), "duration", v(f, "duration"), "at", now()));
            return out(GetAdViewedRes.class, 1001, "View recorded", null);
        });
        on("/API/REST/api/adviewed", f -> {
            views.add(kv("adID", v(f, "adID"), "mac", v(f, "mac"), "duration", v(f, "viewduration"), "screenType", v(f, "screenType"),
                    "at", now()));
            return out(Pojoresponce.class, 200, "View recorded", null);
        });
    }
}

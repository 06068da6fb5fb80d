/*
 * Stand-in for the app's backend: a small HTTP server on this machine that answers every path of
 * system/Restapi with working logic (users, verification codes, sessions by the Token and UserId
 * headers, complaints, suggestions, surveys, paged lists) and content in English and Arabic read
 * from data.json beside this file. It also serves the images it names, the invoice payment page
 * and the app store listing read by the update check.
 */
package hcww.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Start it with {@link #main} (prints its base URL) or in-process with {@link #start(int)} and
 * {@link #stop()}. All state lives in memory and is reset by each start. The app reaches it with
 * -Dhcww.baseUrl=BASE and -Dhcww.store.url=BASEstore/apps/details?id= . From the project root:
 * java -cp target/test-classes:GSON_JAR hcww.stub.StubServer [port]; data.json is found by the
 * hcww.stub.data setting, the class path, or stubs/backend/hcww/stub/data.json from the working
 * directory or above the class files. -Dhcww.stub.log=true logs each request of in-process runs.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String DATA_PATH = "stubs/backend/hcww/stub/data.json";
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final long CODE_LIFETIME_MS = 15 * 60 * 1000L;

    private static StubServer running;
    private static volatile String storeVersion;

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject db;
    private final boolean verbose;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Integer, JsonObject> devices = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<String, Integer> welcomeSeen = new HashMap<>();
    private final Map<String, JsonObject> paymentTokens = new HashMap<>();
    private final Set<String> delivered = new HashSet<>();
    private final Map<String, JsonObject> lastBodies = new HashMap<>();
    private final JsonArray suggestions = new JsonArray();
    private final JsonArray surveyAnswers = new JsonArray();

    static {
        System.setProperty("java.awt.headless", "true");
    }

    // ------------------------------------------------------------------ start, stop, settings

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer(new InetSocketAddress(port), true);
        running = stub;
        System.out.println("HCWW stub backend: http://127.0.0.1:" + stub.port() + "/");
        System.out.println("Store listing: http://127.0.0.1:" + stub.port() + "/store/apps/details?id=hcww.orchtech.com.hcww");
    }

    /**
     * Starts a fresh server on 127.0.0.1 (port 0 picks a free port) and returns its base URL, such
     * as "http://127.0.0.1:PORT/". A server already started here is stopped first.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        running = new StubServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), port),
                Boolean.getBoolean("hcww.stub.log"));
        return baseUrl();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The base URL of the running server, or null. */
    public static synchronized String baseUrl() {
        return running == null ? null : "http://127.0.0.1:" + running.port() + "/";
    }

    /** The version the store listing shows; null restores the hcww.store.version setting. */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    private static String getStoreVersion() {
        return storeVersion != null ? storeVersion : System.getProperty("hcww.store.version", "1.26");
    }

    /** The last verification code made for a mobile number (also printed on the console). */
    public static synchronized String lastCode(String mobile) {
        if (running == null) return null;
        synchronized (running) {
            Code c = running.codes.get(digits(mobile));
            return c == null ? null : c.code;
        }
    }

    /** The devices the app registered (Id, Serial, NotificationToken, TypeId, UserId), by id. */
    public static synchronized Map<Integer, JsonObject> devices() {
        if (running == null) return null;
        synchronized (running) {
            return new HashMap<>(running.devices);
        }
    }

    /** The confirmed deliveries, each "userId:notificationId" ("-" for no user). */
    public static synchronized Set<String> delivered() {
        if (running == null) return null;
        synchronized (running) {
            return new HashSet<>(running.delivered);
        }
    }

    /** The JSON body of the last request to a path such as "api/UpdateUserProfile", or null. */
    public static synchronized JsonObject lastBody(String path) {
        if (running == null) return null;
        synchronized (running) {
            return running.lastBodies.get(path.toLowerCase(Locale.ROOT));
        }
    }

    /** The live content and state (users, complaints, surveys...), for tests to read or change. */
    public static synchronized JsonObject data() {
        return running == null ? null : running.db;
    }

    private StubServer(InetSocketAddress address, boolean verbose) throws IOException {
        this.db = loadData();
        this.verbose = verbose;
        for (JsonElement c : db.getAsJsonArray("complaints")) {
            if (!c.getAsJsonObject().has("Feedback")) c.getAsJsonObject().add("Feedback", JsonNull.INSTANCE);
        }
        registerRoutes();
        server = HttpServer.create(address, 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    private int port() {
        return server.getAddress().getPort();
    }

    private static JsonObject loadData() throws IOException {
        List<File> candidates = new ArrayList<>();
        String property = System.getProperty("hcww.stub.data");
        if (property != null) candidates.add(new File(property));
        InputStream resource = StubServer.class.getResourceAsStream("data.json");
        if (property == null && resource != null) return parse(resource);
        candidates.add(new File(DATA_PATH));
        try {
            File dir = new File(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; dir != null; dir = dir.getParentFile()) candidates.add(new File(dir, DATA_PATH));
        } catch (Exception ignored) {
            // no code source: the other candidates remain
        }
        for (File f : candidates) {
            if (f.isFile()) return parse(new FileInputStream(f));
        }
        throw new IOException("data.json not found; set -Dhcww.stub.data=<path> (tried " + candidates + ")");
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ routes

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private void route(String method, String path, Handler h) {
        routes.put(method + " " + path.toLowerCase(Locale.ROOT), h);
    }

    private void registerRoutes() {
        route("POST", "api/V1/Login", this::login);
        route("POST", "api/V1/Logout", this::logout);
        route("POST", "api/V1/Register", this::register);
        route("POST", "api/V1/ForgotPassword", this::forgotPassword);
        route("GET", "api/GetUserEmail", this::userEmail);
        route("POST", "api/SendVerificationCode", this::sendVerificationCode);
        route("POST", "api/VerifyUser", this::verifyUser);
        route("POST", "api/ResetPassword", this::resetPassword);
        route("GET", "api/GetUserProfile", this::profile);
        route("POST", "api/UpdateUserProfile", this::updateProfile);
        route("GET", "api/GetUserLocationData", this::locationData);
        route("GET", "api/GetAllGovernorates", this::governorates);
        route("GET", "api/GetCompaniesByGovernorateId", this::companiesByGovernorate);
        route("GET", "api/GetAreasyByCompanyId", this::areasByCompany);
        route("GET", "api/TermsAndConditions", r -> o("TermsAndConditions", tr(db.get("termsAndConditions"), lang(r))));
        route("GET", "api/HomeData", this::homeData);
        route("GET", "api/News", this::news);
        route("GET", "api/GetNewsById", this::newsById);
        route("GET", "api/AllInformationCategories", this::informationCategories);
        route("GET", "api/AllInformations", this::informations);
        route("GET", "api/GetInformationById", this::informationById);
        route("GET", "api/AllHelps", r -> list(r, "helps", false));
        route("GET", "api/GetHelpById", r -> detail(r, "helps", "helpId"));
        route("GET", "api/Companies", this::companies);
        route("GET", "api/GetCompanyById", this::companyById);
        route("GET", "api/AboutUs", r -> list(r, "aboutUs", true));
        route("GET", "api/GetWelcomeNote", this::welcomeNote);
        route("GET", "api/V2/NotificationsHistory", this::notificationsHistory);
        route("GET", "api/GetNotificationById", this::notificationById);
        route("POST", "api/NotificationDeliveried", this::notificationDelivered);
        route("POST", "api/V1/NotificationToken", this::notificationToken);
        route("POST", "api/V1/CreateAnonymousUserDevice", this::anonymousDevice);
        route("GET", "api/GetComplaintsClasses", this::complaintClasses);
        route("GET", "api/GetComplaintsTypes", this::complaintTypes);
        route("POST", "api/CreateComplain", this::createComplaint);
        route("POST", "api/Suggestion", this::suggestion);
        route("GET", "api/GetUserComplaints", this::userComplaints);
        route("GET", "api/GetUserComplainDetails", this::complaintDetails);
        route("POST", "api/CloseComplaint", this::closeComplaint);
        route("GET", "api/GetComplaintSurveyImprovementAreas", this::improvementAreas);
        route("POST", "api/CustomerComplainFeedback", this::feedback);
        route("GET", "api/GetActiveSurveyId", this::activeSurveyId);
        route("GET", "api/GetSurveyById", this::surveyById);
        route("POST", "api/SubmitSurvey", this::submitSurvey);
        route("GET", "api/GetPaymentUrl", this::paymentUrl);
        route("GET", "payment", this::paymentPage);
        route("GET", "payment/pay", this::pay);
        route("GET", "store/apps/details", this::storeListing);
    }

    // ------------------------------------------------------------------ account

    private Object login(Req r) {
        String lang = lang(r);
        JsonObject b = r.json();
        String mobile = digits(first(s(b, "Username"), s(b, "Mobile")));
        String password = digits(s(b, "Password"));
        if (empty(mobile) || empty(password)) return o("Success", 0, "UserId", 0, "Message", msg("login_missing", lang));
        JsonObject u = userByMobile(mobile);
        if (u == null || !password.equals(s(u, "Password"))) {
            return o("Success", 0, "UserId", 0, "Message", msg("login_bad", lang));
        }
        int userId = i(u, "Id");
        JsonObject device = device(obj(b, "DeviceData"), userId);
        JsonObject res = o("Success", 1, "UserId", userId, "UserName", s(u, "Name"), "Mobile", s(u, "Mobile"),
                "Email", s(u, "Email"), "DeviceId", i(device, "Id"));
        if (!bool(u, "Verified")) {
            sendCode(u, 1);
            res.addProperty("IsVerified", false);
            res.addProperty("Message", msg("not_verified", lang));
            return res;
        }
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), userId, i(device, "Id"));
        sessions.put(session.token, session);
        res.addProperty("IsVerified", true);
        res.addProperty("ApiToken", session.token);
        res.addProperty("Message", msg("login_ok", lang));
        return res;
    }

    /** Ends the session named by the Token header, or the sessions of the given device for the UserId header. */
    private Object logout(Req r) {
        Integer deviceId = r.qi("deviceId");
        String token = r.h("Token");
        String userId = r.h("UserId");
        List<String> ended = new ArrayList<>();
        for (Session session : sessions.values()) {
            boolean byToken = session.token.equals(token);
            boolean byDevice = deviceId != null && session.deviceId == deviceId && String.valueOf(session.userId).equals(userId);
            if (byToken || byDevice) ended.add(session.token);
        }
        for (String t : ended) sessions.remove(t);
        if (deviceId != null && devices.containsKey(deviceId)) devices.get(deviceId).add("UserId", JsonNull.INSTANCE);
        return o("Success", 1, "Message", msg("logout_ok", lang(r)));
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String lang = lang(r);
        String mobile = digits(first(s(b, "Mobile"), s(b, "Username")));
        String password = digits(s(b, "Password"));
        String name = trim(s(b, "Name"));
        if (empty(mobile) || empty(password) || empty(name)) {
            return o("Success", 0, "UserId", 0, "Message", msg("register_missing", lang));
        }
        if (userByMobile(mobile) != null) return o("Success", 0, "UserId", 0, "Message", msg("mobile_taken", lang));
        Integer gov = first(i(b, "GovernerateId"), i(b, "GovernorateId"));
        Integer wc = i(b, "WaterCompanyId"), wa = i(b, "WaterAreaId");
        Integer dc = i(b, "DrainageCompanyId"), da = i(b, "DrainageAreaId");
        if (!validLocation(gov, wc, wa, dc, da)) return o("Success", 0, "UserId", 0, "Message", msg("bad_location", lang));
        String email = trim(s(b, "Email"));
        JsonObject u = o("Id", nextId(db.getAsJsonArray("users")), "Mobile", mobile, "Password", password, "Name", name,
                "Email", empty(email) ? null : email, "Verified", false, "GovernorateId", gov,
                "WaterCompanyId", wc, "WaterAreaId", wa, "DrainageCompanyId", dc, "DrainageAreaId", da,
                "Birthdate", isoDate(s(b, "Birthdate")), "GenderId", i(b, "GenderId"), "Address", trim(s(b, "Address")),
                "NationalId", blankToNull(digits(s(b, "NationalId"))), "SubscriptionNumber", null, "AreaNumber", null,
                "Latitude", d(b, "Latitude"), "Longitude", d(b, "Longitude"), "IsJournalist", bool(b, "IsJournalist"),
                "ContainMotor", bool(b, "ContainMotor"), "ContainWaterTank", bool(b, "ContainWaterTank"), "Due", 0);
        db.getAsJsonArray("users").add(u);
        JsonObject device = device(obj(b, "DeviceData"), i(u, "Id"));
        sendCode(u, 1);
        return o("Success", 1, "Message", msg("register_ok", lang), "UserId", i(u, "Id"), "UserName", name,
                "Mobile", mobile, "IsVerified", false, "DeviceId", i(device, "Id"));
    }

    /** Unused by the app's screens: starts a reset by sending a code to the mobile in the body. */
    private Object forgotPassword(Req r) {
        JsonObject b = r.json();
        String lang = lang(r);
        JsonObject u = userByMobile(digits(first(s(b, "Mobile"), first(s(b, "MobileNumber"), s(b, "Username")))));
        if (u == null) return o("Success", 0, "Message", msg("unknown_mobile", lang));
        sendCode(u, 1);
        return o("Success", 1, "Message", msg("code_sent_sms", lang));
    }

    private Object userEmail(Req r) {
        String lang = lang(r);
        JsonObject u = userByMobile(digits(r.q("mobileNumber")));
        if (u == null) return o("Success", 0, "Message", msg("unknown_mobile", lang));
        String email = s(u, "Email");
        if (empty(email)) return o("Success", 1, "Email", null, "Message", msg("no_email", lang));
        return o("Success", 1, "Email", email, "Message", msg("email_found", lang));
    }

    /** sendMethod 2 mails the code; any other value sends it by SMS. */
    private Object sendVerificationCode(Req r) {
        String lang = lang(r);
        JsonObject u = userByMobile(digits(r.q("mobileNumber")));
        if (u == null) return o("Success", 0, "Message", msg("unknown_mobile", lang));
        int method = r.qi("sendMethod") != null && r.qi("sendMethod") == 2 ? 2 : 1;
        if (method == 2 && empty(s(u, "Email"))) return o("Success", 0, "Message", msg("no_email", lang));
        sendCode(u, method);
        return o("Success", 1, "Message", msg(method == 2 ? "code_sent_mail" : "code_sent_sms", lang));
    }

    /** A right code marks the user verified; the code stays usable for a password reset. */
    private Object verifyUser(Req r) {
        String lang = lang(r);
        String mobile = digits(r.q("mobile"));
        JsonObject u = userByMobile(mobile);
        if (u == null || !codeMatches(mobile, digits(r.q("VerificationCode")))) {
            return o("Success", 0, "Message", msg("code_bad", lang));
        }
        u.addProperty("Verified", true);
        return o("Success", 1, "Message", msg("verified", lang));
    }

    private Object resetPassword(Req r) {
        JsonObject b = r.json();
        String lang = lang(r);
        String mobile = digits(s(b, "Mobile"));
        JsonObject u = userByMobile(mobile);
        if (u == null || !codeMatches(mobile, digits(s(b, "VerificationCode")))) {
            return o("Success", 0, "Message", msg("code_bad", lang));
        }
        String password = digits(s(b, "Password"));
        if (empty(password)) return o("Success", 0, "Message", msg("password_missing", lang));
        u.addProperty("Password", password);
        u.addProperty("Verified", true);
        codes.remove(mobile);
        int userId = i(u, "Id");
        sessions.values().removeIf(session -> session.userId == userId);
        return o("Success", 1, "Message", msg("password_reset", lang));
    }

    private Object profile(Req r) {
        JsonObject u = userOf(r, r.qi("userId"));
        if (u == null) return unauthorized(r);
        String lang = lang(r);
        Integer gender = i(u, "GenderId");
        return o("UserId", i(u, "Id"), "Name", s(u, "Name"),
                "GovernorateId", i(u, "GovernorateId"), "GovernorateName", name("governorates", i(u, "GovernorateId"), lang),
                "WaterCompanyId", i(u, "WaterCompanyId"), "WaterCompanyName", name("companies", i(u, "WaterCompanyId"), lang),
                "WaterAreaId", i(u, "WaterAreaId"), "WaterAreaName", name("areas", i(u, "WaterAreaId"), lang),
                "DrainageCompanyId", i(u, "DrainageCompanyId"), "DrainageCompanyName", name("companies", i(u, "DrainageCompanyId"), lang),
                "DrainageAreaId", i(u, "DrainageAreaId"), "DrainageAreaName", name("areas", i(u, "DrainageAreaId"), lang),
                "Birthdate", s(u, "Birthdate"), "GenderId", gender,
                "Gender", gender == null ? null : msg(gender == 2 ? "female" : "male", lang),
                "Mobile", s(u, "Mobile"), "Address", s(u, "Address"), "SubscriptionNumber", s(u, "SubscriptionNumber"),
                "AreaNumber", s(u, "AreaNumber"), "NationalId", s(u, "NationalId"), "Email", s(u, "Email"));
    }

    /** Ids sent as null or 0 keep the stored value; empty optional texts clear it. */
    private Object updateProfile(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return unauthorized(r);
        JsonObject b = r.json();
        String lang = lang(r);
        Integer userId = i(b, "UserId");
        if (userId != null && userId != i(me, "Id").intValue()) return o("Success", 0, "Message", msg("session_bad", lang));
        String name = trim(s(b, "Name"));
        if (empty(name)) return o("Success", 0, "Message", msg("name_missing", lang));
        String mobile = digits(s(b, "Mobile"));
        if (!empty(mobile)) {
            JsonObject other = userByMobile(mobile);
            if (other != null && other != me) return o("Success", 0, "Message", msg("mobile_taken", lang));
        }
        String email = trim(s(b, "Email"));
        if (!empty(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return o("Success", 0, "Message", msg("email_bad", lang));
        }
        String[] keys = {"GovernorateId", "WaterCompanyId", "WaterAreaId", "DrainageCompanyId", "DrainageAreaId"};
        Integer[] ids = new Integer[keys.length];
        for (int k = 0; k < keys.length; k++) {
            Integer sent = i(b, keys[k]);
            ids[k] = sent == null || sent == 0 ? i(me, keys[k]) : sent;
        }
        if (!validLocation(ids[0], ids[1], ids[2], ids[3], ids[4])) return o("Success", 0, "Message", msg("bad_location", lang));
        for (int k = 0; k < keys.length; k++) me.addProperty(keys[k], ids[k]);
        me.addProperty("Name", name);
        if (!empty(mobile)) me.addProperty("Mobile", mobile);
        put(me, "Email", blankToNull(email));
        String birthdate = isoDate(s(b, "Birthdate"));
        if (birthdate != null) me.addProperty("Birthdate", birthdate);
        Integer gender = i(b, "GenderId");
        if (gender != null && (gender == 1 || gender == 2)) me.addProperty("GenderId", gender);
        put(me, "Address", blankToNull(trim(s(b, "Address"))));
        put(me, "SubscriptionNumber", blankToNull(digits(s(b, "SubscriptionNumber"))));
        put(me, "AreaNumber", blankToNull(digits(s(b, "AreaNumber"))));
        put(me, "NationalId", blankToNull(digits(s(b, "NationalId"))));
        return o("Success", 1, "Message", msg("profile_ok", lang));
    }

    /** SecondLevel: the profile carries a subscription number (needed by invoice complaints). */
    private Object locationData(Req r) {
        JsonObject u = userOf(r, r.qi("userId"));
        if (u == null) return unauthorized(r);
        return o("GovernorateId", i(u, "GovernorateId"), "WaterCompanyId", i(u, "WaterCompanyId"),
                "WaterAreaId", i(u, "WaterAreaId"), "DrainageCompanyId", i(u, "DrainageCompanyId"),
                "DrainageAreaId", i(u, "DrainageAreaId"), "SecondLevel", secondLevel(u),
                "Message", msg("location_ok", lang(r)));
    }

    // ------------------------------------------------------------------ places

    private Object governorates(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement g : db.getAsJsonArray("governorates")) {
            a.add(o("Id", i(g.getAsJsonObject(), "Id"), "Text", tr(g.getAsJsonObject().get("Name"), lang(r))));
        }
        return a;
    }

    private Object companiesByGovernorate(Req r) {
        JsonArray a = new JsonArray();
        Integer gov = r.qi("governorateId");
        for (JsonElement e : db.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (i(c, "GovernorateId").equals(gov)) a.add(o("Id", i(c, "Id"), "Text", tr(c.get("Name"), lang(r))));
        }
        return a;
    }

    private Object areasByCompany(Req r) {
        JsonArray a = new JsonArray();
        Integer company = r.qi("companyId");
        for (JsonElement e : db.getAsJsonArray("areas")) {
            JsonObject area = e.getAsJsonObject();
            if (i(area, "CompanyId").equals(company)) {
                a.add(o("Id", i(area, "Id"), "Text", tr(area.get("Name"), lang(r)), "IsHCWWArea", bool(area, "IsHCWWArea")));
            }
        }
        return o("Areas", a, "NotCmsAreaMessage", tr(db.get("notCmsAreaMessage"), lang(r)));
    }

    /**
     * The governorate exists, each company belongs to it and serves water (resp. drainage), and
     * each area belongs to its company and is served by the holding company.
     */
    private boolean validLocation(Integer gov, Integer wc, Integer wa, Integer dc, Integer da) {
        if (find("governorates", gov) == null) return false;
        return validPair(gov, wc, wa, "water") && validPair(gov, dc, da, "drainage");
    }

    private boolean validPair(Integer gov, Integer companyId, Integer areaId, String kind) {
        JsonObject c = find("companies", companyId);
        JsonObject a = find("areas", areaId);
        if (c == null || a == null || !i(c, "GovernorateId").equals(gov)) return false;
        String k = s(c, "Kind");
        return (k.equals(kind) || k.equals("both")) && i(a, "CompanyId").equals(companyId) && bool(a, "IsHCWWArea");
    }

    // ------------------------------------------------------------------ content

    private Object homeData(Req r) {
        String lang = lang(r);
        JsonObject news = pinned("news");
        JsonObject info = pinned("information");
        JsonObject banner = db.getAsJsonObject("homeImage");
        JsonObject survey = activeSurvey();
        JsonObject me = currentUser(r);
        boolean open = survey != null && (me == null || !answered(i(survey, "Id"), i(me, "Id")));
        return o("PinnedNews", news == null ? null : o("Id", i(news, "Id"), "Title", tr(news.get("Title"), lang),
                        "ImageUrl", imageUrl(r, s(news, "Image")), "PublishDate", s(news, "PublishDate")),
                "PinnedInformation", info == null ? null : o("Id", i(info, "Id"), "Title", tr(info.get("Title"), lang),
                        "PictureUrl", imageUrl(r, s(info, "Image")), "PublishDate", s(info, "PublishDate")),
                "HomeImage", o("ShowVideo", bool(banner, "ShowVideo"), "ImageUrl", imageUrl(r, s(banner, "Image")),
                        "VideoUrl", s(banner, "VideoUrl")),
                "Survey", o("ActiveSurvey", open, "Id", open ? i(survey, "Id") : null));
    }

    private JsonObject pinned(String table) {
        List<JsonObject> items = sortedByDate(db.getAsJsonArray(table), "PublishDate");
        for (JsonObject item : items) {
            if (bool(item, "Pinned")) return item;
        }
        return items.isEmpty() ? null : items.get(0);
    }

    private Object news(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject n : sortedByDate(db.getAsJsonArray("news"), "PublishDate")) {
            a.add(o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang(r)), "ImageUrl", imageUrl(r, s(n, "Image")),
                    "PublishDate", s(n, "PublishDate")));
        }
        return a;
    }

    private Object newsById(Req r) {
        JsonObject n = find("news", r.qi("newsid"));
        return n == null ? notFound(r) : article(r, n);
    }

    private JsonObject article(Req r, JsonObject n) {
        return o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang(r)), "Body", tr(n.get("Body"), lang(r)),
                "PublishDate", s(n, "PublishDate"), "ImageUrl", imageUrl(r, s(n, "Image")),
                "ShowVideo", bool(n, "ShowVideo"), "VideoUrl", s(n, "VideoUrl"));
    }

    private Object informationCategories(Req r) {
        return list(r, "informationCategories", false);
    }

    private Object informations(Req r) {
        JsonArray a = new JsonArray();
        Integer category = r.qi("categoryId");
        for (JsonObject n : sortedByDate(db.getAsJsonArray("information"), "PublishDate")) {
            if (i(n, "CategoryId").equals(category)) {
                a.add(o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang(r)), "ImageUrl", imageUrl(r, s(n, "Image")),
                        "PublishDate", s(n, "PublishDate")));
            }
        }
        return a;
    }

    private Object informationById(Req r) {
        JsonObject n = find("information", r.qi("informationId"));
        return n == null ? notFound(r) : article(r, n);
    }

    /** Id, Title and ImageUrl of each item of a table (and Body when asked). */
    private Object list(Req r, String table, boolean withBody) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db.getAsJsonArray(table)) {
            JsonObject n = e.getAsJsonObject();
            JsonObject item = o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang(r)), "ImageUrl", imageUrl(r, s(n, "Image")));
            if (withBody) item.addProperty("Body", tr(n.get("Body"), lang(r)));
            a.add(item);
        }
        return a;
    }

    private Object detail(Req r, String table, String idParam) {
        JsonObject n = find(table, r.qi(idParam));
        if (n == null) return notFound(r);
        return o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang(r)), "Body", tr(n.get("Body"), lang(r)),
                "ImageUrl", imageUrl(r, s(n, "Image")));
    }

    private Object companies(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            a.add(o("Id", i(c, "Id"), "Title", tr(c.get("Name"), lang(r)), "ImageUrl", imageUrl(r, s(c, "Image"))));
        }
        return a;
    }

    private Object companyById(Req r) {
        JsonObject c = find("companies", r.qi("CompanyId"));
        if (c == null) return notFound(r);
        String lang = lang(r);
        return o("Id", i(c, "Id"), "Title", tr(c.get("Name"), lang), "ImageUrl", imageUrl(r, s(c, "Image")),
                "Address", tr(c.get("Address"), lang), "Telephone1", s(c, "Telephone1"), "Telephone2", s(c, "Telephone2"),
                "Telephone3", s(c, "Telephone3"), "HotLine", s(c, "HotLine"), "WhatsappNumber", s(c, "WhatsappNumber"),
                "WorkingFrom", s(c, "WorkingFrom"), "WorkingTo", s(c, "WorkingTo"), "Website", s(c, "Website"),
                "Latitude", d(c, "Latitude"), "Longitude", d(c, "Longitude"));
    }

    /** ShowWelcomeNote is true the first time a device serial fetches the current note. */
    private Object welcomeNote(Req r) {
        JsonObject note = db.getAsJsonObject("welcomeNote");
        int version = i(note, "Version");
        String serial = r.q("deviceSerial");
        Integer seen = serial == null ? null : welcomeSeen.get(serial);
        boolean show = seen == null || seen < version;
        if (serial != null) welcomeSeen.put(serial, version);
        return o("NoteEn", s(note, "en"), "NoteAr", s(note, "ar"), "ShowWelcomeNote", show);
    }

    // ------------------------------------------------------------------ notifications

    /** Notifications with no UserId go to everyone; the others only to that signed-in user. */
    private boolean visible(JsonObject n, JsonObject user) {
        Integer owner = i(n, "UserId");
        return owner == null || (user != null && owner.equals(i(user, "Id")));
    }

    private JsonObject notification(Req r, JsonObject n) {
        String lang = lang(r);
        JsonObject types = db.getAsJsonObject("notificationTypes");
        return o("Id", i(n, "Id"), "Title", tr(n.get("Title"), lang), "Body", tr(n.get("Body"), lang),
                "NotificationType", tr(types.get(String.valueOf(i(n, "Type"))), lang), "SendDate", s(n, "SendDate"),
                "ImageUrl", imageUrl(r, s(n, "Image")));
    }

    private Object notificationsHistory(Req r) {
        JsonObject me = currentUser(r);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject n : sortedByDate(db.getAsJsonArray("notifications"), "SendDate")) {
            if (visible(n, me)) items.add(notification(r, n));
        }
        return page(items, r);
    }

    private Object notificationById(Req r) {
        JsonObject n = find("notifications", r.qi("notificationId"));
        if (n == null || !visible(n, currentUser(r))) return notFound(r);
        return notification(r, n);
    }

    private Object notificationDelivered(Req r) {
        JsonObject n = find("notifications", r.qi("notificationId"));
        JsonObject me = currentUser(r);
        if (n == null || !visible(n, me)) return o("Success", 0, "Message", msg("not_found", lang(r)));
        delivered.add((me == null ? "-" : i(me, "Id")) + ":" + i(n, "Id"));
        return o("Success", 1, "Message", msg("delivered_ok", lang(r)));
    }

    private Object notificationToken(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return unauthorized(r);
        JsonObject b = r.json();
        JsonObject device = devices.get(i(b, "DeviceId"));
        Integer owner = device == null ? null : i(device, "UserId");
        if (device == null || (owner != null && !owner.equals(i(me, "Id")))) {
            return o("Success", 0, "Message", msg("device_bad", lang(r)));
        }
        put(device, "Serial", first(s(b, "Serial"), s(device, "Serial")));
        put(device, "NotificationToken", s(b, "NotificationToken"));
        put(device, "TypeId", i(b, "TypeId"));
        device.addProperty("UserId", i(me, "Id"));
        return o("Success", 1, "Message", msg("token_ok", lang(r)), "DeviceId", i(device, "Id"));
    }

    private Object anonymousDevice(Req r) {
        JsonObject device = device(r.json(), null);
        return o("Success", 1, "Message", msg("token_ok", lang(r)), "DeviceId", i(device, "Id"));
    }

    /** Finds the device by its serial (or makes one) and records its token and user. */
    private JsonObject device(JsonObject data, Integer userId) {
        String serial = data == null ? null : s(data, "Serial");
        JsonObject device = null;
        for (JsonObject d : devices.values()) {
            if (serial != null && serial.equals(s(d, "Serial"))) device = d;
        }
        if (device == null) {
            device = o("Id", devices.size() + 1, "Serial", serial);
            devices.put(devices.size() + 1, device);
        }
        if (data != null) {
            put(device, "NotificationToken", s(data, "NotificationToken"));
            put(device, "TypeId", i(data, "TypeId"));
        }
        put(device, "UserId", userId);
        return device;
    }

    // ------------------------------------------------------------------ complaints and suggestions

    private Object complaintClasses(Req r) {
        JsonArray a = new JsonArray();
        JsonObject company = find("companies", r.qi("CompanyId"));
        if (company == null) return a;
        for (JsonElement e : db.getAsJsonArray("complaintClasses")) {
            JsonObject c = e.getAsJsonObject();
            if (c.getAsJsonArray("Kinds").contains(new JsonPrimitive(s(company, "Kind")))) {
                a.add(o("Id", i(c, "Id"), "Text", tr(c.get("Name"), lang(r))));
            }
        }
        return a;
    }

    private Object complaintTypes(Req r) {
        JsonArray a = new JsonArray();
        Integer classId = r.qi("complainClassId");
        for (JsonElement e : db.getAsJsonArray("complaintTypes")) {
            JsonObject t = e.getAsJsonObject();
            if (i(t, "ClassId").equals(classId)) a.add(o("Id", i(t, "Id"), "Text", tr(t.get("Name"), lang(r))));
        }
        return a;
    }

    /** Answer of the complaint-like posts: IsValid with the message in both languages. */
    private JsonObject verdict(boolean valid, String key, Object... args) {
        JsonObject m = db.getAsJsonObject("messages").getAsJsonObject(key);
        JsonObject text = m == null ? db.getAsJsonObject(key) : m;
        return o("IsValid", valid, "EnglishMessage", String.format(s(text, "en"), args),
                "ArabicMessage", String.format(s(text, "ar"), args));
    }

    private Object createComplaint(Req r) {
        JsonObject me = currentUser(r);
        String sentUser = r.f("userId");
        if (me == null || (sentUser != null && !sentUser.equals(String.valueOf(i(me, "Id"))))) {
            return verdict(false, "session_bad");
        }
        JsonObject type = find("complaintTypes", parseInt(r.f("complaintype")));
        if (type == null) return verdict(false, "complaint_type_missing");
        JsonObject area = find("areas", parseInt(r.f("areaid")));
        if (area == null) return verdict(false, "complaint_area_missing");
        if (!bool(area, "IsHCWWArea")) return verdict(false, "notCmsAreaMessage");
        String address = trim(r.f("address"));
        if (empty(address)) return verdict(false, "complaint_address_missing");
        JsonObject complaintClass = find("complaintClasses", i(type, "ClassId"));
        if (bool(complaintClass, "SecondLevel") && !secondLevel(me)) return verdict(false, "second_level");
        JsonArray all = db.getAsJsonArray("complaints");
        int id = nextId(all);
        String number = String.format(Locale.ENGLISH, "C-%06d", id);
        JsonObject c = o("Id", id, "UserId", i(me, "Id"), "Number", number, "TypeId", i(type, "Id"),
                "AreaId", i(area, "Id"), "Address", address, "Text", trim(r.f("text")), "ComplainDate", now(),
                "Image", null, "Upload", saveUpload(r), "FinalReplied", false, "Solved", null, "Cancelled", false,
                "WaterTank", "true".equals(r.f("watertank")), "Motor", "true".equals(r.f("motor")),
                "Color", "true".equals(r.f("color")), "Taste", "true".equals(r.f("taste")),
                "Smell", "true".equals(r.f("smell")), "Latitude", parseDouble(r.f("lat")),
                "Longitude", parseDouble(r.f("long")), "Replies", new JsonArray(), "Feedback", null);
        all.add(c);
        log("complaint " + number + " from user " + i(me, "Id") + ": " + c.get("Text"));
        JsonObject res = verdict(true, "complaint_ok", number);
        res.addProperty("ComplaintId", id);
        res.addProperty("ComplainNumber", number);
        return res;
    }

    private Object suggestion(Req r) {
        JsonObject me = currentUser(r);
        String sentUser = r.f("userId");
        if (me == null || (sentUser != null && !sentUser.equals(String.valueOf(i(me, "Id"))))) {
            return verdict(false, "session_bad");
        }
        String text = trim(r.f("text"));
        if (empty(text)) return verdict(false, "suggestion_missing");
        JsonObject sug = o("Id", suggestions.size() + 1, "UserId", i(me, "Id"), "Text", text, "Date", now(),
                "Latitude", parseDouble(r.f("lat")), "Longitude", parseDouble(r.f("long")), "Upload", saveUpload(r));
        suggestions.add(sug);
        db.add("suggestions", suggestions);
        log("suggestion " + i(sug, "Id") + " from user " + i(me, "Id") + ": " + text);
        return verdict(true, "suggestion_ok");
    }

    private JsonObject complaintJson(Req r, JsonObject c) {
        String lang = lang(r);
        JsonArray replies = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("Replies")) {
            JsonObject reply = e.getAsJsonObject();
            replies.add(o("Text", tr(reply.get("Text"), lang), "ReplyDate", s(reply, "ReplyDate")));
        }
        boolean cancelled = bool(c, "Cancelled");
        boolean finalReplied = bool(c, "FinalReplied");
        Integer upload = i(c, "Upload");
        String image = upload != null ? "http://" + r.host + "/uploads/" + upload : imageUrl(r, s(c, "Image"));
        JsonElement solved = c.get("Solved");
        return o("Id", i(c, "Id"), "ComplainNumber", s(c, "Number"), "Text", s(c, "Text"),
                "ComplainDate", s(c, "ComplainDate"), "ImageUrl", image, "CmsReplys", replies,
                "IsSolved", solved == null || solved.isJsonNull() ? null : solved.getAsBoolean(),
                "IsClosed", cancelled || finalReplied, "IsCancelledByUser", cancelled, "IsReported", true,
                "IsReplied", replies.size() > 0, "IsFinalReplied", finalReplied,
                "IsFollwed", replies.size() > 0 && !finalReplied && !cancelled, "IsReturned", false);
    }

    private Object userComplaints(Req r) {
        JsonObject me = userOf(r, r.qi("userId"));
        if (me == null) return unauthorized(r);
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject c : sortedByDate(db.getAsJsonArray("complaints"), "ComplainDate")) {
            if (i(c, "UserId").equals(i(me, "Id"))) items.add(complaintJson(r, c));
        }
        return page(items, r);
    }

    private JsonObject ownComplaint(JsonObject me, Integer id) {
        JsonObject c = find("complaints", id);
        return c != null && me != null && i(c, "UserId").equals(i(me, "Id")) ? c : null;
    }

    private Object complaintDetails(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return unauthorized(r);
        JsonObject c = ownComplaint(me, r.qi("complainId"));
        return c == null ? notFound(r) : complaintJson(r, c);
    }

    /** Only an open complaint (not cancelled, no final reply yet) can be cancelled. */
    private Object closeComplaint(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return verdict(false, "session_bad");
        JsonObject c = ownComplaint(me, r.qi("complaintId"));
        if (c == null) return verdict(false, "complaint_unknown");
        if (bool(c, "Cancelled") || bool(c, "FinalReplied")) return verdict(false, "close_bad");
        c.addProperty("Cancelled", true);
        return verdict(true, "close_ok");
    }

    private Object improvementAreas(Req r) {
        JsonArray a = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("improvementAreas")) {
            a.add(o("Id", i(e.getAsJsonObject(), "Id"), "Name", tr(e.getAsJsonObject().get("Name"), lang(r))));
        }
        return a;
    }

    /** Once per complaint, after its final reply; sets IsSolved from the answer. */
    private Object feedback(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return verdict(false, "session_bad");
        JsonObject b = r.json();
        JsonObject c = ownComplaint(me, i(b, "ComplaintId"));
        if (c == null) return verdict(false, "complaint_unknown");
        if (!bool(c, "FinalReplied") || bool(c, "Cancelled") || !c.get("Solved").isJsonNull()) {
            return verdict(false, "feedback_bad");
        }
        String comment = trim(s(b, "CustomerFeedback"));
        JsonElement checked = get(b, "CheckedAreas");
        if (empty(comment) || checked == null || !checked.isJsonArray() || checked.getAsJsonArray().size() == 0) {
            return verdict(false, "feedback_missing");
        }
        for (JsonElement area : checked.getAsJsonArray()) {
            if (find("improvementAreas", area.getAsInt()) == null) return verdict(false, "feedback_missing");
        }
        Integer rating = i(b, "Rating");
        c.addProperty("Solved", bool(b, "IsSolved"));
        c.add("Feedback", o("Comment", comment, "Rating", rating == null ? 0 : Math.max(0, Math.min(5, rating)),
                "CheckedAreas", checked, "Date", now()));
        return verdict(true, "feedback_ok");
    }

    // ------------------------------------------------------------------ surveys

    private JsonObject activeSurvey() {
        for (JsonElement e : db.getAsJsonArray("surveys")) {
            if (bool(e.getAsJsonObject(), "Active")) return e.getAsJsonObject();
        }
        return null;
    }

    private boolean answered(Integer surveyId, Integer userId) {
        for (JsonElement e : surveyAnswers) {
            JsonObject a = e.getAsJsonObject();
            if (i(a, "SurveyId").equals(surveyId) && i(a, "UserId").equals(userId)) return true;
        }
        return false;
    }

    /** -1 with a message in both languages when no survey is open for this user. */
    private Object activeSurveyId(Req r) {
        JsonObject survey = activeSurvey();
        JsonObject me = currentUser(r);
        String reason = survey == null ? "no_survey"
                : me != null && answered(i(survey, "Id"), i(me, "Id")) ? "survey_done" : null;
        if (reason != null) return o("SurveyId", -1, "Message", msg(reason, "ar"), "MessageEn", msg(reason, "en"));
        return o("SurveyId", i(survey, "Id"));
    }

    private JsonObject question(JsonObject q, String lang) {
        if (q == null) return null;
        JsonArray answers = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("Answers")) {
            answers.add(o("AnswerId", i(e.getAsJsonObject(), "AnswerId"), "AnswerText", tr(e.getAsJsonObject().get("AnswerText"), lang)));
        }
        return o("QuestionId", i(q, "QuestionId"), "QuestionType", i(q, "QuestionType"),
                "QuestionText", tr(q.get("QuestionText"), lang), "Answers", answers);
    }

    private Object surveyById(Req r) {
        JsonObject survey = find("surveys", r.qi("surveyId"));
        if (survey == null) return notFound(r);
        String lang = lang(r);
        return o("Survey", o("Id", i(survey, "Id"), "Name", tr(survey.get("Name"), lang),
                "FirstQuestion", question(obj(survey, "FirstQuestion"), lang), "SecondQuestion", question(obj(survey, "SecondQuestion"), lang)));
    }

    private boolean answerOf(JsonObject question, Integer answerId) {
        if (question == null) return true;
        for (JsonElement e : question.getAsJsonArray("Answers")) {
            if (i(e.getAsJsonObject(), "AnswerId").equals(answerId)) return true;
        }
        return false;
    }

    private Object submitSurvey(Req r) {
        JsonObject b = r.json();
        String lang = lang(r);
        JsonObject me = currentUser(r);
        Integer userId = i(b, "UserId");
        if (me == null || (userId != null && !userId.equals(i(me, "Id")))) return o("Success", 0, "Message", msg("session_bad", lang));
        JsonObject survey = find("surveys", i(b, "SurveyId"));
        if (survey == null) return o("Success", 0, "Message", msg("not_found", lang));
        if (!bool(survey, "Active")) return o("Success", 0, "Message", msg("survey_closed", lang));
        if (answered(i(survey, "Id"), i(me, "Id"))) return o("Success", 0, "Message", msg("survey_done", lang));
        if (!answerOf(obj(survey, "FirstQuestion"), i(b, "FirstAnswerId")) || !answerOf(obj(survey, "SecondQuestion"), i(b, "SecondAnswerId"))) {
            return o("Success", 0, "Message", msg("survey_bad", lang));
        }
        surveyAnswers.add(o("SurveyId", i(survey, "Id"), "UserId", i(me, "Id"), "FirstAnswerId", i(b, "FirstAnswerId"),
                "SecondAnswerId", i(b, "SecondAnswerId"), "Date", now()));
        db.add("surveyAnswers", surveyAnswers);
        return o("Success", 1, "Message", msg("survey_ok", lang));
    }

    // ------------------------------------------------------------------ payment and store

    /** A JSON string: the address of this server's payment page for the signed-in user. */
    private Object paymentUrl(Req r) {
        JsonObject me = currentUser(r);
        if (me == null) return unauthorized(r);
        String token = UUID.randomUUID().toString().replace("-", "");
        paymentTokens.put(token, o("UserId", i(me, "Id"), "Lang", lang(r)));
        return new JsonPrimitive("http://" + r.host + "/payment?token=" + token);
    }

    private Object paymentPage(Req r) {
        JsonObject t = paymentTokens.get(r.q("token"));
        if (t == null) return Resp.html(404, "<html><body><p>Not found</p></body></html>");
        JsonObject u = find("users", i(t, "UserId"));
        String lang = s(t, "Lang");
        double due = d(u, "Due") == null ? 0 : d(u, "Due");
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(esc(s(u, "Name"))).append("</p>");
        body.append("<p>").append(msg("payment_subscription", lang)).append(": ")
                .append(esc(first(s(u, "SubscriptionNumber"), "-"))).append("</p>");
        if (due > 0) {
            body.append("<p id=\"due\">").append(msg("payment_due", lang)).append(": ")
                    .append(String.format(Locale.ENGLISH, "%.2f", due)).append(" EGP</p>")
                    .append("<form action=\"/payment/pay\" method=\"get\"><input type=\"hidden\" name=\"token\" value=\"")
                    .append(r.q("token")).append("\"><button type=\"submit\">").append(msg("payment_pay", lang))
                    .append("</button></form>");
        } else {
            body.append("<p id=\"due\">").append(msg("payment_nothing", lang)).append("</p>");
        }
        return Resp.html(200, page(lang, msg("payment_title", lang), body.toString()));
    }

    /**
     * No payment is processed. Loading this page with a known token sets the user's Due to 0 and
     * reports the amount that was cleared. A second visit therefore shows the nothing-due message.
     */
    private Object pay(Req r) {
        JsonObject t = paymentTokens.get(r.q("token"));
        if (t == null) return Resp.html(404, "<html><body><p>Not found</p></body></html>");
        JsonObject u = find("users", i(t, "UserId"));
        String lang = s(t, "Lang");
        double due = d(u, "Due") == null ? 0 : d(u, "Due");
        u.addProperty("Due", 0);
        log("payment of " + due + " EGP by user " + i(u, "Id"));
        String text = due > 0 ? msg("payment_done", lang) + " (" + String.format(Locale.ENGLISH, "%.2f", due) + " EGP)"
                : msg("payment_nothing", lang);
        return Resp.html(200, page(lang, msg("payment_title", lang), "<p id=\"result\">" + text + "</p>"));
    }

    private static String page(String lang, String title, String body) {
        return "<!DOCTYPE html><html lang=\"" + lang + "\" dir=\"" + ("ar".equals(lang) ? "rtl" : "ltr")
                + "\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    /**
     * The listing page holds only the app id and one softwareVersion element. The version comes
     * from setStoreVersion, or else the hcww.store.version setting, with "1.26" as the default.
     */
    private Object storeListing(Req r) {
        String id = r.q("id");
        if (empty(id)) return Resp.html(404, "<html><body><p>Not found</p></body></html>");
        return Resp.html(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(id)
                + "</title></head><body><h1>" + esc(id) + "</h1><div class=\"details\">"
                + "<div itemprop=\"softwareVersion\"> " + getStoreVersion() + " </div></div></body></html>");
    }

    // ------------------------------------------------------------------ images and uploads

    private Integer saveUpload(Req r) {
        if (r.file == null || r.file.bytes.length == 0) return null;
        uploads.add(r.file);
        return uploads.size();
    }

    /**
     * No stored pictures are served. Each image name maps to a colour text in data.json. From it a
     * plain 480x270 PNG is drawn: the colour, a lighter band across the bottom 80 pixels and a
     * translucent circle. It is drawn on the first request and cached in pngs for the life of the
     * server.
     */
    private Resp image(String name) throws IOException {
        JsonObject images = db.getAsJsonObject("images");
        if (!images.has(name)) return null;
        byte[] png = pngs.get(name);
        if (png == null) {
            Color c = Color.decode(images.get(name).getAsString());
            BufferedImage img = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 480, 270);
            g.setColor(c.brighter());
            g.fillRect(0, 190, 480, 80);
            g.setColor(new Color(255, 255, 255, 110));
            g.fillOval(370, 30, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            pngs.put(name, png);
        }
        return new Resp(200, "image/png", png);
    }

    private String imageUrl(Req r, String name) {
        return name == null ? null : "http://" + r.host + "/images/" + name + ".png";
    }

    // ------------------------------------------------------------------ codes and sessions

    private void sendCode(JsonObject user, int method) {
        // No SMS or mail is actually sent. The code is a zero-padded number from 0000 to 9999,
        // stored by mobile number with a 15-minute expiry. It is only printed on the console,
        // where tests can also read it through lastCode.
        String code = String.format(Locale.ENGLISH, "%04d", random.nextInt(10000));
        codes.put(s(user, "Mobile"), new Code(code, System.currentTimeMillis() + CODE_LIFETIME_MS));
        if (method == 2) {
            System.out.println("[hcww stub] Mail to " + s(user, "Email") + ": your verification code is " + code);
        } else {
            System.out.println("[hcww stub] SMS to " + s(user, "Mobile") + ": your verification code is " + code);
        }
    }

    private boolean codeMatches(String mobile, String code) {
        Code c = mobile == null ? null : codes.get(mobile);
        return c != null && c.code.equals(code) && System.currentTimeMillis() < c.expires;
    }

    /** The user of a live session named by the Token and UserId headers. */
    private JsonObject currentUser(Req r) {
        Session session = sessions.get(r.h("Token"));
        String userId = r.h("UserId");
        if (session == null || userId == null || !userId.trim().equals(String.valueOf(session.userId))) return null;
        return find("users", session.userId);
    }

    /** The signed-in user, if the id the request names is that user's. */
    private JsonObject userOf(Req r, Integer userId) {
        JsonObject me = currentUser(r);
        return me != null && i(me, "Id").equals(userId) ? me : null;
    }

    private JsonObject userByMobile(String mobile) {
        if (empty(mobile)) return null;
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (mobile.equals(s(e.getAsJsonObject(), "Mobile"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean secondLevel(JsonObject u) {
        return !empty(s(u, "SubscriptionNumber"));
    }

    private Resp unauthorized(Req r) {
        return Resp.json(401, o("Success", 0, "Message", msg("session_bad", lang(r))));
    }

    private Resp notFound(Req r) {
        return Resp.json(404, o("Success", 0, "Message", msg("not_found", lang(r))));
    }

    // ------------------------------------------------------------------ data helpers

    /** "en" for languageId (or lang, or a LanguageId body field) 1, otherwise "ar". */
    private static String lang(Req r) {
        String v = first(r.q("languageId"), r.q("lang"));
        if (v == null && r.isJson()) {
            Integer id = i(r.json(), "LanguageId");
            v = id == null ? null : String.valueOf(id);
        }
        return "1".equals(trim(v)) || "en".equalsIgnoreCase(trim(v)) ? "en" : "ar";
    }

    private String msg(String key, String lang) {
        return tr(db.getAsJsonObject("messages").get(key), lang);
    }

    /** A text of the data file: a plain string or {"en": ..., "ar": ...}. */
    private static String tr(JsonElement e, String lang) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            JsonElement v = e.getAsJsonObject().get(lang);
            return v == null || v.isJsonNull() ? s(e.getAsJsonObject(), "en") : v.getAsString();
        }
        return e.getAsString();
    }

    private String name(String table, Integer id, String lang) {
        JsonObject item = find(table, id);
        return item == null ? null : tr(item.get("Name"), lang);
    }

    private JsonObject find(String table, Integer id) {
        if (id == null) return null;
        for (JsonElement e : db.getAsJsonArray(table)) {
            if (id.equals(i(e.getAsJsonObject(), "Id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) max = Math.max(max, i(e.getAsJsonObject(), "Id"));
        return max + 1;
    }

    /** Newest first; the dates are ISO texts, so they sort as strings. */
    private static List<JsonObject> sortedByDate(JsonArray a, final String key) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : a) items.add(e.getAsJsonObject());
        Collections.sort(items, (x, y) -> String.valueOf(s(y, key)).compareTo(String.valueOf(s(x, key))));
        return items;
    }

    /** Page numbers start at 1; a page past the end is empty. */
    private static JsonArray page(List<JsonElement> items, Req r) {
        int pageNumber = Math.max(1, r.qi("page") == null ? 1 : r.qi("page"));
        int size = Math.max(1, Math.min(100, r.qi("pageSize") == null ? 15 : r.qi("pageSize")));
        JsonArray a = new JsonArray();
        for (int k = (pageNumber - 1) * size; k < Math.min(items.size(), pageNumber * size); k++) a.add(items.get(k));
        return a;
    }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(j, (String) kv[k], kv[k + 1]);
        return j;
    }

    private static void put(JsonObject j, String key, Object v) {
        if (v == null) j.add(key, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) j.add(key, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(key, (Number) v);
        else if (v instanceof Boolean) j.addProperty(key, (Boolean) v);
        else j.addProperty(key, v.toString());
    }

    /** Member by name, ignoring case (request bodies follow the pojos' keys). */
    private static JsonElement get(JsonObject j, String key) {
        if (j == null) return null;
        JsonElement e = j.get(key);
        if (e != null) return e;
        for (Map.Entry<String, JsonElement> entry : j.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) return entry.getValue();
        }
        return null;
    }

    private static String s(JsonObject j, String key) {
        JsonElement e = get(j, key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static Integer i(JsonObject j, String key) {
        return parseInt(s(j, key));
    }

    private static Double d(JsonObject j, String key) {
        return parseDouble(s(j, key));
    }

    private static boolean bool(JsonObject j, String key) {
        return "true".equalsIgnoreCase(s(j, key));
    }

    private static JsonObject obj(JsonObject j, String key) {
        JsonElement e = get(j, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static Integer parseInt(String v) {
        try {
            return v == null ? null : (int) Double.parseDouble(digits(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Double parseDouble(String v) {
        try {
            return v == null ? null : Double.valueOf(digits(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Arabic-Indic digits become ASCII digits; the text is trimmed. */
    private static String digits(String v) {
        if (v == null) return null;
        StringBuilder b = new StringBuilder();
        for (char c : v.trim().toCharArray()) {
            if (c >= '\u0660' && c <= '\u0669') b.append((char) ('0' + c - '\u0660'));
            else if (c >= '\u06F0' && c <= '\u06F9') b.append((char) ('0' + c - '\u06F0'));
            else b.append(c);
        }
        return b.toString();
    }

    private static String trim(String v) {
        return v == null ? null : v.trim();
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String blankToNull(String v) {
        return empty(v) ? null : v.trim();
    }

    private static <T> T first(T a, T b) {
        return a != null ? a : b;
    }

    private static String now() {
        return new SimpleDateFormat(ISO, Locale.ENGLISH).format(new Date());
    }

    /** Accepts MM/dd/yyyy (what the app sends), ISO date-time or yyyy-MM-dd; null when unreadable. */
    private static String isoDate(String v) {
        if (empty(v)) return null;
        for (String pattern : new String[]{"MM/dd/yyyy", ISO, "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
            f.setLenient(false);
            try {
                return new SimpleDateFormat(ISO, Locale.ENGLISH).format(f.parse(digits(v)));
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private void log(String line) {
        System.out.println("[hcww stub] " + line);
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req r = null;
        try {
            r = new Req(ex);
            synchronized (this) {
                resp = dispatch(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.json(500, o("Success", 0, "Message", String.valueOf(e)));
        }
        if (verbose) {
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + resp.status);
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp dispatch(Req r) throws Exception {
        String path = r.path.replaceAll("^/+", "").replaceAll("/+$", "");
        if (r.method.equals("GET") && path.startsWith("images/") && path.endsWith(".png")) {
            Resp img = image(path.substring("images/".length(), path.length() - ".png".length()));
            return img == null ? notFound(r) : img;
        }
        if (r.method.equals("GET") && path.startsWith("uploads/")) {
            Integer n = parseInt(path.substring("uploads/".length()));
            if (n == null || n < 1 || n > uploads.size()) return notFound(r);
            Upload u = uploads.get(n - 1);
            return new Resp(200, u.type == null ? "application/octet-stream" : u.type, u.bytes);
        }
        String key = path.toLowerCase(Locale.ROOT);
        if (r.isJson()) lastBodies.put(key, r.json());
        Handler h = routes.get(r.method + " " + key);
        if (h == null) {
            boolean otherMethod = routes.containsKey("GET " + key) || routes.containsKey("POST " + key);
            return Resp.json(otherMethod ? 405 : 404, o("Success", 0, "Message", otherMethod ? "Method not allowed" : "Not found"));
        }
        Object result = h.handle(r);
        return result instanceof Resp ? (Resp) result : Resp.json(200, (JsonElement) result);
    }

    private static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(int status, JsonElement e) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(int status, String html) {
            return new Resp(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Session {
        final String token;
        final int userId;
        final int deviceId;

        Session(String token, int userId, int deviceId) {
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
        }
    }

    private static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private static final class Upload {
        final String name;
        final String type;
        final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** A request: query, headers, and a JSON or multipart body. */
    private static final class Req {
        final String method;
        final String path;
        final String host;
        final Headers headers;
        final byte[] body;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        Upload file;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            path = ex.getRequestURI().getPath();
            headers = ex.getRequestHeaders();
            String hostHeader = headers.getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + ex.getLocalAddress().getPort();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    query.put(k.toLowerCase(Locale.ROOT), v);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            body = out.toByteArray();
            String type = headers.getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) parseMultipart(type);
        }

        String q(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        Integer qi(String name) {
            return parseInt(q(name));
        }

        String h(String name) {
            return headers.getFirst(name);
        }

        /** A text part of a multipart body. */
        String f(String name) {
            return form.get(name.toLowerCase(Locale.ROOT));
        }

        boolean isJson() {
            String type = headers.getFirst("Content-Type");
            return type != null && type.toLowerCase(Locale.ROOT).contains("json") && body.length > 0;
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = null;
                try {
                    e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                } catch (RuntimeException ignored) {
                    // not JSON: treated as an empty object
                }
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        private void parseMultipart(String type) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!m.find()) return;
            String delimiter = "--" + m.group(1);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int pos = text.indexOf(delimiter);
            while (pos >= 0) {
                int start = pos + delimiter.length();
                if (text.startsWith("--", start)) break;
                if (text.startsWith("\r\n", start)) start += 2;
                int next = text.indexOf("\r\n" + delimiter, start);
                if (next < 0) break;
                String part = text.substring(start, next);
                int split = part.indexOf("\r\n\r\n");
                String head = split < 0 ? "" : part.substring(0, split);
                byte[] content = (split < 0 ? part : part.substring(split + 4)).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"").matcher(head);
                Matcher fileName = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head);
                Matcher partType = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(head);
                if (name.find()) {
                    if (fileName.find()) {
                        file = new Upload(fileName.group(1), partType.find() ? partType.group(1).trim() : null, content);
                    } else {
                        form.put(name.group(1).toLowerCase(Locale.ROOT), new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
        }
    }
}

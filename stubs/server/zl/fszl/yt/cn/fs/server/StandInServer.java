/*
 * Stand-in for the app's back end at http://203.0.113.7:8043 and http://203.0.113.10:8043, which
 * cannot be reached here. A small HTTP server on 127.0.0.1 that the JVM uses as its HTTP proxy
 * (http.proxyHost / http.proxyPort), so the app's URLs stay as written: the request line carries
 * the absolute URI and the server routes by its path alone (both hosts serve the same paths). It
 * answers the app's form posts with JSON keyed by the field names of the app's beans
 * (zl.fszl.yt.cn.fs.bean), doing the work with the in-memory data of StandInState.
 */
package zl.fszl.yt.cn.fs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import zl.fszl.yt.cn.fs.server.StandInState.Account;
import zl.fszl.yt.cn.fs.server.StandInState.Car;
import zl.fszl.yt.cn.fs.server.StandInState.CarClass;
import zl.fszl.yt.cn.fs.server.StandInState.Coupon;
import zl.fszl.yt.cn.fs.server.StandInState.Invoice;
import zl.fszl.yt.cn.fs.server.StandInState.MoneyRecord;
import zl.fszl.yt.cn.fs.server.StandInState.Notice;
import zl.fszl.yt.cn.fs.server.StandInState.Order;
import zl.fszl.yt.cn.fs.server.StandInState.Plan;
import zl.fszl.yt.cn.fs.server.StandInState.Question;
import zl.fszl.yt.cn.fs.server.StandInState.Shop;
import zl.fszl.yt.cn.fs.server.StandInState.Violation;

/**
 * Every instance shares the one static listening socket, and dispatch hands each exchange to
 * whichever instance is current. Each handler receives the parsed Form and returns a map that Gson
 * turns into the reply body. All work on the data runs while holding the lock of state, so
 * requests and test hooks never interleave inside a handler.
 */
public class StandInServer {

    /**
     * Served by file() for a GET, and advertised as the download address by getLatestAppVersion.
     */
    public static final String APK_PATH = "/apk/app.apk";
    /** Where WeChat / Alipay confirm a payment (out_trade_no = the PayNum this server handed out). */
    public static final String NOTIFY_PATH = "/Pay/Notify";
    /**
     * Sent as appid in every WeChat-style reply, and it is part of the signed string in
     * weChatOrder.
     */
    private static final String WECHAT_APP_ID = "wx0000standin0000";

    /** A 1x1 grey PNG, served for pictures nobody uploaded. */
    private static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGOYCQAAmwCarS5ItAAAAABJRU5ErkJggg==");

    /** The parsed body of one request: its fields, and its uploaded files by field name. */
    static class Form {
        /**
         * Holds query pairs, URL-encoded body pairs and multipart text parts. The query is parsed
         * first, so a body field with the same name overwrites it; the insertion order is what the
         * request log prints.
         */
        final Map<String, String> fields = new LinkedHashMap<>();
        /**
         * Raw bytes of the multipart parts that carry a filename, keyed by the trimmed part name.
         */
        final Map<String, byte[]> files = new LinkedHashMap<>();

        /**
         * A missing field reads as "" rather than null, and surrounding spaces are dropped, so
         * handlers can call isEmpty or equals on the result directly.
         */
        String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value.trim();
        }

        /**
         * A missing or non-numeric field gives 0; handlers read 0 as "none", e.g. a CouponId of 0
         * makes bookCar skip the coupon.
         */
        int getInt(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * NaN marks a missing or unparsable value; callers test isNaN to leave out distances or
         * the map box, and rechargeAmount turns it into 0.
         */
        double getDouble(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
    }

    /**
     * Called with the state lock held; the returned object is serialized by Gson as the JSON
     * reply.
     */
    interface Handler {
        Object handle(Form form);
    }

    /**
     * Created once by startAsProxy on a free loopback port and never stopped, so the proxy address
     * stays valid for the whole JVM.
     */
    private static HttpServer front;
    /**
     * Null after stopProxy, which makes dispatch answer 502; volatile so the server's worker
     * threads see a swap made by the test thread.
     */
    private static volatile StandInServer current;

    /**
     * Also the monitor every handler and test hook synchronizes on.
     */
    private final StandInState state;
    /**
     * Keys are exact request paths without the query string; the map is filled in the constructor
     * and only read afterwards.
     */
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** False while the back end is down: the proxy then answers every request 502 Bad Gateway. */
    private volatile boolean backEndUp = true;

    /**
     * Every default-built instance starts from fresh seed data, so one test's orders and accounts
     * do not leak into the next.
     */
    public StandInServer() {
        this(StandInState.fromSeed());
    }

    /**
     * Paths are registered once here; a path missing from this map is answered by the GET file
     * lookup or with a 404 in exchange.
     */
    public StandInServer(StandInState state) {
        this.state = state;
        // account
        routes.put("/Account/SMSVerifyCode", this::smsVerifyCode);
        routes.put("/Account/PhoneRegist", this::phoneRegist);
        routes.put("/Account/AccLogon_", this::accLogon);
        routes.put("/Account/CellLogon", this::cellLogon);
        routes.put("/Account/IsRegistered", this::isRegistered);
        routes.put("/Account/FindPassword", this::findPassword);
        routes.put("/Account/ModifyPassword", this::modifyPassword);
        // shops, cars and orders
        routes.put("/Account/SearchShops_YT", this::searchShopsList);
        routes.put("/Account/SearchShops_", this::searchShopsInArea);
        routes.put("/Account/SearchCar", this::searchCar);
        routes.put("/User/UsefulCarsRemind", this::usefulCarsRemind);
        routes.put("/Account/GetBudgetData", this::getBudgetData);
        // Both paths run bookCar; the flag decides the pickup-time check and the order's reserved
        // flag, which category() later reports as "1" or "2".
        routes.put("/Account/RentCar", form -> bookCar(form, false));
        routes.put("/ReservedOrders/AppointCar", form -> bookCar(form, true));
        routes.put("/Account/GetOrderInfo_", this::getOrderInfo);
        routes.put("/ReservedOrders/GetReservedCarInfo", this::getReservedCarInfo);
        routes.put("/Account/CheckOrderCompleteInfo", this::checkOrderCompleteInfo);
        routes.put("/OrderProcess/IsOverTime", this::isOverTime);
        routes.put("/User/MyTrips_", this::myTrips);
        routes.put("/User/MyTripDetail", this::myTripDetail);
        // paying and cancelling orders (paths named by PayAdapter)
        routes.put("/OrderProcess/GetPayInfo", this::getPayInfo);
        routes.put("/OrderProcess/AccountPay", this::accountPay);
        routes.put("/OrderProcess/ThirdPartyPay", this::thirdPartyPay);
        routes.put("/OrderProcess/WXPay", this::weChatPay);
        routes.put("/OrderProcess/CancelOrder", this::cancelUnpaidOrder);
        // using the car over Bluetooth (paths named by BLEAction)
        routes.put("/OrderProcess/GetTripInfo", this::getTripInfo);
        routes.put("/OrderProcess/CheckNearTime", this::checkNearTime);
        routes.put("/Account/IsSameDevice", this::isSameDevice);
        routes.put("/OrderProcess/GetDoorPWD", this::getDoorPassword);
        routes.put("/OrderProcess/UnlockCar", this::unlockCar);
        routes.put("/OrderProcess/CancelOrderRule", this::cancelOrderRule);
        routes.put("/ReservedOrders/CancelReservationOrder", this::cancelReservationOrder);
        routes.put("/OrderProcess/GetCarPWDByOrder", this::getCarPasswordByOrder);
        routes.put("/OrderProcess/OverOrderBYOrder", this::overOrder);
        // fees, wallet and coupons
        routes.put("/FeeManager/GetUsefulePackages", this::getUsefulePackages);
        routes.put("/FeeManager/GetCoupons", this::getCoupons);
        routes.put("/FeeManager/GetCouponsByOrder", this::getCouponsByOrder);
        routes.put("/FeeManager/UseCoupon", this::useCoupon);
        routes.put("/FeeManager/GetConsumptionDetail", this::getConsumptionDetail);
        routes.put("/User/MyWallet", this::myWallet);
        routes.put("/User/IsArrears", this::isArrears);
        routes.put("/ZMXY/Check", this::creditCheck);
        routes.put("/User/WXRecharge", this::weChatRecharge);
        routes.put("/User/AliRecharge", this::alipayRecharge);
        // The payment confirmation path is routed on the same server, so a test can post
        // out_trade_no here to finish a payment it opened.
        routes.put(NOTIFY_PATH, this::paymentNotify);
        // user documents and invoices
        routes.put("/User/PersonalInfo", this::personalInfo);
        routes.put("/User/UploadAvatar", this::uploadAvatar);
        // The second argument is both the multipart part name the upload must use and the file
        // name under which the picture is stored.
        routes.put("/User/UploadIDCardFront", form -> uploadDocument(form, "IDCardFront"));
        routes.put("/User/UploadDriverLicense", form -> uploadDocument(form, "Driver_License"));
        routes.put("/User/UploadPortrait", form -> uploadDocument(form, "Portrait"));
        routes.put("/User/GetVerifyInfo", this::getVerifyInfo);
        routes.put("/User/GetAllInvoices", this::getAllInvoices);
        routes.put("/User/GetDetailInvoice", this::getDetailInvoice);
        routes.put("/User/GetInvoiceInfo", this::getInvoiceInfo);
        // Both postage paths open the same kind of payment; only the reply shape differs between
        // the WeChat and the Alipay variant.
        routes.put("/User/WXPostage", form -> postageOrder(form, true));
        routes.put("/User/AliPostage", form -> postageOrder(form, false));
        routes.put("/User/GenerateInvoice", this::generateInvoice);
        routes.put("/User/GetQuestion", this::getQuestion);
        // violations
        routes.put("/ViolationServer/ViolationRecord", this::violationRecord);
        routes.put("/ViolationServer/ViolationManage", this::violationManage);
        // app maintenance
        routes.put("/AppMaintain/GetLatestAPPVersion", this::getLatestAppVersion);
        routes.put("/AppMaintain/GetSystemMessage", this::getSystemMessage);
        routes.put("/AppMaintain/SubmitFeedback", this::submitFeedback);
    }

    // ---- life cycle ----

    public StandInState state() {
        return state;
    }

    /**
     * Starts a stand-in with fresh data and makes it the JVM's HTTP proxy, so the app's URLs reach
     * it. The listening socket is opened once and stays up for the JVM's life: okhttp tries a
     * direct connection when its proxy cannot be reached, and a request still in flight from an
     * earlier test must never go to the real addresses.
     */
    public static synchronized StandInServer startAsProxy() throws IOException {
        // Port 0 lets the system choose a free port; later calls reuse the same socket and only
        // replace the current instance.
        if (front == null) {
            front = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            front.createContext("/", StandInServer::dispatch);
            front.start();
            System.out.println("[stand-in server] listening on 127.0.0.1:" + front.getAddress().getPort());
        }
        // The default ProxySelector reads these JVM-wide properties, so every later HTTP
        // connection in the process is routed here; they are set again on each call so they always
        // match the socket's port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(front.getAddress().getPort()));
        // A new instance with fresh seed data replaces the earlier one, which stops receiving
        // requests from this point on.
        current = new StandInServer();
        return current;
    }

    /** Retires the stand-in started by startAsProxy: from now on every request gets 502. */
    public static synchronized void stopProxy() {
        // The socket and the proxy properties stay in place, so requests still arrive here and are
        // refused, rather than falling back to a direct connection.
        current = null;
    }

    /**
     * current is read once into a local, so a concurrent startAsProxy or stopProxy cannot split
     * one exchange between two instances.
     */
    private static void dispatch(HttpExchange exchange) throws IOException {
        StandInServer server = current;
        if (server == null) {
            readAll(exchange.getRequestBody());
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        } else {
            server.exchange(exchange);
        }
    }

    // ---- test hooks ----

    /** The last SMS code sent to the phone. */
    public String lastCode(String tel) {
        // The server threads change the codes while holding this same lock, so reading under it
        // sees a completed sendCode.
        synchronized (state) {
            return state.lastCode(tel);
        }
    }

    /** The version GetLatestAPPVersion answers. */
    public void setLatestVersion(String version) {
        synchronized (state) {
            state.setLatestVersion(version);
        }
    }

    /** Takes the back end down (false) or up again (true) behind the proxy. */
    public void setBackEndUp(boolean up) {
        // Takes effect on the next request; a handler already running under the lock finishes
        // normally.
        backEndUp = up;
    }

    // ---- transport ----

    private void exchange(HttpExchange exchange) throws IOException {
        // Only the path selects the route; the query string is parsed separately by readForm.
        String path = exchange.getRequestURI().getPath();
        // The down check comes before any parsing or locking, so no request touches the data while
        // the back end is down.
        if (!backEndUp) {
            System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + path + " -> 502 (back end down)");
            readAll(exchange.getRequestBody());
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        byte[] body;
        // JSON is the default; only the GET file branch changes the type.
        String type = "application/json;charset=utf-8";
        int status = 200;
        try {
            Form form = readForm(exchange);
            // Route lookup and handler run under one lock, so a handler's reads and writes are
            // atomic with respect to other requests and the test hooks.
            synchronized (state) {
                Handler handler = routes.get(path);
                // Only a GET to an unrouted path is treated as a file download; a GET to a routed
                // path runs the handler with its query fields.
                if ("GET".equals(exchange.getRequestMethod()) && handler == null) {
                    body = file(path);
                    // Anything other than a path ending in .apk is labelled image/png, uploaded
                    // files included.
                    type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                    // No matching file gives a 404 with an empty body, which is then sent with
                    // length -1.
                    if (body == null) {
                        status = 404;
                        body = new byte[0];
                    }
                } else if (handler == null) {
                    status = 404;
                    body = gson.toJson(fail("未知接口 " + path)).getBytes(StandardCharsets.UTF_8);
                } else {
                    body = gson.toJson(handler.handle(form)).getBytes(StandardCharsets.UTF_8);
                }
            }
            // Logs the text fields only, never uploaded files; JSON bodies are printed in full and
            // binary bodies by their size.
            System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + path + " " + form.fields
                    + " -> " + status + " " + (type.startsWith("application/json") ? new String(body, StandardCharsets.UTF_8) : body.length + " bytes"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = gson.toJson(fail("服务器内部错误")).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // An empty body is announced as -1, meaning no body; any other body is sent with its exact
        // length.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the response stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The body is read in full before anything else, so the stream is always drained even when the
     * body goes unused.
     */
    private static Form readForm(HttpExchange exchange) throws IOException {
        Form form = new Form();
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            parseUrlEncoded(query, form);
        }
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            // The boundary is everything after "boundary=" with quotes removed, e.g. a header
            // value of multipart/form-data; boundary="abc" gives abc.
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), form);
        } else if (body.length > 0) {
            // Any non-multipart body is parsed as URL-encoded pairs, whatever Content-Type says or
            // even when it is absent.
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        }
        return form;
    }

    /**
     * Copies the stream in 8 KB chunks until read reports the end.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Splits on &, skips empty pieces such as the one in "a=1&&b=2", and gives a key without = the
     * value "". "Tel=138&flag" therefore yields Tel "138" and flag "".
     */
    private static void parseUrlEncoded(String text, Form form) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            // URLDecoder also turns + into a space; keys are trimmed here, values only later by
            // Form.get.
            form.fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Walks from one delimiter to the next. Each part's headers start after the delimiter and its
     * CRLF, end at the blank line, and its content runs up to the CRLF before the next delimiter.
     * The closing delimiter has no delimiter after it, so the loop ends there.
     */
    private static void parseMultipart(byte[] body, String boundary, Form form) {
        // ISO-8859-1 maps each character to one byte, so the boundary can be matched byte for byte
        // against the raw body.
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            // With delimiter "--abcd" found at offset 0, the part headers start at offset 8, just
            // past the delimiter's six bytes and the CRLF.
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0 || headersStart > body.length) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            // A part with no blank line before the next delimiter ends the whole parse, and the
            // parts after it are dropped.
            if (headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // the CRLF before the next delimiter
            // A part with no content between the blank line and the closing CRLF gives an empty
            // array rather than a negative size.
            byte[] content = new byte[Math.max(0, contentEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name");
            if (name != null) {
                // The presence of a filename attribute decides whether the part's bytes are kept
                // as a file or decoded as UTF-8 text.
                if (attribute(headers, "filename") != null) {
                    form.files.put(name.trim(), content);
                } else {
                    form.fields.put(name.trim(), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    /**
     * The marker includes the "; " before the attribute name, so a search for name does not match
     * inside filename; the value is read up to the next double quote.
     */
    private static String attribute(String headers, String name) {
        String marker = "; " + name + "=\"";
        int at = headers.indexOf(marker);
        if (at < 0) return null;
        int from = at + marker.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    /**
     * A plain scan that starts no earlier than 0 and returns -1 when the pattern is longer than
     * the bytes left to search.
     */
    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** GET: the update package, an uploaded picture, or the placeholder for other pictures. */
    private byte[] file(String path) {
        // The update package comes first, then uploaded files; the placeholder is only for
        // /Images/ paths that nobody uploaded.
        if (APK_PATH.equals(path)) return apk();
        if (state.files.containsKey(path)) return state.files.get(path);
        if (path.startsWith("/Images/")) return PLACEHOLDER_PNG;
        return null;
    }

    /** A small generated package (a zip, as an APK is) standing for the latest version. */
    private byte[] apk() {
        // Built anew on every request, so after setLatestVersion the download carries the new
        // version in its text entry.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("Update package " + state.latestVersion() + " from the back-end stand-in.\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            // The in-memory stream does not fail in practice; if it ever does, the exception
            // becomes a 500 reply through exchange's catch.
            throw new IllegalStateException(e);
        }
    }

    // ---- reply helpers ----

    private static Map<String, Object> reply(boolean success, String message, Object... keysAndValues) {
        // isSuccess is sent as the string "true" or "false", and it and Message come first in the
        // JSON.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("isSuccess", success ? "true" : "false");
        map.put("Message", message);
        // Arguments alternate a String key and its value; a later repeat of a key overwrites the
        // earlier one, and an odd count throws, which exchange turns into a 500.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(String message, Object... keysAndValues) {
        return reply(true, message, keysAndValues);
    }

    private static Map<String, Object> fail(String message, Object... keysAndValues) {
        return reply(false, message, keysAndValues);
    }

    /** The reply shape of BaseBean and PeccancyResultResp: a boolean IsSuccess, Mes, Code, ResultsData. */
    private static Map<String, Object> result(boolean success, String message, Object data) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Unlike reply, IsSuccess here is a JSON boolean, and Code is 0 on success and 1
        // otherwise.
        map.put("IsSuccess", success);
        map.put("Mes", message);
        map.put("Code", success ? 0 : 1);
        map.put("ResultsData", data);
        return map;
    }

    /**
     * Builds one list item from alternating keys and values, with the same pairing rule as reply
     * but without the status fields.
     */
    private static Map<String, Object> entry(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String picture(String path) {
        // Makes an absolute URL on HOST, so the app fetches the picture through the proxy and
        // file() answers it; a missing picture gives "".
        return path == null || path.isEmpty() ? "" : StandInState.HOST + path;
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        // Pages count from 1 and anything below 1 reads as page 1. With 23 items and size 10, page
        // 3 covers items 20 to 22 and page 4 is empty.
        if (page < 1) page = 1;
        int from = Math.min(all.size(), (page - 1) * size);
        // The sublist is copied, so the caller gets its own list and the source list is untouched.
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private Account account(Form form) {
        // The AccountId field carries the token that loginReply handed out; an unknown or missing
        // token gives null, and the handlers then ask the user to log in.
        return state.byToken(form.get("AccountId"));
    }

    private static String duration(long millis) {
        // Truncates to whole minutes and treats a negative span as zero; 5,400,000 ms is 90
        // minutes and reads 1小时30分.
        long minutes = Math.max(0, millis / 60000L);
        return (minutes / 60) + "小时" + (minutes % 60) + "分";
    }

    // ---- account ----

    /** Classify: 1 code login, 2 registration, 3 password reset. */
    private Object smsVerifyCode(Form form) {
        String tel = form.get("Tel");
        String classify = form.get("Classify");
        // Accepts eleven digits starting with 1; Classify values other than 2 and 3 skip the
        // registration check.
        if (!tel.matches("1[0-9]{10}")) return fail("手机号格式不正确");
        boolean registered = state.accounts.containsKey(tel);
        if ("2".equals(classify) && registered) return fail("该手机号已注册");
        if ("3".equals(classify) && !registered) return fail("该手机号未注册");
        // The code is kept in state, where lastCode lets a test read it back.
        state.sendCode(tel, classify);
        return ok("验证码已发送");
    }

    private Object phoneRegist(Form form) {
        String tel = form.get("Tel");
        // Checks run in this order: the phone is not yet taken, the password has at least six
        // characters, then the SMS code.
        if (state.accounts.containsKey(tel)) return fail("该手机号已注册");
        if (form.get("Pwd").length() < 6) return fail("密码至少6位");
        if (!state.checkCode(tel, form.get("VerifyCode"))) return fail("验证码错误");
        state.register(tel, form.get("Pwd"), form.get("DeviceNo"));
        return ok("注册成功");
    }

    private Map<String, Object> loginReply(Account account, String deviceNo) {
        // state.login issues the token that is returned as Account_Id and that later requests send
        // back as AccountId.
        String token = state.login(account, deviceNo);
        Order order = state.activeOrder(account.tel);
        return ok("登录成功",
                "Account_Id", token,
                "OrderId", order == null ? "0" : order.id,
                "OrderStatus", order == null ? "0" : order.status,
                "IsVerified", account.verified() ? "true" : "false",
                "haveUncompletedOrder", order == null ? "false" : "true",
                "CarPic", picture(account.avatar));
    }

    private Object accLogon(Form form) {
        // The name field holds the phone number, which is the key of state.accounts.
        Account account = state.accounts.get(form.get("name"));
        if (account == null) return fail("该手机号未注册");
        // The password is compared with the raw field, untrimmed unlike the other fields; an
        // account created by cellLogon has no password, so it cannot log in here.
        if (account.password == null || !account.password.equals(form.fields.get("pwd"))) return fail("密码错误");
        return loginReply(account, form.get("DeviceNo"));
    }

    /** Login by SMS code; a phone not yet known is registered on the way, without a password. */
    private Object cellLogon(Form form) {
        String tel = form.get("Tel");
        if (!state.checkCode(tel, form.get("VerifyCode"))) return fail("验证码错误");
        Account account = state.accounts.get(tel);
        // The same DeviceNo is passed both to register and to loginReply.
        if (account == null) account = state.register(tel, null, form.get("DeviceNo"));
        return loginReply(account, form.get("DeviceNo"));
    }

    private Object isRegistered(Form form) {
        // Reads AccountName, not Tel, and always replies with success; IsRegistered carries the
        // answer.
        boolean registered = state.accounts.containsKey(form.get("AccountName"));
        return ok(registered ? "该手机号已注册" : "该手机号未注册", "IsRegistered", registered ? "true" : "false");
    }

    private Object findPassword(Form form) {
        String tel = form.get("Tel");
        if (!state.accounts.containsKey(tel)) return fail("该手机号未注册");
        if (!state.checkCode(tel, form.get("VerifyCode"))) return fail("验证码错误");
        // The first step of a reset; modifyPassword only proceeds when state.takePasswordReset
        // agrees afterwards.
        state.allowPasswordReset(tel);
        return ok("验证成功");
    }

    private Object modifyPassword(Form form) {
        String tel = form.get("Tel");
        Account account = state.accounts.get(tel);
        if (account == null) return fail("该手机号未注册");
        // The length check comes before takePasswordReset, so a too-short password does not reach
        // the reset permission.
        if (form.get("Password").length() < 6) return fail("密码至少6位");
        if (!state.takePasswordReset(tel)) return fail("请先通过短信验证");
        account.password = form.get("Password");
        return ok("修改密码成功");
    }

    // ---- shops, cars and orders ----

    private Map<String, Object> shopEntry(Shop shop, double latitude, double longitude) {
        String distance = "";
        // Without both coordinates Distance stays "". Below one kilometre it is whole metres, so
        // 0.4567 km gives 457m; otherwise two decimals, so 3.14159 km gives 3.14km.
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            double kilometres = distanceKm(latitude, longitude, shop.latitude, shop.longitude);
            distance = kilometres < 1 ? Math.round(kilometres * 1000) + "m" : String.format("%.2fkm", kilometres);
        }
        // CarNumber counts free cars with class id 0 passed to state.freeCars.
        return entry("ShopId", shop.id, "CarNumber", state.freeCars(shop.id, 0), "Address", shop.address,
                "ShopName", shop.name, "Tel", shop.tel, "Distance", distance,
                "Longitude", shop.longitude, "Latitude", shop.latitude);
    }

    /**
     * The haversine great-circle distance on a sphere of radius 6371 km; one degree of latitude
     * comes out at about 111.19 km.
     */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Shops for the list and the map (BaseBean<StoreBean>): nearest first, filtered by Condition, ten a page. */
    private Object searchShopsList(Form form) {
        final double latitude = form.getDouble("Latitude");
        final double longitude = form.getDouble("Longitude");
        String condition = form.get("Condition");
        List<Shop> shops = new ArrayList<>();
        for (Shop shop : state.shops()) {
            // An empty Condition or the literal text "null" keeps every shop; otherwise the text
            // must appear in the name or the address.
            if (condition.isEmpty() || "null".equals(condition)
                    || shop.name.contains(condition) || shop.address.contains(condition)) {
                shops.add(shop);
            }
        }
        // Shops are sorted by distance only when the request gives a position; otherwise they keep
        // the order of state.shops().
        if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
            shops.sort((a, b) -> Double.compare(distanceKm(latitude, longitude, a.latitude, a.longitude),
                    distanceKm(latitude, longitude, b.latitude, b.longitude)));
        }
        // Only the literal text "null" returns all shops; a missing Page reads as "" and then as
        // 0, giving the first ten.
        if (!"null".equals(form.get("Page"))) {
            // CarNetWorkActivity counts its pages from 0
            shops = page(shops, form.getInt("Page") + 1, 10);
        }
        List<Object> data = new ArrayList<>();
        for (Shop shop : shops) {
            Map<String, Object> entry = shopEntry(shop, latitude, longitude);
            if (!Double.isNaN(latitude) && !Double.isNaN(longitude)) {
                // StoreBean's readers (HomeFragment, CarNetWorkActivity) parse whole metres
                entry.put("Distance", String.valueOf(Math.round(distanceKm(latitude, longitude, shop.latitude, shop.longitude) * 1000)));
            }
            data.add(entry);
        }
        return result(true, "请求成功", data);
    }

    /** Shops inside the map's visible box (GetinitCarAddressResp), distances from the current position. */
    private Object searchShopsInArea(Form form) {
        double south = form.getDouble("ZSLatitude");
        double west = form.getDouble("ZSLongitude");
        double north = form.getDouble("YXLatitude");
        double east = form.getDouble("YXLongitude");
        // The box runs from ZSLatitude/ZSLongitude as its south-west corner to
        // YXLatitude/YXLongitude as its north-east corner; if any of the four is missing, every
        // shop is listed.
        boolean boxed = !Double.isNaN(south) && !Double.isNaN(west) && !Double.isNaN(north) && !Double.isNaN(east);
        List<Object> list = new ArrayList<>();
        for (Shop shop : state.shops()) {
            if (!boxed || (shop.latitude >= south && shop.latitude <= north
                    && shop.longitude >= west && shop.longitude <= east)) {
                // Distances are measured from CurrentLatitude/CurrentLongitude, and are left empty
                // when either is missing.
                list.add(shopEntry(shop, form.getDouble("CurrentLatitude"), form.getDouble("CurrentLongitude")));
            }
        }
        return ok("请求成功", "list", list);
    }

    /** The car classes at a shop (CarModelResp), with how many of each are free. */
    private Object searchCar(Form form) {
        int shopId = form.getInt("ShopId");
        if (state.shop(shopId) == null) return fail("门店不存在");
        List<Object> list = new ArrayList<>();
        for (CarClass carClass : state.carClasses()) {
            boolean present = false;
            for (Car car : state.cars()) {
                // A class is listed if any car of it is at the shop, even when none of them is
                // free and CarNumber is then 0.
                present |= car.shopId == shopId && car.classId == carClass.id;
            }
            if (present) {
                list.add(entry("CarClassId", carClass.id, "EnduranceMileage", carClass.range,
                        "CarNumber", state.freeCars(shopId, carClass.id), "CarName", carClass.name,
                        "CarPic", picture(carClass.picture), "AT_MT", carClass.gearbox,
                        "SeatSize", carClass.seatSize, "PeopleNum", carClass.peopleNumber, "Price", carClass.price));
            }
        }
        return ok("请求成功", "list", list);
    }

    private Object usefulCarsRemind(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录", "return_code", "0001");
        Shop shop = state.shop(form.getInt("ShopId"));
        if (shop == null) return fail("门店不存在", "return_code", "0002");
        // Adding the same shop twice keeps a single entry.
        if (!account.carReminders.contains(shop.id)) account.carReminders.add(shop.id);
        return ok("设置成功，" + shop.name + "有可用车辆时将通知您", "return_code", "0000");
    }

    /** The costs of renting a class for the chosen time (MoneyResp). */
    private Object getBudgetData(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        CarClass carClass = state.carClass(form.getInt("CarClassId"));
        if (carClass == null) return fail("车型不存在");
        // A negative result means the time could not be parsed.
        long pickup = StandInState.parse(form.get("PickupTime"));
        long ret = StandInState.parse(form.get("Returntime"));
        if (pickup < 0 || ret < 0) return fail("请选择取车和还车时间");
        if (ret <= pickup) return fail("还车时间必须晚于取车时间");
        double rent = state.rent(carClass.id, pickup, ret);
        double insurance = state.insurance(pickup, ret);
        double discount = 0;
        // This handler reads CouponID, while bookCar reads CouponId; field names are
        // case-sensitive.
        Coupon coupon = state.coupon(account, form.getInt("CouponID"));
        // The discount is capped at the cost, so a coupon of 50 on rent 30 and insurance 10 gives
        // a discount of 40 and a total of 0.
        if (coupon != null && state.couponValid(coupon)) discount = Math.min(coupon.money, rent + insurance);
        // Cost, Insurance and Discount go out as raw numbers, while TotalFee and RentalDeposit are
        // formatted through StandInState.money.
        Map<String, Object> list = entry("Cost", rent, "Insurance", insurance, "Discount", discount,
                "Score", String.valueOf(account.creditScore),
                "TotalFee", StandInState.money(rent + insurance - discount),
                "RentalDeposit", StandInState.money(state.rentalDeposit()),
                "DepositDiscount", "无车辆押金减免!",
                "ExtraFeeslist", new ArrayList<>(), "Saleslist", new ArrayList<>());
        return ok("请求成功", "list", list);
    }

    /** RentCar (now) and AppointCar (reservation): books a free car of the class (RentalRrsp). */
    private Object bookCar(Form form, boolean reserved) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // The checks run in this order, and the first failure is the one reported: login, verified
        // documents, no open order, no arrears, valid class and shops, then times.
        if (!account.verified()) return fail("您的身份信息未认证");
        if (state.activeOrder(account.tel) != null) return fail("您有未完成的订单");
        if (state.inArrears(account)) return fail("您的账户有欠费，请先充值");
        int classId = form.getInt("CarClassId");
        int pickShop = form.getInt("PickShopId");
        int returnShop = form.getInt("ReturnShopId");
        if (state.carClass(classId) == null || state.shop(pickShop) == null || state.shop(returnShop) == null) {
            return fail("请求参数异常");
        }
        long pickup = StandInState.parse(form.get("PickupTime"));
        long ret = StandInState.parse(form.get("Returntime"));
        if (pickup < 0 || ret <= pickup) return fail("请检查取车时间或还车时间");
        // A reservation may start up to one minute in the past, which allows for the time between
        // choosing and submitting.
        if (reserved && pickup < state.now() - 60000L) return fail("预约取车时间已过");
        // state.book gives null when no car of the class is free, and that yields the class's
        // no-car failure.
        Order order = state.book(account, classId, pickShop, returnShop, pickup, ret, reserved);
        if (order == null) return fail("该车型没有可租车辆");
        int couponId = form.getInt("CouponId");
        // The coupon is applied after the order exists; if state.useCoupon refuses it, the booking
        // still succeeds.
        if (couponId != 0) state.useCoupon(order, couponId);
        return ok(reserved ? "预约成功" : "下单成功", "OrderId", order.id, "OrderStatus", order.status);
    }

    /** The account's open order (OrderResp); OrderId "0" when there is none. */
    private Object getOrderInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        // SameDevice compares the request's DeviceNo with the device recorded for the account.
        String sameDevice = form.get("DeviceNo").equals(account.deviceNo) ? "true" : "false";
        if (order == null) {
            return ok("没有未完成的订单", "OrderId", "0", "OrderStatus", "0", "PayStatus", "0",
                    "Access", String.valueOf(account.verified()),
                    "AccessMessage", account.verified() ? "正常使用" : "您的身份信息未认证", "SameDevice", sameDevice);
        }
        return ok("请求成功", "OrderId", order.id, "OrderStatus", order.status, "PayStatus", order.payStatus,
                "Access", String.valueOf(account.verified()),
                "AccessMessage", account.verified() ? "您有未完成的订单" : "您的身份信息未认证", "SameDevice", sameDevice);
    }

    private Object getReservedCarInfo(Form form) {
        // Any order id is accepted here, without a login check.
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        CarClass carClass = state.carClass(order.classId);
        // TimeRange uses the planned pickup and return times, not the actual ones.
        long span = StandInState.parse(order.returnTime) - StandInState.parse(order.pickupTime);
        return ok("请求成功", "CarClassName", carClass.name, "AT_MT", carClass.gearbox,
                "SingleFee", carClass.price + "元/小时", "SeatSize", carClass.seatSize, "PeopleNum", carClass.peopleNumber,
                "Picktime", order.pickupTime, "ReturnTime", order.returnTime,
                "PickShop", state.shop(order.pickShopId).name, "ReturnShop", state.shop(order.returnShopId).name,
                "RentalFee", StandInState.money(order.rent), "Insurance", StandInState.money(order.insurance),
                "TimeRange", duration(span), "Deposit", StandInState.money(state.rentalDeposit()),
                "TotalFee", StandInState.money(order.total()), "CarPic", picture(carClass.picture));
    }

    /** The bill of an order (BillResp). */
    private Object checkOrderCompleteInfo(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        CarClass carClass = state.carClass(order.classId);
        // The actual pickup and return times are used once they are recorded; before that the
        // planned ones stand in their place.
        String pickedAt = order.pickedAt != null ? order.pickedAt : order.pickupTime;
        String returnedAt = order.returnedAt != null ? order.returnedAt : order.returnTime;
        Map<String, Object> list = entry("RentFee", StandInState.money(order.rent),
                "Discount", StandInState.money(order.discount), "Insurance", StandInState.money(order.insurance),
                "TotalFee", StandInState.money(order.total()),
                "Timespan", duration(StandInState.parse(returnedAt) - StandInState.parse(pickedAt)),
                "CarName", carClass.name, "PickupShop", state.shop(order.pickShopId).name,
                "ReturnShop", state.shop(order.returnShopId).name, "PickupTime", pickedAt, "ReturnTime", returnedAt,
                "AT_MT", carClass.gearbox, "CarPic", picture(carClass.picture), "SeatSize", carClass.seatSize,
                "CarDeposit", StandInState.money(state.rentalDeposit()),
                "PeccancyDeposit", StandInState.money(state.peccancyDeposit()));
        return ok("请求成功", "list", list);
    }

    private Object isOverTime(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        long minutes = state.overtimeMinutes(order);
        // After the return, the overtime fee stored on the order is reported; before it, the fee
        // is computed from the current time.
        double fee = order.returnedAt != null ? order.overtimeFee : state.overtimeFee(order);
        // Minutes are shown as hours with two decimals, so 90 minutes reads 1.50H.
        return ok(minutes > 0 ? "订单已超时" : "订单未超时", "result", minutes > 0 ? "true" : "false",
                "Fee", StandInState.money(fee), "Time", String.format("%.2fH", minutes / 60.0));
    }

    /** The account's orders, newest first, ten a page (MyTripsResp: TotalCount pages, OutTime the overtime or "0"). */
    private Object myTrips(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        List<Order> orders = state.ordersOf(account.tel);
        List<Object> list = new ArrayList<>();
        for (Order order : page(orders, form.getInt("PageIndex"), 10)) {
            String status;
            String info;
            // The order of these tests matters: a cancelled order shows 5 even if it was never
            // paid, and an unpaid booked order shows 1 rather than 2.
            if (StandInState.CANCELLED.equals(order.status)) {
                status = "5";
                info = "已取消订单";
            } else if (StandInState.RETURNED.equals(order.status)) {
                status = "4";
                info = "已完成";
            } else if (StandInState.UNPAID.equals(order.payStatus)) {
                status = "1";
                info = "待支付订单";
            } else if (StandInState.BOOKED.equals(order.status)) {
                status = "2";
                info = "待取车辆";
            } else {
                status = "3";
                info = "租赁中";
            }
            CarClass carClass = state.carClass(order.classId);
            long overtime = state.overtimeMinutes(order);
            // id is the last six characters of the order id read as a number, so order ids must
            // end in digits; e.g. 1000123456 gives 123456.
            list.add(entry("id", Integer.parseInt(order.id.substring(Math.max(0, order.id.length() - 6))),
                    "OrderId", order.id, "OrderStatus", status, "OrderStatusInfo", info,
                    "CreatTime", order.bookedAt, "CarName", carClass.name, "CarNum", state.car(order.carId).plate,
                    "PickupAddrs", state.shop(order.pickShopId).address,
                    "OrderTime", order.pickupTime.substring(5) + " ~ " + order.returnTime.substring(5),
                    "EPrice", StandInState.money(order.total()),
                    "OutTime", overtime > 0 && !StandInState.CANCELLED.equals(order.status) ? duration(overtime * 60000L) : "0"));
        }
        // TotalCount is the number of pages rounded up, e.g. 23 orders give 3 and no orders give
        // 0.
        return ok("请求成功", "TotalCount", (orders.size() + 9) / 10,
                "SameDevice", form.get("DeviceNo").equals(account.deviceNo) ? "true" : "false", "list", list);
    }

    /** One finished trip (OrderDetailResp). */
    private Object myTripDetail(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        CarClass carClass = state.carClass(order.classId);
        String pickedAt = order.pickedAt != null ? order.pickedAt : order.pickupTime;
        String returnedAt = order.returnedAt != null ? order.returnedAt : order.returnTime;
        // Characters 11 and 12 of the pickup time are read as the hour; hours from 7 up to but not
        // including 20 count as Peak.
        int hour = Integer.parseInt(pickedAt.substring(11, 13));
        Map<String, Object> list = entry("CarPic", picture(carClass.picture), "CarName", carClass.name,
                "PickupTime", pickedAt, "ReturnTime", returnedAt,
                "PickupAddress", state.shop(order.pickShopId).address,
                "ReturnAddress", state.shop(order.returnShopId).address,
                "BookingTime", order.bookedAt, "PayTime", order.paidAt == null ? "" : order.paidAt,
                "RentalFee", StandInState.money(order.rent + order.insurance + order.overtimeFee),
                "DiscountAmount", StandInState.money(order.discount), "TotalAmount", StandInState.money(order.total()),
                "ChargingTime", hour >= 7 && hour < 20 ? "Peak" : "OffPeak",
                "LicencePlate", state.car(order.carId).plate,
                "CostTimeSpan", duration(StandInState.parse(returnedAt) - StandInState.parse(pickedAt)));
        return ok("请求成功", "list", list);
    }

    // ---- paying and cancelling orders ----

    /** The account's order named by OrderId, or null. */
    private Order ownOrder(Account account, Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        // Gives null when the order is missing, when there is no account, or when the order
        // belongs to another phone.
        return order != null && account != null && order.tel.equals(account.tel) ? order : null;
    }

    private static String category(Order order) {
        // "2" marks a reservation and "1" an immediate rental.
        return order.reserved ? "2" : "1";
    }

    /** What the pay screen shows (Pay_od_Resp); Rental is what is still to pay, AvailuableTime the seconds left to pay. */
    private Object getPayInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        if (order == null) return fail("订单不存在");
        if (StandInState.CANCELLED.equals(order.status)) return fail("订单已取消");
        boolean haveCoupons = false;
        for (Coupon coupon : account.coupons) {
            // True if at least one of the account's coupons is still valid.
            haveCoupons |= state.couponValid(coupon);
        }
        Map<String, Object> list = entry("CarDeposit", StandInState.money(state.rentalDeposit()),
                "PeccancyDeposit", StandInState.money(state.peccancyDeposit()),
                "Deposit", StandInState.money(state.rentalDeposit()), "ZMXYDeposit", "0.00",
                "Balance", StandInState.money(account.balance), "Score", String.valueOf(account.creditScore),
                "Coupons", StandInState.money(order.discount), "TotalFee", StandInState.money(order.total()),
                "Rental", StandInState.money(StandInState.UNPAID.equals(order.payStatus) ? order.total() : 0), "CarId", String.valueOf(order.carId),
                "AvailuableTime", String.valueOf(state.secondsToPay(order)));
        return ok("请求成功", "HaveCoupons", String.valueOf(haveCoupons), "list", list);
    }

    /** The reason an order cannot be paid, or null; an unpaid order past its time to pay lapses here. */
    private String payRefusal(Order order) {
        if (order == null) return "订单不存在";
        // The checks run in this order, so a cancelled order is reported as cancelled even if it
        // was paid earlier.
        if (!StandInState.BOOKED.equals(order.status)) return "订单已取消";
        if (!StandInState.UNPAID.equals(order.payStatus)) return "订单已支付";
        // Orders with no bookedMillis are never lapsed here.
        if (order.bookedMillis > 0 && state.secondsToPay(order) == 0) {
            state.cancel(order); // its 15 minutes to pay have run out
            return "订单已超时取消";
        }
        return null;
    }

    /**
     * Pays from the balance (AccPayResp). Result "0" paid, "1" balance short, "2" the rental deposit
     * is not paid yet (Deposit is the deposit asked, RemainDeposit what the account holds).
     */
    private Object accountPay(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        String refusal = payRefusal(order);
        if (refusal != null) return fail(refusal);
        String deposit = StandInState.money(state.rentalDeposit());
        String remainDeposit = StandInState.money(account.deposit);
        // The deposit is checked before the balance, so an account missing both gets Result "2".
        if (state.depositDue(account) > 0) {
            return ok("押金不足，请先缴纳押金", "Result", "2", "OrderCategory", category(order),
                    "Deposit", deposit, "RemainDeposit", remainDeposit);
        }
        if (!state.payFromBalance(order)) {
            return ok("余额不足，请先充值", "Result", "1", "OrderCategory", category(order),
                    "Deposit", deposit, "RemainDeposit", remainDeposit);
        }
        return ok("支付成功", "Result", "0", "OrderCategory", category(order),
                "Deposit", deposit, "RemainDeposit", remainDeposit);
    }

    /** Opens an Alipay payment for the order (DsfResp); Result "0" with PayNum, Money and Notify. */
    private Object thirdPartyPay(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        String refusal = payRefusal(order);
        if (refusal != null) return fail(refusal);
        String deposit = StandInState.money(state.rentalDeposit());
        String remainDeposit = StandInState.money(account.deposit);
        if (state.depositDue(account) > 0) {
            return ok("押金不足，请先缴纳押金", "Result", "2", "OrderCategory", category(order),
                    "Deposit", deposit, "RemainDeposit", remainDeposit);
        }
        // The order stays unpaid until paymentNotify receives this PayNum; the amount is the order
        // total at the moment the payment is opened.
        StandInState.Payment payment = state.openPayment(account, "order", order.id, order.total());
        return ok("下单成功", "Result", "0", "PayNum", payment.number, "Money", payment.amount,
                "Notify", StandInState.HOST + NOTIFY_PATH, "OrderCategory", category(order),
                "Deposit", deposit, "RemainDeposit", remainDeposit);
    }

    /** The parameters the WeChat app needs to pay (WXPayOrderRespons); prepayid is the payment number. */
    private Map<String, Object> weChatOrder(StandInState.Payment payment) {
        Map<String, Object> reply = ok("下单成功", "appid", WECHAT_APP_ID, "partnerid", "1000000000",
                "prepayid", payment.number, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())),
                "timestamp", String.valueOf(state.now() / 1000));
        StringBuilder signed = new StringBuilder();
        // The six fields are joined as key=value& in ASCII order of their keys, and a fixed key
        // suffix is appended; the uppercase MD5 of that text becomes sign, as WeChat Pay's MD5
        // signing expects.
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(key).append('=').append(reply.get(key)).append('&');
        }
        reply.put("sign", md5(signed.append("key=standin").toString()));
        return reply;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two uppercase hex digits per byte, so the result always has 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object weChatPay(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        String refusal = payRefusal(order);
        if (refusal != null) return fail(refusal);
        // Unlike accountPay and thirdPartyPay, a missing deposit gives a plain failure here,
        // without a Result code.
        if (state.depositDue(account) > 0) return fail("押金不足，请先缴纳押金");
        return weChatOrder(state.openPayment(account, "order", order.id, order.total()));
    }

    /** The pay screen's cancel (CancelResp): cancels the account's booked order. */
    private Object cancelUnpaidOrder(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        if (order == null) return fail("订单不存在");
        // The pay status is not checked, so a paid order that has not been picked up can also be
        // cancelled here; the refund that state.cancel computes is not returned.
        if (!StandInState.BOOKED.equals(order.status)) return fail("订单不能取消", "OrderStatus", order.status);
        state.cancel(order);
        return ok("取消订单成功", "OrderStatus", order.status);
    }

    // ---- using the car over Bluetooth ----

    /** The trip of the order (TripResp): car, places, seconds in use (UseTime) and the box's code once paid. */
    private Object getTripInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = ownOrder(account, form);
        // Without a valid own OrderId, the account's open order is used instead.
        if (order == null) order = state.activeOrder(account.tel);
        if (order == null) return fail("订单不存在");
        Car car = state.car(order.carId);
        Shop pickShop = state.shop(order.pickShopId);
        Shop returnShop = state.shop(order.returnShopId);
        // UseTime counts seconds since the actual pickup and stays 0 before it.
        long useTime = order.pickedAt == null ? 0 : Math.max(0, (state.now() - StandInState.parse(order.pickedAt)) / 1000L);
        Map<String, Object> list = entry("ShopName", pickShop.name, "PickupAddress", pickShop.address,
                "ReturnAddress", returnShop.address, "CarPic", picture(state.carClass(order.classId).picture),
                "CarName", state.carClass(order.classId).name, "CarNum", car.plate,
                "Longitude", String.valueOf(pickShop.longitude), "Latitude", String.valueOf(pickShop.latitude),
                "Tel", pickShop.tel, "UseTime", String.valueOf(useTime),
                "Password", StandInState.PAID.equals(order.payStatus) ? car.key : "",
                "OrderStatus", order.status, "DeviceName", car.deviceName,
                "ReturnCarLon", returnShop.longitude, "ReturnCarLat", returnShop.latitude);
        return ok("请求成功", "list", list);
    }

    /** Whether the car may be taken now (IsAccessResp): from thirty minutes before the pickup time. */
    private Object checkNearTime(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        if (order == null) return fail("没有进行中的订单");
        if (StandInState.UNPAID.equals(order.payStatus)) return fail("订单未支付");
        // An order in rental passes at once; a booked order with pickup at 10:00 may be taken from
        // 09:30.
        if (StandInState.BOOKED.equals(order.status) && state.now() < StandInState.parse(order.pickupTime) - 30 * 60000L) {
            return fail("未到取车时间，请在" + order.pickupTime + "前30分钟内取车");
        }
        return ok("可以取车");
    }

    private Object isSameDevice(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录", "SameDevice", "false");
        return ok("请求成功", "SameDevice", form.get("DeviceNo").equals(account.deviceNo) ? "true" : "false");
    }

    /** The authorisation code of the box in the car of the account's paid order (GetDoorPWDResp). */
    private Object getDoorPassword(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        // A missing order and an unpaid order give the same failure.
        if (order == null || StandInState.UNPAID.equals(order.payStatus)) return fail("没有已支付的订单");
        return ok("请求成功", "DoorPWD", state.car(order.carId).key);
    }

    /** The car was unlocked: the rental starts (IsAccessResp). */
    private Object unlockCar(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        if (order == null || StandInState.UNPAID.equals(order.payStatus)) return fail("没有已支付的订单");
        // Only a booked order starts the rental; unlocking again during the rental replies success
        // without changing anything.
        if (StandInState.BOOKED.equals(order.status)) state.pickUp(order);
        return ok("开始用车");
    }

    /** What cancelling the booked order costs (ProcessResp: Money, Rule). */
    private Object cancelOrderRule(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        if (order == null) return fail("没有可取消的订单");
        if (!StandInState.BOOKED.equals(order.status)) return fail("用车中的订单不能取消");
        // An unpaid order always costs 0 to cancel; for a paid one, state.cancellationFee sets the
        // amount.
        double fee = StandInState.PAID.equals(order.payStatus) ? state.cancellationFee(order) : 0;
        String rule = fee == 0 ? "取车时间前取消订单不收取费用"
                : "已过取车时间，取消订单将收取" + StandInState.money(fee) + "元";
        return ok("请求成功", "Money", StandInState.money(fee), "Rule", rule);
    }

    /** Cancels the booked order (ReservationResp: Money is the refund). */
    private Object cancelReservationOrder(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        Order order = state.activeOrder(account.tel);
        if (order == null) return fail("没有可取消的订单");
        if (!StandInState.BOOKED.equals(order.status)) return fail("用车中的订单不能取消");
        // Money is what state.cancel returns for the order.
        return ok("取消订单成功", "Money", StandInState.money(state.cancel(order)));
    }

    /** Return, first step: a new key for the box (GetCarPWDByOrderResp.PassWord). */
    private Object getCarPasswordByOrder(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        // There is no login check; only the order's status is tested, and it must be in rental.
        if (order == null || !StandInState.IN_RENTAL.equals(order.status)) return fail("订单不在用车中");
        return ok("请求成功", "PassWord", state.issueNewKey(order));
    }

    /** Return, last step (OverOrderBYOrderResp): settles the order, or asks to log in again from another device. */
    private Object overOrder(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null || !StandInState.IN_RENTAL.equals(order.status)) return fail("订单不在用车中");
        Account account = state.accounts.get(order.tel);
        // On another device the reply still reports success, with IsNeedexit "true", and the order
        // stays in rental.
        if (!form.get("DeviceNo").equals(account.deviceNo)) {
            return ok("您的账号在其他设备登录，请重新登录", "IsNeedexit", "true", "IsToBill", "false");
        }
        state.returnCar(order);
        return ok("还车成功", "IsNeedexit", "false", "IsToBill", "true");
    }

    // ---- fees, wallet and coupons ----

    /** The plans' windows still open for booking (GetUsefulePackagesResp); NowTime in seconds, windows in milliseconds. */
    private Object getUsefulePackages(Form form) {
        List<Object> list = new ArrayList<>();
        for (Plan plan : state.plans()) {
            for (long[] window : state.planWindows(plan)) {
                // Per plan only the first window, in planWindows order, that starts after now is
                // listed, because of the break; a plan with no future window is left out.
                if (window[0] > state.now()) {
                    list.add(entry("Name", plan.name + " " + plan.price + "元", "StartTime", String.valueOf(window[0]),
                            "EndTime", String.valueOf(window[1])));
                    break;
                }
            }
        }
        return ok("请求成功", "NowTime", String.valueOf(state.now() / 1000), "list", list);
    }

    private Map<String, Object> couponEntry(Coupon coupon) {
        // A used coupon reads as used whatever its validity; otherwise state.couponValid decides
        // between usable and expired.
        String status = coupon.used ? "已使用" : state.couponValid(coupon) ? "可使用" : "已过期";
        return entry("ID", String.valueOf(coupon.id), "Pic", "", "Money", StandInState.money(coupon.money),
                "Type", coupon.type, "UsefulDay", "有效期至" + coupon.expires, "Status", status,
                "Describtion", coupon.description);
    }

    /** Type "valid": coupons still usable; "unvalid": used or expired ones. */
    private Object getCoupons(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // Any Type other than "unvalid", including a missing one, returns the coupons that
        // state.couponValid accepts.
        boolean valid = !"unvalid".equals(form.get("Type"));
        List<Object> list = new ArrayList<>();
        for (Coupon coupon : account.coupons) {
            if (state.couponValid(coupon) == valid) list.add(couponEntry(coupon));
        }
        return ok("请求成功", "list", list);
    }

    private Object getCouponsByOrder(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        List<Object> list = new ArrayList<>();
        // There is no login check; the coupons come from the order owner's account.
        for (Coupon coupon : state.accounts.get(order.tel).coupons) {
            if (state.couponValid(coupon)) list.add(couponEntry(coupon));
        }
        return ok("请求成功", "list", list);
    }

    private Object useCoupon(Form form) {
        Order order = state.orders.get(form.get("OrderId"));
        if (order == null) return fail("订单不存在");
        if (!StandInState.UNPAID.equals(order.payStatus)) return fail("订单已支付");
        // The coupon must pass state.useCoupon, which links it to the unpaid order.
        if (!state.useCoupon(order, form.getInt("CouponId"))) return fail("优惠券不可用");
        return ok("保存成功");
    }

    /** The account's money records, ten a page (RechargeResp). */
    private Object getConsumptionDetail(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // CurrentPage echoes the page actually served, at least 1.
        int page = Math.max(1, form.getInt("PageIndex"));
        List<Object> list = new ArrayList<>();
        for (MoneyRecord record : page(account.records, page, 10)) {
            list.add(entry("OrderId", String.valueOf(record.id), "ChargeNum", record.chargeNumber,
                    "Money", StandInState.money(record.money), "CreatTime", record.time, "Classify", record.classify));
        }
        // TotalPage is the record count divided by ten and rounded up.
        return ok("用户记录获取成功！", "result", "true", "TotalPage", (account.records.size() + 9) / 10,
                "CurrentPage", String.valueOf(page), "list", list);
    }

    /** Balance and deposit (WalletResp); Result "1" when the rental deposit is paid. */
    private Object myWallet(Form form) {
        Account account = account(form);
        // Even the failure reply carries zeroed wallet fields, so the app always finds them.
        if (account == null) return fail("请先登录", "Balance", "0.00", "Deposit", "0.00", "RemainDeposit", "0.00", "Result", "0");
        return ok("请求成功", "Balance", StandInState.money(account.balance),
                "Deposit", StandInState.money(state.rentalDeposit()),
                "RemainDeposit", StandInState.money(account.deposit),
                "Result", state.depositDue(account) > 0 ? "0" : "1");
    }

    /** isSuccess "true" means the account owes money (MakeOrderNowActivity then asks for a recharge). */
    private Object isArrears(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // The sense is inverted: a success reply means the account owes money, and the message
        // shows the negated balance, so a balance of -12.5 is shown as 12.5 through
        // StandInState.money.
        if (state.inArrears(account)) {
            return ok("您的账户欠费" + StandInState.money(-account.balance) + "元，请先充值");
        }
        return fail("账户无欠费");
    }

    /** The credit score check (ZhimaCheckResp): the account's score against the standard points. */
    private Object creditCheck(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录", "Score", "0", "StandardPoints", String.valueOf(state.standardPoints()), "Result", "0");
        // A score equal to the standard points passes.
        boolean passed = account.creditScore >= state.standardPoints();
        return ok(passed ? "信用分达标，可免押金租车" : "信用分未达标", "Score", String.valueOf(account.creditScore),
                "StandardPoints", String.valueOf(state.standardPoints()), "Result", passed ? "1" : "0");
    }

    private double rechargeAmount(Form form) {
        double amount = form.getDouble("Money");
        // A missing amount becomes 0, which the recharge handlers reject.
        return Double.isNaN(amount) ? 0 : amount;
    }

    /** RechargeType "deposit" pays the rental deposit; any other value tops up the balance. */
    private static String rechargeKind(Form form) {
        return "deposit".equals(form.get("RechargeType")) ? "deposit" : "account";
    }

    private Object weChatRecharge(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        if (rechargeAmount(form) <= 0) return fail("请输入充值金额");
        // The payment is opened with no order id; paymentNotify credits it once its number is
        // posted.
        return weChatOrder(state.openPayment(account, rechargeKind(form), null, rechargeAmount(form)));
    }

    private Object alipayRecharge(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        if (rechargeAmount(form) <= 0) return fail("请输入充值金额");
        StandInState.Payment payment = state.openPayment(account, rechargeKind(form), null, rechargeAmount(form));
        return ok("下单成功", "Result", "0", "PayNum", payment.number, "Money", payment.amount,
                "Notify", StandInState.HOST + NOTIFY_PATH);
    }

    /** The payment channel's confirmation of a payment this server opened. */
    private Object paymentNotify(Form form) {
        // state.completePayment decides both whether the number is known and not yet done, and
        // what the payment changes.
        return state.completePayment(form.get("out_trade_no")) ? ok("success") : fail("支付单不存在或已处理");
    }

    // ---- user documents and invoices ----

    private Object personalInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        return ok("请求成功", "Name", account.name, "Tel", account.tel, "CarPic", picture(account.avatar));
    }

    private Object uploadAvatar(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        byte[] picture = form.files.get("Avatar");
        if (picture == null || picture.length == 0) return fail("请选择图片");
        // A fresh id makes every upload a new path, so the earlier picture's address keeps serving
        // the old bytes.
        account.avatar = "/Images/Avatar/" + account.tel + "-" + state.newId() + ".jpg";
        // Stored pictures are served by file() on a GET to the same path.
        state.files.put(account.avatar, picture);
        return ok("上传成功", "CarPic", picture(account.avatar));
    }

    /** Stores an ID card, driving licence or portrait picture and puts it under review (passed at once unless auto-approval is off). */
    private Object uploadDocument(Form form, String field) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        byte[] picture = form.files.get(field);
        if (picture == null || picture.length == 0) return fail("请选择图片");
        // The path is fixed per phone and document, so a new upload replaces the earlier picture.
        state.files.put("/Images/Documents/" + account.tel + "/" + field + ".jpg", picture);
        // IDCardFront and Driver_License set their own audit field; Portrait and any other field
        // set the portrait one.
        switch (field) {
            case "IDCardFront":
                account.idCard = StandInState.UNDER_REVIEW;
                break;
            case "Driver_License":
                account.driverLicence = StandInState.UNDER_REVIEW;
                break;
            default:
                account.portrait = StandInState.UNDER_REVIEW;
                break;
        }
        // With auto-approval on, state.approveDocuments runs while still holding the lock, so the
        // reply follows the approval.
        if (state.isAutoApprove()) state.approveDocuments(account.tel);
        return ok("上传成功");
    }

    /** Audit states of the three documents (GetVerifyInfoResp); Status "1" once all have passed. */
    private Object getVerifyInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // Each audit state comes with the note that StandInInfo's auditNote gives for it; Status
        // reports verified() of the whole account.
        return ok("请求成功", "AuditIDCard", account.idCard, "IDCardNotes", StandInState.auditNote(account.idCard),
                "AuditDriverLicence", account.driverLicence,
                "DriverLicenceNotes", StandInState.auditNote(account.driverLicence),
                "Status", account.verified() ? "1" : "0",
                "AuditPortrait", account.portrait, "PortraitNotes", StandInState.auditNote(account.portrait));
    }

    private Object getAllInvoices(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录", "resut_code", "false");
        List<Object> list = new ArrayList<>();
        for (Invoice invoice : account.invoices) {
            list.add(entry("InvoiceId", String.valueOf(invoice.id), "Time", invoice.time,
                    "Money", StandInState.money(invoice.money), "Status", invoice.status, "Content", invoice.content));
        }
        // resut_code keeps the app's spelling and reads "false" when the account has no invoices.
        return ok("请求成功", "resut_code", list.isEmpty() ? "false" : "success", "list", list);
    }

    private Object getDetailInvoice(Form form) {
        // Searches the invoices of every account, without a login check, and answers with the
        // first whose id matches.
        for (Account account : state.accounts.values()) {
            for (Invoice invoice : account.invoices) {
                if (String.valueOf(invoice.id).equals(form.get("InvoiceId"))) {
                    return ok("请求成功", "Name", invoice.receiver, "Tel", invoice.tel, "Title", invoice.title,
                            "Content", invoice.content, "Time", invoice.time, "Address", invoice.address,
                            "Status", invoice.status, "Money", StandInState.money(invoice.money));
                }
            }
        }
        return fail("发票不存在");
    }

    /** What may still be invoiced and its postage, with the last invoice's fields to fill the request in (InvoiceResp). */
    private Object getInvoiceInfo(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        double money = state.invoiceable(account);
        // The last invoice, if any, pre-fills the form; with none, Tel falls back to the account's
        // phone.
        Invoice last = account.invoices.isEmpty() ? null : account.invoices.get(account.invoices.size() - 1);
        Map<String, Object> list = entry("Money", StandInState.money(money),
                "Title", last == null ? "" : last.title, "Content", last == null ? "" : last.content,
                "Receiver", last == null ? "" : last.receiver, "Tel", last == null ? account.tel : last.tel,
                "PostAddrs", last == null ? "" : last.address, "Postage", StandInState.money(StandInState.postage(money)));
        return ok("请求成功", "list", list);
    }

    /**
     * Opens the postage payment of the invoice to come, by WeChat (WXpayPostageResp: the WeChat
     * order and ChargeSerialId) or Alipay (AlipayPostageResp); GenerateInvoice then names it.
     */
    private Object postageOrder(Form form, boolean weChat) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        double money = state.invoiceable(account);
        // Fails when nothing is invoiceable, or when postage on that amount is 0, since then
        // nothing needs paying.
        if (money <= 0) return fail("暂无可开票金额");
        if (StandInState.postage(money) <= 0) return fail("免邮费，无需支付");
        StandInState.Payment payment = state.openPayment(account, "postage", null, StandInState.postage(money));
        if (weChat) {
            Map<String, Object> reply = weChatOrder(payment);
            // The WeChat reply adds ChargeSerialId, the number GenerateInvoice later expects.
            reply.put("ChargeSerialId", payment.number);
            return reply;
        }
        return ok("下单成功", "Postage", StandInState.money(payment.amount), "Notify", StandInState.HOST + NOTIFY_PATH,
                "PayNum", payment.number, "ChargeSerielId", payment.number);
    }

    /** Makes an invoice of all that may be invoiced, from the request's fields; its postage is the payment ChargeSerialId names. */
    private Object generateInvoice(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        double money = state.invoiceable(account);
        if (money <= 0) return fail("暂无可开票金额");
        // All five fields must be non-empty after trimming.
        for (String field : new String[]{"Title", "Content", "Receiver", "Tel", "PostAddrs"}) {
            if (form.get(field).isEmpty()) return fail("请填写完整的开票信息");
        }
        StandInState.Payment postage = state.payments.get(form.get("ChargeSerialId"));
        boolean free = StandInState.postage(money) <= 0;
        // When postage is due, the named payment must exist, be of kind postage and belong to this
        // account; it need not be completed yet.
        if (!free && (postage == null || !"postage".equals(postage.kind) || !postage.tel.equals(account.tel))) {
            return fail("请先支付邮费");
        }
        Invoice invoice = new Invoice();
        // state.newId must give a numeric string, since it is parsed as the invoice id.
        invoice.id = Integer.parseInt(state.newId());
        invoice.title = form.get("Title");
        invoice.content = form.get("Content");
        invoice.receiver = form.get("Receiver");
        invoice.tel = form.get("Tel");
        invoice.address = form.get("PostAddrs");
        invoice.money = money;
        invoice.time = StandInState.format(state.now());
        invoice.chargeNumber = free ? null : postage.number;
        // The status records whether postage was free, already paid or still open when the invoice
        // was made.
        invoice.status = free ? StandInState.POSTAGE_FREE : postage.done ? StandInState.POSTAGE_PAID : StandInState.POSTAGE_UNPAID;
        account.invoices.add(invoice);
        return ok("开票申请已提交");
    }

    /** Frequently asked questions, Count a page (FamiliarResp; its list key is "List"). */
    private Object getQuestion(Form form) {
        // A missing or non-positive Count gives ten a page; pages count from 1, and 0 reads as the
        // first.
        int count = form.getInt("Count") > 0 ? form.getInt("Count") : 10;
        List<Object> list = new ArrayList<>();
        for (Question question : page(state.questions(), form.getInt("Page"), count)) {
            list.add(entry("Question", question.question, "Answer", question.answer, "AnswerPhoto", question.answerPhoto));
        }
        // SumPage rounds up, so 25 questions at ten a page give 3.
        return ok("请求成功", "SumPage", (state.questions().size() + count - 1) / count, "List", list);
    }

    // ---- violations ----

    /** The account's traffic violations (PeccancyResultResp), found by phone number. */
    private Object violationRecord(Form form) {
        // The account is found by the phone in AccountName, without a token.
        Account account = state.accounts.get(form.get("AccountName"));
        if (account == null) return result(false, "该手机号未注册", new ArrayList<>());
        List<Object> data = new ArrayList<>();
        for (Violation violation : account.violations) {
            Order order = state.orders.get(violation.orderId);
            // A violation whose order is unknown still appears, with the order, car and shop
            // fields empty.
            Shop shop = order == null ? null : state.shop(order.pickShopId);
            data.add(entry("V_ID", violation.id, "V_Time", violation.time, "V_Address", violation.address,
                    "V_Behavior", violation.behavior, "V_Mark", String.valueOf(violation.mark),
                    "V_Money", StandInState.money(violation.money),
                    "CarNum", order == null ? "" : state.car(order.carId).plate,
                    "RentTime", order == null ? "" : order.returnedAt,
                    "RentShop", shop == null ? "" : shop.name, "ShopAddress", shop == null ? "" : shop.address,
                    "OrderNum", order == null ? "" : order.id, "OrderID", order == null ? "" : order.id,
                    "Status", violation.status));
        }
        return result(true, "请求成功", data);
    }

    /** Type 1: the company handles it for the driver (status 1); type 2: the driver reports it handled (status 2). */
    private Object violationManage(Form form) {
        int id = form.getInt("V_ID");
        String type = form.get("Type");
        for (Account account : state.accounts.values()) {
            for (Violation violation : account.violations) {
                if (violation.id == id) {
                    // Only a violation still in status "0" can move on; the first violation with a
                    // matching id in any account decides the reply.
                    if (!"0".equals(violation.status)) return result(false, "该违章已在处理中", null);
                    if ("1".equals(type)) {
                        violation.status = "1";
                        return result(true, "已提交代办申请", null);
                    }
                    if ("2".equals(type)) {
                        violation.status = "2";
                        return result(true, "已提交，等待审核", null);
                    }
                    return result(false, "请求参数异常", null);
                }
            }
        }
        return result(false, "违章记录不存在", null);
    }

    // ---- app maintenance ----

    private Object getLatestAppVersion(Form form) {
        // UpdateUrl points at APK_PATH, which file() serves as a generated package.
        return ok("最新版本号获取成功！", "LastestVersion", state.latestVersion(), "isNecessary", state.isNecessary(),
                "RequiredToUpdate", state.requiredToUpdate(), "UpdateUrl", StandInState.HOST + APK_PATH);
    }

    private Object getSystemMessage(Form form) {
        List<Object> list = new ArrayList<>();
        for (Notice notice : state.notices()) {
            list.add(entry("title", notice.title, "Time", notice.time, "Content", notice.content));
        }
        return ok("请求成功", "list", list);
    }

    private Object submitFeedback(Form form) {
        Account account = account(form);
        if (account == null) return fail("请先登录");
        // The text is stored trimmed, as Form.get returns it.
        if (form.get("Text").isEmpty()) return fail("反馈意见不能为空");
        account.feedback.add(form.get("Text"));
        return ok("感谢您的反馈");
    }
}

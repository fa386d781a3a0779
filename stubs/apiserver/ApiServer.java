/*
 * Serves each path under /api/v1/ from the shipped data file and in-memory maps, bound to loopback
 * only; unlike a reachable web API it answers only clients on this machine, and its users, tokens,
 * codes and orders are lost when it stops.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the app's web API (lawyer list, SMS code, phone, QQ and WeChat login, user info,
 * agreement pages, VIP plans, orders), which cannot be reached here. A small HTTP server on this
 * machine's loopback that works from the data file it ships (api-data.json). The SMS codes it
 * "sends" are printed on its console and checked at login; the orders it makes stay unpaid.
 * Every answer is {"code": 200, "msg": "...", "data": ...}, code 200 being success.
 * Run: ApiServer [port] [data file]; the app's api.url is then http://127.0.0.1:port/api/v1/.
 */
public class ApiServer {

    private static final String BASE = "/api/v1/";

    private final HttpServer server;
    private final JSONObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Users by their account (phone:..., qq:..., wechat:...), and accounts by token. */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    public ApiServer(int port, String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        ApiServer api = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/apiserver/api-data.json");
        System.out.println("API stand-in: http://127.0.0.1:" + api.getPort() + BASE);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String account = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("token")));
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (path.startsWith("agreement/")) {
                body = ("<html><meta charset=\"utf-8\"><body>" + data.getJSONObject("agreements")
                        .getString(path.substring("agreement/".length())) + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = answer(path, form, account).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            body = error(404, "没有这个接口").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path, Map<String, String> form, String account) throws JSONException {
        switch (path) {
            case "contract-list":
                return ok(data.getJSONArray("lawyers"));
            case "sms": {
                String phone = form.getOrDefault("phone", "");
                if (!phone.matches("1\\d{10}")) {
                    return error(400, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok("");
            }
            case "login/mobile": {
                String phone = form.getOrDefault("phone", "");
                String code = smsCodes.get(phone);
                if (code == null || !code.equals(form.get("code"))) {
                    return error(400, "验证码错误");
                }
                smsCodes.remove(phone);
                return login("phone:" + phone, phone.substring(0, 3) + "****" + phone.substring(7));
            }
            case "login/qq":
                return form.getOrDefault("openid", "").isEmpty() || form.getOrDefault("accessToken", "").isEmpty()
                        ? error(400, "QQ登录失败") : login("qq:" + form.get("openid"), "QQ用户");
            case "login/wechat":
                return form.getOrDefault("code", "").isEmpty() ? error(400, "微信登录失败") : login("wechat:" + form.get("code"), "微信用户");
            case "user/info":
                return account == null ? error(401, "请先登录") : ok(users.get(account));
            case "vip/list":
                return ok(new JSONObject().put("list", data.getJSONArray("plans")).put("payType", data.getJSONObject("payType")));
            case "order":
                return account == null ? error(401, "请先登录") : order(form, account);
            default:
                return error(404, "没有这个接口");
        }
    }

    /**
     * Signs the account in with a new token, making its user at its first login.
     */
    private JSONObject login(String account, String name) throws JSONException {
        JSONObject user = users.computeIfAbsent(account, a -> new JSONObject());
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        user.put("token", token).put("name", name).put("photo", "").put("vipId", "").put("time", 0).put("vip", false);
        return ok(user);
    }

    /**
     * Makes an unpaid order for a plan (vipId) or an amount, and answers what the pay type's
     * client needs to pay it.
     */
    private JSONObject order(Map<String, String> form, String account) throws JSONException {
        String amount = form.get("amount");
        String subject = "精品合同";
        if (form.containsKey("vipId")) {
            JSONObject plan = null;
            for (int i = 0; i < data.getJSONArray("plans").length(); i++) {
                JSONObject p = data.getJSONArray("plans").getJSONObject(i);
                if (p.getString("id").equals(form.get("vipId"))) {
                    plan = p;
                }
            }
            if (plan == null) {
                return error(400, "没有这个会员套餐");
            }
            subject = plan.getString("name");
            amount = plan.getString("wechat".equals(form.get("payType")) ? "wxMoney" : "zfbMoney");
        }
        if (amount == null || !amount.matches("\\d+(\\.\\d{1,2})?")) {
            return error(400, "金额不正确");
        }
        String orderId = Long.toString(System.currentTimeMillis()) + random.nextInt(1000);
        orders.put(orderId, new JSONObject().put("account", account).put("amount", amount).put("subject", subject).put("paid", false));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("wechat".equals(form.get("payType"))) {
            String time = Long.toString(System.currentTimeMillis() / 1000);
            // prepayId is this server's own order id rather than one issued by WeChat Pay, and
            // sign is a bare SHA-256 of orderId, nonce and time instead of WeChat Pay's keyed
            // signature over the sorted fields, so the WeChat client would not accept it.
            return ok(new JSONObject().put("appId", "wx_contract_app").put("partnerId", "stand-in")
                    .put("prepayId", orderId).put("packageValue", "Sign=WXPay").put("nonceStr", nonce)
                    .put("timeStamp", time).put("sign", sign(orderId + nonce + time)));
        }
        if ("alipay".equals(form.get("payType"))) {
            // Alipay's order string carries app_id, method, biz_content, sign_type and an RSA
            // signature; this one has only trade number, amount, subject and nonce with an unkeyed
            // SHA-256, so the Alipay SDK would refuse it.
            String info = "out_trade_no=" + orderId + "&total_amount=" + amount + "&subject=" + subject + "&nonce=" + nonce;
            return ok(info + "&sign=" + sign(info));
        }
        return error(400, "不支持的支付方式");
    }

    private String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject ok(Object value) throws JSONException {
        return new JSONObject().put("code", 200).put("msg", "ok").put("data", value);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on the JDK's own
 * com.sun.net.httpserver that serves the /ics/ calls the app makes. It keeps codes, users, steps,
 * tasks and orders in memory, and prints each code where an SMS gateway would send it. Run it alone
 * with `java -cp target/classes:<gson jar> backend.BackendServer [port]`. See README.md.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final AtomicInteger orderIds = new AtomicInteger(1);
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    private final Map<String, User> usersById = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();

    private static class User {
        int id;
        String mobilePhone;
        long step;
        boolean followWechat;
        final Set<String> tasks = new HashSet<>();
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ics/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("backend on http://127.0.0.1:" + backend.getPort() + "/ics/user/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/ics/".length()).split("/");
        Map<String, String> form = readForm(exchange.getRequestBody());
        String route = exchange.getRequestMethod() + " " + path[0] + "/" + (path.length > 1 ? path[1] : "");
        Object answer;
        if (route.equals("GET user/getNumYZM") && path.length == 3) {
            answer = sendCode(path[2]) ? status("0", "success") : status("1", "手机号格式不正确");
        } else if (route.equals("GET user/login") && path.length == 4) {
            answer = login(path[2], path[3]);
        } else if (route.equals("GET alipay/goAlipay") && path.length == 4) {
            answer = goAlipay(path[2], path[3]);
        } else if (route.equals("POST user/registerAndLogin")) {
            Map<String, Object> bean = login(form.get("mobilePhone"), form.get("yzm"));
            answer = "0".equals(bean.get("status")) ? result(true, "登录成功", bean.get("usr")) : result(false, (String) bean.get("msg"), null);
        } else if (route.equals("POST user/getNumYZM")) {
            String phone = form.get("");
            answer = sendCode(phone) ? result(true, "success", map("mobilePhone", phone)) : result(false, "手机号格式不正确", null);
        } else if ((route.equals("POST user/user") || route.equals("POST user/daily")) && path.length == 3) {
            answer = userTask(path[2], form);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private boolean sendCode(String phone) {
        if (!isPhone(phone)) {
            return false;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS to " + phone + ": code " + code);
        return true;
    }

    /** Checks the code; a new phone becomes a user. Answers in Loginbean's shape. */
    private Map<String, Object> login(String phone, String code) {
        if (!isPhone(phone)) {
            return status("1", "手机号格式不正确");
        }
        String expected = codes.get(phone);
        if (expected == null) {
            return status("1", "请先获取验证码");
        }
        if (!expected.equals(code)) {
            return status("1", "验证码错误");
        }
        codes.remove(phone);
        User user = usersByPhone.get(phone);
        if (user == null) {
            user = new User();
            user.id = ids.incrementAndGet();
            user.mobilePhone = phone;
            usersByPhone.put(phone, user);
            usersById.put(String.valueOf(user.id), user);
        }
        Map<String, Object> answer = status("0", "登录成功");
        answer.put("usr", map("id", user.id, "mobilePhone", user.mobilePhone));
        answer.put("token", UUID.randomUUID().toString());
        return answer;
    }

    private Map<String, Object> userTask(String name, Map<String, String> form) {
        User user = form.get("userId") == null ? null : usersById.get(form.get("userId"));
        if (user == null) {
            return result(false, "用户不存在", null);
        }
        synchronized (user) {
            if (name.equals("followWechat")) {
                if (form.get("code") == null || form.get("code").isEmpty()) {
                    return result(false, "缺少微信授权码", null);
                }
                user.followWechat = true;
                return result(true, "关注成功", map("userId", String.valueOf(user.id), "followWechat", "true"));
            } else if (name.equals("communityTask")) {
                if (!user.tasks.add(form.get("code"))) {
                    return result(false, "任务已完成", null);
                }
                return result(true, "任务完成", map("userId", String.valueOf(user.id), "tasks", String.valueOf(user.tasks.size())));
            } else if (name.equals("submitStep")) {
                long step;
                try {
                    step = Long.parseLong(form.get("step"));
                } catch (NumberFormatException e) {
                    step = -1;
                }
                if (step < 0) {
                    return result(false, "步数不正确", null);
                }
                user.step = Math.max(user.step, step);
                return result(true, "提交成功", map("userId", String.valueOf(user.id), "step", String.valueOf(user.step)));
            }
        }
        return result(false, "未知请求", null);
    }

    /** Answers in zfbbean's shape: msg "success" with the order string in data. */
    private Map<String, Object> goAlipay(String uid, String tape) {
        if (!usersById.containsKey(uid)) {
            return map("msg", "用户不存在");
        }
        String orderId = "ORDER" + orderIds.getAndIncrement();
        String order = "out_trade_no=" + orderId + "&user_id=" + uid + "&subject=" + tape;
        orders.put(orderId, order);
        return map("msg", "success", "data", order);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static Map<String, Object> status(String status, String msg) {
        return map("status", status, "msg", msg);
    }

    private static Map<String, Object> result(boolean ret, String msg, Object data) {
        return map("ret", ret, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}

// A plain in-memory stand-in for the payment and sign-in server, for tests and tries only.
// It answers over TLS behind a CONNECT proxy port, with the key in payserver.p12.
// It computes each answer from what it was sent. As a billing stand-in it answers unpaid:
// recharges stay unpaid and the balance 0, unless a test's own call sets `paid`.
package payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PayServer {

    // 充值规则：可用的充值方式和最少金额
    private static final List<Integer> RECHARGE_MODES = Arrays.asList(1, 2);
    private static final int MIN_AMOUNT = 10;

    // 只有测试自己设为 true 时，充值才算已支付并计入余额
    public volatile boolean paid;

    private final HttpsServer server;
    private final ServerSocket proxy;
    private final String publicKey = UUID.randomUUID().toString();
    // 令牌 -> 已登录的用户id，0 表示未登录
    private final Map<String, Integer> tokens = new HashMap<>();
    // 用户id即下标加一
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> goods = new ArrayList<>();
    private final List<JSONObject> notices = new ArrayList<>();
    // 充值、购买和支付记录
    private final List<JSONObject> records = new ArrayList<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private int feedbackCount;

    public PayServer(int port) throws IOException, JSONException, GeneralSecurityException {
        goods.add(new JSONObject().put("goodsId", 1).put("name", "金币").put("price", 6).put("categoryId", 1));
        goods.add(new JSONObject().put("goodsId", 2).put("name", "钻石").put("price", 30).put("categoryId", 1));
        goods.add(new JSONObject().put("goodsId", 3).put("name", "月卡").put("price", 25).put("categoryId", 2));
        for (String title : new String[]{"开服公告", "活动公告", "维护公告"})
            notices.add(new JSONObject().put("type", 1).put("title", title));
        notices.add(new JSONObject().put("type", 2).put("title", "版本更新"));
        char[] password = "payserver".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/payserver/payserver.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
        proxy = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(this::tunnel).start();
    }

    public int getPort() {
        return proxy.getLocalPort();
    }

    public void stop() throws IOException {
        proxy.close();
        server.stop(0);
    }

    private void tunnel() {
        try {
            while (true) {
                Socket client = proxy.accept();
                new Thread(() -> connect(client)).start();
            }
        } catch (IOException e) {
            // stop() 关闭了代理端口
        }
    }

    // 读完 CONNECT 请求头后，把隧道接到 HTTPS 端口
    private void connect(Socket client) {
        try (Socket c = client; Socket https = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int last = 0, b; (b = in.read()) != '\n' || last != '\n'; last = b == '\r' ? last : b)
                if (b == -1)
                    return;
            client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes("UTF-8"));
            new Thread(() -> pipe(in, https)).start();
            pipe(https.getInputStream(), client);
        } catch (IOException e) {
            // 对方已断开
        }
    }

    private static void pipe(InputStream in, Socket out) {
        try (Socket socket = out) {
            in.transferTo(out.getOutputStream());
        } catch (IOException e) {
            // 对方已断开
        }
    }

    public static void main(String[] args) throws Exception {
        PayServer payServer = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("PayServer listening on 127.0.0.1:" + payServer.getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String reply;
        try {
            reply = answer(params).toString();
        } catch (JSONException | RuntimeException e) {
            // 参数缺失、格式不对或商品未知时拒绝
            reply = "{\"code\":1,\"data\":{\"error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}}";
        }
        byte[] bytes = reply.getBytes("UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(Map<String, String> p) throws JSONException {
        String action = String.valueOf(p.get("action"));
        JSONObject data = new JSONObject();
        if (action.equals("publicKey")) {
            if (!publicKey.equals(p.get("publicKey")))
                return reply(3, data.put("publicKey", publicKey));
            String token = UUID.randomUUID().toString();
            tokens.put(token, 0);
            return reply(0, data.put("token", token));
        }
        String token = p.get("token");
        if (!tokens.containsKey(token))
            return reply(2, data);
        int userId = tokens.get(token);
        JSONObject user = userId > 0 ? users.get(userId - 1) : null;
        switch (action) {
            case "register": {
                String name = p.get("userName");
                if (empty(name) || empty(p.get("password")) || byName(name) != null)
                    return refuse("用户名不可用");
                return reply(0, data.put("userId", addUser(name, p.get("password"), p.get("email"))));
            }
            case "guestLogin":
                if (byName(p.get("userName")) == null)
                    addUser(p.get("userName"), p.get("password"), "");
                // 之后与登录相同
            case "login": {
                JSONObject found = byName(p.get("userName"));
                if (found == null || !found.getString("password").equals(p.get("password")))
                    return refuse("用户名或密码错误");
                tokens.put(token, found.getInt("userId"));
                return reply(0, pick(found, "userId", "userName"));
            }
            case "userInfo": {
                int id = Integer.parseInt(p.get("userId"));
                if (id < 1 || id > users.size())
                    return refuse("没有该用户");
                return reply(0, pick(users.get(id - 1), "userId", "userName", "email", "balance"));
            }
            case "changePassword": {
                JSONObject found = byName(p.get("userName"));
                if (found == null || !found.getString("password").equals(p.get("oldPassword")))
                    return refuse("用户名或密码错误");
                found.put("password", p.get("newPassword"));
                return reply(0, data);
            }
            case "resetPassword": {
                JSONObject found = byName(p.get("userName"));
                if (found == null || !found.getString("email").equals(p.get("email")))
                    return refuse("用户名与邮箱不符");
                return reply(0, data);
            }
            case "basicInfo":
                return user == null ? reply(4, data) : reply(0, pick(user, "userId", "userName", "balance"));
            case "appConfig":
                return reply(0, data.put("rechargeModes", new JSONArray(RECHARGE_MODES)).put("minAmount", MIN_AMOUNT));
            case "recharge": {
                if (user == null)
                    return reply(4, data);
                int amount = Integer.parseInt(p.get("amount"));
                if (!RECHARGE_MODES.contains(Integer.parseInt(p.get("rechargeMode"))) || amount < MIN_AMOUNT)
                    return refuse("充值方式或金额不符合规则");
                JSONObject record = addRecord(userId, "recharge", 0, amount, paid ? "paid" : "unpaid");
                if (paid)
                    user.put("balance", user.getInt("balance") + amount);
                return reply(0, data.put("rechargeId", record.get("id")).put("status", record.get("status")));
            }
            case "rechargeQuery":
                for (JSONObject record : records)
                    if (record.getString("type").equals("recharge") && (record.getString("id").equals(p.get("rechargeId"))
                            || record.getString("id").equals(p.get("uRechargeId"))))
                        return reply(0, data.put("rechargeId", record.get("id"))
                                .put("amount", record.get("amount")).put("status", record.get("status")));
                return refuse("没有该充值");
            case "rechargeRecords":
                p.put("consumptionType", "recharge");
                p.put("categoryId", "0");
                return reply(0, page(filter(userId, p, true), p, "records"));
            case "consumptionRecords":
                return reply(0, page(filter(userId, p, false), p, "records"));
            case "rechargeDetails":
                return reply(0, page(filter(userId, p, true), p, "records"));
            case "goodsList":
                return reply(0, data.put("goods", new JSONArray(goods)));
            case "goodsPrices": {
                JSONObject prices = new JSONObject();
                for (String id : p.get("goodsIds").split(","))
                    prices.put(id, goods(id).get("price"));
                return reply(0, data.put("prices", prices));
            }
            case "goodsOrder":
                return reply(0, addOrder(Integer.parseInt(p.get("userId")), goods(p.get("goodsId")).getInt("price")));
            case "goodsPurchase": {
                if (user == null)
                    return reply(4, data);
                JSONObject item = goods(p.get("goodsId"));
                int num = Integer.parseInt(p.get("num"));
                if (num < 1)
                    return refuse("数量不正确");
                int cost = item.getInt("price") * num;
                if (cost > user.getInt("balance"))
                    return refuse("余额不足，未支付");
                user.put("balance", user.getInt("balance") - cost);
                addRecord(userId, "purchase", item.getInt("categoryId"), cost, "paid");
                return reply(0, pick(user, "balance"));
            }
            case "orderCreate":
                return reply(0, addOrder(userId, total(p.get("goods"), null)));
            case "payment": {
                if (user == null)
                    return reply(4, data);
                int total = total(p.get("goods"), null);
                if (Math.abs(Double.parseDouble(p.get("amount")) - total) > 0.001)
                    return refuse("金额与商品总价不符");
                if (total > user.getInt("balance"))
                    return refuse("余额不足，未支付");
                user.put("balance", user.getInt("balance") - total);
                total(p.get("goods"), userId);
                return reply(0, pick(user, "balance"));
            }
            case "orderQuery": {
                JSONObject order = orders.get(p.get("orderId"));
                return order == null ? refuse("没有该订单") : reply(0, order);
            }
            case "notices": {
                int type = Integer.parseInt(p.get("type"));
                return reply(0, page(notices.stream().filter(n -> n.optInt("type") == type)
                        .collect(Collectors.toList()), p, "notices"));
            }
            case "feedback":
                if (empty(p.get("content")))
                    return refuse("反馈内容为空");
                return reply(0, data.put("feedbackId", ++feedbackCount));
            case "serverTime":
                return reply(0, data.put("time", System.currentTimeMillis() / 1000));
            default:
                return refuse("未知的操作");
        }
    }

    private static JSONObject reply(int code, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("data", data);
    }

    private static JSONObject refuse(String error) throws JSONException {
        return reply(1, new JSONObject().put("error", error));
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject to = new JSONObject();
        for (String key : keys)
            to.put(key, from.get(key));
        return to;
    }

    private JSONObject byName(String name) {
        for (JSONObject user : users)
            if (user.optString("userName").equals(name))
                return user;
        return null;
    }

    private int addUser(String name, String password, String email) throws JSONException {
        users.add(new JSONObject().put("userId", users.size() + 1).put("userName", name)
                .put("password", password).put("email", email).put("balance", 0));
        return users.size();
    }

    private JSONObject goods(String id) {
        for (JSONObject item : goods)
            if (String.valueOf(item.optInt("goodsId")).equals(id))
                return item;
        throw new IllegalArgumentException("没有该商品: " + id);
    }

    // 按 id:数量,... 算出总价；给了用户时为每种商品记下已支付的记录
    private int total(String list, Integer userId) throws JSONException {
        int total = 0;
        for (String line : list.split(",")) {
            String[] idAndNum = line.split(":");
            JSONObject item = goods(idAndNum[0]);
            int cost = item.getInt("price") * Integer.parseInt(idAndNum[1]);
            total += cost;
            if (userId != null)
                addRecord(userId, "payment", item.getInt("categoryId"), cost, "paid");
        }
        return total;
    }

    private JSONObject addOrder(int userId, int amount) throws JSONException {
        JSONObject order = new JSONObject().put("orderId", "O" + (orders.size() + 1))
                .put("userId", userId).put("amount", amount).put("status", "unpaid");
        orders.put(order.getString("orderId"), order);
        return pick(order, "orderId", "amount", "status");
    }

    private JSONObject addRecord(int userId, String type, int categoryId, int amount, String status)
            throws JSONException {
        JSONObject record = new JSONObject().put("id", "R" + (records.size() + 1)).put("userId", userId)
                .put("type", type).put("categoryId", categoryId).put("amount", amount).put("status", status);
        records.add(record);
        return record;
    }

    // 用户的记录，按类型（给出时）和分类（不为0时）筛选
    private List<JSONObject> filter(int userId, Map<String, String> p, boolean withRecharges) {
        String type = p.get("consumptionType");
        int categoryId = Integer.parseInt(p.get("categoryId"));
        return records.stream().filter(r -> r.optInt("userId") == userId
                && (withRecharges || !r.optString("type").equals("recharge"))
                && (empty(type) || r.optString("type").equals(type))
                && (categoryId == 0 || r.optInt("categoryId") == categoryId)).collect(Collectors.toList());
    }

    // 第 page 页（从1开始），每页 count 条
    private static JSONObject page(List<JSONObject> list, Map<String, String> p, String key) throws JSONException {
        int page = Integer.parseInt(p.get("page")), count = Integer.parseInt(p.get("count"));
        JSONArray items = new JSONArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(list.size(), page * count); i++)
            items.put(list.get(i));
        return new JSONObject().put("total", list.size()).put(key, items);
    }
}

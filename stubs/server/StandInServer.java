/* Stand-in for the Yunmeibao backend (not rebuilt): a small HTTP server on loopback that lets the app's code run.
   It keeps records per resource (the request path without its last segment, `//` collapsed) and answers
   {"code":"200","msg":"…","data":…}. What each path does and the shape of its data come from routes.tsv
   (columns: path, action, data shape, options); a path not in the table answers code 404.
   Money: every wallet starts at 0; only a test's own call (setBalance) puts money in, and a payment ("spend") takes
   only from that, with the payment password or password-free (secretFree=1), and uses up the coupon it applied; the
   "pay" action never succeeds.
   Membership (VIP) checks answer "not a member" unless a test calls setVip or the user has bought a membership.
   Tests and the start command start it in-process; alone: java server.StandInServer [port]. */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final Map<String, Double> balances = new HashMap<>();
    private final Map<String, Boolean> vips = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Random random = new Random();
    private final HttpServer http;

    private static final class Route {
        final String action;
        final String shape;
        final Map<String, String> options = new HashMap<>();

        Route(String action, String shape) {
            this.action = action;
            this.shape = shape;
        }

        String opt(String key, String fallback) {
            return options.containsKey(key) ? options.get(key) : fallback;
        }
    }

    private StandInServer(int port) throws IOException {
        loadRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on loopback; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** The value for the yunmeibao.server setting, e.g. http://127.0.0.1:8089 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The records kept for a resource, e.g. "/app/sysUser". */
    public synchronized List<Map<String, Object>> records(String resource) {
        return new ArrayList<>(store.getOrDefault(resource, Collections.emptyList()));
    }

    /** Removes a resource's records. */
    public synchronized void clear(String resource) {
        store.remove(resource);
    }

    /** Puts a record into a resource, as a test's own data. */
    public synchronized Map<String, Object> put(String resource, Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.putIfAbsent("id", String.valueOf(ids.incrementAndGet()));
        store.computeIfAbsent(resource, r -> new ArrayList<>()).add(copy);
        return copy;
    }

    /** A test's own top-up: the only way money enters a wallet. */
    public synchronized void setBalance(String userId, double amount) {
        balances.put(userId, amount);
    }

    /** A test's own membership grant. */
    public synchronized void setVip(String userId, boolean vip) {
        vips.put(userId, vip);
    }

    private void loadRoutes() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("/server/routes.tsv");
        if (in == null) {
            throw new IOException("server/routes.tsv is not on the classpath");
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] cols = line.split("\t");
                Route route = new Route(cols[1].trim(), cols.length > 2 ? cols[2].trim() : "none");
                if (cols.length > 3) {
                    for (String option : cols[3].trim().split(" +")) {
                        int eq = option.indexOf('=');
                        if (eq > 0) {
                            route.options.put(option.substring(0, eq), option.substring(eq + 1));
                        }
                    }
                }
                routes.put(cols[0].trim(), route);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        Map<String, Object> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            params.putAll(decodeForm(query));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                params.putAll(GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType()));
            } else {
                params.put("list", GSON.fromJson(json, List.class));
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/form-data")) {
            params.putAll(decodeMultipart(body, type.substring(type.indexOf("boundary=") + 9)));
        }
        Map<String, Object> answer;
        synchronized (this) {
            Route route = null;
            // a row "path?param=value" serves the requests to path that carry that value (e.g. one kind of payment)
            for (Map.Entry<String, Object> param : params.entrySet()) {
                route = route != null ? route : routes.get(path + "?" + param.getKey() + "=" + param.getValue());
            }
            route = route != null ? route : routes.get(path);
            // values carried in the last segments of a path (GET /a/b/{x}/{y}) reach the row "/a/b/*" as params $1, $2, …
            for (String head = path; route == null && head.lastIndexOf('/') > 0; ) {
                head = head.substring(0, head.lastIndexOf('/'));
                route = routes.get(head + "/*");
                String[] segments = path.substring(head.length() + 1).split("/");
                for (int i = 0; route != null && i < segments.length; i++) {
                    params.put("$" + (i + 1), segments[i]);
                }
            }
            if (route == null) {
                System.out.println("[stand-in] 404 " + path + " " + params.keySet());
            }
            answer = route == null ? reply("404", "no such path: " + path, null) : answer(path, route, params);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Map<String, Object> answer(String path, Route route, Map<String, Object> params) {
        String resource = route.opt("resource", path.substring(0, path.lastIndexOf('/')));
        List<Map<String, Object>> records = store.computeIfAbsent(resource, r -> new ArrayList<>());
        String userId = String.valueOf(params.getOrDefault("userId", ""));
        switch (route.action) {
            case "ok":
                return success(route, null, null);
            case "use": {
                // uses one of a counted allowance: the latest record of resource option from= matching option by= holds the
                // count in option field=; with none left the answer is option failCode=, else one is counted off and the
                // request is kept as a record, stamped with the time in option stamp=
                List<Map<String, Object>> cards = matching(route, store.getOrDefault(route.opt("from", ""), Collections.emptyList()), params);
                Map<String, Object> card = cards.isEmpty() ? null : cards.get(cards.size() - 1);
                String field = route.opt("field", "count");
                int left = card == null || str(card, field).isEmpty() ? 0 : (int) Double.parseDouble(str(card, field));
                if (left <= 0) {
                    return reply(route.opt("failCode", "202"), "剩余次数不足，请购买查询次数", null);
                }
                card.put(field, String.valueOf(left - 1));
                Map<String, Object> record = withDefaults(route, params);
                record.putIfAbsent("id", String.valueOf(ids.incrementAndGet()));
                record.put(route.opt("stamp", "createDate"), now());
                records.add(record);
                return success(route, record, null);
            }
            case "group": {
                // the matching records grouped by the day of their date field (option field=), newest day first:
                // [{dateStr, dateSort, dataList}]
                Map<String, List<Map<String, Object>>> days = new java.util.TreeMap<>(Collections.reverseOrder());
                for (Map<String, Object> record : matching(route, records, params)) {
                    days.computeIfAbsent(str(record, route.opt("field", "createDate")).split(" ")[0], d -> new ArrayList<>()).add(record);
                }
                List<Map<String, Object>> groups = new ArrayList<>();
                for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("dateStr", day.getKey());
                    group.put("dateSort", day.getKey());
                    group.put("dataList", day.getValue());
                    groups.add(group);
                }
                return reply("200", "操作成功", groups);
            }
            case "code": {
                // an SMS code for the phone; the stand-in keeps it where a test (or the start command) reads it
                String phone = str(params, route.opt("phone", "mobile"));
                Map<String, Object> sms = new LinkedHashMap<>();
                sms.put("phone", phone);
                sms.put("code", String.valueOf(100000 + random.nextInt(900000)));
                store.computeIfAbsent("/sms", r -> new ArrayList<>()).add(sms);
                return success(route, null, null);
            }
            case "register": {
                String phone = str(params, route.opt("phone", "loginName"));
                if (route.options.containsKey("code") && !codeMatches(phone, str(params, route.opt("code", "code")))) {
                    return reply("201", "验证码错误", null);
                }
                if (find(records, route.opt("phoneField", route.opt("phone", "loginName")), phone) != null) {
                    return reply("201", "该手机号已注册", null);
                }
                Map<String, Object> user = withDefaults(route, params);
                user.put("userId", String.valueOf(ids.incrementAndGet()));
                records.add(user);
                return success(route, user, null);
            }
            case "login": {
                Map<String, Object> user = find(records, route.opt("phone", "loginName"), str(params, route.opt("phone", "loginName")));
                if (user == null || !str(user, "password").equals(str(params, route.opt("password", "password")))) {
                    return reply("201", "用户名或密码错误", null);
                }
                return success(route, user, null);
            }
            case "reset": {
                // a forgotten password: the SMS code proves the phone, then the field is set
                String phone = str(params, route.opt("phone", "mobile"));
                if (!codeMatches(phone, str(params, route.opt("code", "code")))) {
                    return reply("201", "验证码错误", null);
                }
                Map<String, Object> user = find(records, route.opt("phoneField", "loginName"), phone);
                if (user == null) {
                    return reply("201", "该手机号未注册", null);
                }
                apply(route, user, params);
                return success(route, user, null);
            }
            case "once":
                // like add, refused with option msg= when a record matching option by= is already there (e.g. one a day)
                if (!matching(route, records, params).isEmpty()) {
                    return reply(route.opt("failCode", "201"), route.opt("msg", "重复提交"), null);
                }
                // fall through
            case "add": {
                // option stamp= puts the time of creation in that field; option tally=resource:field adds the record's field
                // to the same field of the user's record in that resource; option copy=resource:field also keeps a copy of
                // the record in that resource, its id under that field (e.g. a vehicle's default driver)
                Map<String, Object> record = withDefaults(route, params);
                record.putIfAbsent("id", String.valueOf(ids.incrementAndGet()));
                if (route.options.containsKey("stamp")) {
                    record.put(route.opt("stamp", "createDate"), now());
                }
                records.add(record);
                if (route.options.containsKey("tally")) {
                    String[] tally = route.opt("tally", "").split(":");
                    List<Map<String, Object>> accounts = store.computeIfAbsent(tally[0], r -> new ArrayList<>());
                    Map<String, Object> account = find(accounts, "userId", userId);
                    if (account == null) {
                        account = new LinkedHashMap<>();
                        account.put("userId", userId);
                        accounts.add(account);
                    }
                    account.put(tally[1], String.valueOf(number(account, tally[1]) + number(record, tally[1])));
                }
                if (route.options.containsKey("copy")) {
                    String[] copy = route.opt("copy", "").split(":");
                    Map<String, Object> other = new LinkedHashMap<>(record);
                    other.put(copy[1], record.get("id"));
                    other.put("id", String.valueOf(ids.incrementAndGet()));
                    store.computeIfAbsent(copy[0], r -> new ArrayList<>()).add(other);
                }
                return success(route, record, null);
            }
            case "update": {
                String key = route.opt("key", "id");
                Map<String, Object> record = find(records, key, str(params, key));
                if (record == null) {
                    return reply("201", "记录不存在", null);
                }
                String check = route.options.get("check");
                if (check != null) {
                    String[] pair = check.split(":");
                    if (!str(record, pair[0]).equals(str(params, pair[1]))) {
                        return reply("201", route.opt("checkMsg", "原密码错误"), null);
                    }
                }
                apply(route, record, params);
                return success(route, record, null);
            }
            case "disable":
                // an account is closed only when its wallet is empty
                if (balances.getOrDefault(userId, 0.0) > 0) {
                    return reply("201", "您的账户还有余额，请提现后再注销", null);
                }
                // fall through: the account is removed
            case "delete": {
                String key = route.opt("key", "id");
                Map<String, Object> record = find(records, key, str(params, key));
                if (record == null) {
                    return reply("201", "记录不存在", null);
                }
                records.remove(record);
                return success(route, null, null);
            }
            case "get": {
                List<Map<String, Object>> found = matching(route, records, params);
                if (found.isEmpty() && !route.options.containsKey("defaults")) {
                    return reply("201", route.opt("failMsg", "暂无数据"), null);
                }
                // the record, with the route's defaults for the fields it lacks; option streak=field:resource:date puts in field
                // the number of days in a row, up to today (or yesterday while today has none yet), on which a record of
                // resource that matches by= has its date
                Map<String, Object> record = withDefaults(route, found.isEmpty() ? new HashMap<>() : found.get(found.size() - 1));
                if (route.options.containsKey("streak")) {
                    String[] streak = route.opt("streak", "").split(":");
                    List<String> days = new ArrayList<>();
                    for (Map<String, Object> mark : matching(route, store.getOrDefault(streak[1], Collections.emptyList()), params)) {
                        days.add(str(mark, streak[2]));
                    }
                    java.time.LocalDate day = java.time.LocalDate.now();
                    day = days.contains(day.toString()) ? day : day.minusDays(1);
                    int count = 0;
                    for (; days.contains(day.toString()); day = day.minusDays(1)) {
                        count++;
                    }
                    record.put(streak[0], String.valueOf(count));
                }
                return success(route, record, null);
            }
            case "flags": {
                // an object whose fields (option flags=name:resource:field or name:resource:field=value, comma-separated) are
                // "1" when a record of that resource matching by= has that field set (to that value), else "0"; a flag
                // name:path is "1" when the route path answers the same request with code 200 (e.g. a membership in force)
                Map<String, Object> data = withDefaults(route, new HashMap<>());
                for (String flag : route.opt("flags", "").split(",")) {
                    String[] f = flag.split(":");
                    boolean done = false;
                    if (f.length == 2) {
                        done = "200".equals(answer(f[1], routes.get(f[1]), params).get("code"));
                    } else {
                        String[] want = f[2].split("=");
                        for (Map<String, Object> record : matching(route, store.getOrDefault(f[1], Collections.emptyList()), params)) {
                            done |= want.length > 1 ? str(record, want[0]).equals(want[1]) : !str(record, want[0]).isEmpty();
                        }
                    }
                    data.put(f[0], done ? "1" : "0");
                }
                return success(route, data, null);
            }
            case "list":
                return success(route, null, matching(route, records, params));
            case "find": {
                // the last record matching by=, or no data at all (code 200) when none does
                List<Map<String, Object>> found = matching(route, records, params);
                return found.isEmpty() ? reply("200", "操作成功", null) : success(route, withDefaults(route, found.get(found.size() - 1)), null);
            }
            case "remove": {
                // delete the records matching by=field:param, for a record field named unlike its param
                List<Map<String, Object>> found = matching(route, records, params);
                if (found.isEmpty()) {
                    return reply("201", "记录不存在", null);
                }
                records.removeAll(found);
                return success(route, null, null);
            }
            case "message": {
                // one field (option field=) of the last record matching by=, answered as the msg (e.g. an entry code)
                List<Map<String, Object>> found = matching(route, records, params);
                return found.isEmpty() ? reply("201", "暂无数据", null) : reply("200", str(found.get(found.size() - 1), route.opt("field", "id")), null);
            }
            case "device": {
                // another service's plain answer (a gate, a device), in its own shape: option code= names its code field
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put(route.opt("code", "code"), "200");
                answer.put("success", true);
                answer.put("msg", "操作成功");
                return answer;
            }
            case "lookup": {
                // records whose field= contains the param param= (all when it is empty); the first one found is kept in
                // the user's history (resource history=); data is {data:{<list=>: found, <historyList=>: history, <defaults>}}
                String query = str(params, route.opt("param", "name"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> record : records) {
                    if (str(record, route.opt("field", "name")).contains(query)) {
                        found.add(record);
                    }
                }
                List<Map<String, Object>> history = store.computeIfAbsent(route.opt("history", resource + "/history"), r -> new ArrayList<>());
                if (!query.isEmpty() && !found.isEmpty()) {
                    Map<String, Object> seen = new LinkedHashMap<>(found.get(0));
                    seen.put("userId", userId);
                    history.add(seen);
                }
                Map<String, Object> inner = withDefaults(route, new HashMap<>());
                inner.put(route.opt("list", "list"), found);
                inner.put(route.opt("historyList", "history"), matching(route, history, params));
                return reply("200", "操作成功", Collections.singletonMap("data", inner));
            }
            case "choose": {
                // an update (params, or option set=) whose field= takes the value that values=a:x,b:y gives for the param
                // param= (e.g. agree or refuse), on the record found by key=
                String key = route.opt("key", "id");
                Map<String, Object> record = find(records, key, str(params, key));
                if (record == null) {
                    return reply("201", "记录不存在", null);
                }
                apply(route, record, params);
                for (String pair : route.opt("values", "").split(",")) {
                    String[] p = pair.split(":");
                    if (p[0].equals(str(params, route.opt("param", "flag")))) {
                        record.put(route.opt("field", "status"), p[1]);
                    }
                }
                return success(route, record, null);
            }
            case "rows": {
                // an object: the route's defaults with the matching records under option rows= (e.g. a list with its totals)
                Map<String, Object> data = withDefaults(route, new HashMap<>());
                data.put(route.opt("rows", "list"), matching(route, records, params));
                return success(route, data, null);
            }
            case "pay":
                // payment never succeeds through the stand-in
                return reply(route.opt("failCode", "201"), "余额不足，请充值", null);
            case "vip": {
                // a member by a test's grant, or by a record of resource option from= (matching by=) whose date field option
                // field= is today or later (a membership bought), which the answer then carries
                Map<String, Object> bought = null;
                for (Map<String, Object> record : matching(route, store.getOrDefault(route.opt("from", ""), Collections.emptyList()), params)) {
                    bought = str(record, route.opt("field", "endDate")).compareTo(java.time.LocalDate.now().toString()) >= 0 ? record : bought;
                }
                return Boolean.TRUE.equals(vips.get(userId)) || bought != null
                        ? success(route, bought == null ? null : withDefaults(route, bought), null) : reply(route.opt("failCode", "201"), "暂无权限，您还不是会员", null);
            }
            case "filter":
                // like list, but a request param that is empty, absent or option all= matches every record (an "all" tab)
                return success(route, null, matching(route, records, params));
            case "set": {
                // like update, but every record matched by option by= (field:param pairs) gets option set=
                List<Map<String, Object>> found = matching(route, records, params);
                if (found.isEmpty() || !route.options.containsKey("by")) {
                    return reply("201", route.opt("failMsg", "记录不存在"), null);
                }
                for (Map<String, Object> record : found) {
                    apply(route, record, params);
                }
                return success(route, found.get(0), null);
            }
            case "upload":
                // a file part (option file=, default file) is named by a URL on this server (/file?name=), put in param option field=
                // (with in=msg, the URL is the msg); with option key= the record it belongs to is saved as by "save"
                params.put(route.opt("field", "url"), url() + "/file?name=" + str(params, route.opt("file", "file")));
                if (route.opt("in", "").equals("msg")) {
                    return reply("200", str(params, route.opt("field", "url")), null);
                }
                if (!route.options.containsKey("key")) {
                    return success(route, withDefaults(route, params), null);
                }
                // fall through
            case "save": {
                // add or update: the record whose field option key= (default id) equals request param option param=;
                // a new record keeps the params and gets an id; option set= maps params onto fields (see apply)
                String key = route.opt("key", "id");
                Map<String, Object> record = find(records, key, str(params, route.opt("param", key)));
                if (record == null) {
                    record = withDefaults(route, params);
                    records.add(record);
                }
                apply(route, record, params);
                if (str(record, "id").isEmpty()) {
                    record.put("id", String.valueOf(ids.incrementAndGet()));
                }
                return success(route, record, null);
            }
            case "updateEach": {
                // option set= on each record whose id is in the comma list of request param option ids=
                for (String id : str(params, route.opt("ids", "ids")).split(",")) {
                    Map<String, Object> record = find(records, "id", id);
                    if (record != null) {
                        apply(route, record, params);
                    }
                }
                return success(route, null, null);
            }
            case "wallet": {
                // the balance of the user under each field of option fields=
                Map<String, Object> money = withDefaults(route, new HashMap<>());
                for (String field : route.opt("fields", "money").split(",")) {
                    money.put(field, String.valueOf(balances.getOrDefault(userId, 0.0)));
                }
                return success(route, money, null);
            }
            case "spend": {
                // money leaves a wallet. The request is completed with the fields of the record it names (with option key=,
                // this resource's record whose field key= equals request param option param=) and of the last record of
                // resource option join= that matches option by=; then its field option amount= is the amount, paid by its
                // user field option payer= (without it, the request's user); option password= checks the payer's payment
                // password; refused beyond the balance (nothing to pay needs no password). Option set= marks the named
                // record (a:+b adds, see apply); option keep= is a resource that keeps the completed request as a new
                // record (without its password, stamped with the time under option stamp=, with option until=field:param:days
                // a period bought: field is the date param × days days after the payer's latest one there still to come,
                // else after yesterday), whose fields option set= names when no record is named; option log= is a resource
                // that keeps the money record (of type option type=)
                Map<String, Object> record = null;
                Map<String, Object> request = new LinkedHashMap<>(params);
                if (route.options.containsKey("key")) {
                    String key = route.opt("key", "id");
                    record = find(records, key, str(params, route.opt("param", key)));
                    if (record == null) {
                        return reply("201", "记录不存在", null);
                    }
                    request.putAll(record);
                }
                if (route.options.containsKey("join")) {
                    List<Map<String, Object>> joined = matching(route, store.getOrDefault(route.opt("join", ""), Collections.emptyList()), params);
                    if (joined.isEmpty()) {
                        return reply("201", "记录不存在", null);
                    }
                    request.putAll(joined.get(joined.size() - 1));
                }
                String payer = route.options.containsKey("payer") ? str(request, route.opt("payer", "userId")) : userId;
                String amountText = str(request, route.opt("amount", "money"));
                double amount = amountText.isEmpty() ? 0 : Double.parseDouble(amountText);
                // a request with secretFree=1 (password-free payment turned on) is paid without the payment password
                if (amount > 0 && route.options.containsKey("password") && !str(params, "secretFree").equals("1")) {
                    Map<String, Object> user = find(store.getOrDefault("/app/sysUser", Collections.emptyList()), "userId", payer);
                    if (user == null || !str(user, "payPwd").equals(str(params, route.opt("password", "password")))) {
                        return reply("201", "支付密码错误", null);
                    }
                }
                double balance = balances.getOrDefault(payer, 0.0);
                if (amount < 0 || balance < amount) {
                    return reply("201", "余额不足", null);
                }
                balances.put(payer, balance - amount);
                // the coupon the request applied (couponId) is used: status 1
                Map<String, Object> coupon = find(store.getOrDefault("/app/yundaoCoupon", Collections.emptyList()), "id", str(params, "couponId"));
                if (coupon != null) {
                    coupon.put("status", "1");
                }
                if (record != null && route.options.containsKey("set")) {
                    apply(route, record, request);
                }
                if (route.options.containsKey("keep")) {
                    List<Map<String, Object>> kept = store.computeIfAbsent(route.opt("keep", ""), r -> new ArrayList<>());
                    Map<String, Object> added = withDefaults(route, request);
                    added.remove(route.opt("password", "password"));
                    added.put("id", String.valueOf(ids.incrementAndGet()));
                    added.put(route.opt("stamp", "createDate"), now());
                    String[] until = route.opt("until", "").split(":");
                    if (until.length == 3) {
                        java.time.LocalDate end = java.time.LocalDate.now().minusDays(1);
                        for (Map<String, Object> earlier : kept) {
                            if (payer.equals(str(earlier, "userId")) && str(earlier, until[0]).compareTo(end.toString()) > 0) {
                                end = java.time.LocalDate.parse(str(earlier, until[0]));
                            }
                        }
                        added.put(until[0], end.plusDays(number(request, until[1]) * Long.parseLong(until[2])).toString());
                    }
                    if (record == null && route.options.containsKey("set")) {
                        apply(route, added, new LinkedHashMap<>(added));
                    }
                    kept.add(added);
                    record = record != null ? record : added;
                }
                if (route.options.containsKey("log")) {
                    Map<String, Object> log = new LinkedHashMap<>();
                    log.put("id", String.valueOf(ids.incrementAndGet()));
                    log.put("userId", payer);
                    log.put("money", String.valueOf(-amount));
                    log.put("surplus", String.valueOf(balance - amount));
                    log.put("typenamlei", route.opt("type", ""));
                    log.put("updateDate", now());
                    store.computeIfAbsent(route.opt("log", ""), r -> new ArrayList<>()).add(log);
                }
                return success(route, record, null);
            }
            case "records": {
                // the records option by= matches, narrowed by option filter=field:param when the request gives a value;
                // data holds them under option rows= and the distinct values of that field under option types=
                List<Map<String, Object>> found = matching(route, records, params);
                String[] filter = route.opt("filter", "type:type").split(":");
                List<Object> types = new ArrayList<>();
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> record : found) {
                    if (!types.contains(record.get(filter[0]))) {
                        types.add(record.get(filter[0]));
                    }
                    if (str(params, filter[1]).isEmpty() || str(params, filter[1]).equals(str(record, filter[0]))) {
                        rows.add(record);
                    }
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(route.opt("rows", "list"), rows);
                data.put(route.opt("types", "types"), types);
                return reply("200", "操作成功", data);
            }
            case "addAll": {
                // each element of a JSON array body becomes a record
                for (Object element : (List<?>) params.getOrDefault("list", Collections.emptyList())) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> record = withDefaults(route, (Map<String, Object>) element);
                    record.putIfAbsent("id", String.valueOf(ids.incrementAndGet()));
                    records.add(record);
                }
                return success(route, null, null);
            }
            case "nest": {
                // records (by=) each with the records of another resource that point at it (nest=name:resource:field), the pointer
                // value also under that field; with self=name the record also stands under that name
                String[] nest = route.opt("nest", "list:/:id").split(":");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> record : matching(route, records, params)) {
                    Map<String, Object> group = new LinkedHashMap<>(record);
                    List<Map<String, Object>> inner = new ArrayList<>();
                    for (Map<String, Object> other : store.getOrDefault(nest[1], Collections.emptyList())) {
                        if (str(record, "id").equals(str(other, nest[2]))) {
                            inner.add(other);
                        }
                    }
                    group.put(nest[2], record.get("id"));
                    group.put(nest[0], inner);
                    if (route.options.containsKey("self")) {
                        group.put(route.options.get("self"), record);
                    }
                    out.add(group);
                }
                return success(route, out.isEmpty() ? null : out.get(0), out);
            }
            case "sum": {
                // the matching records (option by=) under rows=, and the sum of their field= under total=
                List<Map<String, Object>> found = matching(route, records, params);
                long sum = 0;
                for (Map<String, Object> record : found) {
                    String value = str(record, route.opt("field", "count"));
                    sum += value.isEmpty() ? 0 : (long) Double.parseDouble(value);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(route.opt("total", "total"), String.valueOf(sum));
                data.put(route.opt("rows", "list"), found);
                return reply("200", "操作成功", data);
            }
            case "draw": {
                // spends cost= from field= of the user's record in resource from= (refused with msg= when short), then keeps
                // a random record of resource pick= (matching by=) for the user in this resource and answers its name= field
                Map<String, Object> account = find(store.computeIfAbsent(route.opt("from", ""), r -> new ArrayList<>()), "userId", userId);
                double points = account == null || str(account, route.opt("field", "score")).isEmpty() ? 0 : Double.parseDouble(str(account, route.opt("field", "score")));
                double cost = Double.parseDouble(route.opt("cost", "0"));
                List<Map<String, Object>> pool = matching(route, store.getOrDefault(route.opt("pick", ""), Collections.emptyList()), params);
                if (points < cost || pool.isEmpty()) {
                    return reply(route.opt("failCode", "201"), route.opt("msg", "积分不足"), null);
                }
                account.put(route.opt("field", "score"), String.valueOf((long) (points - cost)));
                Map<String, Object> won = new LinkedHashMap<>(pool.get(random.nextInt(pool.size())));
                won.putAll(params);
                won.put("id", String.valueOf(ids.incrementAndGet()));
                records.add(won);
                return reply("200", "操作成功", str(won, route.opt("name", "title")));
            }
            default:
                return reply("500", "unknown action " + route.action + " for " + path, null);
        }
    }

    /** Sets fields on a record: option set=a:b,c:#v copies request param b to field a and the text v to field c;
        without the option, all params. */
    private void apply(Route route, Map<String, Object> record, Map<String, Object> params) {
        String set = route.options.get("set");
        if (set == null) {
            record.putAll(params);
            return;
        }
        for (String pair : set.split(",")) {
            String[] p = pair.split(":");
            String from = p.length > 1 ? p[1] : p[0];
            // a:b copies param b, a:#v sets the text v, a:+b adds the number in param b, a:b-c is param b less param c (e.g.
            // a net weight), "-" changes nothing
            if (!pair.equals("-")) {
                String[] less = from.split("-");
                record.put(p[0], from.startsWith("#") ? from.substring(1)
                        : from.startsWith("+") ? String.valueOf(number(record, p[0]) + number(params, from.substring(1)))
                        : less.length == 2 ? decimal(params, less[0]).subtract(decimal(params, less[1])).stripTrailingZeros().toPlainString()
                        : params.get(from));
            }
        }
    }

    private boolean codeMatches(String phone, String code) {
        for (Map<String, Object> sms : store.getOrDefault("/sms", Collections.emptyList())) {
            if (phone.equals(sms.get("phone")) && code.equals(sms.get("code"))) {
                return true;
            }
        }
        return false;
    }

    /** Records whose fields equal the request params named in option by=a,b (all records without it), and whose field
        contains the request param named in option like=field:param (e.g. a keyword searched; any record when it is empty). */
    private List<Map<String, Object>> matching(Route route, List<Map<String, Object>> records, Map<String, Object> params) {
        List<Map<String, Object>> out = new ArrayList<>();
        String by = route.options.get("by");
        String[] like = route.opt("like", "").split(":");
        for (Map<String, Object> record : records) {
            boolean ok = !route.options.containsKey("like") || str(record, like[0]).contains(str(params, like[like.length - 1]));
            if (by != null) {
                for (String field : by.split(",")) {
                    String[] p = field.split(":");
                    String want = str(params, p.length > 1 ? p[1] : p[0]);
                    ok &= str(record, p[0]).equals(want)
                            || route.action.equals("filter") && (want.isEmpty() || want.equals(route.opt("all", null)));
                }
            }
            if (ok) {
                out.add(record);
            }
        }
        return out;
    }

    private Map<String, Object> withDefaults(Route route, Map<String, Object> params) {
        Map<String, Object> record = new LinkedHashMap<>();
        String defaults = route.options.get("defaults");
        if (defaults != null) {
            record.putAll(GSON.fromJson(defaults, new TypeToken<Map<String, Object>>() { }.getType()));
        }
        record.putAll(params);
        return record;
    }

    private Map<String, Object> success(Route route, Map<String, Object> record, List<Map<String, Object>> list) {
        Object data;
        switch (route.shape) {
            case "object":
                data = record != null ? record : withDefaults(route, new HashMap<>());
                break;
            case "list":
                data = rows(route, list);
                break;
            case "page": {
                Map<String, Object> page = new LinkedHashMap<>();
                List<Map<String, Object>> rows = rows(route, list);
                page.put(route.opt("rows", "list"), rows);
                page.put("total", String.valueOf(rows.size()));
                data = page;
                break;
            }
            case "field":
                // one field of the record (option value=), e.g. a price
                data = record != null ? record.get(route.opt("value", "value")) : null;
                break;
            case "string":
                data = "";
                break;
            default:
                data = null;
        }
        return reply("200", "操作成功", data);
    }

    /** The rows of a list, each with the route's defaults for the fields it lacks (the fields its model reads). */
    private List<Map<String, Object>> rows(Route route, List<Map<String, Object>> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : list != null ? list : new ArrayList<Map<String, Object>>()) {
            rows.add(withDefaults(route, record));
        }
        return rows;
    }

    private static Map<String, Object> reply(String code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> find(List<Map<String, Object>> records, String field, String value) {
        for (Map<String, Object> record : records) {
            if (value.equals(str(record, field))) {
                return record;
            }
        }
        return null;
    }

    /** The time now, as records are stamped with it. */
    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** A whole number held in a field, 0 when it is empty. */
    private static long number(Map<String, Object> map, String key) {
        return str(map, key).isEmpty() ? 0 : Math.round(Double.parseDouble(str(map, key)));
    }

    /** A decimal number held in a field (e.g. a weight), 0 when it is empty. */
    private static java.math.BigDecimal decimal(Map<String, Object> map, String key) {
        return str(map, key).isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(str(map, key));
    }

    private static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> decodeForm(String form) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    /** The text fields of a multipart body; a file part is kept by its file name. */
    private static Map<String, Object> decodeMultipart(byte[] body, String boundary) {
        Map<String, Object> out = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = between(head, "name=\"", "\"");
            String file = between(head, "filename=\"", "\"");
            if (name != null) {
                out.put(name, file != null ? file : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static String between(String text, String start, String end) {
        int a = text.indexOf(start);
        if (a < 0) {
            return null;
        }
        int b = text.indexOf(end, a + start.length());
        return b < 0 ? null : text.substring(a + start.length(), b);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in server at " + server.url());
    }
}

// A stand-in for the game's server, for tests and local runs. It is not the real service: it keeps
// users, results, likes and the like in memory and computes each answer from the requests it got.
// Run alone:   java stubs/server/gameserver/GameServer.java 8080   (serves until killed)
// In a test:   GameServer s = GameServer.start(0); ... s.port() ... s.stop();
// Paths: /api/api.php?param=<JSON with "code">, /wechat/pay.php (an order, never paid),
// /wechat/allpay/pay.php (page), /img/* and /cgi-bin/showqrcode (a small JPEG), /courses/* (a short silent WAV).
// Payment stays unpaid: nothing here raises vipTime; only a test may change it through user(id).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;

public final class GameServer {
    static final int PAGE_SIZE = 20;          // rows per rank page
    static final int SETTLE_MS = 100;         // a 1003 waits this long, so a result (1010-1013) sent beside it is stored first
    public volatile int pollsBeforeScan = 3; // 1002 answers "" this many times, then a wechatid (a test may raise it)

    /** One uploaded game result: value is a count for "flash", milliseconds for the others. */
    record Run(String user, String game, long value, long time, long points) {}

    private final HttpServer http;
    private final java.util.concurrent.ExecutorService pool = java.util.concurrent.Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "GameServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    private final Map<String, String> userByDevice = new HashMap<>();
    private final List<Run> runs = new ArrayList<>();
    private final Map<String, LinkedHashSet<String>> likers = new HashMap<>(); // liked id -> liker ids
    private final Map<String, Integer> polls = new HashMap<>();                // deviceid -> 1002 polls
    private final List<String> requests = new ArrayList<>();
    private final List<String> codes = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 100001;
    private int nextOrder = 1;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool); // requests are answered side by side, so a waiting 1003 holds up nothing else
        http.start();
    }

    /** Starts a server on the port (0 = any free port) of 127.0.0.1. */
    public static GameServer start(int port) {
        try { return new GameServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public static void main(String[] args) {
        GameServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("GameServer listening on port " + s.port());
    }

    // ---- test-only accessors ----

    /** The live, mutable state of a user (null if unknown); a test may set "vipTime" here. */
    public synchronized Map<String, String> user(String userid) { return users.get(userid); }

    /** The raw param JSON strings of the api.php requests, in the order received. */
    public synchronized List<String> requests() { return List.copyOf(requests); }

    /** The "code" of each api.php request, in the order received. */
    public synchronized List<String> codes() { return List.copyOf(codes); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String type = "application/json; charset=utf-8";
            String notFound = "{\"result\":\"0\"}";
            int status = 200;
            byte[] body;
            try {
                if (path.endsWith("/api/api.php")) {
                    String param = query.getOrDefault("param", "{}");
                    // The games send 1003 beside their result upload; the upload is stored before 1003 answers.
                    if (param.matches(".*\"code\"\\s*:\\s*\"1003\".*")) settle();
                    body = utf8(api(param));
                } else if (path.endsWith("/allpay/pay.php")) {
                    type = "text/html; charset=utf-8";
                    body = utf8("<html><body><p>Stand-in pay page: nothing is charged; the order stays unpaid.</p></body></html>");
                } else if (path.endsWith("/pay.php")) {
                    body = utf8(payOrder(query.getOrDefault("userid", ""), query.getOrDefault("fee", "")));
                } else if (path.startsWith("/img/") || path.equals("/cgi-bin/showqrcode")) {
                    type = "image/jpeg";
                    body = jpeg();
                } else if (path.startsWith("/courses/")) {
                    type = "audio/wav";
                    body = silentWav();
                } else {
                    status = 404;
                    body = utf8(notFound);
                }
            } catch (RuntimeException e) { // a bug here must not leave the app waiting for an answer
                e.printStackTrace();
                status = 500;
                body = utf8(notFound);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private static void settle() {
        try { Thread.sleep(SETTLE_MS); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** Answers one api.php request; every value the app parses as a number is a numeric string. */
    synchronized String api(String param) {
        requests.add(param);
        Map<String, Object> p = new HashMap<>();
        try {
            if (parseJson(param) instanceof Map<?, ?> m) m.forEach((k, v) -> p.put(String.valueOf(k), v));
        } catch (RuntimeException e) { /* not JSON: answered as an unknown code */ }
        String code = s(p, "code");
        codes.add(code);
        String uid = s(p, "userid");
        Object reply = switch (code) {
            case "1000" -> map("result", "1", "userInfo", userInfo(register(p)));
            case "1001" -> ticket(s(p, "deviceid"));
            case "1002" -> map("wechatid", poll(s(p, "deviceid")));
            case "1003" -> map("info", info(uid));
            case "1004" -> login(uid);
            case "1005" -> map("name", randomName());
            case "1006" -> saveField(uid, "nickname", s(p, "nickname").trim(), true);
            case "1007" -> saveField(uid, "headimgurl", s(p, "image"), !s(p, "image").contains("vip") || isVip(uid));
            case "1008" -> saveField(uid, "grade", s(p, "grade"), s(p, "grade").matches("[0-7]"));
            case "1009" -> wordData();
            case "1010" -> upload(uid, "flash", s(p, "score"));
            case "1011" -> upload(uid, "calc", s(p, "takeTime"));
            case "1012" -> upload(uid, "sudoku", s(p, "takeTime"));
            case "1013" -> upload(uid, "prev", s(p, "takeTime"));
            case "1014" -> gameRank(uid, "flash", s(p, "page"));
            case "1015" -> gameRank(uid, "calc", s(p, "page"));
            case "1016" -> gameRank(uid, "sudoku", s(p, "page"));
            case "1017" -> gameRank(uid, "prev", s(p, "page"));
            case "1018" -> totalRank(uid, s(p, "page"));
            case "1019" -> map("flash", stats(uid, "flash"), "calc", stats(uid, "calc"),
                    "sudoku", stats(uid, "sudoku"), "prev", stats(uid, "prev"));
            case "1020" -> map("topFive", topFive(uid, s(p, "type")));
            case "1021" -> map("result", like(s(p, "fromid"), s(p, "toid")) ? "1" : "0");
            case "1023" -> map("info", info(userByWechat(s(p, "wechatid"))));
            case "1024" -> map("result", users.containsKey(uid) ? "1" : "0");
            case "1028" -> likedBy(uid, s(p, "myid"));
            default -> map("result", "0");
        };
        return toJson(reply);
    }

    // ---- users ----

    private Map<String, String> register(Map<String, Object> p) {
        String device = s(p, "deviceid");
        String uid = userByDevice.get(device);
        if (uid == null) {
            uid = newUser(device);
            Map<String, String> u = users.get(uid);
            for (String k : List.of("osType", "osVersion", "version", "nation", "localLanguage", "brand")) u.put(k, s(p, k));
        }
        return users.get(uid);
    }

    private String newUser(String device) {
        String uid = String.valueOf(nextUserId++);
        Map<String, String> u = Collections.synchronizedMap(new LinkedHashMap<>());
        String[] fields = {"userid", uid, "deviceid", device, "regTime", String.valueOf(now()), "vipTime", "0",
                "nickname", "用户" + uid, "headimgurl", "", "phoneNo", "", "wechatid", "",
                "grade", "",                        // not chosen yet, so the app asks for it
                "vipNum", "5", "noVipNum", "1",     // daily plays per game with and without VIP
                "linkDays", "0", "lastLoginDay", ""};
        for (int i = 0; i < fields.length; i += 2) u.put(fields[i], fields[i + 1]);
        users.put(uid, u);
        userByDevice.put(device, uid);
        return uid;
    }

    /** The 1000 "userInfo": the 1003 info plus profile fields the app reads but does not use. */
    private Map<String, Object> userInfo(Map<String, String> u) {
        Map<String, Object> m = info(u.get("userid"));
        for (String k : List.of("xtcid", "unionid", "subscribe", "sex", "city", "province")) m.put(k, "");
        m.putAll(map("country", u.getOrDefault("nation", ""), "language", u.getOrDefault("localLanguage", "")));
        return m;
    }

    /** The 1003/1023 "info" object; an unknown user gets empty fields and "0" numbers. */
    private Map<String, Object> info(String uid) {
        Map<String, String> u = users.getOrDefault(uid, Map.of());
        return map("userid", u.getOrDefault("userid", ""), "regTime", u.getOrDefault("regTime", ""),
                "vipTime", u.getOrDefault("vipTime", "0"), "nickname", u.getOrDefault("nickname", ""),
                "headimgurl", u.getOrDefault("headimgurl", ""), "phoneNo", u.getOrDefault("phoneNo", ""),
                "wechatid", u.getOrDefault("wechatid", ""), "grade", u.getOrDefault("grade", ""),
                "score", String.valueOf(total(uid)));
    }

    private Map<String, Object> login(String uid) {
        Map<String, String> u = users.get(uid);
        if (u == null) return map("result", "0", "time", String.valueOf(now()), "vipNum", "5", "noVipNum", "1");
        String today = day(now());
        if (!today.equals(u.get("lastLoginDay"))) {
            boolean yesterday = LocalDate.parse(today).minusDays(1).toString().equals(u.get("lastLoginDay"));
            u.put("linkDays", String.valueOf(yesterday ? num(u.get("linkDays")) + 1 : 1));
            u.put("lastLoginDay", today);
        }
        return map("result", "1", "time", String.valueOf(now()), "version", "2.1", "update", "0", "url", "",
                "vipTime", u.get("vipTime"), "regTime", u.get("regTime"), "linkDays", u.get("linkDays"),
                "vipNum", u.get("vipNum"), "noVipNum", u.get("noVipNum"), "price", "60", "discount", "0");
    }

    /** 1006/1007/1008: stores one profile field when allowed; answers "result" "1" or "0" and a "desc". */
    private Map<String, Object> saveField(String uid, String key, String value, boolean allowed) {
        Map<String, String> u = users.get(uid);
        if (u == null || value.isEmpty() || !allowed) return map("result", "0", "desc", "保存失败");
        u.put(key, value);
        return map("result", "1", "desc", "已保存");
    }

    private boolean isVip(String uid) { return users.containsKey(uid) && num(users.get(uid).get("vipTime")) >= now(); }

    private String randomName() {
        String[] first = {"快乐的", "聪明的", "勇敢的", "可爱的", "机灵的", "安静的", "爱笑的", "认真的"};
        String[] second = {"小熊", "小兔", "小猫", "小鹿", "海豚", "熊猫", "企鹅", "松鼠"};
        return first[random.nextInt(first.length)] + second[random.nextInt(second.length)];
    }

    // ---- WeChat ticket login: 1001 ticket, 1002 poll, 1023 user by wechatid ----

    private Map<String, Object> ticket(String deviceid) {
        String device = deviceid.startsWith("!!") || deviceid.startsWith("||") ? deviceid.substring(2) : deviceid;
        polls.put(device, 0);
        return map("ticket", "standin-ticket-" + device);
    }

    /** "" until the code counts as scanned, then the wechatid bound to the device's user. */
    private String poll(String device) {
        if (polls.merge(device, 1, Integer::sum) < pollsBeforeScan) return "";
        String uid = userByDevice.get(device);
        if (uid == null) uid = newUser(device);
        Map<String, String> u = users.get(uid);
        if (u.get("wechatid").isEmpty()) u.put("wechatid", "wx" + uid);
        return u.get("wechatid");
    }

    private String userByWechat(String wechatid) {
        for (Map<String, String> u : users.values()) {
            if (!wechatid.isEmpty() && wechatid.equals(u.get("wechatid"))) return u.get("userid");
        }
        return "";
    }

    // ---- results and ranks ----

    private static boolean higherIsBetter(String game) { return game.equals("flash"); }

    private static Comparator<Run> better(String game) {
        Comparator<Run> c = Comparator.comparingLong(Run::value);
        return (higherIsBetter(game) ? c.reversed() : c).thenComparingLong(Run::time);
    }

    /** Points for one game: 100 per remembered item, or 1000 minus one per 0.1 s (at least 100). */
    private static long points(String game, long value) {
        return higherIsBetter(game) ? value * 100 : Math.max(100, 1000 - value / 100);
    }

    /** The user's runs of one game (all, or today's), best first. */
    private List<Run> mine(String uid, String game, boolean todayOnly) {
        String today = day(now());
        return runs.stream().filter(r -> r.user().equals(uid) && r.game().equals(game))
                .filter(r -> !todayOnly || day(r.time()).equals(today)).sorted(better(game)).toList();
    }

    private static long best(List<Run> sorted) { return sorted.isEmpty() ? 0 : sorted.get(0).value(); }

    /** Today's board of one game: each player's best run today, best first. */
    private List<Run> board(String game) {
        Map<String, Run> bestToday = new LinkedHashMap<>();
        String today = day(now());
        for (Run r : runs) {
            if (!r.game().equals(game) || !day(r.time()).equals(today)) continue;
            bestToday.merge(r.user(), r, (a, b) -> better(game).compare(b, a) < 0 ? b : a);
        }
        List<Run> l = new ArrayList<>(bestToday.values());
        l.sort(better(game));
        return l;
    }

    /** Users with points, highest total first (ties in registration order). */
    private List<String> totalBoard() {
        List<String> l = new ArrayList<>();
        for (String uid : users.keySet()) if (total(uid) > 0) l.add(uid);
        l.sort(Comparator.comparingLong(this::total).reversed());
        return l;
    }

    private long total(String uid) { return runs.stream().filter(r -> r.user().equals(uid)).mapToLong(Run::points).sum(); }

    private static int orderIn(List<String> ids, String uid) {
        int i = ids.indexOf(uid);
        return i < 0 ? -1 : i + 1;
    }

    private int todayOrder(String uid, String game) { return orderIn(board(game).stream().map(Run::user).toList(), uid); }

    private static String orderOrFalse(int order) { return order < 0 ? "false" : String.valueOf(order); }

    private Map<String, Object> stats(String uid, String game) {
        List<Run> today = mine(uid, game, true), all = mine(uid, game, false);
        return map("todayNum", String.valueOf(today.size()), "todayTop", String.valueOf(best(today)),
                higherIsBetter(game) ? "topScore" : "topTime", String.valueOf(best(all)),
                "totalNum", String.valueOf(all.size()));
    }

    /** 1010-1013: records a run and answers with its points and today's rank before and after. */
    private Map<String, Object> upload(String uid, String game, String valueText) {
        if (!users.containsKey(uid)) return map("result", "0", "score", "0", "prevTodayOrder", "false", "todayOrder", "0");
        int prevToday = todayOrder(uid, game), prevAll = orderIn(totalBoard(), uid);
        long value = Math.max(0, num(valueText));
        Run run = new Run(uid, game, value, now(), points(game, value));
        runs.add(run);
        long todayPoints = mine(uid, game, true).stream().mapToLong(Run::points).sum();
        Map<String, Object> m = map("result", "1", "score", String.valueOf(run.points()),
                "todayScore", String.valueOf(todayPoints), "totalScore", String.valueOf(total(uid)),
                "prevAllOrder", orderOrFalse(prevAll), "allOrder", String.valueOf(orderIn(totalBoard(), uid)),
                "prevTodayOrder", orderOrFalse(prevToday), "todayOrder", String.valueOf(todayOrder(uid, game)));
        m.putAll(stats(uid, game));
        return m;
    }

    private static <T> List<T> page(List<T> all, String pageText) {
        int page = (int) Math.max(1, num(pageText));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    /** One rank or like row: who the user is, plus one value under key when key is not null. */
    private Map<String, Object> row(String uid, String key, String value) {
        Map<String, String> u = users.get(uid);
        Map<String, Object> r = map("userid", uid, "nickname", u.get("nickname"), "image", u.get("headimgurl"),
                "vipTime", u.get("vipTime"));
        if (key != null) r.put(key, value);
        return r;
    }

    /** 1014-1017: today's rank list of one game, one page. */
    private Map<String, Object> gameRank(String uid, String game, String pageText) {
        List<Run> board = board(game);
        String key = higherIsBetter(game) ? "score" : "takeTime";
        List<Object> rows = new ArrayList<>();
        for (Run r : page(board, pageText)) rows.add(row(r.user(), key, String.valueOf(r.value())));
        String mineToday = board.stream().filter(r -> r.user().equals(uid)).map(r -> String.valueOf(r.value())).findFirst().orElse("0");
        return map("order", String.valueOf(todayOrder(uid, game)),
                higherIsBetter(game) ? "topScore" : "topTime", mineToday, "scoreArray", rows);
    }

    /** 1018: all users by total points, one page. */
    private Map<String, Object> totalRank(String uid, String pageText) {
        List<String> board = totalBoard();
        List<Object> rows = new ArrayList<>();
        for (String id : page(board, pageText)) rows.add(row(id, "score", String.valueOf(total(id))));
        return map("order", String.valueOf(orderIn(board, uid)), "topScore", String.valueOf(total(uid)), "scoreArray", rows);
    }

    /** 1020: the user's five best runs of a game, best first. */
    private List<Object> topFive(String uid, String game) {
        List<Object> l = new ArrayList<>();
        for (Run r : mine(uid, game, false)) {
            if (l.size() == 5) break;
            l.add(map(higherIsBetter(game) ? "score" : "takeTime", String.valueOf(r.value()), "time", String.valueOf(r.time())));
        }
        return l;
    }

    // ---- likes ----

    private boolean like(String from, String to) {
        if (!users.containsKey(from) || !users.containsKey(to) || from.equals(to)) return false;
        return likers.computeIfAbsent(to, k -> new LinkedHashSet<>()).add(from);
    }

    private Map<String, Object> likedBy(String uid, String myid) {
        List<String> ids = new ArrayList<>(likers.getOrDefault(uid, new LinkedHashSet<>()));
        Collections.reverse(ids); // latest first
        List<Object> rows = new ArrayList<>();
        for (String id : ids) rows.add(row(id, null, null));
        return map("upList", rows, "upNum", String.valueOf(ids.size()), "up", ids.contains(myid) ? "1" : "0");
    }

    // ---- pay order (never paid) ----

    private synchronized String payOrder(String uid, String fee) {
        if (!users.containsKey(uid) || !fee.matches("\\d+")) return toJson(map("result", "0"));
        users.get(uid).put("lastOrderFee", fee);
        return toJson(map("appid", "standin-app", "partnerid", "standin-partner", "prepayid", "standin-order-" + nextOrder++,
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(now()),
                "package", "Sign=WXPay", "sign", "standin-sign"));
    }

    // ---- 1009 word data (plain made-up lists) ----

    private static final String CHENGYU = "春暖花开 风和日丽 一心一意 三心二意 自言自语 七上八下 五颜六色 千山万水 十全十美 "
            + "四面八方 万紫千红 山清水秀 百花齐放 一举两得 半途而废 专心致志 井底之蛙 守株待兔 画蛇添足 狐假虎威 刻舟求剑 "
            + "拔苗助长 掩耳盗铃 熟能生巧 日积月累 争先恐后 津津有味 兴高采烈 目不转睛 笑逐颜开";
    private static final String CIYU = "太阳 月亮 星星 白云 大海 小河 森林 花朵 苹果 香蕉 西瓜 葡萄 老师 同学 朋友 书包 铅笔 "
            + "橡皮 黑板 课本 小猫 小狗 熊猫 兔子 蝴蝶 蜜蜂 春天 夏天 秋天 冬天";
    private static final String ENGLISH = "apple:苹果 banana:香蕉 orange:橙子 grape:葡萄 cat:猫 dog:狗 bird:鸟 fish:鱼 "
            + "rabbit:兔子 panda:熊猫 tiger:老虎 horse:马 sun:太阳 moon:月亮 star:星星 water:水 book:书 pencil:铅笔 ruler:尺子 "
            + "school:学校 teacher:老师 friend:朋友 red:红色 blue:蓝色 green:绿色 yellow:黄色 happy:快乐的 mother:妈妈 "
            + "father:爸爸 family:家庭";
    private static final String POEM = "花开满园 鸟鸣山林 春雨细细 小草绿油油 春风轻轻吹 花儿对我笑 星星眨眼睛 小鸟唱早歌 "
            + "雨点沙沙落 白云慢慢飘 河水清又清 秋叶黄又黄 雪花满天飞 太阳暖洋洋 蜜蜂采花忙 青蛙呱呱叫 柳枝轻轻摇 早起精神好 "
            + "荷叶圆又圆 大雁向南飞 灯下读新书 月亮弯弯像小船 门前小河哗哗流 山坡开满小黄花 春天来了花儿都开 小小蜗牛慢慢爬";

    private static Map<String, Object> wordData() {
        List<Object> english = new ArrayList<>();
        for (String e : ENGLISH.split(" ")) {
            String[] wc = e.split(":");
            english.add(map("word", wc[0], "ch", wc[1], "voice", "en/" + wc[0] + ".wav"));
        }
        return map("chengyu", List.of(CHENGYU.split(" ")), "english", english, "ciyu", List.of(CIYU.split(" ")),
                "poem", List.of(POEM.split(" ")));
    }

    // ---- small helpers ----

    private static long now() { return System.currentTimeMillis() / 1000; }

    private static String day(long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static long num(String s) {
        try { return Long.parseLong(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String s(Map<String, Object> p, String key) { return p.get(key) == null ? "" : p.get(key).toString(); }

    /** A map from alternating keys and values, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static byte[] utf8(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static byte[] jpeg() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** 0.1 s of 8 kHz, 8-bit mono silence. */
    private static byte[] silentWav() {
        int n = 800;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(utf8("RIFF")).putInt(36 + n).put(utf8("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put(utf8("data")).putInt(n);
        while (b.hasRemaining()) b.put((byte) 0x80);
        return b.array();
    }

    // ---- tiny JSON: maps, lists, strings; numbers and booleans are read back as their text ----

    public static String toJson(Object v) { StringBuilder b = new StringBuilder(); write(b, v); return b.toString(); }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map<?, ?> || v instanceof Collection<?>) {
            boolean isMap = v instanceof Map<?, ?>;
            b.append(isMap ? '{' : '[');
            String sep = "";
            for (Object o : isMap ? ((Map<?, ?>) v).entrySet() : (Collection<?>) v) {
                b.append(sep);
                sep = ",";
                if (!isMap) { write(b, o); continue; }
                write(b, String.valueOf(((Map.Entry<?, ?>) o).getKey()));
                write(b.append(':'), ((Map.Entry<?, ?>) o).getValue());
            }
            b.append(isMap ? '}' : ']');
        } else if (v instanceof String s) {
            b.append('"');
            for (char ch : s.toCharArray()) {
                if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                else b.append(ch);
            }
            b.append('"');
        } else {
            b.append(v); // numbers, booleans, null
        }
    }

    /** Parses JSON text into LinkedHashMap / ArrayList / String; other scalars stay text, null is null. */
    public static Object parseJson(String text) { return new JsonReader(text).value(); }

    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) { this.s = s; }

        Object value() {
            char c = next();
            if (c == '{' || c == '[') {
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                Object result = c == '{' ? m : l;
                i++;
                if (next() == (c == '{' ? '}' : ']')) { i++; return result; }
                while (true) {
                    if (c == '[') l.add(value());
                    else {
                        String key = (String) value();
                        next();
                        i++; // ':'
                        m.put(key, value());
                    }
                    char after = next();
                    i++;
                    if (after != ',') return result;
                }
            }
            if (c == '"') return string();
            int start = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String raw = s.substring(start, i);
            return raw.equals("null") ? null : raw;
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') { b.append(c); continue; }
                char e = s.charAt(i++);
                if (e == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(switch (e) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> e; });
            }
            return b.toString();
        }

        /** Skips white space and returns the next character without taking it. */
        private char next() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}

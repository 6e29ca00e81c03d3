// Stand-in for the app's own API server: the welfare coin, ad and analytics endpoints. Ad events are kept per
// account; a reward video counts as watched (its trans id verified) once it was reported shown and then closed,
// and each verified trans id pays coins once, into the account's coin wallet.
package com.renvivo.stub.server;

import static com.renvivo.stub.server.Accounts.accId;
import static com.renvivo.stub.server.Router.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvivo.stub.server.Router.ApiError;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Registers the welfare handlers on a Router and keeps one State per Store in a WeakHashMap, so
 * every handler of a server shares its wallets, counters and reports. A reward video's trans id is
 * verified in watched when the same account reports it shown (behavior 2) and then closed (4);
 * claim then pays that id once through earn, which is how check-ins and the daily video and
 * shopping tasks give coins. Daily limits count under an account-plus-date key, and limits, coins
 * and withdrawal rules come from seed-welfare.json. A withdrawal takes coins from the balance and
 * records an order, and only an order whose review passed can start its transfer.
 */
public final class WelfareEndpoints {
    private WelfareEndpoints() {}

    /** One server's welfare data. */
    public static final class State {
        /** Every ad report (/palm-coin/ad/report and /ad-share/ad-events), with "account" added. */
        public final List<JsonObject> adReports = new ArrayList<>();
        /** Passive ad events accepted from batches, by eventId. */
        public final Map<String, JsonObject> batchEvents = new HashMap<>();
        public final Set<String> devices = new HashSet<>();
        final Map<String, Set<String>> shown = new HashMap<>(), verified = new HashMap<>(), paid = new HashMap<>();
        final Map<String, int[]> wallets = new HashMap<>(); // account -> {balance, totalEarned, todayEarned, withdrawn}
        final Map<String, Integer> watchedToday = new HashMap<>(), videosToday = new HashMap<>(), shoppingToday = new HashMap<>();
        final Map<String, LocalDate> cycleStart = new HashMap<>();
        final Map<String, Map<Integer, Boolean>> signed = new HashMap<>(); // account -> day of cycle -> made up
        public final List<JsonObject> withdrawals = new ArrayList<>();

        public int balance(String account) { return wallet(account)[0]; }
        int[] wallet(String account) { return wallets.computeIfAbsent(account, k -> new int[4]); }
        public void earn(String account, int coins) { int[] w = wallet(account); w[0] += coins; w[1] += coins; w[2] += coins; }
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    public static synchronized State state(Store st) { return STATES.computeIfAbsent(st, k -> new State()); }

    static final int BATCH_MAX = 50;

    static void register(Router r, Store st) {
        State s = state(st);
        JsonObject rules = rules();

        // AdBehaviorResponse. behavior_type 2 = shown, 4 = closed; ad_type 2 = reward video.
        r.on("POST", "/app/v1/palm-coin/ad/report", c -> {
            String acc = accId(st, c), trans = c.str("ad_trans_id");
            int behavior = c.obj().get("behavior_type").getAsInt(), type = c.obj().get("ad_type").getAsInt();
            JsonObject ev = c.obj().deepCopy();
            ev.addProperty("account", acc);
            s.adReports.add(ev);
            int coin = 0;
            if (type == 2 && !trans.isEmpty()) coin = watched(s, rules, acc, trans, behavior, c.str("trigger_scene"));
            return json("adBehaviorId", "ab-" + s.adReports.size(), "pass", true, "rewardCoin", coin, "isRiskCtrl", false);
        });

        // TeacherBenefitAdEventEnvelope: the teacher-benefit reward video's events, one by one.
        r.on("POST", "/app/v1/ad-share/ad-events", c -> {
            String acc = accId(st, c), id = c.need("eventId");
            boolean dup = s.adReports.stream().anyMatch(e -> id.equals(Store.text(e, "eventId")));
            if (!dup) {
                JsonObject ev = c.obj().deepCopy();
                ev.addProperty("account", acc);
                s.adReports.add(ev);
                int behavior = List.of("REQUEST", "SHOW", "CLICK", "CLOSE").indexOf(c.str("eventType")) + 1;
                if (c.obj().get("adType").getAsInt() == 2 && !c.str("adTransId").isEmpty())
                    watched(s, rules, acc, c.str("adTransId"), behavior, c.str("triggerScene"));
            }
            return json("success", true, "code", 0, "data", json("accepted", !dup, "eventId", id, "duplicate", dup));
        });

        // AdEventBatchEnvelope for {batchId, events[]}: each event accepted once; one without id or type is rejected.
        r.on("POST", "/app/v1/ad-share/ad-events/batch", c -> {
            JsonArray events = c.obj().getAsJsonArray("events");
            if (events == null || c.str("batchId").isEmpty()) throw new ApiError(400, "缺少参数 batchId/events");
            if (events.size() > BATCH_MAX) throw new ApiError(413, "单批最多 " + BATCH_MAX + " 条");
            int accepted = 0, dup = 0, rejected = 0;
            JsonArray items = new JsonArray();
            for (JsonElement e : events) {
                JsonObject ev = e.getAsJsonObject();
                String id = Store.text(ev, "eventId"), status;
                if (id == null || id.isEmpty() || !List.of("REQUEST", "SHOW", "CLICK", "CLOSE").contains(Store.text(ev, "eventType"))) {
                    status = "rejected"; rejected++;
                } else if (s.batchEvents.containsKey(id)) {
                    status = "duplicate"; dup++;
                } else {
                    ev.addProperty("account", accId(st, c));
                    s.batchEvents.put(id, ev);
                    status = "accepted"; accepted++;
                }
                items.add(json("eventId", id == null ? "" : id, "status", status, "reasonCode", status.equals("rejected") ? "INVALID_EVENT" : ""));
            }
            return json("code", 0, "success", true, "data", json("receivedCount", events.size(), "acceptedCount", accepted,
                    "duplicateCount", dup, "rejectedCount", rejected, "items", items));
        });

        // RiskCheckResult: a reward video may be watched while today's count stays under the daily limit.
        r.on("POST", "/app/v1/palm-coin/ad/check", c -> {
            int limit = rules.get("dailyVideoLimit").getAsInt(), done = s.watchedToday.getOrDefault(today(accId(st, c)), 0);
            boolean ok = done < limit;
            return json("shouldShowAd", ok, "isTriggerRiskCtrl", false, "reason", ok ? "" : "今日观看次数已达上限",
                    "placementId", c.str("ad_placement_id"));
        });

        r.on("POST", "/app/v1/palm-coin/device/report", c -> {
            s.devices.add(accId(st, c));
            return new JsonObject();
        });

        // ActivityHomeInfo: the caller's check-in, daily video and shopping tasks.
        r.on("GET", "/app/v1/palm-coin/activity/home", c -> {
            String acc = accId(st, c);
            return json("requestId", "home-" + System.nanoTime(), "serverTime", java.time.Instant.now().toString(), "configVersion", "1",
                    "checkin", checkin(s, rules, acc),
                    "dailyVideo", task(s, rules.getAsJsonObject("dailyVideo"), "看视频赚金币", s.videosToday, acc, true),
                    "tiktokMall", task(s, rules.getAsJsonObject("shopping"), "逛商城赚金币", s.shoppingToday, acc, false));
        });

        // SignActionResponse for {adTransId, targetDay}: today's check-in, or a missed day made up (makeupLimit per cycle).
        r.on("POST", "/app/v1/palm-coin/activity/checkin", c -> {
            String acc = accId(st, c);
            JsonObject before = checkin(s, rules, acc);
            int today = before.get("dayIndex").getAsInt(), day = c.obj().has("targetDay") ? c.obj().get("targetDay").getAsInt() : today;
            Map<Integer, Boolean> done = s.signed.computeIfAbsent(acc, k -> new HashMap<>());
            if (day < 1 || day > today || done.containsKey(day)) throw new ApiError(400, "该日不可签到");
            if (day < today && before.get("makeupUsed").getAsInt() >= rules.get("makeupLimit").getAsInt()) throw new ApiError(400, "补签次数已用完");
            int coin = rules.getAsJsonArray("checkinCoins").get(day - 1).getAsInt();
            claim(s, acc, c.need("adTransId"), coin);
            s.cycleStart.putIfAbsent(acc, LocalDate.now());
            done.put(day, day < today);
            return json("actionResult", json("coin", coin, "finishedNum", done.size()), "sign", checkin(s, rules, acc));
        });

        r.on("POST", "/app/v1/palm-coin/activity/video-reward", c -> doTask(s, rules, c, st, "video", "看视频赚金币", s.videosToday, true));
        r.on("POST", "/app/v1/palm-coin/activity/shopping-reward", c -> doTask(s, rules, c, st, "shopping", "逛商城赚金币", s.shoppingToday, false));

        // WithdrawalRuleResult; {ruleId} -> WithdrawApplyResponse (coins leave the wallet; reviewStatus 2 = passed, 1 = in review).
        r.on("GET", "/app/v1/palm-coin/withdraw/rules", c -> json("rules", rules.get("withdrawRules"), "withdrawDescription", rules.get("withdrawDescription")));
        r.on("POST", "/app/v1/palm-coin/withdraw/apply", c -> {
            String acc = accId(st, c), id = c.need("ruleId");
            JsonObject rule = null;
            for (JsonElement e : rules.getAsJsonArray("withdrawRules")) if (id.equals(Store.text(e.getAsJsonObject(), "ruleId"))) rule = e.getAsJsonObject();
            if (rule == null) throw new ApiError(404, "提现规则不存在");
            int[] w = s.wallet(acc);
            int cost = rule.get("coin").getAsInt();
            if (w[0] < cost) throw new ApiError(400, "金币不足");
            if (rule.get("isNewUserOnly").getAsInt() == 1 && s.withdrawals.stream().anyMatch(o -> acc.equals(Store.text(o, "userId"))))
                throw new ApiError(400, "仅限首次提现");
            w[0] -= cost; w[3] += cost;
            String now = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
            JsonObject order = json("orderNo", "wd" + (s.withdrawals.size() + 1), "type", 1, "userId", acc, "cashAmount", Store.text(rule, "cash"),
                    "costCoin", cost, "ruleId", id, "createTime", now, "updateTime", now,
                    "reviewStatus", rule.get("isNeedReview").getAsInt() == 1 ? 1 : 2, "id", s.withdrawals.size() + 1, "transferStatus", 0);
            s.withdrawals.add(order);
            return order;
        });
        // LaunchTransferResponse for {orderNo}: a passed order's transfer starts (transferStatus 1); the cashier is WeChat's.
        r.on("POST", "/app/v1/palm-coin/withdraw/launch-transfer", c -> {
            JsonObject o = order(s, accId(st, c), c.need("orderNo"));
            if (o.get("reviewStatus").getAsInt() != 2) throw new ApiError(400, "订单审核中");
            o.addProperty("transferStatus", 1);
            return json("outTradeNo", "t-" + Store.text(o, "orderNo"), "transferStatus", 1, "packageInfo", "pkg-" + Store.text(o, "orderNo"),
                    "cashAmount", Store.text(o, "cashAmount"), "query", "");
        });
        r.on("GET", "/app/v1/palm-coin/withdraw/list", c -> {
            String acc = accId(st, c);
            JsonArray list = new JsonArray();
            for (JsonObject o : s.withdrawals) if (acc.equals(Store.text(o, "userId")))
                list.add(json("cash_amount", Store.text(o, "cashAmount"), "cost_coin", o.get("costCoin"), "create_time", Store.text(o, "createTime"),
                        "order_no", Store.text(o, "orderNo"), "out_trade_no", "t-" + Store.text(o, "orderNo"), "review_status", o.get("reviewStatus"),
                        "review_status_text", o.get("reviewStatus").getAsInt() == 2 ? "审核通过" : "审核中", "transfer_status", o.get("transferStatus"),
                        "transfer_status_text", o.get("transferStatus").getAsInt() == 1 ? "转账中" : "待转账", "update_time", Store.text(o, "updateTime"),
                        "withdraw_method", 1, "is_need_review", o.get("reviewStatus").getAsInt() == 1 ? 1 : 0));
            return json("data", list, "total", list.size());
        });

        // CoinWalletResponse of the caller; coinsPerYuan coins make one yuan.
        r.on("GET", "/app/v1/palm-coin/wallet/info", c -> {
            String acc = accId(st, c);
            int[] w = s.wallet(acc);
            return json("walletId", "w-" + acc, "balance", w[0], "frozenBalance", 0, "totalEarned", w[1], "totalWithdrawn", w[3],
                    "cashAmount", w[0] / rules.get("coinsPerYuan").getAsFloat(), "yesterdayEarned", 0, "todayEarned", w[2]);
        });
    }

    /** The account's 7-day check-in (SignInfo); a cycle starts on the first check-in and ends after day 7. */
    private static JsonObject checkin(State s, JsonObject rules, String acc) {
        LocalDate start = s.cycleStart.get(acc);
        if (start != null && !start.plusDays(7).isAfter(LocalDate.now())) { s.cycleStart.remove(acc); s.signed.remove(acc); start = null; }
        int today = start == null ? 1 : (int) (LocalDate.now().toEpochDay() - start.toEpochDay()) + 1;
        Map<Integer, Boolean> done = s.signed.getOrDefault(acc, Map.of());
        JsonArray days = new JsonArray(), coins = rules.getAsJsonArray("checkinCoins");
        int run = 0, makeups = 0;
        for (int d = 1; d <= 7; d++) {
            String st = done.containsKey(d) ? "signed" : d < today ? "missed" : d == today ? "pending" : "locked";
            if (Boolean.TRUE.equals(done.get(d))) makeups++;
            run = done.containsKey(d) ? run + 1 : d < today ? 0 : run;
            days.add(json("day", d, "coin", coins.get(d - 1).getAsInt(), "status", st, "isMakeup", st.equals("missed")));
        }
        return json("title", "7天签到", "available", true, "dayIndex", today, "cycleDays", 7, "days", days, "continuousDays", run,
                "makeupUsed", makeups, "makeupLimit", rules.get("makeupLimit").getAsInt(), "status", done.containsKey(today) ? "signed" : "pending");
    }

    private static JsonObject task(State s, JsonObject rule, String title, Map<String, Integer> counts, String acc, boolean withTasks) {
        int max = rule.get("maxCount").getAsInt(), coin = rule.get("coin").getAsInt(), done = counts.getOrDefault(today(acc), 0);
        JsonObject o = json("title", title, "available", done < max, "finishedCount", done, "maxCount", max,
                "totalEarnedCoin", done * coin, "status", done < max ? "pending" : "finished");
        if (withTasks) {
            JsonArray tasks = new JsonArray();
            for (int i = 1; i <= max; i++) tasks.add(json("index", i, "coin", coin, "status", i <= done ? "finished" : "pending"));
            o.add("tasks", tasks);
        }
        return o;
    }

    /** A daily task paid for a verified reward video: {actionResult:{coin, finishedNum}, <key>: task}. */
    private static JsonObject doTask(State s, JsonObject rules, Router.Call c, Store st, String key, String title, Map<String, Integer> counts, boolean withTasks) {
        String acc = accId(st, c);
        JsonObject rule = rules.getAsJsonObject(key.equals("video") ? "dailyVideo" : "shopping");
        if (counts.getOrDefault(today(acc), 0) >= rule.get("maxCount").getAsInt()) throw new ApiError(400, "今日任务已完成");
        claim(s, acc, c.need("adTransId"), rule.get("coin").getAsInt());
        int n = counts.merge(today(acc), 1, Integer::sum);
        return json("actionResult", json("coin", rule.get("coin").getAsInt(), "finishedNum", n), key, task(s, rule, title, counts, acc, withTasks));
    }

    /** A reward video's show/close report: a close after a show verifies the trans id; gives the scene's coin then. */
    private static int watched(State s, JsonObject rules, String acc, String trans, int behavior, String scene) {
        if (behavior == 2) s.shown.computeIfAbsent(acc, k -> new HashSet<>()).add(trans);
        if (behavior != 4 || !s.shown.getOrDefault(acc, Set.of()).contains(trans)) return 0;
        if (s.verified.computeIfAbsent(acc, k -> new HashSet<>()).add(trans)) s.watchedToday.merge(today(acc), 1, Integer::sum);
        JsonElement coin = rules.getAsJsonObject("sceneCoin").get(scene);
        return coin == null ? rules.get("videoCoin").getAsInt() : coin.getAsInt();
    }

    /** Pays [coins] for a verified, not yet paid trans id. */
    static void claim(State s, String acc, String trans, int coins) {
        if (!s.verified.getOrDefault(acc, Set.of()).contains(trans)) throw new ApiError(400, "广告未看完，无法领取");
        if (!s.paid.computeIfAbsent(acc, k -> new HashSet<>()).add(trans)) throw new ApiError(409, "奖励已领取");
        s.earn(acc, coins);
    }

    private static JsonObject order(State s, String acc, String orderNo) {
        for (JsonObject o : s.withdrawals) if (orderNo.equals(Store.text(o, "orderNo")) && acc.equals(Store.text(o, "userId"))) return o;
        throw new ApiError(404, "订单不存在");
    }

    private static String today(String acc) { return acc + "@" + LocalDate.now(); }

    private static JsonObject rules() {
        try (var in = WelfareEndpoints.class.getResourceAsStream("/seed-welfare.json")) {
            return com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("seed-welfare.json unreadable", e);
        }
    }
}

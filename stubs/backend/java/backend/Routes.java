// Stand-in for the app's backend: the handler table of the backend stand-in (path -> answer computed
// from the Store and the request).
package backend;

import static backend.BackendServer.*;
import static backend.Store.*;

import backend.BackendServer.Handler;
import backend.BackendServer.Req;

import com.google.gson.Gson;
import com.netease.nimlib.NimServer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

/** Paths are written without the leading slash; "x/{}" takes one trailing path parameter as "{}". */
final class Routes {

    private Routes() {
    }

    static Map<String, Handler> table(Store s) {
        Map<String, Handler> t = new HashMap<>();
        Random rnd = new Random(7);

        // ------------------------------------------------------------ auth (AuthModel)
        t.put("oauth/token", r -> {
            if ("password".equals(r.s("grant_type"))) {
                Map<String, Object> a = s.account(r.s("phone", ""), r.s("phoneAreaCode"), r.s("username"));
                if (a == null) throw new Fail(NO_ACCOUNT, "account not found");
                if (!String.valueOf(a.get("password")).equals(r.s("password"))) throw new Fail(WRONG_PASSWORD, "wrong password");
                return s.token(num(a, "uid"));
            }
            String key = "third:" + r.s("type", "0") + ":" + r.need("openid");
            if (!s.accounts.containsKey(key)) s.signUp(key, "", null, m("nick", r.s("nick"), "avatar", r.s("avatar"),
                    "gender", r.s("gender", "").matches("\\d+") ? r.i("gender", 1) : null, "bindType", r.i("type", 0)));
            return s.token(num(s.accounts.get(key), "uid"));
        });
        t.put("oauth/ticket", r -> s.ticket(r.s("access_token")));
        t.put("user/signup", r -> {
            String phone = r.need("phone");
            s.checkSms(phone, r.s("phoneAreaCode"), r.s("smsCode"));
            return String.valueOf(s.signUp(phone, r.s("phoneAreaCode", ""), r.need("password"), null)); // RegisterResult: a string
        });
        t.put("sms/getCode", r -> {
            s.sendSms(r.need("mobile"), r.i("type", 0));
            return null;
        });
        t.put("sms/verify", r -> {
            s.checkSms(r.need("mobile"), null, r.s("code"));
            return null;
        });
        t.put("user/pwd/reset", r -> {
            Map<String, Object> a = s.account(r.need("phone"), null, null);
            if (a == null) throw new Fail(NO_ACCOUNT, "account not found");
            s.checkSms(r.s("phone"), null, r.s("smsCode"));
            a.put("password", r.need("newPwd"));
            return null;
        });
        t.put("user/pwd/modify", r -> {
            Map<String, Object> a = accountOf(s, s.me(r));
            if (!String.valueOf(a.get("password")).equals(r.s("pwd"))) throw new Fail(WRONG_PASSWORD, "wrong password");
            a.put("password", r.need("newPwd"));
            return null;
        });
        t.put("user/pwd/set", r -> {
            long me = s.me(r);
            accountOf(s, me).put("password", r.need("newPwd"));
            s.user(me).put("bindPasswd", true);
            return null;
        });
        t.put("user/isBindPhone", r -> {
            if (String.valueOf(s.user(s.uidOf(r)).get("phone")).isEmpty()) throw new Fail(BAD_PARAM, "phone not bound");
            return null;
        });
        t.put("withDraw/phone", r -> {
            long me = s.me(r);
            s.checkSms(r.need("phone"), r.s("phoneAreaCode"), r.s("code"));
            Map<String, Object> u = s.user(me);
            u.put("phone", r.s("phone"));
            u.put("bindPhone", true);
            accountOf(s, me).put("phone", r.s("phone"));
            return null;
        });
        t.put("areaInfo/list", r -> s.areas);

        // ------------------------------------------------------------ users, follows, teen mode
        Handler getUser = r -> s.userOut(r.l("uid", 0) != 0 ? r.l("uid") : s.me(r));
        t.put("user/get", getUser);
        t.put("user/v2/get", getUser);
        t.put("user/v3/get", getUser);
        Handler update = r -> {
            Map<String, Object> u = s.user(s.me(r));
            for (String k : new String[]{"nick", "avatar", "userDesc", "region", "userVoice"})
                if (r.s(k) != null) u.put(k, r.s(k));
            if (r.s("gender") != null) u.put("gender", r.i("gender", 1));
            String birth = r.s("birth", r.s("birthStr"));
            if (birth != null) { // millis, or yyyy-MM-dd
                u.put("birth", birth.matches("\\d+") ? r.l("birth", 0)
                        : java.time.LocalDate.parse(birth).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
                u.put("birthStr", java.time.Instant.ofEpochMilli(num(u, "birth")).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString());
            }
            u.put("newUser", false);
            s.profileToIm(u);
            return s.userOut(num(u, "uid"));
        };
        t.put("user/update", update);
        t.put("user/v2/update", update);
        t.put("user/list", r -> ids(r.s("uids")).stream().filter(s.users::containsKey).map(s::userOut).collect(Collectors.toList()));
        t.put("search/user", r -> searchUsers(s, r.need("key")));
        t.put("user/search", r -> searchUsers(s, r.need("key")));
        t.put("user/photo/upload", r -> {
            List<Object> ph = (List<Object>) s.user(s.me(r)).get("privatePhoto");
            Map<String, Object> p = m("pid", s.id(), "photoUrl", r.need("photoStr"));
            ph.add(p);
            return p;
        });
        t.put("user/photo/delPhoto", r -> {
            long pid = r.l("pid");
            ((List<Map<String, Object>>) s.user(s.me(r)).get("privatePhoto")).removeIf(p -> num(p, "pid") == pid);
            return null;
        });
        t.put("fans/like", r -> { // type 1 follow, 2 unfollow
            s.follow(s.me(r), r.l("likedUid"), r.i("type", 1) == 1);
            return null;
        });
        t.put("fans/islike", r -> s.follows.contains(s.uidOf(r) + ">" + r.l("isLikeUid")));
        t.put("fans/following", r -> followList(s, r, true));
        t.put("fans/fanslist", r -> m("fansList", followList(s, r, false), "count",
                s.follows.stream().filter(f -> f.endsWith(">" + r.l("uid", 0))).count()));
        t.put("fans/friend/list", r -> {
            long u = s.uidOf(r);
            return page(s.follows.stream().filter(f -> f.startsWith(u + ">")).map(f -> Long.valueOf(f.substring(f.indexOf('>') + 1)))
                    .filter(x -> s.follows.contains(x + ">" + u)).map(s::vo).collect(Collectors.toList()), r.i("pageNo", 1), r.i("pageSize", 20));
        });
        t.put("user/teen", r -> {
            long me = s.me(r);
            Map<String, Object> u = s.user(me);
            if (r.b("open")) {
                u.put("teenMode", true);
                u.put("teenPassword", r.need("password"));
            } else {
                if (u.get("teenPassword") != null && !u.get("teenPassword").equals(r.s("password")))
                    throw new Fail(WRONG_PASSWORD, "wrong password");
                u.put("teenMode", false);
                u.remove("teenPassword");
            }
            return null;
        });

        // ------------------------------------------------------------ init, home, search, version, feedback, share
        t.put("client/init", r -> { // the upgrade strategy compares the caller's version (appVersion header or version param) with the latest
            Map<String, Object> i = new LinkedHashMap<>(s.init), latest = s.versions.get(s.versions.size() - 1);
            String mine = r.s("version", r.s("appVersion", r.h.getOrDefault("appversion", "")));
            boolean old = !mine.isEmpty() && compareVersions(mine, (String) latest.get("version")) < 0;
            i.put("appUpgradeStrategy", m("strategyId", latest.get("versionCode"), "strategyTitle", latest.get("version"),
                    "status", old ? 1 : 2, "upgradeType", Boolean.TRUE.equals(latest.get("forceUpdate")) ? 2 : 1,
                    "upgradeText", latest.get("updateVersionDesc"), "directUrl", latest.get("downloadUrl")));
            return i;
        });
        t.put("version/get", r -> { // a known version answers its own entry (status 2 = under review), else the latest
            String v = r.s("version", "");
            return s.versions.stream().filter(x -> v.equals(x.get("version"))).findFirst().orElse(s.versions.get(s.versions.size() - 1));
        });
        // the face list travels as encoded JSON (what StringCodecUtils decodes): in "json" for the app, as the data for a room
        t.put("facejson/get", r -> m("json", faceList(s)));
        t.put("room/emoji", r -> faceList(s));
        t.put("qiniu/upload/getUploadToken", r -> { // an upload token in the upload service's form: key:sign:policy
            String policy = new com.google.gson.Gson().toJson(m("scope", "doudou", "deadline", now() / 1000 + 3600));
            // Only the third part matches a real Qiniu upload token, which is the access key, then
            // the URL-safe Base64 of an HMAC-SHA1 of the encoded policy under the secret key, then
            // that encoded policy. Here the first part is a fixed word and the middle part is a
            // random UUID, so Qiniu itself would refuse this token.
            return m("key", "upload/" + s.id(), "token", "stand-in:" + java.util.UUID.randomUUID() + ":"
                    + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        });
        t.put("room/tag/top", r -> s.tags);
        t.put("room/tag/all", r -> s.tags);
        t.put("banner/rank/list", r -> s.banners);
        t.put("home/v2/hotindex", r -> {
            List<Map<String, Object>> rooms = openRooms(s);
            return m("banners", s.banners, "listRoom", page(rooms, r.i("pageNum", 1), r.i("pageSize", 20)),
                    "hotRooms", page(rooms, 1, 6), "recommendRooms", rooms.stream().filter(x -> num(x, "isRecom") == 1).collect(Collectors.toList()));
        });
        t.put("home/v2/tagindex", r -> {
            long tag = r.l("tagId", 0);
            return page(openRooms(s).stream().filter(x -> tag <= 0 || num(x, "tagId") == tag).collect(Collectors.toList()), // -1: the first tab, all
                    r.i("pageNum", 1), r.i("pageSize", 20));
        });
        t.put("home/v2/getRoomEntryData", r -> openRooms(s).stream().filter(x -> num(x, "type") == r.l("type", 3)).findFirst().orElse(null));
        t.put("room/short-cut/recommend", r -> openRooms(s).stream().findFirst().map(x -> String.valueOf(x.get("uid"))).orElse(""));
        t.put("advertise/advTopList", r -> m("advList", s.banners, "recommendRooms", page(openRooms(s), 1, 4),
                "chatroomMsgRecords", page(s.publicMessages, 1, 20)));
        t.put("activity/query", r -> s.activities.stream().filter(a -> num(a, "type") == r.l("type", 0)).collect(Collectors.toList()));
        t.put("search/room", r -> { // type 1 rooms, 2 users (a room owner's entry carries the room), no type both
            String k = r.need("key");
            int type = r.i("type", 0);
            Map<Long, Map<String, Object>> found = new LinkedHashMap<>();
            if (type != 2) s.rooms.values().stream().filter(x -> String.valueOf(x.get("title")).contains(k) || k.equals(String.valueOf(s.user(owner(x)).get("erbanNo")))
                    || String.valueOf(x.get("nick")).contains(k)).forEach(x -> found.put(owner(x), searchRoom(s, owner(x))));
            if (type != 1) searchUsers(s, k).forEach(u -> found.putIfAbsent(num(u, "uid"), s.rooms.containsKey(num(u, "uid")) ? searchRoom(s, num(u, "uid"))
                    : m("uid", u.get("uid"), "erbanNo", u.get("erbanNo"), "nick", u.get("nick"), "avatar", u.get("avatar"), "gender", u.get("gender"), "birth", u.get("birth"))));
            return new ArrayList<>(found.values());
        });
        t.put("feedback", r -> {
            s.feedbacks.add(m("uid", s.me(r), "feedbackDesc", r.need("feedbackDesc"), "contact", r.s("contact"), "createTime", now()));
            return null;
        });
        Handler share = r -> {
            s.shares.add(m("uid", s.me(r), "path", r.path, "targetUid", r.s("targetUid"), "shareType", r.i("shareType", 0),
                    "sharePageId", r.s("sharePageId"), "shareUrl", r.s("shareUrl"), "worksId", r.s("worksId"),
                    "platform", r.s("platform") == null ? null : r.i("platform", 0), "createTime", now()));
            return null;
        };
        t.put("usershare/save", share);
        t.put("works/share", share);
        t.put("basicusers/record", r -> null);

        // ------------------------------------------------------------ rooms
        t.put("room/open", r -> {
            long me = s.me(r);
            Long cur = s.inRoom.get(me);
            if (cur != null && cur != me) throw new Fail(IN_OTHER_ROOM, "in another room");
            Map<String, Object> room = s.openRoom(me, r.i("type", 3), r.s("title", String.valueOf(s.user(me).get("nick"))));
            for (String k : new String[]{"roomDesc", "backPic", "roomPwd"}) if (r.s(k) != null) room.put(k, r.s(k));
            // the chat room the app enters, with its seats (-1 the owner's) in the extension
            NimServer.get().createChatRoom(roomId(room), String.valueOf(me), String.valueOf(room.get("title")));
            NimServer.get().updateRoomInfo(roomId(room), m("micQueue", micQueue(s, me)), null);
            return s.enter(me, me);
        });
        t.put("room/close", r -> { // closes the caller's own room and takes the caller out of the room it is in
            long me = s.me(r);
            if (s.rooms.containsKey(me)) {
                s.room(me).put("valid", false);
                for (Long u : new ArrayList<>(set(s.members, me))) s.leave(u, me);
            }
            if (s.inRoom.containsKey(me)) s.leave(me, s.inRoom.get(me));
            return null;
        });
        t.put("room/get", r -> s.rooms.containsKey(r.l("uid")) ? s.roomOut(r.l("uid")) : null);
        t.put("userroom/get", r -> s.inRoom.containsKey(r.l("uid")) ? s.roomOut(s.inRoom.get(r.l("uid"))) : null);
        t.put("userroom/in", r -> s.enter(s.me(r), r.l("roomUid")));
        t.put("userroom/out", r -> {
            s.leave(s.me(r), r.l("roomUid"));
            return null;
        });
        t.put("room/inroom/record", r -> s.roomHistory.getOrDefault(s.me(r), List.of()).stream()
                .filter(s.rooms::containsKey).map(u -> searchRoom(s, u)).collect(Collectors.toList()));
        t.put("room/inroom/delete", r -> {
            s.roomHistory.remove(s.me(r));
            return null;
        });
        Handler roomUpdate = r -> {
            long me = s.me(r), owner = r.l("roomUid", me);
            s.requireAdmin(owner, me);
            Map<String, Object> room = s.room(owner);
            for (String k : new String[]{"title", "roomDesc", "introduction", "roomPwd", "roomTag"}) if (r.s(k) != null) room.put(k, r.s(k));
            for (String k : new String[]{"tagId", "audioQuality", "playType"}) if (r.s(k) != null) room.put(k, r.i(k, 0));
            for (String k : new String[]{"hasAnimationEffect", "isLeaveMode"}) if (r.s(k) != null) room.put(k, r.b(k));
            return pushRoom(s, owner);
        };
        t.put("room/update", roomUpdate);
        t.put("room/updateByAdmin", roomUpdate);
        t.put("room/setCloseScreen", r -> {
            Map<String, Object> room = s.roomById(r.l("roomId"));
            s.requireAdmin(owner(room), s.me(r));
            room.put("isCloseScreen", r.b("isCloseScreen"));
            return pushRoom(s, owner(room));
        });
        t.put("room/admin", r -> { // add=true makes uid a manager of the room (the caller must own it)
            Map<String, Object> room = s.roomById(r.l("roomId"));
            long me = s.me(r);
            if (me != owner(room)) throw new Fail(NO_PERMISSION, "no permission");
            if (r.b("add")) set(s.managers, owner(room)).add(r.l("uid"));
            else set(s.managers, owner(room)).remove(r.l("uid"));
            NimServer.get().markManager(roomId(room), String.valueOf(me), String.valueOf(r.l("uid")), r.b("add"));
            return null;
        });
        // microphones and the waiting queue
        t.put("room/mic/upmic", r -> {
            long owner = owner(s.roomById(r.l("roomId"))), uid = r.l("micUid");
            int pos = r.i("position", 0);
            Map<String, Object> mic = s.mic(owner, pos);
            if (Integer.valueOf(1).equals(mic.get("posState")) && !s.isAdmin(owner, uid)) throw new Fail(NO_PERMISSION, "mic locked");
            if (mic.get("micUid") != null && !mic.get("micUid").equals(uid)) throw new Fail(BAD_PARAM, "mic taken");
            seat(s, owner, pos, uid);
            unqueue(s, owner, uid);
            return null;
        });
        t.put("room/mic/downmic", r -> { // the seat's user leaves it, or the owner or a manager takes the user off
            long owner = owner(s.roomById(r.l("roomId")));
            if (s.me(r) != r.l("micUid")) s.requireAdmin(owner, s.me(r));
            Map<String, Object> mic = s.mic(owner, r.i("position", 0));
            if (Long.valueOf(r.l("micUid")).equals(mic.get("micUid"))) {
                mic.put("micUid", null);
                NimServer.get().pollQueue(roomId(s.room(owner)), String.valueOf(r.l("micUid")), String.valueOf(r.i("position", 0)));
            }
            return null;
        });
        t.put("room/mic/lockpos", r -> lock(s, r, "posState"));
        t.put("room/mic/lockmic", r -> lock(s, r, "micState"));
        t.put("room/mic/countdown/start", r -> {
            s.requireAdmin(r.l("roomUid"), s.me(r));
            s.mic(r.l("roomUid"), r.i("position", 0)).put("countdownEnd", now() + r.l("seconds", 0) * 1000);
            return micChanged(s, r.l("roomUid"), r.i("position", 0));
        });
        t.put("room/mic/countdown/stop", r -> {
            s.requireAdmin(r.l("roomUid"), s.me(r));
            s.mic(r.l("roomUid"), r.i("position", 0)).remove("countdownEnd");
            return micChanged(s, r.l("roomUid"), r.i("position", 0));
        });
        t.put("room/mic-waiting/queue/open", r -> queueState(s, r, true));
        t.put("room/mic-waiting/queue/close", r -> queueState(s, r, false));
        t.put("room/mic-waiting/queue/add", r -> {
            Map<String, Object> room = s.roomById(r.l("roomId"));
            if (!Boolean.TRUE.equals(room.get("openQueueWaitingMode"))) throw new Fail(BAD_PARAM, "queue closed");
            List<Long> q = s.queues.computeIfAbsent(owner(room), x -> new ArrayList<>());
            if (!q.contains(r.l("uid"))) {
                q.add(r.l("uid"));
                push(s, owner(room), 30, 301, s.vo(r.l("uid"))); // the room's queue list (QueueMicAttachment) grows
            }
            return null;
        });
        t.put("room/mic-waiting/queue/remove", r -> {
            unqueue(s, owner(s.roomById(r.l("roomId"))), r.l("uid"));
            return null;
        });
        t.put("room/mic-waiting/queue/up", r -> {
            long owner = owner(s.roomById(r.l("roomId"))), uid = r.l("uid");
            s.requireAdmin(owner, s.me(r));
            unqueue(s, owner, uid); // picked from the queue, or invited from the online list
            seat(s, owner, r.i("position", 0), uid);
            return null;
        });
        t.put("room/mic-waiting/queue/user", r -> s.vos(s.queues.getOrDefault(owner(s.roomById(r.l("roomId"))), List.of())));
        t.put("room/mute/add", r -> mute(s, r, true));
        t.put("room/mute/del", r -> mute(s, r, false));
        t.put("blind-date/state", r -> { // the next step: "1" talk, "2" choose, "3" reveal, then a new round at "1"
            Map<String, Object> room = s.room(r.l("roomUserId"));
            s.requireAdmin(owner(room), s.me(r));
            String next = "1".equals(room.get("blindDateState")) ? "2" : "2".equals(room.get("blindDateState")) ? "3" : "1";
            room.put("blindDateState", next);
            if ("1".equals(next)) room.remove("blindDateChosen");
            pushRoom(s, owner(room));
            if ("3".equals(next)) push(s, owner(room), 50, 502, m("datingNotifyInfos", reveal(s, room, r.h.get("host"))));
            return next;
        });
        t.put("blind-date/connection", r -> {
            Map<String, Object> room = s.room(r.l("roomUserId"));
            if (!"2".equals(room.get("blindDateState"))) throw new Fail(BAD_PARAM, "not choosing now");
            ((Map<Long, Long>) room.computeIfAbsent("blindDateChosen", x -> new HashMap<Long, Long>())).put(r.l("electorUserId"), r.l("chosenUserId"));
            return null;
        });
        // a PK (ClanPkInfo.status): 1 ready, the host may start it; 2 running until endTime; 3 over, the host may finish it
        t.put("clanPk/createPk", r -> pk(s, r, 0, 1));
        t.put("clanPk/start", r -> pk(s, r, 1, 2));
        t.put("clanPk/forceEnd", r -> pk(s, r, 2, 3));
        t.put("clanPk/finishPK", r -> pk(s, r, 3, 1));
        t.put("clanPk/getPkDetail", r -> pkDetail(s, r.l("roomUid")));
        // room rankings
        t.put("room/rankings", r -> ranking(s, s.contributions.getOrDefault(r.l("roomUid"), Map.of()), r));
        t.put("room/recive/rankings", r -> ranking(s, s.charms.getOrDefault(r.l("roomUid"), Map.of()), r));
        t.put("room/rankings/summary", r -> ranking(s, s.contributions.getOrDefault(r.l("roomUid"), Map.of()), r));
        t.put("allrank/room/halfHour", r -> { // rooms by gift value received
            Map<Long, Long> sums = new HashMap<>();
            s.charms.forEach((room, m) -> sums.put(room, m.values().stream().mapToLong(x -> x).sum()));
            List<Map<String, Object>> l = rankList(s, sums);
            l.forEach(x -> x.put("roomTitle", s.room(num(x, "uid")).get("title")));
            return m("rankVoList", l, "me", l.stream().filter(x -> num(x, "uid") == r.l("currentRoomUid", 0)).findFirst().orElse(null));
        });
        t.put("weekStar/getRankListInRoom", r -> { // per gift received: its receivers by value, and the asking uid's place
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : s.gifts) {
                Map<Long, Long> sums = new HashMap<>();
                for (Map<String, Object> b : s.bills)
                    if (num(b, "type") == 1 && num(b, "giftId") == num(g, "giftId")) sums.merge(num(b, "targetUid"), num(b, "goldNum"), Long::sum);
                List<Map<String, Object>> l = rankList(s, sums);
                if (!l.isEmpty()) out.add(m("gift", g, "weekStarRankList", l, "me", l.stream().filter(x -> num(x, "uid") == r.l("uid", 0)).findFirst().orElse(null)));
            }
            return out;
        });
        t.put("allrank/geth", r -> { // whole-site ranking: type 1 wealth (gold given as gifts), 2 charm (gifts received)
            Map<Long, Long> sum = new HashMap<>();
            boolean wealth = r.i("type", 1) == 1;
            for (Map<String, Object> b : s.bills)
                if (num(b, "type") == 1) sum.merge(wealth ? num(b, "uid") : num(b, "targetUid"), num(b, "goldNum"), Long::sum);
            return rankList(s, sum);
        });

        // ------------------------------------------------------------ gifts, magic, wallet, bills, pay
        t.put("gift/v2/listV2", r -> m("gift", s.gifts, "luckyBagGift", s.gifts.stream().filter(g -> num(g, "giftType") == 3).collect(Collectors.toList()),
                "clanGift", s.gifts.stream().filter(g -> num(g, "giftType") == 10).collect(Collectors.toList()))); // the lucky and the clan tab's types
        t.put("backpack/listUserBackpackV2", r -> s.backpack(s.uidOf(r)));
        t.put("gift/v2/sendNormal", r -> gifted(s, r.l("roomUid", 0), s.sendGift(s.me(r), r.i("giftId", 0), ids(r.s("targetUids")), r.i("giftNum", 1), r.l("roomUid", 0), r.b("bag"))));
        t.put("gift/v2/sendLucky", r -> {
            long me = s.me(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Long u : ids(r.s("targetUids")))
                out.add(s.sendGift(me, r.i("giftId", 0), List.of(u), r.i("giftNum", 1), r.l("roomUid", 0), r.b("bag")));
            return gifted(s, r.l("roomUid", 0), out);
        });
        t.put("gift/v2/sendHitCall", r -> {
            long owner = r.l("roomUid");
            return gifted(s, owner, s.sendGift(s.me(r), r.i("giftId", 0), List.of(owner), r.i("giftNum", 1), owner, false));
        });
        t.put("hit-call/giftPanel", r -> { // the room's place among rooms by gift value received
            long room = r.l("roomUid");
            List<Map.Entry<Long, Long>> all = s.charms.entrySet().stream().map(e -> Map.entry(e.getKey(), e.getValue().values().stream()
                    .mapToLong(x -> x).sum())).sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).collect(Collectors.toList());
            int i = 0;
            while (i < all.size() && all.get(i).getKey() != room) i++;
            long hot = i < all.size() ? all.get(i).getValue() : 0;
            return m("roomUid", room, "type", r.i("type", 0), "giftList", s.gifts, "hotVal", hot, "rank", i < all.size() ? i + 1 : 0,
                    "diffPre", i > 0 && i < all.size() ? all.get(i - 1).getValue() - hot : 0,
                    "diffNext", i + 1 < all.size() ? hot - all.get(i + 1).getValue() : 0,
                    "prizeKeyNum", s.boxKeys.getOrDefault("box:" + s.uidOf(r) + ":1", 0));
        });
        t.put("giftmagic/list", r -> s.magics);
        t.put("magicwall/get", r -> s.magics);
        t.put("giftmagic/v2/send/single", r -> magic(s, r, ids(r.s("targetUid"))).get(0));
        t.put("giftmagic/v2/send/wholemicro", r -> {
            List<Long> to = ids(r.s("targetUids"));
            Map<String, Object> one = magic(s, r, to).get(0);
            one.remove("targetUid");
            one.remove("targetNick");
            one.put("targetUids", to);
            one.put("number", to.size());
            return one;
        });
        t.put("purse/query", r -> s.wallet(s.me(r)));
        t.put("chargeprod/list", r -> s.chargeProds);
        t.put("chargeprod/listHelpChargeUser", r -> s.chargeAgents.stream().map(s::userOut).collect(Collectors.toList()));
        t.put("first/charge/list", r -> m("chargeProdTitle", s.chargeProds.get(0).get("prodName"), "chargeProdDesc",
                s.chargeProds.get(0).get("prodDesc"), "firstChargeRewardList", s.firstChargeRewards));
        t.put("charge/v2/wxpay/type", r -> m("type", s.webPayType));
        t.put("charge/apply", r -> { // the order is created; with no payment service here it stays unpaid
            Map<String, Object> prod = find(s.chargeProds, p -> num(p, "chargeProdId") == r.l("chargeProdId"), "product not found");
            return m("chargeRecordId", s.id(), "chargeProdId", prod.get("chargeProdId"), "money", prod.get("money"), "paid", false);
        });
        t.put("googlePlayBilling/placeOrder", r -> {
            find(s.chargeProds, p -> num(p, "chargeProdId") == r.l("chargeProdId"), "product not found");
            long id = s.id();
            s.bills.add(0, m("id", id, "uid", s.me(r), "type", 0, "chargeProdId", r.l("chargeProdId"), "status", "unpaid"));
            return m("recordId", id, "chargeRecordId", id);
        });
        t.put("googlePlayBilling/verifyOrder", r -> { // no store to verify the purchase token with: it stays unpaid
            throw new Fail(BAD_PARAM, "purchase not verified");
        });
        t.put("change/gold", r -> { // diamonds to gold at exchangeGoldRate
            long me = s.me(r);
            double d = r.l("diamondNum");
            checkPayPwd(s, me, r.s("paymentPwd"));
            if (d <= 0) throw new Fail(BAD_PARAM, "bad amount");
            s.addDiamond(me, -d);
            long g = (long) (d * ((Number) s.init.get("exchangeGoldRate")).doubleValue());
            s.addGold(me, g);
            s.bill(me, 8, g, d, "diamond", String.valueOf((long) d), "gold", String.valueOf(g)); // the exchange bill's row (DiamondToGoldBillItem)
            return s.wallet(me);
        });
        t.put("user/gold/give", r -> {
            long me = s.me(r), to = r.l("toUid"), n = r.l("goldNum");
            checkPayPwd(s, me, r.s("password"));
            if (n <= 0) throw new Fail(BAD_PARAM, "bad amount");
            s.user(to);
            s.addGold(me, -n);
            s.addGold(to, n);
            s.bill(me, 9, n, 0, "targetUid", to, "user", s.vo(to), "goldNum", "-" + n, "realGoldNum", "-" + n);
            s.bill(to, 9, n, 0, "targetUid", me, "user", s.vo(me), "realGoldNum", String.valueOf(n));
            return null;
        });
        t.put("redeemcode/use", r -> { // a code gives its gold once; the wallet comes back with the amount redeemed
            long me = s.me(r);
            Long gold = s.redeemCodes.remove(r.s("code", ""));
            if (gold == null) throw new Fail(BAD_PARAM, "redeem code invalid");
            s.addGold(me, gold);
            s.bill(me, 4, gold, 0, "redeemCode", r.s("code"));
            Map<String, Object> w = new LinkedHashMap<>(s.wallet(me));
            w.put("amount", gold);
            return w;
        });
        t.put("billrecord/get", r -> {
            long me = s.me(r);
            int type = r.i("type", 1);
            return page(s.bills.stream().filter(b -> num(b, "uid") == me && num(b, "type") == type).collect(Collectors.toList()),
                    r.i("pageNo", 1), r.i("pageSize", 20));
        });
        t.put("packetrecord/get", r -> bills(s, r, 7));
        t.put("packetrecord/deposit", r -> bills(s, r, 6));
        t.put("bill/diamond-to-gold/history", r -> bills(s, r, 8));
        t.put("user/gold/give/history", r -> bills(s, r, 9));
        t.put("red-envelope/bill/out", r -> bills(s, r, 6));
        t.put("red-envelope/bill/income/diamond", r -> bills(s, r, 7, b -> b.get("giftWithNums") == null)); // a gift packet's share is in the gift bill
        t.put("red-envelope/bill/income/gift", r -> bills(s, r, 7, b -> b.get("giftWithNums") != null));
        t.put("room/income", r -> {
            long me = s.me(r);
            return page(s.bills.stream().filter(b -> num(b, "type") == 2 && num(b, "roomUid") == me).map(b -> m("id", b.get("id"),
                    "diamondNum", b.get("diamondNum"), "senderUser", s.vo(num(b, "targetUid")), "receiveUser", s.vo(num(b, "uid")),
                    "giftVo", s.gift((int) num(b, "giftId")), "createTime", b.get("createTime"))).collect(Collectors.toList()), r.i("pageNo", 1), r.i("pageSize", 20));
        });

        // ------------------------------------------------------------ red packets
        t.put("red-envelope", r -> {
            long me = s.me(r), room = r.l("roomUId"), gold = r.l("goldNum");
            int n = r.i("num", 1);
            checkPayPwd(s, me, r.s("password"));
            if (gold <= 0 || n <= 0 || gold < n) throw new Fail(BAD_PARAM, "bad red packet");
            s.room(room);
            s.addGold(me, -gold);
            String id = String.valueOf(s.id());
            s.redPackets.add(m("id", id, "userId", me, "roomUId", room, "type", r.i("type", 1), "message", r.s("message", ""),
                    "redEnvelopeAmount", (double) gold, "left", gold, "totalNum", String.valueOf(n), "pickNum", "0",
                    "takers", new ArrayList<Long>(), "createTime", now(), "beginTime", now(), "endTime", now() + 86400000L,
                    "updateTime", now(), "userVO", s.vo(me)));
            s.bill(me, 6, gold, 0, "redEnvelopeId", id, "roomUid", room, "amount", -gold, "roomTitle", s.room(room).get("title"));
            int type = r.i("type", 1);
            Map<String, Object> notice = m("redEnvelopeId", id, "redEnvelopeType", type, "redEnvelopeMessage", r.s("message", ""),
                    "sendUserAvatar", s.user(me).get("avatar"), "sendUserNick", s.user(me).get("nick"), "sendUserId", me,
                    "roomUid", room, "roomTitle", s.room(room).get("title"));
            if (type == 1 || type == 3) // a room's packet (gold 1, custom 3): the room hears of it (RedPackageNotifyInfo)
                push(s, room, 46, type == 1 ? 461 : 462, notice);
            else // an all-server packet (gold 2, custom 4): everyone online hears of it, a broadcast whose body is the message
                NimServer.get().broadcast("10000", new Gson().toJson(m("body", new Gson().toJson(m("first", 46, "second", type == 2 ? 463 : 464, "data", notice)))));
            return id;
        });
        t.put("room/red-envelop", r -> s.redPackets.stream().filter(p -> num(p, "roomUId") == r.l("uid")
                && Integer.parseInt((String) p.get("pickNum")) < Integer.parseInt((String) p.get("totalNum"))).collect(Collectors.toList()));
        t.put("red-envelope/open", r -> {
            long me = s.me(r);
            Map<String, Object> p = find(s.redPackets, x -> x.get("id").equals(r.s("redEnvelopeId")), "red packet not found");
            List<Long> takers = (List<Long>) p.get("takers");
            int total = Integer.parseInt((String) p.get("totalNum")), picked = takers.size();
            if (takers.contains(me) || picked >= total) return m("redEnvelopeId", p.get("id"), "amount", 0, "state", takers.contains(me) ? 1 : 2);
            long left = num(p, "left"), cut = picked == total - 1 ? left : 1 + rnd.nextInt((int) Math.max(1, 2 * left / (total - picked) - 1));
            cut = Math.min(cut, left - (total - picked - 1));
            p.put("left", left - cut);
            takers.add(me);
            p.put("pickNum", String.valueOf(takers.size()));
            s.addDiamond(me, cut * ((Number) s.init.get("exchangeDiamondsRate")).doubleValue()); // a share is got in diamonds (the gold at the exchange rate)
            s.bill(me, 7, cut, 0, "redEnvelopeId", p.get("id"), "user", p.get("userVO"), "sendUser", p.get("userVO"), "amount", String.valueOf(cut));
            // the packet's room hears who opened it and what he got (RedEnvelopeRoomMsg)
            push(s, num(p, "roomUId"), 46, 465, m("redEnvelopeType", p.get("type"), "openRedEnvelopeId", me, "openRedEnvelopeUserNick",
                    s.user(me).get("nick"), "redEnvelopeMasterId", p.get("userId"), "redEnvelopeMasterNick", s.user(num(p, "userId")).get("nick"), "amount", cut));
            return m("redEnvelopeId", p.get("id"), "amount", cut, "goldNum", cut, "state", 0, "userVO", p.get("userVO"));
        });

        // ------------------------------------------------------------ boxes and eggs
        for (String kind : new String[]{"box", "egg"}) {
            t.put(kind + "/userkey", r -> keyInfo(s, kind, s.uidOf(r), r.i("boxType", 1)));
            t.put(kind + "/prizesV2", r -> s.prizes);
            t.put(kind + "/open/status", r -> { // open between the kind's daily hours
                Map<String, Object> b = (Map<String, Object>) s.boxes.get(kind);
                int now = java.time.LocalTime.now().toSecondOfDay() / 60;
                return m("startTime", b.get("startTime"), "endTime", b.get("endTime"), "opening", minutes(b.get("startTime")) <= now && now < minutes(b.get("endTime")));
            });
            t.put(kind + "/getGlobalCritStatus", r -> m("normalBoxStatus", crit(s, kind, 1), "diamondBoxStatus", crit(s, kind, 3)));
            t.put(kind + "/crit/checkGlobalCritOpening", r -> crit(s, kind, 1).get("critRoundId").equals(r.l("roundId")) && (boolean) crit(s, kind, 1).get("isEnabled")
                    || crit(s, kind, 3).get("critRoundId").equals(r.l("roundId")) && (boolean) crit(s, kind, 3).get("isEnabled"));
            t.put(kind + "/drawrecord", r -> {
                long me = s.uidOf(r);
                List<Map<String, Object>> l = s.drawRecords.stream().filter(d -> num(d, "uid") == me && kind.equals(d.get("kind"))).collect(Collectors.toList());
                if ("worth".equals(r.s("sortType")) || "2".equals(r.s("sortType"))) l.sort(Comparator.comparingLong(d -> -num(d, "platformValue")));
                return page(l, r.i("page", 1), r.i("pageSize", 20));
            });
            t.put(kind + "/drawV3", r -> {
                long me = s.me(r);
                int n = r.i("keyNum", 1), type = r.i("boxType", 1);
                Map<String, Object> box = (Map<String, Object>) s.boxes.get(kind);
                int need = n * (type == 3 ? (int) num(box, "diamondsUseKeyNum") : 1); // a diamond open takes several keys
                String k = kind + ":" + me + ":" + type;
                int have = s.boxKeys.getOrDefault(k, 0);
                if (have < need) { // with no keys left (and autoBuyKey) they are bought with gold; a part of them can't be
                    if (have > 0 || !r.b("autoBuyKey")) throw new Fail(KEY_NOT_ENOUGH, "keys not enough");
                    s.addGold(me, -num(box, "keyPrice") * need);
                    have = need;
                }
                s.boxKeys.put(k, have - need);
                List<Map<String, Object>> won = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    Map<String, Object> p = new LinkedHashMap<>(s.prizes.get(rnd.nextInt(s.prizes.size())));
                    won.add(p);
                    Map<String, Object> rec = new LinkedHashMap<>(p);
                    rec.putAll(m("uid", me, "kind", kind, "createTime", now(), "roomUid", r.l("roomUid", 0), "boxType", type));
                    s.drawRecords.add(0, rec);
                }
                s.bill(me, 11, 0, 0, "kind", kind, "prizes", won.size());
                long room = r.l("roomUid", 0);
                if ("box".equals(kind) && s.rooms.containsKey(room)) // the rare prizes (level 2) won in a room: its box banner tells of them (26/264, RoomBoxPrizeAttachment)
                    won.stream().filter(p -> num(p, "prizeLevel") > 1).collect(Collectors.groupingBy(p -> (String) p.get("prizeName"), LinkedHashMap::new, Collectors.counting()))
                            .forEach((name, count) -> push(s, room, 26, 264, m("uid", me, "nick", s.user(me).get("nick"), "prizeName", name,
                                    "prizeNum", count, "roomUid", room, "boxType", type)));
                return m("goldNum", s.gold(me), "prizeItemList", won, "remainKeyNum", have - need);
            });
        }

        // ------------------------------------------------------------ decorations (cars, headwear)
        t.put("car/goods", r -> s.forSale(true, s.uidOf(r), page(s.cars, r.i("page", 1), r.i("pageSize", 20))));
        t.put("car/car/goods/{}", r -> s.forSale(true, s.uidOf(r), List.of(find(s.cars, c -> String.valueOf(c.get("carId")).equals(r.s("{}")), "car not found"))).get(0));
        t.put("car/carport/list", r -> new ArrayList<>(s.ownedCars.getOrDefault(s.uidOf(r), Map.of()).values()));
        t.put("car/carport/use", r -> {
            s.useDecoration(true, s.me(r), r.i("carId", 0));
            return null;
        });
        t.put("car/pay/byGold", r -> {
            long me = s.me(r);
            return s.buyDecoration(true, me, me, r.i("carId", 0));
        });
        t.put("car/pay/giveByGold", r -> {
            s.buyDecoration(true, s.me(r), r.l("targetUid"), r.i("carId", 0));
            return null;
        });
        t.put("headwear/list", r -> s.forSale(false, s.uidOf(r), page(s.headwears, r.i("page", 1), r.i("pageSize", 20))));
        t.put("headwear/user/list", r -> new ArrayList<>(s.ownedHeadwears.getOrDefault(s.uidOf(r), Map.of()).values()));
        t.put("headwear/use", r -> {
            s.useDecoration(false, s.me(r), r.i("headwearId", 0));
            return null;
        });
        t.put("headwear/buy", r -> {
            long me = s.me(r);
            return s.buyDecoration(false, me, me, r.i("headwearId", 0));
        });
        t.put("headwear/give", r -> {
            s.buyDecoration(false, s.me(r), r.l("targetUid"), r.i("headwearId", 0));
            return null;
        });

        // ------------------------------------------------------------ recommend cards
        t.put("recommend/stock/get", r -> String.valueOf(Math.max(0, s.recommendPlaces - s.recommendCards.stream() // places per time slot
                .filter(c -> String.valueOf(r.l("time", 0)).equals(String.valueOf(c.get("useStartTime")))).count())));
        t.put("recommend/backpack", r -> {
            long me = s.me(r);
            int st = r.i("status", 0);
            return page(s.recommendCards.stream().filter(c -> num(c, "uid") == me && (st == 0 ? num(c, "status") != 3 : num(c, "status") == st))
                    .collect(Collectors.toList()), r.i("page", 1), r.i("pageSize", 20));
        });
        t.put("recommend/apply", r -> {
            long me = s.me(r);
            Map<String, Object> c = s.recommendCards.stream().filter(x -> num(x, "uid") == me && num(x, "status") == 1
                    && num(x, "validStartTime") == r.l("validStartTime", num(x, "validStartTime"))
                    && num(x, "validEndTime") == r.l("validEndTime", num(x, "validEndTime"))).findFirst()
                    .orElseThrow(() -> new Fail(BAD_PARAM, "no recommend card"));
            if (num(c, "validEndTime") < now()) throw new Fail(BAD_PARAM, "recommend card expired");
            c.put("count", num(c, "count") - 1);
            if (num(c, "count") == 0) c.put("status", 2);
            s.recommendCards.add(m("uid", me, "status", 3, "useStartTime", r.l("useStartTime", 0)));
            if (s.rooms.containsKey(me)) s.rooms.get(me).put("isRecom", 1);
            return null;
        });

        // ------------------------------------------------------------ halls and clans
        t.put("clan/getUserHallAndClan", r -> { // the hall of the uid asked for (a profile shows another user's)
            long u = r.l("uid", 0) != 0 ? r.l("uid") : s.uidOf(r);
            Map<String, Object> h = hallOf(s, u);
            return m("hall", h == null ? null : hallOut(s, h, u), "clan", h == null ? null
                    : s.clans.stream().filter(c -> num(c, "id") == num(h, "clanId")).findFirst().orElse(null));
        });
        t.put("clan/income/listRank", r -> s.clans);
        t.put("clan/listHall", r -> s.halls.stream().filter(h -> num(h, "clanId") == r.l("clanId")).map(h -> hallOut(s, h, 0)).collect(Collectors.toList()));
        t.put("clan/listMember", r -> {
            long clan = s.clans.stream().filter(c -> num(c, "elderUid") == r.l("uid")).map(c -> num(c, "id")).findFirst().orElse(-1L);
            List<Long> all = new ArrayList<>();
            s.halls.stream().filter(h -> num(h, "clanId") == clan).forEach(h -> all.addAll((List<Long>) h.get("members")));
            return memberList(s, null, all, r);
        });
        t.put("hall/getHallInfo", r -> hallOut(s, hall(s, r.l("hallId")), s.uidOf(r)));
        t.put("hall/getOwnerHallInfo", r -> {
            Map<String, Object> h = hallOf(s, r.l("targetUid"));
            return h == null ? null : hallOut(s, h, r.l("targetUid"));
        });
        t.put("hall/getHallManager", r -> memberList(s, hall(s, r.l("hallId")), (List<Long>) hall(s, r.l("hallId")).get("managers"), r));
        t.put("hall/listMembers", r -> memberList(s, hall(s, r.l("hallId")), (List<Long>) hall(s, r.l("hallId")).get("members"), r));
        t.put("hall/apply", r -> {
            long me = s.me(r);
            if (hallOf(s, me) != null) throw new Fail(90121, "already in a hall");
            Map<String, Object> h = hall(s, r.l("hallId"));
            List<Long> ap = (List<Long>) h.get("applies");
            if (ap.contains(me)) throw new Fail(90122, "already applied");
            ap.add(me);
            // the owner and the managers get the application, to agree or refuse through its url (32/321)
            String deal = "http://" + r.h.get("host") + "/hall/apply/deal?hallId=" + h.get("hallId") + "&applyUid=" + me;
            for (Long u : hallAdmins(h))
                hallMessage(s, u, 321, deal, 22, h.get("hallId"), "Hall application", s.user(me).get("nick") + " asks to join " + h.get("hallName"));
            return null;
        });
        t.put("hall/apply/deal", r -> { // the owner or a manager answers an application (type 1 agree, 0 refuse); the applicant is told (32/324)
            Map<String, Object> h = hall(s, r.l("hallId"));
            long applicant = r.l("applyUid");
            if (!hallAdmin(h, s.me(r))) throw new Fail(NO_PERMISSION, "no permission");
            if (!((List<Long>) h.get("applies")).remove(Long.valueOf(applicant))) return m("code", 90122, "msg", "already handled"); // ApplyResult
            if (hallOf(s, applicant) != null) return m("code", 90121, "msg", "out of date");
            boolean agreed = r.i("type", 0) == 1;
            if (agreed) ((List<Long>) h.get("members")).add(applicant);
            hallMessage(s, applicant, 324, null, agreed ? 22 : 0, h.get("hallId"), "Hall application",
                    "Your application to join " + h.get("hallName") + (agreed ? " was accepted" : " was refused"));
            return m("code", OK, "msg", "success");
        });
        t.put("hall/invite", r -> { // the owner or a manager takes a user (who applied or was invited) into the hall
            Map<String, Object> h = hallOf(s, s.me(r));
            long target = r.l("targetUid");
            if (h == null || !hallAdmin(h, s.me(r))) throw new Fail(NO_PERMISSION, "no permission");
            if (hallOf(s, target) != null) throw new Fail(90121, "already in a hall");
            ((List<Long>) h.get("applies")).remove(Long.valueOf(target));
            ((List<Long>) h.get("members")).add(target);
            hallMessage(s, target, 324, null, 22, h.get("hallId"), "Hall", s.user(s.me(r)).get("nick") + " took you into " + h.get("hallName"));
            return null;
        });
        t.put("hall/quit", r -> {
            long me = s.me(r);
            Map<String, Object> h = hallOf(s, me);
            if (h == null) throw new Fail(BAD_PARAM, "not in a hall");
            if (num(h, "ownerUid") == me) throw new Fail(NO_PERMISSION, "owner cannot quit");
            ((List<Long>) h.get("members")).remove(Long.valueOf(me));
            ((List<Long>) h.get("managers")).remove(Long.valueOf(me));
            for (Long u : hallAdmins(h)) hallMessage(s, u, 324, null, 22, h.get("hallId"), "Hall", s.user(me).get("nick") + " left " + h.get("hallName"));
            return null;
        });
        t.put("hall/remove", r -> {
            Map<String, Object> h = hallOf(s, s.me(r));
            long target = r.l("targetUid");
            if (h == null || !hallAdmin(h, s.me(r)) || num(h, "ownerUid") == target) throw new Fail(NO_PERMISSION, "no permission");
            ((List<Long>) h.get("members")).remove(Long.valueOf(target));
            ((List<Long>) h.get("managers")).remove(Long.valueOf(target));
            hallMessage(s, target, 324, null, 0, "", "Hall", "You were taken out of " + h.get("hallName"));
            return memberList(s, h, (List<Long>) h.get("members"), r);
        });
        t.put("hall/setManager", r -> manager(s, r, true));
        t.put("hall/removeManager", r -> manager(s, r, false));
        t.put("hall/updateHallName", r -> {
            Map<String, Object> h = hallOf(s, s.me(r));
            if (h == null || num(h, "ownerUid") != s.me(r)) throw new Fail(NO_PERMISSION, "no permission");
            h.put("hallName", r.need("hallName"));
            return null;
        });
        List<Map<String, Object>> authDefs = s.hallAuthCodes.stream().map(c -> m("code", c, "name", c, "description", "", "status", 0)).collect(Collectors.toList());
        java.util.function.BiFunction<Long, Boolean, List<Map<String, Object>>> authsOf = (u, ownerHoldsAll) -> { // status 1: held
            Map<String, Object> h = hallOf(s, u);
            String have = h == null ? "" : ownerHoldsAll && num(h, "ownerUid") == u ? authDefs.toString()
                    : ((Map<Long, String>) h.get("auths")).getOrDefault(u, "");
            return authDefs.stream().map(a -> { Map<String, Object> c = new LinkedHashMap<>(a);
                c.put("status", have.contains((String) a.get("code")) ? 1 : 0); return c; }).collect(Collectors.toList());
        };
        t.put("hallAuth/getHallAuths", r -> authsOf.apply(r.l("uid"), true)); // the caller's own: the owner holds all
        t.put("hallAuth/getHallManagerAuths", r -> authsOf.apply(r.l("managerUid"), false));
        t.put("hallAuth/setHallManagerAuths", r -> {
            Map<String, Object> h = hallOf(s, s.me(r));
            if (h == null || num(h, "ownerUid") != s.me(r)) throw new Fail(NO_PERMISSION, "no permission");
            ((Map<Long, String>) h.get("auths")).put(r.l("managerUid"), r.s("authStr", ""));
            return null;
        });
        t.put("hallAuth/getHallMenusByUid", r -> {
            long me = s.uidOf(r);
            Map<String, Object> h = hallOf(s, me);
            if (h == null) return new ArrayList<>();
            if (num(h, "ownerUid") == me) return authDefs;
            String have = ((Map<Long, String>) h.get("auths")).getOrDefault(me, "");
            return authDefs.stream().filter(a -> have.contains((String) a.get("code"))).collect(Collectors.toList());
        });
        t.put("public/chatroom/getMsg", r -> page(s.publicMessages, r.i("page", 1), r.i("pageSize", 20)));

        // ------------------------------------------------------------ community (dynamics)
        t.put("dynamic/publish", r -> {
            long me = s.me(r);
            Map<String, Object> d = m("id", s.id(), "userId", me, "text", r.s("content", ""), "pictureUrls", csvStrings(r.s("images")),
                    "voiceUrl", r.s("voiceUrl"), "voiceSecond", r.i("voiceSecond", 0), "topicIds", r.s("topicIds", ""),
                    "createTime", now(), "likers", new ArrayList<Long>(), "viewers", new ArrayList<Long>());
            s.dynamics.add(0, d);
            return dyn(s, d, me);
        });
        t.put("dynamic/list", r -> { // viewType 1 one user's, 2 followed users, 3 recommended and 4 latest (all, newest first); topicId filters
            long me = s.uidOf(r), user = r.l("userId", 0), topic = r.l("topicId", 0);
            int vt = r.i("viewType", 3);
            return page(s.dynamics.stream().filter(d -> (vt != 2 || s.follows.contains(me + ">" + num(d, "userId")))
                    && (vt != 1 || num(d, "userId") == (user == 0 ? me : user))
                    && (topic == 0 || ("," + d.get("topicIds") + ",").contains("," + topic + ",")))
                    .map(d -> dyn(s, d, me)).collect(Collectors.toList()), r.i("page", 1), r.i("pageSize", 20));
        });
        t.put("dynamic/detail", r -> dyn(s, dynamic(s, r.l("id")), s.uidOf(r)));
        t.put("dynamic/view", r -> { // a dynamic seen, or a notification (the comment's id) read
            long me = s.me(r);
            Map<String, Object> c = s.comments.stream().filter(x -> num(x, "id") == r.l("id")).findFirst().orElse(null);
            if (c != null) {
                c.put("viewed", true);
                return null;
            }
            List<Long> v = (List<Long>) dynamic(s, r.l("id")).get("viewers");
            if (!v.contains(me)) v.add(me);
            return null;
        });
        t.put("dynamic/like", r -> toggle(s.me(r), (List<Long>) dynamic(s, r.l("id")).get("likers")));
        t.put("dynamic/delete", r -> {
            Map<String, Object> d = dynamic(s, r.l("id"));
            if (num(d, "userId") != s.me(r)) throw new Fail(NO_PERMISSION, "no permission");
            s.dynamics.remove(d);
            s.comments.removeIf(c -> num(c, "dynamicId") == num(d, "id"));
            return null;
        });
        t.put("dynamic/comment", r -> {
            long me = s.me(r);
            Map<String, Object> d = dynamic(s, r.l("id"));
            Map<String, Object> ref = r.l("replyId", 0) == 0 ? null : find(s.comments, c -> num(c, "id") == r.l("replyId", 0), "comment not found");
            Map<String, Object> c = m("id", s.id(), "dynamicId", d.get("id"), "commentUserId", me, "textComment", r.need("content"),
                    "text", r.s("content"), "createTime", now(), "likers", new ArrayList<Long>(),
                    "referenceUserId", ref == null ? null : ref.get("commentUserId"),
                    "referenceUserNick", ref == null ? null : s.user(num(ref, "commentUserId")).get("nick"));
            s.comments.add(c);
            return comment(s, c, me);
        });
        t.put("dynamic/comment/list", r -> {
            long me = s.uidOf(r), only = r.l("userId", 0);
            return after(s.comments.stream().filter(c -> num(c, "dynamicId") == r.l("id") && (only == 0 || num(c, "commentUserId") == only))
                    .map(c -> comment(s, c, me)).collect(Collectors.toList()), r.l("lastId", 0), r.i("page", 1), r.i("pageSize", 20));
        });
        t.put("dynamic/comment/like", r -> toggle(s.me(r), (List<Long>) find(s.comments, c -> num(c, "id") == r.l("id"), "comment not found").get("likers")));
        t.put("dynamic/comment/delete", r -> {
            Map<String, Object> c = find(s.comments, x -> num(x, "id") == r.l("id"), "comment not found");
            if (num(c, "commentUserId") != s.me(r)) throw new Fail(NO_PERMISSION, "no permission");
            s.comments.remove(c);
            return null;
        });
        t.put("dynamic/topic", r -> s.topics.stream().filter(x -> r.i("type", 0) == 0 || num(x, "type") == r.i("type", 0)).collect(Collectors.toList()));
        t.put("dynamic/notification", r -> {
            long me = s.me(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : s.comments) {
                Map<String, Object> d = s.dynamics.stream().filter(x -> num(x, "id") == num(c, "dynamicId")).findFirst().orElse(null);
                if (d != null && num(d, "userId") == me && num(c, "commentUserId") != me)
                    out.add(0, m("id", c.get("id"), "notifyTypeCode", 2, "notifyUserVO", s.vo(num(c, "commentUserId")),
                            "textComment", c.get("textComment"), "text", c.get("textComment"), "view", Boolean.TRUE.equals(c.get("viewed")),
                            "createTime", c.get("createTime"), "dynamicInfo", dyn(s, d, me)));
            }
            return after(out, r.l("lastId", 0), r.i("page", 1), r.i("pageSize", 20));
        });

        // ------------------------------------------------------------ room backgrounds, gift values, broadcasts, withdraw, limits
        t.put("background/list", r -> page(s.backgrounds, r.i("page", 1), r.i("pageSize", 20)));
        t.put("background/user/list", r -> { // the given user's (a room's owner), else the caller's; "used" marks the one the room shows
            long u = r.l("uid", 0) != 0 ? r.l("uid") : s.uidOf(r);
            Object inUse = s.rooms.containsKey(u) && s.room(u).get("background") != null ? num((Map<String, Object>) s.room(u).get("background"), "id") : null;
            return s.ownedBackgrounds.getOrDefault(u, Map.of()).values().stream().map(b -> { Map<String, Object> o = new LinkedHashMap<>(b);
                o.put("used", Long.valueOf(num(b, "id")).equals(inUse)); o.put("enable", 1); return o; }).collect(Collectors.toList());
        });
        t.put("background/buy", r -> {
            long me = s.me(r);
            Map<String, Object> bg = find(s.backgrounds, b -> num(b, "id") == r.l("id"), "background not found");
            Map<Integer, Map<String, Object>> mine = s.ownedBackgrounds.computeIfAbsent(me, x -> new LinkedHashMap<>());
            long price = num(bg, mine.containsKey((int) num(bg, "id")) ? "renewPrice" : "price");
            s.addGold(me, -price);
            s.bill(me, 10, price, 0, "name", bg.get("name"));
            Map<String, Object> own = mine.computeIfAbsent((int) num(bg, "id"), x -> new LinkedHashMap<>(bg));
            own.put("expireDays", num(own, "expireDays") + num(bg, "days"));
            return own;
        });
        t.put("background/use", r -> { // sets one of the owner's backgrounds in the room (id 0 clears it); the owner or a manager
            long me = s.me(r), owner = r.l("roomUid", me);
            s.requireAdmin(owner, me);
            Map<String, Object> own = r.l("id", 0) == 0 ? null : s.ownedBackgrounds.getOrDefault(owner, Map.of()).get(r.i("id", 0));
            if (r.l("id", 0) != 0 && own == null) throw new Fail(BAD_PARAM, "not owned");
            s.room(owner).put("background", own);
            s.room(owner).put("backPic", own == null ? "" : own.get("pic"));
            return pushRoom(s, owner);
        });
        t.put("room/giftValue/open", r -> {
            long me = s.me(r), owner = r.l("roomUid", me);
            s.requireAdmin(owner, me);
            s.room(owner).put("showGiftValue", r.b("open"));
            pushRoom(s, owner);
            return m("roomUid", owner, "showGiftValue", r.b("open"), "giftValues", s.charms.getOrDefault(owner, Map.of()));
        });
        t.put("room/giftValue/clear", r -> {
            long me = s.me(r), owner = r.l("roomUid", me);
            s.requireAdmin(owner, me);
            s.charms.getOrDefault(owner, new HashMap<>()).remove(r.l("micUid"));
            return m("roomUid", owner, "uid", r.l("micUid"), "giftValues", s.charms.getOrDefault(owner, Map.of()));
        });
        t.put("broadcast/templates", r -> s.templates.stream().filter(x -> r.i("gender", 0) == 0 || num(x, "gender") == r.i("gender", 0))
                .map(x -> x.get("content")).collect(Collectors.toList()));
        t.put("broadcast/top", r -> topBroadcast(s)); // null when none is on top
        t.put("broadcast/send", r -> { // a higher amount takes the top once the top's protection ran out; paid in gold
            long me = s.me(r), amount = r.l("amount");
            Map<String, Object> top = topBroadcast(s);
            if (top != null && amount <= num(top, "amount")) throw new Fail(BAD_PARAM, "amount must exceed the top message");
            if (top != null && num(top, "protectSecond") > 0) throw new Fail(BAD_PARAM, "the top message is protected");
            s.addGold(me, -amount);
            s.bill(me, 13, amount, 0);
            Long room = s.inRoom.get(me); // roomId: the uid of the room the sender is in (what a tap opens), 0 for none
            Map<String, Object> msg = m("id", s.id(), "uid", me, "nick", s.user(me).get("nick"), "avatar", s.user(me).get("avatar"),
                    "gender", s.user(me).get("gender"), "content", r.need("content"), "text", r.s("content"), "amount", amount,
                    "createTime", now(), "sendTime", now(), "roomId", room == null ? 0L : room,
                    "roomTag", room == null ? "" : s.room(room).get("roomTag"), "onLineNum", room == null ? "0" : String.valueOf(set(s.members, room).size()));
            s.topMessages.add(0, msg);
            return topBroadcast(s);
        });
        t.put("user/chat/limit", r -> { // private chat needs the wealth or the charm level named in client/init; answers that level
            Map<String, Object> lv = (Map<String, Object>) s.user(s.uidOf(r)).get("userLevelVo");
            long wealth = num(lv, "experLevelSeq"), charm = num(lv, "charmLevelSeq");
            long needed = ((Number) s.init.getOrDefault("privateChatLevelNo", 0)).longValue();
            return m("chat", wealth >= needed || charm >= needed, "wealthLevel", needed, "charmLevel", needed);
        });
        t.put("user/certification/type", r -> m("certificationType", s.init.getOrDefault("certificationType", 0),
                "certified", s.user(s.uidOf(r)).get("certified")));
        t.put("withDraw/userInfo", r -> {
            long u = s.uidOf(r);
            Map<String, Object> us = s.user(u);
            return m("uid", u, "diamondNum", (long) s.diamond(u), "phone", us.get("phone"), "bindPhone", us.get("bindPhone"),
                    "isNotBoundPhone", !Boolean.TRUE.equals(us.get("bindPhone")), "isBindAlipay", us.get("alipayAccount") != null,
                    "alipayAccount", us.get("alipayAccount"), "alipayAccountName", us.get("alipayAccountName"),
                    "agreeAgreement", us.get("withdrawAgreedAt") != null);
        });
        t.put("withDraw/agreement", r -> { // the user info's withdrawPrtl follows (Store.userOut)
            s.user(s.me(r)).putIfAbsent("withdrawAgreedAt", now());
            return null;
        });
        t.put("withDraw/apply", r -> { // diamonds leave the wallet; the payout itself is outside this stand-in
            long me = s.me(r);
            if (num(s.userOut(me), "withdrawPrtl") != 2) throw new Fail(BAD_PARAM, "agreement not accepted");
            double d = r.s("cashProdId") != null ? num(find(s.withdrawProducts, x -> x.get("cashProdId").equals(r.s("cashProdId")),
                    "product not found"), "diamondNum") : r.l("diamondNum");
            if (d <= 0) throw new Fail(BAD_PARAM, "bad amount");
            if (s.diamond(me) < d) throw new Fail(BALANCE_NOT_ENOUGH, "diamond not enough");
            s.addDiamond(me, -d);
            s.bill(me, 5, 0, d, "status", "applied");
            return m("diamondNum", (long) s.diamond(me), "goldNum", s.gold(me));
        });
        t.put("hall/income", r -> { // members ranked by the gift value they received between the dates
            Map<String, Object> h = hall(s, r.l("hallId"));
            Map<Long, Long> per = new LinkedHashMap<>();
            for (Map<String, Object> b : received(s, (List<Long>) h.get("members"), r)) per.merge(num(b, "uid"), giftValue(s, b), Long::sum);
            List<Map<String, Object>> vos = new ArrayList<>();
            per.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue())).forEach(e -> {
                Map<String, Object> u = s.user(e.getKey());
                vos.add(m("reciveUid", e.getKey(), "erbanNo", u.get("erbanNo"), "nick", u.get("nick"), "avatar", u.get("avatar"),
                        "userNick", u.get("nick"), "userAvatar", u.get("avatar"), "rowNum", vos.size() + 1, "totalGoldNum", e.getValue()));
            });
            return m("total", per.values().stream().mapToLong(Long::longValue).sum(), "vos", vos);
        });
        t.put("hall/income/detail", r -> { // the gifts one member (by erban number) received
            Map<String, Object> h = hall(s, r.l("hallId"));
            // the detail screen sends the member's uid (reciveUid) under this name: either is taken
            long uid = s.users.values().stream().filter(u -> num(u, "erbanNo") == r.l("erbanNo") || num(u, "uid") == r.l("erbanNo"))
                    .map(u -> num(u, "uid")).findFirst().orElse(-1L);
            Map<Long, Map<String, Object>> per = new LinkedHashMap<>();
            for (Map<String, Object> b : received(s, ((List<Long>) h.get("members")).contains(uid) ? List.of(uid) : List.of(), r)) {
                Map<String, Object> g = per.computeIfAbsent(num(b, "giftId"), x -> m("giftName", b.get("giftName"), "picUrl", b.get("giftPic"),
                        "giftNum", 0L, "goldPrice", 0L));
                g.put("giftNum", num(g, "giftNum") + num(b, "giftNum"));
                g.put("goldPrice", num(g, "goldPrice") + giftValue(s, b));
            }
            return new ArrayList<>(per.values());
        });
        t.put("clan/income", r -> { // the gift income of each hall of the clan (room gifts counted apart)
            long clan = r.l("hallId"); // the clan income screen sends its clan's id under this name
            List<Map<String, Object>> income = new ArrayList<>();
            long total = 0;
            for (Map<String, Object> h : s.halls) {
                if (num(h, "clanId") != clan) continue;
                long room = 0, all = 0, bag = 0;
                for (Map<String, Object> b : received(s, (List<Long>) h.get("members"), r)) {
                    all += giftValue(s, b);
                    if (num(b, "roomUid") > 0) room += giftValue(s, b);
                    if (Boolean.TRUE.equals(b.get("bag"))) bag += giftValue(s, b); // sent from the sender's backpack
                }
                income.add(m("hallName", h.get("hallName"), "hallAvatar", s.user(num(h, "ownerUid")).get("avatar"), "roomIncome", room,
                        "normalGiftIncome", all, "bagIncome", bag));
                total += all;
            }
            return m("total", total, "income", income);
        });

        // ------------------------------------------------------------ users: photos, settings, payment password, gift wall, give list
        t.put("user/photo/order", r -> { // the photos in the order of the given ids
            List<Map<String, Object>> ph = (List<Map<String, Object>>) s.user(s.me(r)).get("privatePhoto");
            List<String> order = csvStrings(r.s("pids"));
            ph.sort(Comparator.comparingInt(p -> order.contains(String.valueOf(p.get("pid"))) ? order.indexOf(String.valueOf(p.get("pid"))) : order.size()));
            return null;
        });
        t.put("user/privacy", r -> {
            s.user(s.me(r)).put("privacy", r.b("privacy"));
            return null;
        });
        t.put("user/loginNotice/switch", r -> { // answers the new state
            Map<String, Object> u = s.user(s.me(r));
            u.put("firstLoginRemindMenuState", !Boolean.TRUE.equals(u.get("firstLoginRemindMenuState")));
            return u.get("firstLoginRemindMenuState");
        });
        t.put("user/paymentPwd/set", r -> {
            Map<String, Object> u = s.user(s.me(r));
            u.put("paymentPwd", r.need("payPwd"));
            u.put("bindPaymentPwd", true);
            return null;
        });
        t.put("user/paymentPwd/reset", r -> {
            Map<String, Object> u = s.user(s.me(r));
            if (u.get("paymentPwd") != null && !u.get("paymentPwd").equals(r.s("oldPwd"))) throw new Fail(WRONG_PASSWORD, "wrong password");
            u.put("paymentPwd", r.need("newPwd"));
            u.put("bindPaymentPwd", true);
            return null;
        });
        t.put("user/gold/give/users", r -> { // the users the caller gave gold to, latest first
            long me = s.me(r);
            return s.bills.stream().filter(b -> num(b, "type") == 9 && num(b, "uid") == me).map(b -> num(b, "targetUid")).distinct()
                    .map(s::userOut).collect(Collectors.toList());
        });
        t.put("user/newUser/list", r -> { // the newest users
            List<Map<String, Object>> l = new ArrayList<>(s.users.values());
            l.sort((a, b) -> Long.compare(num(b, "createTime"), num(a, "createTime")));
            return page(l.stream().map(u -> s.vo(num(u, "uid"))).collect(Collectors.toList()), r.i("pageNo", 1), r.i("pageSize", 20));
        });
        t.put("giftwall/get", r -> { // the gifts a user received, by gift
            Map<Long, Map<String, Object>> per = new LinkedHashMap<>();
            for (Map<String, Object> b : s.bills) {
                if (num(b, "type") != 2 || num(b, "uid") != r.l("uid")) continue;
                Map<String, Object> g = per.computeIfAbsent(num(b, "giftId"), x -> m("giftId", b.get("giftId"), "giftName", b.get("giftName"),
                        "picUrl", b.get("giftPic"), "reciveCount", 0L));
                g.put("reciveCount", num(g, "reciveCount") + num(b, "giftNum"));
            }
            return new ArrayList<>(per.values());
        });
        t.put("user/shareCode", r -> "S" + s.user(s.me(r)).get("erbanNo"));
        t.put("withDraw/findList", r -> s.withdrawProducts);
        t.put("withDraw/bound", r -> { // binds the payout account, checked with an SMS code sent to the caller's phone
            long me = s.me(r);
            s.checkSms(String.valueOf(s.user(me).get("phone")), null, r.s("code"));
            s.user(me).put("alipayAccount", r.s("phone"));
            s.user(me).put("alipayAccountName", r.need("alipayAccountName"));
            return null;
        });
        t.put("background/give", r -> {
            long me = s.me(r), to = r.l("targetUid");
            Map<String, Object> bg = find(s.backgrounds, b -> num(b, "id") == r.l("id"), "background not found");
            s.user(to);
            s.addGold(me, -num(bg, "price"));
            s.bill(me, 10, num(bg, "price"), 0, "name", bg.get("name"), "targetUid", to);
            Map<String, Object> own = s.ownedBackgrounds.computeIfAbsent(to, x -> new LinkedHashMap<>())
                    .computeIfAbsent((int) num(bg, "id"), x -> new LinkedHashMap<>(bg));
            own.put("expireDays", num(own, "expireDays") + num(bg, "days"));
            return null;
        });
        return t;
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> accountOf(Store s, long uid) {
        return s.accounts.values().stream().filter(a -> num(a, "uid") == uid).findFirst().orElseThrow(() -> new Fail(NO_ACCOUNT, "account not found"));
    }

    static List<Map<String, Object>> searchUsers(Store s, String key) {
        return s.users.values().stream().filter(u -> String.valueOf(u.get("erbanNo")).equals(key) || String.valueOf(u.get("nick")).contains(key))
                .map(u -> s.userOut(num(u, "uid"))).collect(Collectors.toList());
    }

    static List<Map<String, Object>> followList(Store s, Req r, boolean following) {
        long u = r.l("uid", 0) != 0 ? r.l("uid") : s.me(r);
        List<Map<String, Object>> l = s.follows.stream().filter(f -> following ? f.startsWith(u + ">") : f.endsWith(">" + u))
                .map(f -> Long.valueOf(following ? f.substring(f.indexOf('>') + 1) : f.substring(0, f.indexOf('>'))))
                .map(x -> { Map<String, Object> v = s.vo(x); v.put("userInRoom", s.inRoom.containsKey(x) ? s.roomOut(s.inRoom.get(x)) : null);
                    v.put("fansNum", s.follows.stream().filter(f -> f.endsWith(">" + x)).count()); return v; })
                .collect(Collectors.toList());
        return page(l, r.i("pageNo", 1), r.i("pageSize", 20));
    }

    static List<Map<String, Object>> openRooms(Store s) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : s.rooms.values())
            if (Boolean.TRUE.equals(room.get("valid"))) {
                Map<String, Object> h = new LinkedHashMap<>(s.roomOut(owner(room)));
                Map<String, Object> u = s.user(owner(room));
                h.putAll(m("gender", u.get("gender"), "erbanNo", u.get("erbanNo"), "defUser", u.get("defUser"), "userLevelVo", u.get("userLevelVo")));
                l.add(h);
            }
        l.sort(Comparator.comparingLong(x -> -num(x, "onlineNum")));
        return l;
    }

    static Map<String, Object> searchRoom(Store s, long owner) {
        Map<String, Object> room = s.roomOut(owner), u = s.user(owner);
        return m("uid", owner, "roomId", room.get("roomId"), "title", room.get("title"), "avatar", u.get("avatar"), "nick", u.get("nick"),
                "erbanNo", u.get("erbanNo"), "gender", u.get("gender"), "onlineNum", room.get("onlineNum"), "valid", room.get("valid"),
                "type", room.get("type"));
    }

    static Object lock(Store s, Req r, String key) {
        long owner = r.l("roomUid");
        s.requireAdmin(owner, s.me(r));
        s.mic(owner, r.i("position", 0)).put(key, r.i("state", 0));
        return micChanged(s, owner, r.i("position", 0));
    }

    /** The seat changed (a lock, a clock): the chat room's extension keeps the seats, and the room is told (type 2, RoomMicInfo). */
    static Object micChanged(Store s, long owner, int pos) {
        NimServer.get().updateRoomInfo(roomId(s.room(owner)), m("micQueue", micQueue(s, owner)),
                m("type", 2, "micInfo", new Gson().toJson(micInfo(s, owner, pos))));
        return null;
    }

    /** The message on top with its seconds left there and under protection; null when the last one's time ran out. */
    static Map<String, Object> topBroadcast(Store s) {
        if (s.topMessages.isEmpty()) return null;
        Map<String, Object> top = new LinkedHashMap<>(s.topMessages.get(0));
        long gone = (now() - num(top, "sendTime")) / 1000;
        top.put("second", s.broadcastSeconds - gone);
        top.put("protectSecond", Math.max(0, s.broadcastProtectSeconds - gone));
        return num(top, "second") > 0 ? top : null;
    }

    static Object queueState(Store s, Req r, boolean open) {
        Map<String, Object> room = s.roomById(r.l("roomId"));
        s.requireAdmin(owner(room), s.me(r));
        room.put("openQueueWaitingMode", open);
        if (!open) s.queues.remove(owner(room));
        pushRoom(s, owner(room));
        return null;
    }

    static String roomId(Map<String, Object> room) {
        return String.valueOf(room.get("roomId"));
    }

    /** Tells the room's chat room its new room info (type 1), as the server does through its IM server; answers the room. */
    static Map<String, Object> pushRoom(Store s, long owner) {
        Map<String, Object> room = s.roomOut(owner);
        NimServer.get().updateRoomInfo(roomId(room), null, m("type", 1, "roomInfo", new Gson().toJson(room)));
        return room;
    }

    /** A seat as the app reads it (RoomMicInfo). */
    static Map<String, Object> micInfo(Store s, long owner, int pos) {
        Map<String, Object> mic = s.mic(owner, pos);
        return m("position", pos, "uid", mic.get("micUid") == null ? 0L : mic.get("micUid"), "micLock", num(mic, "posState") == 1,
                "micMute", num(mic, "micState") == 1, "expiredTime", num(mic, "countdownEnd")); // the seat's clock runs until expiredTime
    }

    /** The seats (-1 the owner's, then 0..roomSeats-1) as the chat room's extension keeps them: position -> RoomMicInfo json. */
    static String micQueue(Store s, long owner) {
        Map<String, String> seats = new LinkedHashMap<>();
        for (int i = -1; i < s.roomSeats; i++) seats.put(String.valueOf(i), new Gson().toJson(micInfo(s, owner, i)));
        return new Gson().toJson(seats);
    }

    /** Moves the room's PK from state `from` (0: any but running) to `to`; the owner or a manager does. */
    static Object pk(Store s, Req r, int from, int to) {
        long owner = r.l("roomUid");
        s.requireAdmin(owner, s.me(r));
        long cur = num(pkDetail(s, owner), "status");
        if (from == 0 ? cur == 2 : cur != from) throw new Fail(BAD_PARAM, "the pk is not in that state");
        Map<String, Object> pk = (Map<String, Object>) s.room(owner).computeIfAbsent("pk", x -> m("beginTime", 0L, "endTime", 0L));
        pk.put("status", to);
        if (to == 2) { // the room hears of the start (56/561) and, when the time is up and nobody ended it, of the result
            long begin = now();
            pk.putAll(m("beginTime", begin, "endTime", begin + s.pkSeconds * 1000L, "redScore", 0L, "blueScore", 0L));
            push(s, owner, 56, 561, m("beginTime", begin, "endTime", pk.get("endTime"), "teamList", teams(s, owner)));
            java.util.concurrent.CompletableFuture.delayedExecutor(s.pkSeconds, java.util.concurrent.TimeUnit.SECONDS).execute(() -> {
                synchronized (s) {
                    if (num(pk, "status") == 2 && num(pk, "beginTime") == begin) push(s, owner, 56, 562, pkResult(s, owner));
                }
            });
        } else if (to == 3) {
            pk.put("endTime", Math.min(num(pk, "endTime"), now()));
            push(s, owner, 56, 562, pkResult(s, owner));
        }
        return String.valueOf(to);
    }

    /** The room's PK (ClanPkInfo): ready (1) until one starts; a running one is over (3) once its end has passed. */
    static Map<String, Object> pkDetail(Store s, long owner) {
        Map<String, Object> pk = new LinkedHashMap<>((Map<String, Object>) s.room(owner).getOrDefault("pk", m("status", 1, "beginTime", 0L, "endTime", 0L)));
        if (num(pk, "status") == 2 && now() >= num(pk, "endTime")) pk.put("status", 3);
        pk.put("result", num(pk, "status") == 1 ? null : pkResult(s, owner));
        pk.put("currentTime", now());
        return pk;
    }

    /** The PK's teams (ClanPkTeamInfo): red (1) on seats 0, 1, 4, 5, blue (2) on 2, 3, 6, 7, each the clan of its first seated member in one, scored with the gifts its seats got during the PK. */
    static List<Map<String, Object>> teams(Store s, long owner) {
        Map<String, Object> pk = (Map<String, Object>) s.room(owner).getOrDefault("pk", Map.of());
        List<Map<String, Object>> teams = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            Map<String, Object> team = m("teamType", type, "teamScore", num(pk, type == 1 ? "redScore" : "blueScore"));
            for (int pos = 0; pos < s.roomSeats && !team.containsKey("clanName"); pos++) {
                Long uid = (Long) s.mic(owner, pos).get("micUid");
                Map<String, Object> hall = uid == null || (pos % 4 < 2) != (type == 1) ? null : hallOf(s, uid);
                s.clans.stream().filter(c -> hall != null && num(c, "id") == num(hall, "clanId")).findFirst().ifPresent(c ->
                        team.putAll(m("clanName", c.get("name"), "clanAvatar", c.get("avatar"), "clanPkRankLevelImg", c.get("levelIcon"))));
            }
            teams.add(team);
        }
        return teams;
    }

    static Map<String, Object> pkResult(Store s, long owner) {
        List<Map<String, Object>> teams = teams(s, owner);
        return m("redTeam", teams.get(0), "blueTeam", teams.get(1));
    }

    /** After gifts in a room: the gift values (42/421) when the room shows them, the teams' scores (56/563) while a PK runs. */
    static Object gifted(Store s, long roomUid, Object answer) {
        if (!s.rooms.containsKey(roomUid)) return answer;
        if (Boolean.TRUE.equals(s.room(roomUid).get("showGiftValue")))
            push(s, roomUid, 42, 421, m("roomUid", roomUid, "giftValues", s.charms.getOrDefault(roomUid, Map.of())));
        if (num(pkDetail(s, roomUid), "status") == 2) teams(s, roomUid).forEach(team -> push(s, roomUid, 56, 563, team));
        return answer;
    }

    /** A custom room message ({first, second, data}, as the app's parser reads it) that the server sends through its IM server. */
    static void push(Store s, long owner, int first, int second, Object data) {
        String json = new Gson().toJson(m("first", first, "second", second, "data", data));
        NimServer.get().sendRoomCustom(roomId(s.room(owner)), String.valueOf(owner), send -> json, null);
    }

    /** The blind date's reveal: one DatingNotifyInfo per recorded pick, with the heart (its animation served here) when the two picked each other. */
    static List<Map<String, Object>> reveal(Store s, Map<String, Object> room, String host) {
        Map<Long, Long> chosen = (Map<Long, Long>) room.getOrDefault("blindDateChosen", Map.of());
        List<Map<String, Object>> infos = new ArrayList<>();
        chosen.forEach((elector, target) -> {
            Map<String, Object> a = s.user(elector), b = s.user(target);
            boolean heart = elector.equals(chosen.get(target));
            infos.add(m("uid", elector, "nickname", a.get("nick"), "position", seatOf(s, owner(room), elector), "gender", a.get("gender"),
                    "avatar", a.get("avatar"), "targetUid", target, "targetNickname", b.get("nick"), "targetPosition", seatOf(s, owner(room), target),
                    "targetGender", b.get("gender"), "targetAvatar", b.get("avatar"), "hasSelectUser", true, "hasHeart", heart,
                    "svgaUrl", heart ? "http://" + host + "/files/" + s.datingHeartSvga : "", "svgaSecond", heart ? s.datingHeartSeconds : 0));
        });
        return infos;
    }

    /** The seat uid sits on in the room, -1 for none. */
    static int seatOf(Store s, long owner, long uid) {
        return s.mics.getOrDefault(owner, Map.of()).entrySet().stream().filter(e -> Long.valueOf(uid).equals(e.getValue().get("micUid")))
                .map(Map.Entry::getKey).findFirst().orElse(-1);
    }

    /** Takes uid out of the room's wait queue; when he was in it, the room hears of it (30/302, QueueMicAttachment). */
    static void unqueue(Store s, long owner, long uid) {
        if (s.queues.getOrDefault(owner, new ArrayList<>()).remove(Long.valueOf(uid))) push(s, owner, 30, 302, s.vo(uid));
    }

    /** Puts uid on the seat, off any other: the store's seats and the chat room's mic queue, which the room's members read (MicMemberInfo). */
    static void seat(Store s, long owner, int pos, long uid) {
        String room = roomId(s.room(owner));
        s.mic(owner, pos);
        s.mics.get(owner).forEach((p, mic) -> {
            if (p != pos && Long.valueOf(uid).equals(mic.get("micUid"))) {
                mic.put("micUid", null);
                NimServer.get().pollQueue(room, String.valueOf(uid), String.valueOf(p));
            }
        });
        s.mic(owner, pos).put("micUid", uid);
        Map<String, Object> u = s.user(uid), headwear = using(s.ownedHeadwears, uid);
        NimServer.get().offerQueue(room, String.valueOf(uid), String.valueOf(pos), new Gson().toJson(m("uid", uid, "nick", u.get("nick"),
                "avatar", u.get("avatar"), "gender", u.get("gender"), "micPosition", pos, "roomOwnner", uid == owner,
                "headWearUrl", headwear == null ? null : headwear.get("pic"))));
    }

    static Object mute(Store s, Req r, boolean on) {
        long owner = r.l("roomUid");
        s.requireAdmin(owner, s.me(r));
        Map<String, Object> room = s.room(owner);
        Map<Long, Long> muted = (Map<Long, Long>) room.computeIfAbsent("muted", x -> new HashMap<Long, Long>());
        if (on) muted.put(r.l("targetUid"), now() + r.l("duration", 0) * 1000);
        else muted.remove(r.l("targetUid"));
        return true;
    }

    static List<Map<String, Object>> rankList(Store s, Map<Long, Long> sums) {
        List<Map<String, Object>> l = sums.entrySet().stream().sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                .map(e -> { Map<String, Object> v = s.vo(e.getKey()); v.put("sumGold", e.getValue()); v.put("goldAmount", e.getValue()); v.put("totalNum", e.getValue()); return v; })
                .collect(Collectors.toList());
        for (int i = 0; i < l.size(); i++) l.get(i).putAll(m("rowNum", i + 1, "seqNo", i + 1));
        return l;
    }

    static Map<String, Object> ranking(Store s, Map<Long, Long> sums, Req r) {
        List<Map<String, Object>> all = rankList(s, sums);
        long me = s.uidOf(r);
        Map<String, Object> mine = all.stream().filter(x -> num(x, "uid") == me).findFirst().orElse(null);
        return m("rankings", page(all, r.i("page", 1), r.i("pageSize", 20)), "me", mine, "totalNum", sums.values().stream().mapToLong(x -> x).sum());
    }

    static List<Map<String, Object>> magic(Store s, Req r, List<Long> targets) {
        long me = s.me(r);
        Map<String, Object> mg = find(s.magics, x -> num(x, "magicId") == r.l("giftMagicId"), "magic not found");
        if (targets.isEmpty()) throw new Fail(BAD_PARAM, "no target");
        long price = num(mg, "price");
        s.addGold(me, -price * targets.size());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Long t : targets) {
            s.user(t);
            s.addDiamond(t, price / 2.0);
            s.bill(me, 12, price, 0, "magicId", mg.get("magicId"), "targetUid", t);
            out.add(m("uid", me, "nick", s.user(me).get("nick"), "avatar", s.user(me).get("avatar"), "targetUid", t,
                    "targetNick", s.user(t).get("nick"), "magicId", mg.get("magicId"), "pathAnim", mg.get("pathAnim"),
                    "explodeAnim", mg.get("explodeAnim"), "position", mg.get("position"), "needShowExplodeEffect", true,
                    "needShowExplode", true, "roomUid", r.l("roomUid", 0), "goldNum", s.gold(me)));
        }
        return out;
    }

    static List<Map<String, Object>> bills(Store s, Req r, int type) {
        return bills(s, r, type, b -> true);
    }

    static List<Map<String, Object>> bills(Store s, Req r, int type, java.util.function.Predicate<Map<String, Object>> keep) {
        long me = s.me(r);
        return page(s.bills.stream().filter(b -> num(b, "uid") == me && num(b, "type") == type && keep.test(b)).collect(Collectors.toList()),
                r.i("pageNo", 1), r.i("pageSize", 20));
    }

    static Map<String, Object> keyInfo(Store s, String kind, long uid, int type) {
        Map<String, Object> box = (Map<String, Object>) s.boxes.get(kind);
        return m("keyNum", s.boxKeys.getOrDefault(kind + ":" + uid + ":" + type, 0), "keyPrice", box.get("keyPrice"), "goldNum", s.gold(uid),
                "diamondsUseKeyNum", box.get("diamondsUseKeyNum"), "maxPrizeValue", s.prizes.stream().mapToLong(p -> num(p, "platformValue")).max().orElse(0));
    }

    /** A crit round as BoxCritInfo reads it: on while the server time is within its start and end. */
    static Map<String, Object> crit(Store s, String kind, int boxType) {
        Map<String, Object> c = new LinkedHashMap<>(s.crits.get(kind + ":" + boxType));
        c.put("serverTime", now());
        c.put("isEnabled", (boolean) c.get("isGlobalEnable") && num(c, "critStatStartTime") <= now() && now() < num(c, "critStatEndTime"));
        return c;
    }

    /**
     * The gold box's crit rounds (1 gold, 3 diamond box) as the server tells every open room of them (26, BoxCritInfo), on
     * its clock: a round's start (2616, 2619) once it is on; once it is off again, its result (2618, 2621) when its end
     * has passed, with the first in it who drew its crit gift, else that it was called off (2617, 2620).
     */
    static void critRounds(Store s) {
        for (int type : new int[]{1, 3}) {
            Map<String, Object> c = crit(s, "box", type);
            boolean on = (boolean) c.get("isEnabled");
            int second;
            if (on && !c.get("critRoundId").equals(s.critsTold.get(type))) {
                s.critsTold.put(type, c.get("critRoundId"));
                second = type == 1 ? 2616 : 2619;
            } else if (!on && s.critsTold.remove(type) != null) {
                boolean ended = now() >= num(c, "critStatEndTime");
                Map<String, Object> won = m("critGiftWinner", "", "drawCritGiftName", ""); // a round without a draw of its gift names nobody
                if (ended) s.drawRecords.stream().filter(d -> "box".equals(d.get("kind")) && num(d, "boxType") == type && c.get("critGiftName").equals(d.get("prizeName"))
                        && num(d, "createTime") >= num(c, "critStatStartTime") && num(d, "createTime") < num(c, "critStatEndTime"))
                        .reduce((later, earlier) -> earlier) // the records are latest first
                        .ifPresent(d -> won.putAll(m("critGiftWinner", s.user(num(d, "uid")).get("nick"), "drawCritGiftName", d.get("prizeName"))));
                s.crits.get("box:" + type).putAll(won);
                c.putAll(won);
                second = ended ? (type == 1 ? 2618 : 2621) : (type == 1 ? 2617 : 2620);
            } else {
                continue;
            }
            for (Map<String, Object> room : new ArrayList<>(s.rooms.values()))
                if (Boolean.TRUE.equals(room.get("valid"))) push(s, owner(room), 26, second, c);
        }
    }

    static int minutes(Object hhmm) { // "24:00" is the end of the day
        String[] p = String.valueOf(hhmm).split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static Map<String, Object> hall(Store s, long id) {
        return find(s.halls, h -> num(h, "hallId") == id, "hall not found");
    }

    static Map<String, Object> hallOf(Store s, long uid) {
        return s.halls.stream().filter(h -> ((List<Long>) h.get("members")).contains(uid)).findFirst().orElse(null);
    }

    static boolean hallAdmin(Map<String, Object> h, long uid) {
        return num(h, "ownerUid") == uid || ((List<Long>) h.get("managers")).contains(uid);
    }

    static int role(Map<String, Object> h, long uid) { // 1 owner, 2 manager, 3 member, 0 none
        return h == null ? 0 : num(h, "ownerUid") == uid ? 1 : ((List<Long>) h.get("managers")).contains(uid) ? 2
                : ((List<Long>) h.get("members")).contains(uid) ? 3 : 0;
    }

    static Map<String, Object> hallOut(Store s, Map<String, Object> h, long viewer) {
        Map<String, Object> o = s.user(num(h, "ownerUid"));
        return m("hallId", h.get("hallId"), "hallName", h.get("hallName"), "ownerUid", h.get("ownerUid"), "ownerAvatar", o.get("avatar"),
                "ownerNick", o.get("nick"), "clanId", h.get("clanId"), "roleType", role(h, viewer),
                "memberCount", ((List<Long>) h.get("members")).size(), "applyCount", ((List<Long>) h.get("applies")).size());
    }

    static Map<String, Object> memberList(Store s, Map<String, Object> h, List<Long> uids, Req r) {
        String q = r.s("queryStr");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Long u : uids) {
            Map<String, Object> v = s.vo(u);
            if (q != null && !q.isEmpty() && !String.valueOf(v.get("nick")).contains(q) && !String.valueOf(v.get("erbanNo")).equals(q)) continue;
            v.put("roleType", h == null ? (s.clans.stream().anyMatch(c -> num(c, "elderUid") == u) ? 1 : 3) : role(h, u));
            l.add(v);
        }
        return m("count", l.size(), "members", page(l, r.i("page", 1), r.i("pageSize", 20)));
    }

    static Object manager(Store s, Req r, boolean on) {
        Map<String, Object> h = hall(s, r.l("hallId"));
        long target = r.l("targetUid");
        if (num(h, "ownerUid") != s.me(r)) throw new Fail(NO_PERMISSION, "no permission");
        if (!((List<Long>) h.get("members")).contains(target)) throw new Fail(BAD_PARAM, "not a member");
        List<Long> mg = (List<Long>) h.get("managers");
        mg.remove(Long.valueOf(target));
        if (on) mg.add(target);
        hallMessage(s, target, 324, null, 22, h.get("hallId"), "Hall", (on ? "You are now a manager of " : "You are no longer a manager of ") + h.get("hallName"));
        return null;
    }

    /** The hall's owner and managers. */
    static List<Long> hallAdmins(Map<String, Object> h) {
        List<Long> l = new ArrayList<>(List.of(num(h, "ownerUid")));
        l.addAll((List<Long>) h.get("managers"));
        return l;
    }

    /**
     * A hall message from the system account to uid (32/second, HallImMsgInfo): a card with a title and a line (its layout),
     * agree and refuse through url when it asks for an answer (type 0), opening the route (routerType, routerValue) when tapped.
     */
    static void hallMessage(Store s, long uid, int second, String url, int routerType, Object routerValue, String title, String line) {
        String layout = new Gson().toJson(m("title", m("content", title, "fontColor", "#333333", "fontSize", 15, "fontBold", true),
                "contents", List.of(m("content", line, "fontColor", "#666666", "fontSize", 13, "fontBold", false))));
        String json = new Gson().toJson(m("first", 32, "second", second, "data", m("url", url, "type", 0, "routerType", routerType,
                "routerValue", String.valueOf(routerValue), "layout", layout)));
        NimServer.get().sendP2PCustom("10000", String.valueOf(uid), send -> json);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = Integer.parseInt("0" + (i < x.length ? x[i].replaceAll("\\D", "") : "")), q = Integer.parseInt("0" + (i < y.length ? y[i].replaceAll("\\D", "") : ""));
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The payment password set (user/paymentPwd/set) must come with the request, as typed or in the form the app encrypts it to. */
    static void checkPayPwd(Store s, long uid, String given) {
        Object pwd = s.user(uid).get("paymentPwd");
        if (pwd == null || given == null || !(given.equals(pwd) || given.equals(s.passwordCodec.apply((String) pwd))))
            throw new Fail(WRONG_PASSWORD, "wrong payment password");
    }

    /** A page of the items after the one with id lastId (the first page when lastId is 0). */
    static List<Map<String, Object>> after(List<Map<String, Object>> l, long lastId, int page, int pageSize) {
        if (lastId == 0) return page(l, page, pageSize);
        int from = l.size();
        for (int i = 0; i < l.size(); i++) if (num(l.get(i), "id") == lastId) from = i + 1;
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
    }

    /** Gift bills received by the users between startDate and endDate (yyyy-MM-dd, both included; open when absent). */
    static List<Map<String, Object>> received(Store s, List<Long> uids, Req r) {
        long from = r.s("startDate") == null ? 0 : java.time.LocalDate.parse(r.s("startDate")).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        String end = r.s("endDate") == null || !r.s("endDate").isEmpty() ? r.s("endDate") : r.s("startDate"); // the day page sends no end
        long to = end == null ? Long.MAX_VALUE
                : java.time.LocalDate.parse(end).plusDays(1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
        return s.bills.stream().filter(b -> num(b, "type") == 2 && uids.contains(num(b, "uid")) && num(b, "createTime") >= from
                && num(b, "createTime") < to).collect(Collectors.toList());
    }

    /** The gold value of the gifts of a received-gift bill. */
    static long giftValue(Store s, Map<String, Object> b) {
        return num(s.gift((int) num(b, "giftId")), "goldPrice") * num(b, "giftNum");
    }

    static String faceList(Store s) {
        // the faces' pictures travel as a zip of face/<id>/<index>.png, served among the files
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (Map<String, Object> f : s.faces) {
                java.util.zip.ZipEntry e = new java.util.zip.ZipEntry("face/" + num(f, "id") + "/" + num(f, "iconImageIndex") + ".png");
                e.setTime(0); // the same faces make the same zip (and md5)
                out.putNextEntry(e);
                out.write(("face" + num(f, "id")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        String md5;
        try {
            md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(zip.toByteArray())));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        s.uploads.put("faces-" + md5 + ".zip", zip.toByteArray());
        String json = new com.google.gson.Gson().toJson(m("version", 1, "zipUrl", "files/faces-" + md5 + ".zip", "zipMd5", md5, "faces", s.faces));
        return java.util.Base64.getEncoder().encodeToString(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static List<String> csvStrings(String csv) {
        List<String> l = new ArrayList<>();
        if (csv != null) for (String x : csv.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static Map<String, Object> dynamic(Store s, long id) {
        return find(s.dynamics, d -> num(d, "id") == id, "dynamic not found");
    }

    static Map<String, Object> dyn(Store s, Map<String, Object> d, long viewer) {
        Map<String, Object> o = new LinkedHashMap<>(d);
        List<Long> likers = (List<Long>) d.get("likers");
        o.remove("likers");
        o.remove("viewers");
        o.put("userVo", s.vo(num(d, "userId")));
        o.put("pyqLikeCount", likers.size());
        o.put("likeCount", likers.size());
        o.put("pyqCommentCount", s.comments.stream().filter(c -> num(c, "dynamicId") == num(d, "id")).count());
        o.put("likeByCurrentUser", likers.contains(viewer));
        o.put("dynamicTopicList", s.topics.stream().filter(t -> ("," + d.get("topicIds") + ",").contains("," + t.get("id") + ","))
                .collect(Collectors.toList()));
        return o;
    }

    static Map<String, Object> comment(Store s, Map<String, Object> c, long viewer) {
        Map<String, Object> o = new LinkedHashMap<>(c);
        List<Long> likers = (List<Long>) o.remove("likers");
        o.put("userVo", s.vo(num(c, "commentUserId")));
        o.put("likeCount", likers.size());
        o.put("currentUserLike", likers.contains(viewer));
        return o;
    }

    /** Adds or removes uid; answers whether it is now in the list. */
    static boolean toggle(long uid, List<Long> l) {
        if (l.remove(Long.valueOf(uid))) return false;
        l.add(uid);
        return true;
    }
}

/*
 * Stand-in for the app's backend: the team part of the backend stand-in (BackendServer): paths
 * team/* of the app's TeamApi. Teams are the configured ones (Store) and those created by
 * applications (reviewed by Store.reviewTeam); members join and leave; messages are sent by the
 * leader and pass a word check; performance and premiums come from the members' issued orders.
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velleria.backend.BackendServer.Fail;
import com.velleria.backend.BackendServer.Req;
import com.velleria.backend.BackendServer.Route;
import com.velleria.backend.Store.Order;
import com.velleria.backend.Store.Team;
import com.velleria.backend.Store.User;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.velleria.backend.BackendServer.BAD_REQUEST;

public class TeamRoutes {

    private static final long DAY = 24L * 3600 * 1000;
    private static final int PAGE = 10;

    private final Store store;

    TeamRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> r) {
        r.put("team/hasTeam", this::hasTeam);
        r.put("team/myTeam", this::myTeam);
        r.put("team/getMyTeamStatus", this::getMyTeamStatus);
        r.put("team/createTeam", this::createTeam);
        r.put("team/modifyLogo", req -> modify(req, "logo", "logo"));
        r.put("team/modifyTeamName", req -> modify(req, "teamName", "teamName"));
        r.put("team/modifySlogan", req -> modify(req, "slogan", "slogan"));
        r.put("team/modifyIntro", req -> modify(req, "desc", "intro"));
        r.put("team/memberList", this::memberList);
        r.put("team/memberPerformance", this::memberPerformance);
        r.put("team/joinTeamInit", this::joinTeamInit);
        r.put("team/getMessageList", this::getMessageList);
        r.put("team/sendMessage", this::sendMessage);
        r.put("team/isAreaBlackList", this::isAreaBlackList);
        r.put("team/joinTeam", this::joinTeam);
        r.put("team/teamList", this::teamList);
        r.put("team/exitTeam", this::exitTeam);
    }

    private Team teamOf(User u) {
        return u.teamId == 0 ? null : store.teams.get(u.teamId);
    }

    /** The approved team the user is in, or null. */
    private Team approvedTeam(User u) {
        Team t = teamOf(u);
        return t != null && t.status == 1 ? t : null;
    }

    /** The team the user applied to lead (any review state), or null. */
    private Team application(User u) {
        Team found = null;
        for (Team t : store.teams.values()) {
            if (t.leaderId == u.id && t.application != null) {
                found = t;
            }
        }
        return found;
    }

    private Object hasTeam(Req r) {
        JSONObject j = new JSONObject(true);
        j.put("hasTeam", approvedTeam(r.user()) != null ? 1 : 0);
        return j;
    }

    private List<Order> issuedOrders(Team t, long since) {
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            if (o.status == 3 && t.members.containsKey(o.buyerId) && o.issuedAt >= since) {
                list.add(o);
            }
        }
        return list;
    }

    private static long startOf(int field) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String yuan(long cents) {
        return String.format("%.2f", cents / 100.0);
    }

    private static long sum(List<Order> orders, Long buyer, boolean commercialOnly) {
        long s = 0;
        for (Order o : orders) {
            if (buyer == null || o.buyerId == buyer) {
                s += commercialOnly ? Math.max(0, o.amountPaid - o.compulsoryPrice) : o.amountPaid;
            }
        }
        return s;
    }

    private String schema(String path, String argsJson) {
        try {
            return "zebra://1.0/" + path + "?args=" + URLEncoder.encode(argsJson, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONArray tasks(User u) {
        int invites = 0;
        for (User x : store.users.values()) {
            invites += x.invitedBy == u.id ? 1 : 0;
        }
        boolean issued = false;
        for (Order o : store.orders.values()) {
            issued |= o.buyerId == u.id && o.status == 3;
        }
        String[][] t = {
                {issued ? "1" : "0", "完成首单", "完成1笔保单出单", "去报价", schema("redirect", "{\"page\":\"HOME\"}")},
                {invites >= 3 ? "1" : "0", "邀请好友", "邀请3位好友注册", "去邀请", schema("redirect", "{\"page\":\"FRIEND_LIST\"}")},
        };
        JSONArray list = new JSONArray();
        for (String[] x : t) {
            JSONObject j = new JSONObject(true);
            j.put("finish", Integer.parseInt(x[0]));
            j.put("taskName", x[1]);
            j.put("taskDesc", x[2]);
            j.put("schemaDesc", x[3]);
            j.put("schema", x[4]);
            list.add(j);
        }
        return list;
    }

    private Object myTeam(Req r) {
        User u = r.user();
        Team t = approvedTeam(u);
        JSONObject j = new JSONObject(true);
        int invites = 0;
        for (User x : store.users.values()) {
            invites += x.invitedBy == u.id ? 1 : 0;
        }
        j.put("inviteCount", invites);
        if (t == null) {
            Team app = application(u);
            j.put("hasTeam", false);
            j.put("teamStatus", app == null ? 3 : app.status);
            j.put("reason", app == null ? "" : app.reason);
            j.put("role", -1);
            j.put("taskList", tasks(u));
            if (app != null) {
                j.put("teamName", app.teamName);
                j.put("logo", app.logo);
                j.put("slogan", app.slogan);
                j.put("intro", app.intro);
                j.put("teamArea", Catalogue.cityName(app.areaCode));
            }
            return j;
        }
        User leader = store.user(t.leaderId);
        List<Order> all = issuedOrders(t, 0);
        j.put("hasTeam", true);
        j.put("teamStatus", t.status);
        j.put("reason", "");
        j.put("teamId", t.id);
        j.put("teamName", t.teamName);
        j.put("logo", picture(t.logo));
        j.put("slogan", t.slogan);
        j.put("intro", t.intro);
        j.put("teamArea", Catalogue.cityName(t.areaCode));
        j.put("teamLeaderName", leader.nick);
        j.put("teamLeaderPhone", leader.phone);
        j.put("teamLeaderId", leader.id);
        j.put("memberCount", t.members.size());
        j.put("billCount", all.size());
        j.put("role", t.leaderId == u.id ? 1 : 0);
        JSONObject info = new JSONObject(true);
        info.put("dayPremium", yuan(sum(issuedOrders(t, startOf(Calendar.DAY_OF_MONTH)), null, false)));
        info.put("monthPremium", yuan(sum(issuedOrders(t, startOf(Calendar.MONTH)), null, false)));
        info.put("totalPremium", yuan(sum(all, null, false)));
        j.put("teamLeaderInfo", info);
        j.put("taskList", new JSONArray());
        return j;
    }

    /** A stored picture's key (as the app uploaded it) as the URL it is served under; a URL stays. */
    private String picture(String key) {
        return key == null || key.contains("://") ? key : store.baseUrl() + "files/" + key;
    }

    private Object getMyTeamStatus(Req r) {
        User u = r.user();
        Team app = application(u);
        JSONObject j = new JSONObject(true);
        if (app != null) {
            j.putAll(app.application);
            j.put("teamName", app.teamName);
            j.put("slogan", app.slogan);
            j.put("intro", app.intro);
            j.put("logo", app.logo);
            j.put("status", app.status);
        } else {
            j.put("status", 3);
        }
        boolean audited = false;
        for (Team t : store.teams.values()) {
            audited |= t.leaderId == u.id && t.status == 1;
        }
        j.put("hasTeamAduit", audited);
        return j;
    }

    private Object createTeam(Req r) {
        User u = r.user();
        Team in = approvedTeam(u);
        if (in != null) {
            throw new Fail(BAD_REQUEST, "您已在团队“" + in.teamName + "”中");
        }
        String[][] required = {{"name", "姓名"}, {"idCard", "身份证号"}, {"personPhoto", "手持身份证照片"},
                {"idCardPhoto", "身份证照片"}, {"teamName", "团队名称"}, {"teamArea", "团队所在地区"}};
        for (String[] f : required) {
            if (r.str(f[0]) == null) {
                throw new Fail(BAD_REQUEST, "请填写" + f[1]);
            }
        }
        if (!r.str("idCard").matches("\\d{17}[\\dXx]")) {
            throw new Fail(BAD_REQUEST, "身份证号格式错误");
        }
        if (isBlack(r.lng("teamArea", 0))) {
            throw new Fail(BAD_REQUEST, "该地区暂不支持组建团队");
        }
        for (Team t : store.teams.values()) {
            if (t.teamName.equals(r.str("teamName")) && t.leaderId != u.id) {
                throw new Fail(BAD_REQUEST, "团队名称已被使用");
            }
        }
        Team t = application(u);
        if (t == null) {
            t = new Team();
            t.id = store.nextId();
            t.leaderId = u.id;
            t.gmtCreate = System.currentTimeMillis();
            store.teams.put(t.id, t);
        } else if (t.status == 0) {
            throw new Fail(BAD_REQUEST, "您的团队申请正在审核中");
        }
        JSONObject app = new JSONObject(true);
        app.putAll(r.form);
        t.application = app;
        t.teamName = r.str("teamName");
        t.slogan = r.str("slogan");
        t.intro = r.str("intro");
        t.logo = r.str("logo");
        t.areaCode = r.lng("teamArea", 0);
        t.status = 0;
        t.reason = null;
        return null;
    }

    private Object modify(Req r, String field, String prop) {
        User u = r.user();
        Team t = approvedTeam(u);
        if (t == null) {
            t = application(u);
        }
        if (t == null || t.leaderId != u.id) {
            throw new Fail(BAD_REQUEST, "只有团队长可以修改团队信息");
        }
        String v = r.need(field).trim();
        int max = prop.equals("teamName") ? 12 : prop.equals("slogan") ? 30 : prop.equals("intro") ? 200 : 500;
        if (v.isEmpty() || v.length() > max) {
            throw new Fail(BAD_REQUEST, "内容长度应为1-" + max + "个字");
        }
        switch (prop) {
            case "logo":
                t.logo = v;
                break;
            case "teamName":
                for (Team x : store.teams.values()) {
                    if (x != t && v.equals(x.teamName)) {
                        throw new Fail(BAD_REQUEST, "团队名称已被使用");
                    }
                }
                t.teamName = v;
                break;
            case "slogan":
                t.slogan = v;
                break;
            default:
                t.intro = v;
        }
        return null;
    }

    private Team memberTeam(Req r) {
        Team t = approvedTeam(r.user());
        if (t == null) {
            throw new Fail(BAD_REQUEST, "您还没有加入团队");
        }
        return t;
    }

    private Object memberList(Req r) {
        Team t = memberTeam(r);
        List<Order> all = issuedOrders(t, 0);
        List<Order> month = issuedOrders(t, startOf(Calendar.MONTH));
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, Long> m : t.members.entrySet()) {
            User x = store.user(m.getKey());
            JSONObject j = new JSONObject(true);
            j.put("userId", x.id);
            j.put("userName", x.nick);
            j.put("contactPhone", x.phone);
            j.put("logo", picture(x.headImgUrl));
            j.put("joinTime", String.valueOf(m.getValue()));
            j.put("totalPremium", yuan(sum(all, x.id, false)));
            j.put("totalCommercialPremium", yuan(sum(all, x.id, true)));
            j.put("monthPremium", yuan(sum(month, x.id, false)));
            j.put("monthCommercialPremium", yuan(sum(month, x.id, true)));
            list.add(j);
        }
        JSONObject j = new JSONObject(true);
        j.put("isHasMore", false);
        j.put("list", list);
        return j;
    }

    /** Issued orders of the team by day, newest first, days before the cursor (month = last day shown, -1 = today). */
    private Object memberPerformance(Req r) {
        Team t = memberTeam(r);
        long cursor = r.lng("month", -1);
        Map<Long, JSONArray> days = new LinkedHashMap<>();
        List<Order> orders = issuedOrders(t, 0);
        orders.sort((a, b) -> Long.compare(b.issuedAt, a.issuedAt));
        for (Order o : orders) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(o.issuedAt);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long day = c.getTimeInMillis();
            if (cursor > 0 && day >= cursor) {
                continue;
            }
            JSONObject rec = new JSONObject(true);
            rec.put("userName", store.user(o.buyerId).nick);
            rec.put("money", yuan(o.amountPaid));
            rec.put("time", o.issuedAt);
            days.computeIfAbsent(day, k -> new JSONArray()).add(rec);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<Long, JSONArray> d : days.entrySet()) {
            if (list.size() == PAGE) {
                break;
            }
            JSONObject j = new JSONObject(true);
            j.put("time", d.getKey());
            j.put("records", d.getValue());
            list.add(j);
        }
        JSONObject j = new JSONObject(true);
        j.put("isHasMore", days.size() > PAGE);
        j.put("list", list);
        return j;
    }

    private Object joinTeamInit(Req r) {
        User u = r.user();
        String code = r.need("flowId");
        Team t = approvedTeam(u);
        JSONObject j = new JSONObject(true);
        j.put("title", t == null ? "加入团队，一起出单赚奖励" : "邀请你加入" + t.teamName);
        j.put("desc", t == null ? "找到附近的团队，与队友共享资源" : t.slogan);
        j.put("icon", t == null ? store.baseUrl() + "static/join_team.png" : picture(t.logo));
        j.put("url", store.baseUrl() + "h5/activity/team.html?flow=" + code + (t == null ? "" : "&teamId=" + t.id)
                + "&inviter=" + u.id);
        return j;
    }

    /** Messages of the user's team older than the cursor (flagSmallThanItem, 0 or less = newest), newest first. */
    private Object getMessageList(Req r) {
        Team t = memberTeam(r);
        long before = r.lng("flagSmallThanItem", 0);
        int size = Math.max(1, r.intv("size", 20));
        List<JSONObject> out = new ArrayList<>();
        for (int i = t.messages.size() - 1; i >= 0 && out.size() < size; i--) {
            JSONObject m = t.messages.get(i);
            if (before <= 0 || m.getLongValue("gmtCreate") < before) {
                out.add(m);
            }
        }
        return out;
    }

    private static final String[] BANNED = {"返现", "回扣", "刷单", "代开发票"};

    private Object sendMessage(Req r) {
        User u = r.user();
        Team t = memberTeam(r);
        if (t.leaderId != u.id) {
            throw new Fail(BAD_REQUEST, "只有团队长可以发送团队消息");
        }
        String msg = r.need("msg").trim();
        if (msg.length() > 500) {
            throw new Fail(BAD_REQUEST, "消息不能超过500字");
        }
        int status = 1; // sent
        for (String w : BANNED) {
            if (msg.contains(w)) {
                status = 2; // refused by the review
            }
        }
        JSONObject m = new JSONObject(true);
        long now = System.currentTimeMillis();
        if (!t.messages.isEmpty() && t.messages.get(t.messages.size() - 1).getLongValue("gmtCreate") >= now) {
            now = t.messages.get(t.messages.size() - 1).getLongValue("gmtCreate") + 1;
        }
        m.put("message", msg);
        m.put("status", status);
        m.put("gmtCreate", now);
        t.messages.add(m);
        return null;
    }

    private static boolean isBlack(long area) {
        for (String s : System.getProperty("zebra.team.blacklist", "").split(",")) {
            if (!s.trim().isEmpty() && Long.parseLong(s.trim()) == area) {
                return true;
            }
        }
        return false;
    }

    private Object isAreaBlackList(Req r) {
        r.user();
        JSONObject j = new JSONObject(true);
        j.put("isBlackList", isBlack(r.needLong("deliverAreaCode")));
        return j.toJSONString();
    }

    private Object joinTeam(Req r) {
        User u = r.user();
        Team now = approvedTeam(u);
        if (now != null) {
            throw new Fail(BAD_REQUEST, "您已在团队“" + now.teamName + "”中，请先退出");
        }
        Team t = store.teams.get(r.needLong("teamId"));
        if (t == null || t.status != 1) {
            throw new Fail(BAD_REQUEST, "团队不存在");
        }
        t.members.put(u.id, System.currentTimeMillis());
        u.teamId = t.id;
        u.joinTeamAt = System.currentTimeMillis();
        JSONObject j = new JSONObject(true);
        j.put("teamId", t.id);
        j.put("teamName", t.teamName);
        return j;
    }

    /** Approved teams of the area (100000 = the whole country, a city also matches its districts), by id after the cursor. */
    private Object teamList(Req r) {
        r.user();
        long area = r.lng("deliverAreaCode", 100000);
        long after = r.lng("flagLargeThanItem", 0);
        List<JSONObject> list = new ArrayList<>();
        boolean more = false;
        for (Team t : store.teams.values()) {
            boolean inArea = area == 100000 || t.areaCode == area || t.areaCode / 100 == area / 100;
            if (t.status != 1 || !inArea || t.id <= after) {
                continue;
            }
            if (list.size() == PAGE) {
                more = true;
                break;
            }
            JSONObject j = new JSONObject(true);
            j.put("id", t.id);
            j.put("teamName", t.teamName);
            j.put("slogan", t.slogan);
            j.put("areaCode", t.areaCode);
            j.put("areaName", Catalogue.cityName(t.areaCode));
            j.put("leaderName", store.user(t.leaderId).nick);
            j.put("logo", picture(t.logo));
            j.put("intro", t.intro);
            list.add(j);
        }
        JSONObject j = new JSONObject(true);
        j.put("teamList", list);
        j.put("hasMore", more ? 1 : 0);
        j.put("areaCode", area);
        return j;
    }

    private Object exitTeam(Req r) {
        User u = r.user();
        Team t = memberTeam(r);
        if (t.leaderId == u.id) {
            throw new Fail(BAD_REQUEST, "团队长不能退出团队");
        }
        t.members.remove(u.id);
        u.teamId = 0;
        return null;
    }
}

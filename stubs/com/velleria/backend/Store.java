/*
 * Stand-in for the app's backend: the in-memory state of the backend stand-in (BackendServer) for
 * the life of the process: users and their tokens, SMS codes, cars by plate, insure processes,
 * orders, addresses, teams, money records, invites, withdrawals, releases; plus the uploaded-file
 * folder, the generated placeholder images and the H5 pages it serves.
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Store {

    // ---------------------------------------------------------------- records

    public static class User {
        public long id;
        public String phone;
        public String nick;
        public String headImgUrl;
        public String token;
        public String imPassword; // the chat account's password, handed to the app as openIm
        public long tag;
        public long sellerCompanyId;
        public long balance; // cents
        public long registeredAt;
        public String realName;
        public String alipayAccount;
        public String bankAccount;
        public long bankAreaCode;
        public long teamId;
        public long joinTeamAt;
        public long invitedBy;
        public final List<JSONObject> addresses = new ArrayList<>();
        public final List<JSONObject> moneyRecords = new ArrayList<>();
    }

    /** One quoting run: basic info, car, chosen cover, ext info and the companies' prices. */
    public static class Proc {
        public long id;
        public long userId;
        public long cityCode;
        public String carNo;
        public boolean newCarFlag;
        public String ownerName;
        public String idCardNo;
        public JSONObject car = new JSONObject(true);
        public JSONObject combo; // {insureComboId, insureComboDetails:[{isSdew,insureCode,insureAmountStr}]}
        public JSONObject ext; // ExtInfo fields
        public final Map<Long, JSONObject> quotes = new LinkedHashMap<>(); // companyId -> price
        public final Map<Long, JSONObject> models = new LinkedHashMap<>(); // companyId -> car model
        public long gmtCreate;
    }

    public static class Order {
        public long id;
        public long procId;
        public long buyerId;
        public long companyId;
        public long sellerId; // -1: priced by the company's interface
        public int offerMode;
        public int status;
        public int subStatus;
        public long price; // cents, to pay
        public long originalPrice;
        public long commission; // cents, the agent's reward
        public long amountPaid;
        public long priceAt; // when the price was made; older than the validity -> code 4015
        public boolean priceStale;
        public String reason;
        public long gmtCreate;
        public long paidAt;
        public long issuedAt;
        public long compulsoryPrice; // cents of the price that is the compulsory cover
        public long signedAt;
        public JSONObject offer; // the seller's quote (OrderPrice4Commit fields)
        public final Map<String, JSONObject> photos = new LinkedHashMap<>();
        public JSONArray bills;
        public JSONObject delivery;
        public long compulsorySt, compulsoryEt, commercialSt, commercialEt;
    }

    public static class Team {
        public long id;
        public String teamName;
        public String slogan;
        public String intro;
        public String logo;
        public long areaCode;
        public long leaderId;
        public int status; // 0 waiting for review, 1 approved, 2 refused
        public String reason;
        public JSONObject application;
        public long gmtCreate;
        public final Map<Long, Long> members = new LinkedHashMap<>(); // userId -> join time
        public final List<JSONObject> messages = new ArrayList<>();
    }

    // ---------------------------------------------------------------- state

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<String, JSONObject> carsByPlate = new LinkedHashMap<>();
    public final Map<Long, Proc> procs = new LinkedHashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<Long, Team> teams = new LinkedHashMap<>();
    public final List<JSONObject> withdrawals = new ArrayList<>();
    public final Map<String, File> uploads = new LinkedHashMap<>();
    public JSONObject release = new JSONObject(true);
    /** Order cards the server sent into chat ({from, to, content}), newest last. */
    public final List<JSONObject> imSent = new ArrayList<>();

    /** Where the chat cards go (the chat server); unset = only recorded in imSent. */
    public interface ImSink {
        void send(String fromUserId, String toUserId, String content);
    }

    public volatile ImSink imSink;
    /** Opens chat accounts (userId, password) on the chat server; unset = none opened. */
    public volatile java.util.function.BiConsumer<String, String> imAccounts;
    public String lastSmsPhone;
    public String lastSmsCode;

    private final SecureRandom random = new SecureRandom();
    private long seq = 10000;
    private String baseUrl = "http://127.0.0.1/";
    private File uploadDir;

    public Store() {
        release.put("versionCode", Integer.getInteger("zebra.update.versionCode", 0));
        release.put("version", System.getProperty("zebra.update.version", "1.0.0"));
        release.put("title", System.getProperty("zebra.update.title", "发现新版本"));
        release.put("desc", System.getProperty("zebra.update.desc", "修复已知问题，提升稳定性"));
        release.put("force", Integer.getInteger("zebra.update.force", 0));
        release.put("md5", "");
        for (String s : System.getProperty("zebra.sellers", "13900000103:103").split(",")) {
            String[] p = s.split(":");
            if (p.length == 2 || p.length == 3) {
                User u = userByPhone(p[0].trim(), true);
                Catalogue.Company c = Catalogue.company(Long.parseLong(p[1].trim()));
                u.tag |= 1L; // UserInfoBean.INSURE_SELLER_TAG
                u.tag |= p.length == 3 ? Long.parseLong(p[2].trim()) : 0L; // e.g. 128, INSURANCE_AREA_COMPANY_TAG
                u.sellerCompanyId = c == null ? 0 : c.id;
                u.nick = c == null ? "保险商家" : c.name + "客服";
            }
        }
        seedTeam("北京车险精英队", "110100", "13700000001", "张队长", "专业 高效 贴心", "北京地区的车险服务团队");
        seedTeam("上海浦江车险队", "310100", "13700000002", "李队长", "一次投保 终身服务", "上海地区的车险服务团队");
    }

    private void seedTeam(String name, String area, String leaderPhone, String leaderNick, String slogan, String intro) {
        User leader = userByPhone(leaderPhone, true);
        leader.nick = leaderNick;
        Team t = new Team();
        t.id = nextId();
        t.teamName = name;
        t.slogan = slogan;
        t.intro = intro;
        t.areaCode = Long.parseLong(area);
        t.leaderId = leader.id;
        t.status = 1;
        t.gmtCreate = System.currentTimeMillis();
        t.members.put(leader.id, t.gmtCreate);
        leader.teamId = t.id;
        leader.joinTeamAt = t.gmtCreate;
        teams.put(t.id, t);
    }

    void configure(String baseUrl, File uploadDir) {
        this.baseUrl = baseUrl;
        this.uploadDir = uploadDir;
        for (Team t : teams.values()) {
            if (t.logo == null) {
                t.logo = baseUrl + "static/team_" + t.id + ".png";
            }
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    public synchronized long nextId() {
        return ++seq;
    }

    // ---------------------------------------------------------------- users

    public User userByToken(String token) {
        return tokens.get(token);
    }

    public User userByPhone(String phone, boolean create) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        if (!create) {
            return null;
        }
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.nick = phone.length() >= 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        u.registeredAt = System.currentTimeMillis();
        u.imPassword = Long.toHexString(random.nextLong());
        users.put(u.id, u);
        return u;
    }

    public User user(long id) {
        return users.get(id);
    }

    /** Makes, keeps and logs a six-digit code for the phone. */
    public String makeSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        lastSmsPhone = phone;
        lastSmsCode = code;
        BackendServer.log("SMS code for " + phone + ": " + code);
        return code;
    }

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public void addMoney(User u, long cents, String title, String desc, String statusDesc, int type) {
        u.balance += cents;
        JSONObject r = new JSONObject(true);
        r.put("title", title);
        r.put("desc", desc);
        r.put("statusDesc", statusDesc);
        r.put("time", System.currentTimeMillis());
        r.put("type", type);
        r.put("amount", cents);
        u.moneyRecords.add(0, r);
    }

    /** Records that the inviter's invite brought the friend (as the invite page does); gives the friend. */
    public User invite(String inviterPhone, String friendPhone) {
        User inviter = userByPhone(inviterPhone, true);
        User friend = userByPhone(friendPhone, true);
        if (friend.invitedBy == 0 && friend != inviter) {
            friend.invitedBy = inviter.id;
        }
        return friend;
    }

    /** The review of a team application: approved teams take their applicant in as leader. */
    public Team reviewTeam(long teamId, boolean pass, String reason) {
        Team t = teams.get(teamId);
        if (t == null || t.status != 0) {
            throw new IllegalStateException("no team application waiting for review: " + teamId);
        }
        if (pass) {
            t.status = 1;
            long now = System.currentTimeMillis();
            t.members.put(t.leaderId, now);
            User leader = user(t.leaderId);
            leader.teamId = t.id;
            leader.joinTeamAt = now;
        } else {
            t.status = 2;
            t.reason = reason;
        }
        return t;
    }

    /** The team application of a user waiting for review, or null. */
    public Team pendingApplication(long userId) {
        for (Team t : teams.values()) {
            if (t.leaderId == userId && t.status == 0) {
                return t;
            }
        }
        return null;
    }

    /** Sends a chat card (the JSON the app's chatting screen draws: messageType + content). */
    public void sendCard(long from, long to, int messageType, JSONObject content) {
        JSONObject card = new JSONObject(true);
        card.put("messageType", messageType);
        card.put("content", content);
        JSONObject rec = new JSONObject(true);
        rec.put("from", String.valueOf(from));
        rec.put("to", String.valueOf(to));
        rec.put("content", card.toJSONString());
        imSent.add(rec);
        ImSink sink = imSink;
        if (sink != null && from > 0 && to > 0) {
            sink.send(String.valueOf(from), String.valueOf(to), card.toJSONString());
        }
    }

    // ---------------------------------------------------------------- processes and orders

    /** The process of an id, which the app sends as either a process id or an order id. */
    public Proc procOf(long id) {
        Proc p = procs.get(id);
        if (p == null && orders.containsKey(id)) {
            p = procs.get(orders.get(id).procId);
        }
        return p;
    }

    /** The order of an id, which the app sends as either an order id or its process id (latest order). */
    public Order orderOf(long id) {
        Order o = orders.get(id);
        if (o == null) {
            for (Order x : orders.values()) {
                if (x.procId == id) {
                    o = x;
                }
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- files, images, pages

    /** Keeps an uploaded file in the upload folder and gives its URL. */
    public String keepFile(String name, byte[] bytes) throws IOException {
        String safe = name.replaceAll("[^A-Za-z0-9._-]", "_");
        File f = new File(uploadDir, safe);
        java.nio.file.Files.write(f.toPath(), bytes);
        uploads.put(safe, f);
        return baseUrl + "files/" + safe;
    }

    File uploadedFile(String rel) {
        if (uploadDir == null || rel.contains("..")) {
            return null;
        }
        return new File(uploadDir, rel);
    }

    /**
     * True when the URL names a file this server keeps: a generated image, an uploaded file by its
     * URL, or by the stored name the upload SDK hands the app ("dir/alias" in the upload folder).
     */
    public boolean served(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        String rel = url;
        if (url.startsWith(baseUrl)) {
            rel = url.substring(baseUrl.length());
            if (rel.startsWith("static/")) {
                return true;
            }
            if (!rel.startsWith("files/")) {
                return false;
            }
            rel = rel.substring(6);
        } else if (url.contains("://")) {
            return false;
        }
        File f = uploadedFile(rel.replaceAll("^/+", ""));
        return f != null && f.isFile();
    }

    /** A one-colour PNG for the names the server hands out (company logos, banners, team logos). */
    byte[] staticImage(String name) throws IOException {
        if (!name.matches("[a-z_0-9]+\\.png")) {
            return null;
        }
        int w = name.startsWith("banner") ? 750 : 96;
        int h = name.startsWith("banner") ? 300 : 96;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Color c = new Color(Color.HSBtoRGB((Math.abs(name.hashCode()) % 360) / 360f, 0.5f, 0.85f));
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Banners of the home page: picture and the page a tap opens. */
    public List<JSONObject> banners() {
        List<JSONObject> list = new ArrayList<>();
        String[][] b = {{"banner_1.png", "h5/activity/newcomer.html"}, {"banner_2.png", "h5/activity/team.html"}};
        for (String[] x : b) {
            JSONObject j = new JSONObject(true);
            j.put("pic", baseUrl + "static/" + x[0]);
            j.put("url", baseUrl + x[1]);
            list.add(j);
        }
        return list;
    }

    private static final String[][] PAGES = {
            {"h5/activity/newcomer.html", "新人专享", "首单出单后即可获得额外奖励。"},
            {"h5/activity/team.html", "组建团队", "组建或加入团队，与队友一起出单赚奖励。"},
            {"h5/invite/invite.html", "邀请好友", "邀请好友注册并出单，双方均可获得奖励。"},
            {"h5/team/rule.html", "奖励规则", "佣金在保单出单后入账，可随时提现。"},
            {"h5/help/upload.html", "如何上传", "请按提示拍摄清晰完整的证件与车辆照片。"},
    };

    /** The H5 pages the app opens (banners, invite, rules, help, order pay link). */
    String page(String path, Map<String, String> query) {
        synchronized (this) {
            if (path.equals("h5/pay.html")) {
                Order o = null;
                try {
                    o = orders.get(Long.parseLong(query.get("orderId")));
                } catch (Exception ignored) {
                }
                if (o == null) {
                    return null;
                }
                return html("订单支付", "订单号 " + o.id + "，应付金额 " + String.format("%.2f", o.price / 100.0)
                        + " 元，" + (o.paidAt > 0 ? "已支付。" : "待支付。"));
            }
        }
        for (String[] p : PAGES) {
            if (p[0].equals(path)) {
                return html(p[1], p[2]);
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>";
    }
}

/*
 * Stand-in for the app's backend: the account part of the backend stand-in (BackendServer): paths
 * user/*, wealth/*, drawmoney/*, address/*, config/* and update/* of the app's UserApi,
 * UserWealthApi, DrawMoneyApi, AddressApi, ConfigApi and UpdateApi. SMS codes are made and logged
 * here, login by such a code gives the user and a token, rewards come from issued orders and
 * invites, withdrawals take from the balance.
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velleria.backend.BackendServer.Fail;
import com.velleria.backend.BackendServer.Old;
import com.velleria.backend.BackendServer.Req;
import com.velleria.backend.BackendServer.Route;
import com.velleria.backend.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.velleria.backend.BackendServer.BAD_REQUEST;

public class AccountRoutes {

    /** getBankInfo / submitDrawMoney: the card is of no bank the withdrawal accepts. */
    public static final int CARD_NOT_SUPPORTED = 203002;
    /** Reward of the inviter when an invited friend's first order is issued, cents. */
    public static final long INVITE_REWARD = 2000;
    /** Days an invited friend has to get a first order issued. */
    static final int INVITE_DAYS = 30;

    private final Store store;

    AccountRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> r) {
        r.put("user/getAuthCode", this::getAuthCode);
        r.put("user/login", this::login);
        r.put("user/logout", this::logout);
        r.put("user/modifyLogo", this::modifyLogo);
        r.put("user/modifyNick", this::modifyNick);
        r.put("wealth/moneyHistory", this::moneyHistory);
        r.put("wealth/drawMoney", this::drawMoney);
        r.put("wealth/getInviteSummary", this::getInviteSummary);
        r.put("wealth/inviteList", this::inviteList);
        r.put("drawmoney/getDrawMoneyPage", this::getDrawMoneyPage);
        r.put("drawmoney/getBankInfo", this::getBankInfo);
        r.put("drawmoney/submitDrawMoney", this::submitDrawMoney);
        r.put("address/addAddress", req -> saveAddress(req, false));
        r.put("address/updateAddress", req -> saveAddress(req, true));
        r.put("address/getAddressList", this::getAddressList);
        r.put("address/setDefaultAddress", this::setDefaultAddress);
        r.put("address/deleteAddress", this::deleteAddress);
        r.put("config/getBannerConfigs", this::getBannerConfigs);
        r.put("update/checkForUpdate", this::checkForUpdate);
    }

    // ================================================================ user

    private static String phone(Req r, String key) {
        String p = r.need(key).trim();
        if (!p.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "请输入正确的手机号");
        }
        return p;
    }

    private Object getAuthCode(Req r) {
        store.makeSmsCode(phone(r, "phoneNo"));
        return null;
    }

    private Object login(Req r) {
        String phone = phone(r, "phoneNo");
        String code = r.need("authCode").trim();
        if (!code.equals(store.smsCodes.get(phone))) {
            throw new Fail(BAD_REQUEST, "验证码错误");
        }
        store.smsCodes.remove(phone); // one login per code
        User u = store.userByPhone(phone, true);
        if (u.token != null) {
            store.tokens.remove(u.token);
        }
        u.token = store.newToken();
        store.tokens.put(u.token, u);
        if (store.imAccounts != null) {
            store.imAccounts.accept(String.valueOf(u.id), u.imPassword); // the user's chat account
        }
        return userJson(u);
    }

    static JSONObject userJson(User u) {
        JSONObject j = new JSONObject(true);
        j.put("accountId", String.valueOf(u.id));
        j.put("userId", String.valueOf(u.id));
        j.put("nick", u.nick);
        j.put("openIm", u.imPassword);
        j.put("headImgUrl", u.headImgUrl);
        j.put("phoneNumber", u.phone);
        j.put("token", u.token);
        j.put("passwordSetted", false);
        j.put("tag", u.tag);
        return j;
    }

    private Object logout(Req r) {
        User u = store.userByToken(r.need("token"));
        if (u == null) {
            return new Old(false, NOT_LOGGED_IN_OLD, "登录已失效", null);
        }
        store.tokens.remove(u.token);
        u.token = null;
        return new Old(true, 0, "", null);
    }

    private static final int NOT_LOGGED_IN_OLD = BackendServer.NOT_LOGGED_IN;

    private User self(Req r) {
        User u = r.userOrNull();
        if (u == null || !String.valueOf(u.id).equals(r.str("userId"))) {
            throw new Fail(NOT_LOGGED_IN_OLD, "请先登录");
        }
        return u;
    }

    private Object modifyLogo(Req r) {
        User u;
        try {
            u = self(r);
        } catch (Fail f) {
            return new Old(false, f.code, f.getMessage(), null);
        }
        String path = r.str("imgPath");
        if (path == null) {
            return new Old(false, BAD_REQUEST, "请上传头像", null);
        }
        u.headImgUrl = path;
        return new Old(true, 0, "", userJson(u));
    }

    private Object modifyNick(Req r) {
        User u;
        try {
            u = self(r);
        } catch (Fail f) {
            return new Old(false, f.code, f.getMessage(), null);
        }
        String nick = r.str("nick");
        if (nick == null || nick.trim().isEmpty() || nick.length() > 20) {
            return new Old(false, BAD_REQUEST, "昵称应为1-20个字", null);
        }
        u.nick = nick.trim();
        return new Old(true, 0, "", userJson(u));
    }

    // ================================================================ wealth

    /** Records newest first, older than lastDateTime (0 = from the newest), 20 a page; type 1 income, 2 withdrawals. */
    private Object moneyHistory(Req r) {
        User u;
        try {
            u = r.user();
        } catch (Fail f) {
            return new Old(false, f.code, f.getMessage(), null);
        }
        int type = r.intv("type", 0);
        long last = r.lng("lastDateTime", 0);
        JSONArray list = new JSONArray();
        for (JSONObject rec : u.moneyRecords) {
            long amount = rec.getLongValue("amount");
            if ((type == 1 && amount < 0) || (type == 2 && amount > 0)) {
                continue;
            }
            if (last > 0 && rec.getLongValue("time") >= last) {
                continue;
            }
            if (list.size() < 20) {
                list.add(rec);
            }
        }
        JSONObject bean = new JSONObject(true);
        bean.put("moneyDetails", list);
        if (r.intv("containSummary", 0) == 1) {
            long income = 0;
            for (JSONObject rec : u.moneyRecords) {
                income += Math.max(0, rec.getLongValue("amount"));
            }
            bean.put("balance", u.balance);
            bean.put("totalIncome", income);
        }
        return new Old(true, 0, "", bean);
    }

    private Object drawMoney(Req r) {
        User u;
        try {
            u = r.user();
        } catch (Fail f) {
            return new Old(false, f.code, f.getMessage(), null);
        }
        String account = r.str("account");
        String name = r.str("realName");
        long amount = r.lng("amount", 0);
        if (account == null || name == null) {
            return new Old(false, BAD_REQUEST, "请填写支付宝账号和真实姓名", null);
        }
        if (amount <= 0 || amount > u.balance) {
            return new Old(false, BAD_REQUEST, "提现金额超出可提现余额", null);
        }
        u.alipayAccount = account;
        u.realName = name;
        withdraw(u, amount, "支付宝 " + account);
        return new Old(true, 0, "", null);
    }

    private void withdraw(User u, long amount, String to) {
        store.addMoney(u, -amount, "提现", "提现至" + to, "处理中", 0);
        JSONObject w = new JSONObject(true);
        w.put("userId", u.id);
        w.put("amount", amount);
        w.put("to", to);
        w.put("time", System.currentTimeMillis());
        store.withdrawals.add(w);
    }

    private List<User> invited(User u) {
        List<User> list = new ArrayList<>();
        for (User x : store.users.values()) {
            if (x.invitedBy == u.id) {
                list.add(x);
            }
        }
        return list;
    }

    private boolean hasIssued(User u) {
        for (Store.Order o : store.orders.values()) {
            if (o.buyerId == u.id && o.status == 3) {
                return true;
            }
        }
        return false;
    }

    private Object getInviteSummary(Req r) {
        User u = r.user();
        List<User> friends = invited(u);
        long estimate = 0, activated = 0;
        int registered = 0;
        JSONArray details = new JSONArray();
        for (User f : friends) {
            boolean active = hasIssued(f);
            boolean registeredFriend = f.token != null || active;
            registered += registeredFriend ? 1 : 0;
            estimate += INVITE_REWARD;
            activated += active ? INVITE_REWARD : 0;
            JSONObject rule = new JSONObject(true);
            rule.put("orderCount", 1);
            rule.put("money", INVITE_REWARD);
            rule.put("status", active ? 1 : 0);
            JSONObject d = new JSONObject(true);
            d.put("userId", f.id);
            d.put("date", f.registeredAt);
            d.put("money", active ? INVITE_REWARD : 0);
            d.put("inActivatedMoney", active ? 0 : INVITE_REWARD);
            d.put("activeList", active ? Collections.singletonList(rule) : Collections.emptyList());
            d.put("inactiveList", active ? Collections.emptyList() : Collections.singletonList(rule));
            d.put("phone", f.phone);
            d.put("nick", f.nick);
            long left = INVITE_DAYS - (System.currentTimeMillis() - f.registeredAt) / (24L * 3600 * 1000);
            d.put("leftDay", active ? 0 : Math.max(0, left));
            details.add(d);
        }
        JSONObject j = new JSONObject(true);
        j.put("totalCount", friends.size());
        j.put("registerCount", registered);
        j.put("estimateMoneyCent", estimate);
        j.put("activatedMoneyCent", activated);
        j.put("estimateMoney", String.format("%.2f", estimate / 100.0));
        j.put("activatedMoney", String.format("%.2f", activated / 100.0));
        j.put("inviteDetails", details);
        return j;
    }

    /** Phones of invited friends: status 0 not yet active (no issued order), 1 active, else all. */
    private Object inviteList(Req r) {
        User u = r.user();
        int status = r.intv("status", -1);
        List<String> phones = new ArrayList<>();
        for (User f : invited(u)) {
            boolean active = hasIssued(f);
            if (status == -1 || (status == 1) == active) {
                phones.add(f.phone);
            }
        }
        return phones;
    }

    // ================================================================ withdraw to bank

    private Object getDrawMoneyPage(Req r) {
        User u = r.user();
        JSONObject card = new JSONObject(true);
        String bank = Catalogue.bankOf(u.bankAccount);
        card.put("bankName", bank == null ? "" : bank);
        card.put("logo", bank == null ? "" : store.baseUrl() + "static/bank_" + Math.abs(bank.hashCode()) + ".png");
        card.put("areaCode", String.valueOf(u.bankAreaCode));
        JSONObject j = new JSONObject(true);
        j.put("drawMoneyAccount", u.bankAccount == null ? "" : u.bankAccount);
        j.put("payee", u.realName == null ? "" : u.realName);
        j.put("cardInfo", card);
        j.put("balance", u.balance);
        return j;
    }

    private Object getBankInfo(Req r) {
        r.user();
        String bank = Catalogue.bankOf(r.need("bankAccount"));
        if (bank == null) {
            throw new Fail(CARD_NOT_SUPPORTED, "暂不支持该银行卡，请更换");
        }
        JSONObject j = new JSONObject(true);
        j.put("bankName", bank);
        j.put("logo", store.baseUrl() + "static/bank_" + Math.abs(bank.hashCode()) + ".png");
        return j;
    }

    private Object submitDrawMoney(Req r) {
        User u = r.user();
        String account = r.need("bankAccount").replaceAll("\\s", "");
        String bank = Catalogue.bankOf(account);
        if (bank == null) {
            throw new Fail(CARD_NOT_SUPPORTED, "暂不支持该银行卡，请更换");
        }
        String payee = r.need("payee");
        long money = r.lng("money", 0);
        if (money <= 0 || money > u.balance) {
            throw new Fail(BAD_REQUEST, "提现金额超出可提现余额");
        }
        long area = r.lng("phoneCode", 0); // the card's area code
        if (area <= 0) {
            throw new Fail(BAD_REQUEST, "请选择开户地区");
        }
        u.bankAccount = account;
        u.realName = payee;
        u.bankAreaCode = area;
        withdraw(u, money, bank + "(" + account.substring(account.length() - 4) + ")");
        return null;
    }

    // ================================================================ addresses

    private Object saveAddress(Req r, boolean update) {
        User u = r.user();
        JSONObject a;
        if (update) {
            a = address(u, r.needLong("addressId"));
        } else {
            a = new JSONObject(true);
            a.put("addressId", store.nextId());
            a.put("isDefault", u.addresses.isEmpty() ? 1 : 0);
        }
        long area = r.needLong("deliverAreaCode");
        String text = r.need("address");
        String name = r.need("contactName");
        String mobile = r.need("contactMobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_REQUEST, "请输入正确的手机号");
        }
        a.put("contactMobile", mobile);
        a.put("contactName", name);
        a.put("deliverAreaCode", area);
        a.put("address", text);
        if (!update) {
            u.addresses.add(a);
        }
        return a.getLongValue("addressId");
    }

    private JSONObject address(User u, long id) {
        for (JSONObject a : u.addresses) {
            if (a.getLongValue("addressId") == id) {
                return a;
            }
        }
        throw new Fail(BAD_REQUEST, "地址不存在");
    }

    private Object getAddressList(Req r) {
        User u = r.user();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : u.addresses) {
            if (a.getIntValue("isDefault") == 1) {
                list.add(0, a);
            } else {
                list.add(a);
            }
        }
        return list;
    }

    private Object setDefaultAddress(Req r) {
        User u = r.user();
        JSONObject a = address(u, r.needLong("addressId"));
        int isDefault = r.intv("isDefault", 1);
        if (isDefault == 1) {
            for (JSONObject x : u.addresses) {
                x.put("isDefault", 0);
            }
        }
        a.put("isDefault", isDefault == 1 ? 1 : 0);
        return null;
    }

    private Object deleteAddress(Req r) {
        User u = r.user();
        JSONObject a = address(u, r.needLong("addressId"));
        u.addresses.remove(a);
        if (a.getIntValue("isDefault") == 1 && !u.addresses.isEmpty()) {
            u.addresses.get(0).put("isDefault", 1);
        }
        return null;
    }

    // ================================================================ config, update

    private Object getBannerConfigs(Req r) {
        JSONObject j = new JSONObject(true);
        if ("index_resources_b".equals(r.str("key"))) {
            j.put("index_resources_b", store.banners());
        }
        return j;
    }

    private Object checkForUpdate(Req r) {
        JSONObject j = new JSONObject(true);
        j.putAll(store.release);
        j.put("url", store.baseUrl() + "files/zebra-trade-" + store.release.getString("version") + ".apk");
        return j;
    }
}

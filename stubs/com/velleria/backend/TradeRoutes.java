/*
 * Stand-in for the app's backend: the trade part of the backend stand-in (BackendServer): paths
 * trade/*, tradev2/*, pay/* and file/* of the app's TradeApi, TradeApiV2, PayApi and FileUploadApi.
 * An insure process is made from the basic info, gets the car and the chosen cover; quotes are
 * computed by the plain rule in Catalogue; choosing a company makes an order whose status the calls
 * move: confirm, ext info (verify), seller quote/verify, pay (notify), photos saved and audited,
 * policy bills uploaded, offer/verify/issue fail, cancel, close.
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velleria.backend.BackendServer.Fail;
import com.velleria.backend.BackendServer.Part;
import com.velleria.backend.BackendServer.Req;
import com.velleria.backend.BackendServer.Route;
import com.velleria.backend.Store.Order;
import com.velleria.backend.Store.Proc;
import com.velleria.backend.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.velleria.backend.BackendServer.BAD_REQUEST;

public class TradeRoutes {

    /** asycOfferPrice: stop asking, the company cannot price this process. */
    public static final int NO_PRICE = 6009;
    /** getPayMode: the price must be recalculated (pay/recal) before paying. */
    public static final int RECALCULATE = 4015;
    /** file/uploadFile: the licence was not recognised / only partly. */
    public static final int OCR_FAILED = 305002;
    public static final int OCR_PARTIAL = 305003;

    private static final long DAY = 24L * 3600 * 1000;

    private final Store store;
    private final Map<String, long[]> signs = new LinkedHashMap<>(); // sign -> {procId, companyId}

    TradeRoutes(Store store) {
        this.store = store;
    }

    void register(Map<String, Route> r) {
        r.put("trade/getAreas", this::getAreas);
        r.put("trade/submitBasicInfo", this::submitBasicInfo);
        r.put("trade/submitCarInfo", this::submitCarInfo);
        r.put("trade/insureDate", this::insureDate);
        r.put("trade/queryCar", this::queryCar);
        r.put("trade/updateCarMode", this::updateCarMode);
        r.put("trade/getInsureComboList", this::getInsureComboList);
        r.put("trade/getInsureList", this::getInsureComboList);
        r.put("trade/commitInsurances", req -> commitInsurances(req, false));
        r.put("trade/updateInsurances", req -> commitInsurances(req, true));
        r.put("trade/getInsureCompanyList", this::getInsureCompanyList);
        r.put("trade/asycOfferPrice", this::asycOfferPrice);
        r.put("tradev2/asycOfferPrice", this::asycOfferPrice);
        r.put("trade/asyncOfferCommssion", this::asyncOfferCommssion);
        r.put("trade/asycOfferRate", this::asycOfferRate);
        r.put("trade/generateOrderId", this::generateOrderId);
        r.put("trade/getOrderStatus", this::getOrderStatus);
        r.put("trade/getOrderListOnPage", this::getOrderListOnPage);
        r.put("trade/getInsureOrderNums", this::getInsureOrderNums);
        r.put("trade/toFormalOrder", this::toFormalOrder);
        r.put("trade/submitExtInfo", this::submitExtInfo);
        r.put("trade/getExtInfo", this::getExtInfo);
        r.put("trade/getQuotedPrice", this::getQuotedPrice);
        r.put("trade/responseOfferSuccess", req -> sellerOffer(req, false));
        r.put("trade/offerOrder", req -> sellerOffer(req, false));
        r.put("trade/verifySucc", req -> sellerOffer(req, true));
        r.put("trade/responseOfferFailed", this::responseOfferFailed);
        r.put("trade/verifyFail", this::verifyFail);
        r.put("trade/cancelOrder", this::cancelOrder);
        r.put("trade/closeOrder", this::closeOrder);
        r.put("trade/issueOrderFail", this::issueOrderFail);
        r.put("trade/readPhotoInfo", this::readPhotoInfo);
        r.put("trade/savePhotoInfo", this::savePhotoInfo);
        r.put("trade/auditPhontoInfo", this::auditPhotoInfo);
        r.put("trade/auditOrder", this::auditOrder);
        r.put("trade/uploadInsureBill", this::uploadInsureBill);
        r.put("trade/getOrderBasicInfo", this::getOrderBasicInfo);
        r.put("trade/modifyBasicAndCarInfo", this::modifyBasicAndCarInfo);
        r.put("trade/generateSign", this::generateSign);
        r.put("trade/getServiceNum", this::getServiceNum);
        r.put("trade/getDeliveryOrder", this::getDeliveryOrder);
        r.put("trade/updateDeliveryOrder", this::updateDeliveryOrder);
        r.put("pay/getPayMode", this::getPayMode);
        r.put("pay/recal", this::recal);
        r.put("pay/notify", this::payNotify);
        r.put("file/uploadFile", this::uploadFile);
    }

    // ================================================================ access

    private static boolean isSeller(User u, Order o) {
        return u.sellerCompanyId != 0 && u.sellerCompanyId == o.companyId;
    }

    private Proc proc(Req r, String key) {
        User u = r.user();
        Proc p = store.procOf(r.needLong(key));
        if (p == null) {
            throw new Fail(BAD_REQUEST, "投保信息不存在");
        }
        if (p.userId != u.id) {
            boolean seller = false;
            for (Order o : store.orders.values()) {
                seller |= o.procId == p.id && isSeller(u, o);
            }
            if (!seller) {
                throw new Fail(BAD_REQUEST, "无权查看该投保信息");
            }
        }
        return p;
    }

    private Order order(Req r, String key) {
        User u = r.user();
        Order o = store.orderOf(r.needLong(key));
        if (o == null) {
            throw new Fail(BAD_REQUEST, "订单不存在");
        }
        if (o.buyerId != u.id && !isSeller(u, o)) {
            throw new Fail(BAD_REQUEST, "无权操作该订单");
        }
        return o;
    }

    private Order buyerOrder(Req r, String key) {
        Order o = order(r, key);
        if (o.buyerId != r.user().id) {
            throw new Fail(BAD_REQUEST, "只有投保人可以操作");
        }
        return o;
    }

    private Order sellerOrder(Req r, String key) {
        Order o = order(r, key);
        if (!isSeller(r.user(), o)) {
            throw new Fail(BAD_REQUEST, "只有保险商家可以操作");
        }
        return o;
    }

    private static void requireState(Order o, int status, int... subs) {
        boolean ok = o.status == status && subs.length == 0;
        for (int s : subs) {
            ok |= o.status == status && o.subStatus == s;
        }
        if (!ok) {
            throw new Fail(BAD_REQUEST, "订单当前状态为“" + desc(o) + "”，不能进行该操作");
        }
    }

    static String desc(Order o) {
        switch (o.status) {
            case 0:
                switch (o.subStatus) {
                    case 31: return "待报价";
                    case 32: return "报价失败";
                    case 33: return "待确认";
                    case 34: return "核保中";
                    case 35: return "核保失败";
                    default: return "沟通中";
                }
            case 1: return "待支付";
            case 2:
                switch (o.subStatus) {
                    case 36: return "待上传资料";
                    case 37: return "资料审核中";
                    case 38: return "资料审核未通过";
                    case 39: return "待出单";
                    case 40: return "出单失败";
                    default: return "出单中";
                }
            case 3: return "已出单";
            case -1: return "已取消";
            case -2: return "已关闭";
            default: return "待确认";
        }
    }

    // ================================================================ process

    private Object getAreas(Req r) {
        return Catalogue.cities();
    }

    private JSONObject carInfoJson(Proc p) {
        JSONObject j = new JSONObject(true);
        j.putAll(p.car);
        j.put("procId", p.id);
        j.put("carNo", p.carNo);
        j.put("cityCode", p.cityCode);
        j.put("ownerName", p.ownerName);
        j.put("idCardNo", p.idCardNo);
        j.put("newCarFlag", p.newCarFlag);
        return j;
    }

    private Object submitBasicInfo(Req r) {
        User u = r.user();
        long city = r.needLong("cityCode");
        if (!Catalogue.cities().contains(String.valueOf(city))) {
            throw new Fail(BAD_REQUEST, "该城市暂未开通车险服务");
        }
        boolean isNew = Boolean.TRUE.equals(r.bool("newCarFlag"));
        String carNo = r.str("carNo");
        if (carNo == null && !isNew) {
            throw new Fail(BAD_REQUEST, "请输入车牌号");
        }
        String owner = r.need("ownerName");
        Proc p = null;
        if (r.str("procId") != null) {
            p = store.procs.get(r.lng("procId", 0));
            if (p != null && p.userId != u.id) {
                p = null;
            }
        }
        if (p == null) {
            p = new Proc();
            p.id = store.nextId();
            p.userId = u.id;
            p.gmtCreate = System.currentTimeMillis();
            store.procs.put(p.id, p);
        }
        boolean plateChanged = carNo != null && !carNo.equalsIgnoreCase(p.carNo);
        p.cityCode = city;
        p.carNo = carNo == null ? null : carNo.toUpperCase();
        p.newCarFlag = isNew;
        p.ownerName = owner;
        p.idCardNo = r.str("idCardNo");
        if (plateChanged) {
            p.car = new JSONObject(true);
            JSONObject known = store.carsByPlate.get(p.carNo);
            if (known != null) {
                p.car.putAll(known); // a plate the server has seen before brings its car
            }
            p.quotes.clear();
        }
        return carInfoJson(p);
    }

    private static final String[] CAR_FIELDS = {"firstRegTime", "carModelNo", "carModelName", "carModelDesc",
            "vehicleCode", "limitLoadPerson", "carFamily", "carPurchasePrice", "carCode", "transferFlag",
            "transferTime", "engNo", "vinNo", "compulsorySt", "commercialSt", "compulsoryEt", "commercialEt",
            "licenseUrl", "insureTimeFlag", "extMsr", "brandName"};

    private static final String[] LONG_FIELDS = {"firstRegTime", "transferTime", "compulsorySt", "commercialSt",
            "compulsoryEt", "commercialEt"};

    private static void readCar(Req r, JSONObject car) {
        for (String f : CAR_FIELDS) {
            String v = r.str(f);
            if (v == null || (java.util.Arrays.asList(LONG_FIELDS).contains(f) && r.lng(f, 0) <= 0)) {
                continue; // an unset date (0) keeps the one known
            }
            if (java.util.Arrays.asList(LONG_FIELDS).contains(f)) {
                car.put(f, r.lng(f, 0));
            } else if (f.endsWith("Flag")) {
                car.put(f, r.bool(f));
            } else {
                car.put(f, v);
            }
        }
    }

    private Object submitCarInfo(Req r) {
        Proc p = proc(r, "procId");
        readCar(r, p.car);
        if (r.str("ownerName") != null) {
            p.ownerName = r.str("ownerName");
        }
        if (r.str("idCardNo") != null) {
            p.idCardNo = r.str("idCardNo");
        }
        if (r.str("newCarFlag") != null) {
            p.newCarFlag = r.bool("newCarFlag");
        }
        if (p.carNo != null) {
            store.carsByPlate.put(p.carNo, (JSONObject) p.car.clone());
        }
        p.quotes.clear();
        return p.id;
    }

    /** The end of last year's policies: one this server issued for the plate, else the registration anniversary. */
    private long[] lastYearEnds(String carNo, boolean isNew, Long firstRegTime) {
        if (isNew) {
            return null;
        }
        long comp = 0, comm = 0;
        for (Order o : store.orders.values()) {
            Proc p = store.procs.get(o.procId);
            if (o.status == 3 && p != null && carNo != null && carNo.equalsIgnoreCase(p.carNo)) {
                comp = Math.max(comp, o.compulsoryEt);
                comm = Math.max(comm, o.commercialEt);
            }
        }
        if (comp > 0 || comm > 0) {
            return new long[]{comp, comm};
        }
        if (firstRegTime == null || firstRegTime <= 0) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(firstRegTime);
        Calendar now = Calendar.getInstance();
        while (!c.after(now)) {
            c.add(Calendar.YEAR, 1);
        }
        return new long[]{c.getTimeInMillis(), c.getTimeInMillis()};
    }

    private Object insureDate(Req r) {
        r.user();
        Long reg = r.str("firstRegTime") == null ? null : r.lng("firstRegTime", 0);
        Proc p = r.str("procId") == null ? null : store.procOf(r.lng("procId", 0));
        String carNo = r.str("carNo") != null ? r.str("carNo") : p == null ? null : p.carNo;
        long[] ends = lastYearEnds(carNo, Boolean.TRUE.equals(r.bool("newCarFlag")), reg);
        JSONObject j = new JSONObject(true);
        j.put("complusoryEtLastYear", ends == null ? null : ends[0]);
        j.put("commericalEtLastYear", ends == null ? null : ends[1]);
        j.put("systemDate", System.currentTimeMillis());
        return j;
    }

    private Object queryCar(Req r) {
        r.user();
        String text = r.str("text");
        List<JSONObject> out = new ArrayList<>();
        for (String[] m : Catalogue.CAR_MODELS) {
            boolean hit = text == null;
            if (text != null) {
                String t = text.trim().toLowerCase();
                for (String f : new String[]{m[0], m[1], m[2], m[3], m[4]}) {
                    hit |= f.toLowerCase().contains(t) || (!t.isEmpty() && t.contains(f.toLowerCase()));
                }
            }
            if (hit) {
                out.add(Catalogue.carModel(m));
            }
        }
        return out;
    }

    private Object updateCarMode(Req r) {
        Proc p = proc(r, "procId");
        long companyId = r.needLong("companyId");
        JSONObject m = new JSONObject(true);
        m.put("carModelNo", r.need("carModelNo"));
        m.put("carModelDesc", r.str("carModelDesc"));
        m.put("carCode", r.str("carCode"));
        String[] lib = Catalogue.carModelByNo(r.str("carCode"));
        if (lib != null) {
            m.put("carPurchasePrice", lib[5]);
            m.put("limitLoadPerson", lib[6]);
        }
        p.models.put(companyId, m);
        p.quotes.remove(companyId);
        for (Order o : store.orders.values()) {
            if (o.procId == p.id && o.companyId == companyId && o.status == 0 && o.offerMode == 1) {
                reprice(o); // the order follows the company's new car model
            }
        }
        return null;
    }

    // ================================================================ cover

    private Object getInsureComboList(Req r) {
        Proc p = proc(r, "procId");
        long selected = p.combo != null ? p.combo.getLongValue("insureComboId") : Catalogue.COMBOS.get(0).id;
        String carValue = Catalogue.carValue(p.car.getString("carPurchasePrice")) + "元";
        List<JSONObject> out = new ArrayList<>();
        for (Catalogue.Combo c : Catalogue.COMBOS) {
            boolean mine = c.id == selected;
            Map<String, JSONObject> chosen = new LinkedHashMap<>();
            if (mine && p.combo != null) {
                for (Object d : p.combo.getJSONArray("insureComboDetails")) {
                    chosen.put(((JSONObject) d).getString("insureCode"), (JSONObject) d);
                }
            }
            JSONObject vo = new JSONObject(true);
            vo.put("id", c.id);
            vo.put("name", c.name);
            vo.put("selected", mine ? 1 : 0);
            JSONArray mains = new JSONArray();
            JSONArray minors = new JSONArray();
            for (Catalogue.Cover cv : Catalogue.COVERS.values()) {
                JSONObject d = chosen.get(cv.code);
                boolean checked = mine && p.combo != null ? d != null : c.checked.containsKey(cv.code);
                JSONObject cfg = new JSONObject(true);
                cfg.put("checked", checked);
                cfg.put("insureCode", cv.code);
                cfg.put("insureName", cv.name);
                cfg.put("selectedSdew", cv.supportSdew && (d != null ? d.getBooleanValue("isSdew") : checked));
                cfg.put("forceSelect", cv.forceSelect);
                cfg.put("supportSdew", cv.supportSdew);
                cfg.put("description", cv.description);
                cfg.put("tips", cv.description);
                cfg.put("inputType", cv.inputType);
                if ("select".equals(cv.inputType)) {
                    Integer idx = c.checked.get(cv.code);
                    cfg.put("insureValue", Catalogue.valuesJson(cv, d == null ? null : d.getString("insureAmountStr"),
                            idx == null ? 0 : idx));
                } else {
                    boolean valued = cv.code.equals("CSX") || cv.code.equals("DQX") || cv.code.equals("ZRX");
                    cfg.put("insureValue", valued ? carValue : "");
                }
                (cv.main ? mains : minors).add(cfg);
            }
            vo.put("insurePlansMain", mains);
            vo.put("insurePlansMinor", minors);
            out.add(vo);
        }
        return out;
    }

    private Object commitInsurances(Req r, boolean update) {
        Proc p = proc(r, "procId");
        JSONObject select;
        try {
            select = JSON.parseObject(r.need("content"));
        } catch (Exception e) {
            throw new Fail(BAD_REQUEST, "险种数据格式错误");
        }
        if (Catalogue.combo(select.getLongValue("insureComboId")) == null) {
            throw new Fail(BAD_REQUEST, "请选择套餐");
        }
        JSONArray details = select.getJSONArray("insureComboDetails");
        List<String> codes = new ArrayList<>();
        JSONArray clean = new JSONArray();
        for (Object o : details == null ? new JSONArray() : details) {
            if (o == null) {
                continue;
            }
            JSONObject d = (JSONObject) o;
            Catalogue.Cover cv = Catalogue.COVERS.get(d.getString("insureCode"));
            if (cv == null) {
                throw new Fail(BAD_REQUEST, "未知险种" + d.getString("insureCode"));
            }
            codes.add(cv.code);
            clean.add(d);
        }
        if (codes.isEmpty()) {
            throw new Fail(BAD_REQUEST, "请至少选择一个险种");
        }
        for (String code : codes) {
            Catalogue.Cover cv = Catalogue.COVERS.get(code);
            if (!cv.forceSelect.isEmpty() && !codes.contains(cv.forceSelect)) {
                throw new Fail(BAD_REQUEST, cv.name + "需同时投保" + Catalogue.COVERS.get(cv.forceSelect).name);
            }
        }
        Order o = update ? store.orders.get(r.lng("procId", 0)) : null;
        if (o != null && !(o.status == 0 || o.status == 1)) {
            throw new Fail(BAD_REQUEST, "订单当前状态为“" + desc(o) + "”，不能修改险种");
        }
        select.put("insureComboDetails", clean);
        p.combo = select;
        p.quotes.clear();
        for (Order x : store.orders.values()) {
            if (x.procId == p.id && (x.status == 0 || x.status == 1)) {
                x.offer = null;
                reprice(x);
            }
        }
        return null;
    }

    // ================================================================ quotes

    private JSONObject modelFor(Proc p, Catalogue.Company c) {
        JSONObject m = p.models.get(c.id);
        if (m != null) {
            return m;
        }
        String no = p.car.getString("carModelNo");
        if (no == null) {
            return null;
        }
        m = new JSONObject(true);
        String[] lib = Catalogue.carModelByNo(no);
        m.put("carModelNo", no);
        m.put("carModelDesc", lib != null && c.replenish ? lib[4] : p.car.getString("carModelDesc"));
        m.put("carCode", p.car.getString("carCode"));
        m.put("carPurchasePrice", p.car.getString("carPurchasePrice") != null ? p.car.getString("carPurchasePrice")
                : lib != null ? lib[5] : null);
        m.put("limitLoadPerson", p.car.getString("limitLoadPerson") != null ? p.car.getString("limitLoadPerson")
                : lib != null ? lib[6] : null);
        return m;
    }

    private static int ageMonths(Proc p) {
        Long reg = p.car.getLong("firstRegTime");
        if (p.newCarFlag || reg == null || reg <= 0) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - reg) / (30 * DAY));
    }

    /** The company's price for the process: the premium rule over the chosen cover and the car. */
    JSONObject quote(Proc p, Catalogue.Company c) {
        if (p.combo == null) {
            throw new Fail(NO_PRICE, "请先选择投保险种");
        }
        if (c.supportMode != 1) {
            throw new Fail(NO_PRICE, c.name + "需由商家人工报价");
        }
        JSONObject model = modelFor(p, c);
        if (model == null && !p.newCarFlag && p.car.getString("carPurchasePrice") == null) {
            throw new Fail(NO_PRICE, c.name + "：车辆信息不全，无法报价");
        }
        long value = Catalogue.carValue(model != null && model.getString("carPurchasePrice") != null
                ? model.getString("carPurchasePrice") : p.car.getString("carPurchasePrice"));
        int seats = Catalogue.seats(model != null && model.getString("limitLoadPerson") != null
                ? model.getString("limitLoadPerson") : p.car.getString("limitLoadPerson"));
        int age = ageMonths(p);
        long compulsory = 0, commercial = 0;
        JSONArray items = new JSONArray();
        for (Object o : p.combo.getJSONArray("insureComboDetails")) {
            JSONObject d = (JSONObject) o;
            Catalogue.Cover cv = Catalogue.COVERS.get(d.getString("insureCode"));
            boolean sdew = d.getBooleanValue("isSdew") && cv.supportSdew;
            long prem = Catalogue.premium(cv.code, d.getString("insureAmountStr"), sdew, value, seats, age);
            if (!cv.compulsory) {
                prem = Math.round(prem * c.factor);
                commercial += prem;
            } else {
                compulsory += prem;
            }
            JSONObject it = new JSONObject(true);
            it.put("code", cv.code);
            it.put("amount", d.getString("insureAmountStr"));
            it.put("sdew", sdew);
            it.put("premium", prem);
            items.add(it);
        }
        JSONObject q = new JSONObject(true);
        q.put("companyId", c.id);
        q.put("procId", p.id);
        q.put("carModelNo", model == null ? null : model.getString("carModelNo"));
        q.put("carModelDesc", model == null ? null : model.getString("carModelDesc"));
        q.put("compulsory", compulsory);
        q.put("commercial", commercial);
        q.put("price", compulsory + commercial);
        q.put("commission", commercial * c.commissionPermille / 1000);
        q.put("items", items);
        p.quotes.put(c.id, q);
        return q;
    }

    private Order liveOrder(long procId, long companyId) {
        Order found = null;
        for (Order o : store.orders.values()) {
            if (o.procId == procId && o.companyId == companyId && o.status != -1 && o.status != -2) {
                found = o;
            }
        }
        return found;
    }

    private String sign(long procId, long companyId) {
        for (Map.Entry<String, long[]> e : signs.entrySet()) {
            if (e.getValue()[0] == procId && e.getValue()[1] == companyId) {
                return e.getKey();
            }
        }
        String s = UUID.randomUUID().toString().replace("-", "");
        signs.put(s, new long[]{procId, companyId});
        return s;
    }

    private Object getInsureCompanyList(Req r) {
        Proc p = proc(r, "procId");
        long[] ends = lastYearEnds(p.carNo, p.newCarFlag, p.car.getLong("firstRegTime"));
        JSONObject j = new JSONObject(true);
        j.put("complusoryEtLastYear", ends == null ? 0 : ends[0]);
        j.put("commericalEtLastYear", ends == null ? 0 : ends[1]);
        JSONArray list = new JSONArray();
        for (Catalogue.Company c : Catalogue.COMPANIES) {
            Order o = liveOrder(p.id, c.id);
            JSONObject cj = new JSONObject(true);
            cj.put("id", c.id);
            cj.put("companyName", c.name);
            cj.put("logo", store.baseUrl() + "static/company_" + c.id + ".png");
            cj.put("price", 0); // priced on demand through asycOfferPrice(sign)
            cj.put("commission", c.supportMode == 1 ? 0 : c.commissionPermille);
            cj.put("msg", o == null ? "" : "您已向" + c.name + "发起投保，订单" + desc(o));
            cj.put("status", o == null ? 0 : o.status);
            cj.put("subStatus", o == null ? 0 : o.subStatus);
            cj.put("orderId", o == null ? 0 : o.id);
            cj.put("supportMode", c.supportMode);
            cj.put("supportInterface", c.supportMode == 1);
            cj.put("renewal", 0);
            cj.put("replenish", c.replenish ? "1" : "0");
            cj.put("rate", String.format("%.1f%%", c.commissionPermille / 10.0));
            cj.put("sign", c.supportMode == 1 ? sign(p.id, c.id) : "");
            list.add(cj);
        }
        j.put("companies", list);
        j.put("popup", false);
        return j;
    }

    private JSONObject companyPrice(Proc p, Catalogue.Company c, JSONObject q) {
        JSONObject j = new JSONObject(true);
        Order o = liveOrder(p.id, c.id);
        j.put("companyId", c.id);
        j.put("carModelNo", q.getString("carModelNo"));
        j.put("carModelDesc", q.getString("carModelDesc"));
        j.put("price", q.getLongValue("price"));
        j.put("procId", p.id);
        j.put("orderId", o == null ? 0 : o.id);
        j.put("commission", q.getLongValue("commission"));
        j.put("renewal", 0);
        return j;
    }

    private Object asycOfferPrice(Req r) {
        User u = r.user();
        long[] s = signs.get(r.need("sign"));
        Proc p = s == null ? null : store.procs.get(s[0]);
        if (p == null || p.userId != u.id) {
            throw new Fail(NO_PRICE, "报价凭证无效");
        }
        Catalogue.Company c = Catalogue.company(s[1]);
        return companyPrice(p, c, quote(p, c));
    }

    private Object asyncOfferCommssion(Req r) {
        Proc p = proc(r, "procId");
        Catalogue.Company asked = Catalogue.company(r.lng("companyId", 0));
        if (asked != null && asked.supportMode == 1 && !p.quotes.containsKey(asked.id) && p.combo != null) {
            quote(p, asked);
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : p.quotes.values()) {
            JSONObject j = new JSONObject(true);
            j.put("id", q.getLongValue("companyId"));
            j.put("commission", q.getLongValue("commission"));
            j.put("renewal", 0);
            out.add(j);
        }
        return out;
    }

    private Object asycOfferRate(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Catalogue.Company c : Catalogue.COMPANIES) {
            JSONObject j = new JSONObject(true);
            j.put("companyId", c.id);
            j.put("rate", String.format("%.1f%%", c.commissionPermille / 10.0));
            out.add(j);
        }
        return out;
    }

    // ================================================================ orders

    /**
     * The order card a chat-quoted (offerMode 2) order sends between buyer and seller on each step:
     * 1 quote asked, 2 quoted, 3 quote failed, 4 issue asked, 5 data refused, 6 issue failed,
     * 7 issued, 9 verified, 10 verify asked, 11 verify failed.
     */
    private void card(Order o, int type, boolean fromBuyer) {
        if (o.offerMode != 2) {
            return;
        }
        Proc p = store.procs.get(o.procId);
        JSONObject c = new JSONObject(true);
        c.put("orderId", String.valueOf(o.id));
        c.put("carNo", p.carNo);
        c.put("name", p.ownerName);
        c.put("text", desc(o) + (o.reason == null ? "" : "：" + o.reason));
        c.put("statusDesc", desc(o));
        c.put("msg", o.reason);
        if (o.price > 0) {
            c.put("totalPremium", String.valueOf(o.price));
            c.put("complusoryPremium", String.valueOf(o.compulsoryPrice));
            c.put("commericalPremium", String.valueOf(o.price - o.compulsoryPrice));
            c.put("commssion", String.valueOf(o.commission));
        }
        store.sendCard(fromBuyer ? o.buyerId : o.sellerId, fromBuyer ? o.sellerId : o.buyerId, type, c);
    }

    private User sellerOf(Catalogue.Company c) {
        for (User u : store.users.values()) {
            if (u.sellerCompanyId == c.id) {
                return u;
            }
        }
        return null;
    }

    private static int coverTag(Proc p) {
        int tag = 0;
        if (p.combo != null) {
            for (Object o : p.combo.getJSONArray("insureComboDetails")) {
                tag |= "JQX".equals(((JSONObject) o).getString("insureCode")) ? 1 : 2;
            }
        }
        return tag;
    }

    /** Prices an order again: the rule for interface companies, a new seller quote for chat ones. */
    private void reprice(Order o) {
        Proc p = store.procs.get(o.procId);
        Catalogue.Company c = Catalogue.company(o.companyId);
        if (o.offerMode == 1) {
            JSONObject q;
            try {
                q = quote(p, c);
            } catch (Fail f) {
                o.status = 0;
                o.subStatus = 32; // the company could not price the changed order
                o.reason = f.getMessage();
                return;
            }
            o.price = q.getLongValue("price");
            o.compulsoryPrice = q.getLongValue("compulsory");
            o.originalPrice = o.price;
            o.commission = q.getLongValue("commission");
            o.priceAt = System.currentTimeMillis();
            o.priceStale = false;
            if (o.status == 0) {
                o.subStatus = 33;
            } else if (o.status == 1) {
                o.status = 0;
                o.subStatus = 33; // a changed order is confirmed again
            }
        } else if (o.offer == null) {
            o.price = 0;
            o.commission = 0;
            o.status = 0;
            o.subStatus = 31; // the seller quotes again
        }
        o.reason = null;
    }

    private void setInsureTimes(Order o, Proc p) {
        long[] ends = lastYearEnds(p.carNo, p.newCarFlag, p.car.getLong("firstRegTime"));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long tomorrow = c.getTimeInMillis();
        Long cst = p.car.getLong("compulsorySt");
        Long mst = p.car.getLong("commercialSt");
        o.compulsorySt = cst != null && cst > 0 ? cst : ends != null && ends[0] > tomorrow ? ends[0] : tomorrow;
        o.commercialSt = mst != null && mst > 0 ? mst : ends != null && ends[1] > tomorrow ? ends[1] : tomorrow;
        o.compulsoryEt = yearAfter(o.compulsorySt);
        o.commercialEt = yearAfter(o.commercialSt);
    }

    private static long yearAfter(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis() - 1000;
    }

    private Object generateOrderId(Req r) {
        Proc p = proc(r, "tempProcId");
        Catalogue.Company c = Catalogue.company(r.needLong("companyId"));
        if (c == null) {
            throw new Fail(BAD_REQUEST, "保险公司不存在");
        }
        if (p.combo == null) {
            throw new Fail(BAD_REQUEST, "请先选择投保险种");
        }
        Order o = liveOrder(p.id, c.id);
        if (o == null && c.supportMode == 1) {
            quote(p, c); // no order without a price
        }
        if (o == null) {
            o = new Order();
            o.id = store.nextId();
            o.procId = p.id;
            o.buyerId = p.userId;
            o.companyId = c.id;
            o.offerMode = c.supportMode == 1 ? 1 : 2;
            o.gmtCreate = System.currentTimeMillis();
            if (o.offerMode == 2) {
                User seller = sellerOf(c);
                if (seller == null) {
                    throw new Fail(BAD_REQUEST, c.name + "暂无商家在线");
                }
                o.sellerId = seller.id;
            } else {
                o.sellerId = -1;
            }
            o.status = 0;
            reprice(o);
            setInsureTimes(o, p);
            for (String[] ph : Catalogue.ORDER_PHOTOS) {
                JSONObject j = new JSONObject(true);
                j.put("key", ph[0]);
                j.put("name", ph[1]);
                j.put("required", "1".equals(ph[2]));
                j.put("url", "");
                j.put("status", 0);
                j.put("reason", "");
                o.photos.put(ph[0], j);
            }
            store.orders.put(o.id, o);
            card(o, 1, true);
        }
        JSONObject j = new JSONObject(true);
        j.put("orderId", o.id);
        j.put("link", payLink(o));
        return j;
    }

    /** The order's H5 pay page, which the server serves. */
    private String payLink(Order o) {
        return store.baseUrl() + "h5/pay.html?orderId=" + o.id;
    }

    private JSONObject statusJson(Order o, User viewer) {
        Proc p = store.procs.get(o.procId);
        Catalogue.Company c = Catalogue.company(o.companyId);
        User seller = o.sellerId > 0 ? store.user(o.sellerId) : null;
        JSONObject j = new JSONObject(true);
        j.put("status", o.status);
        j.put("subStatus", o.subStatus);
        j.put("carNo", p.carNo);
        j.put("companyId", o.companyId);
        j.put("companyName", c.name);
        j.put("contact", isSeller(viewer, o) ? o.buyerId : o.sellerId);
        j.put("sellerPhone", seller == null ? "" : seller.phone);
        j.put("offerMode", o.offerMode);
        j.put("carOwnerName", p.ownerName);
        j.put("tag", coverTag(p));
        j.put("link", payLink(o));
        return j;
    }

    private Object getOrderStatus(Req r) {
        Order o = order(r, "orderId");
        return statusJson(o, r.user());
    }

    private JSONObject orderJson(Order o) {
        Proc p = store.procs.get(o.procId);
        Catalogue.Company c = Catalogue.company(o.companyId);
        User seller = o.sellerId > 0 ? store.user(o.sellerId) : null;
        int tag = coverTag(p);
        JSONObject j = new JSONObject(true);
        j.put("orderId", o.id);
        j.put("userId", o.buyerId);
        j.put("sellerId", o.sellerId);
        j.put("sellerPhone", seller == null ? "" : seller.phone);
        j.put("compulsorySt", (tag & 1) != 0 ? o.compulsorySt : 0);
        j.put("compulsoryEt", (tag & 1) != 0 ? o.compulsoryEt : 0);
        j.put("commercialSt", (tag & 2) != 0 ? o.commercialSt : 0);
        j.put("commercialEt", (tag & 2) != 0 ? o.commercialEt : 0);
        j.put("carNo", p.carNo);
        j.put("carOwnerName", p.ownerName);
        j.put("hasCompulsory", (tag & 1) != 0);
        j.put("hasCommercial", (tag & 2) != 0);
        j.put("amountPaid", o.amountPaid > 0 ? o.amountPaid : o.price);
        j.put("logo", store.baseUrl() + "static/company_" + c.id + ".png");
        j.put("desc", desc(o) + (o.reason == null ? "" : "：" + o.reason));
        j.put("status", o.status);
        j.put("subStatus", o.subStatus);
        j.put("offerMode", o.offerMode);
        j.put("insureTag", tag);
        j.put("companyName", c.name);
        j.put("serverPhone", "4008000" + c.id);
        j.put("hasDeliveryOrder", o.delivery == null ? 0 : 1);
        j.put("rebates", c.commissionPermille);
        j.put("commission", o.commission > 0 ? String.format("奖励%.2f元", o.commission / 100.0) : "");
        return j;
    }

    private List<Order> visibleOrders(User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : store.orders.values()) {
            if (o.buyerId == u.id || isSeller(u, o)) {
                list.add(0, o); // newest first
            }
        }
        return list;
    }

    private Object getOrderListOnPage(Req r) {
        User u = r.user();
        int status = r.intv("status", -99);
        int page = Math.max(1, r.intv("page", 1));
        int size = 10;
        List<JSONObject> out = new ArrayList<>();
        int skip = (page - 1) * size;
        for (Order o : visibleOrders(u)) {
            if (status != -99 && o.status != status) {
                continue;
            }
            if (skip-- > 0) {
                continue;
            }
            if (out.size() < size) {
                out.add(orderJson(o));
            }
        }
        return out;
    }

    private Object getInsureOrderNums(Req r) {
        User u = r.user();
        int[] n = new int[4];
        for (Order o : visibleOrders(u)) {
            if (o.status >= 0 && o.status <= 3) {
                n[o.status]++;
            }
        }
        JSONObject j = new JSONObject(true);
        j.put("community", n[0]);
        j.put("waitToPay", n[1]);
        j.put("waitToReview", n[2]);
        j.put("issuing", n[3]);
        return j;
    }

    private Object toFormalOrder(Req r) {
        Order o = buyerOrder(r, "procId");
        if (!(o.status == 0 && o.subStatus == 33) && o.status != -3) {
            requireState(o, 0, 33);
        }
        o.status = 0;
        o.subStatus = 34;
        card(o, 10, true);
        return null;
    }

    private static final String[] EXT_FIELDS = {"carOwnerName", "carOwnerCardId", "carOwnerMobile", "carOwnerEmail",
            "applicantName", "applicantCardId", "applicantMobile", "applicantEmail", "insuredName", "insuredMobile",
            "insuredEmail", "insuredCardId", "insuredIsOwner", "insureIsOwner", "deliverAreaCode", "address",
            "insureOrderType", "contactName", "contactMobile", "contactEmail"};

    private JSONObject extOf(Proc p) {
        JSONObject e = new JSONObject(true);
        e.put("procId", p.id);
        e.put("carOwnerName", p.ownerName);
        e.put("carOwnerCardId", p.idCardNo);
        e.put("insuredIsOwner", 1);
        e.put("insureIsOwner", 1);
        e.put("deliverAreaCode", 0);
        if (p.ext != null) {
            e.putAll(p.ext);
        }
        return e;
    }

    private Object submitExtInfo(Req r) {
        Proc p = proc(r, "procId");
        for (String k : new String[]{"contactName", "contactMobile", "address"}) {
            if (r.str(k) == null && (p.ext == null || p.ext.getString(k) == null)) {
                throw new Fail(BAD_REQUEST, "请填写收件人及配送地址");
            }
        }
        if (p.ext == null) {
            p.ext = new JSONObject(true);
        }
        for (String f : EXT_FIELDS) {
            String v = r.str(f);
            if (v != null) {
                p.ext.put(f, f.endsWith("IsOwner") || f.equals("deliverAreaCode") || f.equals("insureOrderType")
                        ? (Object) r.intv(f, 0) : v);
            }
        }
        if (p.ext.getString("carOwnerName") != null) {
            p.ownerName = p.ext.getString("carOwnerName");
        }
        Order o = store.orders.get(r.lng("procId", 0));
        if (o == null) {
            o = store.orderOf(p.id);
        }
        if (o != null && o.offerMode == 1 && o.status == 0 && o.subStatus == 34) {
            o.status = 1; // the company's interface verifies at once
            o.subStatus = 0;
            o.priceAt = System.currentTimeMillis();
        }
        JSONObject j = new JSONObject(true);
        j.put("OrderId", o == null ? 0 : o.id);
        return j;
    }

    private JSONObject defaultAddress(User u) {
        for (JSONObject a : u.addresses) {
            if (a.getIntValue("isDefault") == 1) {
                return a;
            }
        }
        return null;
    }

    private Object getExtInfo(Req r) {
        Proc p = proc(r, "procId");
        JSONObject e = extOf(p);
        e.put("defaultAddress", defaultAddress(store.user(p.userId)));
        return e;
    }

    private static JSONObject time(long t, int modifyType) {
        JSONObject j = new JSONObject(true);
        j.put("time", t);
        j.put("modifyType", modifyType);
        j.put("show", "");
        return j;
    }

    private JSONObject quotedPlan(Order o, Proc p, Catalogue.Company c) {
        JSONObject plan = new JSONObject(true);
        if (o.offer != null) {
            plan.put("commercialPlan", JSON.parseArray(o.offer.getString("commercialOffer")));
            plan.put("compulsoryPlan", JSON.parseArray(o.offer.getString("compulsoryOffer")));
            return plan;
        }
        JSONArray comm = new JSONArray();
        JSONArray comp = new JSONArray();
        Map<String, Long> premiums = new LinkedHashMap<>();
        try {
            Catalogue.Company priced = new Catalogue.Company(c.id, c.name, 1, c.factor, c.commissionPermille, false);
            for (Object it : quote(p, priced).getJSONArray("items")) {
                premiums.put(((JSONObject) it).getString("code"), ((JSONObject) it).getLong("premium"));
            }
            p.quotes.remove(c.id);
        } catch (Fail f) {
            // no suggestion: the seller fills the prices in
        }
        for (Object x : p.combo.getJSONArray("insureComboDetails")) {
            JSONObject d = (JSONObject) x;
            Catalogue.Cover cv = Catalogue.COVERS.get(d.getString("insureCode"));
            JSONObject q = new JSONObject(true);
            q.put("insureCode", cv.code);
            q.put("insureName", cv.name);
            q.put("insurePrice", premiums.containsKey(cv.code) ? premiums.get(cv.code) : 0);
            q.put("isSelected", 1);
            q.put("isSDEW", d.getBooleanValue("isSdew") ? 1 : 0);
            q.put("insureAmountLabel", Catalogue.labelOf(cv, d.getString("insureAmountStr")));
            q.put("insureAmountStr", d.getString("insureAmountStr"));
            q.put("insureValue", "select".equals(cv.inputType)
                    ? Catalogue.valuesJson(cv, d.getString("insureAmountStr"), 0) : "0");
            q.put("inputType", cv.inputType);
            q.put("forceSelectCode", cv.forceSelect);
            q.put("sdewCode", cv.supportSdew ? cv.code + "_BJMP" : "");
            (cv.compulsory ? comp : comm).add(q);
        }
        plan.put("commercialPlan", comm);
        plan.put("compulsoryPlan", comp);
        return plan;
    }

    private JSONObject insureInfo(Order o, Proc p, Catalogue.Company c) {
        JSONObject e = extOf(p);
        boolean insureIsOwner = e.getIntValue("insureIsOwner") == 1;
        boolean insuredIsOwner = e.getIntValue("insuredIsOwner") == 1;
        JSONObject j = new JSONObject(true);
        j.put("companyName", c.name);
        j.put("companyLogo", store.baseUrl() + "static/company_" + c.id + ".png");
        j.put("insureName", insureIsOwner ? p.ownerName : e.getString("applicantName"));
        j.put("insureMail", insureIsOwner ? e.getString("carOwnerEmail") : e.getString("applicantEmail"));
        j.put("insureContact", insureIsOwner ? e.getString("carOwnerMobile") : e.getString("applicantMobile"));
        j.put("insureCardType", 1);
        j.put("insureCardNo", insureIsOwner ? p.idCardNo : e.getString("applicantCardId"));
        j.put("insuredName", insuredIsOwner ? p.ownerName : e.getString("insuredName"));
        j.put("insuredMail", insuredIsOwner ? e.getString("carOwnerEmail") : e.getString("insuredEmail"));
        j.put("insuredContact", insuredIsOwner ? e.getString("carOwnerMobile") : e.getString("insuredMobile"));
        j.put("insuredCardType", 1);
        j.put("insuredCardNo", insuredIsOwner ? p.idCardNo : e.getString("insuredCardId"));
        j.put("originalPrice", o.originalPrice);
        j.put("price", o.price);
        j.put("insureCity", Catalogue.cityName(p.cityCode));
        j.put("insureCityCode", String.valueOf(p.cityCode));
        j.put("gmtCreate", o.gmtCreate);
        j.put("formatGmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.gmtCreate)));
        j.put("offerMode", o.offerMode);
        return j;
    }

    private Object getQuotedPrice(Req r) {
        Order o = order(r, "orderId");
        Proc p = store.procs.get(o.procId);
        Catalogue.Company c = Catalogue.company(o.companyId);
        JSONObject car = carInfoJson(p);
        car.put("carOwnerName", p.ownerName);
        car.put("carOwnerIdCard", p.idCardNo);
        car.put("drivePhoto", p.car.getString("licenseUrl"));
        car.put("firstRegTime", p.car.getLong("firstRegTime") == null ? 0L : p.car.getLong("firstRegTime"));
        car.put("transferTime", p.car.getLong("transferTime") == null ? 0L : p.car.getLong("transferTime"));
        JSONObject ext = extOf(p);
        ext.put("completeAddress", ext.getString("address"));
        JSONObject j = new JSONObject(true);
        j.put("carInfo", car);
        j.put("extInfo", ext);
        j.put("orderId", o.id);
        j.put("insurePlan", quotedPlan(o, p, c));
        JSONObject t = new JSONObject(true);
        t.put("compulsorySt", time(o.compulsorySt, 1));
        t.put("compulsoryEt", time(o.compulsoryEt, 0));
        t.put("commercialSt", time(o.commercialSt, 1));
        t.put("commercialEt", time(o.commercialEt, 0));
        j.put("insureTime", t);
        j.put("renewalFlag", o.offer == null ? 0 : o.offer.getIntValue("renewalFlag"));
        j.put("clainCount", o.offer == null ? 0 : o.offer.getIntValue("clainCount"));
        j.put("insureInfo", insureInfo(o, p, c));
        return j;
    }

    private static long offerSum(String planJson) {
        long sum = 0;
        JSONArray arr = planJson == null ? null : JSON.parseArray(planJson);
        if (arr != null) {
            for (Object x : arr) {
                JSONObject q = (JSONObject) x;
                if (q != null && q.getIntValue("isSelected") != 0) {
                    sum += q.getLongValue("insurePrice");
                }
            }
        }
        return sum;
    }

    /** The seller's quote (responseOfferSuccess) or verification (verifySucc), with its prices. */
    private Object sellerOffer(Req r, boolean verify) {
        Order o = sellerOrder(r, "orderId");
        if (verify) {
            requireState(o, 0, 34);
        } else {
            requireState(o, 0, 31, 32, 33);
        }
        JSONObject offer = new JSONObject(true);
        offer.putAll(r.form);
        long commercial = offerSum(r.str("commercialOffer"));
        long compulsory = offerSum(r.str("compulsoryOffer"));
        long price = commercial + compulsory;
        long original = r.lng("originalPrice", price);
        if (price <= 0 && original <= 0) {
            throw new Fail(BAD_REQUEST, "报价金额错误");
        }
        o.offer = offer;
        o.price = price > 0 ? price : original;
        o.compulsoryPrice = compulsory;
        o.originalPrice = original;
        o.commission = commercial * Catalogue.company(o.companyId).commissionPermille / 1000;
        if (r.lng("commercialSt", 0) > 0) {
            o.commercialSt = r.lng("commercialSt", 0);
            o.commercialEt = yearAfter(o.commercialSt);
        }
        if (r.lng("compulsorySt", 0) > 0) {
            o.compulsorySt = r.lng("compulsorySt", 0);
            o.compulsoryEt = yearAfter(o.compulsorySt);
        }
        o.priceAt = System.currentTimeMillis();
        o.priceStale = false;
        o.reason = null;
        if (verify) {
            o.status = 1;
            o.subStatus = 0;
            card(o, 9, false);
        } else {
            o.subStatus = 33;
            card(o, 2, false);
        }
        return null;
    }

    private Object responseOfferFailed(Req r) {
        Order o = sellerOrder(r, "procId");
        requireState(o, 0, 31);
        o.subStatus = 32;
        o.reason = r.need("reason");
        card(o, 3, false);
        return null;
    }

    private Object verifyFail(Req r) {
        Order o = sellerOrder(r, "orderId");
        requireState(o, 0, 34);
        o.subStatus = 35;
        o.reason = r.need("reason");
        card(o, 11, false);
        return null;
    }

    private Object cancelOrder(Req r) {
        Order o = buyerOrder(r, "orderId");
        if (o.status != 0 && o.status != 1 && o.status != -3) {
            requireState(o, 0);
        }
        o.status = -1;
        o.subStatus = 0;
        return "订单已取消";
    }

    private Object closeOrder(Req r) {
        Order o = sellerOrder(r, "orderId");
        if (o.status == 3 || o.status == -2 || (o.status == 2 && o.subStatus != 40)) {
            throw new Fail(BAD_REQUEST, "订单当前状态为“" + desc(o) + "”，不能关闭");
        }
        o.status = -2;
        o.subStatus = 0;
        return "订单已关闭";
    }

    private Object issueOrderFail(Req r) {
        Order o = sellerOrder(r, "procId");
        requireState(o, 2, 36, 37, 38, 39);
        o.subStatus = 40;
        o.reason = "出单失败";
        card(o, 6, false);
        return null;
    }

    // ================================================================ photos and bills

    private Object readPhotoInfo(Req r) {
        Order o = order(r, "orderId");
        return new ArrayList<>(o.photos.values());
    }

    private Object savePhotoInfo(Req r) {
        Order o = buyerOrder(r, "orderId");
        requireState(o, 2, 36, 38);
        JSONArray list;
        try {
            list = JSON.parseArray(r.need("photoInfo"));
        } catch (Exception e) {
            throw new Fail(BAD_REQUEST, "资料数据格式错误");
        }
        Map<String, String> urls = new LinkedHashMap<>();
        for (Object x : list) {
            JSONObject d = (JSONObject) x;
            String key = d.getString("key");
            String url = d.getString("url") != null ? d.getString("url") : d.getString("path");
            if (key == null || !o.photos.containsKey(key)) {
                throw new Fail(BAD_REQUEST, "未知资料" + key);
            }
            if (url != null && !url.isEmpty()) {
                urls.put(key, url);
            }
        }
        for (JSONObject ph : o.photos.values()) {
            boolean has = urls.containsKey(ph.getString("key")) || !ph.getString("url").isEmpty();
            if (ph.getBooleanValue("required") && !has) {
                throw new Fail(BAD_REQUEST, "请上传" + ph.getString("name"));
            }
        }
        for (Map.Entry<String, String> e : urls.entrySet()) {
            JSONObject ph = o.photos.get(e.getKey());
            if (!e.getValue().equals(ph.getString("url")) || ph.getIntValue("status") == -1) {
                ph.put("url", e.getValue());
                ph.put("status", 0); // waits for the seller's audit
                ph.put("reason", "");
            }
        }
        o.subStatus = 37;
        o.reason = null;
        if (o.offerMode == 1) {
            interfaceReview(o);
        } else {
            card(o, 4, true);
        }
        return null;
    }

    /**
     * An interface company audits and issues by itself: each photo passes when its URL names a
     * file this server keeps, else fails; all passed -> the policy is issued with its numbers.
     */
    private void interfaceReview(Order o) {
        boolean allPassed = true;
        for (JSONObject ph : o.photos.values()) {
            String url = ph.getString("url");
            if (url.isEmpty()) {
                continue;
            }
            boolean ok = store.served(url);
            ph.put("status", ok ? 1 : -1);
            ph.put("reason", ok ? "" : "图片无法查看，请重新上传");
            allPassed &= ok;
        }
        if (!allPassed) {
            o.subStatus = 38;
            o.reason = "资料审核未通过";
            return;
        }
        o.subStatus = 39;
        JSONArray bills = new JSONArray();
        int tag = coverTag(store.procs.get(o.procId));
        for (int bit = 1; bit <= 2; bit++) {
            if ((tag & bit) != 0) {
                JSONObject b = new JSONObject(true);
                b.put("key", bit == 1 ? "compulsoryBill" : "commercialBill");
                b.put("num", (bit == 1 ? "JQ" : "SY") + o.companyId + o.id);
                b.put("url", "");
                bills.add(b);
            }
        }
        issue(o, bills);
    }

    private void issue(Order o, JSONArray bills) {
        o.bills = bills;
        o.issuedAt = System.currentTimeMillis();
        o.status = 3;
        o.subStatus = 0;
        o.reason = null;
        User buyer = store.user(o.buyerId);
        Proc p = store.procs.get(o.procId);
        if (o.commission > 0) {
            store.addMoney(buyer, o.commission, "出单奖励", p.carNo + " " + Catalogue.company(o.companyId).name,
                    "已入账", 1);
        }
        if (buyer.invitedBy != 0 && firstIssued(buyer, o)) {
            store.addMoney(store.user(buyer.invitedBy), AccountRoutes.INVITE_REWARD, "邀请奖励",
                    "好友" + buyer.nick + "首单出单", "已入账", 1);
        }
        card(o, 7, false);
    }

    private Object auditPhotoInfo(Req r) {
        Order o = sellerOrder(r, "orderId");
        requireState(o, 2, 37);
        JSONArray list;
        try {
            list = JSON.parseArray(r.need("content"));
        } catch (Exception e) {
            throw new Fail(BAD_REQUEST, "审核数据格式错误");
        }
        for (Object x : list) {
            JSONObject d = (JSONObject) x;
            String key = d.containsKey("a") ? d.getString("a") : d.getString("key");
            int status = d.containsKey("b") ? d.getIntValue("b") : d.getIntValue("status");
            String reason = d.containsKey("c") ? d.getString("c") : d.getString("reason");
            JSONObject ph = o.photos.get(key);
            if (ph == null || ph.getString("url").isEmpty()) {
                throw new Fail(BAD_REQUEST, "资料" + key + "未上传");
            }
            if (status != 1 && status != -1) {
                throw new Fail(BAD_REQUEST, "审核结果错误");
            }
            if (status == -1 && (reason == null || reason.isEmpty())) {
                throw new Fail(BAD_REQUEST, "请填写不通过原因");
            }
            ph.put("status", status);
            ph.put("reason", status == 1 ? "" : reason);
        }
        return null;
    }

    private Object auditOrder(Req r) {
        Order o = sellerOrder(r, "orderId");
        requireState(o, 2, 37);
        int status = r.intv("status", 0);
        if (status == 1) {
            for (JSONObject ph : o.photos.values()) {
                if (!ph.getString("url").isEmpty() && ph.getIntValue("status") != 1) {
                    throw new Fail(BAD_REQUEST, ph.getString("name") + "尚未审核通过");
                }
            }
            o.subStatus = 39;
        } else if (status == -1) {
            o.subStatus = 38;
            o.reason = "资料审核未通过";
            card(o, 5, false);
        } else {
            throw new Fail(BAD_REQUEST, "审核结果错误");
        }
        return null;
    }

    private Object uploadInsureBill(Req r) {
        Order o = sellerOrder(r, "orderId");
        requireState(o, 2, 39);
        JSONArray bills;
        try {
            bills = JSON.parseArray(r.need("content"));
        } catch (Exception e) {
            throw new Fail(BAD_REQUEST, "保单数据格式错误");
        }
        int tag = coverTag(store.procs.get(o.procId));
        int have = 0;
        for (Object x : bills) {
            JSONObject b = (JSONObject) x;
            String num = b.getString("num");
            String url = b.getString("url");
            if (num == null || num.trim().isEmpty()) {
                throw new Fail(BAD_REQUEST, "请填写保单号");
            }
            if (url == null || url.isEmpty()) {
                throw new Fail(BAD_REQUEST, "请上传保单照片");
            }
            have |= "compulsoryBill".equals(b.getString("key")) ? 1 : 2;
        }
        if ((have & tag) != tag) {
            throw new Fail(BAD_REQUEST, (tag & ~have & 1) != 0 ? "请上传交强险保单" : "请上传商业险保单");
        }
        issue(o, bills);
        return null;
    }

    private boolean firstIssued(User buyer, Order issued) {
        for (Order x : store.orders.values()) {
            if (x != issued && x.buyerId == buyer.id && x.status == 3) {
                return false;
            }
        }
        return true;
    }

    // ================================================================ order info

    private Object getOrderBasicInfo(Req r) {
        Order o = order(r, "orderId");
        Proc p = store.procs.get(o.procId);
        Catalogue.Company c = Catalogue.company(o.companyId);
        JSONObject e = extOf(p);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JSONObject car = new JSONObject(true);
        car.put("carNo", p.carNo);
        car.put("carOwnerName", p.ownerName);
        car.put("carOwnerPhone", e.getString("carOwnerMobile"));
        car.put("carOwnerIdCard", p.idCardNo);
        for (String f : new String[]{"vinNo", "engNo", "carModelNo", "carModelDesc", "carCode", "carModelName",
                "brandName", "carPurchasePrice", "limitLoadPerson", "extMsr", "carFamily"}) {
            car.put(f, p.car.getString(f));
        }
        Long reg = p.car.getLong("firstRegTime");
        Long transfer = p.car.getLong("transferTime");
        car.put("firstRegTime", reg);
        car.put("formatFirstRegTime", reg == null ? "" : day.format(new Date(reg)));
        car.put("transferFlag", Boolean.TRUE.equals(p.car.getBoolean("transferFlag")) ? 1 : 0);
        car.put("transferTime", transfer);
        car.put("formatTransferTime", transfer == null ? "" : day.format(new Date(transfer)));
        car.put("drivePhoto", p.car.getString("licenseUrl"));
        car.put("insureCity", Catalogue.cityName(p.cityCode));
        car.put("newCarFlag", p.newCarFlag ? 1 : 0);
        JSONObject ext = new JSONObject(true);
        for (String f : new String[]{"contactMobile", "contactName", "contactEmail", "address", "carOwnerEmail"}) {
            ext.put(f, e.getString(f));
        }
        ext.put("completeAddress", e.getString("address"));
        ext.put("deliverAreaCode", e.getIntValue("deliverAreaCode"));
        ext.put("insureIsOwner", e.getIntValue("insureIsOwner"));
        ext.put("insuredIsOwner", e.getIntValue("insuredIsOwner"));
        ext.put("carOwnerName", p.ownerName);
        ext.put("carOwnerPhone", e.getString("carOwnerMobile"));
        ext.put("carOwnerIdCard", p.idCardNo);
        ext.put("insureOrderType", e.getInteger("insureOrderType"));
        int modify = o.status == 0 || o.status == 1 ? 1 : 0;
        JSONObject t = new JSONObject(true);
        t.put("commercialSt", time(o.commercialSt, modify));
        t.put("commercialEt", time(o.commercialEt, 0));
        t.put("compulsorySt", time(o.compulsorySt, modify));
        t.put("compulsoryEt", time(o.compulsoryEt, 0));
        JSONObject j = new JSONObject(true);
        j.put("orderId", o.id);
        j.put("carInfo", car);
        j.put("hasExtInfo", p.ext == null ? 0 : 1);
        j.put("extInfo", ext);
        j.put("insureInfo", insureInfo(o, p, c));
        j.put("insureTime", t);
        j.put("defaultAddress", defaultAddress(store.user(p.userId)));
        return j;
    }

    private Object modifyBasicAndCarInfo(Req r) {
        Order o = buyerOrder(r, "orderId");
        if (o.status != 0 && o.status != 1) {
            throw new Fail(BAD_REQUEST, "订单当前状态为“" + desc(o) + "”，不能修改");
        }
        Proc p = store.procs.get(o.procId);
        if (r.str("carNo") != null) {
            p.carNo = r.str("carNo").toUpperCase();
        }
        readCar(r, p.car);
        if (r.str("drivePhoto") != null) {
            p.car.put("licenseUrl", r.str("drivePhoto"));
        }
        if (r.str("newCarFlag") != null) {
            p.newCarFlag = Boolean.TRUE.equals(r.bool("newCarFlag"));
        }
        if (r.str("carOwnerName") != null) {
            p.ownerName = r.str("carOwnerName");
        }
        if (r.str("carOwnerIdCard") != null) {
            p.idCardNo = r.str("carOwnerIdCard");
        }
        if (r.str("cityCode") != null) {
            p.cityCode = r.lng("cityCode", p.cityCode);
        }
        if (p.ext == null) {
            p.ext = new JSONObject(true);
        }
        String[][] map = {{"carOwnerPhone", "carOwnerMobile"}, {"carOwnerEmail", "carOwnerEmail"},
                {"insureName", "applicantName"}, {"insureCardNo", "applicantCardId"},
                {"insureContact", "applicantMobile"}, {"insureMail", "applicantEmail"},
                {"insuredName", "insuredName"}, {"insuredCardNo", "insuredCardId"},
                {"insuredContact", "insuredMobile"}, {"insuredMail", "insuredEmail"}, {"address", "address"},
                {"contactName", "contactName"}, {"contactMobile", "contactMobile"},
                {"contactEmail", "contactEmail"}};
        for (String[] m : map) {
            if (r.str(m[0]) != null) {
                p.ext.put(m[1], r.str(m[0]));
            }
        }
        for (String f : new String[]{"deliverAreaCode", "insureOrderType", "insureIsOwner", "insuredIsOwner"}) {
            if (r.str(f) != null && !(f.equals("deliverAreaCode") && r.lng(f, 0) <= 0)) {
                p.ext.put(f, r.intv(f, 0));
            }
        }
        if (r.lng("commercialSt", 0) > 0) {
            o.commercialSt = r.lng("commercialSt", 0);
            o.commercialEt = yearAfter(o.commercialSt);
        }
        if (r.lng("compulsorySt", 0) > 0) {
            o.compulsorySt = r.lng("compulsorySt", 0);
            o.compulsoryEt = yearAfter(o.compulsorySt);
        }
        if (p.carNo != null) {
            store.carsByPlate.put(p.carNo, (JSONObject) p.car.clone());
        }
        p.quotes.clear();
        if (o.status == 1) {
            o.priceStale = true; // paying asks for a recalculation first (4015)
        } else {
            o.offer = o.offerMode == 2 ? null : o.offer;
            reprice(o);
        }
        return null;
    }

    private Object generateSign(Req r) {
        Order o = order(r, "orderId");
        requireState(o, 3);
        o.signedAt = System.currentTimeMillis();
        return null;
    }

    private Object getServiceNum(Req r) {
        JSONObject j = new JSONObject(true);
        j.put("serviceId", System.getProperty("zebra.service.id", "zebra_service"));
        return j.toJSONString();
    }

    private Object getDeliveryOrder(Req r) {
        return order(r, "orderId").delivery;
    }

    private Object updateDeliveryOrder(Req r) {
        Order o = sellerOrder(r, "orderId");
        requireState(o, 3);
        JSONObject d = new JSONObject(true);
        d.put("companyName", r.need("companyName"));
        d.put("deliveryOrderNo", r.need("deliveryOrderNo"));
        o.delivery = d;
        return d;
    }

    // ================================================================ pay

    private long quoteValidMillis() {
        return Long.getLong("zebra.quote.validHours", 72L) * 3600 * 1000;
    }

    private Object getPayMode(Req r) {
        Order o = buyerOrder(r, "orderId");
        requireState(o, 1, 0);
        if (o.priceStale || System.currentTimeMillis() - o.priceAt > quoteValidMillis()) {
            throw new Fail(RECALCULATE, "订单信息已变更或报价已过期，需要重新计算保费");
        }
        Proc p = store.procs.get(o.procId);
        JSONObject j = new JSONObject(true);
        if (Boolean.getBoolean("zebra.pay.h5")) {
            j.put("payTag", 2);
            j.put("linkStr", payLink(o));
            return j;
        }
        j.put("payTag", 1);
        j.put("linkStr", "partner=\"zebra\"&out_trade_no=\"" + o.id + "\"&subject=\"" + p.carNo + "车险\"&total_fee=\""
                + String.format("%.2f", o.price / 100.0) + "\"&notify_url=\"" + store.baseUrl() + "pay/notify\"");
        return j;
    }

    private Object recal(Req r) {
        Order o = buyerOrder(r, "orderId");
        if (o.status == 2 && o.paidAt > 0) {
            return "已支付";
        }
        requireState(o, 1, 0);
        if (o.offerMode == 1) {
            JSONObject q = quote(store.procs.get(o.procId), Catalogue.company(o.companyId));
            o.price = q.getLongValue("price");
            o.compulsoryPrice = q.getLongValue("compulsory");
            o.originalPrice = o.price;
            o.commission = q.getLongValue("commission");
        }
        o.priceAt = System.currentTimeMillis();
        o.priceStale = false;
        JSONObject j = new JSONObject(true);
        j.put("price", o.price);
        return j;
    }

    /** The payment service's notification of a paid order (out_trade_no, total_fee, trade_status). */
    private Object payNotify(Req r) {
        Order o = store.orders.get(r.needLong("out_trade_no"));
        if (o == null) {
            throw new Fail(BAD_REQUEST, "订单不存在");
        }
        String status = r.str("trade_status");
        if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) {
            return "ignored";
        }
        long fee = Math.round(Double.parseDouble(r.need("total_fee")) * 100);
        requireState(o, 1, 0);
        if (fee != o.price) {
            throw new Fail(BAD_REQUEST, "支付金额与订单金额不符");
        }
        o.amountPaid = fee;
        o.paidAt = System.currentTimeMillis();
        o.status = 2;
        o.subStatus = 36;
        return "success";
    }

    // ================================================================ OCR upload

    /**
     * Keeps the licence picture and reads the licence from it: the fields are carried as text lines
     * "key=value" in the picture file (carNo, carVin, engineNo, carModelNo, registerTime as yyyy-MM-dd).
     * VIN and engine number both read = 1, some fields = 305003 (partial), none = 305002.
     */
    private Object uploadFile(Req r) throws Exception {
        r.user();
        Part file = r.parts.get("file");
        if (file == null || file.bytes.length == 0) {
            throw new Fail(BAD_REQUEST, "请上传图片");
        }
        String url = store.keepFile("license_" + (file.fileName == null ? UUID.randomUUID() : file.fileName) + ".jpg",
                file.bytes);
        JSONObject j = new JSONObject(true);
        j.put("licenseUrl", url);
        j.put("fileName", file.fileName);
        int found = 0;
        for (String line : new String(file.bytes, "UTF-8").split("[\\r\\n\\u0000]+")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).replaceAll("[^A-Za-z]", "");
            String value = line.substring(eq + 1).trim();
            if (key.equals("registerTime")) {
                try {
                    j.put(key, new java.text.SimpleDateFormat("yyyy-MM-dd").parse(value).getTime());
                    found++;
                } catch (java.text.ParseException ignored) {
                    // not a date: the field stays unread
                }
            } else if (key.equals("carNo") || key.equals("carVin") || key.equals("engineNo") || key.equals("carModelNo")) {
                j.put(key, value);
                found++;
            }
        }
        if (found == 0) {
            throw new Fail(OCR_FAILED, "行驶证识别失败，请重新拍摄", j);
        }
        if (j.getString("carVin") == null || j.getString("engineNo") == null) {
            throw new Fail(OCR_PARTIAL, "部分信息未能识别，请核对补充", j);
        }
        return j;
    }
}

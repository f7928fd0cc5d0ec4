/*
 * Stand-in for the app's backend: the configured data of the backend stand-in (BackendServer) as a
 * Java table: the cover catalogue and combos, the insurer companies, the car-model library, the
 * bank-card table, supported cities, banners and the plain premium rule the quotes are computed by.
 */
package com.velleria.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalogue {

    private Catalogue() {
    }

    /** One cover of the catalogue. */
    public static final class Cover {
        public final String code;
        public final String name;
        public final boolean main;
        public final boolean compulsory;
        public final String inputType; // "select" or "text"
        public final String[][] values; // select: {label, value}
        public final boolean supportSdew;
        public final String forceSelect; // main cover this one needs
        public final String description;

        Cover(String code, String name, boolean main, boolean compulsory, String inputType, String[][] values,
              boolean supportSdew, String forceSelect, String description) {
            this.code = code;
            this.name = name;
            this.main = main;
            this.compulsory = compulsory;
            this.inputType = inputType;
            this.values = values;
            this.supportSdew = supportSdew;
            this.forceSelect = forceSelect;
            this.description = description;
        }
    }

    public static final Map<String, Cover> COVERS = new LinkedHashMap<>();

    private static void cover(String code, String name, boolean main, boolean compulsory, String inputType,
                              String[][] values, boolean sdew, String force, String desc) {
        COVERS.put(code, new Cover(code, name, main, compulsory, inputType, values, sdew, force, desc));
    }

    static {
        cover("JQX", "交强险", true, true, "text", null, false, "", "国家强制投保的机动车交通事故责任强制保险");
        cover("CSX", "车辆损失险", true, false, "text", null, true, "", "赔偿本车因碰撞、倾覆等造成的损失");
        cover("SZX", "第三者责任险", true, false, "select", new String[][]{
                {"5万", "50000"}, {"10万", "100000"}, {"20万", "200000"}, {"30万", "300000"},
                {"50万", "500000"}, {"100万", "1000000"}}, true, "", "赔偿对第三者造成的人身伤亡和财产损失");
        cover("DQX", "全车盗抢险", true, false, "text", null, true, "", "赔偿全车被盗窃、抢劫、抢夺的损失");
        cover("SJX", "车上人员责任险(司机)", true, false, "select", new String[][]{
                {"1万", "10000"}, {"2万", "20000"}, {"5万", "50000"}, {"10万", "100000"}}, true, "",
                "赔偿司机的人身伤亡");
        cover("CKX", "车上人员责任险(乘客)", true, false, "select", new String[][]{
                {"1万/座", "10000"}, {"2万/座", "20000"}, {"5万/座", "50000"}}, true, "", "赔偿乘客的人身伤亡");
        cover("BLX", "玻璃单独破碎险", false, false, "select", new String[][]{
                {"国产玻璃", "1"}, {"进口玻璃", "2"}}, false, "CSX", "赔偿挡风玻璃和车窗玻璃的单独破碎");
        cover("HHX", "车身划痕损失险", false, false, "select", new String[][]{
                {"2000元", "2000"}, {"5000元", "5000"}, {"1万", "10000"}, {"2万", "20000"}}, true, "CSX",
                "赔偿无明显碰撞痕迹的车身划痕");
        cover("ZRX", "自燃损失险", false, false, "text", null, true, "CSX", "赔偿本车因自身原因起火造成的损失");
        cover("SSX", "发动机涉水损失险", false, false, "text", null, true, "CSX", "赔偿发动机进水导致的损坏");
    }

    /** A combo: id, name, and the covers it checks with the value index each starts at. */
    public static final class Combo {
        public final long id;
        public final String name;
        public final Map<String, Integer> checked = new LinkedHashMap<>();

        Combo(long id, String name, Object... codeAndIndex) {
            this.id = id;
            this.name = name;
            for (int i = 0; i < codeAndIndex.length; i += 2) {
                checked.put((String) codeAndIndex[i], (Integer) codeAndIndex[i + 1]);
            }
        }
    }

    public static final List<Combo> COMBOS = Arrays.asList(
            new Combo(1, "基础套餐", "JQX", 0, "SZX", 1),
            new Combo(2, "经济套餐", "JQX", 0, "CSX", 0, "SZX", 2, "DQX", 0),
            new Combo(3, "全面套餐", "JQX", 0, "CSX", 0, "SZX", 4, "DQX", 0, "SJX", 0, "CKX", 0,
                    "BLX", 0, "HHX", 0, "ZRX", 0, "SSX", 0));

    public static Combo combo(long id) {
        for (Combo c : COMBOS) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** An insurer. supportMode 1 = priced by its interface, 2 = a seller quotes by chat. */
    public static final class Company {
        public final long id;
        public final String name;
        public final int supportMode;
        public final double factor; // premium factor of its tariff
        public final int commissionPermille; // agent's share of the commercial premium, per mille
        public final boolean replenish; // asks the agent to confirm the car model it matched

        Company(long id, String name, int supportMode, double factor, int commissionPermille, boolean replenish) {
            this.id = id;
            this.name = name;
            this.supportMode = supportMode;
            this.factor = factor;
            this.commissionPermille = commissionPermille;
            this.replenish = replenish;
        }
    }

    public static final List<Company> COMPANIES = Arrays.asList(
            new Company(101, "示例财产保险", 1, 1.00, 150, false),
            new Company(102, "安平保险", 1, 0.95, 120, true),
            new Company(103, "国泰车险", 2, 1.05, 200, false));

    public static Company company(long id) {
        for (Company c : COMPANIES) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Car-model library: brand, family, model no, name, description, price (yuan), seats, size, code. */
    public static final String[][] CAR_MODELS = {
            {"大众", "朗逸", "SVW7157LSD", "朗逸 1.6L 手动 舒适版", "大众SVW7157LSD轿车", "121900", "5", "4605*1765*1460", "DZAAAD0001"},
            {"大众", "速腾", "FV7146BBDBG", "速腾 1.4T 自动 豪华版", "大众FV7146BBDBG轿车", "159900", "5", "4753*1800*1462", "DZAAAD0002"},
            {"丰田", "卡罗拉", "TV7162GL", "卡罗拉 1.6L 自动 GL", "丰田TV7162GL轿车", "129800", "5", "4630*1775*1485", "FTAAAD0001"},
            {"本田", "雅阁", "HG7201AB", "雅阁 2.0L 自动 舒适版", "本田HG7201AB轿车", "179800", "5", "4893*1862*1449", "BTAAAD0001"},
            {"别克", "GL8", "SGM6521UAAA", "GL8 2.4L 自动 豪华商务车", "别克SGM6521UAAA多用途乘用车", "229900", "7", "5213*1847*1750", "BKAAAD0001"},
            {"日产", "轩逸", "DFL7163ACC", "轩逸 1.6L 自动 舒适版", "日产DFL7163ACC轿车", "109800", "5", "4631*1760*1503", "RCAAAD0001"},
    };

    public static JSONObject carModel(String[] m) {
        JSONObject j = new JSONObject(true);
        j.put("brandName", m[0]);
        j.put("carFamily", m[1]);
        j.put("carModelNo", m[2]);
        j.put("carModelName", m[3]);
        j.put("carModelDesc", m[4]);
        j.put("carPurchasePrice", m[5]);
        j.put("limitLoadPerson", m[6]);
        j.put("extMsr", m[7]);
        j.put("carCode", m[8]);
        j.put("vehicleCode", m[8]);
        return j;
    }

    /** A model by its model number or its car code. */
    public static String[] carModelByNo(String modelNo) {
        for (String[] m : CAR_MODELS) {
            if (m[2].equalsIgnoreCase(modelNo) || m[8].equalsIgnoreCase(modelNo)) {
                return m;
            }
        }
        return null;
    }

    /** Bank-card prefixes (BIN) the withdrawal accepts: prefix, bank name. */
    public static final String[][] BANKS = {
            {"622202", "中国工商银行"}, {"621226", "中国工商银行"}, {"622700", "中国建设银行"},
            {"621700", "中国建设银行"}, {"622848", "中国农业银行"}, {"601382", "中国银行"},
            {"621661", "中国银行"}, {"622588", "招商银行"}, {"621483", "招商银行"}, {"622262", "交通银行"},
    };

    public static String bankOf(String account) {
        if (account == null) {
            return null;
        }
        String digits = account.replaceAll("\\s", "");
        if (!digits.matches("\\d{12,19}")) {
            return null;
        }
        for (String[] b : BANKS) {
            if (digits.startsWith(b[0])) {
                return b[1];
            }
        }
        return null;
    }

    /** Supported city codes (system property zebra.cities overrides, comma separated). */
    public static List<String> cities() {
        String s = System.getProperty("zebra.cities",
                "110100,310100,320100,330100,440100,440300");
        List<String> out = new ArrayList<>();
        for (String c : s.split(",")) {
            if (!c.trim().isEmpty()) {
                out.add(c.trim());
            }
        }
        return out;
    }

    private static final String[][] CITY_NAMES = {{"110100", "北京市"}, {"310100", "上海市"}, {"320100", "南京市"},
            {"320500", "苏州市"}, {"330100", "杭州市"}, {"330200", "宁波市"}, {"330300", "温州市"},
            {"330600", "绍兴市"}, {"440100", "广州市"}, {"440300", "深圳市"}, {"100000", "全国"}};

    /** Name of a supported city (a district code gives its city), else the code itself. */
    public static String cityName(long code) {
        for (String[] c : CITY_NAMES) {
            long k = Long.parseLong(c[0]);
            if (k == code || (code / 100 == k / 100 && k != 100000)) {
                return c[1];
            }
        }
        return String.valueOf(code);
    }

    /** Photos an order needs from the buyer: key, name, required. */
    public static final String[][] ORDER_PHOTOS = {
            {"drivingLicense", "行驶证正本", "1"},
            {"idCardFront", "车主身份证正面", "1"},
            {"idCardBack", "车主身份证反面", "1"},
            {"carFront", "车辆左前方45度照片", "0"},
            {"carBack", "车辆右后方45度照片", "0"},
    };

    // ---------------------------------------------------------------- premium rule

    /** Car value in yuan from a purchase-price text ("121900", "12.19万"); 100000 when unknown. */
    public static long carValue(String price) {
        if (price == null) {
            return 100000;
        }
        try {
            String s = price.replaceAll("[^0-9.万]", "");
            if (s.endsWith("万")) {
                return Math.round(Double.parseDouble(s.substring(0, s.length() - 1)) * 10000);
            }
            return s.isEmpty() ? 100000 : Math.round(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return 100000;
        }
    }

    public static int seats(String limitLoadPerson) {
        try {
            return limitLoadPerson == null ? 5 : Math.max(2, Integer.parseInt(limitLoadPerson.replaceAll("\\D", "")));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * Premium of one cover in cents before the company factor: a plain tariff on the car value
     * (depreciated 0.6% a month of age, at most 80%), the seats and the chosen amount; "sdew"
     * (不计免赔) adds 15%.
     */
    public static long premium(String code, String amount, boolean sdew, long carValue, int seats, int ageMonths) {
        double v = carValue * Math.max(0.2, 1 - 0.006 * Math.max(0, ageMonths));
        double amt = 0;
        try {
            amt = amount == null || amount.isEmpty() ? 0 : Double.parseDouble(amount.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException ignored) {
        }
        double yuan;
        switch (code) {
            case "JQX":
                yuan = seats <= 6 ? 950 : 1100;
                break;
            case "CSX":
                yuan = 539 + v * 0.0128;
                break;
            case "SZX":
                yuan = amt <= 50000 ? 673 : amt <= 100000 ? 949 : amt <= 200000 ? 1270
                        : amt <= 300000 ? 1357 : amt <= 500000 ? 1628 : 2119;
                break;
            case "DQX":
                yuan = 120 + v * 0.0049;
                break;
            case "SJX":
                yuan = Math.max(10000, amt) * 0.0042;
                break;
            case "CKX":
                yuan = Math.max(10000, amt) * 0.0027 * (seats - 1);
                break;
            case "BLX":
                yuan = v * ("2".equals(amount) ? 0.0031 : 0.0019);
                break;
            case "HHX":
                yuan = amt <= 2000 ? 400 : amt <= 5000 ? 570 : amt <= 10000 ? 760 : 1140;
                break;
            case "ZRX":
                yuan = v * 0.0015;
                break;
            case "SSX":
                yuan = (539 + v * 0.0128) * 0.05;
                break;
            default:
                yuan = 0;
        }
        if (sdew && !"JQX".equals(code)) {
            yuan *= 1.15;
        }
        return Math.round(yuan * 100);
    }

    /** The select values of a cover as the JSON text the app parses ([{label,value,isSelected}]). */
    public static String valuesJson(Cover c, String selectedValue, int defaultIndex) {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < c.values.length; i++) {
            JSONObject v = new JSONObject(true);
            v.put("label", c.values[i][0]);
            v.put("value", c.values[i][1]);
            v.put("isSelected", selectedValue != null ? c.values[i][1].equals(selectedValue) : i == defaultIndex);
            arr.add(v);
        }
        return arr.toJSONString();
    }

    public static String labelOf(Cover c, String value) {
        if (c.values != null) {
            for (String[] v : c.values) {
                if (v[1].equals(value)) {
                    return v[0];
                }
            }
        }
        return value;
    }
}

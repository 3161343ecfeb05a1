package cc.mirifen.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the maker's other services that the two programs call on 127.0.0.1:9090: the Feign
 * clients of mirifen-balance, -baseservice, -bi, -csms, -ec, -oms-v2, -sales, -tmall, -tools
 * (cc.mirifen.apiinvoke.*) and the URLs of the settings erp.*.url, edb2.signUrl, mirifen.oldapi.domain
 * (malldeliver/getJishudaProList, the one old-API route the built code reaches) and cms.url. Only
 * routes that the built code calls are answered (others get 404). Each answer has the shape its caller
 * reads, says success and is made from what was sent; the balance routes keep state (OtherServicesBalance), OMS
 * keeps the orders it was sent. The ERP's regions are those the project ships (area.json of the service program,
 * read at the start from the path in the system property mirifen.areas, by default the one under the working
 * directory, which scripts/services.sh sets to the repository).
 * Every call is logged to standard output with its route and what was sent.
 * Usage: java cc.mirifen.standin.OtherServices [port]
 */
public class OtherServices {

    /** Answer shapes of the Feign routes, by the type their caller reads (BaseJsonVo value). */
    private static final String[] SHAPES = {
            // echo: value is what was sent (parameters and body)
            "E /aiCall/makeTheCallEveryFiveMinite /aiCall/syncOrderDataEveryFiveMinite /aiCall/syncOrderEveryFiveMinite"
                    + " /coolCollege/syncData /dingDeptStaff/syncDeptStaff /dingDeptStaff/syncLeaveStaff /eval/autoAddClassUser"
                    + " /eval/autoComputeEvalResult /period/createUserPeriodBatch /portal/invokeApiData /portal/pushMessageToDingding"
                    + " /scoreSum/batchSumScore /values/batchCreateValues /realTask/pushRealTimeTaskByType /sms/send"
                    + " /taskMessage/pushDirect /taskMessage/pullUserToRedis /taskMessage/pushTask /userGroup/saveUserList"
                    + " /userGroup/updateAllGroupNum /balanceAnalysis/countSpecialCardEveryday /generateScene/insertRouteCustomer"
                    + " /generateScene/insertSceneCustomer /generateScene/updadeRouteCustomer /order/getMostProvince"
                    + " /order/orderBindCustomer /order/getBindOrder /order/getOrderInfoAndExpressInfo /order/getCustomerOrderList"
                    + " /order/shiYaoJianOrderCheck /order/shiYaoJianOrderTransfer /order/pullRoutersInfo /tb/notice /tb/syncAll"
                    + " /track/trackDataNew /refundApi/getRefundInfo /refundApi/refundApplyForWeixin /refundApi/refundCancelByCustomer"
                    + " /refundApi/refundDirect /orderApi/addOrderProducts /refund/refundPrepayCard /refundQuartzApi/refundCsmsQuartzJob"
                    + " /refundQuartzApi/updatePlatformLastUpdateTimeByParam /refundSyncCsmsAPi/refundSyncCsms"
                    + " /logisticsTimeConfig/findStoreByDistrict /origin/order/getOriginOrder /clue/arrangeClueBySys"
                    + " /clue/autoArrangeClue /clue/cleanClue /clue/signTag /clue/updateClueManager /wx/order/addOrder"
                    + " /wx/order/updateMainOrderByOrderMainNo /wx/order/updateStatusByOrderMainNo /wx/order/updateSunOrderByOid"
                    + " /DouDian/getDeclassifiedDocument /order/getCustomerLastOrderDays /channelDict/getChannelDict"
                    + " /user/getUserInfoByMobile /generateScene/getQwSendContent /refund/getReceiveRefund /district/getAreaListByAreaIds"
                    + " /district/getCityList",
            // list: value is the list that was sent, the one object that was sent, or empty
            "L /customerData/getContactCount /customerData/getDoTagItemList /customerData/getWaitTagItemList"
                    + " /customerData/updateTagAndDate /customerData/getCustomerDataTagVo /generateScene/selectData"
                    + " /order/getCanRecommendOrder /refundQuartzApi/listPlatformInfo"
                    + " /origin/order/getOriginOrderProduct",
            // number: a count of what the service holds for the ids sent; it holds nothing
            "N /customerData/getTransferableCount /log/getCustomerVisite /generateScene/getSceneCustomerCount"
                    + " /order/getOrderNumByCustomerId /order/getOrderNumByCustomerIdAndDeliverType /order/getOrderNumByPhone"
                    + " /order/getOrderNumByPhoneAndDeliverType /order/getOrderNumOfDayByCustomerId /order/getOrderNumOfDayByPhone"
                    + " /customerProduct/getCustomerProductOrderNum",
            // nothing known: value null (no order, date or customer for what was sent)
            "Z /order/getBIOrderCustomerId /order/getChannelLastOrder /order/getChannelLastOrderByCustomerId"
                    + " /order/getCustomerLastOrderDaysByCustomerId /order/getCustomerLastOrderDaysByPhone"
                    + " /order/getFirstOrderDateByCustomerId /order/getFirstOrderDateByPhone /sms/batchSend /sms/pushMessage"
                    + " /taskMessage/saveTaskPushLogResult",
            // page: a PageInfo of what was sent (empty)
            "P /routeCustomer/getCustomerList /routeCustomer/getUnPushCustomerList",
            // void
            "V /notice/goNotice /scribe/subScribeJob",
    };

    private static final Map<String, Character> SHAPE = new HashMap<>();

    static {
        for (String line : SHAPES) {
            String[] parts = line.split(" ");
            for (int i = 1; i < parts.length; i++) {
                SHAPE.put(parts[i], parts[0].charAt(0));
            }
        }
    }

    private final OtherServicesBalance balance = new OtherServicesBalance();

    /** The orders OMS was sent (/wx/order/addOrder), by the sub-order number sent. */
    private final Map<String, JSONObject> orders = new java.util.concurrent.ConcurrentHashMap<>();

    /** The regions the project ships: provinces with their cityVoList, each city with its areaVoList. */
    private final JSONArray regions = readRegions(System.getProperty("mirifen.areas", "mirifen-service/src/main/resources/area.json"));

    private static JSONArray readRegions(String path) {
        try {
            return JSON.parseArray(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            log("no regions: " + e);
            return new JSONArray();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        OtherServices services = new OtherServices();
        server.createContext("/", services::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        log("other services stand-in listening on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        Map<String, Object> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        Object json = null;
        String trimmed = body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            json = JSON.parse(trimmed);
        } else {
            parseForm(body, params);
        }
        log(ex.getRequestMethod() + " " + route + " params=" + JSON.toJSONString(params) + (json != null ? " body=" + trimmed : ""));
        Object answer;
        try {
            answer = answer(route, params, json);
        } catch (RuntimeException e) {
            log("  error " + e);
            answer = fail(500, String.valueOf(e.getMessage()));
        }
        int code = answer == null ? 404 : 200;
        byte[] out = answer == null || answer == VOID ? new byte[0]
                : (answer instanceof String ? (String) answer : JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect)).getBytes(StandardCharsets.UTF_8);
        log("  -> " + code + " " + new String(out, StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** The answer for a route, or null when no built code calls it. */
    private Object answer(String route, Map<String, Object> params, Object json) {
        if (route.startsWith("/api/") || route.startsWith("/storage/")) {
            return balance.answer(route, params);
        }
        Character shape = SHAPE.get(route);
        if (shape != null) {
            return feign(route, shape, params, json);
        }
        switch (route) {
            case "/erp/getArea":
                return erp(areas(json instanceof JSONObject ? (JSONObject) json : new JSONObject()));
            case "/erp/provinceAreaList":
                // every shipped region, open for every kind of delivery asked for; the ERP names a municipality without
                // its 市 (北京), as getProvinceCityAreaCode compares the name it is given less 市
                JSONArray provinces = new JSONArray();
                for (Object p : regions) {
                    JSONObject province = new JSONObject();
                    province.putAll((JSONObject) p);
                    province.put("provinceName", province.getString("provinceName").replaceAll("市$", ""));
                    provinces.add(province);
                }
                return erp(provinces);
            case "/erp/reduceInventory":
            case "/erp/addInventory":
                return erpInventory(route, json);
            case "/erp/orderDeliver":
                return orderDeliver(json instanceof JSONObject ? (JSONObject) json : new JSONObject());
            case "/edb/sign":
                return sign(String.valueOf(params.get("paramString")));
            case "/clue/getCluePoolListForCms":
                JSONObject page = new JSONObject(json instanceof JSONObject ? (JSONObject) json : new JSONObject(params));
                page.put("list", new JSONArray());
                page.put("total", 0);
                return page;
            case "/malldeliver/getJishudaProList":
                JSONObject stock = new JSONObject(params);
                stock.put("proList", new JSONArray()); // nothing is known to lie in the front warehouse sent
                return stock;
            case "/edb/order/refundSync":
                return ok(params);
            default:
                return null;
        }
    }

    /** The orders OMS took under the order number sent (a sub-order's or its main order's). */
    private java.util.List<JSONObject> taken(Map<String, Object> params) {
        Object no = params.get("orderNo");
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (no != null && (no.equals(order.getString("externalOrderNo")) || no.equals(order.getString("externalMainOrderNo")))) {
                found.add(order);
            }
        }
        return found;
    }

    /** A Feign route of the given shape; result carries the same data as value. */
    private Object feign(String route, char shape, Map<String, Object> params, Object json) {
        Object value;
        switch (shape) {
            case 'L':
                value = json instanceof JSONArray ? json : json instanceof JSONObject ? new JSONArray(java.util.Collections.singletonList(json)) : new JSONArray();
                break;
            case 'N':
                value = 0;
                break;
            case 'Z':
                value = null;
                break;
            case 'P':
                JSONObject page = new JSONObject(params);
                page.put("list", new JSONArray());
                page.put("total", 0);
                page.put("pageNum", params.get("currentPage"));
                page.put("pageSize", params.get("pageSize"));
                value = page;
                break;
            case 'V':
                return VOID;
            default:
                value = echo(params, json);
        }
        Object special = special(route, params, json);
        return ok(special != null ? special : value);
    }

    private static final Object VOID = new Object();

    /** Routes whose caller reads more from the value than the plain shape gives. */
    private Object special(String route, Map<String, Object> params, Object json) {
        switch (route) {
            case "/order/getCustomerLastOrderDays":
                return -1; // the caller's "no order" count
            case "/channelDict/getChannelDict":
                JSONObject dict = new JSONObject(params);
                dict.put("customerTag", params.get("state"));
                return dict;
            case "/user/getUserInfoByMobile":
                JSONObject user = new JSONObject(params);
                user.put("status", 0); // no staff record for this mobile
                user.put("cashStatus", 0);
                return user;
            case "/generateScene/getQwSendContent":
                JSONObject content = new JSONObject(params);
                content.put("factPushText", params.get("content"));
                content.put("isSend", 1);
                // the chat holds the message sent and no reply of the customer
                JSONObject chat = new JSONObject();
                chat.put("speakType", 1);
                chat.put("msgType", "miniprogram".equals(params.get("materialType")) ? "weapp" : params.get("materialType"));
                chat.put("textContent", params.get("content"));
                chat.put("msgTime", params.get("time"));
                content.put("content", new JSONArray(java.util.Collections.singletonList(chat)));
                content.put("isRepeat", 0);
                content.put("repeatCount", 0);
                return content;
            case "/refund/getReceiveRefund":
                Object last = json instanceof JSONObject ? ((JSONObject) json).get("lastUpdateTime") : null;
                return last instanceof Number ? ((Number) last).longValue() : System.currentTimeMillis();
            case "/district/getAreaListByAreaIds":
                JSONArray districts = new JSONArray();
                if (!(json instanceof JSONArray) || ((JSONArray) json).isEmpty()) {
                    return areas(new JSONObject()); // no ids: all areas
                }
                for (Object id : (JSONArray) json) {
                    JSONObject sent = new JSONObject();
                    sent.put("areaId", String.valueOf(id));
                    districts.addAll(areas(sent));
                }
                return districts;
            case "/district/getCityList":
                JSONArray cities = new JSONArray();
                JSONObject asked = json instanceof JSONObject ? (JSONObject) json : new JSONObject();
                String cityId = asked.getString("cityId");
                if (cityId != null && cityId.matches("\\d+")) {
                    cities.add(district(cityId, asked.getString("cityName"), String.valueOf(Long.parseLong(cityId) / 10000 * 10000)));
                }
                return cities;
            case "/wx/order/addOrder":
                if (json instanceof JSONObject && ((JSONObject) json).getString("externalOrderNo") != null) {
                    orders.put(((JSONObject) json).getString("externalOrderNo"), (JSONObject) json);
                }
                return json instanceof JSONObject ? ((JSONObject) json).getString("externalOrderNo") : null; // the order OMS took
            case "/origin/order/getOriginOrder":
                // what was paid, and when, for the orders taken under the order number sent
                JSONObject origin = null;
                for (JSONObject order : taken(params)) {
                    origin = origin != null ? origin : new JSONObject(params);
                    origin.put("payTime", order.get("payTime"));
                    origin.put("payAmount", order.getBigDecimal("payAmount").add(origin.containsKey("payAmount") ? origin.getBigDecimal("payAmount") : java.math.BigDecimal.ZERO));
                }
                return origin;
            case "/origin/order/getOriginOrderProduct":
                // the products of the orders taken under the order number sent
                JSONArray products = new JSONArray();
                for (JSONObject order : taken(params)) {
                    if (order.getJSONArray("wxOrderProductVOList") != null) {
                        products.addAll(order.getJSONArray("wxOrderProductVOList"));
                    }
                }
                return products;
            case "/refundQuartzApi/listPlatformInfo":
                // the platform asked for, as the Taobao shop whose refunds /refund/getReceiveRefund answers, with a token of what was sent
                JSONObject platform = new JSONObject(params);
                if (json instanceof JSONObject) {
                    platform.putAll((JSONObject) json);
                }
                platform.putIfAbsent("platformName", "淘宝");
                platform.put("shopToken", "token-" + Integer.toHexString(platform.toJSONString().hashCode()));
                return new JSONArray(java.util.Collections.singletonList(platform));
            case "/customerData/getCustomerDataTagVo":
                return new JSONArray(java.util.Collections.singletonList(new JSONObject(params)));
            default:
                return null;
        }
    }

    /**
     * ERP areas for what was sent: the shipped areas of the code, name or city sent (all of them when none is sent);
     * an area code that is not shipped is answered as the area sent, under the city sent or the city its code belongs to.
     */
    private JSONArray areas(JSONObject sent) {
        JSONArray list = new JSONArray();
        String areaId = sent.getString("areaId");
        for (Object p : regions) {
            for (Object c : ((JSONObject) p).getJSONArray("cityVoList")) {
                String cityId = ((JSONObject) c).getString("cityId");
                for (Object a : ((JSONObject) c).getJSONArray("areaVoList")) {
                    JSONObject area = (JSONObject) a;
                    if ((areaId == null || areaId.equals(area.getString("areaId")))
                            && (sent.getString("areaName") == null || sent.getString("areaName").equals(area.getString("areaName")))
                            && (sent.getString("cityId") == null || sent.getString("cityId").equals(cityId))) {
                        list.add(district(area.getString("areaId"), area.getString("areaName"), cityId));
                    }
                }
            }
        }
        if (list.isEmpty() && areaId != null && areaId.matches("\\d+")) {
            String cityId = sent.getString("cityId");
            list.add(district(areaId, sent.getString("areaName"), cityId != null ? cityId : String.valueOf(Long.parseLong(areaId) / 100 * 100)));
        }
        return list;
    }

    /** A region (city or area) under its parent's code, open for every kind of delivery (region codes: the parent's has zeros below it). */
    private static JSONObject district(String code, String name, String parentCode) {
        JSONObject d = new JSONObject();
        d.put("code", code);
        d.put("name", name);
        d.put("parentcode", parentCode);
        d.put("nomalstatus", 1);
        d.put("coldstatus", 1);
        d.put("freshstatus", 1);
        return d;
    }

    private JSONObject erpInventory(String route, Object sent) {
        JSONArray items = new JSONArray();
        if (sent instanceof JSONArray) {
            for (Object o : (JSONArray) sent) {
                if (o instanceof JSONObject) {
                    JSONObject item = new JSONObject((JSONObject) o);
                    item.put("canIfSell", true);
                    items.add(item);
                } else {
                    items.add(o);
                }
            }
        }
        JSONObject answer = erp(items);
        answer.put("value", items);
        return answer;
    }

    /**
     * ERP delivery plan for what was sent: every day of the build range (buildStartTime, buildDays)
     * can be delivered, from the day after the build start or from the earliest date asked for when
     * it is later, each picked up the day before it (days: 1); every product sent is in stock for the
     * count asked, in the warehouse of the address sent. An earliest date asked for before the first
     * that can be delivered gets no deliverer.
     */
    private JSONObject orderDeliver(JSONObject sent) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        String start = sent.getString("buildStartTime");
        try {
            if (start != null) {
                cal.setTime(day.parse(start.substring(0, 10)));
            }
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("buildStartTime " + start);
        }
        String earliest = sent.getString("earliestDeliverDate");
        cal.add(Calendar.DATE, 1);
        try {
            if (earliest != null && day.parse(earliest).after(cal.getTime())) {
                cal.setTime(day.parse(earliest));
            }
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("earliestDeliverDate " + earliest);
        }
        String first = day.format(cal.getTime());
        int buildDays = sent.getIntValue("buildDays");
        JSONArray products = products(sent, cal, day);
        String pickup = pickup(cal, day);
        JSONObject dates = new JSONObject(true);
        JSONArray deliverDates = new JSONArray();
        for (int i = 0; i < Math.max(buildDays, 1); i++) {
            String d = day.format(cal.getTime());
            dates.put(d, 1);
            JSONObject entry = new JSONObject();
            entry.put("time", d);
            entry.put("productForms", products(sent, cal, day));
            deliverDates.add(entry);
            cal.add(Calendar.DATE, 1);
        }
        JSONObject result = new JSONObject(true);
        result.put("dates", dates);
        result.put("deliverDates", deliverDates);
        result.put("wxProductForms", products);
        result.put("earliestDeliverDate", first);
        result.put("earliestPickupDate", pickup);
        result.put("days", (int) ((parse(first).getTime() - parse(pickup).getTime()) / 86400000L));
        result.put("buildDays", buildDays);
        result.put("ifLongTime", sent.getIntValue("ifLongTime"));
        result.put("finishTime", start != null && start.length() >= 16 ? start.substring(11, 16) : null);
        // the deliverer of the kind of delivery sent, the warehouse of the city and the store of the area sent
        result.put("deliverId", earliest != null && earliest.compareTo(first) < 0 ? null : sent.getString("deliverType"));
        result.put("deliverName", sent.getString("areaName"));
        result.put("kwId", sent.getString("cityName"));
        result.put("edbStoreId", sent.getString("areaName"));
        return erp(result);
    }

    /** The products sent, in stock for the count asked, delivered on the day of cal and picked up the day before. */
    private static JSONArray products(JSONObject sent, Calendar cal, SimpleDateFormat day) {
        JSONArray products = new JSONArray();
        JSONArray forms = sent.getJSONArray("wxProductForms");
        if (forms != null) {
            for (Object o : forms) {
                JSONObject p = new JSONObject();
                p.putAll((JSONObject) o);
                p.put("salesCount", p.getIntValue("productCount"));
                p.put("deliverDate", day.format(cal.getTime()));
                p.put("pickupDate", pickup(cal, day));
                p.put("delayDays", 0);
                products.add(p);
            }
        }
        return products;
    }

    private static String pickup(Calendar cal, SimpleDateFormat day) {
        Calendar before = (Calendar) cal.clone();
        before.add(Calendar.DATE, -1);
        return day.format(before.getTime());
    }

    private static Date parse(String d) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(d);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(d);
        }
    }

    /** EDB signature check: a request that carries a sign passes, an empty sign is refused. */
    private JSONObject sign(String paramString) {
        JSONObject sent = JSON.parseObject(paramString);
        JSONObject answer = new JSONObject();
        String sign = sent == null ? null : sent.getString("sign");
        if (sign == null || sign.isEmpty()) {
            answer.put("status", "401");
            answer.put("message", "签名不正确");
        } else {
            answer.put("status", "200");
            answer.put("sign", sign);
        }
        return answer;
    }

    private static JSONObject erp(Object result) {
        JSONObject answer = new JSONObject();
        answer.put("status", 200);
        answer.put("success", true);
        answer.put("result", result);
        return answer;
    }

    static JSONObject ok(Object value) {
        JSONObject answer = new JSONObject();
        answer.put("status", 200);
        answer.put("success", true);
        answer.put("isSuccess", true);
        answer.put("message", "ok");
        answer.put("value", value);
        answer.put("result", value);
        return answer;
    }

    static JSONObject fail(int status, String message) {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("success", false);
        answer.put("isSuccess", false);
        answer.put("message", message);
        answer.put("error", message);
        answer.put("error_msg", message);
        return answer;
    }

    private static Object echo(Map<String, Object> params, Object json) {
        if (json instanceof JSONObject) {
            JSONObject value = new JSONObject(params);
            value.putAll((JSONObject) json);
            return value;
        }
        return json != null ? json : new JSONObject(params);
    }

    private static void parseForm(String s, Map<String, Object> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String val = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.putIfAbsent(key, val);
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                into.putIfAbsent(pair, "");
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static synchronized void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line);
        System.out.flush();
    }
}

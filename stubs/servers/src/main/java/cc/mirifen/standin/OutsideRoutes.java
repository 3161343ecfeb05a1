// Stand-in answers for the outside services (see OutsideServer): each answer has the shape its caller in the
// programs parses, with values made from what was sent (ids, tokens, openids and traces derived from the request).
// Sign-in answers an openid/unionid derived from the code; WeChat Pay and CMB pay answer as an unpaid order
// (prepay made, query says not paid) and never call the pay notification routes; OSS keeps the uploaded bytes
// in a folder and serves them back by the same URL. While it runs it keeps in memory what later answers are made
// of: the openids it handed out or was asked about (WeChat's follower list), the enterprise-WeChat customer
// transfers and moments it was sent, and the JD pickups it took.
package cc.mirifen.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every outside call from one entry: answer() sends OSS hosts (matched by suffix) and the
 * SMS gateway (matched by path prefix) ahead of the host switch, merges the query and any form
 * body into one map, parses a JSON body once, and passes these to one method per service, each of
 * which fills an Answer (status, content type, bytes, headers). Derived ids, tokens and numbers
 * come from MD5 of the request text through h() and num(), so equal inputs give equal values
 * across calls, while times come from the clock. Calls that read state only see what earlier calls
 * stored: moment results, lists and tasks need add_moment_task first, transfer_result needs
 * transfer_customer, and JD cancel and trace need a pickup received under that code; nothing
 * stored outlives the process except the OSS files.
 */
public class OutsideRoutes {

    static final class Answer {
        int status = 200;
        String type = "application/json;charset=UTF-8";
        byte[] body = new byte[0];
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    private final Path ossDir;
    /** Openids handed out (logins) or asked about (user info), in the order first seen: WeChat's followers. */
    private final Set<String> openids = Collections.synchronizedSet(new LinkedHashSet<>());
    /** Customers handed over, by "handover>takeover": each external user with the second it was sent. */
    private final Map<String, Map<String, Long>> transfers = new ConcurrentHashMap<>();
    /** Moments taken by add_moment_task, in get_moment_list's shape, by moment id; their jobs; their senders. */
    private final Map<String, JSONObject> moments = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, String> momentJobs = new ConcurrentHashMap<>();
    private final Map<String, JSONArray> momentSenders = new ConcurrentHashMap<>();
    /** JD pickups by pickup code: their trace steps so far. */
    private final Map<String, JSONArray> pickups = new ConcurrentHashMap<>();

    OutsideRoutes(Path ossDir) {
        this.ossDir = ossDir;
    }

    Answer answer(String host, String method, String path, String query, byte[] raw) throws Exception {
        if (host.endsWith("aliyuncs.com")) {
            return oss(host, method, path, raw);
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> q = form(query);
        if (body.contains("=") && !body.trim().startsWith("{") && !body.trim().startsWith("<") && !body.trim().startsWith("[")) {
            q.putAll(form(body));
        }
        JSONObject in = body.trim().startsWith("{") ? JSON.parseObject(body) : new JSONObject();
        if (path.startsWith("/MWGate/")) {
            return sms(q);
        }
        switch (host) {
            case "api.weixin.qq.com":
            case "file.api.weixin.qq.com":
            case "mp.weixin.qq.com":
            case "open.weixin.qq.com":
                return wechat(path, q, in, body);
            case "qyapi.weixin.qq.com":
                return qy(path, q, in, body);
            case "api.mch.weixin.qq.com":
                return wechatPay(path, body);
            case "oapi.dingtalk.com":
                return dingtalk(path, q, in, body);
            case "zhls.qq.com":
            case "test.zhls.qq.com":
                return json(new JSONObject().fluentPut("retcode", 0).fluentPut("errcode", 0).fluentPut("errmsg", "ok")
                        .fluentPut("data", new JSONObject().fluentPut("request_id", h(path + body))));
            case "poll.kuaidi100.com":
            case "www.kuaidi100.com":
                return kuaidi100(path, q);
            case "api.51tracking.com":
            case "u-openapi.calvorio.com":
                return tracking(path, q, in);
            case "sfapi.sf-express.com":
                return sf(q);
            case "openapi.yto.net.cn":
                return yto(q);
            case "japi.zto.com":
                return zto(in);
            case "api.jd.com":
                return jd(q);
            case "ipaynow.acquire.cmbchina.com":
            case "mch.aggreg.cmbchina.com":
                return cmb(path, q, body);
            case "api.jiandaoyun.com":
                return jiandaoyun(path, in);
            case "apis.map.qq.com":
            case "restapi.amap.com":
                return map(host, q);
            default:
                if (path.startsWith("/cgi-bin/") || path.startsWith("/sns/") || path.startsWith("/wxa/")) {
                    return wechat(path, q, in, body);
                }
                Answer a = json(new JSONObject().fluentPut("errcode", 404).fluentPut("errmsg", "no stand-in for " + host + path));
                a.status = 404;
                return a;
        }
    }

    // ---- WeChat: official account, mini program, mini shop (weixin-popular's URLs and the project's own) ----

    Answer wechat(String path, Map<String, String> q, JSONObject in, String body) throws Exception {
        JSONObject r = ok();
        String token = q.get("access_token");
        if (path.endsWith("/cgi-bin/token")) {
            // Any appid and secret get a token here, and no call checks the access_token it is
            // sent; WeChat answers a wrong secret or an expired or unknown token with an error
            // code.
            return json(new JSONObject().fluentPut("access_token", token("AT", q.get("appid") + "/" + q.get("secret")))
                    .fluentPut("expires_in", 7200));
        }
        if (path.endsWith("/sns/jscode2session") || path.endsWith("/sns/oauth2/access_token")
                || path.endsWith("/sns/oauth2/component/access_token")) {
            String code = q.containsKey("js_code") ? q.get("js_code") : q.get("code");
            // The same code gives the same openid on every call, whereas WeChat accepts a login
            // code only once and answers an error when it is reused.
            String openid = "o" + h("openid/" + q.get("appid") + "/" + code).substring(0, 27);
            openids.add(openid);
            r.fluentPut("openid", openid);
            if (q.containsKey("js_code")) {
                return json(r.fluentPut("unionid", unionid(openid)).fluentPut("session_key", Base64.getEncoder().encodeToString(md5("session/" + code))));
            }
            // as with a silent (snsapi_base) authorization the exchange carries no unionid; user info gives it
            return json(r.fluentPut("access_token", token("SAT", code)).fluentPut("expires_in", 7200)
                    .fluentPut("refresh_token", "RT" + h(code)).fluentPut("scope", "snsapi_userinfo"));
        }
        if (path.endsWith("/sns/userinfo") || path.endsWith("/cgi-bin/user/info")) {
            return json(user(q.get("openid")));
        }
        if (path.endsWith("/cgi-bin/user/info/batchget")) {
            JSONArray list = new JSONArray();
            JSONArray asked = in.getJSONArray("user_list");
            for (int i = 0; asked != null && i < asked.size(); i++) {
                list.add(user(asked.getJSONObject(i).getString("openid")));
            }
            return json(r.fluentPut("user_info_list", list));
        }
        if (path.endsWith("/cgi-bin/user/get")) {
            // pages of up to 10000 after next_openid, each naming its last openid; past the last, none and ""
            List<String> all;
            synchronized (openids) {
                all = new ArrayList<>(openids);
            }
            String next = q.get("next_openid");
            int from = next == null || next.isEmpty() ? 0 : all.indexOf(next) + 1;
            List<String> page = all.subList(from, Math.min(all.size(), from + 10000));
            r.fluentPut("total", all.size()).fluentPut("count", page.size());
            if (page.isEmpty()) {
                return json(r.fluentPut("next_openid", ""));
            }
            return json(r.fluentPut("data", new JSONObject().fluentPut("openid", new JSONArray(new ArrayList<>(page))))
                    .fluentPut("next_openid", page.get(page.size() - 1)));
        }
        if (path.endsWith("/ticket/getticket")) {
            return json(r.fluentPut("ticket", "TK" + h(token + "/" + q.get("type"))).fluentPut("expires_in", 7200));
        }
        if (path.endsWith("/cgi-bin/qrcode/create")) {
            JSONObject scene = in.getJSONObject("action_info") == null ? new JSONObject()
                    : in.getJSONObject("action_info").getJSONObject("scene");
            String s = scene.containsKey("scene_str") ? scene.getString("scene_str") : scene.getString("scene_id");
            String ticket = Base64.getUrlEncoder().withoutPadding().encodeToString(("scene:" + s).getBytes(StandardCharsets.UTF_8));
            return json(r.fluentPut("ticket", ticket).fluentPut("url", "http://weixin.qq.com/q/" + ticket)
                    .fluentPut("expire_seconds", in.getInteger("expire_seconds")));
        }
        if (path.endsWith("/cgi-bin/showqrcode")) {
            // The picture is a black-and-white grid from the MD5 of the ticket, not a QR code, so
            // scanning it yields nothing; WeChat serves a scannable code for the ticket.
            return image(q.get("ticket"));
        }
        if (path.endsWith("/wxa/getwxacodeunlimit") || path.endsWith("/wxa/getwxacode")
                || path.endsWith("/cgi-bin/wxaapp/createwxaqrcode")) {
            // As with showqrcode, this is an unscannable grid from the MD5 of scene, page and
            // path, where WeChat returns a scannable mini-program code. A missing field appears as
            // the text "null" in the hashed string.
            return image(in.getString("scene") + "/" + in.getString("page") + "/" + in.getString("path"));
        }
        if (path.endsWith("/wxa/generatescheme")) {
            return json(r.fluentPut("openlink", "weixin://dl/business/?t=" + h(body).substring(0, 11)));
        }
        if (path.endsWith("/wxa/generate_urllink")) {
            return json(r.fluentPut("url_link", "https://wxaurl.cn/" + h(body).substring(0, 11)));
        }
        if (path.endsWith("/wxa/business/getuserphonenumber")) {
            String phone = "1" + String.valueOf(num("phone/" + in.getString("code")) % 10000000000L + 30000000000L).substring(1);
            return json(r.fluentPut("phone_info", new JSONObject().fluentPut("phoneNumber", phone)
                    .fluentPut("purePhoneNumber", phone).fluentPut("countryCode", "86")));
        }
        if (path.contains("/media/upload") || path.endsWith("/shop/img/upload")) {
            String id = h(body);
            return json(r.fluentPut("type", q.get("type")).fluentPut("media_id", "M" + id).fluentPut("url", "http://mmbiz.qpic.cn/" + id)
                    .fluentPut("created_at", System.currentTimeMillis() / 1000)
                    .fluentPut("img_info", new JSONObject().fluentPut("media_id", "M" + id).fluentPut("temp_img_url", "http://mmbiz.qpic.cn/" + id)));
        }
        if (path.contains("/message/")) {
            long id = num(path + body);
            return json(r.fluentPut("msgid", id).fluentPut("msg_id", id).fluentPut("msg_data_id", id / 2)
                    .fluentPut("msg_status", "SEND_SUCCESS"));
        }
        if (path.endsWith("/cgi-bin/shorturl")) {
            return json(r.fluentPut("short_url", "https://w.url.cn/s/" + h(in.getString("long_url")).substring(0, 8)));
        }
        if (path.endsWith("/cgi-bin/groups/get")) {
            return json(r.fluentPut("groups", new JSONArray()));
        }
        if (path.endsWith("/get_materialcount")) {
            return json(r.fluentPut("voice_count", 0).fluentPut("video_count", 0).fluentPut("image_count", 0).fluentPut("news_count", 0));
        }
        if (path.endsWith("/batchget_material")) {
            return json(r.fluentPut("total_count", 0).fluentPut("item_count", 0).fluentPut("item", new JSONArray()));
        }
        if (path.contains("/datacube/")) {
            return json(r.fluentPut("list", new JSONArray()));
        }
        if (path.contains("/marketing/user_action_sets/")) {
            return json(r.fluentPut("data", new JSONObject().fluentPut("user_action_set_id", num(body) % 1000000000L)));
        }
        if (path.startsWith("/shop/spu/add") || path.startsWith("/shop/spu/update")) {
            return json(r.fluentPut("data", new JSONObject().fluentPut("product_id", num(in.getString("out_product_id")) % 1000000000L)
                    .fluentPut("out_product_id", in.getString("out_product_id"))
                    .fluentPut("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
        }
        if (path.endsWith("/is_trade_managed")) {
            return json(r.fluentPut("is_trade_managed", false));
        }
        if (path.endsWith("/is_trade_management_confirmation_completed")) {
            return json(r.fluentPut("completed", false));
        }
        if (path.endsWith("/get_delivery_list") || path.endsWith("/get_company_list")) {
            return json(r.fluentPut("delivery_list", new JSONArray()).fluentPut("company_list", new JSONArray()).fluentPut("count", 0));
        }
        if (path.endsWith("/shop/spu/get_list") || path.endsWith("/get_order_list")) {
            return json(r.fluentPut("spus", new JSONArray()).fluentPut("order_list", new JSONArray())
                    .fluentPut("total_num", 0).fluentPut("has_more", false));
        }
        // everything else (checks, shop audits, shipping uploads, order syncs ...) answers plain success
        return json(r);
    }

    /** The same person (openid) always has the same unionid. */
    static String unionid(String openid) {
        return "u" + h("unionid/" + openid).substring(0, 27);
    }

    JSONObject user(String openid) {
        if (openid != null && !openid.isEmpty()) {
            openids.add(openid);
        }
        // Every openid is reported as a follower (subscribe 1) with subscribe_time set to the
        // moment of the call, so it changes between calls; WeChat's user info gives 0 for users
        // who do not follow and the fixed time they followed.
        return ok().fluentPut("subscribe", 1).fluentPut("openid", openid).fluentPut("unionid", unionid(openid))
                .fluentPut("nickname", "wx" + openid.substring(Math.max(0, openid.length() - 6)))
                .fluentPut("sex", 0).fluentPut("language", "zh_CN").fluentPut("headimgurl", "")
                .fluentPut("subscribe_time", System.currentTimeMillis() / 1000).fluentPut("remark", "")
                .fluentPut("groupid", 0).fluentPut("tagid_list", new JSONArray()).fluentPut("privilege", new JSONArray());
    }

    // ---- enterprise WeChat ----

    Answer qy(String path, Map<String, String> q, JSONObject in, String body) {
        JSONObject r = ok();
        if (path.endsWith("/cgi-bin/gettoken")) {
            return json(r.fluentPut("access_token", token("QT", q.get("corpid") + "/" + q.get("corpsecret"))).fluentPut("expires_in", 7200));
        }
        if (path.contains("ticket")) {
            return json(r.fluentPut("ticket", "QK" + h(q.get("access_token") + path)).fluentPut("expires_in", 7200));
        }
        if (path.contains("/message/")) {
            return json(r.fluentPut("msgid", "msg" + h(body)).fluentPut("invaliduser", "").fluentPut("invalidparty", ""));
        }
        if (path.endsWith("/add_msg_template")) {
            return json(r.fluentPut("msgid", "msg" + h(body)).fluentPut("fail_list", new JSONArray()));
        }
        if (path.endsWith("/add_contact_way")) {
            String id = h(body);
            return json(r.fluentPut("config_id", id).fluentPut("qr_code", "https://wework.qpic.cn/wwpic/" + id));
        }
        if (path.endsWith("/media/upload")) {
            return json(r.fluentPut("type", q.get("type")).fluentPut("media_id", "QM" + h(body))
                    .fluentPut("created_at", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        if (path.endsWith("/transfer_customer")) {
            // every customer sent is handed over (errcode 0)
            Map<String, Long> sent = transfers.computeIfAbsent(in.getString("handover_userid") + ">" + in.getString("takeover_userid"),
                    k -> new ConcurrentHashMap<>());
            JSONArray customers = new JSONArray();
            JSONArray ids = in.getJSONArray("external_userid");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                sent.put(ids.getString(i), System.currentTimeMillis() / 1000);
                customers.add(new JSONObject().fluentPut("external_userid", ids.getString(i)).fluentPut("errcode", 0));
            }
            return json(r.fluentPut("customer", customers));
        }
        if (path.endsWith("/transfer_result")) {
            // the customers handed over between the two, each taken over (status 1) when it was sent
            JSONArray customers = new JSONArray();
            Map<String, Long> sent = transfers.getOrDefault(in.getString("handover_userid") + ">" + in.getString("takeover_userid"),
                    Collections.emptyMap());
            for (Map.Entry<String, Long> e : sent.entrySet()) {
                customers.add(new JSONObject().fluentPut("external_userid", e.getKey()).fluentPut("status", 1)
                        .fluentPut("takeover_time", e.getValue()));
            }
            return json(r.fluentPut("customer", customers).fluentPut("next_cursor", ""));
        }
        if (path.endsWith("/add_moment_task")) {
            String job = "job" + h(body + "/" + moments.size());
            String id = "mom" + h(job);
            JSONObject m = new JSONObject().fluentPut("moment_id", id).fluentPut("create_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .fluentPut("create_type", 0).fluentPut("visible_type", 1).fluentPut("text", in.getJSONObject("text"));
            JSONArray images = new JSONArray();
            JSONArray attachments = in.getJSONArray("attachments");
            for (int i = 0; attachments != null && i < attachments.size(); i++) {
                JSONObject a = attachments.getJSONObject(i);
                if (a.getJSONObject("image") != null) {
                    images.add(a.getJSONObject("image"));
                }
                if (a.getJSONObject("video") != null) {
                    m.put("video", a.getJSONObject("video"));
                }
                if (a.getJSONObject("link") != null) {
                    m.put("link", a.getJSONObject("link"));
                }
            }
            moments.put(id, m.fluentPut("image", images));
            momentJobs.put(job, id);
            JSONObject range = in.getJSONObject("visible_range");
            JSONObject senders = range == null ? null : range.getJSONObject("sender_list");
            momentSenders.put(id, senders == null || senders.getJSONArray("user_list") == null ? new JSONArray() : senders.getJSONArray("user_list"));
            return json(r.fluentPut("jobid", job));
        }
        if (path.endsWith("/get_moment_task_result")) {
            return json(r.fluentPut("status", 3).fluentPut("type", "add_moment_task")
                    .fluentPut("result", ok().fluentPut("moment_id", momentJobs.get(q.get("jobid")))));
        }
        if (path.endsWith("/get_moment_list")) {
            // the moments taken, made between start_time and end_time (seconds)
            JSONArray list = new JSONArray();
            synchronized (moments) {
                for (JSONObject m : moments.values()) {
                    long t = m.getLongValue("create_time");
                    if (t >= in.getLongValue("start_time") && t <= in.getLongValue("end_time")) {
                        list.add(m);
                    }
                }
            }
            return json(r.fluentPut("moment_list", list).fluentPut("next_cursor", ""));
        }
        if (path.endsWith("/get_moment_task")) {
            // each member the moment was sent to; none has published it here
            JSONArray tasks = new JSONArray();
            for (Object userid : momentSenders.getOrDefault(in.getString("moment_id"), new JSONArray())) {
                tasks.add(new JSONObject().fluentPut("userid", userid).fluentPut("publish_status", 0));
            }
            return json(r.fluentPut("task_list", tasks).fluentPut("next_cursor", ""));
        }
        if (path.endsWith("/groupchat/list")) {
            // no customer group chat is made through this stand-in
            return json(r.fluentPut("group_chat_list", new JSONArray()).fluentPut("next_cursor", ""));
        }
        if (path.endsWith("/get_moment_comments")) {
            return json(r.fluentPut("comment_list", new JSONArray()).fluentPut("like_list", new JSONArray()));
        }
        if (path.endsWith("/externalcontact/get")) {
            String id = q.get("external_userid");
            return json(r.fluentPut("external_contact", new JSONObject().fluentPut("external_userid", id)
                    .fluentPut("name", "ext" + (id == null ? "" : id.substring(Math.max(0, id.length() - 6))))
                    .fluentPut("type", 1).fluentPut("unionid", unionid(id)))
                    .fluentPut("follow_user", new JSONArray()));
        }
        return json(r.fluentPut("external_userid", new JSONArray()).fluentPut("follow_user", new JSONArray())
                .fluentPut("contact_way", new JSONArray()).fluentPut("next_cursor", ""));
    }

    // ---- WeChat Pay (XML): the order stays unpaid ----

    Answer wechatPay(String path, String body) {
        Map<String, String> in = new LinkedHashMap<>();
        Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>", Pattern.DOTALL).matcher(body);
        while (m.find()) {
            in.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", in.get("appid"));
        r.put("mch_id", in.get("mch_id"));
        r.put("nonce_str", h(body).substring(0, 16));
        if (path.endsWith("/pay/unifiedorder")) {
            String prepay = "wx" + h(in.get("mch_id") + "/" + in.get("out_trade_no")).substring(0, 30);
            r.put("result_code", "SUCCESS");
            r.put("trade_type", in.get("trade_type"));
            r.put("prepay_id", prepay);
            if ("NATIVE".equals(in.get("trade_type"))) {
                r.put("code_url", "weixin://wxpay/bizpayurl?pr=" + prepay.substring(2, 12));
            }
            if ("MWEB".equals(in.get("trade_type"))) {
                r.put("mweb_url", "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=" + prepay);
            }
        } else if (path.endsWith("/pay/orderquery")) {
            r.put("result_code", "SUCCESS");
            r.put("out_trade_no", in.get("out_trade_no"));
            r.put("trade_state", "NOTPAY");
            r.put("trade_state_desc", "订单未支付");
        } else if (path.endsWith("/pay/closeorder")) {
            r.put("result_code", "SUCCESS");
        } else {
            // refunds and their queries: nothing was paid
            r.put("result_code", "FAIL");
            r.put("err_code", "TRADE_STATE_ERROR");
            r.put("err_code_des", "订单未支付");
            r.put("out_trade_no", in.get("out_trade_no"));
            r.put("out_refund_no", in.get("out_refund_no"));
        }
        // No sign field is added and nothing sent is verified, so a caller that checks the
        // signature of WeChat Pay's answer finds none, while WeChat Pay signs its successful
        // answers.
        StringBuilder x = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (e.getValue() != null) {
                x.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
        }
        return text(x.append("</xml>").toString(), "text/xml;charset=UTF-8");
    }

    // ---- DingTalk ----

    Answer dingtalk(String path, Map<String, String> q, JSONObject in, String body) {
        JSONObject r = ok().fluentPut("request_id", h(path + body).substring(0, 12));
        if (path.endsWith("/gettoken")) {
            return json(r.fluentPut("access_token", token("DT", q.get("appkey") + "/" + q.get("appsecret"))).fluentPut("expires_in", 7200));
        }
        if (path.endsWith("/user/get")) {
            String id = q.containsKey("userid") ? q.get("userid") : in.getString("userid");
            return json(r.fluentPut("userid", id).fluentPut("name", "dd" + id).fluentPut("active", true)
                    .fluentPut("department", new JSONArray()).fluentPut("unionid", "du" + h(String.valueOf(id)).substring(0, 20)));
        }
        if (path.endsWith("/asyncsend_v2")) {
            return json(r.fluentPut("task_id", num(body) % 100000000000L));
        }
        if (path.contains("/report/")) {
            return json(r.fluentPut("result", new JSONObject().fluentPut("data_list", new JSONArray())
                    .fluentPut("template_list", new JSONArray()).fluentPut("has_more", false).fluentPut("size", 0)
                    .fluentPut("next_cursor", in.getLongValue("cursor"))));
        }
        return json(r.fluentPut("userlist", new JSONArray()).fluentPut("department", new JSONArray()).fluentPut("hasMore", false));
    }

    // ---- carriers ----

    Answer kuaidi100(String path, Map<String, String> q) {
        if (path.startsWith("/autonumber/")) {
            // ZTO numbers are 12 digits, or 14 or 15 digits from a 7
            String num = String.valueOf(q.get("num")).toUpperCase();
            String com = num.startsWith("SF") ? "shunfeng" : num.startsWith("YT") ? "yuantong" : num.startsWith("JD") ? "jd"
                    : num.startsWith("E") ? "ems" : num.matches("\\d{12}|7\\d{13,14}") ? "zhongtong" : null;
            JSONArray a = new JSONArray();
            if (com != null) {
                a.add(new JSONObject().fluentPut("comCode", com).fluentPut("lengthPre", num.length()));
            }
            return json(a);
        }
        if (path.equals("/poll")) {
            return json(new JSONObject().fluentPut("result", true).fluentPut("returnCode", "200").fluentPut("message", "提交成功"));
        }
        JSONObject p = JSON.parseObject(q.get("param"));
        String now = now();
        JSONArray data = new JSONArray();
        data.add(new JSONObject().fluentPut("time", now).fluentPut("ftime", now)
                .fluentPut("context", "快件 " + p.getString("num") + " 已揽收"));
        return json(new JSONObject().fluentPut("message", "ok").fluentPut("status", "200").fluentPut("state", "0")
                .fluentPut("ischeck", "0").fluentPut("com", p.getString("com")).fluentPut("nu", p.getString("num")).fluentPut("data", data));
    }

    Answer tracking(String path, Map<String, String> q, JSONObject in) {
        String number = q.containsKey("tracking_number") ? q.get("tracking_number") : in.getString("tracking_number");
        JSONArray track = new JSONArray();
        track.add(new JSONObject().fluentPut("checkpoint_date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new Date())).fluentPut("tracking_detail", "Parcel " + number + " picked up")
                .fluentPut("location", "").fluentPut("checkpoint_delivery_status", "transit").fluentPut("checkpoint_delivery_substatus", "transit001"));
        JSONObject item = new JSONObject().fluentPut("tracking_number", number).fluentPut("courier_code", in.getString("courier_code"))
                .fluentPut("delivery_status", "transit").fluentPut("origin_info", new JSONObject().fluentPut("trackinfo", track));
        JSONArray data = new JSONArray();
        data.add(item);
        return json(new JSONObject().fluentPut("code", 200).fluentPut("message", "Success")
                .fluentPut("data", path.endsWith("/create") ? item : data));
    }

    Answer sf(Map<String, String> q) {
        JSONObject msg = JSON.parseObject(q.get("msgData"));
        JSONObject data = new JSONObject().fluentPut("success", true).fluentPut("errorCode", "S0000");
        if ("EXP_RECE_CREATE_ORDER".equals(q.get("serviceCode"))) {
            JSONArray nos = new JSONArray();
            nos.add(new JSONObject().fluentPut("waybillType", 1).fluentPut("waybillNo", "SF" + num("sf/" + msg.getString("orderId")) % 10000000000000L));
            data.put("msgData", new JSONObject().fluentPut("orderId", msg.getString("orderId")).fluentPut("waybillNoInfoList", nos));
        } else {
            JSONArray resps = new JSONArray();
            JSONArray numbers = msg.getJSONArray("trackingNumber");
            for (int i = 0; numbers != null && i < numbers.size(); i++) {
                JSONArray routes = new JSONArray();
                routes.add(new JSONObject().fluentPut("acceptTime", now()).fluentPut("acceptAddress", "")
                        .fluentPut("remark", "顺丰速运 已收取快件 " + numbers.getString(i)).fluentPut("opCode", "50"));
                resps.add(new JSONObject().fluentPut("mailNo", numbers.getString(i)).fluentPut("routes", routes));
            }
            data.put("msgData", new JSONObject().fluentPut("routeResps", resps));
        }
        return json(new JSONObject().fluentPut("apiResultCode", "A1000").fluentPut("apiErrorMsg", "")
                .fluentPut("apiResponseID", h(q.get("requestID"))).fluentPut("apiResultData", data.toJSONString()));
    }

    Answer yto(Map<String, String> q) {
        JSONArray asked = JSON.parseArray(q.get("param"));
        JSONArray a = new JSONArray();
        for (int i = 0; asked != null && i < asked.size(); i++) {
            String no = asked.getJSONObject(i).getString("Number");
            a.add(new JSONObject().fluentPut("waybill_No", no).fluentPut("upload_Time", now())
                    .fluentPut("processInfo", "已揽收 " + no).fluentPut("infoContent", "GOT"));
        }
        return json(a);
    }

    Answer zto(JSONObject in) {
        JSONArray a = new JSONArray();
        a.add(new JSONObject().fluentPut("billCode", in.getString("billCode")).fluentPut("scanType", "收件")
                .fluentPut("scanDate", String.valueOf(System.currentTimeMillis())).fluentPut("desc", "快件 " + in.getString("billCode") + " 已收件"));
        return json(new JSONObject().fluentPut("status", true).fluentPut("message", "").fluentPut("result", a));
    }

    // ---- JD logistics (JOS router, method in the form): pickups kept with their steps ----

    Answer jd(Map<String, String> q) {
        String method = String.valueOf(q.get("method"));
        JSONObject p = JSON.parseObject(q.get("360buy_param_json"));
        JSONObject result = new JSONObject();
        String key;
        if (method.endsWith(".pickuporder.receive")) {
            key = "receivepickuporder_result";
            String code = "JD" + String.format("%013d", num("jd/" + p.getString("orderId")) % 10000000000000L);
            JSONArray steps = new JSONArray();
            steps.add(jdStep("下单", "取件单 " + code + " 已下单，" + p.getString("pickupStartTime") + " 起上门取件：" + p.getString("pickupAddress")));
            pickups.put(code, steps);
            result.fluentPut("code", 100).fluentPut("message", "成功").fluentPut("pickUpCode", code);
        } else if (method.endsWith(".pickup.cancel")) {
            key = "returnType";
            JSONArray steps = pickups.get(p.getString("pickupCode"));
            if (steps == null) {
                result.fluentPut("code", 101).fluentPut("message", "取件单不存在");
            } else {
                steps.add(jdStep("取消", "取件单 " + p.getString("pickupCode") + " 已取消"));
                result.fluentPut("code", 100).fluentPut("message", "成功");
            }
        } else {
            key = "querytrace_result";
            result.fluentPut("code", 100).fluentPut("msg", "成功")
                    .fluentPut("data", pickups.getOrDefault(p.getString("waybillCode"), new JSONArray()));
        }
        return json(new JSONObject().fluentPut(method.replace('.', '_') + "_responce",
                new JSONObject().fluentPut("code", "0").fluentPut(key, result)));
    }

    static JSONObject jdStep(String title, String remark) {
        return new JSONObject().fluentPut("opeTitle", title).fluentPut("opeRemark", remark)
                .fluentPut("opeTime", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
    }

    // ---- CMB pay (form answers): the order stays unpaid; bills are empty ----

    Answer cmb(String path, Map<String, String> q, String body) throws Exception {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("appId", q.get("appId"));
        if (path.endsWith("/bill03.do")) {
            // the bill file of the day asked: a CSV with its header line only, as nothing was paid
            String day = String.valueOf(q.get("billDate"));
            ByteArrayOutputStream zip = new ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
                z.putNextEntry(new java.util.zip.ZipEntry(day.length() == 8
                        ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) + ".csv" : day + ".csv"));
                z.write("交易时间,商户订单号,平台订单号,商户号,交易类型,交易来源,交易金额\r\n".getBytes("GBK"));
            }
            Answer a = new Answer();
            a.type = "application/zip";
            a.body = zip.toByteArray();
            return a;
        }
        if (path.startsWith("/clond_bill/")) {
            r.put("responseCode", "A001");
            r.put("responseMsg", "成功");
            r.put("accessToken", token("CT", q.get("appId") + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date())));
            r.put("billDate", q.get("billDate"));
            r.put("billType", q.get("billType"));
            r.put("totalCount", "0");
            r.put("totalAmount", "0");
        } else if (path.startsWith("/refund/")) {
            r.put("mhtOrderNo", q.get("mhtOrderNo"));
            r.put("responseCode", "A002");
            r.put("responseMsg", "原交易未支付");
            r.put("mhtRefundNo", q.get("mhtRefundNo"));
            r.put("tradeStatus", "A002");
        } else if ("WP001".equals(q.get("funcode"))) {
            r.put("mhtOrderNo", q.get("mhtOrderNo"));
            long now = System.currentTimeMillis() / 1000;
            String prepay = "wx" + h(q.get("appId") + "/" + q.get("mhtOrderNo")).substring(0, 30);
            r.put("responseCode", "A001");
            r.put("responseMsg", "成功");
            r.put("tn", "timeStamp=" + now);
            r.put("wxAppId", q.get("mhtSubAppId"));
            r.put("nonceStr", h(body).substring(0, 16));
            r.put("prepay_id", prepay);
            r.put("signType", "MD5");
            r.put("paySign", h(prepay + now).toUpperCase());
            r.put("mhtSubMchId", h("mch/" + q.get("appId")).substring(0, 10));
        } else {
            r.put("mhtOrderNo", q.get("mhtOrderNo"));
            r.put("responseCode", "A001");
            r.put("responseMsg", "成功");
            r.put("transStatus", "A00I");
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : r.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return text(s.toString(), "text/plain;charset=UTF-8");
    }

    // ---- Jiandaoyun forms: no stored rows; a created row echoes its data with an id ----

    Answer jiandaoyun(String path, JSONObject in) {
        if (path.endsWith("/widgets")) {
            return json(new JSONObject().fluentPut("widgets", new JSONArray()));
        }
        if (path.endsWith("/data")) {
            return json(new JSONObject().fluentPut("data", new JSONArray()));
        }
        JSONObject data = in.getJSONObject("data") == null ? new JSONObject() : in.getJSONObject("data");
        return json(new JSONObject().fluentPut("data", data.fluentPut("_id", in.containsKey("data_id")
                ? in.getString("data_id") : h(in.toJSONString()).substring(0, 24))).fluentPut("status", "success"));
    }

    // ---- maps: positions and addresses made from what was asked ----

    Answer map(String host, Map<String, String> q) {
        String location = q.get("location");
        String address = q.get("address");
        long n = num(String.valueOf(address));
        // The position comes from the MD5 of the address text, not from any place: the low four
        // decimal digits of num() give the latitude, the next four the longitude, e.g. n =
        // 56781234 gives lat 30 + 1234/1000 = 31.234 and lng 110 + 5678/1000 = 115.678, so
        // latitudes stay in 30 to 39.999 and longitudes in 110 to 119.999. A missing address
        // hashes the text "null".
        double lat = 30 + (n % 10000) / 1000.0, lng = 110 + (n / 10000 % 10000) / 1000.0;
        if (host.equals("restapi.amap.com")) {
            JSONObject r = new JSONObject().fluentPut("status", "1").fluentPut("info", "OK").fluentPut("infocode", "10000");
            if (location != null) {
                // Reverse geocoding here gives back the coordinates that were asked as
                // formatted_address, with only the country filled, where Amap returns a street
                // address and its province, city and district.
                return json(r.fluentPut("regeocode", new JSONObject().fluentPut("formatted_address", location)
                        .fluentPut("addressComponent", new JSONObject().fluentPut("country", "中国"))));
            }
            JSONArray g = new JSONArray();
            g.add(new JSONObject().fluentPut("formatted_address", address).fluentPut("city", q.get("city")).fluentPut("location", lng + "," + lat));
            return json(r.fluentPut("count", "1").fluentPut("geocodes", g));
        }
        JSONObject result = new JSONObject();
        if (location != null) {
            String[] ll = location.split(",");
            // As with Amap, the address is the coordinate text itself and the components other
            // than the nation are empty; the first part of location is read as the latitude, and a
            // location without a comma gives an empty lng.
            result.fluentPut("address", location).fluentPut("location", new JSONObject().fluentPut("lat", ll[0]).fluentPut("lng", ll.length > 1 ? ll[1] : ""))
                    .fluentPut("address_component", new JSONObject().fluentPut("nation", "中国").fluentPut("province", "")
                            .fluentPut("city", "").fluentPut("district", "").fluentPut("street", ""));
        } else {
            result.fluentPut("title", address).fluentPut("location", new JSONObject().fluentPut("lat", lat).fluentPut("lng", lng));
        }
        return json(new JSONObject().fluentPut("status", 0).fluentPut("message", "query ok").fluentPut("result", result));
    }

    // ---- SMS gateway: accepted, answers a message number ----

    Answer sms(Map<String, String> q) {
        String id = String.valueOf(num(q.get("MsgId") + "/" + q.get("pszMobis")));
        return text("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">" + id + "</string>",
                "text/xml;charset=UTF-8");
    }

    // ---- Aliyun OSS: PUT stores the bytes, GET/HEAD serve them ----

    Answer oss(String host, String method, String path, byte[] raw) throws Exception {
        // Nothing here reads a signature or credentials, so any request is served; OSS itself
        // refuses unsigned access to a private bucket.
        String bucket = host.split("\\.")[0];
        String key = URLDecoder.decode(path.substring(1), "UTF-8");
        Path file = ossDir.resolve(bucket).resolve(key).normalize();
        Answer a = new Answer();
        a.headers.put("x-oss-request-id", h(host + path + System.nanoTime()).substring(0, 24).toUpperCase());
        // A path that is empty after the bucket, or that leaves the OSS folder, gets a bare 400
        // with no body; on OSS a GET on the bucket root lists its objects instead.
        if (!file.startsWith(ossDir) || key.isEmpty()) {
            a.status = 400;
            a.type = "application/xml";
            return a;
        }
        // A POST body is stored byte for byte as the object, whereas OSS's PostObject takes a
        // multipart form and stores only its file field. The ETag is the upper-case MD5 hex of the
        // stored bytes in quotes.
        if ("PUT".equals(method) || "POST".equals(method)) {
            Files.createDirectories(file.getParent());
            Files.write(file, raw);
            a.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(raw)).toUpperCase() + "\"");
            return a;
        }
        if (!Files.exists(file)) {
            a.status = 404;
            a.type = "application/xml";
            a.body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code><Key>" + key + "</Key></Error>")
                    .getBytes(StandardCharsets.UTF_8);
            return a;
        }
        // The content type is guessed from the file name alone, falling back to
        // application/octet-stream, not the type sent with the upload as OSS would keep. A HEAD
        // gets the same body as a GET here.
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        a.type = type == null ? "application/octet-stream" : type;
        a.body = Files.readAllBytes(file);
        a.headers.put("ETag", "\"" + hex(MessageDigest.getInstance("MD5").digest(a.body)).toUpperCase() + "\"");
        return a;
    }

    // ---- helpers ----

    static JSONObject ok() {
        return new JSONObject().fluentPut("errcode", 0).fluentPut("errmsg", "ok");
    }

    static Answer json(Object o) {
        return text(JSON.toJSONString(o), "application/json;charset=UTF-8");
    }

    static Answer text(String s, String type) {
        Answer a = new Answer();
        a.type = type;
        a.body = s.getBytes(StandardCharsets.UTF_8);
        return a;
    }

    /** A small PNG whose pattern is made from the text (scene, ticket). */
    static Answer image(String text) throws Exception {
        byte[] d = md5(String.valueOf(text));
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                int bit = (y / 16) * 8 + x / 16;
                boolean on = ((d[bit / 8 % 16] >> (bit % 8)) & 1) == 1;
                img.setRGB(x, y, on ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Answer a = new Answer();
        a.type = "image/png";
        a.body = out.toByteArray();
        return a;
    }

    static Map<String, String> form(String s) throws Exception {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static byte[] md5(String s) {
        try {
            return MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An access token made from what identifies its holder; as long as real ones (weixin-popular takes a
     *  text under 50 characters for a key to look a token up by, not for a token). */
    static String token(String prefix, String from) {
        return prefix + h(from) + h("2/" + from) + h("3/" + from);
    }

    static String h(String s) {
        return hex(md5(s));
    }

    /** A positive number made from the text. */
    static long num(String s) {
        byte[] d = md5(s);
        long n = 0;
        for (int i = 0; i < 8; i++) {
            n = (n << 8) | (d[i] & 0xFF);
        }
        return n & Long.MAX_VALUE;
    }

    static String hex(byte[] d) {
        StringBuilder b = new StringBuilder();
        for (byte x : d) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }
}

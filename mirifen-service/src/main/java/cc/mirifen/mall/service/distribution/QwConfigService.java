/*
 * Produces the signed config a web page needs for the enterprise WeChat JS-SDK.
 * getWeiXinPermissionsValidationConfig reads the app record, gets a jsapi ticket from
 * getJsApiTicket and signs it with getSignature over the decoded page URL. A ticket is looked up
 * first in Redis under an MD5 of access token plus type. For the corp ticket only, it is then
 * looked up on the stored app record. Last, it is fetched over HTTP by
 * getJsApiTicketFromWeChatPlatform and doGet under a Redisson lock per platform and type. A
 * fetched ticket goes to Redis, and a corp ticket is also saved to the record with its absolute
 * expiry.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.sign.MD5;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.distribution.QwConfigInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Hex;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class QwConfigService extends BaseService  implements QwConfigInterface {

    @Autowired
    private WeiXinBaseInterface weiXinBaseInterface;
    @Autowired
    WeiXinBaseAccessToken weiXinBaseAccessToken;
    @Autowired
    RedissonClient redissonClient;
    /**
     * Overwritten on each getWeiXinPermissionsValidationConfig call from the app record (appid,
     * appscret, mchId); corpId and agentId are then placed in the response.
     */
    private String secretId;
    private String corpId;
    private String agentId;

    /**
     * Returns timestamp, nonceStr and signature plus ids for the client: appId when type is empty,
     * agentid and corpid otherwise. timestamp and nonceStr come from the caller and are echoed
     * unchanged, so the client must use the same values. An empty url, a missing app record or an
     * empty ticket each give BaseJsonVo.error.
     */
    @Override
    public BaseJsonVo getWeiXinPermissionsValidationConfig( String url, String type, long timestamp, String nonceStr) {
        if (StringUtils.isEmpty(url)) {
            return BaseJsonVo.error("参数非法");
        }
        try {
            // The signature must cover the plain URL, so a percent-encoded url is decoded first;
            // if decoding throws, the url is used as received.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
        }
        WeiXinBaseEntity baseEntity = weiXinBaseInterface.getWeiXinBase(10);
        if (baseEntity == null) {
            return BaseJsonVo.error("App信息不存在");
        }
        corpId = baseEntity.getAppid();
        secretId = baseEntity.getAppscret();
        agentId = baseEntity.getMchId();
        Map<String, Object> data = new HashMap<>();
        String ticket = "";
        try {
            // An empty type asks for the corp ticket; any other value is passed on as the ticket
            // type, and only "agent_config" selects the agent endpoint downstream.
            if (ObjectUtils.isEmpty(type)) {
                ticket = this.getJsApiTicket(0, baseEntity.getPlatformId(), null);
                data.put("appId", corpId);
                logger.info("get company temp ticket is ：{}", ticket);
            } else {
                ticket = this.getJsApiTicket(0, baseEntity.getPlatformId(), type);
                data.put("agentid", agentId);
                data.put("corpid",corpId);
                logger.info("get app temp ticket is ：{}", ticket);
            }
        } catch (InterruptedException e) {
            logger.error("获取ticket失败", e);
        }
        // A null from getJsApiTicket (retries used up, lock not won, fetch failed) and an
        // interrupt both end here.
        if (StringUtils.isEmpty(ticket)) {
            return BaseJsonVo.error("获取临时票据失败!");
        }
        String signature = this.getSignature(ticket, nonceStr, timestamp, url);
        data.put("timestamp", timestamp);
        data.put("nonceStr", nonceStr);
        data.put("signature", signature);
        return BaseJsonVo.success(data);
    }

    /**
     * SHA-1 hex of "jsapi_ticket=..&noncestr=..&timestamp=..&url=..". The keys must stay in this
     * order and unencoded, or the client check fails. Returns null only if SHA is unavailable.
     */
    private String getSignature(String ticket, String nonceStr, long timestamp, String url) {
        try {
            String unEncryptStr = "jsapi_ticket=" + ticket + "&"+"noncestr=" + nonceStr + "&"+"timestamp=" + timestamp + "&"+"url=" + (url);
            logger.info("unEncryptStr:" + unEncryptStr);
            MessageDigest sha = MessageDigest.getInstance("SHA");
            byte[] cipherBytes = sha.digest(unEncryptStr.getBytes());
            String encryptStr = Hex.encodeHexString(cipherBytes);
            return encryptStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Map<String, Ticket> ticketMap = new HashMap<>();

    /**
     * 微信ticket 内部类
     */
    private static class Ticket {
        /**
         * 临时票据
         */
        private String ticket;
        /**
         * 有效时间
         */
        private Long valid;

        /**
         * 获取 临时票据
         *
         * @return 临时票据
         */
        public String getTicket() {
            return ticket;
        }

        /**
         * 设置 临时票据
         *
         * @param ticket 票据
         */
        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        /**
         * 获取 有效时间
         *
         * @return 有效期
         */
        public Long getValid() {
            return valid;
        }

        /**
         * 设置 有效期
         *
         * @param valid 有效期
         */
        public void setValid(Long valid) {
            this.valid = valid;
        }

        @Override
        public String toString() {
            return "Ticket{" +
                    "ticket='" + ticket + '\'' +
                    ", valid=" + valid +
                    '}';
        }
    }

    /**
     * 获取企业微信jsapi的ticket，type为agent_config时获取应用的ticket
     * 依次查缓存、数据库，都无效时加锁向平台获取；access_token为空时最多重试5次
     *
     * @return jsapi的Ticket
     */
    public String getJsApiTicket(int num, Integer platformId, String type) throws InterruptedException {
        // When no token comes back the method calls itself with num+1 and no pause; starting from
        // 0 that allows five lookups (num 0 to 4) before it falls through to return null.
        String accessToken = weiXinBaseAccessToken.getQiYeAccessTokenValueByPlatformId(platformId);
        if(StringUtils.isEmpty(accessToken)){
            num++;
            if(num < 5){
                return this.getJsApiTicket(num,platformId,type);
            }
        }else{
            // The key includes the access token, so a new token leaves old cached tickets
            // unreachable, and appending type keeps corp and agent tickets apart: token T hashes
            // as T alone, or as T+"agent_config" for the agent ticket.
            String key = MD5.sign(accessToken+(StringUtils.isNotEmpty(type)?type:""));
            Object cache = redisCacheUtil.get(key);
            if(cache != null){
                return cache.toString();
            }
            // On a Redis miss, the corp ticket stored on the record is returned while its expiry is
            // still in the future. The record holds only the corp ticket.
            WeiXinBaseEntity baseEntity = weiXinBaseInterface.getWeiXinBase(10);
            if(StringUtils.isEmpty(type) && baseEntity.getJsapiTicketExpired() != null
                    && baseEntity.getJsapiTicketExpired().after(DateUtils.now())){
                return baseEntity.getJsapiTicket();
            }
            // Lock name is per platform and type, so concurrent misses for one ticket queue up;
            // tryLock waits up to 100 seconds and the lease ends after 10 seconds if unlock is not
            // reached.
            RLock lock = redissonClient.getLock("JsApiTicket"+platformId+(StringUtils.isNotEmpty(type)?type:""));
            boolean res = lock.tryLock(100, 10, TimeUnit.SECONDS);
            if (res){
                try{
                    Ticket ticket = getJsApiTicketFromWeChatPlatform(key,accessToken,type);
                    if(ticket!= null){
                        // Stores the corp ticket and its absolute expiry, so the record can serve it
                        // once the Redis entry is gone.
                        if (StringUtils.isEmpty(type)) {
                            baseEntity.setJsapiTicketExpired(new Date(ticket.getValid()));
                            baseEntity.setJsapiTicket(ticket.getTicket());
                            weiXinBaseInterface.saveWeiXinBase(baseEntity);
                        }
                        // An agent ticket is kept only in Redis; a null fetch result falls through
                        // to return null after the lock is released.
                        return ticket.getTicket();
                    }
                }finally {
                    lock.unlock();
                }
            }else{
                logger.error("获取锁失败，放弃执行...");
            }
        }
        return null;
    }

    /**
     * Exactly "agent_config" uses ticket/get with that type; anything else, null included, uses
     * get_jsapi_ticket. Returns null for an empty token, an empty body or a non-zero errcode; key
     * is used only to cache the ticket.
     */
    public Ticket getJsApiTicketFromWeChatPlatform( String key, String accessToken, String type){
        String url;
        if (Objects.equals("agent_config", type)) {
            url = "https://qyapi.weixin.qq.com/cgi-bin/ticket/get?access_token=" + accessToken + "&type=" + type;
        } else {
            url = "https://qyapi.weixin.qq.com/cgi-bin/get_jsapi_ticket?access_token=" + accessToken;
        }
        if(StringUtils.isNotEmpty(accessToken)){
            String body = doGet(url);
            if(StringUtils.isNotEmpty(body)){
                logger.info("ticket:{}", body);
                JSONObject object = JSON.parseObject(body);
                // getIntValue yields 0 when errcode is absent, so such a body is also taken as
                // success.
                if (object.getIntValue("errcode") == 0) {
                    Ticket ticket = new Ticket();
                    ticket.setTicket(object.getString("ticket"));
                    // valid is epoch milliseconds: with expires_in 7200 the ticket is valid until
                    // now plus 7,200,000 ms.
                    ticket.setValid(System.currentTimeMillis() + object.getLong("expires_in") * 1000);
                    // The Redis entry gets expires_in unchanged as its lifetime; the result of the
                    // set is only logged.
                    Boolean setCache = redisCacheUtil.set(key, object.getString("ticket"),object.getLong("expires_in"));
                    logger.info("ticket key={},ticket={}设置缓存:{},有效期:{}",key,ticket.getTicket(),setCache,object.getLong("expires_in"));
                    return ticket;
                }
            }
        }
        return null;
    }

    /**
     * Returns the body as UTF-8, or an empty string when there is no entity or any exception
     * occurs, so callers test with isNotEmpty. Each call opens its own client and closes response
     * and client in finally. Timeouts are 35 s to connect, 35 s to lease a connection and 60 s
     * between reads.
     */
    public String doGet(String url) {
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse response = null;
        String body = "";
        try {
            httpClient = HttpClients.createDefault();
            URL newUrl = new URL(url);
            HttpGet httpGet = new HttpGet(String.valueOf(newUrl));
            // 设置超时时间
            RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(35000)
                    .setConnectionRequestTimeout(35000).setSocketTimeout(60000).build();
            httpGet.setConfig(requestConfig);
            response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                body = EntityUtils.toString(entity, "utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
                if (httpClient != null) {
                    httpClient.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

}

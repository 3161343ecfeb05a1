/*
 * Keeps the WeChat platform settings row, meaning the app id and secret, the access token, the
 * jsapi ticket and their expiry times, and hands out access tokens by app id or by platform id.
 * Reads by id and app id are cached in memcached through annotations, and the token for each
 * platform is cached in Redis under "WECHAT_ACCESSTOKEN" plus the platform id. A refresh takes a
 * per-platform Redis lock, fetches a new token and ticket from WeChat, writes them to the database
 * and then to Redis. Writes first drop the memcached entries for the row's id, app id and platform
 * id.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.common.EnvironmentEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.WeiXinBaseMapper;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseVo;
import cc.mirifen.mall.iservice.weixin.WeiXinBaseInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

import weixin.popular.api.API;
import weixin.popular.api.QyTokenAPI;
import weixin.popular.api.TicketAPI;
import weixin.popular.api.TokenAPI;
import weixin.popular.bean.ticket.Ticket;
import weixin.popular.bean.token.Token;

@Service
public class WeiXinBaseService extends BaseService implements WeiXinBaseInterface {
    // weixin-popular takes a token shorter than 50 characters for a key of its API handler; the tokens kept
    // here are sent as they are.
    static {
        API.setApiHandler(new API.APIHandler() {
            public String accessToken(String key, String type) { return API.keyParam(key, type); }
            public String accessToken(String key) { return key; }
            public String componentAccessToken(String key) { return key; }
            public String ticket(String key, String type, String ticketType) { return API.keyParam(key, type); }
            public String ticket(String key, String type) { return key; }
        });
    }
    @Autowired
    private WeiXinBaseMapper weiXinBaseMapper;

    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallRedisLock mallRedisLock;
    @Autowired
    private RedisService redisService;



	/**
	 * Compared with the EnvironmentEnum values. In test or local, platform 4 takes its token over
	 * HTTP instead of refreshing it itself.
	 */
	@Value("${mirifen.environment}")
    private String environment;//环境：本地local；测试test；线上prod

	@Override
    @ReadThroughSingleCache(namespace = "WeiXinBaseService.getWeiXinBase")
    public WeiXinBaseEntity getWeiXinBase(@ParameterValueKeyProvider Integer id){
        return weiXinBaseMapper.selectByPrimaryKey(id);
    };

    @Override
    @ReadThroughSingleCache(namespace = "WeiXinBaseService.getWeiXinBasefromAppId")
    public WeiXinBaseEntity getWeiXinBasefromAppId(@ParameterValueKeyProvider String appId)
    {
        return weiXinBaseMapper.getAccessToken(appId);
    }

    /**
     * The annotation keeps the result for 7200 seconds per app id. When no entry is cached, the
     * token is refreshed whatever its stored expiry, and a failed refresh throws instead of
     * returning null.
     */
    @Override
    @ReadThroughSingleCache(namespace="WeiXinBaseService.getAccessToken", expiration = 7200)
    public WeiXinBaseEntity getAccessToken(@ParameterValueKeyProvider String appId) {
        WeiXinBaseEntity weiXinBase=getWeiXinBasefromAppId(appId);
        if(reflashAccessToken(weiXinBase))
        {
            return weiXinBase;
        }
        else
        {
            logger.error("AppId:{},刷新accessToken出错",appId);
            throw new RuntimeException("刷新accessToken出错");
        }
    }


    /**
     * 刷新token入口方法
     * @param weiXinBaseEntity
     * @return
     */
    @Override
	public boolean reflashAccessToken(WeiXinBaseEntity weiXinBaseEntity) {
        // A missing row, an empty app id or secret, or a null expiry returns false before any lock
        // or remote call.
        if (weiXinBaseEntity == null
                || weiXinBaseEntity.getAppid().isEmpty()
                || weiXinBaseEntity.getAppscret().isEmpty()
                || weiXinBaseEntity.getExpired() == null) {
            return false;
        }
        boolean result = false;
        String lockValue = IDGenerate.getUniqueIdStr();
        //如果获得锁
        if (mallRedisLock.lock("wechat_accesstoken_lock" + weiXinBaseEntity.getPlatformId(),
                "1", 30, TimeUnit.SECONDS)) {
            //获取token
            Token token = null;
            // Platforms 7 and 8 get their token from the QY token endpoint, and every other
            // platform from the standard token endpoint.
            if (weiXinBaseEntity.getPlatformId() == 7 || weiXinBaseEntity.getPlatformId() == 8) {
                token = QyTokenAPI.getQYtoken(weiXinBaseEntity.getAppid(), weiXinBaseEntity.getAppscret());
            } else {
                token = TokenAPI.token(weiXinBaseEntity.getAppid(), weiXinBaseEntity.getAppscret());
            }
            if (token != null) {
                if (StringUtils.isNotEmpty(token.getAccess_token())) {
                    //失效日期7200s
                    weiXinBaseEntity.setExpired(DateUtils.getAddDateBySecond(DateUtils.now(), 7200));
                    //获取jsapiTicket
                    Ticket ticket = TicketAPI.ticketGetticket(token.getAccess_token());
                    weiXinBaseEntity.setJsapiTicket(ticket.getTicket());
                    weiXinBaseEntity.setJsapiTicketExpired(DateUtils.getAddDateBySecond(DateUtils.now(), 7200));
                    weiXinBaseEntity.setAccessToken(token.getAccess_token());
                    weiXinBaseEntity.setJsapiTicket(ticket.getTicket());
                    //保存token到数据库
                    boolean temp = updateAccessToken(weiXinBaseEntity);
                    if (!temp) {
                        logger.error("保存accesstoken,过期时间出错,{}", weiXinBaseEntity.toString());
                    } else {
                        //保存缓存
                        temp = redisService.save("WECHAT_ACCESSTOKEN" + String.valueOf(weiXinBaseEntity.getPlatformId()), weiXinBaseEntity, 7200);//设置微信过期时间7200s
                        logger.info("保存accesstoken:{}", temp);
                            // Success depends only on the database update. A false return from the
                            // Redis save is logged but still counts as refreshed.
                            result = true;
                    }
                }else {
                    logger.error("调用微信 获取AccessToken获取失败,值为空,{}", weiXinBaseEntity.toString());
                    result = false;
                }
            } else {
                logger.error("刷新AccessToken获取失败,{}", weiXinBaseEntity.toString());
                result = false;
            }
            return result;
        }
        // Another caller holds this platform's lock, so the entity is left untouched and is
        // reported as refreshed only while the token it already carries has not expired.
        return weiXinBaseEntity.getExpired().after(DateUtils.now());
    }

    /**
     * 获取AccessToken
     * 从缓存获取
     * @param platformId
     * @return
     */
    @Override
    public WeiXinBaseEntity getAccessTokenByPlatformId(Integer platformId){
        // Redis is checked first. A hit is returned without looking at its expiry, because the
        // Redis entry's own lifetime is set to match the token's.
        Object weixinAccesstokenKey = redisService.get("WECHAT_ACCESSTOKEN" + String.valueOf(platformId));
        //如果存在
        if(weixinAccesstokenKey!=null){
            WeiXinBaseEntity weiXinBaseEntity = (WeiXinBaseEntity)weixinAccesstokenKey;
            return  weiXinBaseEntity;
        }else{
            //缓存过期
            if(platformId==4 && (EnvironmentEnum.TEST.getValue().equals(environment)||EnvironmentEnum.LOCAL.getValue().equals(environment))){


                //从线上地址 获取 accessToken
                String result = "";
                WeiXinBaseEntity weiXinBaseEntity=null;
                CloseableHttpClient httpClient = null;
                CloseableHttpResponse response = null;
                try {
                    URIBuilder uriBuilder = new URIBuilder("https://mallapi.shop.example/mall/weixinapi/getAccessToken?platformId="+platformId);
                    HttpGet httpGet = new HttpGet(uriBuilder.build());;
                    httpGet.addHeader("Accept", "application/json");
                    httpClient = HttpClientBuilder.create().build();
                    response = httpClient.execute(httpGet);
                    result = EntityUtils.toString(response.getEntity());
                    logger.info("获取accessToken 结果={} result= ",result);
                    JSONObject jsonObject = JSON.parseObject(result);
                    weiXinBaseEntity = JSONObject.parseObject(jsonObject.get("value").toString(),WeiXinBaseEntity.class);
                    //存储到缓存
                    redisService.save("WECHAT_ACCESSTOKEN" + String.valueOf(weiXinBaseEntity.getPlatformId()), weiXinBaseEntity,(weiXinBaseEntity.getExpired().getTime()-DateUtils.now().getTime())/1000);
                    return weiXinBaseEntity;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    HttpClientUtils.closeQuietly(response);
                    HttpClientUtils.closeQuietly(httpClient);
                }

            }else{
                //从数据库取，并刷新accessToken

                WeiXinBaseEntity weiXinBase=weiXinBaseMapper.getAccessTokenByPlatformId(platformId);
                // On the database path, an unexpired row is returned as is, and only an expired
                // row, or one with no expiry, triggers a refresh. A missing row returns null.
                if(weiXinBase!=null){
                    //判断token过期时间
                    if(weiXinBase.getExpired()!=null && weiXinBase.getExpired().after(DateUtils.now())){
                        //未过期直接返回
                        return weiXinBase;
                    }else {
                        if(reflashAccessToken(weiXinBase)){
                            logger.info("刷新accesstoken true,platformId={}",platformId);
                            return weiXinBase;
                        }else{
                            logger.error("平台id:{},刷新accessToken出错",platformId);
                            return null;
                        }
                    }

                }else {
                    return null;
                }

            }

        }
    }

    @Override
    public String getAccessTokenValueByPlatformId(Integer platformId){
        // Callers get an empty string, not null, when the platform has no usable token.
        WeiXinBaseEntity weiXinBaseEntity=getAccessTokenByPlatformId(platformId);
        if(weiXinBaseEntity!=null){
            return weiXinBaseEntity.getAccessToken();
        }else{
            logger.error("未知的平台:{}",platformId);
            return "";
        }
    };



    /**
     * The cache is cleared before the update, and true means at least one row changed.
     */
    public boolean updateAccessToken(WeiXinBaseEntity weiXinBase) {
        removCache(weiXinBase.getWeixinBaseId(), weiXinBase.getAppid(),weiXinBase.getPlatformId());
        return weiXinBaseMapper.updateAccessToken(weiXinBase) >= 1;
    }

    @Override
    public WeiXinBaseEntity getWeixinBaseByFlatformId(Integer platformId){
        return getAccessTokenByPlatformId(platformId);
    }

    @Override
    public boolean saveWeiXinBase(WeiXinBaseEntity weiXinBaseEntity)
    {

        removCache(weiXinBaseEntity.getWeixinBaseId(), weiXinBaseEntity.getAppid(),weiXinBaseEntity.getPlatformId());

        boolean saved;
        // A null or zero id is treated as new and inserted; any other id updates that row, writing
        // only its non-null fields.
        if(weiXinBaseEntity.getWeixinBaseId()==null||weiXinBaseEntity.getWeixinBaseId()==0)
        {
            saved = weiXinBaseMapper.insertSelective(weiXinBaseEntity)>=1;
        }
        else
        {
            saved = weiXinBaseMapper.updateByPrimaryKeySelective(weiXinBaseEntity)>=1;
        }
        // Dropped again after the write, so a read that ran during it does not keep the old row.
        removCache(weiXinBaseEntity.getWeixinBaseId(), weiXinBaseEntity.getAppid(),weiXinBaseEntity.getPlatformId());
        return saved;
    }
    @Override
    public List<WeiXinBaseVo> getWeiXinBaseList(Pageable pageable) {

        // PageHelper pages the query run inside the lambda; the returned Page carries the rows.
        // Pageable counts pages from 0, PageHelper from 1.
        return PageHelper.startPage(pageable.getPageNumber() + 1, pageable.getPageSize()).doSelectPage(() -> {
            weiXinBaseMapper.getPageList(new WeiXinBaseEntity());
        });
    }

    /**
     * This only deletes memcached keys. Each namespace matches an annotated reader with that
     * reader's key value, and a null id is keyed as "0". The Redis token entry is not touched
     * here.
     */
    private void removCache(Integer id, String appId,int platformId)
    {
        memcachedService.delete("WeiXinBaseService.getWeiXinBase",String.valueOf(id==null?0:id));
        memcachedService.delete("WeiXinBaseService.getWeiXinBasefromAppId",appId);
        memcachedService.delete("WeiXinBaseService.getAccessToken",appId);
		memcachedService.delete("WeiXinBaseService.getAccessTokenByPlatformId",String.valueOf(platformId));
		memcachedService.delete("WeiXinBaseService.getWeixinBaseByFlatformId",String.valueOf(platformId));
    }
}

/*
 * Resolves a WeChat access token for a platform id from the row that WeiXinBaseMapper stores for
 * it. The public path returns the row while its expired time is still in the future; otherwise it
 * asks AccessTokenInvoke for a new value and puts it on the entity. The two string getters build
 * on that path and return "" when no row exists. A private variant reads a Redis entry first, then
 * takes a per-platform Redis lock, falls back to the stored row and, when that has expired,
 * fetches an enterprise token and writes it to Redis and back to the row.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.apiinvoke.mall.AccessTokenInvoke;
import cc.mirifen.common.cache.MallRedisLock;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.weixin.WeiXinBaseMapper;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import weixin.popular.api.QyTokenAPI;
import weixin.popular.bean.token.Token;

@Component
public class WeiXinBaseAccessToken {
    protected Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private AccessTokenInvoke accessTokenInvoke;
    @Autowired
    private WeiXinBaseMapper weiXinBaseMapper;

    @Autowired
    RedisService redisService;
    @Autowired
    private MallRedisLock mallRedisLock;


    /**
     * 根据platformId获取accessToken信息
     * @param platformId
     * @return
     */
    public WeiXinBaseEntity getAccessTokenByPlatformId(Integer platformId) {
        WeiXinBaseEntity weiXinBase = weiXinBaseMapper.getAccessTokenByPlatformId(platformId);
        if(weiXinBase != null) {
            // A row whose expired time is still ahead is returned unchanged, with no remote call.
            if (weiXinBase.getExpired().after(DateUtils.now())) {
                return weiXinBase;
            }else {
                // Only the token on the in-memory entity is replaced; the stored row and its
                // expired time stay as they were read.
                BaseJsonVo baseJsonVo = accessTokenInvoke.getAccessTokenValueByPlatformId(platformId);
                if(!baseJsonVo.isSuccess()){
                    throw  new RuntimeException("获取accessToken出错");
                }
                weiXinBase.setAccessToken(baseJsonVo.getValue().toString());
            }
        }
        return weiXinBase;
    }
    /**
     * 根据platformId获取accessToken值
     * @param platformId
     * @return
     */
    public String getAccessTokenValueByPlatformId(Integer platformId) {
        WeiXinBaseEntity weiXinBaseEntity = this.getAccessTokenByPlatformId(platformId);
        if(weiXinBaseEntity != null) {
            return weiXinBaseEntity.getAccessToken();
        }
        // An unknown platform id gives an empty string rather than null.
        return "";
    }
    /**
     * 根据platformId获取企业微信accessToken值
     * @param platformId
     * @return
     */
    public String getQiYeAccessTokenValueByPlatformId(Integer platformId) {
        return getAccessTokenValueByPlatformId(platformId);
    }

    private String getQiYeAccessTokenValueByPlatformId(Integer platformId, boolean clearCache) {
        String key = "QiYeAccessTokenValue:" + platformId;
        Object cacheData = redisService.get(key);
        // The cache counts as missed when clearCache is set, when there is no entry, or when the
        // entry is only whitespace.
        if(clearCache || cacheData == null || StringUtils.isEmpty(cacheData.toString().trim())){

            // Only one caller per platform holds the lock, for up to 30 seconds; a caller that
            // fails to get it falls through to the empty string below.
            if(mallRedisLock.lock("wechat_accesstoken_lock" + platformId, "1", 30L, TimeUnit.SECONDS)) {

                WeiXinBaseEntity weiXinBaseEntity = weiXinBaseMapper.getAccessTokenByPlatformId(platformId);

                if(weiXinBaseEntity != null) {
                    // A null expired time is treated as expired, so it forces a fresh fetch.
                    if (weiXinBaseEntity.getExpired() != null && weiXinBaseEntity.getExpired().after(DateUtils.now())) {
                        return weiXinBaseEntity.getAccessToken();
                    } else {
                        Token token = QyTokenAPI.getQYtoken(weiXinBaseEntity.getAppid(), weiXinBaseEntity.getAppscret());

                        redisService.save(key, token.getAccess_token(), token.getExpires_in());
                        weiXinBaseEntity.setAccessToken(token.getAccess_token());
                        // The new expiry is now plus expires_in seconds; for example, 7200 puts it
                        // two hours ahead.
                        weiXinBaseEntity.setExpired(DateUtils.getAddDateBySecond(DateUtils.now(), token.getExpires_in()));

                        weiXinBaseMapper.updateByPrimaryKeySelective(weiXinBaseEntity);

                        return token.getAccess_token();
                    }
                }
                else{
                    throw new RuntimeException("platformId 有误");
                }
            }
            return "";
        }
        else{
            return cacheData.toString();
        }
    }

    /**
     * Returns the whole seconds from now until sdate, or 0 once sdate has passed; 1500 ms ahead
     * truncates to 1.
     */
    private long getDateDiff(Date sdate) {
        Date now = new Date();

        if (now.after(sdate)) {
            return 0;
        }

        long second = 0L;
        try {
            second = (sdate.getTime() - now.getTime()) / 1000;

            return second;
        } catch (Exception e) {
            return 0;
        }
    }
}

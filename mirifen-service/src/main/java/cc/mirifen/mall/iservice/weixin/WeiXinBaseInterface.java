package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseVo;

import java.util.List;

import org.springframework.data.domain.Pageable;

/**
 * 
 * @Description: WeiXinBase
 */
public interface WeiXinBaseInterface {

	/**
	 * 获取微信基础配置表里信息
	 * 
	 * @param platformId
	 * @return WeiXinBaseEntity
	 */
	WeiXinBaseEntity getWeiXinBase(Integer platformId);

	/**
	 * 获取tocken
	 */
	WeiXinBaseEntity getAccessToken(String appId);

    /**
     * 根据平台id获取微信基础信息
     *
     * @param platformId
     * @return
     */
    WeiXinBaseEntity getAccessTokenByPlatformId(Integer platformId);

    /**
     * 根据平台id获取微信基础信息tokenValue
     *
     * @param platformId
     * @return
     */
    String getAccessTokenValueByPlatformId(Integer platformId);

    /**
     * 根据平台id获取微信基础配置
     *
     * @param platformId
     * @return
     */
    WeiXinBaseEntity getWeixinBaseByFlatformId(Integer platformId);

    /**
     * 保存微信基础配置
     * @param weiXinBase
     */
    boolean saveWeiXinBase(WeiXinBaseEntity weiXinBase);

    /**
     * 微信基础信息列表
     * @return
     */
    List<WeiXinBaseVo> getWeiXinBaseList(Pageable pageable);


    /**
     * Lookup of the base config by appId, next to the platform-id lookups above.
     */
    WeiXinBaseEntity getWeiXinBasefromAppId(String appId);
    /**
     * 调用该方法刷新微信accessToken(从微信服务器获取),并更新后台
     * @param weiXinBase
     */
    boolean reflashAccessToken(WeiXinBaseEntity weiXinBase);
}

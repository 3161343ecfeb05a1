/*
 * Registers advertising data sources with the WeChat ad API, keeps each one as a dictionary entry
 * of type 212 for its platform group, and lists those entries back with tracking-link hints.
 * createDatasource stores the returned user action set id as the dictionary key and writes the
 * remark as "type/description". getAdSourceList reads the key back as a number and splits the
 * remark at its first slash. saveAdDayTime writes one value per platform to Redis and does not
 * touch the dictionary.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.common.cache.RedisService;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerAdCookieMapper;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerAdCookieInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.AdWechatAPI;
import weixin.popular.bean.advertisement.AdSourceResult;

@Service
public class CustomerAdCookieService extends BaseService<CustomerAdCookieEntity, Integer> implements CustomerAdCookieInterface {

    @Resource
    private CustomerAdCookieMapper customerAdCookieMapper;

    @Autowired
    private WeiXinBaseAccessToken weiWinBaseService;

    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    RedisService redisService;

    /**
     * Nothing is created or saved unless the platform yields a non-empty access token; the appid
     * sent to the API comes from the separately fetched token entity.
     */
    @Override
    public BaseJsonVo<Boolean> createDatasource(Integer platformId, Integer platformGroupId, String name, String description) {
        //1. get accessToken
        String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platformId);
        WeiXinBaseEntity weiXinBaseEntity = weiWinBaseService.getAccessTokenByPlatformId(platformId);
        if (StringUtils.isNotEmpty(accessToken)) {
            // Platform 1 maps to "WECHAT" and 4 to "WECHAT_MINI_PROGRAM"; any other id sends an
            // empty type.
            String type = platformId == 1 ? "WECHAT" : (platformId == 4 ? "WECHAT_MINI_PROGRAM" : "");

            //create datasource
            AdSourceResult adSourceResult = AdWechatAPI.createDatasource(accessToken, weiXinBaseEntity.getAppid(), type, name, description);
            logger.info("创建广告数据源:{}", adSourceResult.getErrcode().equals("0") ? adSourceResult.getData().getUser_action_set_id() : "失败");
            if (adSourceResult.getData() == null) {
                return BaseJsonVo.error("创建广告数据源失败");
            }


            //save db
            List<DictionaryEntity> list = dictionaryInterface.getValidDictionaryList(platformGroupId, 212);
            DictionaryEntity dictionaryEntity = new DictionaryEntity();
            // When the group already has entries, the last one in the list is the template and the
            // new sort is its sort plus one, e.g. 3 gives 4. The short cast wraps past 32767.
            if (list.size() > 0) {
                //获取最后一条  sort++
                dictionaryEntity = list.get(list.size() - 1);
                dictionaryEntity.setDictionaryKey(adSourceResult.getData().getUser_action_set_id().toString());
                dictionaryEntity.setDictionaryName(name);
                // Empty type or description become empty parts around the slash, e.g. platform 1
                // with no description gives "WECHAT/".
                dictionaryEntity.setRemark((StringUtils.isNotEmpty(type) ? type : "") + "/" + (StringUtils.isNotEmpty(description) ? description : ""));
                short s = (short) (dictionaryEntity.getSort().intValue() + 1);
                dictionaryEntity.setSort(s);
                dictionaryEntity.setDictionaryTypeId(212);
                dictionaryEntity.setPlatformGroupId(platformGroupId);
            } else {
                //列表是空的
                dictionaryEntity.setDictionaryKey(adSourceResult.getData().getUser_action_set_id().toString());
                dictionaryEntity.setDictionaryName(name);
                dictionaryEntity.setRemark((StringUtils.isNotEmpty(type) ? type : "") + "/" + (StringUtils.isNotEmpty(description) ? description : ""));
                dictionaryEntity.setSort((short) 1);
                dictionaryEntity.setDictionaryTypeId(212);
                dictionaryEntity.setPlatformGroupId(platformGroupId);
            }
            // Only the entity's field values are passed on, with a final argument of 1.
            dictionaryInterface.saveDictionary(dictionaryEntity.getPlatformGroupId(), dictionaryEntity.getDictionaryTypeId(), dictionaryEntity.getDictionaryKey(), dictionaryEntity.getDictionaryName(), dictionaryEntity.getSort(), dictionaryEntity.getRemark(), 1);

            // The success payload is the set id as text, the same value stored as the dictionary
            // key.
            return BaseJsonVo.success(adSourceResult.getData().getUser_action_set_id().toString());
        } else {
            return BaseJsonVo.error("无效的平台");
        }
    }


    @Override
    public BaseJsonVo getAdSourceList(Integer platformGroupId) {
        List<DictionaryEntity> list = dictionaryInterface.getValidDictionaryList(platformGroupId, 212);
        List<AdSourceVo> result = new ArrayList<>();
        if (list.size() > 0) {
            AdSourceVo adSourceVo;
            for (DictionaryEntity dictionaryEntity : list) {
                adSourceVo = new AdSourceVo();
                // The link suffix carries the dictionary key, e.g. key 123 gives "&adFlag=123".
                adSourceVo.setAdUrl("&adFlag=" + dictionaryEntity.getDictionaryKey());
                // limit 2 keeps empty parts, e.g. "WECHAT/" when no description was given, and keeps slashes inside the description
                adSourceVo.setDescription(StringUtils.isNotEmpty(dictionaryEntity.getRemark()) ? dictionaryEntity.getRemark().split("/", 2)[1] : "");
                // Index 0 is the text before the first slash, e.g. "WECHAT_MINI_PROGRAM/promo"
                // gives "WECHAT_MINI_PROGRAM" and "/promo" gives "". A non-empty remark must
                // contain a slash for the description split above to find index 1, as remarks
                // written by createDatasource do.
                adSourceVo.setType(StringUtils.isNotEmpty(dictionaryEntity.getRemark()) ? dictionaryEntity.getRemark().split("/", -1)[0] : "");
                // The key must be a numeric string or Integer.valueOf throws
                // NumberFormatException; createDatasource stores the set id's toString, which is
                // digits.
                adSourceVo.setSourceId(Integer.valueOf(dictionaryEntity.getDictionaryKey()));
                adSourceVo.setName(dictionaryEntity.getDictionaryName());
                adSourceVo.setSourceId(Integer.valueOf(dictionaryEntity.getDictionaryKey()));
                // The hint shows both uses of the same suffix: appended to the follow-link prefix,
                // or attached directly to a purchase link.
                adSourceVo.setRemark("如果投放关注类的连接请在url前加上 https://mallapi.shop.example/shop-mall/customer/getAdSource?+" + adSourceVo.getAdUrl() + ",如果购买类的投放 请在投放连接带上" + adSourceVo.getAdUrl());
                result.add(adSourceVo);
            }
        }
        return BaseJsonVo.success(result);
    }


    /**
     * Inner, non-static class used only as the element type of getAdSourceList's reply.
     */
    class AdSourceVo {
        private String type;
        private String name;
        private String description;
        private Integer sourceId;
        private String adUrl;
        /**
         * Starts empty so an item whose remark is never set still shows "" rather than null.
         */
        private String remark = "";

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getSourceId() {
            return sourceId;
        }

        public void setSourceId(Integer sourceId) {
            this.sourceId = sourceId;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            return "AdSourceVo{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", sourceId=" + sourceId +
                    ", adUrl='" + adUrl + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    @Override
    public BaseJsonVo saveAdDayTime(Integer platformId, Integer day) {
        // The save result only chooses the message text; the reply is a success either way. The
        // key is per platform, e.g. platform 1 writes "ADVERTISEMENT_ORDER_TIME:1".
        return BaseJsonVo.success(redisService.save("ADVERTISEMENT_ORDER_TIME:" + platformId, day) ? "保存成功" : "保存失败");
    }
}

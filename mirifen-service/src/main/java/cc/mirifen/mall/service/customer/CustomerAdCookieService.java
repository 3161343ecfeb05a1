/*
 * Keeps ad-attribution rows that tie a customer to an ad cookie, click id and item, answers
 * whether a customer has such a row inside a per-platform day window, and creates a WeChat
 * advertising data source. saveAdCookieCustomerInfo either rebinds an existing row with the same
 * cookie to the customer or inserts a new row. checkAdCustomter reads the window length from
 * redisCacheUtil under "ADVERTISEMENT_ORDER_TIME:" plus the platform id. createDatasource calls
 * AdWechatAPI with the platform's access token and appid and records the returned
 * user_action_set_id as a dictionary entry of type 212 for the platform group, numbered after the
 * last existing entry.
 */
package cc.mirifen.mall.service.customer;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.customer.CustomerAdCookieMapper;
import cc.mirifen.mall.entity.customer.CustomerAdCookieEntity;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.customer.CustomerAdCookieInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseService;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

import weixin.popular.api.AdWechatAPI;
import weixin.popular.bean.advertisement.AdSourceResult;

@Service
public class CustomerAdCookieService extends BaseService<CustomerAdCookieEntity, Integer> implements CustomerAdCookieInterface {
    @Resource
    private CustomerAdCookieMapper customerAdCookieMapper;

    @Autowired
    private WeiXinBaseService weiWinBaseService;

    @Autowired
    private DictionaryInterface dictionaryInterface;

    @Autowired
    private CustomerInterface customerInterface;

    @Async
    @Override
    public BaseJsonVo saveAdCookieCustomerInfo(String customerId, String cookieValue, String clickId, Integer dataSource, Integer itemType, String itemId) {
        CustomerAdCookieEntity customerAdCookieEntity = new CustomerAdCookieEntity();
        if(StringUtils.isNotEmpty(cookieValue))
        {
            customerAdCookieEntity=new CustomerAdCookieEntity();
            customerAdCookieEntity.setAdCookie(cookieValue);
            // Looks up an existing row with the same ad cookie; when one exists it is rebound to
            // this customer with a full updateByPrimaryKey and the method returns without
            // inserting, so clickId, item and dataSource of this call are not stored.
            CustomerAdCookieEntity customerAdCookieEntity1=getSingle(customerAdCookieEntity,0L);
            if(customerAdCookieEntity1!=null)
            {
                customerAdCookieEntity1.setCustomerId(customerId);
                return customerAdCookieMapper.updateByPrimaryKey(customerAdCookieEntity1)>=1?BaseJsonVo.success("更新成功"):BaseJsonVo.error("保存失败");
            }
        }
        // Item fields are filled only when clickId is non-empty; a null itemType then stores type
        // 0 with an empty item id, and without a clickId both stay unset.
        if(StringUtils.isNotEmpty(clickId)) {
            if (itemType == null) {
                customerAdCookieEntity.setItemType(0);
                customerAdCookieEntity.setItemId("");
            } else {
                customerAdCookieEntity.setItemType(itemType);
                customerAdCookieEntity.setItemId(itemId);
            }
        }
        customerAdCookieEntity.setCustomerId(customerId);
        customerAdCookieEntity.setClickId(clickId);
        // An empty or null cookie is stored as "" and dataSource goes into adFlag.
        customerAdCookieEntity.setAdCookie(StringUtils.isNotEmpty(cookieValue) ? cookieValue : "");
        customerAdCookieEntity.setAdFlag(dataSource);
        customerAdCookieEntity.setCreateTime(DateUtils.now());
        customerAdCookieMapper.insert(customerAdCookieEntity);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo<CustomerAdCookieEntity> checkAdCustomter(String customerId, Integer platformId) {
        CustomerAdCookieEntity customerAdCookieEntity =new CustomerAdCookieEntity();
        customerAdCookieEntity.setCustomerId(customerId);
        // All rows of the customer are read; an empty list gives the not-an-ad-customer error.
        List<CustomerAdCookieEntity> list=customerAdCookieMapper.getList(customerAdCookieEntity);
        if(list.size()>0)
        {
            // The window in days comes from the cache key "ADVERTISEMENT_ORDER_TIME:" plus
            // platformId, and only an Integer value is used; a missing or differently typed value
            // falls through to the out-of-window error.
            Object day=redisCacheUtil.get("ADVERTISEMENT_ORDER_TIME:"+platformId);
            if(day!=null && day instanceof Integer) {
                int dayTime = Integer.valueOf(day.toString());
                // Takes the first row, in mapper order, created after now minus dayTime days: with
                // a value of 7 and now on day 10, a row created on day 4 matches and one from day
                // 2 does not.
                Optional<CustomerAdCookieEntity> one=list.stream().filter(s->s.getCreateTime().after(DateUtils.getAddDateByDay(DateUtils.now(),-dayTime))).findFirst();
                if(one.isPresent()){
                    return BaseJsonVo.success(one.get());
                }
            }

            return BaseJsonVo.error("不在有效期内的广告用户订单");
        }

        return BaseJsonVo.error("非广告用户订单");
    }

    /**
     * 创建广告数据源
     * @param platformId :
     * @param platformGroupId :
     * @param type :
     * @param name :
     * @param description :
     * @return cc.mirifen.framework.common.vo.BaseJsonVo<java.lang.Boolean>
     */
    @Override
    public BaseJsonVo<Boolean> createDatasource(Integer platformId, Integer platformGroupId, String type, String name,
                                                String description) {
        // The token value decides whether anything happens, while the entity loaded for the same
        // platform supplies the appid sent with the request.
        String accessToken = weiWinBaseService.getAccessTokenValueByPlatformId(platformId);
        WeiXinBaseEntity weiXinBaseEntity = weiWinBaseService.getAccessTokenByPlatformId(platformId);
        if (StringUtils.isNotEmpty(accessToken)) {
            AdSourceResult adSourceResult = AdWechatAPI.createDatasource(
                    accessToken, weiXinBaseEntity.getAppid(), type, name, description);
            // The log shows the new data source id only when errcode is "0"; the decision below
            // rests on whether data is present, not on errcode.
            logger.info("创建广告数据源:{}", adSourceResult.getErrcode().equals("0") ? adSourceResult.getData().getUser_action_set_id() : "失败");
            if (adSourceResult.getData() == null) {
                return BaseJsonVo.error("创建广告数据源失败");
            }
            List<DictionaryEntity> list = dictionaryInterface.getValidDictionaryList(platformGroupId, 212);
            DictionaryEntity dictionaryEntity = new DictionaryEntity();
            // With existing type-212 entries, the last one in list order is copied and its key and
            // sort are each raised by one, e.g. key "3" and sort 3 become "4" and 4; that key must
            // parse as an integer. Without entries numbering starts at key "1" and sort 1.
            if (list.size() > 0) {
                dictionaryEntity = list.get(list.size() - 1);
                Integer key = Integer.valueOf(dictionaryEntity.getDictionaryKey()) + 1;
                dictionaryEntity.setDictionaryKey(key.toString());
                dictionaryEntity.setDictionaryName(adSourceResult.getData().getUser_action_set_id().toString());
                dictionaryEntity.setRemark("广告投放数据源");
                short s = (short) (dictionaryEntity.getSort() + 1);
                dictionaryEntity.setSort(s);
                dictionaryEntity.setDictionaryTypeId(212);
                dictionaryEntity.setPlatformGroupId(platformGroupId);
            } else {
                dictionaryEntity.setDictionaryKey("1");
                dictionaryEntity.setDictionaryName(adSourceResult.getData().getUser_action_set_id().toString());
                dictionaryEntity.setRemark("广告投放数据源");
                dictionaryEntity.setSort((short) 1);
                dictionaryEntity.setDictionaryTypeId(212);
                dictionaryEntity.setPlatformGroupId(platformGroupId);
            }
            dictionaryInterface.saveDictionary(
                    dictionaryEntity.getPlatformGroupId(),
                    dictionaryEntity.getDictionaryTypeId(),
                    dictionaryEntity.getDictionaryKey(),
                    dictionaryEntity.getDictionaryName(),
                    dictionaryEntity.getSort(),
                    dictionaryEntity.getRemark());
            // The success value is the user_action_set_id as a string.
            return BaseJsonVo.success(adSourceResult.getData().getUser_action_set_id().toString());
        }else{
            return BaseJsonVo.error("无效的平台");
        }

    }
}

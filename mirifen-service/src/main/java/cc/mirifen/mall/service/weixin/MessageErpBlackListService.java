/*
 * Decides whether customer ids or a phone are clear of the ERP black list. It returns true when
 * the mapper finds no match and caches each answer through redisCacheUtil, which is inherited from
 * BaseService.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageErpBlackListMapper;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MessageErpBlackListInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MessageErpBlackListService extends BaseService<MessageErpBlackListEntity, Integer> implements MessageErpBlackListInterface {

    @Resource
    private MessageErpBlackListMapper messageErpBlackListMapper;

    @Override
    public Boolean filter(String shopCustomerIds, String phone) {
        // Null inputs become empty text, so ids "1,2" with a null phone give the key suffix "1,2".
        String key = "MessageErpBlackListService_filter" + (shopCustomerIds == null ? "" : shopCustomerIds) + (phone == null ? "" : phone);
        Object o = redisCacheUtil.get(key);
        if (o != null) {
            return (Boolean) o;
        }

        // A mapper count of 0 yields true, and the comma-separated ids reach the mapper as an
        // array.
        Boolean b = messageErpBlackListMapper.filter(shopCustomerIds == null ? null : shopCustomerIds.split(","), phone) < 1;
        // 60*60*24 = 86400 is kept for blacklisted results.
        long exptime = 60l * 60 * 24;
        if (b) {//不在黑名单中时只短时间缓存
            exptime = 60l;
        }
        redisCacheUtil.set(key, b, exptime);
        return b;
    }
}

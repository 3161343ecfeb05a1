/*
 * Routes invite-gift requests to the handler registered for an activity's type. Spring supplies
 * every InviteGiftHandle bean keyed by bean name. Each routed method resolves the activity from
 * its QR bindCode, looks up the handler named "inviteGift_" plus the activity type, and delegates
 * to it. An unknown bindCode and a type with no handler both return the same 未知活动 error.
 * Redemption skips this routing and calls the shared base service directly.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;
import cc.mirifen.mall.iservice.distribution.BaseInviteGiftInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InviteGiftContext {
    /**
     * Keys are Spring bean names, so a handler is reachable only if its bean is named inviteGift_
     * followed by an activity type.
     */
    private final Map<String, InviteGiftHandle> inviteGiftHandleMap = new ConcurrentHashMap<>();

    @Autowired
    private  ActiveInterface activeInterface;

    @Autowired
    BaseInviteGiftInterface baseInviteGiftInterface;

    /**
     * Because this constructor takes a Map<String, InviteGiftHandle>, Spring passes every bean of
     * that type keyed by bean name. The entries are copied, so lookups use this class's own
     * concurrent map.
     */
    @Autowired
    public InviteGiftContext(Map<String, InviteGiftHandle> activeSaleHandle) {
        inviteGiftHandleMap.clear();
        activeSaleHandle.forEach((k, v) -> {
            InviteGiftHandle inviteGiftHandle1=inviteGiftHandleMap.put(k, v);
        });
    }
    /**
     * @Description: 获取邀请活动信息
     * @param bindCode 活动二维码bindCode
     * @param customerId openId
     * @param platformId 平台id
     * @return cc.mirifen.framework.common.vo.BaseJsonVo<cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo>
     */
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(String bindCode,String customerId,Integer platformId) {
        // A bindCode that resolves to no activity ends at the final error return without touching
        // the handler map.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity != null) {
            // For example, an activity whose type is 2 is served only by the bean named
            // inviteGift_2.
            InviteGiftHandle inviteGiftHandle = inviteGiftHandleMap.get("inviteGift_" + activeEntity.getActiveType());
            if(inviteGiftHandle != null) {
                return inviteGiftHandle.getActiveGiftInviteInfoVo(activeEntity,customerId,platformId);
            }
           // Reached when the activity exists but no bean carries the matching name; the caller
           // gets the same message as for an unknown bindCode.
           return BaseJsonVo.error("未知活动");
      }
        return BaseJsonVo.error("未知活动");
    }
    /**
     * @Description: 领取赠品 校验相关逻辑返回赠品名等信息
     * @param source 活动二维码source
     * @param bindCode 活动二维码bindCode
     * @param customerId 领取客户ID
     * @return cc.mirifen.framework.common.vo.BaseJsonVo<cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo>
     */
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, String bindCode, String customerId) {
        // Same resolve-then-delegate steps as above; source goes to the handler unchanged along
        // with the activity and customerId.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity != null) {
            InviteGiftHandle inviteGiftHandle = inviteGiftHandleMap.get("inviteGift_" + activeEntity.getActiveType());
            if(inviteGiftHandle != null) {
                return inviteGiftHandle.getActiveGiftTakedInfoVo(source, activeEntity, customerId);
            }
            return  BaseJsonVo.error("未知活动");
        }
        return  BaseJsonVo.error("未知活动");
    }
    /**
     * 领取赠品
     * @param source
     * @param bindCode
     * @param customerId
     * @return
     */
    public BaseJsonVo takedGift(String source, String bindCode, String customerId) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity != null) {
            InviteGiftHandle inviteGiftHandle = inviteGiftHandleMap.get("inviteGift_" + activeEntity.getActiveType());
            if(inviteGiftHandle != null) {
                return inviteGiftHandle.takedGift(source, activeEntity, customerId);
            }
            return  BaseJsonVo.error("未知活动");
        }
        return  BaseJsonVo.error("未知活动");
    }

    /**
     * 记录 未购买或删除订单 客户的邀请人信息
     * @param source  邀请人默认 bindCode
     * @param bindCode 被邀请人默认bindCode
     * @param customerId 被邀请人customerId
     * @param phone 被邀请人手机号
     * @param platFormId 被邀请人platFormId
     * @return
     */
    public BaseJsonVo updateInviteWithoutOrder(String source, String bindCode, String customerId,String phone,Integer platFormId) {
        // Same routing; phone and platFormId are forwarded to the handler unchanged.
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity != null) {
            InviteGiftHandle inviteGiftHandle = inviteGiftHandleMap.get("inviteGift_" + activeEntity.getActiveType());
            if(inviteGiftHandle != null) {
                return inviteGiftHandle.updateInviteWithoutOrder(source, activeEntity, customerId,phone,platFormId);
            }
            return  BaseJsonVo.error("未知活动");
        }
        return  BaseJsonVo.error("未知活动");
    }

    /**
     * Same routing as the methods above, passing only the activity and customerId to the handler.
     */
    public BaseJsonVo getRechangCode(String bindCode, String customerId) {
        ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(bindCode);
        if(activeEntity != null) {
            InviteGiftHandle inviteGiftHandle = inviteGiftHandleMap.get("inviteGift_" + activeEntity.getActiveType());
            if(inviteGiftHandle != null) {
                return inviteGiftHandle.getRechangCode(activeEntity, customerId);
            }
            return  BaseJsonVo.error("未知活动");
        }
        return  BaseJsonVo.error("未知活动");
    }

    /**
     * 核销兑换码
     * @param bindCode
     * @param rechangeCode
     * @param mobile
     * @param customerId
     * @return
     */
    public BaseJsonVo setRechange(String bindCode, String rechangeCode,String  mobile,String customerId) {
        // bindCode takes no part here. Redemption goes straight to BaseInviteGiftInterface, so it
        // works whatever the activity type and whether or not a handler is registered.
        return baseInviteGiftInterface.setRechange(rechangeCode,mobile,customerId);
    }
}

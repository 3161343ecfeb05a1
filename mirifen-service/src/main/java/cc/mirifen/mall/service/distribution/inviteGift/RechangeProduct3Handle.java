/*
 * Handles the invite-gift flow for one activity type: it builds the inviter's page, records who
 * invited a visiting customer, and later marks that invite successful without an order.
 * getActiveGiftTakedInfoVo must run first with a non-empty source, because it is the only method
 * here that saves the invite record. setInviteSuccess then looks that record up by customer and
 * bind code. The handler keeps no per-request state; all reads and writes go through the injected
 * services.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.entity.invite.RankListBaseVo;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.entity.distribution.ActiveGiftInviteInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftTakedAuthVo;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.distribution.BaseInviteGiftInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("inviteGift_41")
public class RechangeProduct3Handle implements InviteGiftHandle {
    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallProductPicInterface picService;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    private ActiveInviteInterface activeInviteInterface;
    @Autowired
    private TemplateMessageInterface templateMessageInterface;
    @Autowired
    BaseInviteGiftInterface baseInviteGift;
    @Autowired
    private CustomerInterface customerInterface;

    // 获取邀请码，见面信息
    @Override
    public BaseJsonVo<ActiveGiftInviteInfoVo> getActiveGiftInviteInfoVo(ActiveEntity activeEntity, String customerId, Integer platformId){
        // The activity's bind code is the key for the property, ranking and invite lookups below;
        // the entity returned by getActiveInviteEntity is not kept.
        String bindCode = activeEntity.getBindCode();
        activeInviteInterface.getActiveInviteEntity(customerId,bindCode,activeEntity);
        ActiveGiftInviteInfoVo activeGiftInviteInfoVo = new ActiveGiftInviteInfoVo();
        // 活动属性
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftInviteInfoVo);
        activeGiftInviteInfoVo.setShareSuccessDesc(activeGiftPropertyInfoVo.getShareSuccessDesc());

        activeGiftInviteInfoVo.setTemplateMessageList(templateMessageInterface.getTempMessageListBySence(2, platformId));
        // The picture map is keyed by picture type name, and the head picture pick below reads its
        // ACT_HEAD entry.
        activeGiftInviteInfoVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));

        // 按用户选取一张活动头图
        int sort = 0;
        // Picks a head picture from the hash of the customer id, so a given customer sees the same
        // picture on every visit. For example, a hash of -7 with three head pictures gives 7 % 3 =
        // 1, the second picture. At least one ACT_HEAD picture must exist, since the modulo
        // divides by the list size.
        sort = Math.abs(customerId.hashCode()) % activeGiftInviteInfoVo.getActivePicList().get(ProductPicTypeEnum.ACT_HEAD.getName()).size();
        activeGiftInviteInfoVo.setActiveHeadPic(activeGiftInviteInfoVo.getActivePicList().get(ProductPicTypeEnum.ACT_HEAD.getName()).get(sort));

        activeGiftInviteInfoVo.setBindCode(bindCode);
        activeGiftInviteInfoVo.setStatus(1);

        // A disabled activity is not an error here: the page still gets success, with status 0 and
        // the check's message as the reason, and the ranking list is skipped.
        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if(!baseJsonVo.isSuccess()){
            activeGiftInviteInfoVo.setStatus(0);
            activeGiftInviteInfoVo.setReson(baseJsonVo.getMessage());
            return BaseJsonVo.success(activeGiftInviteInfoVo);
        }
        activeGiftInviteInfoVo.setStatus(1);
        List<RankListBaseVo> rankListBaseVoList = activeInviteInterface.getRankList(bindCode, customerId, 2);
        if(CollectionUtils.isNotEmpty(rankListBaseVoList)){
            // Only the head image of each ranking entry is copied, appended to the VO's own invite
            // customer list.
            rankListBaseVoList.forEach(
              rankListBaseVo -> {
                  ActiveGiftInviteInfoVo.InviteCustomer inviteCustomer = new ActiveGiftInviteInfoVo.InviteCustomer();
                  inviteCustomer.setHeadImageUrl(rankListBaseVo.getHeadImageUrl());
                  activeGiftInviteInfoVo.getInviteCustomerList().add(inviteCustomer);
              }
            );

        }


        return BaseJsonVo.success(activeGiftInviteInfoVo);
    };

    // 领取邀请码，见面信息
    @Override
    public BaseJsonVo<ActiveGiftTakedAuthVo> getActiveGiftTakedInfoVo(String source, ActiveEntity activeEntity, String customerId){

        // Checks run in a fixed order: the activity is enabled, the visitor is not inviting
        // themselves, and they are not already invited by someone else. The invite is saved only
        // when all of these pass.
        String bindCode = activeEntity.getBindCode();
        ActiveGiftTakedAuthVo activeGiftTakedAuthVo = new ActiveGiftTakedAuthVo();
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = baseInviteGift.getActiveGiftPropertyInfoVo(bindCode);
        BeanUtils.copyProperties(activeGiftPropertyInfoVo, activeGiftTakedAuthVo);


        //通过邀请id来获取用户信息
        if(StringUtils.isNotEmpty(source)){
            CustomerEntity customerEntity =  customerInterface.getCustomer(source);
            if(customerEntity != null){
                activeGiftTakedAuthVo.setNickName(customerEntity.getNickName());
                activeGiftTakedAuthVo.setHeadImageUrl(customerEntity.getHeadImageUrl());
            }
        }

        activeGiftTakedAuthVo.setActivePicList(picService.getProductPicUrlMap(activeEntity.getActiveNo(), SalesTypeEnum.SALES_ACTIVE.getValue()));

        BaseJsonVo baseJsonVo = activeInterface.checkActiveEnable(activeEntity);
        if(!baseJsonVo.isSuccess()){
            logger.info("活动：{},{}不能邀请了",activeEntity.getActiveName(),baseJsonVo.getMessage());
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(baseJsonVo.getMessage());
            // On this path the failed check result itself is returned, not the VO built above.
            return baseJsonVo;
        }

        // Objects.equals also matches when both ids are null; an empty source with a non-empty
        // customer id does not match.
        if(Objects.equals(source, customerId)){
            activeGiftTakedAuthVo.setCanTakedStatus(0);
            activeGiftTakedAuthVo.setReson(activeGiftPropertyInfoVo.getNotAllowSelfTakedDesc());
            return BaseJsonVo.error("不能邀请自己噢~");
        }
        ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
        if(activeInviteDetailEntity !=null) {
            // An existing invite record blocks only a different, non-empty source; the same
            // inviter or no source passes through.
            if (StringUtils.isNotEmpty(source) && !source.equals(activeInviteDetailEntity.getCustomerId())) {
                activeGiftTakedAuthVo.setCanTakedStatus(0);
                activeGiftTakedAuthVo.setReson("已经被其他用户邀请过了");
                return BaseJsonVo.error("已经被其他用户邀请过了");
            }
        }

        activeGiftTakedAuthVo.setCanTakedStatus(1);
        // Without a source the visitor is told the gift can be claimed, but nothing is saved, so a
        // later claim fails until a visit with a source records the invite.
        if(StringUtils.isNotEmpty(source)){
            activeInviteInterface.saveActiveInvite(source, activeEntity, customerId);
        }

        return BaseJsonVo.success(activeGiftTakedAuthVo);
    }

    // 领取
    @Override
    public BaseJsonVo takedGift( String source, ActiveEntity activeEntity, String customerId){
        String bindCode = activeEntity.getBindCode();
        logger.info(" 邀请人:{},活动bindCode={},参与用户:{}", source, bindCode, customerId);
        // Claiming and the orderless update run the same steps in setInviteSuccess.
        return setInviteSuccess(source, activeEntity, customerId);
    }

    @Override
    public BaseJsonVo updateInviteWithoutOrder(String source,ActiveEntity activeEntity,String customerId,String phone, Integer platFormId){
        return setInviteSuccess(source, activeEntity, customerId);
    }

    /**
     * Succeeds only when an invite record exists for this customer and bind code, its inviter
     * matches any given source, and that inviter is not the customer; the invite is then marked
     * successful without an order.
     */
    private BaseJsonVo setInviteSuccess(String source,ActiveEntity activeEntity,String customerId){
        String bindCode = activeEntity.getBindCode();
        ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteInterface.getActiveInviteDetailEntity(customerId, bindCode);
        if(activeInviteDetailEntity == null){
            return BaseJsonVo.error("需要通过邀请领取噢~");
        }
        if(StringUtils.isNotEmpty(source) && !source.equals(activeInviteDetailEntity.getCustomerId())){
            return BaseJsonVo.error("已经被其他用户邀请过了");
        }
        // From here on the stored inviter replaces the argument, so a call with an empty source
        // still credits whoever saved the record; for example, source "" with stored inviter A
        // yields A.
        source =  activeInviteDetailEntity.getCustomerId();

        if(Objects.equals(source, customerId)){
            return BaseJsonVo.error("需要分享给好友才可以噢~");
        }
        // The invite is credited to the stored inviter, and the success response carries an empty
        // string as its data.
        activeInviteInterface.setActiveInviteSuccess4NoOrder(bindCode, customerId, source);
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo getRechangCode(ActiveEntity activeEntity,String customerId){

        return BaseJsonVo.success("");
    }
}

/*
 * Serves activity lookups and coupon operations as REST endpoints, each starting from an
 * ActiveEntity loaded through ActiveInterface by activity number or bind code. Read paths copy the
 * entity into an ActiveDTO with BeanUtils.copyProperties, which copies properties whose names
 * match. The two write paths, sendCash and setCashSendNum, first run checkActiveEnable and stop
 * there if it fails. After that check they work on the activity's bind code: sendCash hands it to
 * ActiveCashticketInterface to issue a coupon, and setCashSendNum uses it to find the ticket
 * batches whose taken count CashticketBatchInterface sets.
 */
package cc.mirifen.api;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.vo.ActiveCashticketVo;
import cc.mirifen.cms.api.ActiveApi;
import cc.mirifen.cms.dto.ActiveDTO;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerEntity;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchInterface;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ActiveApiImpl extends BaseService implements ActiveApi {
    @Autowired
    private ActiveInterface activeService;
    @Autowired
    private ActiveCashticketInterface activeCashticketServcie;
    @Autowired
    private CashticketBatchInterface cashticketBatchInterface;
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private PlatFormInterface platFormInterface;

    /**
     * 获取活动固定选项列表
     */
    @Override
    public BaseJsonVo<List<ActiveDTO>> getActiveForOptionList() {
        List<ActiveEntity> list = activeService.getActiveForOption(1000);
        List<ActiveDTO> result = new ArrayList<>();
        // A null list and an empty list both end in a success with an empty list, so callers never
        // get null data from this endpoint.
        if (list != null && list.size() > 0) {
            list.forEach(activeEntity -> {
                ActiveDTO activeDTO = new ActiveDTO();
                BeanUtils.copyProperties(activeEntity, activeDTO);
                result.add(activeDTO);
            });
            return BaseJsonVo.success(result);
        }
        return BaseJsonVo.success(new ArrayList<>());
    }

    /**
     * 获取活动实体
     *
     * @param activeNo 活动编号
     */
    @Override
    public BaseJsonVo<ActiveDTO> getActiveByActiveNo(String activeNo) {
        ActiveEntity active = activeService.getActiveEntity(activeNo);
        if (active != null) {
            ActiveDTO activeDTO = new ActiveDTO();
            BeanUtils.copyProperties(active, activeDTO);
            return BaseJsonVo.success(activeDTO);
        }
        // An unknown activity number still returns success, with an empty DTO rather than an
        // error, so callers must check the DTO's fields and not isSuccess.
        return BaseJsonVo.success(new ActiveDTO());
    }

    /**
     * 发送优惠券
     *
     * @param activeNo   活动编号
     * @param customerId 客户ID或是手机号码
     */
    @Override
    public BaseJsonVo sendCash(String activeNo, String customerId, Integer platformId) {
        ActiveEntity activeEntity = activeService.getActiveEntity(activeNo);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }

        // A failed enable check is returned unchanged, so the caller sees that check's own
        // message.
        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }

        // Any 11-character value is treated as a mobile number and resolved within the platform's
        // group. When no customer matches, nothing is sent.
        if (StringUtils.isNotEmpty(customerId) && customerId.length() == 11) {//手机号码绑定
            // The mobile lookup is scoped to the group that the platform id resolves to, so the
            // same number under another group does not match.
            CustomerEntity customerEntity = customerInterface.getCustomerByMobile(customerId, platFormInterface.getPlatFormGroupId(platformId));
            if (customerEntity != null) {
                customerId = customerEntity.getCustomerId();
            } else {
                logger.info("手机号{}绑定的用户为空,优惠券不发放",customerId);
                // This branch returns success even though no coupon is sent, so isSuccess alone
                // does not show that a coupon was issued.
                return BaseJsonVo.success("优惠券发放失败,用户未绑定手机号");
            }
        }
        // Values that are not 11 characters long, including empty ones, reach the coupon service
        // unchanged as customer ids.
        return activeCashticketServcie.sendTicket4Base(customerId, activeEntity.getBindCode(), "", platformId,true);
    }

    /**
     * 设置优惠券已领取数量
     */
    @Override
    public BaseJsonVo setCashSendNum(String activeNo,Integer userTackCount) {
        ActiveEntity activeEntity = activeService.getActiveEntity(activeNo);
        if (activeEntity == null) {
            return BaseJsonVo.error("无效的活动");
        }

        BaseJsonVo baseJsonVo = activeService.checkActiveEnable(activeEntity);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        // Every ticket batch bound to the activity's bind code gets the same userTackCount. When
        // the lookup returns null, nothing is updated but the method still reports success.
        List<ActiveCashticketVo> list = activeCashticketServcie.getSelectCashticketByBindCode(activeEntity.getBindCode());
        if (list != null) {
            list.forEach(activeCashticketVo -> {
                cashticketBatchInterface.setTakedNum(activeCashticketVo.getTicketBatchId(), userTackCount);
            });
        }

        return BaseJsonVo.success("保存成功.");
    }

    /**
     *根据bindCode获取活动信息
     */
    @Override
    public BaseJsonVo<ActiveDTO> getActiveEntityByQrcode(String bindCode){
        // A null or empty bind code is rejected before any lookup is made.
        if(StringUtils.isNotEmpty(bindCode)){
            ActiveEntity activeEntity=activeService.getActiveEntityByQrcode(bindCode);
            if(activeEntity==null){
                return BaseJsonVo.error("无效的活动绑定码");
            }
            ActiveDTO dto=new ActiveDTO();
            BeanUtils.copyProperties(activeEntity,dto);
            return BaseJsonVo.success(dto);
        }
        return BaseJsonVo.error("bindCode参数不能为空");
    }
}

/*
 * Builds the property view of an invite-gift activity and redeems its gift codes. Reading the
 * properties loads every key/value row for a bind code and copies the first row per key into an
 * ActiveGiftPropertyInfoVo. Text keys and the product key each have their own private setter, and
 * simple typed fields go through the reflective setFilds; the finished vo is cached per bind code.
 * Redeeming a code checks its stored status and requires the caller's mobile to match an active
 * sales person. It then writes status 2 and a redemption time to the customer record and updates
 * the cash tickets tied to the activity's first QR code.
 */
package cc.mirifen.mall.service.distribution.inviteGift;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.active.entity.active.ActivePropertyEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveCustomerInterface;
import cc.mirifen.active.iservice.active.ActivePropertyInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.common.cache.RedisService;
import cc.mirifen.common.enums.cashticket.CashStatusEnum;
import cc.mirifen.common.enums.common.StatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftPropertyInfoVo;
import cc.mirifen.mall.entity.distribution.ActiveGiftRechangeResultVo;
import cc.mirifen.mall.entity.distribution.GiftRechangeStatusEnum;
import cc.mirifen.mall.entity.distribution.ShopSalePersionEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.iservice.distribution.BaseInviteGiftInterface;
import cc.mirifen.mall.iservice.distribution.ShopSalePersionInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: BaseInviteGift
 * @Description: 邀请有礼基类
 */
@Service
public class BaseInviteGift implements BaseInviteGiftInterface {
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private ActivePropertyInterface activePropertyInterface;
    @Autowired
    ActiveCustomerInterface activeCustomerInterface;
    @Autowired
    private ShopSalePersionInterface shopSalePersionInterface;
    @Autowired
    private RedisService redisService;
    @Autowired
    private   ActiveCashticketInterface cashticketInterface;

    /**
     * Protected, so visible to subclasses and same-package classes; here it finds the QR codes of
     * an activity after a redemption.
     */
    @Autowired
    protected ActiveQrcodeInterface activeQrcodeService;
    /**
     * Built from getClass(), so a subclass instance logs under its own class name rather than
     * BaseInviteGift.
     */
    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Read-through cache keyed on bindCode, expiring after 240 seconds. A hit returns the stored
     * vo without calling the property service, so edited properties show up only after expiry. The
     * bare vo returned for an unconfigured activity is cached the same way.
     */
    @Override
    @ReadThroughSingleCache(namespace = "BaseInviteGift.getActiveGiftPropertyInfoVo", expiration = 240)
    public ActiveGiftPropertyInfoVo getActiveGiftPropertyInfoVo(@ParameterValueKeyProvider String bindCode){
        ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo = new ActiveGiftPropertyInfoVo();
        // Each row is one key/value pair, and every setter below scans this same list. Where a key
        // appears more than once, only the first row in list order is used.
        List<ActivePropertyEntity> propertyList = activePropertyInterface.getActivePropertyList(bindCode);
        // With no rows the caller gets a freshly constructed vo with nothing set, not null, so an
        // unconfigured activity looks like one with empty settings.
        if (CollectionUtils.isEmpty(propertyList)){
            logger.error("活动bindCode={}属性未配置:请检查", bindCode);
            return activeGiftPropertyInfoVo;
        }
        // 设置落地页文案
        setTakedPageDesc(activeGiftPropertyInfoVo,propertyList);
        // 设置 图文混排文章
        setArticleUrl(activeGiftPropertyInfoVo,propertyList);
        // 设置 用户累计参加活动数 赠品一般不允许多次领取
        setJoinActiveAllowNum(activeGiftPropertyInfoVo,propertyList);
        // 赠品名
        setProductName(activeGiftPropertyInfoVo,propertyList);
        // 设置领取成功后仁惠罐信息
        setShareSuccessDesc(activeGiftPropertyInfoVo,propertyList);
        // 设置未达领取资格活动解释
        setNotHasGiftDesc(activeGiftPropertyInfoVo,propertyList);
        // 设置未达邀请资格活动解释
        setNotHasInviteQualification(activeGiftPropertyInfoVo,propertyList);
        // 设置不能自己参加该活动提醒文案
        setNotAllowSelfTakedDesc(activeGiftPropertyInfoVo,propertyList);
        // 设置老用户不能参加该活动提醒文案
        setNotAllowOldUserTakedDesc(activeGiftPropertyInfoVo,propertyList);
        // 设置 ipLimitCount  addressLimitCount miniBuyMilkLimitCount closeOrderBuy salesPersonMoblie baseInviteNum 等字段值
        setFilds(activeGiftPropertyInfoVo,"ipLimitCount",propertyList);
        // Each key passed to setFilds must equal a field declared on ActiveGiftPropertyInfoVo
        // itself and have a public setter. A key with no row leaves its field untouched, and one
        // whose field or setter cannot be found is skipped after a printed stack trace.
        setFilds(activeGiftPropertyInfoVo,"addressLimitCount",propertyList);
        setFilds(activeGiftPropertyInfoVo,"miniBuyMilkLimitCount",propertyList);
        setFilds(activeGiftPropertyInfoVo,"allBuyMilkLimitCount",propertyList);
        setFilds(activeGiftPropertyInfoVo,"closeOrderBuy",propertyList);
        setFilds(activeGiftPropertyInfoVo,"salesPersonMoblie",propertyList);
        setFilds(activeGiftPropertyInfoVo,"baseInviteNum",propertyList);

        // These two keys take the same reflective path, so how their text is converted depends
        // only on the vo's declared field types.
        setFilds(activeGiftPropertyInfoVo,"activeJoinLimit",propertyList);
        setFilds(activeGiftPropertyInfoVo,"activeUrl",propertyList);
        logger.info("活动属性:{}",activeGiftPropertyInfoVo.toString());
        return activeGiftPropertyInfoVo;
    }

    /**
     * Only the code lookup, the already-redeemed check and the sales-person mobile check can
     * refuse a redemption. Once they pass, the customer record is updated and the result is a
     * success whether or not any tickets are found.
     */
    @Override
    public BaseJsonVo setRechange(String rechangeCode,String  mobile,String customerId) {
        logger.info("核销员:{},兑换码:{},核销员手机号{}",customerId,rechangeCode,mobile);
        // 如果没有 查询 结果 1.兑换活动维护错误 2.兑换码填写错误 接口错误信息直接向上透传
        BaseJsonVo<ActiveCustomerEntity> rechangStatusJsonVo = activeCustomerInterface.getGiftRechangeStatus(rechangeCode,"");
        if(!rechangStatusJsonVo.isSuccess()){
            return rechangStatusJsonVo;
        }

        // 查询到 报兑换成功或 已阅状态 1.已阅 2.兑换 且 非未填写状态
        if(rechangStatusJsonVo.getValue().getStatus() == GiftRechangeStatusEnum.Rechanged.getValue()){
            // Only a status equal to Rechanged's value is refused here; every other stored status
            // continues to redemption.
            return BaseJsonVo.error("核销失败，兑换码已兑换");
        }

        // The filter carries only the OK status, so the list holds every sales person with that
        // status. It is loaded in full on each redemption and matched in memory.
        ShopSalePersionEntity shopSalePersionEntity=new ShopSalePersionEntity();
        shopSalePersionEntity.setStatus(StatusEnum.STATUS_OK.getValue());
        List<ShopSalePersionEntity> shopSalePersionEntityList=shopSalePersionInterface.getList(shopSalePersionEntity);

        // Both sides are trimmed before an exact comparison, so " 123 " matches "123", and any one
        // matching sales person is enough. mobile must not be null.
        if ( !shopSalePersionEntityList.stream().anyMatch( sale -> mobile.trim().equals(sale.getSalePersonMobile().trim())) ){
            return BaseJsonVo.error("促销员手机号有误");
        }

        ActiveGiftRechangeResultVo activeGiftRechangeResultVo= new ActiveGiftRechangeResultVo();
        // The entity returned by the lookup is modified in place and passed to the update call as
        // is.
        ActiveCustomerEntity update =rechangStatusJsonVo.getValue();
        update.setRechangeTime(DateUtils.now());
        update.setRechangeUser(customerId);
        // Writes the literal status 2 together with the time and the redeeming customerId; the
        // status field is what the check above reads when this code is presented again.
        update.setStatus(2);
        activeCustomerInterface.updateActiveCustomerRecord(update);
        // Message and status come from Rechange_succ and are set before the ticket step, so the
        // response is the same whether or not any tickets change.
        activeGiftRechangeResultVo.setMessage(GiftRechangeStatusEnum.Rechange_succ.getName());
        activeGiftRechangeResultVo.setRechangeStatus(GiftRechangeStatusEnum.Rechange_succ.getValue());

        // Tickets are found through the activity's QR codes; if the activity has none, redemption
        // ends here as a success.
        List<ActiveQrcodeEntity> qrcodeList = activeQrcodeService.getQrcodeListByActiveNo(update.getActiveNo());
        if(CollectionUtils.isEmpty(qrcodeList)){
            return BaseJsonVo.success(activeGiftRechangeResultVo);
        }
        // Only the first QR code in the returned order is used, so its bindCode decides which
        // tickets are found when an activity has several.
        ActiveQrcodeEntity activeQrcodeEntity=qrcodeList.get(0);
        // 获取优惠券id
        List<Integer> ticketIdList = cashticketInterface.getCashticketTicketId(activeQrcodeEntity.getBindCode(),update.getCustomerId());

        // Every ticket id found for that bind code and customer is set to CashStatusEnum.jinyong,
        // one call per id; an empty list changes nothing.
        if(CollectionUtils.isNotEmpty(ticketIdList)){
            for (Integer item:ticketIdList) {
                cashticketInterface.updateCashticketStatus(item,update.getCustomerId(),CashStatusEnum.jinyong);
            }
        }

        return BaseJsonVo.success(activeGiftRechangeResultVo);
    }

    /**
     *
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setTakedPageDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        // Copies the raw text of the first takedPageDesc row; with no such row the vo field stays
        // unset. The other text setters below follow the same pattern, each with its own key.
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("takedPageDesc",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setTakedPageDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     *
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setArticleUrl(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("articleUrl",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setArticleUrl(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     *
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setJoinActiveAllowNum(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("joinActiveAllowNum",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            // Integer.valueOf is not wrapped in a try, so a non-numeric joinActiveAllowNum value
            // throws out of getActiveGiftPropertyInfoVo and nothing is cached for that bind code.
            activeGiftPropertyInfoVo.setJoinActiveAllowNum(Integer.valueOf(propertyEntityOptional.get().getPropertyValue()));
        }
    }

    /**
     *
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setProductName(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("productId",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            // The productId value is used as a product id, and getProduct must return a product
            // for it. Name, price, id, category and transport type then all come from the product
            // service, not from the property rows.
            MallProductEntity productEntity = productInterface.getProduct(propertyEntityOptional.get().getPropertyValue());
            activeGiftPropertyInfoVo.setProductName( productEntity.getProName());
            // Price is set from a new BigDecimal built from the product's getProPrice value.
            activeGiftPropertyInfoVo.setPrice(new BigDecimal(productEntity.getProPrice()));
            activeGiftPropertyInfoVo.setProductId(productEntity.getProId());
            activeGiftPropertyInfoVo.setProductCategoryId(productEntity.getProductCategoryId());
            activeGiftPropertyInfoVo.setTransportType(productEntity.getTransportType());
        }
    }

    /**
     * 领取成功后 仁惠罐信息
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setShareSuccessDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("shareSuccessDesc",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setShareSuccessDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * 设置未达领取资格活动解释
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setNotHasGiftDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("notHasGiftDesc",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setNotHasGiftDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * 设置未达邀请资格活动解释
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setNotHasInviteQualification(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("notHasInviteQualification",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setNotHasInviteQualification(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * 设置不能自己参加该活动提醒文案
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setNotAllowSelfTakedDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("notAllowSelfTakedDesc",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setNotAllowSelfTakedDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * 设置老用户不能参加该活动提醒文案
     * @param activeGiftPropertyInfoVo 活动属性出参Vo
     * @param propertyList 库活动属性list
     */
    private void setNotAllowOldUserTakedDesc(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo, List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals("notAllowOldUserTakedDesc",activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            activeGiftPropertyInfoVo.setNotAllowOldUserTakedDesc(propertyEntityOptional.get().getPropertyValue());
        }
    }

    /**
     * 按属性名通过反射调用对应的 setter，并按字段类型转换属性值
     */
    private void setFilds(ActiveGiftPropertyInfoVo activeGiftPropertyInfoVo,String propertyName,List<ActivePropertyEntity> propertyList){
        Optional<ActivePropertyEntity> propertyEntityOptional = propertyList.stream()
                .filter(activePropertyEntity -> Objects.equals(propertyName,activePropertyEntity.getPropertyKey()))
                .findFirst();
        if (propertyEntityOptional.isPresent()){
            try {
                // getDeclaredField looks only at the vo's own class, so a field inherited from a
                // superclass throws here and that key ends in the catch below.
                Class<?> type = activeGiftPropertyInfoVo.getClass().getDeclaredField(propertyName).getType();
                // Setter name is "set" plus the key with its first letter upper-cased, e.g.
                // ipLimitCount gives setIpLimitCount. getMethod finds only public methods, and the
                // parameter type must equal the field type.
                Method setMethod = activeGiftPropertyInfoVo.getClass().getMethod("set"+captureName(propertyName),type);
                // The checks are separate ifs, not else-ifs. A field type matching none of them,
                // such as long, is left unset without any error or log.
                if(type.isAssignableFrom(String.class)){
                    setMethod.invoke(activeGiftPropertyInfoVo, propertyEntityOptional.get().getPropertyValue());
                }
                // Numeric text is parsed as is; a malformed value throws NumberFormatException,
                // which the catch below takes, leaving the field unset.
                if(type.isAssignableFrom(int.class) || type.isAssignableFrom(Integer.class) ){
                    setMethod.invoke(activeGiftPropertyInfoVo, Integer.parseInt(propertyEntityOptional.get().getPropertyValue()));
                }
                if(type.isAssignableFrom(double.class) || type.isAssignableFrom(Double.class) ){
                    setMethod.invoke(activeGiftPropertyInfoVo, Double.parseDouble(propertyEntityOptional.get().getPropertyValue()));
                }
                if(type.isAssignableFrom(float.class) || type.isAssignableFrom(Float.class) ){
                    setMethod.invoke(activeGiftPropertyInfoVo,  Float.parseFloat(propertyEntityOptional.get().getPropertyValue()));
                }
                // Boolean.parseBoolean never throws: "true" in any letter case gives true and
                // anything else, including a blank value, gives false.
                if(type.isAssignableFrom(boolean.class) || type.isAssignableFrom(Boolean.class) ){
                    setMethod.invoke(activeGiftPropertyInfoVo,  Boolean.parseBoolean(propertyEntityOptional.get().getPropertyValue()));
                }
                if(type.isAssignableFrom(BigDecimal.class)) {
                    setMethod.invoke(activeGiftPropertyInfoVo,  new BigDecimal(propertyEntityOptional.get().getPropertyValue()));
                }
                if(type.isAssignableFrom(Date.class) ){
                    // Date text must follow the yyyy-MM-dd pattern given here; parsing is left to
                    // DateUtils.StrToDate.
                    setMethod.invoke(activeGiftPropertyInfoVo,  DateUtils.StrToDate(propertyEntityOptional.get().getPropertyValue(),"yyyy-MM-dd"));
                }
            } catch (Exception e) {
                // Reflection and parse failures go to standard error, not through the logger. The
                // caller continues with its next key, so one bad value does not stop the others.
                e.printStackTrace();
            }
        }
    }
    /**
     * Upper-cases only the first character, e.g. "baseInviteNum" becomes "BaseInviteNum". An empty
     * name throws StringIndexOutOfBoundsException and a null one NullPointerException.
     */
    public String captureName(String name) {
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
        return name;
    }


}

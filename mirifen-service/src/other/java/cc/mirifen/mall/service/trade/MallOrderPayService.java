/*
 * Maintains the payment rows of a main order on MallOrderPayMapper, with MallOrderPayCacheService
 * as base class. updatePayTypeByOrderMainNo checks an unpaid order and its single cash payment
 * row, then switches that row to another cash pay type and sub-type. splitOrderPayForSubType
 * breaks one succeeded payment into separate rows per funding source inside a transaction. The
 * write helpers report success only when the mapper affects exactly one row. The remaining lookups
 * pass straight through to the mapper.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.cms.dto.MallOrderPayDto;
import cc.mirifen.common.enums.pay.PaySubTypeEnum;
import cc.mirifen.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.trade.MallOrderPayMapper;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderPayEntity;
import cc.mirifen.mall.entity.trade.MallPayTypeEntity;
import cc.mirifen.mall.entity.trade.OrderPayExportVo;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;
import cc.mirifen.mall.iservice.trade.MallPayTypeInterface;
import cc.mirifen.mall.service.trade.cache.MallOrderPayCacheService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallOrderPayService extends MallOrderPayCacheService implements MallOrderPayInterface {
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;
    @Autowired
    private MallOrderPayMapper mallOrderPayMapper;
    @Autowired
    private MallPayTypeInterface payTypeInterface;

    /**
     * Returns a BaseJsonVo holding either an error text or the payment row. The checks run in this
     * order: main pay type exists, order exists, order status is UNPAY, main type has cashType 1,
     * sub-type exists and has cashType 1, exactly one cash payment row exists, and that row is not
     * yet paid. The first check that fails returns its error.
     */
    public BaseJsonVo updatePayTypeByOrderMainNo(String orderMainNo, int payTypeId, int payTypeSubId) {
        BaseJsonVo result = new BaseJsonVo();
        MallPayTypeEntity mallPayTypeEntity = payTypeInterface.getPayType(payTypeId);
        if (null == mallPayTypeEntity) {
            result.setError("支付类型错误");
            return result;
        }

        MallOrderMainEntity mallOrderMainEntity = mallOrderMainInterface.selectByPrimaryKey(orderMainNo);
        if (mallOrderMainEntity == null) {
            result.setError("订单不存在No:" + orderMainNo);
            return result;
        }

        if (mallOrderMainEntity.getStatus() != OrderStatusEnum.UNPAY.getValue()) {
            result.setError("未付款的订单才能修改订单状态");
            return result;
        }

        if (mallPayTypeEntity.getCashType() != 1) {
            result.setError("只有现金类型的支付方式才可以更改");
            return result;
        }

        // The sub-type id is looked up with the same getPayType call as the main type and must
        // also be a cash type.
        mallPayTypeEntity = payTypeInterface.getPayType(payTypeSubId);
        if (null == mallPayTypeEntity) {
            result.setError("支付类型错误");
            return result;
        }

        if (mallPayTypeEntity.getCashType() != 1) {
            result.setError("只有现金类型的支付方式才可以更改");
            return result;
        }

        // The example entity sets only orderMainNo and cashType 1, so the query returns the
        // order's cash payment rows. Both zero rows and more than one row abort.
        MallOrderPayEntity mallOrderPayEntity = new MallOrderPayEntity();
        mallOrderPayEntity.setOrderMainNo(orderMainNo);
        mallOrderPayEntity.setCashType(1);
        List<MallOrderPayEntity> mallOrderPayEntityList = mallOrderPayMapper.getList(mallOrderPayEntity);
        if (mallOrderPayEntityList == null||mallOrderPayEntityList.size()==0) {
            result.setError("支付信息不存在");
            return result;
        }else if(mallOrderPayEntityList.size()>1){
            result.setError("支付信息异常");
            return result;
        }
        mallOrderPayEntity = mallOrderPayEntityList.get(0);

        if (mallOrderPayEntity.getIssuccess() == 1) {
            result.setError("该支付方式已经支付，不能更改");
            return result;
        }
        // The row is attached before the no-change check and the update. The caller therefore gets
        // it in every remaining outcome, already carrying the new ids when an update was
        // attempted, even if that update fails.
        result.setValue(mallOrderPayEntity);

        // When both ids already match, nothing is written and message "0" marks the no-op. For
        // example, a stored 3/5 with a request of 3/5 returns here.
        if (mallOrderPayEntity.getPaytypeId() == payTypeId && mallOrderPayEntity.getPaySubtypeId() == payTypeSubId) {
            result.setMessage("0");
            return result;
        }
        // A changed pay type gets a fresh unique trade number before it is saved.
        mallOrderPayEntity.setTradeNo(IDGenerate.getUniqueIdStr());

        mallOrderPayEntity.setPaytypeId(payTypeId);
        mallOrderPayEntity.setPaySubtypeId(payTypeSubId);

        if (!updateByPrimaryKey(mallOrderPayEntity))
            result.setError("更新失败");

        return result;
    }

    @Override
    public boolean updateByPrimaryKey(MallOrderPayEntity mallOrderPayEntity) {
        // True only when the mapper reports exactly one affected row; zero rows reads as failure.
        int i = mallOrderPayMapper.updateByPrimaryKeySelective(mallOrderPayEntity);
        return i == 1;
    }

    @Override
    public boolean insertOrderPay(MallOrderPayEntity orderPayEntity) {
        int i = mallOrderPayMapper.insertSelective(orderPayEntity);
        return i == 1;
    }

    public boolean deleteByPrimaryKey(String payId) {
        return mallOrderPayMapper.deleteByPrimaryKey(payId) == 1;
    }

    @Override
    public MallOrderPayEntity getSingle(String payId) {
        return mallOrderPayMapper.selectByPrimaryKey(payId);
    }

    private MallOrderPayEntity createEntity(String orderMainNo, int payTypeId, String payTypeName, int couponId, String couponNo, BigDecimal amount, int paySubTypeId, int sort, int cashType) {
        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
        String payId = String.valueOf(IDGenerate.getUniqueID());
        orderPayEntity.setCreateTime(DateUtils.now());
        orderPayEntity.setOrderMainNo(orderMainNo);
        orderPayEntity.setSort(sort);
        orderPayEntity.setTradeNo(payId);
        orderPayEntity.setPaySubtypeId(paySubTypeId);
        orderPayEntity.setCashticketId(couponId);
        orderPayEntity.setCashticketNo(couponNo);
        orderPayEntity.setCashType(cashType);
        orderPayEntity.setIssuccess(0);
        orderPayEntity.setPayamount(amount);
        orderPayEntity.setPaytypeId(payTypeId);
        orderPayEntity.setPaytypeName(payTypeName);
        orderPayEntity.setPrePayId("");
        orderPayEntity.setSuccessTime(null);
        orderPayEntity.setThirdTradeNo("");
        orderPayEntity.setPayId(payId);
        return orderPayEntity;
    }

    @Transactional
    public void splitOrderPayForSubType(MallOrderPayEntity orderPayEntity, Map<String, Object> wealth) {
        try {
            BigDecimal store = new BigDecimal(wealth.get("store").toString());
            BigDecimal present = new BigDecimal(wealth.get("present").toString());
            BigDecimal card = new BigDecimal(wealth.get("card").toString());
            if (orderPayEntity.getIssuccess() == 1) {
                if (store.doubleValue() != 0) {
                    store = store.divide(new BigDecimal(100));
                    orderPayEntity.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_CHARGE_PAY.getValue());
                    orderPayEntity.setPayamount(store);
                    if (!updateByPrimaryKey(orderPayEntity))
                        throw new RuntimeException("更新子支付方式异常");
                } else
                    deleteByPrimaryKey(orderPayEntity.getPayId());

                if (present.doubleValue() != 0) {
                    present = present.divide(new BigDecimal(100));
                    MallOrderPayEntity tempOrderPay = new MallOrderPayEntity();
                    // The copy inherits every property of the original, including its order number
                    // and success flag. It then gets its own sub-type, its amount and a new unique
                    // id, used as both payId and tradeNo, so it does not reuse the original key.
                    BeanUtils.copyProperties(orderPayEntity, tempOrderPay);
                    tempOrderPay.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_GIVE_PAY.getValue());
                    tempOrderPay.setPayamount(present);
                    tempOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                    tempOrderPay.setTradeNo(tempOrderPay.getPayId());
                    if (!insertOrderPay(tempOrderPay))
                        throw new RuntimeException("添加子支付方式异常");
                }

                if (card.doubleValue() != 0) {
                    card = card.divide(new BigDecimal(100));
                    MallOrderPayEntity tempOrderPay = new MallOrderPayEntity();
                    BeanUtils.copyProperties(orderPayEntity, tempOrderPay);
                    tempOrderPay.setPaySubtypeId(PaySubTypeEnum.BALANCE_SUB_GIFTCARD_PAY.getValue());
                    tempOrderPay.setPayamount(card);
                    tempOrderPay.setPayId(String.valueOf(IDGenerate.getUniqueID()));
                    tempOrderPay.setTradeNo(tempOrderPay.getPayId());
                    if (!insertOrderPay(tempOrderPay))
                        throw new RuntimeException("添加子支付方式异常");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            logger.error(e.toString());
            throw e;
        }
    }

    @Override
    public MallOrderPayEntity getOrderPayInfoByOrderMainNoPayType(int paytypeId, String orderMainNo) {
        return mallOrderPayMapper.getOrderPayInfoByOrderMainNoPayType(paytypeId, orderMainNo);
    }


    @Override
    public MallOrderPayEntity getPayAmountSum(String orderMainNo) {
        return mallOrderPayMapper.getPayAmountSum(orderMainNo);
    }

    @Override
    public List<OrderPayExportVo> getOrderPayInfo(String createTime) {
        return mallOrderPayMapper.getOrderPayInfo(createTime);
    }

    @Override
    public MallOrderPayDto getOrderPayByTradeNoByCsms(String tradeNo) {
        MallOrderPayEntity orderPayEntity = new MallOrderPayEntity();
        orderPayEntity.setTradeNo(tradeNo);
        List<MallOrderPayDto> lst = mallOrderPayMapper.getOrderPayByTradeNoByCsms(orderPayEntity);
        // Returns the first row matching the trade number, or null when there is none. Further
        // matches are ignored.
        if (lst != null && lst.size() > 0)
            return lst.get(0);
        else
            return null;
    }
}

/*
 * Recalculates distribution orders after refunds and pages through them for display.
 * finishDistributionOrders reads a confirm-days setting and walks the orders the mapper returns.
 * For each one it scales the mall order's refund by the share this distribution order covers,
 * derives the final sale, order and commission amounts, marks the order settled once its receipt
 * window has passed, and writes it back. getListVo turns blank search fields into nulls and the
 * others into LIKE patterns, then lets PageHelper page and sort the mapper query.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.math.PriceUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionOrderMapper;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntity;
import cc.mirifen.mall.entity.distribution.DistributionOrderEntityEx;
import cc.mirifen.mall.entity.distribution.DistributionOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributionInviteLogInterface;
import cc.mirifen.mall.iservice.distribution.DistributionOrderInterface;
import cc.mirifen.mall.iservice.distribution.DistributorRelationInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderPayInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributionOrderService  extends BaseService<DistributionOrderEntity, Integer> implements DistributionOrderInterface{

	@Resource
	private DistributionOrderMapper distributionOrderMapper;
	/**
	 * Source of each mall order's current orderAmount and refundAmount, keyed by order number.
	 */
	@Autowired MallOrderInterface orderInterface;
	@Autowired MallOrderPayInterface payInterface;
	@Autowired DistributionInviteLogInterface inviteLogInterface;
	/**
	 * Supplies the confirm-days setting read at the start of finishDistributionOrders.
	 */
	@Autowired DictionaryInterface dictionaryInterface;
	@Autowired DistributorRelationInterface distributorRelationInterface;
	
	@Override
	public void finishDistributionOrders() {
		// One try covers the whole batch, so an exception from any order, such as a non-numeric
		// confirm-days value, ends the loop; orders already updated stay written.
		try{
			// The day count is kept as text and parsed by Integer.valueOf only when each order's
			// deadline is computed.
			String confirmDays = dictionaryInterface.getDictionary(1000, 206, "CONFIRM_DAYS_BEFORE").getDictionaryName();
			logger.info("将确认收获"+confirmDays+"天");
			// Final amounts are rebuilt from the expected amounts on every run, so a repeated run
			// rewrites the same fields rather than accumulating changes.
			List<DistributionOrderEntityEx> orders = distributionOrderMapper.getFinishedDistributionOrders();
			logger.info("将确认收获"+confirmDays+"天,订单数："+orders.size());
			for(DistributionOrderEntityEx order:orders){
				//查询分销订单对应订单的最终金额
				logger.info("循环订单号:"+order.getOrderNo()+JsonUtils.toJson(order,true));
				Map<String,BigDecimal> finalOrderAmount = orderInterface.getFinalOrderAmount(order.getOrderNo());
				logger.info("循环订单号:"+order.getOrderNo()+",refundAmout:"+finalOrderAmount.get("refundAmount")+",orderAmount:"+finalOrderAmount.get("orderAmount"));
				BigDecimal refundAmount = finalOrderAmount.get("refundAmount");
				// The sale amount is the mall order's amount minus its whole refund, before any
				// scaling.
				order.setSaleAmount(finalOrderAmount.get("orderAmount").subtract(refundAmount));
				//需要计算退货金额
				/**
				 * 比例=期望订单金额/原订单金额
				 * */
				BigDecimal rate = finalOrderAmount.get("orderAmount").doubleValue() == 0?BigDecimal.ZERO:PriceUtils.divide(order.getExpectOrderAmount(), finalOrderAmount.get("orderAmount"));
				logger.info("循环订单号:"+order.getOrderNo()+",比例："+rate);
				//比例*实际退货的金额
				refundAmount = PriceUtils.multiply(refundAmount,rate);
				logger.info("循环订单号:"+order.getOrderNo()+",退款金额0："+refundAmount);
				order.setRefundAmount(refundAmount);
				logger.info("循环订单号:"+order.getOrderNo()+",退款金额："+refundAmount);
				order.setFinalOrderAmount(order.getExpectOrderAmount().subtract(refundAmount));
				logger.info("循环订单号:"+order.getOrderNo()+",最终订单金额："+order.getFinalOrderAmount());
				//最终订单金额不小于零
				if(order.getFinalOrderAmount().compareTo(BigDecimal.ZERO)<=0){
					order.setFinalOrderAmount(BigDecimal.ZERO);
				}
				// compareTo returning 1 means the scaled refund is positive; only then is a reason
				// recorded.
				if(refundAmount.compareTo(BigDecimal.ZERO) == 1){
					order.setDiffReason("退款"+refundAmount+"元");
				}
				//判断是否超过收货时间N天
				logger.info("循环订单号:"+order.getOrderNo()+",开始判断时间");
				// The deadline counts from the pickup date, or from the creation time when no
				// pickup date is set.
				Date finishOrderTimeEnd = DateUtils.getAddDateByDay(order.getPickupDate()==null?order.getCreateTime():order.getPickupDate(), Integer.valueOf(confirmDays));
				logger.info("循环订单号:"+order.getOrderNo()+",开始判断时间"+finishOrderTimeEnd);
				//格式化时间只保留年月日
				finishOrderTimeEnd = DateUtils.getDateFromString(DateUtils.formatDate(finishOrderTimeEnd,"yyyy-MM-dd"),"yyyy-MM-dd");
				logger.info("循环订单号:"+order.getOrderNo()+",格式化开始判断时间"+finishOrderTimeEnd);
				// hasSettled is only ever set to 1 here and never cleared, so a settled order
				// stays settled on later runs.
				if(DateUtils.currentDate().after(finishOrderTimeEnd)){
					order.setHasSettled(1);
				}
				logger.info("循环订单号:"+order.getOrderNo()+",结算："+order.getHasSettled());
				//佣金按退款金额等比例减少
				BigDecimal perRefundAmount = order.getExpectOrderAmount().doubleValue() == 0 ? BigDecimal.ZERO : order.getExpectPercentageAmount().multiply(refundAmount).divide(order.getExpectOrderAmount(),6);
				order.setFinalPercentageAmount(order.getExpectPercentageAmount().subtract(perRefundAmount));
				if(order.getFinalPercentageAmount().doubleValue()<0){
					order.setFinalPercentageAmount(BigDecimal.ZERO);
				}
				order.setUpdateTime(DateUtils.now());
				//更新
				logger.info("更新分销：");
				// Each order is written as soon as it is computed, not in one batch at the end.
				distributionOrderMapper.updateByPrimaryKeySelective(order);
			}
		}catch(Exception e){
			logger.error(e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * 查询分页数据
     * @param pageNum
     * @param pageSize
     * @param distributionOrderEntity
     * @return
     */
    @Override
    public PageInfo<DistributionOrderVo> getListVo(Integer pageNum, Integer pageSize, DistributionOrderVo distributionOrderEntity){
        // startPage must come before the mapper call, because PageHelper limits the next query on
        // this thread and fills page with its rows.
        Page<DistributionOrderVo> page= PageHelper.startPage(pageNum,pageSize);
		// Blank filters become null and the others become LIKE patterns via SqlUtils.sqlLike; the
		// caller's object is changed in place.
		if(StringUtils.isEmpty(distributionOrderEntity.getMobile())){
            distributionOrderEntity.setMobile(null);
        }else{
            distributionOrderEntity.setMobile(SqlUtils.sqlLike(distributionOrderEntity.getMobile(), SqlLikeEnum.sqlLike_All));
        }
		if(StringUtils.isEmpty(distributionOrderEntity.getNickName())){
            distributionOrderEntity.setNickName(null);
        }else{
            distributionOrderEntity.setNickName(SqlUtils.sqlLike(distributionOrderEntity.getNickName(), SqlLikeEnum.sqlLike_All));
        }
		if(StringUtils.isEmpty(distributionOrderEntity.getOrderNo())){
            distributionOrderEntity.setOrderNo(null);
        }else{
            distributionOrderEntity.setOrderNo(SqlUtils.sqlLike(distributionOrderEntity.getOrderNo(), SqlLikeEnum.sqlLike_All));
        }
		// The sort is set on the page before the query runs so it applies to that query, newest
		// first.
		page.setOrderBy("t1.CREATE_TIME DESC");
        // The mapper's return value is ignored; the rows are read from page.
        distributionOrderMapper.getListVo(distributionOrderEntity);
    	PageInfo pg=page.toPageInfo();
        return pg;
    }

}

/*
 * Serves prepaid-card queries and the disable action: the count of a customer's cards, a paged
 * card list enriched with batch data and undelivered counts, the distinct order sources found on
 * cards, and disabling a card. Card rows come through PrepayCardInterface, batch names and types
 * through PrepayCardBatchInterface, and plan details through PrepayCardPlanDetailInterface. The
 * only write is the selective update in the private disabledCard. The card count is cached per
 * customer, so it can lag a card change by up to five minutes.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchTypeEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardQueryVo;
import cc.mirifen.mall.entity.prepay.PrepayCardStatusEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardTypeEnum;
import cc.mirifen.mall.entity.prepay.PrepayCardVo;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardPlanDetailInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardQueryInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardQueryService implements PrepayCardQueryInterface {

    @Autowired
    private PrepayCardInterface prepayCardService;

    @Autowired
    private PrepayCardPlanDetailInterface prepayCardPlanDetailService;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchService;

    /**
     * 查询当前用户剩有多少可用卡
     * @param customerId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "PrepayCardQueryService.getHasCardNum",expiration = 5*60)
    public int getHasCardNum(@ParameterValueKeyProvider String customerId) {
        // The read-through annotation caches this result under customerId for 300 seconds, and a
        // cache hit skips this call entirely.
        return prepayCardService.getHasCardNum(customerId);
    }

    /**
     * 查询当前用户可用卡下的可用配送次数，目前固定返回0
     * @param customerId
     * @return
     */
    @Override
    public int getHasRemaindNum(String customerId) {
        return 0;
    }

    @Override
    public PageInfo<PrepayCardVo> getPrepayCardVoList(PrepayCardQueryVo prepayCardQueryVo) {
        PrepayCardEntity query = new PrepayCardEntity();
        // Properties with matching names are copied from the query VO, and the next steps adjust
        // the ones whose meaning differs.
        BeanUtils.copyProperties(prepayCardQueryVo,query);
        if(StringUtils.isNotEmpty(prepayCardQueryVo.getCustomerId())){
            // The VO's customerId filters on the card's owning customer, not on a field of the
            // same name.
            query.setBelongCustomerId(prepayCardQueryVo.getCustomerId());
        }
        // An order source of 0 means no source filter, so it is cleared instead of matched.
        if(prepayCardQueryVo.getOrderSource()!=null&&prepayCardQueryVo.getOrderSource().intValue()==0){
            query.setOrderSource(null);
        }

        // An empty card id is set to null so that it is left out of the filter.
        if(StringUtils.isEmpty(prepayCardQueryVo.getCardId())){
            query.setCardId(null);
        }
        // PageHelper binds this page to the current thread and applies it to the next query, with
        // the newest cards first by CREATE_TIME.
        Page<PrepayCardEntity> page=
                PageHelper.startPage(prepayCardQueryVo.getCurrentPage(),prepayCardQueryVo.getPageSize());
        page.setOrderBy("CREATE_TIME desc ");
        // The return value is ignored because the rows are read back from page. This call must
        // therefore be the first query after startPage.
        prepayCardService.getList(query, 0L);
        List<PrepayCardEntity> list1 = page.toPageInfo().getList();
        List<PrepayCardVo> resultList = new ArrayList<>();
        list1.forEach(c->{
            PrepayCardVo prepayCardVo = new PrepayCardVo();
            BeanUtils.copyProperties(c,prepayCardVo);
            // Each card on the page costs one batch lookup and one detail query.
            PrepayCardBatchEntity prepayCardBatchEntity = prepayCardBatchService.selectByPrimaryKey(c.getBatchId());
            prepayCardVo.setBatchName(prepayCardBatchEntity.getBatchName());
            prepayCardVo.setTitle(prepayCardBatchEntity.getTitle());
            // A card past its end time that is not FINISH is shown as NOEFFECT. Only the VO
            // changes; the stored status is left as it is.
            if(c.getStatus()!=PrepayCardStatusEnum.FINISH.getValue()&&c.getEndTime()!=null&&c.getEndTime().before(DateUtils.now())){
                prepayCardVo.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());
            }
            prepayCardVo.setStatusName(PrepayCardStatusEnum.getName(prepayCardVo.getStatus()));
            prepayCardVo.setOrderSourceName(OrderSourceEnum.getName(c.getOrderSource()));
            prepayCardVo.setCardTypeName(PrepayCardTypeEnum.getName(c.getCardType()));

            prepayCardVo.setBatchType(prepayCardBatchEntity.getBatchType());
            prepayCardVo.setBatchTypeName(PrepayCardBatchTypeEnum.getName(prepayCardBatchEntity.getBatchType()));

            //获取当前卡下的未发货数量
            PrepayCardDetailEntity prepayCardDetailEntity = new PrepayCardDetailEntity();
            prepayCardDetailEntity.setCardId(c.getCardId());
            List<PrepayCardDetailEntity> detailList = prepayCardPlanDetailService.getList(prepayCardDetailEntity, 0L);
            // Undelivered is total minus remaining minus delivered, where delivered sums the
            // quantities of details with status 6. For example, total 10, remain 4, and details of
            // 2 and 1 at status 6 give 10−4−3 = 3. With no details the value stays 0.
            Integer noDeliveryNum =0;
            if(detailList.size()>0){
                int deliveryNum = detailList.stream()
                        .filter(prepayCardPlanDetailEntity ->
                                prepayCardPlanDetailEntity.getStatus()==6
                        )
                        .map(PrepayCardDetailEntity::getQuantity)
                        .reduce(0,(sum,quantity)->sum+quantity);
                noDeliveryNum = c.getTotalCount()-c.getRemainCount()-deliveryNum;
                prepayCardVo.setNoDeliveryNum(noDeliveryNum);
                prepayCardVo.setNoDeliveryNum(noDeliveryNum);
            }else{
                prepayCardVo.setNoDeliveryNum(noDeliveryNum);
            }
            resultList.add(prepayCardVo);
        });
        // A fresh PageInfo carries the converted rows and the total of the original query; no
        // other paging fields are copied over.
        PageInfo<PrepayCardVo> pg2 = new PageInfo<>();
        pg2.setList(resultList);
        pg2.setTotal(page.getTotal());
        return pg2;
    }

    @Override
    public List<MallSelectDataVo> getOrderSourceNameList() {
        // An empty filter loads every card. The HashSet keeps each order source once, so the
        // options come out in set iteration order, not sorted.
        PrepayCardEntity query = new PrepayCardEntity();
        List<PrepayCardEntity> list = prepayCardService.getList(query);
        List<Integer> orderSourceList = list.stream().map(PrepayCardEntity::getOrderSource).collect(Collectors.toList());
        Set<Integer> set  = new HashSet<>(orderSourceList);
        List<MallSelectDataVo> sourceList = new ArrayList<>();
        for(Integer source : set ){
            MallSelectDataVo selectDataVo = new MallSelectDataVo();
            selectDataVo.setName(OrderSourceEnum.getName(source));
            selectDataVo.setId(source.toString());
            sourceList.add(selectDataVo);
        }
        return sourceList;
    }

    /**
     * 禁用预付卡
     * @param cardId
     */
    @Override
    public BaseJsonVo disabledCard(String cardId) {
        // Checks run in order: the card exists, it has plan count left, then its status. A card
        // with no remaining count is refused whatever its status.
        PrepayCardEntity prepayCardEntity = prepayCardService.selectByPrimaryKey(cardId, 0L);
        if(prepayCardEntity == null){
            return  BaseJsonVo.error("无效的卡");
        }
        if(prepayCardEntity.getRemainCount() == 0 ){return BaseJsonVo.error("禁用失败，卡计划都已配送!");}
        // Taken and untaken cards are disabled directly. Active cards are also disabled, but on
        // success the message warns that orders may still be in delivery.
        if(prepayCardEntity.getStatus() == PrepayCardStatusEnum.TAKED.getValue() || prepayCardEntity.getStatus() == PrepayCardStatusEnum.UNTAKED.getValue() ){
            return disabledCard(prepayCardEntity);
        }else if(prepayCardEntity.getStatus() == PrepayCardStatusEnum.ACTIVE.getValue()){
            BaseJsonVo baseJsonVo = disabledCard(prepayCardEntity);
            if(baseJsonVo.isSuccess()){
                return  BaseJsonVo.success("已禁用，该卡还有订单中配送中请根据实际处理该卡下属订单");
            }else{
                return  baseJsonVo;
            }
        }
        // Any other status is refused, with the status name in the message.
        return BaseJsonVo.error("卡"+PrepayCardStatusEnum.getName(prepayCardEntity.getStatus())+"无法禁用");
    }

    /**
     * 禁用卡
     * @param prepayCardEntity
     * @return
     */
    private BaseJsonVo disabledCard(PrepayCardEntity prepayCardEntity){
        // Only the fields set here are written: status NOEFFECT and remaining count 0, keyed by
        // card id. The result counts as success only if at least one row was updated.
        PrepayCardEntity update = new PrepayCardEntity();
        update.setStatus(PrepayCardStatusEnum.NOEFFECT.getValue());//禁用和已配送完成,那么剩余数量为0；
        update.setRemainCount(0);
        update.setCardId(prepayCardEntity.getCardId());
        return prepayCardService.updateByPrimaryKeySelective(update)>0?BaseJsonVo.success("已禁用"):BaseJsonVo.error("禁用失败请重试");
    }


}

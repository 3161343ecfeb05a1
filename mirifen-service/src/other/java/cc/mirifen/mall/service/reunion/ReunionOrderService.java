/*
 * Manages reunion plans: it lists plans awaiting verification, verifies a paid plan by spending
 * the customer's love values, cancels early-stage plans and changes a plan's arrive time.
 * Verification reads the plan and the customer's love balance. It splits the plan's swap amount
 * across the remaining, shared and recovery values in that order and writes one history row per
 * non-zero part. It then subtracts from the balance and moves the plan to status 2 under a
 * status-1 filter. All of this runs in one transaction, so a thrown RuntimeException undoes the
 * history rows and the balance change together.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.apiinvoke.mall.ActiveReunionApiInvoke;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderMapper;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveEntity;
import cc.mirifen.mall.entity.reunion.ReunionCustomerLoveHistoryEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveHistoryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionCustomerLoveInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.trade.MallOrderInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReunionOrderService extends BaseService<ReunionOrderEntity, Integer> implements ReunionOrderInterface {
    
    @Resource
    private ReunionOrderMapper reunionOrderMapper;
    @Autowired
    private ReunionCustomerLoveInterface reunionCustomerLoveInterface;
    @Autowired
    private ReunionCustomerLoveHistoryInterface reunionCustomerLoveHistoryInterface;
    @Autowired
    private ReunionOrderInterface reunionOrderInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface; 
    @Autowired
    private MallOrderInterface orderInterface;
    @Autowired
    private ActiveReunionApiInvoke activeReunionApiInvoke;

    @Override
    public boolean existsBindCode(String bindCode){
        // Queries by example with only the bind code set, and returns true when at least one plan
        // uses that code; copying products onto an activity relies on this to refuse changes.
        ReunionOrderEntity param = new ReunionOrderEntity();
        param.setBindCode(bindCode);
        List<ReunionOrderEntity> list = getList(param);
        return list != null && list.size() > 0;
    }

    /**
     * 核销列表
     */
    @Override
    public PageInfo<ReunionOrderVo> getVerificationReunionOrderList(Integer pageNum, Integer pageSize, Integer orderId , Integer orderStatus, String mobile, String wayNo, String userName, Date createDate,String bindcode) {
        Integer siteId = null;
        // startPage binds paging to the next mapper query on this thread, so the mapper's return
        // value is not kept: the Page object collects the rows and the total count.
        Page<ReunionOrderVo> page = PageHelper.startPage(pageNum, pageSize);
        reunionOrderMapper.getVerificationReunionOrderList(orderId , orderStatus, mobile, wayNo, siteId, createDate,bindcode);
        PageInfo<ReunionOrderVo> pg = page.toPageInfo();
        // Only rows with status 1 and sub status above 11 get a freight order number, looked up
        // with one call per such plan on the page; other rows leave it unset.
        pg.getList().forEach(vo -> {
            //支付成功
            if (vo.getOrderStatus() == 1 && vo.getOrderSubStatus() > 11) {
                logger.info("查询回收单：bindcode={},customerId={}", vo.getBindCode(), vo.getCustomerId());
                String orderNo = orderInterface.getReunionFreightOrder(vo.getBindCode(), vo.getCustomerId());
                logger.info("查询回收单结果：orderNo={}", orderNo);
                vo.setFreightOrderNo(orderNo);
            }
        });
        return pg;
    }


    /**
     * 核销计划
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo VerificationReunionOrder(Integer orderId, String userId) {

        if (orderId == null) {
            return BaseJsonVo.error("计划ID为空");
        }
        ReunionOrderEntity reunionOrderEntity = this.reunionOrderMapper.selectByPrimaryKey(orderId);
        if (reunionOrderEntity == null) {
            return BaseJsonVo.error("计划不存在");
        }
        // 不是支付成功状态下，不能核销
        if (!Integer.valueOf(1).equals(reunionOrderEntity.getOrderStatus())) {
            if (Integer.valueOf(0).equals(reunionOrderEntity.getOrderStatus())) {
                return BaseJsonVo.error("计划提交后才能核销");
            }
            if (Integer.valueOf(2).equals(reunionOrderEntity.getOrderStatus())) {
                return BaseJsonVo.error("计划已经核销");
            }
            return BaseJsonVo.error("当前状态不允许核销");
        }
        String customerId = reunionOrderEntity.getCustomerId();
        // A missing balance row leaves remaining and shared at zero, so only the plan's own
        // recovery amount can pay.
        ReunionCustomerLoveEntity reunionCustomerLoveEntity = reunionCustomerLoveInterface.selectByPrimaryKey(customerId, 0L);

        BigDecimal loveRemain = BigDecimal.ZERO;  //用户 爱心值_剩余
        BigDecimal loveShare = BigDecimal.ZERO;  //用户 爱心值_分享
        BigDecimal loveRecovery = reunionOrderEntity.getLoveRecoveryAmount() == null ? BigDecimal.ZERO : reunionOrderEntity.getLoveRecoveryAmount();//本次  用户 爱心值_回收
        BigDecimal loveSwap = reunionOrderEntity.getLoveSwapAmount() == null ? BigDecimal.ZERO : reunionOrderEntity.getLoveSwapAmount();//本次 耗费的爱心值

        if (reunionCustomerLoveEntity != null) {
            loveRemain = reunionCustomerLoveEntity.getLoveRemain() == null ? BigDecimal.ZERO : reunionCustomerLoveEntity.getLoveRemain();
            loveShare = reunionCustomerLoveEntity.getLoveShare() == null ? BigDecimal.ZERO : reunionCustomerLoveEntity.getLoveShare();
        }

        BigDecimal usedRemain = BigDecimal.ZERO; // 本次耗费 爱心值_剩余
        BigDecimal usedShare = BigDecimal.ZERO;
        BigDecimal usedRecovery = BigDecimal.ZERO;

        //产品兑换 需要的爱心值 少于 总计爱心值
        BigDecimal loveTotal = loveRemain.add(loveShare).add(loveRecovery);
        // Passing this total check guarantees that one of the three payment branches below
        // matches.
        if (loveTotal.compareTo(loveSwap) < 0) {
            return BaseJsonVo.error("爱心值总计："+loveTotal+"小于物品兑换值："+loveSwap);
        }
        // Checked after the total, so a zero swap is rejected even when the balance is enough, and
        // nothing has been written yet.
        if (loveSwap.compareTo(BigDecimal.ZERO) == 0) {
            return BaseJsonVo.error("兑换物资爱心值为零");
        }
        String message = "";
        //爱心值收益 记录 START...
        ReunionCustomerLoveHistoryEntity historyEntity = new ReunionCustomerLoveHistoryEntity();
        historyEntity.setBindCode(reunionOrderEntity.getBindCode());
        historyEntity.setCreateTime(new Date());
        historyEntity.setCustomerId(customerId);
        historyEntity.setOrderId(reunionOrderEntity.getOrderId());
        
        // The plan's recovery amount is recorded as income (type 3) before any of it is spent.
        if (loveRecovery.compareTo(BigDecimal.ZERO) > 0) {
            historyEntity.setHitstoryType(3);
            historyEntity.setLovePrice(loveRecovery);
            reunionCustomerLoveHistoryInterface.insertHistory(historyEntity);
        }

        // Parts are spent in the order remaining, shared, recovery. Example: remaining 3, shared
        // 4, recovery 5, swap 9. Since 3 < 9 and 3+4 = 7 < 9, the third branch uses 3, 4 and 2,
        // leaving recovery at 3. History then gets +5 (type 3), -3 (type 2), -4 (type 1) and -2
        // (type 5).
        if (loveRemain.compareTo(loveSwap) >= 0) {
            //剩余 足够支付
            usedRemain = loveSwap;
            usedShare = BigDecimal.ZERO;
            usedRecovery = BigDecimal.ZERO;
            loveRemain = loveRemain.subtract(loveSwap);
        }else if(loveRemain.add(loveShare).compareTo(loveSwap) >= 0){
            //分享补足支付
            usedRemain = loveRemain;
            usedShare = loveSwap.subtract(usedRemain);
            usedRecovery = BigDecimal.ZERO;
            loveRemain = loveRemain.subtract(usedRemain);
            loveShare = loveShare.subtract(usedShare);
        }else if(loveRemain.add(loveShare).add(loveRecovery).compareTo(loveSwap) >= 0){
            //回收补足支付
            usedRemain = loveRemain;
            usedShare = loveShare;
            usedRecovery = loveSwap.subtract(usedRemain).subtract(usedShare);
            loveRemain = loveRemain.subtract(usedRemain);
            loveShare = loveShare.subtract(usedShare);
            loveRecovery = loveRecovery.subtract(usedRecovery);
        }
        // Spent parts are logged as negative amounts, and a zero part writes no row.
        if (usedRemain.compareTo(BigDecimal.ZERO) > 0) {
            historyEntity.setHitstoryType(2);
            historyEntity.setLovePrice(usedRemain.negate());
            reunionCustomerLoveHistoryInterface.insertHistory(historyEntity);
        }
        if (usedShare.compareTo(BigDecimal.ZERO) > 0) {
            historyEntity.setHitstoryType(1);
            historyEntity.setLovePrice(usedShare.negate());
            reunionCustomerLoveHistoryInterface.insertHistory(historyEntity);
        }
        if (usedRecovery.compareTo(BigDecimal.ZERO) > 0) {
            historyEntity.setHitstoryType(5);
            historyEntity.setLovePrice(usedRecovery.negate());
            reunionCustomerLoveHistoryInterface.insertHistory(historyEntity);
        }

        //更新爱心值表
        if (!reunionCustomerLoveInterface.subtractLoveValue(customerId, usedRemain, usedShare)) {
            message = "核销失败，更新剩余爱心值异常";
            throw new RuntimeException(message);
        }

        //爱心值收益 记录 END.....

        //更新计划表
        reunionOrderEntity.setLoveCostRecoveryAmount(usedRecovery);
        reunionOrderEntity.setLoveCostRemainAmount(usedRemain);
        reunionOrderEntity.setLoveCostShareAmount(usedShare);
        reunionOrderEntity.setOrderStatus(2);

        // The update matches only while the plan is still status 1, so two verifications of the
        // same plan cannot both succeed. Zero rows means the status changed after it was read, and
        // the throw undoes the balance and history writes.
        ReunionOrderEntity filter = new ReunionOrderEntity();
        filter.setOrderId(reunionOrderEntity.getOrderId());
        filter.setOrderStatus(1);

        if (reunionOrderInterface.updateByEntity(reunionOrderEntity, filter) == 0) {
            message = "核销失败，计划状态不正确";
            throw new RuntimeException(message);
        }
        //更新个人爱心值表 剩余爱心值 : +回收爱心值
        if (loveRecovery.compareTo(BigDecimal.ZERO)>0) {
            ReunionCustomerLoveEntity loveEntity = new ReunionCustomerLoveEntity();
            loveEntity.setCustomerId(customerId);
            loveEntity.setLoveRemain(loveRecovery);
            reunionCustomerLoveInterface.updateCustomerLove(loveEntity);
        }
        // message is only set right before a throw, so reaching this point returns success.
        if (message.isEmpty()) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.error(message);
    }

    @Override
    public BaseJsonVo cancelReunionOrder(Integer orderId) {
        ReunionOrderEntity order = reunionOrderMapper.selectByPrimaryKey(orderId);
        if (order == null) {
            return BaseJsonVo.error("计划不存在");
        }
        // Only paid plans with sub status below 14 can be cancelled, and the plan row is deleted
        // outright rather than marked.
        if(order.getOrderStatus()==1 && order.getOrderSubStatus()<14) {
            logger.info("取消删除计划，orderId:{},order:{}",orderId,JsonUtils.toJson(order, false));
            reunionOrderMapper.deleteByPrimaryKey(orderId);
            // Sub status 13 also calls cancleJDExpress with the plan's wayNo; that call's result
            // is returned, after the row has already been deleted.
            if(order.getOrderSubStatus()==13){
                return activeReunionApiInvoke.cancleJDExpress(order.getWayNo());
            }
            return BaseJsonVo.success("操作成功");
        }
        return BaseJsonVo.error("当前状态不能取消");
    }

    @Override
    public BaseJsonVo importOrderRecovery() {
        String billwayNo = "";
        List<String> billnoList = new ArrayList<>();


        return null;
    }


    /**
     * 保存最新计划时间
     */
    @Override
    public BaseJsonVo modifyReunionOrderArriveTime(Integer orderId, String selectTime) {

        ReunionOrderEntity reunionOrderEntity = reunionOrderMapper.selectByPrimaryKey(orderId);
        if (reunionOrderEntity == null) {
            return BaseJsonVo.error("计划不存在");
        }
        // selectTime is stored as given, without parsing; the selective update writes the loaded
        // plan back with the new arrive time.
        reunionOrderEntity.setArriveTime(selectTime);
        reunionOrderMapper.updateByPrimaryKeySelective(reunionOrderEntity);
        return BaseJsonVo.success("保存成功",null);
    }

}

/*
 * Keeps the swap lines of a reunion order and their total in the order's loveSwapAmount. Two save
 * paths replace the lines. saveSwapList takes a flat product list after an activity eligibility
 * check. saveSelectSwapList takes grouped lists, writes an invite-log entry and needs at least one
 * item chosen. Both delete the existing lines, check each count against the product's maxLimit,
 * insert priced lines and store the total. Every error they return after the deletion marks the
 * transaction rollback-only, so the old lines come back. Reads, counts, deletes and resets by
 * order id go straight to the mapper.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.iservice.active.ActiveCashticketInterface;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderProductSwapMapper;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductSwapEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductTypeVO;
import cc.mirifen.mall.entity.reunion.SwapReunionProductVO;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductSwapInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.reunion.ReunionStockInterface;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class ReunionOrderProductSwapService extends BaseService<ReunionOrderProductSwapEntity, Integer> implements ReunionOrderProductSwapInterface {

    /**
     * Mapper for swap line rows; all reads and writes of those rows in this class go through it.
     */
    @Resource
    private ReunionOrderProductSwapMapper reunionOrderProductSwapMapper;

    @Autowired
    private ReunionProductInterface reunionProductInterface;
    @Autowired
    private ReunionOrderInterface reunionOrderInterface;

    @Autowired
    private ReunionInterface reunionInterface;

    @Autowired
    private ReunionStockInterface reunionStockInterface;

    @Autowired
    private ActiveInviteLogInterface activeInviteLogInterface;

    @Autowired
    private ActiveCashticketInterface activeCashticketInterface;

    /**
     * Filtering by customerId and bindCode is done by the mapper query; the list is returned as
     * the mapper gives it.
     */
    @Override
    public List<ReunionOrderProductSwapEntity> getSwapProducts(String customerId, String bindCode) {
        List<ReunionOrderProductSwapEntity> list = reunionOrderProductSwapMapper.getSwapProducts(customerId, bindCode);
        return list;
    }

    /**
     * Returns the mapper's rows as string-to-integer maps; which keys they carry is set by the
     * mapper query.
     */
    @Override
    public List<Map<String, Integer>> getSwapProductsSimple(String customerId, String bindCode) {
        List<Map<String, Integer>> list = reunionOrderProductSwapMapper.getSwapProductsSimple(customerId, bindCode);
        return list;
    }

    /**
     * Same shape as getSwapProductsSimple, but the rows come from the mapper's prize query.
     */
    @Override
    public List<Map<String, Integer>> getSwapPrizeProductsSimple(String customerId, String bindCode) {
        List<Map<String, Integer>> list = reunionOrderProductSwapMapper.getSwapPrizeProductsSimple(customerId, bindCode);
        return list;
    }

    @Override
    @Transactional
    public BaseJsonVo saveSwapList(String customerId, String bindCode, List<ReunionProductVO> products) {
        // A failed eligibility check is handed back as is, so the caller gets that service's own
        // message and nothing is read or written here.
        BaseJsonVo canJoin = reunionProductInterface.activeIsCanJoin(bindCode);
        if (!canJoin.isSuccess()){
            return canJoin;
        }
        ReunionOrderEntity reunionOrder = reunionOrderInterface.getReunionOrder(bindCode, customerId);

        if (reunionOrder == null) {
            return BaseJsonVo.error("请先选择兑换地点");
        }

        // Status 3 is refused before any write, with a message telling the user the plan is closed
        // and must be reopened from the personal centre.
        if (reunionOrder.getOrderStatus() == 3) {
            return BaseJsonVo.error("当前计划已关闭，请到[个人中心-全部计划]页面重新开启！");
        }
        //先清空原数据
        reunionOrderProductSwapMapper.deleteOrderSwapProduct(reunionOrder.getOrderId());

        BigDecimal[] swapAmount = {BigDecimal.ZERO};

        StringBuilder errorMessage = new StringBuilder();
        // Once an over-limit item is found, later valid items are no longer inserted. Over-limit
        // checks still continue, so the message lists every item above its maxLimit.
        products.forEach(product -> {
            if (product.getProductId() != null && product.getOrderCount() > 0) {
                ReunionProductEntity productDefine = reunionProductInterface.selectByPrimaryKey(product.getProductId());
                // A count equal to maxLimit is allowed. For example, with maxLimit 5 a count of 5
                // passes, while 6 appends the product name, "6个，超过限制5个;".
                if (productDefine.getMaxLimit() < product.getOrderCount()) {
                    errorMessage.append(product.getProductName()).append(product.getOrderCount()).append("个，超过限制").append(productDefine.getMaxLimit()).append("个;");
                } else if (errorMessage.length() == 0) {
                    ReunionOrderProductSwapEntity entity = new ReunionOrderProductSwapEntity();
                    entity.setOrderId(reunionOrder.getOrderId());
                    entity.setSwapProductId(product.getProductId());
                    // When the order's site id is 0, the line is still inserted but with quantity
                    // 0, so its amount is 0 whatever the price. For example, price 12.50 with 3
                    // requested gives 0.00 rather than 37.50.
                    entity.setSwapProductQuantity(reunionOrder.getReunionSiteId() == 0 ? 0 : product.getOrderCount());

                    // The unit price always comes from the stored product's lovePrice, not from
                    // the submitted VO.
                    entity.setSwapProductUnitPrice(productDefine.getLovePrice());
                    entity.setSwapProductAmount(entity.getSwapProductUnitPrice().multiply(new BigDecimal(entity.getSwapProductQuantity().toString())));
                    reunionOrderProductSwapMapper.insert(entity);
                    swapAmount[0] = swapAmount[0].add(entity.getSwapProductAmount());
                }
            }
        });
        // Returning an error does not throw, so without setRollbackOnly the transaction would
        // commit the deletion and any lines inserted before the first over-limit item.
        if (errorMessage.length() > 0) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error(errorMessage.toString());
        }
        // loveSwapAmount is replaced by this save's total; for example, lines of 37.50 and 0.00
        // store 37.50.
        reunionOrder.setLoveSwapAmount(swapAmount[0]);
        reunionOrder.setUpdateTime(DateUtils.now());
        int result = reunionOrderInterface.updateByPrimaryKeySelective(reunionOrder);
        // No order row updated; the line changes are rolled back so lines and order amount stay
        // consistent.
        if (result == 0) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("保存失败，请稍后重试!");
        }
        return BaseJsonVo.success("保存成功");
    }

    @Override
    @Transactional
    public BaseJsonVo saveSelectSwapList(String customerId, String bindCode, List<SwapReunionProductTypeVO> products) {
        ReunionOrderEntity reunionOrder = reunionOrderInterface.getReunionOrder(bindCode, customerId);

        if (reunionOrder == null) {
            return BaseJsonVo.error("请先选择兑换地点");
        }

        if (reunionOrder.getOrderStatus() == 3) {
            return BaseJsonVo.error("当前计划已关闭，请到[个人中心-全部计划]页面重新开启！");
        }
        // 记录更改日志
        ActiveInviteLogEntity activeInviteLogEntity = new ActiveInviteLogEntity();
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId("");
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        activeInviteLogEntity.setFromStatus(reunionOrder.getOrderStatus());
        activeInviteLogEntity.setOrderMainNo(reunionOrder.getOrderId().toString());
        // The full submitted list goes only to the application log; the stored invite-log message
        // is a fixed label.
        logger.info("用户{}保存兑换品:{}", customerId, products.toString());
        activeInviteLogEntity.setMessage("保存兑换品:");
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        //先清空原数据
        reunionOrderProductSwapMapper.deleteOrderSwapProduct(reunionOrder.getOrderId());

        BigDecimal[] swapAmount = {BigDecimal.ZERO};

        StringBuilder errorMessage = new StringBuilder();

        // 判断是否选择了产品
        boolean selectFlag = false;

        for (SwapReunionProductTypeVO product : products) {
            List<SwapReunionProductVO> resultProductList = product.getList();

            // Every group's list is walked, and items from all groups are priced and summed into
            // one order total.
            for (SwapReunionProductVO productItem : resultProductList) {

                // Items with a null id or a count of 0 or less are ignored and do not set
                // selectFlag, so a submission made only of such items is treated as empty.
                if (productItem.getProductId() != null && productItem.getOrderCount() > 0) {

                    // Over-limit items also count as selected, so the limit error, not the
                    // empty-selection error, is returned for them.
                    selectFlag = true;

                    ReunionProductEntity productDefine = reunionProductInterface.selectByPrimaryKey(productItem.getProductId());
                    // Only counts strictly above maxLimit are rejected; a count equal to the limit
                    // passes.
                    if (productDefine.getMaxLimit() < productItem.getOrderCount()) {
                        errorMessage.append(productItem.getProductName()).append(productItem.getOrderCount()).append("个，超过限制").append(productDefine.getMaxLimit()).append("个;");
                    } else {
                        // After the first limit error, later valid items are skipped; earlier
                        // inserts are undone by the rollback below.
                        if (errorMessage.length() == 0) {
                            ReunionOrderProductSwapEntity entity = new ReunionOrderProductSwapEntity();
                            entity.setOrderId(reunionOrder.getOrderId());
                            entity.setSwapProductId(productItem.getProductId());
                            // Unlike saveSwapList, the quantity is kept even when the order's site
                            // id is 0.
                            entity.setSwapProductQuantity(productItem.getOrderCount());

                            entity.setSwapProductUnitPrice(productDefine.getLovePrice());
                            entity.setSwapProductAmount(entity.getSwapProductUnitPrice().multiply(new BigDecimal(entity.getSwapProductQuantity().toString())));
                            reunionOrderProductSwapMapper.insert(entity);
                            swapAmount[0] = swapAmount[0].add(entity.getSwapProductAmount());
                        }
                    }
                }
            }
        }

        // With nothing selected, rolling back restores the lines deleted above, so an empty
        // submission leaves the previous choice intact.
        if (!selectFlag) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("请至少选择一件兑换特产!");
        }

        // This is reached only when something was selected, so the empty-selection message takes
        // priority over limit messages.
        if (errorMessage.length() > 0) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error(errorMessage.toString());
        }
        reunionOrder.setLoveSwapAmount(swapAmount[0]);
        reunionOrder.setUpdateTime(DateUtils.now());
        // Sub-status 15 is set only on this path; saveSwapList leaves the sub-status unchanged.
        reunionOrder.setOrderSubStatus(15);
        int result = reunionOrderInterface.updateByPrimaryKeySelective(reunionOrder);
        // A zero row count means the order was not updated, so the new lines are rolled back to
        // stay consistent with the stored total.
        if (result == 0) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return BaseJsonVo.error("保存失败，请稍后重试!");
        }
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public Integer getOrderSwapCount(Integer orderId) {
        return reunionOrderProductSwapMapper.getOrderSwapCount(orderId);
    }

    @Override
    public List<Map<String, Object>> getOrderProductVO(Integer orderId) {
        return reunionOrderProductSwapMapper.getOrderProductVO(orderId);
    }

    @Override
    public int deleteOrderSwapProduct(Integer orderId) {
        // Removes the line rows only; the order's loveSwapAmount is not changed here.
        return reunionOrderProductSwapMapper.deleteOrderSwapProduct(orderId);
    }

    @Override
    public int resetSwapProduct(Integer orderId) {
        // Zeroes the amount and quantity on the order's swap lines rather than deleting them; the
        // mapper decides which rows match orderId.
        ReunionOrderProductSwapEntity update = new ReunionOrderProductSwapEntity();
        update.setOrderId(orderId);
        update.setSwapProductAmount(BigDecimal.ZERO);
        update.setSwapProductQuantity(0);
        return reunionOrderProductSwapMapper.resetSwapProduct(update);
    }
}

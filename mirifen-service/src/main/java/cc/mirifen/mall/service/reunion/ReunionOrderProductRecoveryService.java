/*
 * Keeps the recovery lines of a reunion order: it reads them by customer and bind code, replaces
 * them all on save, and counts, deletes or zeroes them by order id. A save looks up the order
 * through the order service and writes an invite-log entry. It then deletes the order's existing
 * lines, prices each submitted item from its product's lovePrice and inserts one line per item.
 * Last, it writes the summed amount and a sub-status back to the order and sends a WeChat notice.
 * Row access goes through the mapper; the injected services handle orders, products, logs and
 * messages.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.active.entity.active.ActiveInviteLogEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveInviteLogInterface;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionOrderProductRecoveryMapper;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionOrderProductRecoveryEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductEntity;
import cc.mirifen.mall.entity.reunion.ReunionProductVO;
import cc.mirifen.mall.iservice.reunion.ReunionInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderProductRecoveryInterface;
import cc.mirifen.mall.iservice.reunion.ReunionProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ReunionOrderProductRecoveryService extends BaseService<ReunionOrderProductRecoveryEntity, Integer> implements ReunionOrderProductRecoveryInterface {

    /**
     * Mapper for recovery line rows; every read and write of those rows in this class goes through
     * it.
     */
    @Resource
    private ReunionOrderProductRecoveryMapper reunionOrderProductRecoveryMapper;
    @Autowired
    private ReunionProductInterface reunionProductInterface;
    @Autowired
    private ReunionOrderInterface reunionOrderInterface;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private ReunionInterface reunionInterface;

    @Autowired
    private ActiveInviteLogInterface activeInviteLogInterface;

    @Autowired
    private MessageInterface messageInterface;

    /**
     * Passes both keys straight to the mapper, whose query decides how customerId and bindCode
     * select the order's lines.
     */
    @Override
    public List<ReunionOrderProductRecoveryEntity> getRecoveryProducts(String customerId, String bindCode) {
        return reunionOrderProductRecoveryMapper.getRecoveryProducts(customerId, bindCode);
    }

    @Override
    @Transactional
    public BaseJsonVo saveRecoveryList(String customerId, String bindCode, List<ReunionProductVO> products) {
        ReunionOrderEntity reunionOrder = reunionOrderInterface.getReunionOrder(bindCode, customerId);
        if (reunionOrder == null) {
            return BaseJsonVo.error("请先选择兑换地点");
        }
        // Status 3 is refused with a message telling the user the plan is closed and must be
        // reopened from the personal centre.
        if (reunionOrder.getOrderStatus() == 3) {
            return BaseJsonVo.error("当前计划已关闭，请到[个人中心-全部计划]页面重新开启！");
        }
        // 记录更改日志
        logger.info("记录保存回收品日志...");
        ActiveInviteLogEntity activeInviteLogEntity = new ActiveInviteLogEntity();
        activeInviteLogEntity.setBindCode(bindCode);
        activeInviteLogEntity.setInviteId("");
        activeInviteLogEntity.setCustomerId(customerId);
        activeInviteLogEntity.setCreateTime(DateUtils.now());
        // fromStatus records the order status as it was before this save; the sub-status set
        // further down is not part of the log entry.
        activeInviteLogEntity.setFromStatus(reunionOrder.getOrderStatus());
        activeInviteLogEntity.setOrderMainNo(reunionOrder.getOrderId().toString());
        logger.info(products.toString());
        activeInviteLogEntity.setMessage("保存回收品," + "站点地址：" + reunionOrder.getReunionSiteId());
        activeInviteLogInterface.saveInviteLog(activeInviteLogEntity);

        //先清空原数据
        reunionOrderProductRecoveryMapper.deleteOrderRecoveryProduct(reunionOrder.getOrderId());

        // Single-element array so the lambda can update the running total, since a captured local
        // cannot be reassigned.
        BigDecimal[] recoverAmount = {BigDecimal.ZERO};
        products.forEach(product -> {
            // Items with a null product id or a count of 0 or less are skipped. An empty list
            // therefore still clears every line and sets the amount to zero.
            if (product.getProductId() != null && product.getOrderCount() > 0) {
                ReunionOrderProductRecoveryEntity entity = new ReunionOrderProductRecoveryEntity();
                entity.setOrderId(reunionOrder.getOrderId());
                entity.setRecoveryProductId(product.getProductId());
                entity.setRecoveryProductQuantity(product.getOrderCount());

                // The price is read from the product each time, never taken from the submitted VO,
                // so a client cannot set its own price.
                ReunionProductEntity productDefine = reunionProductInterface.selectByPrimaryKey(product.getProductId());
                entity.setRecoveryProductUnitPrice(productDefine.getLovePrice());
                // The unit price is the product's lovePrice; for example, 12.50 × 3 gives a line
                // amount of 37.50.
                entity.setRecoveryProductAmount(entity.getRecoveryProductUnitPrice().multiply(new BigDecimal(entity.getRecoveryProductQuantity().toString())));
                reunionOrderProductRecoveryMapper.insert(entity);
                recoverAmount[0] = recoverAmount[0].add(entity.getRecoveryProductAmount());
            }
        });

        // The order's loveRecoveryAmount is overwritten by this save's total, not added to; for
        // example, lines of 37.50 and 10.00 store 47.50.
        reunionOrder.setLoveRecoveryAmount(recoverAmount[0]);
        reunionOrder.setUpdateTime(DateUtils.now());
        // Sub-status 14 is set on every successful save, even when no lines were inserted.
        reunionOrder.setOrderSubStatus(14);
        // Writes the new amount, update time and sub-status back to the order row.
        reunionOrderInterface.updateByPrimaryKeySelective(reunionOrder);

        // Sent inside the transaction, so the message goes out before the commit happens.
        messageInterface.sendWechatMessage("REUNION_NOTICE_SWAP", customerId, null);
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public Integer getOrderRecoveryCount(Integer orderId) {
        return reunionOrderProductRecoveryMapper.getOrderRecoveryCount(orderId);
    }

    @Override
    public int deleteOrderRecoveryProduct(Integer orderId) {
        // Removes only the line rows; the order's loveRecoveryAmount is left as it was.
        return reunionOrderProductRecoveryMapper.deleteOrderRecoveryProduct(orderId);
    }

    @Override
    public int resetRecoveryProduct(Integer orderId) {
        // Zeroes the amount and quantity of the order's lines instead of deleting them. Which rows
        // change is decided by the mapper from orderId.
        ReunionOrderProductRecoveryEntity update = new ReunionOrderProductRecoveryEntity();
        update.setOrderId(orderId);
        update.setRecoveryProductAmount(BigDecimal.ZERO);
        update.setRecoveryProductQuantity(0);
        return reunionOrderProductRecoveryMapper.resetRecoveryProduct(update);
    }
}

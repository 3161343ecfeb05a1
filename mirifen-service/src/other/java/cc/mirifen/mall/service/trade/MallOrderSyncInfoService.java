/*
 * Pushes orders and order statuses to OMS through OrderSyncInvoke and keeps local records of sync
 * calls and failures. recordInfo and recordOrderFails store call records, and isSuccessSyncEdb
 * checks them for a successful one. The batch order sync reads unsynced orders from the mapper,
 * pushes each one, and keeps a fail-order table in step: a row is inserted on failure and deleted
 * on success. The status-sync methods loop over order lists and only log failures.
 * findUnSyncOrderToOMS pages the unsynced list and turns its code columns into readable
 * "name(code)" text.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.mall.OrderSyncInvoke;
import cc.mirifen.common.enums.trade.OrderClassEnum;
import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.enums.trade.OrderStatusEnum;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderFailsMapper;
import cc.mirifen.mall.dao.trade.MallOrderSyncInfoMapper;
import cc.mirifen.mall.entity.trade.MallOrderFailsEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderSyncInfoEntity;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallOrderSyncInfoService extends BaseService implements MallOrderSyncInfoInterface {

    @Autowired private MallOrderSyncInfoMapper orderSyncInfoMapper;
    @Autowired private MallOrderFailsMapper orderFailsMapper;

    @Autowired
    OrderSyncInvoke orderSyncInvoke;

    @Autowired
    MallOrderMainInterface orderMainInterface;

    @Override
    public BaseJsonVo recordInfo(MallOrderSyncInfoEntity entity) {
        if(null == entity){
            return BaseJsonVo.error("调用信息为空");
        }
        // The insert count decides the reply: more than zero means saved.
        int insertResult = orderSyncInfoMapper.insert(entity);
        if( insertResult> 0){
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public List<MallOrderSyncInfoEntity> getList(MallOrderSyncInfoEntity syncInfo) {
        return orderSyncInfoMapper.getList(syncInfo);
    }

    @Override
    public Boolean isSuccessSyncEdb(String orderMainNo, String orderNo) {
        // Null or empty order numbers are left unset on the filter. success is fixed at 1, so the
        // method returns true as soon as one successful sync record matches.
        MallOrderSyncInfoEntity syncInfoEntity = new MallOrderSyncInfoEntity();
        if(orderMainNo != null && !orderMainNo.isEmpty()){
            syncInfoEntity.setOrderMainNo(orderMainNo);
        }

        if(orderNo != null && !orderNo.isEmpty()){
            syncInfoEntity.setOrderNo(orderNo);
        }
        syncInfoEntity.setSuccess(1);
        List<MallOrderSyncInfoEntity> syncInfoEntities =  getList(syncInfoEntity);
        if(null != syncInfoEntities && syncInfoEntities.size() != 0 ){
            return true;
        }
        return false;
    }

    @Override
    public BaseJsonVo recordOrderFails(MallOrderFailsEntity entity) {
        int insertResult = orderFailsMapper.insert(entity);
        if( insertResult> 0){
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo batchSyncOrderToOMS(String orderMainNo) {
        // With an order number, only that order is pushed and its result is returned as is. A
        // failure is only logged here, and the fail-order table is not touched.
        if(StringUtils.isNotEmpty(orderMainNo)){
            BaseJsonVo rst = orderSyncInvoke.syncOrderToOMS(orderMainNo);
            if(!rst.isSuccess()){
                logger.info("[{}]同步到OMS错误：{}", orderMainNo, rst.getError_msg());
            }
            return rst;
        }
        logger.info("批量同步OMS订单开始");
        // One-element arrays let the lambda below change the flag and the counter, because
        // captured locals must be effectively final.
        Boolean[] allSuccess = new Boolean[]{true};
        List<Map<String, Object>> orderMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderMainNos();
        int[] i = {0};
        orderMainNos.forEach(order -> {
            // Only rows with MAIN_STATUS above 2 are pushed. The (int) cast needs the column to
            // come back as an Integer; any other type throws ClassCastException, and null throws
            // NullPointerException.
            if((int)order.get("MAIN_STATUS")>2){
                BaseJsonVo rst = orderSyncInvoke.syncOrderToOMS((String) order.get("ORDER_MAIN_NO"));
                if(!rst.isSuccess()){
                    allSuccess[0] = false;
                    logger.error("[{}]同步到OMS错误：{}", order.get("ORDER_MAIN_NO"), rst.getError_msg());
                    i[0]++;
                    // The failure row is keyed by ORDER_NO, while the push itself used
                    // ORDER_MAIN_NO. A later success does not reset allSuccess.
                    orderSyncInfoMapper.insertSyncFailOrder((String) order.get("ORDER_NO"));
                }else{
                    // A successful push removes any earlier failure row for the order, so the
                    // table lists only orders still failing.
                    orderSyncInfoMapper.deleteSyncFailOrder((String) order.get("ORDER_NO"));
                    logger.info("[{}]同步到OMS成功", order.get("ORDER_MAIN_NO"));
                }
            }

        });
        logger.error("失败了这么多 : "+i[0]);
        // Example: five rows pushed with one failure gives the "partly failed" error. Rows skipped
        // by the status check don't count, and an empty list gives success(null).
        return allSuccess[0] ? BaseJsonVo.success(null) : BaseJsonVo.error("部分失败，请刷新查看");
    }

    @Override
    public BaseJsonVo batchSyncOrderPaySuccessToOMS() {
        // Each order is pushed with PAYCONFIRM. Per-order results are only logged inside
        // omsOrderSyncStatus, so this method always reports completion.
        List<String> unsyncedOrderPaySuccessMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderPaySuccessMainNos();
        logger.info("同步订单支付成功，查询出了这么多：{}", unsyncedOrderPaySuccessMainNos.size());
        unsyncedOrderPaySuccessMainNos.forEach(unsyncedOrderPaySuccessMainNo -> {
            omsOrderSyncStatus(unsyncedOrderPaySuccessMainNo, OrderStatusEnum.PAYCONFIRM);
        });
        return BaseJsonVo.success("同步完成");
    }

    @Override
    public BaseJsonVo batchSyncOrderConfirmSuccessToOMS() {
        // Same pattern as the pay-success batch, but each order is pushed with COMPLETION.
        List<String> unsyncedOrderConfirmMainNos = orderSyncInfoMapper.getBatchUnsyncedOrderConfirmMainNos();
        logger.info("同步订单签收成功，查询出了这么多：{}", unsyncedOrderConfirmMainNos.size());
        unsyncedOrderConfirmMainNos.forEach(unsyncedOrderConfirmMainNo -> {
            omsOrderSyncStatus(unsyncedOrderConfirmMainNo, OrderStatusEnum.COMPLETION);
        });
        return BaseJsonVo.success("同步完成");
    }

    @Override
    public PageInfo findUnSyncOrderToOMS(String orderMainNo, int currentPage, int pageSize) {
        // startPage must directly precede the mapper query it paginates.
        Page<Map> page = PageHelper.startPage(currentPage, pageSize);
        List<Map<String, Object>> orderMainNos = orderSyncInfoMapper.getUnsyncedOrderMainNos(orderMainNo);
        orderMainNos.forEach(order -> {

            // put's arguments are evaluated before the map changes, so both reads see the numeric
            // code. A code of 3, for example, becomes the enum's name followed by "(3)".
            order.put("ORDER_CLASS",OrderClassEnum.getName((int)order.get("ORDER_CLASS"))+"("+order.get("ORDER_CLASS")+")");
            order.put("ORDER_SOURCE",OrderSourceEnum.getName((int)order.get("ORDER_SOURCE"))+"("+order.get("ORDER_SOURCE")+")");
            order.put("MAIN_STATUS",OrderStatusEnum.getName((int)order.get("MAIN_STATUS"))+"("+order.get("MAIN_STATUS")+")");
            order.put("SUB_STATUS",OrderStatusEnum.getName((int)order.get("SUB_STATUS"))+"("+order.get("SUB_STATUS")+")");
        });
        PageInfo pg = page.toPageInfo();
        pg.setList(orderMainNos);
        return pg;
    }

    @Override
    public BaseJsonVo omsOrderSyncStatus(String orderMainNo,OrderStatusEnum orderStatusEnum) {
        // The second argument is always an empty string. The result is returned to the caller, and
        // the success log line runs even after a failure was logged.
        BaseJsonVo< String > rstt = orderSyncInvoke.orderStatusSyncToOMS(orderMainNo, "", orderStatusEnum.getValue());
        if (!rstt.isSuccess()) {
            logger.info("订单[{}]支付、签收成功状态同步到OMS错误，原因：{}", orderMainNo, rstt.getError_msg());
        }
        logger.info("这个订单支付成功状态同步成功了：{}", orderMainNo);
        return rstt;
    }
    @Override
    public BaseJsonVo omsOrderSyncStatus() {
        // Each order from getTempList is pushed with its own current status. The list must not be
        // null for the size check, and the reply is success with an empty message whatever the
        // per-order results.
        List<MallOrderMainEntity> list = orderMainInterface.getTempList();
        if(list.size()>0){
            for (MallOrderMainEntity orderMainEntity : list) {
                BaseJsonVo< String > rstt = orderSyncInvoke.orderStatusSyncToOMS(orderMainEntity.getOrderMainNo(), "", orderMainEntity.getStatus());
                if (!rstt.isSuccess()) {
                    logger.info("订单[{}] 状态{}同步到OMS错误，原因：{}",orderMainEntity.getOrderMainNo(), orderMainEntity.getStatus(), rstt.getError_msg());
                }
                logger.info("这个订单状态同步成功了：{}", orderMainEntity.getOrderMainNo());
            }
        }
        return BaseJsonVo.success("");
    }
}

/*
 * Handles an order-submitted message: it loads the main order named by orderMainNo, writes a
 * submit access log, adds the order to the order data service and then syncs the order to OMS.
 * Failures in the log and data steps are only logged. The outcome of the OMS sync alone decides
 * whether the message succeeds.
 */
package cc.mirifen.mall.service.jms;

import cc.mirifen.mall.iservice.jms.MessageQueueInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.accessLog.OrderAccessLogInterface;
import cc.mirifen.mall.iservice.sync.MallDataSyncInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSyncInfoInterface;
import cc.mirifen.mall.service.youshu.OrderDataService;

import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 订单提交 消费监听器
 *
 */
@Component("submitOrder")
public class OrderSubmitListener implements MessageQueueInterface {
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    @Autowired
    private MallDataSyncInterface syncInterface;
    @Autowired
    MallOrderSyncInfoInterface orderSyncInfoInterface;
    @Autowired
    private OrderDataService orderDataService;
    @Autowired
	private MallOrderMainInterface orderMainInterface;
	@Autowired
	private OrderAccessLogInterface orderAccessLogInterface;

    @Override
    public boolean receive(Message msg, ConsumeContext context) {

        //订单信息
        Map<String,Object> param= (Map<String,Object>) ObjectConvert.toObject(msg.getBody());
        // This line is outside any try, so a body without orderMainNo throws out of receive
        // instead of returning false.
        String orderMainNo=param.get("orderMainNo").toString();
        log.info("OrderSubmit接收订单消息...."+orderMainNo);
		MallOrderMainEntity orderMainEntity = orderMainInterface.selectByPrimaryKey(orderMainNo);
		if(orderMainEntity == null){
			// An unknown order returns false before any log or sync call.
			return false;
		}

	    try {
		    // A failure to write the access log is logged without its stack trace, and processing
		    // continues.
		    orderAccessLogInterface.writeAccessLog(orderMainEntity, "submitOrder", "提交订单");
	    }catch (Exception e){
		    log.error("消费消息submitOrder异常，"+e.getMessage());
	    }

       try {
			// A failure in addOrder is printed, and the OMS sync still runs.
			orderDataService.addOrder(orderMainEntity);
       }catch (Exception e){
            e.printStackTrace();
		}

		
		try{
			BaseJsonVo result = orderSyncInfoInterface.syncToOMS(orderMainNo);
            log.info("syncOMSresult{}....{}",orderMainNo,JsonUtils.toJson(result,false));
			// An unsuccessful sync result is logged with its error message and reported as false.
			if(!result.isSuccess()){
				log.error("拆分订单明细出现错误，" + result.getError_msg());
				return false;
			}
		}catch(Exception e){
			log.error("拆分订单明细出现异常，" + e.getMessage());
			// An exception from the sync is also reported as false, with only its message logged.
			return false;
		}
        return true;
    }
}

/*
 * Sends WeChat template messages about shipped orders and keeps a per-order sent flag for them.
 * insertOrderSendMsgInfo stores push records through MallOrderSendMsgMapper, and
 * sendOrderTemplateMsg reads them back with the flag at 0 and a day-boundary creation time as
 * criteria. For each record it loads the order, its product lines and the main order, and builds a
 * parameter map. It sends that map to the main order's customer, and on success it sets the flag
 * to 1 through updateOrderIsSendMsg.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.trade.MallOrderMainMapper;
import cc.mirifen.mall.dao.trade.MallOrderMapper;
import cc.mirifen.mall.dao.trade.MallOrderProductMapper;
import cc.mirifen.mall.dao.trade.MallOrderSendMsgMapper;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderEntity;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.trade.MallOrderSendMsgEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.trade.MallOrderSendMsgInterface;
import cc.mirifen.mall.service.weixin.MessageService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Title:MallOrderSendMsgService
 * Description:订单模板消息推送
 */
@Service
public class MallOrderSendMsgService extends BaseService implements MallOrderSendMsgInterface {
    /**
     * Holds the push records; the send job both queries them and updates their sent flag here.
     */
    @Autowired
    private MallOrderSendMsgMapper mallOrderSendMsgMapper;

    @Autowired
    private MessageService messageService;

    @Autowired
    private MallOrderMapper mallOrderMapper;

    @Autowired
    private MallOrderProductMapper mallOrderProductMapper;

    @Autowired
    private MallOrderMainMapper mallOrderMainMapper;

    /**
     * Used only to look up product short names for lines of the ordinary product sales type.
     */
    @Autowired
    private MallProductInterface mallProductInterface;

    /**
     * 添加订单推送记录
     * @param mallOrderSendMsgEntity
     * @return
     */
    @Override
    public boolean insertOrderSendMsgInfo(MallOrderSendMsgEntity mallOrderSendMsgEntity) {
        // Returns true only when the mapper reports exactly one inserted row; zero or several rows
        // both give false.
        return mallOrderSendMsgMapper.insert(mallOrderSendMsgEntity) == 1;
    }


    /**
     * 修改订单是否已经推送
     *
     * @param isSendMsg
     * @param orderNo
     * @return
     */
    @Override
    public int updateOrderIsSendMsg(int isSendMsg, String orderNo) {
        // Passes the mapper's count straight back, so callers see 0 when no record matches the
        // order number.
        return mallOrderSendMsgMapper.updateOrderIsSendMsg(isSendMsg,orderNo);
    }


    /**
     *  推送订单模板消息
     */
    @Override
    public void sendOrderTemplateMsg() {
        try {
            // Criteria entity: only the sent flag and the creation time are set, and the mapper
            // decides how they filter.
            MallOrderSendMsgEntity mallOrderSendMsgEntity = new MallOrderSendMsgEntity();
            mallOrderSendMsgEntity.setIsSendMsg(0);
            Date dayDate = DateUtils.getAddDateByDay(new Date(), -1);
            // In this pattern the 00:00:00 part is literal text, so a moment at 15:30 formats as
            // its date followed by 00:00:00. Parsing that text back gives midnight of the date
            // returned by getAddDateByDay(now, -1).
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            mallOrderSendMsgEntity.setCreateTime(DateUtils.getDateFromString(sd.format(dayDate),"yyyy-MM-dd HH:mm:ss"));
            List<MallOrderSendMsgEntity> mallOrderSendMsgEntityList = mallOrderSendMsgMapper.getMsgInfoList(mallOrderSendMsgEntity);
            if (mallOrderSendMsgEntityList != null && mallOrderSendMsgEntityList.size() > 0) {
                for (MallOrderSendMsgEntity mallOrderSendMsg : mallOrderSendMsgEntityList) {
                  try {
                    MallOrderEntity mallOrderEntity = mallOrderMapper.getOrderInfoByOrderNo(mallOrderSendMsg.getOrderNo());
                    List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductMapper.getOrderProductInfoByOrderNo(mallOrderSendMsg.getOrderNo());
                    // A missing order or main order throws here, and the per-record catch logs it.
                    MallOrderMainEntity orderMainEntity = mallOrderMainMapper.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());
                    StringBuffer sb = new StringBuffer();
                    if (mallOrderProductEntityList != null && mallOrderProductEntityList.size() > 0) {
                        for (MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList) {
                            // Lines of the ordinary product sales type use the catalogue product's
                            // proNameSx when it is set. Other lines, or a null proNameSx, fall
                            // back to the name stored on the order line.
                            if (mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                                MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderProductEntity.getProductId());
                                sb.append(mallProductEntity.getProNameSx() == null ? mallOrderProductEntity.getProductName() : mallProductEntity.getProNameSx()).append(",");
                            } else {
                                sb.append(mallOrderProductEntity.getProductName()).append(",");
                            }
                        }
                    }
                    String productName = sb.toString();
                    Map map = new HashMap();
                    map.put("orderno", mallOrderEntity.getOrderNo());
                    // Drops the trailing comma from the joined names, so "A,B," becomes "A,B". An
                    // order without product lines sends an empty name.
                    map.put("productName", productName.isEmpty() ? productName : productName.substring(0,productName.length()-1));
                    map.put("deliverName", mallOrderEntity.getDeliverName());
                    map.put("waybillNo", mallOrderEntity.getWaybillNo());
                    // Province, city, area and street parts are joined with no separator.
                    map.put("consigneeAddr", mallOrderEntity.getConsigneeProvincename()+ mallOrderEntity.getConsigneeCityname()+ mallOrderEntity.getConsigneeAreaname()+ mallOrderEntity.getConsigneeAddr());
                    map.put("orderMainNo", mallOrderEntity.getOrderMainNo());
                    // Sent under the order_msg template key to the customer of the main order, not
                    // of the sub-order.
                    BaseJsonVo result = messageService.sendWechatMessage("order_msg", orderMainEntity.getCustomerId(), map);
                    // On failure the flag stays 0, the same value the query criteria select on.
                    if (result.isSuccess()) {
                        updateOrderIsSendMsg(1, mallOrderSendMsg.getOrderNo());
                    }
                    logger.info("推送模板消息结果：{},{}", result.isSuccess(), result.getMessage());
                  } catch (Exception e) {
                    // A record that fails is left flagged 0 and the run goes on with the next one.
                    logger.error("cc.mirifen.mall.service.trade.sendOrderTemplateMsg:" + mallOrderSendMsg.getOrderNo() + ":" + e.getMessage());
                  }
                }
            }
        } catch (Exception e) {
            // Reached only when the query or the date steps fail, since each record's errors are
            // caught inside the loop; no record is flagged in that case.
            e.printStackTrace();
            logger.error("cc.mirifen.mall.service.trade.sendOrderTemplateMsg:" + e.getMessage());
        }
    }
}

/*
 * Sends delivery notices as WeChat template messages and tracks in a send-record table which
 * orders have been notified. sendOrderTemplateMsg is the batch sweep: it queries unsent records
 * from the previous day onward, loads each record's order, and calls pushDeliverMessage. It flags
 * the record as sent when the push succeeds, then calls addOrder on YouShuOrderApiInvoke for the
 * order's main order. pushDeliverMessage builds the template fields from the order, its product
 * rows and its main order, shortening them for platform 4. It returns the messaging result
 * unchanged, so callers decide what success means for their own records.
 */
package cc.mirifen.mall.service.trade;

import cc.mirifen.apiinvoke.mall.YouShuOrderApiInvoke;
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
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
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

@Service
public class MallOrderSendMsgService extends BaseService implements MallOrderSendMsgInterface {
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
    @Autowired
    private CustomerInterface customerInterface;
    @Autowired
    private MallProductInterface mallProductInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private YouShuOrderApiInvoke youShuOrderApiInvoke;
    @Override
    public boolean insertOrderSendMsgInfo(MallOrderSendMsgEntity mallOrderSendMsgEntity) {
        // The insert counts as successful only when exactly one row was written.
        int i = mallOrderSendMsgMapper.insert(mallOrderSendMsgEntity);
        return i == 1;
    }

    @Override
    public int updateOrderIsSendMsg(int isSendMsg, String orderNo) {
        // Returns the mapper's affected-row count. The sweep passes 1 after a successful push, so
        // records left at 0 are picked up again by later sweeps.
        return mallOrderSendMsgMapper.updateOrderIsSendMsg(isSendMsg, orderNo);
    }

    @Override
    public void sendOrderTemplateMsg() {
        // The outer catch covers building the filter and running the query. Each record has its
        // own try inside the loop, so one failing order does not stop the others.
        try {
            MallOrderSendMsgEntity mallOrderSendMsgEntity = new MallOrderSendMsgEntity();
            // Only records whose send flag is still 0 are selected, so records already flagged are
            // not pushed again.
            mallOrderSendMsgEntity.setIsSendMsg(0);
            // The filter time is the start of the previous day. The literal zeros in the pattern
            // drop the time of day, so a run at 14:30 yields yesterday at 00:00:00.
            Date dayDate = DateUtils.getAddDateByDay(new Date(),-1);
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            //前一天时间
            mallOrderSendMsgEntity.setCreateTime(DateUtils.getDateFromString(sd.format(dayDate), "yyyy-MM-dd HH:mm:ss"));
            // The probe entity carries both filters, the unsent flag and the start-of-yesterday
            // time, into the mapper query.
            List<MallOrderSendMsgEntity> mallOrderSendMsgEntityList = mallOrderSendMsgMapper.getMsgInfoList(mallOrderSendMsgEntity);
            if(mallOrderSendMsgEntityList!=null && mallOrderSendMsgEntityList.size()>0){
                for(MallOrderSendMsgEntity mallOrderSendMsg : mallOrderSendMsgEntityList){
                  try {
                    //获取订单信息
                    MallOrderEntity mallOrderEntity = mallOrderMapper.getOrderInfoByOrderNo(mallOrderSendMsg.getOrderNo());
                    //推送消息
                    BaseJsonVo baseJsonVo = pushDeliverMessage(mallOrderEntity);
                    // The record is flagged as sent only when the push succeeds, so failed pushes
                    // stay unflagged.
                    if(baseJsonVo.isSuccess()){
                        logger.info("订单:{},开始更新推送记录:{},{}", mallOrderEntity.getOrderNo(), baseJsonVo);
                        updateOrderIsSendMsg(1,mallOrderEntity.getOrderNo());
                    }
                    // Runs whether or not the push succeeded. An exception skips only the rest of
                    // this record.
                    youShuOrderApiInvoke.addOrder(mallOrderEntity.getOrderMainNo());
                  }catch (Exception e){
                    logger.error("cc.mirifen.mall.service.trade.sendOrderTemplateMsg:"+mallOrderSendMsg.getOrderNo()+":"+e.getMessage());
                  }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            logger.error("cc.mirifen.mall.service.trade.sendOrderTemplateMsg:"+e.getMessage());
        }

    }

    @Override
    public BaseJsonVo pushDeliverMessage(MallOrderEntity mallOrderEntity) {
        //获取订单商品信息
        List<MallOrderProductEntity> mallOrderProductEntityList = mallOrderProductMapper.getOrderProductInfoByOrderNo(mallOrderEntity.getOrderNo());
        //获取主订单
        MallOrderMainEntity mallOrderMainEntity = mallOrderMainMapper.selectByPrimaryKey(mallOrderEntity.getOrderMainNo());
        //拼装产品名称
        StringBuffer sb = new StringBuffer();
        if(mallOrderProductEntityList!=null && mallOrderProductEntityList.size()>0){
            for(MallOrderProductEntity mallOrderProductEntity : mallOrderProductEntityList){
                //区分是单品还是套餐
                if(mallOrderProductEntity.getGroupType() == SalesTypeEnum.SALES_PRODUCT.getValue()){
                    MallProductEntity mallProductEntity = mallProductInterface.getProduct(mallOrderProductEntity.getProductId());
                    // The product's short name is preferred, and the row's stored name is used
                    // when the short name is null.
                    sb.append((mallProductEntity.getProNameSx()==null?mallOrderProductEntity.getProductName():mallProductEntity.getProNameSx())).append(",");
                }else{
                    sb.append(mallOrderProductEntity.getProductName()).append(",");
                }
            }
        }
        String productName = sb.toString();
        Map map=new HashMap();
        // The template is chosen by this key. The keys put in the map below are the fields the
        // template is filled with.
        String templateId = "order_msg";
        map.put("orderno",mallOrderEntity.getOrderNo());
        // Drops the trailing comma. This needs at least one product row to work.
        productName = productName.substring(0, productName.length()-1);
        //物流公司
        if(mallOrderEntity.getDeliverName().equals("（停用）冷运到家") || "20".equals(mallOrderEntity.getDeliverId())){
            map.put("deliverName","顺丰");
        }else {
            map.put("deliverName",mallOrderEntity.getDeliverName());
        }

        map.put("waybillNo",mallOrderEntity.getWaybillNo());
        //选取收货地址
        String address = mallOrderEntity.getConsigneeProvincename()+mallOrderEntity.getConsigneeCityname()+mallOrderEntity.getConsigneeAreaname()+mallOrderEntity.getConsigneeAddr();
        // For platform 4, an address over 20 chars is cut to 16 plus "...". A product list over 20
        // chars loses its last name and is then cut the same way. For example,
        // "Yogurt,Cheesecake,Milk" (22) becomes "Yogurt,Cheesecake" (17) and then
        // "Yogurt,Cheesecak...".
        if(mallOrderMainEntity.getPlatformId() == 4){
            address = address.length()>20?address.substring(0,16)+"...":address;
            if (productName.length()> 20){
                if(productName.indexOf(",")>0){
                    productName=productName.substring(0, productName.lastIndexOf(","));
                    // After the last name is dropped, a result of 16 chars or fewer still gets
                    // "..." appended, which marks that names were removed. For example,
                    // "Milk,Butter,Cream,Cheese" (24) becomes "Milk,Butter,Cream..." because
                    // "Milk,Butter,Cream" has only 17 chars… longer results are cut to 16 chars
                    // first.
                    productName = productName.length()>16?productName.substring(0,16)+"...":productName+"...";
                }else {
                    productName = productName.substring(0,16)+"...";
                }
            }
        }
        map.put("consigneeAddr",address);
        map.put("productName",productName);
        map.put("orderMainNo",mallOrderEntity.getOrderMainNo());

        logger.info("参数组装完毕:{}",map);
        //推送消息返回结果
        BaseJsonVo result= messageService.sendWechatMessage(mallOrderMainEntity.getPlatformGroupId(),templateId,mallOrderMainEntity.getCustomerId(),map);
        logger.info("推送模板消息结果：{},{}",result.isSuccess(),result.getMessage());
        return result;
    }

    @Override
    public BaseJsonVo pushDeliverMessage(String orderNo) {
        // Loads the order by its number and delegates, so both overloads build the same message.
        MallOrderEntity mallOrderEntity = mallOrderMapper.getOrderInfoByOrderNo(orderNo);
        return pushDeliverMessage(mallOrderEntity);
    }

}

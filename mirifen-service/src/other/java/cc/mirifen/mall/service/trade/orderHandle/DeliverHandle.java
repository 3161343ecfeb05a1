/*
 * Checks delivery for each sub-order of a main order. It asks the ERP delivery service for
 * delivery info per sub-order and turns the inventory and date answers into error messages. Orders
 * flagged as no-deliver, or whose cache source is PLEASE_MILK or ACTIVE, pass without checks.
 * Cache type 2 gets full validation with a delivery date per sub-order, while cache type 1 only
 * fetches delivery info. Afterwards the first two sub-orders share a merged inventory status, and
 * the last failing sub-order's message becomes the result.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import com.alibaba.fastjson.JSON;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("30_deliver")
public class DeliverHandle implements OrderHandleInterface{

    private static final Logger logger = LoggerFactory.getLogger(DeliverHandle.class);
    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private DeliverNewErpInterface deliverNewErpInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        long startTime = System.currentTimeMillis();
        logger.info("++++++++++++DeliverHandle+++++++++mallMainOrderVo={}", JSON.toJSONString(mallMainOrderVo));
        if(tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo)) return BaseJsonVo.success("");
        MallOrderCacheVo orderCacheVo = mallMainOrderVo.getOrderCacheVo();
        if (orderCacheVo.getOrderSource() == OrderSourceEnum.PLEASE_MILK.getValue() || orderCacheVo.getOrderSource() == OrderSourceEnum.ACTIVE.getValue())//牛乳请求或者特殊活动，不校验配送
            return BaseJsonVo.success("");
        // Cache type 2 requires a chosen delivery date, which is compared with today through
        // DateUtils before any ERP call; either failure returns at once.
        if(orderCacheVo.getCacheType()==2){
            if(orderCacheVo.getDeliverDate() == null){
                return BaseJsonVo.error("\u6ca1\u6709\u9009\u62e9\u914d\u9001\u65e5\u671f");
            }
            if(DateUtils.dateTimeCompare(orderCacheVo.getDeliverDate(),DateUtils.currentDate())>0){
                return BaseJsonVo.error("\u914d\u9001\u65e5\u671f\u5c0f\u4e8e\u5f53\u524d\u65e5\u671f");
            }
        }
        // Single-slot holder for the error message: each failing sub-order overwrites it, so the
        // last failure in list order is the one returned, and an empty value means every checked
        // sub-order passed.
        String err[] = {""};
        int loopCount = 0;
        // deliverDate is reassigned inside the loop, so each sub-order's date builds on the date
        // the previous one left behind.
        Date deliverDate = mallMainOrderVo.getOrderCacheVo().getDeliverDate();
        Date deliverDate2 = mallMainOrderVo.getOrderCacheVo().getDeliverDate2();
        for (MallOrderVo c : mallMainOrderVo.getMallOrderVos()) {
            if(mallMainOrderVo.getOrderCacheVo().getCacheType()==1){
                //长期购，只处理第一单
                if(c.getOrderSource()!=OrderSourceEnum.LONGPERIOD_BUY.getValue() || loopCount<=0){
                    c.setDeliverVo(deliverNewErpInterface.getDeliverByErp(c, mallMainOrderVo.getAddressVo(),
                            DateUtils.formatDate(deliverDate, "yyyy-MM-dd"), mallMainOrderVo.getOrderCacheVo().getSpeedUp(), mallMainOrderVo.getOrderCacheVo().getCacheType()));
                }
            }else {
                //长期购，如果订单中有多单，根据周期加天数
                if (c.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                    // Each later long-period sub-order moves the running date forward by its own
                    // period: starting on the 10th with periods of 7, the second order gets the
                    // 17th and the third the 24th.
                    if (loopCount > 0) {
                        deliverDate = DateUtils.getAddDateByDay(deliverDate, c.getDeliverPeriod());
                    }
                }else if(c.getSelfMadeType() == 2){//自制品，第二单使用第二配送日期
                    // Only the second sub-order (loopCount 1) switches to deliverDate2, and only
                    // when it is set; because deliverDate itself is reassigned, later sub-orders
                    // also keep that date.
                    deliverDate = loopCount==1 ? (deliverDate2!=null? deliverDate2 : deliverDate) : deliverDate;
                }

                c.setDeliverVo(deliverNewErpInterface.getDeliverByErp(c, mallMainOrderVo.getAddressVo(),
                        DateUtils.formatDate(deliverDate,"yyyy-MM-dd"), mallMainOrderVo.getOrderCacheVo().getSpeedUp(), mallMainOrderVo.getOrderCacheVo().getCacheType()));

                // 判断是否售完
                String saleOutProduct = "";
                // Inventory 0 means out of stock. The sold-out name is looked up in products, then
                // groups, then promotions, and a later match overwrites an earlier one, so a
                // sold-out promotion's name wins over a product's.
                if(c.getDeliverVo().getInventory() == 0){
                    if(c.getProducts() != null){
                        List<MallProductVO> lst = c.getProducts().stream().filter(c1->c1.getSoldOut()).collect(Collectors.toList());
                        MallProductVO p =  lst.size() > 0 ? lst.get(0) : null;
                        if(p != null){
                            saleOutProduct = p.getProNameSx();
                        }
                    }
                    if(c.getGroups() != null){
                        List<MallGroupVO> lst = c.getGroups().stream().filter(c1->c1.getSoldOut()).collect(Collectors.toList());
                        MallGroupVO g =  lst.size() > 0 ? lst.get(0) : null;
                        if(g != null){
                            saleOutProduct = g.getGroupName();
                        }
                    }
                    if(c.getPromotions() != null){
                        List<MallPromotionVO> lst = c.getPromotions().stream().filter(c1->c1.getSoldOut()).collect(Collectors.toList());
                        MallPromotionVO p =  lst.size() > 0 ? lst.get(0) : null;
                        if(p != null){
                            saleOutProduct = p.getPromotionName();
                        }
                    }
                    c.getDeliverVo().setBaseError(saleOutProduct + "\u5e93\u5b58\u4e0d\u8db3");
                }
                // Inventory codes -1 and -2 each map to their own error message.
                if(c.getDeliverVo().getInventory() == -1){
                    c.getDeliverVo().setBaseError("\u6240\u5728\u57ce\u5e02\u57ce\u5e02\u5173\u95ed");
                }
                if(c.getDeliverVo().getInventory() == -2){
                    c.getDeliverVo().setBaseError("\u6ca1\u6709\u9009\u62e9\u914d\u9001\u5730\u5740");
                }
                
                // The ERP must return exactly the requested date as a yyyy-MM-dd string. A null or
                // different date fails the sub-order, and the message shows both dates.
                if(c.getDeliverVo().isBaseSuccess()) {
                    if(c.getDeliverVo().getDeliverDate() == null){
                        c.getDeliverVo().setBaseError("\u63d0\u8d27\u65e5\u671f\u4e0d\u53ef\u914d\u9001");
                    }else if(deliverDate.compareTo(DateUtils.getDateFromString(c.getDeliverVo().getDeliverDate(),"yyyy-MM-dd")) != 0){
                        c.getDeliverVo().setBaseError("\u914d\u9001\u65e5\u671f\u4e0d\u5728\u914d\u9001\u8303\u56f4\uff1a"+c.getDeliverVo().getDeliverDate() + "|" +DateUtils.formatDate(deliverDate,"yyyy-MM-dd"));
                    }
                }

                // Runs only if the earlier checks left the result successful. The pick date is
                // required and is compared with today; a missing pick date fails the sub-order.
                if(c.getDeliverVo().isBaseSuccess()) {
                    if(c.getDeliverVo().getPickDate() != null) {
                        if(DateUtils.dateTimeCompare(DateUtils.getDateFromString(c.getDeliverVo().getPickDate(),"yyyy-MM-dd"),DateUtils.currentDate())>0) {
                            c.getDeliverVo().setBaseError("\u63d0\u8d27\u65e5\u671f\uff08"+c.getDeliverVo().getPickDate()+"\uff09\u5c0f\u4e8e\u5f53\u524d\u65e5\u671f");
                        }
                    }else {
                        c.getDeliverVo().setBaseError("\u914d\u9001\u65e5\u671f\u4e0d\u53ef\u914d\u9001");
                    }
                }

            }

            if (c.getDeliverVo() != null) {//若配送信息不为空并且失败了，记录该错误信息
                if (!c.getDeliverVo().isBaseSuccess())
                    err[0] = c.getDeliverVo().getBaseErrMsg();
            }

            loopCount++;
        }

        //合并前两单的库存状态
        if(mallMainOrderVo.getMallOrderVos().size()>1 && mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo()!=null){
            int inventoryOne = mallMainOrderVo.getMallOrderVos().get(0).getDeliverVo().getInventory();
            int inventoryTwo = mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo().getInventory();

            int inventoryInt = inventoryOne;
            if(inventoryOne == -1 || inventoryTwo == -1)
                inventoryInt= -1;
            if(inventoryOne == 0 || inventoryTwo == 0)
                inventoryInt = 0;

            mallMainOrderVo.getMallOrderVos().get(0).getDeliverVo().setInventory(inventoryInt);
            mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo().setInventory(inventoryInt);
        }

        long endTime = System.currentTimeMillis();
        long time = endTime - startTime;
        if(time>(1000)){//若超过1000毫秒则输出日志
            logger.info("*************************cc.lechun.mall.service.trade.orderHandle.orderHandle.Time*************************time={}",time);
        }

        // An empty holder yields success with an empty payload; otherwise the stored last error is
        // returned.
        if (err[0].isEmpty()) {
            return BaseJsonVo.success("");
        }else
            return BaseJsonVo.error(err[0]);
    }

}

/*
 * Works out delivery for each sub-order of a main order through the ERP delivery service and
 * checks the result. Orders that need no delivery, and the PLEASE_MILK and ACTIVE sources, are
 * skipped. Cache type 1 only computes delivery, and computes it just once for long-period
 * sub-orders. Other cache types also move the date forward for each long-period sub-order, map
 * inventory codes to messages and check the returned delivery and pick dates. After the loop, the
 * first two sub-orders share one merged inventory value, and the last error found becomes the
 * result.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.common.enums.trade.OrderSourceEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.deliver.DeliverNewErpInterface;
import cc.mirifen.mall.iservice.trade.MallTradeCommonInterface;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Handler for the "30_deliver" order step; it sets a DeliverVo on each sub-order of the shared
 * main order.
 */
@Component("30_deliver")
public class DeliverHandle implements OrderHandleInterface {
    private static final Logger logger = LoggerFactory.getLogger(DeliverHandle.class);

    @Autowired
    private MallTradeCommonInterface tradeCommonInterface;

    @Autowired
    private DeliverNewErpInterface deliverNewErpInterface;

    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        //0 无需配送订单
        if (tradeCommonInterface.isNoDeliverOrder(mallMainOrderVo)) {
            return BaseJsonVo.success("");
        }

        MallOrderCacheVo orderCacheVo = mallMainOrderVo.getOrderCacheVo();
        if (orderCacheVo.getOrderSource() == OrderSourceEnum.PLEASE_MILK.getValue() ||
                orderCacheVo.getOrderSource() == OrderSourceEnum.ACTIVE.getValue()) {
            return BaseJsonVo.success("");
        }

        //长期购买: 第一个子单按所选日期计算配送, 之后的子单在上一日期上累加配送周期
        if (orderCacheVo.getCacheType() == 2 && orderCacheVo.getDeliverDate() != null && DateUtils.dateTimeCompare(orderCacheVo.getDeliverDate(), DateUtils.currentDate()) > 0) {
            return BaseJsonVo.error("配送日期小于当前日期");
        } else {
            // Holds the latest sub-order error; each later failing sub-order overwrites it, so
            // only the last message is returned.
            String[] err = {""};
            // Position of the current sub-order; 0 is the first.
            int loopCount = 0;
            //上一次使用的日期
            Date deliverDate = mallMainOrderVo.getOrderCacheVo().getDeliverDate();
            // Alternate date, used only for a self-made type 2 sub-order in the second position.
            Date deliverDate2 = mallMainOrderVo.getOrderCacheVo().getDeliverDate2();
            for (MallOrderVo c : mallMainOrderVo.getMallOrderVos()) {
                // Cache type 1 only fills in delivery data; none of the inventory or date checks
                // below run for it.
                if (mallMainOrderVo.getOrderCacheVo().getCacheType() == 1) {
                    //长期购买只计算第一个子单的配送
                    if( c.getOrderSource() != OrderSourceEnum.LONGPERIOD_BUY.getValue() || loopCount <= 0) {
                        c.setDeliverVo(this.deliverNewErpInterface.getDeliverByErp(c, mallMainOrderVo.getAddressVo(), DateUtils.formatDate(deliverDate, "yyyy-MM-dd"),mallMainOrderVo.getOrderCacheVo().getSpeedUp(),mallMainOrderVo.getOrderCacheVo().getCacheType()));
                    }
                } else {
                    if (c.getOrderSource() == OrderSourceEnum.LONGPERIOD_BUY.getValue()) {
                        //长期购买, 子单上下周期相加
                        if (loopCount > 0 ) {
                            // Adds periods cumulatively. For example, with start day D and each
                            // sub-order's period 7, the sub-orders get D, D+7 and D+14.
                            deliverDate = DateUtils.getAddDateByDay(deliverDate,c.getDeliverPeriod());
                        }
                    } else if (c.getSelfMadeType() == 2 && loopCount == 1) {
                        // Reassigns deliverDate itself, so the date check below and any later
                        // sub-orders use the alternate date.
                        deliverDate = deliverDate2 != null ? deliverDate2 : deliverDate;
                    }
                    // Sends an empty date string when no date was chosen.
                    c.setDeliverVo(this.deliverNewErpInterface.getDeliverByErp(c, mallMainOrderVo.getAddressVo(), deliverDate != null ? DateUtils.formatDate(deliverDate, "yyyy-MM-dd") : "",mallMainOrderVo.getOrderCacheVo().getSpeedUp(),mallMainOrderVo.getOrderCacheVo().getCacheType()));

                    //如果订单库存为0, 提示具体售罄的商品
                    String saleOutProduct = "";
                    // Inventory 0 means sold out. Products, then groups, then promotions are
                    // searched, and each later match overwrites the name. So a sold-out promotion
                    // wins over a group, and a group wins over a product. If nothing matches, the
                    // message starts with an empty name.
                    if (c.getDeliverVo().getInventory() == 0) {
                        if (c.getProducts() != null) {
                            List<MallProductVO> lst = c.getProducts().stream().filter(c1 -> c1.getSoldOut()).collect(Collectors.toList());
                            MallProductVO p = lst.size() > 0 ? lst.get(0) : null;
                            if (p != null) {
                                saleOutProduct = p.getProNameSx();
                            }
                        }
                        if (c.getGroups() != null) {
                            List<MallGroupVO> lst = c.getGroups().stream().filter(c1 -> c1.getSoldOut()).collect(Collectors.toList());
                            MallGroupVO g = lst.size() > 0 ? lst.get(0) : null;
                            if (g != null) {
                                saleOutProduct = g.getGroupName();
                            }
                        }
                        if (c.getPromotions() != null) {
                            List<MallPromotionVO> lst = c.getPromotions().stream().filter(c1 -> c1.getSoldOut()).collect(Collectors.toList());
                            MallPromotionVO p = lst.size() > 0 ? lst.get(0) : null;
                            if (p != null) {
                                saleOutProduct = p.getPromotionName();
                            }
                        }
                        c.getDeliverVo().setBaseError(saleOutProduct + "库存不足~");
                    }

                    //城市关闭
                    if (c.getDeliverVo().getInventory() == -1) {
                        c.getDeliverVo().setBaseError("所在城市城市关闭");
                    }

                    if (c.getDeliverVo().getInventory() == -2) {
                        c.getDeliverVo().setBaseError("没有选择配送地址");
                    }

                    //检查配送日期范围
                    if (c.getDeliverVo().isBaseSuccess()) {
                        if (c.getDeliverVo().getDeliverDate() == null)
                            c.getDeliverVo().setBaseError("提货日期不可配送");
                        else if (StringUtils.isNotEmpty(c.getDeliverVo().getDeliverDate())) {
                            if (deliverDate != null && deliverDate.compareTo(DateUtils.getDateFromString(c.getDeliverVo().getDeliverDate(),"yyyy-MM-dd")) != 0) {
                                c.getDeliverVo().setBaseError("配送日期不在配送范围：" + c.getDeliverVo().getDeliverDate() + "|" + DateUtils.formatDate(deliverDate, "yyyy-MM-dd"));
                            }
                        }
                    }
                    // Checks the pick date against today the same way as the chosen date above.
                    if (c.getDeliverVo().isBaseSuccess() && StringUtils.isNotEmpty(c.getDeliverVo().getPickDate()) && DateUtils.dateTimeCompare(DateUtils.getDateFromString(c.getDeliverVo().getPickDate(),"yyyy-MM-dd"), DateUtils.currentDate()) > 0)
                        c.getDeliverVo().setBaseError("提货日期（" + c.getDeliverVo().getPickDate() + "）小于当前日期");
                }

                // Null check needed because long-period sub-orders skipped in cache type 1 may
                // have no DeliverVo.
                if (c.getDeliverVo() != null && !c.getDeliverVo().isBaseSuccess())
                    err[0] = c.getDeliverVo().getBaseErrMsg();

                loopCount ++;

            }//end loop

            // Merges the inventory of only the first two sub-orders, and assumes the first one has
            // a DeliverVo. 0 overrides -1, and -1 overrides the first value. For example, 5 and -1
            // give -1, and -1 and 0 give 0.
            if (mallMainOrderVo.getMallOrderVos().size() > 1 && mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo() != null) {

                int inventoryOne = mallMainOrderVo.getMallOrderVos().get(0).getDeliverVo().getInventory();
                int inventoryTwo = mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo().getInventory();

                int inventoryInt = inventoryOne;
                if ((inventoryOne == -1) || (inventoryTwo == -1)) {
                    inventoryInt = -1;
                }
                if ((inventoryOne == 0) || (inventoryTwo == 0)) {
                    inventoryInt = 0;
                }

                mallMainOrderVo.getMallOrderVos().get(0).getDeliverVo().setInventory(inventoryInt);
                mallMainOrderVo.getMallOrderVos().get(1).getDeliverVo().setInventory(inventoryInt);
            }

            // An empty string means no sub-order failed.
            if (err[0].isEmpty()) {
                return BaseJsonVo.success("");
            } else {
                return BaseJsonVo.error(err[0]);
            }
        }
    }
}

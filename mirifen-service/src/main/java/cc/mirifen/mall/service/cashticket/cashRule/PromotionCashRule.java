/*
 * Lists promotions as candidates for cash-rule type 3, keeping only those the promotion service
 * reports as valid. Each row costs two more service calls: one for the price and one to build the
 * promotion view.
 */
package cc.mirifen.mall.service.cashticket.cashRule;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.cashticket.CashRuleProductItem;
import cc.mirifen.mall.entity.cashticket.CashRuleSearchVo;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.iservice.cashticket.CashticketBatchNewRuleInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("cashRuleType_3")
public class PromotionCashRule extends CashRuleBase implements  CashRuleHandle {

    @Autowired
    private MallPromotionInterface mallPromotionInterface;


    @Autowired
    private CashticketBatchNewRuleInterface cashticketBatchNewRuleService;

    @Autowired
    MallPromotionProductInterface promotionProductInterface;


    @Override
    public PageInfo getCashRuleItemList(CashRuleSearchVo cashRuleSearchVo) {
        // Begin and end time are both set to the current moment, along with status 1; how these
        // fields narrow the list is decided inside getPromotionList.
        MallPromotionEntity promotion  = new MallPromotionEntity();
        promotion.setPlatformGroupId(cashRuleSearchVo.getPlatformGroupId());
        promotion.setPromotionName(cashRuleSearchVo.getName());
        promotion.setBeginTime(DateUtils.now());
        promotion.setEndTime(DateUtils.now());
        promotion.setStatus(1);
        PageInfo  pageInfo = mallPromotionInterface.getPromotionList(cashRuleSearchVo.getCurrentPage(),cashRuleSearchVo.getPageSize(), promotion);
        List<MallPromotionEntity> tempList = pageInfo.getList();
        List<CashRuleProductItem> list = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tempList) ) {
            tempList.forEach(p -> {
                    CashRuleProductItem selectDataVo = new CashRuleProductItem();
                    selectDataVo.setId(p.getPromotionId());
                    selectDataVo.setName(p.getPromotionName());
                    selectDataVo.setCreateTime(p.getCreateTime());
                    MallPromotionProductEntity promotionProduct = promotionProductInterface.getPromotionProductEntity(p.getPromotionId());
                    // Without a promotion product entry the sale price stays unset rather than
                    // zero.
                    if (promotionProduct!=null) {
                        selectDataVo.setSalePrice(promotionProduct.getPromotionPrice());
                    }
                    // Keeps the row only when building the view succeeds and its valid flag is
                    // true. The page metadata still reflects the query, so the list can be shorter
                    // than the page's size and total suggest.
                    BaseJsonVo<MallPromotionVO> sr =   mallPromotionInterface.buildPromotionVO(p.getPromotionId(),1,true);
                    if (sr.isSuccess()&&sr.getValue().getValid()) {
                        list.add(selectDataVo);
                    }
            });
        }
        pageInfo.setList(list);
        return pageInfo;
    }

}

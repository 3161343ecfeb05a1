/*
 * Builds display objects for the cards in one recommendation. Detail rows are loaded by recommend
 * id, and for each one its bind code, batch id and amounts are copied, a head picture is looked
 * up, the batch supplies its name and type, and the promotion supplies its name. A redirect URL
 * and a saved amount are then derived per row. Each detail costs separate lookups for pictures,
 * batch and promotion, so cost grows with the number of rows.
 */
package cc.mirifen.mall.service.prepay;

import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.prepay.PrepayCardRecommendDetailMapper;
import cc.mirifen.mall.entity.prepay.PrepayCardBatchEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailEntity;
import cc.mirifen.mall.entity.prepay.PrepayCardRecommendDetailVO;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.prepay.PrepayCardBatchInterface;
import cc.mirifen.mall.iservice.prepay.PrepayCardRecommendDetailInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PrepayCardRecommendDetailService extends BaseService<PrepayCardRecommendDetailEntity, Integer> implements
        PrepayCardRecommendDetailInterface {

    @Resource
    private PrepayCardRecommendDetailMapper prepayCardRecommendDetailMapper;

    @Autowired
    MallProductPicInterface picService;

    @Autowired
    private PrepayCardBatchInterface prepayCardBatchInterface;
    @Autowired
    private MallPromotionInterface mallPromotionInterface;

    @Override
    public List<PrepayCardRecommendDetailVO> getCardRecommendDetailVos(Integer reCommendId) {
        PrepayCardRecommendDetailEntity search = new PrepayCardRecommendDetailEntity();
        search.setRecommendId(reCommendId);

        List<PrepayCardRecommendDetailEntity> lst = getList(search);

        List<PrepayCardRecommendDetailVO> results = new ArrayList<>();
        // With no matching detail rows the result is an empty list.
        for (PrepayCardRecommendDetailEntity d : lst) {
            PrepayCardRecommendDetailVO detailVO = new PrepayCardRecommendDetailVO();
            detailVO.setBindCode(d.getBindCode());
            detailVO.setCardBatchId(d.getCardBatchId());
            detailVO.setCardAmount(d.getCardAmount());
            detailVO.setCardPromotionId(d.getCardPromotionId());

            // The batch id, turned into a string, is used as the product key when looking up
            // pictures.
            Map<String,List<String>> pics = picService.getProductPicUrlMap(String.valueOf(d.getCardBatchId()), SalesTypeEnum.SALES_PRODUCT.getValue());
            // Only the first URL under "picProductHead" is used; when that list is absent or empty
            // the picture URL stays unset.
            if(pics != null && pics.containsKey("picProductHead") && pics.get("picProductHead") != null && pics.get("picProductHead").size() > 0)
                detailVO.setPicUrl(pics.get("picProductHead").get(0));

            PrepayCardBatchEntity batchEntity = prepayCardBatchInterface.selectByPrimaryKey(d.getCardBatchId());

            // The batch found by the detail's batch id is dereferenced directly, so it must exist;
            // the same holds for the promotion below.
            detailVO.setCardBatchName(batchEntity.getBatchName());
            detailVO.setCardType(batchEntity.getCardType());

            MallPromotionEntity promotion = mallPromotionInterface.getPromotion(d.getCardPromotionId());
            detailVO.setCardPromotionName(promotion.getPromotionName());
            
            detailVO.setPayAmount(d.getPayAmount());

            // The URL starts from whatever value a freshly built VO holds and gets the bind code
            // appended.
            detailVO.setDirectUrl(detailVO.getDirectUrl() + detailVO.getBindCode());
            // Saved amount is the order amount minus the fact amount, so an order of 100.00 paid
            // as 80.00 shows 20.00.
            detailVO.setSaveAmount(d.getOrderAmount().subtract(d.getFactAmount()));
            
            results.add(detailVO);
        }
        return results;
    }
}

/*
 * Fetches one promotion by id and returns it as a PromotionDTO.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.PromotionApi;
import cc.mirifen.cms.dto.PromotionDTO;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PromotionApiImpl extends BaseService implements PromotionApi {

    @Autowired
    private MallPromotionInterface promotionInterface;

    @Override
    public BaseJsonVo<PromotionDTO> getPromotion(String promotionId) {
        MallPromotionEntity promotionEntity = promotionInterface.getPromotion(promotionId);
        PromotionDTO promotionDTO = new PromotionDTO();
        // Uses the framework's BeanUtils.beanCopy, not Spring's, to copy the entity onto a new
        // DTO. The result is always returned as a success.
        BeanUtils.beanCopy(promotionEntity,promotionDTO);
        return BaseJsonVo.success(promotionDTO);
    }
}

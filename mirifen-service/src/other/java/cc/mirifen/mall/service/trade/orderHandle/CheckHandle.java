/*
 * Validity check on a main order. It walks every sub-order and rejects the order at the first
 * invalid product, group or promotion, returning that item's invalid reason as the error. If all
 * pass, it loads the platform and sets the order's tip messages from the dictionary entries of the
 * platform's group, then returns success.
 */
package cc.mirifen.mall.service.trade.orderHandle;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.sales.MallGroupVO;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallPromotionVO;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderVo;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.shoppingcart.MallShoppingRuleInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 处理商品有效性
 */
@Component("10_check")
public class CheckHandle implements OrderHandleInterface {
    @Autowired
    private MallShoppingRuleInterface shoppingRuleInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private PlatFormInterface platFormInterface;
    @Override
    public BaseJsonVo orderHandle(MallMainOrderVo mallMainOrderVo) {
        // 检查是否有失效商品
        for(MallOrderVo c : mallMainOrderVo.getMallOrderVos()) {
            // Within each sub-order, products are checked before groups and promotions, so this
            // order decides which reason is reported first. Null or empty lists are skipped.
            if(c.getProducts() != null && c.getProducts().size() > 0) {
                for(MallProductVO p : c.getProducts()) {
                    if(!p.getValid())
                        return BaseJsonVo.error(p.getInvalidReason());
                }
            }
            if(c.getGroups() != null && c.getGroups().size() > 0) {
                for(MallGroupVO g : c.getGroups()) {
                    if(!g.getValid())
                        return BaseJsonVo.error(g.getInvalidReason());
                }
            }
            if(c.getPromotions() != null && c.getPromotions().size() > 0) {
                for(MallPromotionVO p : c.getPromotions()) {
                    if(!p.getValid())
                        return BaseJsonVo.error(p.getInvalidReason());
                }
            }
            if(c.getFrees() != null && c.getFrees().size() > 0) {
            }
        }
        //提示信息
        PlatFormEntity platFormEntity = platFormInterface.getPlatForm(mallMainOrderVo.getPlatFormId());
        // If the platform is not found, the tip message is left as it was and the check still
        // succeeds.
        if(platFormEntity != null){
            mallMainOrderVo.setTipMessage(dictionaryInterface.getValidDictionaryList(platFormEntity.getPlatformGroupId(),
                    20));
        }
        return BaseJsonVo.success("");
    }
}

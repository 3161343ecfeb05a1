/*
 * Switches the shop to another price level (A, B, C or S) and logs the switch. changePrice reads
 * the current level and refuses a switch to the same level. It then inserts one change header and
 * goes through every non-free promotion product and every non-free single product. For each one it
 * copies the chosen level's price into the live price, saves it, and collects a detail row holding
 * the old and new price. All detail rows are written in one batch at the end. The whole method is
 * one transaction, so an unchecked exception anywhere rolls back the header and the price updates.
 */
package cc.mirifen.mall.service.price;

import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.price.PriceChangeMapper;
import cc.mirifen.mall.entity.price.PriceChangeEntity;
import cc.mirifen.mall.entity.price.PriceChangeProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.iservice.price.PriceChangeInterface;
import cc.mirifen.mall.iservice.price.PriceChangeProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PriceChangeService extends BaseService<PriceChangeEntity, Integer> implements PriceChangeInterface {

    /**
     * Source of the current price level and destination of the change header rows.
     */
    @Resource
    private PriceChangeMapper priceChangeMapper ;
    @Autowired
    private PriceChangeProductInterface priceChangeProductInterface;
    @Autowired
    private MallProductInterface mallProductInterface;
    @Autowired
    private MallPromotionProductInterface mallPromotionProductInterface;
    @Autowired
    MallPromotionInterface mallPromotionInterface;

    /**
     * Uses the same mapper query that changePrice uses to find the level being left.
     */
    @Override
    public String getLastPriceLevel() {
        return priceChangeMapper.getLastPriceLevel();
    }

    /**
     * 1. 切换产品状态  product/promotionproduct
     * @param toPriceLevel
     * @param createUserName
     */
    @Transactional
    @Override
    public BaseJsonVo changePrice(String toPriceLevel, String createUserName) {
        //获取当前价格
        String currentLevel = priceChangeMapper.getLastPriceLevel();
        // toPriceLevel must not be null, or equals throws. A null currentLevel, meaning no earlier
        // change, never matches, so the switch proceeds with a null fromPriceLevel. For example,
        // current "B" and target "B" returns this error and nothing is written.
        if (toPriceLevel.equals(currentLevel)) {
            return BaseJsonVo.error("无需切换相同价盘"+currentLevel);
        }
        PriceChangeEntity entity = new PriceChangeEntity();
        entity.setFromPriceLevel(currentLevel);
        entity.setToPriceLevel(toPriceLevel);
        entity.setCreateBy(createUserName);
        entity.setCreateTime(new Date());
        // The header is inserted before the loops because every detail row reads entity.getId() as
        // its changeId.
        priceChangeMapper.insert(entity);

        // Collects detail rows for both promotion products and single products, so they can be
        // written in a single batchInsert after all prices are updated.
        List<PriceChangeProductEntity> batchInsert = new ArrayList<>();
        List<MallPromotionProductEntity> promotionProductEntities = mallPromotionProductInterface.getNotFreePromotionProducts();
        promotionProductEntities.forEach(mallPromotionProductEntity-> {
            PriceChangeProductEntity cp = new PriceChangeProductEntity();
            // 记录切换前的价格
            cp.setFromPrice(mallPromotionProductEntity.getPromotionPrice());
            // If toPriceLevel is none of A, B, C or S, no branch runs. The promotion price is left
            // unchanged and toPrice stays null, but the product is still saved and a row is still
            // recorded.
            if ("A".equals(toPriceLevel)) {
                mallPromotionProductEntity.setPromotionPrice(mallPromotionProductEntity.getPromotionPriceA());
                cp.setToPrice(mallPromotionProductEntity.getPromotionPriceA());
            }else if ("B".equals(toPriceLevel)) {
                mallPromotionProductEntity.setPromotionPrice(mallPromotionProductEntity.getPromotionPriceB());
                cp.setToPrice(mallPromotionProductEntity.getPromotionPriceB());
            }else if ("C".equals(toPriceLevel)) {
                mallPromotionProductEntity.setPromotionPrice(mallPromotionProductEntity.getPromotionPriceC());
                cp.setToPrice(mallPromotionProductEntity.getPromotionPriceC());

            }else if ("S".equals(toPriceLevel)) {
                mallPromotionProductEntity.setPromotionPrice(mallPromotionProductEntity.getPromotionPriceS());
                cp.setToPrice(mallPromotionProductEntity.getPromotionPriceS());
            }
            // Hands the modified promotion product back to the promotion service. This is how the
            // new promotionPrice is kept.
            mallPromotionInterface.addPromotionProduct(mallPromotionProductEntity);
            cp.setChangeId(entity.getId());
            // Promotion rows use type 2 and carry the promotionId as proId. Single products use
            // type 1 and carry the product id.
            cp.setProType(2);//活动商品
            cp.setProId( mallPromotionProductEntity.getPromotionId());
            cp.setFromPriceLevel(currentLevel);
            cp.setToPriceLevel(toPriceLevel);
            batchInsert.add(cp);
        });
        List<MallProductEntity> productEntities = mallProductInterface.getNotFreeProductList();
        productEntities.forEach(product->{
            // The product is logged as JSON before and after the price copy, one pair of log lines
            // per product.
            logger.info("修改前的product:{}", JsonUtils.toJson(product, false));
            PriceChangeProductEntity cp = new PriceChangeProductEntity();
            // 记录切换前的价格
            cp.setFromPrice(StringUtil.isEmpty(product.getProPrice()) ? BigDecimal.ZERO : new BigDecimal(product.getProPrice()));
            if ("A".equals(toPriceLevel)) {
                product.setProPrice(product.getProPriceA());
                cp.setToPrice(StringUtil.isEmpty(product.getProPriceA()) ? null : new BigDecimal(product.getProPriceA()));

            }  else if ("B".equals(toPriceLevel)) {
                product.setProPrice(product.getProPriceB());
                cp.setToPrice(StringUtil.isEmpty(product.getProPriceB()) ? null : new BigDecimal(product.getProPriceB()));
            } else if ("C".equals(toPriceLevel)) {
                product.setProPrice(product.getProPriceC());
                cp.setToPrice(StringUtil.isEmpty(product.getProPriceC()) ? null : new BigDecimal(product.getProPriceC()));

            } else if ("S".equals(toPriceLevel)) {
                product.setProPrice(product.getProPriceS());
                cp.setToPrice(StringUtil.isEmpty(product.getProPriceS()) ? null : new BigDecimal(product.getProPriceS()));
            }
            logger.info("修改后的product:{}", JsonUtils.toJson(product, false));
            // Saves the product with its live price now replaced by the chosen level's string.
            mallProductInterface.addProduct(product);
            //保存
            cp.setChangeId(entity.getId());
            cp.setProType(1);//单品
            cp.setProId(product.getProId());
            // Only single-product rows get a name; promotion rows leave proName unset.
            cp.setProName(product.getProName());
            cp.setFromPriceLevel(currentLevel);
            cp.setToPriceLevel(toPriceLevel);
            batchInsert.add(cp);
        });
        // Written only after both loops, so detail rows are stored once every product has been
        // saved.
        priceChangeProductInterface.batchInsert(batchInsert);

        return BaseJsonVo.success("操作完成", null);
    }
}

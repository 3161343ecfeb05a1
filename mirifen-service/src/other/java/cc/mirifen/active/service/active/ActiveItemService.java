/*
 * Maintains the items bound to an activity code: a paged listing with display names and tiered
 * price text, a validated upsert, deletion, status changes and saving of tiered sale prices. Item
 * type 4 is resolved against products and type 1 against promotions, both when naming items in the
 * list and when filling a missing origin price on save. Tiered prices are kept as a JSON array in
 * the item's priceList column. saveItemSalePriceList validates and writes that column, and the
 * listing turns it into text. On update, saveActiveItem leaves the column out, so an item save
 * does not change stored tiers.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.dao.active.ActiveItemMapper;
import cc.mirifen.active.entity.active.ActiveItemEntity;
import cc.mirifen.active.entity.active.ActiveItemPriceVo;
import cc.mirifen.active.entity.active.ActiveItemResultVo;
import cc.mirifen.active.iservice.active.ActiveItemInterface;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionProductInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActiveItemService extends BaseService<ActiveItemEntity, Integer> implements ActiveItemInterface {

    @Resource
    private ActiveItemMapper activeItemMapper;

    @Autowired
    private MallProductInterface productInterface;

    @Autowired
    private MallPromotionInterface promotionInterface;

    @Autowired
    private MallPromotionProductInterface promotionProductInterface;


    @Override
    public PageInfo getActiveItemList(ActiveItemEntity activeItemEntity, int currentPage, int pageSize) {
        // The page and ORDER BY SEQUENCE bind to the next query, getList; pg is read from the Page
        // before the entities are replaced by result VOs.
        Page<ActiveItemEntity> page = PageHelper.startPage(currentPage, pageSize).setOrderBy(" SEQUENCE ");
        List<ActiveItemEntity> list = activeItemMapper.getList(activeItemEntity);
        PageInfo pg = page.toPageInfo();
        List<ActiveItemResultVo> result = new ArrayList<>();
        list.forEach(activeItem -> {
            ActiveItemResultVo resultVo = new ActiveItemResultVo();
            BeanUtils.copyProperties(activeItem, resultVo);
            // This default name stays when the type is neither 4 nor 1 or when the product or
            // promotion is not found; items of other types also get no type name.
            String itemName = "商品不存在，请检查";
            if (Integer.valueOf(4).equals(activeItem.getItemType())) {
                resultVo.setItemTypeName("单品");
                MallProductEntity product = productInterface.getProduct(activeItem.getItemId());
                if (product != null) {
                    itemName = product.getProName();
                }
            }
            if (Integer.valueOf(1).equals(activeItem.getItemType())) {
                resultVo.setItemTypeName("促销");
                MallPromotionEntity product = promotionInterface.getPromotion(activeItem.getItemId());
                if (product != null) {
                    itemName = product.getPromotionName();
                }
            }
            resultVo.setItemName(itemName);
            // Status 1 is shown as valid, and any other value, including null, as invalid.
            resultVo.setStatusName(Integer.valueOf(1).equals(activeItem.getStatus()) ? "有效" : "无效");
            resultVo.setPriceTag(convertPriceList(activeItem.getPriceList()));
            result.add(resultVo);
        });
        pg.setList(result);
        return pg;
    }

    /**
     * Turns the JSON tier array into one line of text, e.g. tiers 1~10 at 9.9 and 11~20 at 8.5
     * give 数量1~10售价9.9;数量11~20售价8.5; while empty input or an empty parsed list gives an empty
     * string.
     */
    private String convertPriceList(String priceList) {
        if (StringUtils.isEmpty(priceList)) {
            return "";
        }
        List<ActiveItemPriceVo> priceVos = JsonUtils.getListByArray(ActiveItemPriceVo.class, priceList);
        if (CollectionUtils.isNotEmpty(priceVos)) {
            StringBuilder sb = new StringBuilder();
            for (ActiveItemPriceVo priceVo : priceVos) {
                sb.append("数量" + priceVo.getStart() + "~" + priceVo.getEnd() + "售价" + priceVo.getPrice() + ";");
            }
            return sb.toString();
        }
        return "";
    }

    @Override
    public BaseJsonVo deleteActiveItem(ActiveItemEntity activeItemEntity) {
        // The same error is returned when the entity or its id is missing and when no row was
        // deleted.
        if (activeItemEntity != null && activeItemEntity.getId() != null) {
            int i = deleteByPrimaryKey(activeItemEntity.getId());
            if (i > 0) {
                return BaseJsonVo.success("删除成功");
            }
        }
        return BaseJsonVo.error("删除失败");
    }

    @Override
    public BaseJsonVo saveActiveItem(ActiveItemEntity activeItemEntity) {
        if (activeItemEntity != null) {
            // bindCode, itemId and itemType are required; prices are optional and are filled
            // below.
            if (StringUtils.isEmpty(activeItemEntity.getBindCode())) {
                return BaseJsonVo.error("bindCodew为空");
            }
            if (StringUtils.isEmpty(activeItemEntity.getItemId())) {
                return BaseJsonVo.error("商品Id为空");
            }
            if (activeItemEntity.getItemType() == null) {
                return BaseJsonVo.error("商品类型为空");
            }
            // A missing origin price is taken from the product price for type 4 (parsed through
            // Double) or from the promotion product price for type 1; if nothing is found it stays
            // null.
            if (activeItemEntity.getOriginPrice() == null) {
                if (activeItemEntity.getItemType() == 4) {
                    MallProductEntity product = productInterface.getProduct(activeItemEntity.getItemId());
                    if (product != null) {
                        activeItemEntity.setOriginPrice(BigDecimal.valueOf(Double.valueOf(product.getProPrice())));
                    }
                }
                if (activeItemEntity.getItemType() == 1) {
                    MallPromotionProductEntity promotion = promotionProductInterface.getPromotionProductEntity(activeItemEntity.getItemId());
                    if (promotion != null) {
                        activeItemEntity.setOriginPrice(promotion.getPromotionPrice());
                    }
                }
            }
            // The sale price defaults to the origin price, which may itself still be null.
            if (activeItemEntity.getSalePrice() == null) {
                activeItemEntity.setSalePrice(activeItemEntity.getOriginPrice());
            }
            // The upsert key is bindCode + itemType + itemId: a matching row's id replaces any id
            // sent in, so saving the same item twice updates one row instead of adding a second.
            ActiveItemEntity search = new ActiveItemEntity();
            search.setBindCode(activeItemEntity.getBindCode());
            search.setItemType(activeItemEntity.getItemType());
            search.setItemId(activeItemEntity.getItemId());
            search = activeItemMapper.getSingle(search);
            if (search != null) {
                activeItemEntity.setId(search.getId());
            }
            if (activeItemEntity.getId() == null) {
                insertSelective(activeItemEntity);
            } else {
                // priceList is nulled on update so the selective update leaves the tiers stored by
                // saveItemSalePriceList unchanged; on insert it is written as sent.
                activeItemEntity.setPriceList(null);
                updateByPrimaryKeySelective(activeItemEntity);
            }
            return BaseJsonVo.success("保存成功");
        }
        return BaseJsonVo.error("保存失败");
    }

    @Override
    public BaseJsonVo saveItemSalePriceList(Integer id, String priceList) {
        if (id == null) {
            return BaseJsonVo.error("id为空");
        }
        // A list that parses to nothing skips every check below and is still stored as given.
        List<ActiveItemPriceVo> priceVos = JsonUtils.getListByArray(ActiveItemPriceVo.class, priceList);

        if (CollectionUtils.isNotEmpty(priceVos)) {
            for (ActiveItemPriceVo s : priceVos) {
                // Each tier needs a start and an end, a price above zero and start <= end.
                if (s.getStart() == null || s.getEnd() == null) {
                    return BaseJsonVo.error("起始数量或结束数量不能为空");
                }
                if (s.getPrice() == null) {
                    return BaseJsonVo.error("阶梯销售价不能为空");
                }
                if (s.getPrice().compareTo(BigDecimal.ZERO) <= 0) {
                    return BaseJsonVo.error("阶梯销售价不能为0");
                }
                if (s.getStart() > s.getEnd()) {
                    return BaseJsonVo.error("起始数量不能大于结束数量");
                }
                //    equal或包裹起始
                if (priceVos.stream().filter(other -> {
                    return !s.equals(other) && s.getStart().compareTo(other.getStart()) >= 0 && s.getStart().compareTo(other.getEnd()) <= 0;
                }).count() > 0) {
                    return BaseJsonVo.error("起始数量重叠");
                }
                //    equal或包裹结束
                if (priceVos.stream().filter(other -> {
                    return !s.equals(other) && s.getEnd().compareTo(other.getStart()) >= 0 && s.getEnd().compareTo(other.getEnd()) <= 0;
                }).count() > 0) {
                    return BaseJsonVo.error("结束数量重叠");
                }
            }
        }

        // Only id and priceList are set, so the selective update changes just the tiers; success
        // is returned without checking whether a row matched.
        ActiveItemEntity itemEntity = new ActiveItemEntity();
        itemEntity.setId(id);
        itemEntity.setPriceList(priceList);
        updateByPrimaryKeySelective(itemEntity);
        return BaseJsonVo.success("保存成功");
    }

    @Override
    public BaseJsonVo setActiveItemStatus(Integer id, Integer status) {
        if (id == null) {
            return BaseJsonVo.error("id为空");
        }
        if (status == null) {
            return BaseJsonVo.error("状态为空");
        }
        // Only id and status are set, so the selective update writes no other column.
        ActiveItemEntity itemEntity = new ActiveItemEntity();
        itemEntity.setId(id);
        itemEntity.setStatus(status);
        updateByPrimaryKeySelective(itemEntity);
        return BaseJsonVo.success("保存成功");
    }
}

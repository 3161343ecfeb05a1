/*
 * Manages the items configured under a navigation column: it lists them, builds view objects that
 * say whether each item can be shown and why not, saves them after picture checks, deletes them,
 * copies items into new navigations, and returns selectable options by item type. getIndexItemList
 * builds on getList, then asks the product, promotion, active, group and build-page services for
 * names and status. saveIndexItem and deleteIndexItem call removeCache, which evicts the
 * single-item cache entry filled by getIdnexItem and two list entries keyed by nav id. Item type
 * is stored as a string holding a SalesTypeEnum number, so comparisons convert the enum value with
 * String.valueOf.
 */
package cc.mirifen.mall.service.item;

import cc.mirifen.active.dao.active.ActivePropertyMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.item.IndexItemMapper;
import cc.mirifen.mall.entity.common.MallSelectDataVo;
import cc.mirifen.mall.entity.item.BuildPageEntity;
import cc.mirifen.mall.entity.item.IndexItemEntity;
import cc.mirifen.mall.entity.item.IndexItemVo;
import cc.mirifen.mall.entity.item.IndexNavEntity;
import cc.mirifen.mall.entity.item.IndexShowTypeEnum;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.item.MallBuildPageInterface;
import cc.mirifen.mall.iservice.item.MallIndexItemInterface;
import cc.mirifen.mall.iservice.item.MallIndexNavInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallIndexItemService extends BaseService implements MallIndexItemInterface {
    @Autowired
    private IndexItemMapper indexItemMapper;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private ActiveInterface activeInterface;
    @Resource
    private ActivePropertyMapper activePropertyMapper;
    @Autowired
    private MallBuildPageInterface buildPageInterface;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private MallIndexNavInterface indexNavInterface;
    @Autowired
    private MallProductPicInterface picService;

    /**
     * Queries with an entity that has only navId set, so the mapper filters on that one field. The
     * result is sorted ascending by itemSn. A null or empty result is returned as it is.
     */
    public List<IndexItemEntity> getList(String navId) {
        IndexItemEntity indexItemEntity = new IndexItemEntity();
        indexItemEntity.setNavId(navId);
        List<IndexItemEntity> indexItemEntities = indexItemMapper.getList(indexItemEntity);
        if (indexItemEntities != null && indexItemEntities.size() > 0) indexItemEntities.sort((c1, c2) -> c1.getItemSn().compareTo(c2.getItemSn()));
        return indexItemEntities;
    }

    @Override
    public List<IndexItemVo> getIndexItemList(String navId) {
        List<IndexItemVo> indexItemVos = new ArrayList<>();
        List<IndexItemEntity> indexItemEntities = this.getList(navId);
        try {
            // This reads the list size before the null check below, so a null list from getList
            // lands in the catch block and an empty list is returned.
            logger.info("栏目配置的商品[{}个]:{}", indexItemEntities.size(), JsonUtils.toJson(indexItemEntities, false));
            logger.info("itemList:{}", JsonUtils.toJson(indexItemEntities, false));
            if (indexItemEntities != null && indexItemEntities.size() > 0) {
                for (IndexItemEntity i : indexItemEntities) {
                    logger.info("item:{}", JsonUtils.toJson(i, false));
                    IndexItemVo indexItemVo = new IndexItemVo();
                    ObjectConvert.fatherConvertToChild(i, indexItemVo);
                    indexItemVo.setIsShow(1);
                    // Both on-sale and off-sale product types fetch the product. Only the on-sale
                    // type is hidden when proState is not 1, so off-sale items stay shown whatever
                    // their state.
                    if(i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue()))
                            || i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_OFF_PRODUCT.getValue()))) {
                        MallProductEntity productEntity = productInterface.getProduct(i.getProId());
                        if (i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue())) && productEntity != null && productEntity.getProState() != 1) {
                            indexItemVo.setIsShow(0);
                            indexItemVo.setUnShowReason("单品未上架");
                        }
                        // A missing product leaves isShow unchanged and only puts placeholder text
                        // in the name.
                        indexItemVo.setItemName(productEntity != null ? productEntity.getProName() : "未找到商品");
                    } else if(i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()))) {
                        MallPromotionEntity promotion = promotionInterface.getPromotion(i.getProId());
                        if (promotion != null) {
                            // The three promotion checks are not exclusive. A promotion that is
                            // disabled and already ended ends up with the end-time reason because
                            // that check runs last. Each check reads the clock again with new
                            // Date().
                            if (promotion.getStatus() == 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("促销已禁用");
                            }
                            if (promotion.getBeginTime().compareTo(new Date()) > 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("促销未开始，开始时间："+ DateUtils.formatDate(promotion.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            if (promotion.getEndTime().compareTo(new Date()) < 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("促销已结束，结束时间：" + DateUtils.formatDate(promotion.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                        indexItemVo.setItemName(promotion != null ? promotion.getPromotionName() : "未找到促销");
                    } else if(i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_ACTIVE.getValue()))){
                        // Activities get the same three status and time checks as promotions, in
                        // the same order, so the same last-reason-wins rule applies.
                        ActiveEntity activeEntity = activeInterface.getActiveEntity(i.getProId());
                        logger.info("查找活动[{}]：{}", i.getProId(), JsonUtils.toJson(activeEntity, false));
                        if (activeEntity != null) {
                            if (activeEntity.getStatus() == 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("活动已禁用");
                            }
                            if (activeEntity.getBeginTime().compareTo(new Date()) > 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("活动未开始，开始时间：" + DateUtils.formatDate(activeEntity.getBeginTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                            if (activeEntity.getEndTime().compareTo(new Date()) < 0) {
                                indexItemVo.setIsShow(0);
                                indexItemVo.setUnShowReason("活动已结束，结束时间：" + DateUtils.formatDate(activeEntity.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                            }
                        }
                        indexItemVo.setItemName(activeEntity != null ? activeEntity.getActiveName() : "未找到活动");
                    } else if(i.getItemType().equals(String.valueOf(SalesTypeEnum.SALES_GROUP.getValue()))){
                        MallProductGroupEntity group = groupInterface.getGroup(i.getProId());
                        // Groups have no time window. Only status 0 hides them.
                        if (group != null && group.getStatus() == 0) {
                            indexItemVo.setIsShow(0);
                            indexItemVo.setUnShowReason("套装已禁用");
                        }
                        indexItemVo.setItemName(group != null ? group.getGroupName() : "未找到套装");
                    }

                    // The list template and the detail template are looked up separately through
                    // the same variable. A missing page only affects the displayed name and does
                    // not hide the item.
                    BuildPageEntity buildPageEntity = buildPageInterface.getBuildPage(i.getBuildPageId());
                    indexItemVo.setModuleListName(buildPageEntity != null ? buildPageEntity.getPageName() : "未找到列表模板");
                    buildPageEntity = buildPageInterface.getBuildPage(i.getDetailBuildPageId());
                    indexItemVo.setMobuleDetailName(buildPageEntity != null ? buildPageEntity.getPageName() : "未找到详情模板");
                    // Integer.parseInt requires itemType to be a numeric string. A non-numeric
                    // value throws and ends the whole loop through the catch block.
                    indexItemVo.setItemTypeName(SalesTypeEnum.getName(Integer.parseInt(i.getItemType())));
                    indexItemVo.setShowTypeName(IndexShowTypeEnum.getName(i.getIndexShowType()));
                    // Runs after the type checks and only when the item is still shown, so a
                    // reason set earlier is not replaced by this one.
                    if (indexItemVo.getIsShow() == 1 && indexItemVo.getIndexShowType() == 0) {
                        indexItemVo.setIsShow(0);
                        indexItemVo.setUnShowReason("配置为首页不显示");
                    }
                    logger.info("indexItemVo:{}", JsonUtils.toJson(indexItemVo, false));
                    indexItemVos.add(indexItemVo);
                }
                logger.info("栏目配置的商品build后[{}个]:{}", indexItemVos.size(), JsonUtils.toJson(indexItemVos, false));
                // Sorts ascending by isShow, so hidden items (0) come before shown ones (1).
                // List.sort is stable, so each group keeps the itemSn order from getList.
                indexItemVos.sort(new Comparator<IndexItemVo>() {
                    @Override
                    public int compare(IndexItemVo o1, IndexItemVo o2) {
                        return o1.getIsShow() - o2.getIsShow();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("栏目详情页出错", e);
        }
        return indexItemVos;
    }

    @Override
    @ReadThroughSingleCache(namespace = "IndexItemEntity", expiration = 3600)
    public IndexItemEntity getIdnexItem(@ParameterValueKeyProvider(order = 0)String indexItemId) {
        return indexItemMapper.selectByPrimaryKey(indexItemId);
    }

    @Override
    public BaseJsonVo saveIndexItem(IndexItemEntity indexItemEntity) {
        int count = 0;
        BaseJsonVo baseJsonVo = this.checkPic(indexItemEntity);
        if(!baseJsonVo.isSuccess())return baseJsonVo;
        if (indexItemEntity.getIndexItemId() != null && !indexItemEntity.getIndexItemId().isEmpty()) {
            // The stored row is needed to compare the old type, product and list template with the
            // incoming ones. An id with no row is rejected instead of being inserted.
            IndexItemEntity temp =   indexItemMapper.selectByPrimaryKey( indexItemEntity.getIndexItemId());
            if (temp == null) {
                return BaseJsonVo.error("保存失败");
            }
            // When the type changes, the product id must change too. For example, stored type "1"
            // with proId "A" and incoming type "2" with proId "A" is rejected with a request to
            // change the product.
            if(!Objects.equals(indexItemEntity.getItemType(),temp.getItemType())){
                if(Objects.equals(temp.getProId(),indexItemEntity.getProId())){
                    return
                            BaseJsonVo.error("已修改商品类别，请修改商品");
                }
            }
            // Same rule for the list template: a type change that keeps the old buildPageId is
            // rejected.
            if(!Objects.equals(indexItemEntity.getItemType(),temp.getItemType())){
                if(Objects.equals(temp.getBuildPageId(),indexItemEntity.getBuildPageId())){
                    return  BaseJsonVo.error("已修改商品类别，请修改列表模板");
                }
            }
            // Uses the selective update, so null fields in the incoming entity are not written.
            count =  indexItemMapper.updateByPrimaryKeySelective(indexItemEntity);
        } else {
            // The id is set on the entity before insert, so removeCache below gets the new id.
            indexItemEntity.setIndexItemId(IDGenerate.getUniqueIdStr());
            count = indexItemMapper.insertSelective (indexItemEntity);
        }
        // Eviction runs before the affected-row count is checked, so it happens even when the save
        // reports failure.
        removeCache(indexItemEntity.getNavId(),indexItemEntity.getIndexItemId());
        if (count > 0) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }

    /**
     * Both product types need at least one picture of the product list type and one of the product
     * small type. Promotions need the promotion list and promotion small types instead. The checks
     * run in that order and the first missing kind decides the error. Any other item type passes
     * without a lookup.
     */
    private  BaseJsonVo checkPic(IndexItemEntity indexItemEntity){
        if(Objects.equals(indexItemEntity.getItemType(), String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue())) ||
                Objects.equals(indexItemEntity.getItemType(),String.valueOf(SalesTypeEnum.SALES_OFF_PRODUCT.getValue()))){
            // The pictures are fetched by proId, so for a promotion the promotion id is used as
            // the key into the same picture service.
            List<MallProductPicEntity> picList = picService.getPicList(indexItemEntity.getProId());
            if(CollectionUtils.isEmpty(picList)){
                return  BaseJsonVo.error("未配置小图、列表图图片，请先配置后再上商品");
            }
            List<MallProductPicEntity> tmpPics = picList.stream().filter(p->Objects.equals(p.getGroupType(),ProductPicTypeEnum.PRO_LIST.getValue())).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(tmpPics)){
                return  BaseJsonVo.error("未配置商品列表图，请先配置后再上商品");
            }
            tmpPics = picList.stream().filter(p->Objects.equals(p.getGroupType(),ProductPicTypeEnum.PRO_SAMLL.getValue())).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(tmpPics)){
                return  BaseJsonVo.error("未配置商品小图，请先配置后再上商品");
            }
        }

        if(Objects.equals(indexItemEntity.getItemType(), String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue()))){
            List<MallProductPicEntity> picList = picService.getPicList(indexItemEntity.getProId());
            if(CollectionUtils.isEmpty(picList)){
                return  BaseJsonVo.error("未配置小图、列表图图片，请先配置后再上促销");
            }
            List<MallProductPicEntity> tmpPics = picList.stream().filter(p->Objects.equals(p.getGroupType(),ProductPicTypeEnum.PROMO_LIST.getValue())).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(tmpPics)){
                return  BaseJsonVo.error("未配置促销列表图，请先配置后再上商品");
            }
            tmpPics = picList.stream().filter(p->Objects.equals(p.getGroupType(),ProductPicTypeEnum.PROMO_SAMLL.getValue())).collect(Collectors.toList());
            if(CollectionUtils.isEmpty(tmpPics)){
                return  BaseJsonVo.error("未配置促销小图，请先配置后再上商品");
            }
        }

        return BaseJsonVo.success("");

    }

    @Override
    public BaseJsonVo deleteIndexItem(String indexItemId) {
        // Reads the row before deleting it because the nav id is needed for cache eviction and can
        // no longer be read afterwards. If the row is absent, nothing is evicted. The delete then
        // affects no row and returns an error.
        IndexItemEntity indexItemEntity =   indexItemMapper.selectByPrimaryKey(indexItemId);
        if( indexItemEntity != null)removeCache(indexItemEntity.getNavId(),indexItemId);
        // Success requires exactly one deleted row.
        if (indexItemMapper.deleteByPrimaryKey(indexItemId) == 1) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("删除失败");
        }
    }

    @Override
    public  BaseJsonVo copyIndexItem(){

        indexItemMapper.deleteH5();
        List<IndexNavEntity> indexNavList = indexNavInterface.getIndexNavList(4);
        indexNavList.forEach(indexNav->{
            String newNavId = IDGenerate.getUniqueIdStr();
            IndexItemEntity param = new IndexItemEntity();
            param.setNavId(indexNav.getIndexNavId());
            List<IndexItemEntity> indexItemList = indexItemMapper.getList(param);
            indexItemList.forEach(indexItemEntity -> {
                // Each copy gets a fresh id and the new nav id. The entity from the query is
                // changed in place and inserted as a new row.
                indexItemEntity.setIndexItemId(IDGenerate.getUniqueIdStr());
                indexItemEntity.setNavId(newNavId);
                if(indexItemEntity.getBuildPageId() != null) {
                    // List page 139 maps to 32, and list page 148 maps to 133. For 139, detail 140
                    // becomes 41. For 148, detail 140 becomes 131. For both, detail 141 becomes
                    // 132. For example, 148 with detail 141 becomes 133 with 132. Any other detail
                    // id is copied unchanged.
                    if (indexItemEntity.getBuildPageId() == 139 ) {
                        indexItemEntity.setBuildPageId(32);
                        if (indexItemEntity.getDetailBuildPageId() == 140) {
                            indexItemEntity.setDetailBuildPageId(41);
                        } else if (indexItemEntity.getDetailBuildPageId() == 141) {
                            indexItemEntity.setDetailBuildPageId(132);
                        }
                    } else if (indexItemEntity.getBuildPageId() == 148) {
                        indexItemEntity.setBuildPageId(133);
                        if (indexItemEntity.getDetailBuildPageId() == 140) {
                            indexItemEntity.setDetailBuildPageId(131);
                        } else if (indexItemEntity.getDetailBuildPageId() == 141) {
                            indexItemEntity.setDetailBuildPageId(132);
                        }
                    } else {
                        // Any other list page clears both ids, and the check below then drops the
                        // item from the copy.
                        indexItemEntity.setBuildPageId(null);
                        indexItemEntity.setDetailBuildPageId(null);
                    }
                }
                // Only items whose list page was mapped are inserted. Items that started with a
                // null list page are skipped too.
                if(indexItemEntity.getBuildPageId() != null) {
                    indexItemMapper.insert(indexItemEntity);
                }

            });
            // The source navigation object is changed in place and saved under the new id with its
            // parent cleared.
            indexNav.setIndexNavId(newNavId);
            indexNav.setPlatformId(1);
            indexNav.setBuildPageId(39);
            indexNav.setNavBuildPageId(38);
            indexNav.setParentIndexNavId("");
            indexNavInterface.saveIndexNav(indexNav);
        });

        return  BaseJsonVo.success("");

    }

    private void removeCache(String indexNavId,String indexItemId){
        // String.valueOf turns a null id into the text "null", so eviction with a null id targets
        // that key rather than throwing.
        memcachedService.delete("IndexItemEntity",String.valueOf(indexItemId));
        memcachedService.delete("IndexItemList", String.valueOf(indexNavId));
        memcachedService.delete("IndexItemListVo", String.valueOf(indexNavId));
    }

    @Override
    public String getItemDetailUrl(String modulePath, int platformId, String navId, int itemType, String itemId){
        return modulePath + platformId + "_" + navId + "_" + itemType + "_" + itemId + ".html";
    }

    @Override
    public List<MallSelectDataVo> getItems(int itemType, int platformGroupId) {
        if(itemType == SalesTypeEnum.SALES_PRODUCT.getValue()){
            return productInterface.getOptionProductList(platformGroupId);
        } else if(itemType == SalesTypeEnum.SALES_OFF_PRODUCT.getValue()){
            return productInterface.getOptionProductList4OffSale(platformGroupId);
        } else if(itemType == SalesTypeEnum.SALES_GROUP.getValue()){
            return groupInterface.getOptionGroupList(platformGroupId);
        } else if(itemType == SalesTypeEnum.SALES_PROMOTION.getValue()){
            return promotionInterface.getOptionPromotionList(platformGroupId);
        } else if(itemType == SalesTypeEnum.SALES_ACTIVE.getValue()){
            return activeInterface.getOptionActiveList(platformGroupId);
        }
        return new ArrayList<>();
    }
}

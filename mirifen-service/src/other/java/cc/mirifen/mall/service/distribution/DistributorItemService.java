/*
 * Keeps distribution settings for sellable items of four kinds, identified by itemType: 4 product,
 * 2 product group, 1 promotion, 5 activity. initDistributorItem copies names and prices from each
 * kind's source table into item rows through buildDistributorItem. That method updates an existing
 * row or inserts one with defaults read from dictionary entries. saveDistributorItem rewrites the
 * items' settings and per-group percentage details in one transaction. getDistributorItemList
 * pages the rows and fills in a thumbnail and a percentage remark for display.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.active.dao.active.ActiveMapper;
import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.common.enums.platform.PlatFormGroupEnum;
import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.object.BeanUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorItemMapper;
import cc.mirifen.mall.dao.sales.MallProductGroupMapper;
import cc.mirifen.mall.dao.sales.MallProductMapper;
import cc.mirifen.mall.dao.sales.MallPromotionMapper;
import cc.mirifen.mall.dao.sales.MallPromotionProductMapper;
import cc.mirifen.mall.entity.distribution.DistributorItemDetailEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemEntity;
import cc.mirifen.mall.entity.distribution.DistributorItemEntityVo;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.entity.sales.MallPromotionProductEntity;
import cc.mirifen.mall.entity.user.MallUserEntity;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.distribution.DistributorItemDetailInterface;
import cc.mirifen.mall.iservice.distribution.DistributorItemInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class DistributorItemService extends BaseService<DistributorItemEntity, Integer> implements DistributorItemInterface {

    @Resource
    private DistributorItemMapper distributorItemMapper;

    @Autowired
    private MallProductMapper productInterface;
    @Autowired
    private MallProductGroupMapper groupInterface;
    @Autowired
    private DictionaryInterface dictionaryInterface;
    @Autowired
    private MallPromotionMapper promotionInterface;
    @Autowired
    private MallPromotionProductMapper promotionProductInterface;
    @Autowired
    private MallProductPicInterface picInterface;
    @Autowired
    private ActiveMapper activeInterface;
    @Autowired
    private DistributorItemDetailInterface distributorItemDetailInterface;
    @Autowired
    private OssService ossService;

    /**
     * Runs in one transaction. Exceptions are caught inside, so the rollback is requested by hand
     * in the catch block.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public BaseJsonVo saveDistributorItem(List<DistributorItemEntityVo> entities, MallUserEntity user){
        try {
            //删除签约商品分成
            List<Integer> dels = entities.stream().map(c->c.getId()).distinct().collect(Collectors.toList());
            for (Integer d:dels) {
                distributorItemDetailInterface.deleteDistributorItemDetail(d);
            }

            List<DistributorItemEntity> items = new ArrayList<>();
            List<DistributorItemDetailEntity> details = new ArrayList<>();
            for (DistributorItemEntityVo i:entities){

                DistributorItemEntity distributorItemEntity = new DistributorItemEntity();
                BeanUtils.beanCopy(i,distributorItemEntity);
                // The item row itself is always stored with groupId 0. Per-group percentages live
                // only in the detail rows.
                distributorItemEntity.setGroupId(0);
                distributorItemEntity.setUpdateTime(new Date());
                distributorItemEntity.setOperator(user.getUserNick());

                // An item marked as not distributed is saved with percentage zero. A null
                // isDistribution leaves the given percentage as it is.
                if(Integer.valueOf(0).equals(distributorItemEntity.getIsDistribution()))
                {
                    distributorItemEntity.setPercentage(BigDecimal.ZERO);
                }

                items.add(distributorItemEntity);

                //若 参与分销 且 复杂分成 插入明细
                if(Integer.valueOf(1).equals(distributorItemEntity.getIsDistribution())&&Integer.valueOf(1).equals(i.getPercentageType())) {


                    // Detail rows are built only when the item is distributed and percentageType
                    // is 1. Within that, only group entries with a percentage above zero are kept.
                    for (DistributorItemDetailEntity d : i.getDetailEntity()) {
                        if(d.getPercentage().doubleValue()>0){
                            DistributorItemDetailEntity distributorItemDetailEntity = new DistributorItemDetailEntity();
                            // The vo's fields are copied first, so the detail's id briefly holds
                            // the item id. It is moved into distributorItemId and then cleared for
                            // insert. For example, item 12 gives a detail with distributorItemId
                            // 12 and a null id.
                            BeanUtils.beanCopy(i,distributorItemDetailEntity);
                            distributorItemDetailEntity.setDistributorItemId(distributorItemDetailEntity.getId());
                            distributorItemDetailEntity.setId(null);
                            distributorItemDetailEntity.setGroupId(d.getGroupId());
                            distributorItemDetailEntity.setUpdateTime(new Date());
                            distributorItemDetailEntity.setOperator(user.getUserNick());
                            distributorItemDetailEntity.setPercentage(d.getPercentage());
                            distributorItemDetailEntity.setPlatformId(i.getPlatformId());
                            details.add(distributorItemDetailEntity);
                        }
                    }

                }
            }

            // An update count of zero is treated as failure. Details are inserted only after the
            // items update.
            if (this.batchUpdate(items) > 0) {

                if(details.size() > 0){
                    // When there are details to write, a zero insert count also raises an error.
                    // The catch block turns it into a rollback.
                    if(distributorItemDetailInterface.batchInsert(details) == 0)
                        throw new Exception("批量插入失败");
                }
                return BaseJsonVo.success("保存成功");
            } else {
                throw new Exception("批量更新失败");
            }
        } catch (Exception e) {
            // Because the exception is swallowed, the transaction is marked rollback-only here.
            // This undoes the deletes and updates, and the caller receives an error result instead
            // of an exception.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("保存分销商品设置失败,result:" + e.getMessage());
            return BaseJsonVo.error("保存失败");
        }
    }

    @Override
    public DistributorItemEntityVo getSingleDistributorItem(Integer id)
    {
        DistributorItemEntityVo vo = new DistributorItemEntityVo();
        // A null or zero id yields an empty template: not distributed, type 0, percentage 0. Its
        // details are then looked up for id 0.
        if (id == null || id.intValue() == 0)
        {
            vo.setIsDistribution(0);
            vo.setPercentageType(0);
            vo.setPercentage(BigDecimal.ZERO);
            id = 0;
        }
        else
        {
            DistributorItemEntity d = this.selectByPrimaryKey(id);
            BeanUtils.beanCopy(d,vo);
        }

        vo.setDetailEntity(distributorItemDetailInterface.getDistributorItemDetail(id));

        return vo;
    }


    @Override
    public BaseJsonVo initDistributorItem(String itemId,Integer groupType)
    {
        // groupType picks one kind; null runs all four in turn with the same itemId. Because
        // itemId is matched against each kind's own identifier, one call can touch rows of several
        // kinds.
        List<DistributorItemEntity> items = new ArrayList<>();
        //商品
        if(groupType==null|| Integer.valueOf(4).equals(groupType)) {
            MallProductEntity productEntity = new MallProductEntity();
            productEntity.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());
            productEntity.setProState(1);
            productEntity.setProId(itemId);
            List<MallProductEntity> productEntities = productInterface.getList(productEntity);

            // Products with a deleteTime set are dropped before syncing.
            productEntities = productEntities.stream().filter(c->c.getDeleteTime()==null).collect(Collectors.toList());


            for (MallProductEntity p : productEntities) {
                // An empty price string becomes "0" so the BigDecimal can be built.
                buildDistributorItem(p.getProId(),4,p.getProName(),null,new BigDecimal(StringUtil.isEmpty(p.getProPrice())?"0":p.getProPrice()));
            }
        }
        //商品组
        if(groupType==null||Integer.valueOf(2).equals(groupType))
        {
            // The group is looked up by primary key, and its sale price is used as the item price.
            MallProductGroupEntity groupEntity = groupInterface.selectByPrimaryKey(itemId);
            logger.info("groupEntity is null ? " + (groupEntity == null));
            // Only groups with status 1 on the MIRIFEN platform group are synced.
            if(groupEntity != null && groupEntity.getStatus() != null && groupEntity.getStatus() == 1 && groupEntity.getPlatformGroupId() != null && groupEntity.getPlatformGroupId() == PlatFormGroupEnum.MIRIFEN.getValue()) {
                buildDistributorItem(groupEntity.getGroupId(),2, groupEntity.getGroupName(), null,groupEntity.getSalePrice());
            }
        }

        //促销
        if(groupType==null||Integer.valueOf(1).equals(groupType)) {
            MallPromotionEntity param = new MallPromotionEntity();
            param.setPlatformGroupId(PlatFormGroupEnum.MIRIFEN.getValue());
            param.setStatus(1);
            param.setPromotionId(itemId);
            List<MallPromotionEntity> promotionEntityList = promotionInterface.getList(param);

            for (MallPromotionEntity p : promotionEntityList) {
                // A promotion with no promotion product is skipped. Otherwise the item takes the
                // promotion price.
                MallPromotionProductEntity pp = promotionProductInterface.getPromotionProducts(p.getPromotionId());
                if(pp!=null){
                    buildDistributorItem(p.getPromotionId(), 1, p.getPromotionName(), null,pp.getPromotionPrice());
                }
            }
        }

        //活动
        if(groupType==null||Integer.valueOf(5).equals(groupType)) {
            ActiveEntity param = new ActiveEntity();
            param.setStatus(1);
            param.setActiveNo(itemId);
            List<ActiveEntity> activeEntities = activeInterface.getList(param);
            for (ActiveEntity p : activeEntities) {
                // Activities are stored without a price.
                buildDistributorItem(p.getActiveNo(), 5, p.getActiveName(), null,null);
            }
        }

        // Returns success even when nothing matched and no row was written.
        return BaseJsonVo.success("初始化完成");
    }

    /**
     * Inserts or updates one row keyed on itemId plus itemType. Every caller passes null for the
     * image, so an update also stores a null image.
     */
    private void buildDistributorItem(String itemId,Integer itemType,String itemName,String imageImage,BigDecimal price)
    {
        DistributorItemEntity param = new DistributorItemEntity();
        param.setItemId(itemId);
        param.setItemType(itemType);

        DistributorItemEntity itemEntity = this.getSingle(param,0l);

        // Names longer than 50 characters are cut to their first 49. For example, a 60-character
        // name is saved with 49.
        if(itemName!=null&&itemName.length()>50)
        {
            itemName = itemName.substring(0,49);
        }

        if(itemEntity!=null)
        {

            // An existing row gets only its name, image and price refreshed. Its distribution flag
            // and percentage stay as loaded.
            itemEntity.setItemName(itemName);
            itemEntity.setItemImage(imageImage);
            itemEntity.setPrice(price);
            this.updateByPrimaryKey(itemEntity);
        }
        else
        {
            param.setItemName(itemName);
            param.setItemImage(imageImage);
            param.setPrice(price);
            param.setOperator("system");
            param.setCreateTime(new Date());
            param.setUpdateTime(new Date());


            // New rows start as platform 1 with simple percentage type 0, and their default
            // distribution settings come from the dictionary.
            param.setPlatformId(1);
            param.setPercentageType(0);

            // The PERCENTAGE and IS_DISTRIBUTION entries under 1000/206 are parsed as a decimal
            // and an integer.
            BigDecimal percentage = new BigDecimal(dictionaryInterface.getDictionary(1000,206,"PERCENTAGE").getDictionaryName());
            Integer isDistribution = Integer.valueOf(dictionaryInterface.getDictionary(1000,206,"IS_DISTRIBUTION").getDictionaryName());

            if(percentage==null)
            {
                percentage = BigDecimal.valueOf(0.15);
            }
            if(isDistribution==null)
            {
                isDistribution=0;
            }
            // Defaults that disable distribution force the percentage to zero. For example,
            // PERCENTAGE "0.2" with IS_DISTRIBUTION "0" stores 0.
            if(isDistribution==0)
                percentage = BigDecimal.valueOf(0);

            param.setIsDistribution(isDistribution);
            param.setPercentage(percentage);

            insert(param);
        }
    }

    @Override
    public PageInfo<DistributorItemEntity> getPageList(int pageNum, int pageSize, DistributorItemEntity query) {
        // Paging with ID descending applies to the getList call that follows.
        Page<DistributorItemEntity> page = PageHelper.startPage(pageNum, pageSize, "ID desc");
        List<DistributorItemEntity> list = distributorItemMapper.getList(query);
        PageInfo<DistributorItemEntity> pg = page.toPageInfo();
        return pg;
    }

    @Override
    public PageInfo<DistributorItemEntity> getDistributorItemList(int pageNum, int pageSize,DistributorItemEntity entity){
        // A blank name becomes null so the name filter is ignored. Otherwise the name is wrapped
        // by sqlLike for a match on both sides. This changes the caller's entity.
        if(StringUtil.isEmpty(entity.getItemName()))
        {
            entity.setItemName(null);
        }
        else
        {
            entity.setItemName(SqlUtils.sqlLike(entity.getItemName(),SqlLikeEnum.sqlLike_All));
        }

        PageInfo<DistributorItemEntity> pageInfo =  this.getPageList(pageNum,pageSize,entity);

        List<DistributorItemEntity> lst = pageInfo.getList();
        if (lst != null && lst.size() > 0) {
            StringBuilder sb = new StringBuilder();
            List<String> pics = new ArrayList<>();
            for (DistributorItemEntity d : lst
                    ) {
                // The builder is shared across rows, so it is cleared before each one.
                sb.setLength(0);

                // The thumbnail is the first URL of the picture type for the item's kind.
                // Promotions look pictures up by their promotion product id rather than the item
                // id. Other types keep their stored image.
                switch (d.getItemType()) {
                    case 1:
                        MallPromotionProductEntity pp = promotionProductInterface.getPromotionProducts(d.getItemId());
                        if (pp != null) {
                            pics = picInterface.getProductPicUrl(pp.getPromotionProductId(), ProductPicTypeEnum.PROMO_SAMLL.getValue());
                            if(pics!=null&&pics.size()>0)
                            {
                                d.setItemImage(pics.get(0));
                            }
                        }
                        break;
                    case 2:
                        pics = picInterface.getProductPicUrl(d.getItemId(), ProductPicTypeEnum.GRO_SAMLL.getValue());
                        if(pics!=null&&pics.size()>0)
                        {
                            d.setItemImage(pics.get(0));
                        }
                        break;
                    case 4:
                        pics = picInterface.getProductPicUrl(d.getItemId(), ProductPicTypeEnum.PRO_SAMLL.getValue());
                        if(pics!=null&&pics.size()>0)
                        {
                            d.setItemImage(pics.get(0));
                        }
                        break;
                    case 5:
                        pics = picInterface.getProductPicUrl(d.getItemId(), ProductPicTypeEnum.ACT_SAMLL.getValue());
                        if(pics!=null&&pics.size()>0)
                        {
                            d.setItemImage(pics.get(0));
                        }
                        break;
                }

                // Rows still without an image get the default image from ossService.
                if(StringUtil.isEmpty(d.getItemImage()))
                {
                    d.setItemImage(ossService.getDefaultImage());
                }

                // Only details that have an id and are marked distributed are listed, each as
                // "groupName：percentage</br>".
                List<DistributorItemDetailEntity> distributorItemDetailEntities = distributorItemDetailInterface.getDistributorItemDetail(d.getId());
                for (DistributorItemDetailEntity detail : distributorItemDetailEntities
                        ) {
                    if(detail.getId()!=null&&Integer.valueOf(1).equals(detail.getIsDistribution())) {
                        sb.append(detail.getGroupName());
                        sb.append("：" + detail.getPercentage());
                        sb.append("</br>");
                    }

                }
                // Complex items show their group list, or "未设置" if there are none. Simple items
                // show that list if present, otherwise their own percentage. For example, type 0
                // with no details and percentage 0.15 gives "0.15".
                if (Integer.valueOf(1).equals(d.getPercentageType())) {
                    d.setRemark(sb.length() == 0 ? "未设置" : sb.toString());
                } else {
                    d.setRemark(sb.length() == 0 ? d.getPercentage().toString() : sb.toString());
                }
            }
        }
        return pageInfo;
    }

}

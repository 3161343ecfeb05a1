/*
 * Lists media records a page at a time and saves them through the mapper. The list query is paged
 * by PageHelper, newest first. Each entity becomes a view object with a full image URL, a path
 * type name, and an item description taken from the active, product, promotion or group service,
 * depending on pathType. Saving strips the image domain so only the relative path is stored.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributionMediaMapper;
import cc.mirifen.mall.entity.distribution.DistributionMediaEntity;
import cc.mirifen.mall.entity.distribution.DistributionMediaQueryVo;
import cc.mirifen.mall.entity.distribution.DistributionMediaVo;
import cc.mirifen.mall.entity.distribution.MediaPathTypeEnum;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.entity.sales.MallPromotionEntity;
import cc.mirifen.mall.iservice.distribution.DistributionMediaInterface;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallPromotionInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DistributionMediaService extends BaseService<DistributionMediaEntity, Integer> implements DistributionMediaInterface {

    @Resource
    private DistributionMediaMapper distributionMediaMapper;
    @Autowired
    private ActiveInterface activeInterface;
    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallPromotionInterface promotionInterface;
    @Autowired
    private MallGroupInterface groupInterface;
    @Autowired
    OssService ossService;

    @Override
    public PageInfo<DistributionMediaVo> getDistributionMediaList(DistributionMediaQueryVo distributionMediaQueryVo) {
        // PageHelper applies to the next query on this thread, so startPage and the order setting
        // must come right before the mapper call. The returned Page holds the total row count.
        Page<DistributionMediaEntity> pageinfo = PageHelper.startPage(distributionMediaQueryVo.getCurrentPage(), distributionMediaQueryVo.getPageSize());
        pageinfo.setOrderBy("CREATE_TIME DESC");
        List<DistributionMediaEntity> list = distributionMediaMapper.getDistributionMediaList(distributionMediaQueryVo);
        List<DistributionMediaVo> result = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            result = list.stream().map(distributionMediaEntity -> {
                DistributionMediaVo distributionMediaVo = new DistributionMediaVo();
                BeanUtils.copyProperties(distributionMediaEntity, distributionMediaVo);
                //添加域名
                distributionMediaVo.setPicUrl(ossService.getImageResoure(distributionMediaEntity.getPicUrl()));
                // getImageResoure adds the domain back to the relative path that save stored.
                distributionMediaVo.setPathTypeName(MediaPathTypeEnum.getName(distributionMediaEntity.getPathType()));
                String itemDesc = "";
                if (MediaPathTypeEnum.ACTIVE_DETAIL.getValue() == distributionMediaEntity.getPathType()) {
                    // For the active type, itemId is passed as a qrcode. An active that cannot be
                    // found gives an empty description and activeNo instead of an error.
                    ActiveEntity activeEntity = activeInterface.getActiveEntityByQrcode(distributionMediaEntity.getItemId());
                    itemDesc = activeEntity != null ? activeEntity.getActiveName() : "";
                    distributionMediaVo.setActiveNo(activeEntity != null ? activeEntity.getActiveNo() : "");
                } else if (MediaPathTypeEnum.PRODUCT_DETAIL.getValue() == distributionMediaEntity.getPathType()) {
                    MallProductEntity product = productInterface.getProduct(distributionMediaEntity.getItemId());
                    itemDesc = product != null ? product.getProName() : "";
                } else if (MediaPathTypeEnum.PROMOTION_DETAIL.getValue() == distributionMediaEntity.getPathType()) {
                    MallPromotionEntity promotion = promotionInterface.getPromotion(distributionMediaEntity.getItemId());
                    itemDesc = promotion != null ? promotion.getPromotionName() : "";
                } else if (MediaPathTypeEnum.GROUP_DETAIL.getValue() == distributionMediaEntity.getPathType()) {
                    MallProductGroupEntity group = groupInterface.getGroup(distributionMediaEntity.getItemId());
                    itemDesc += group != null ? group.getGroupName() : "";
                } else {
                    // Any other path type uses its own type name as the description.
                    itemDesc = MediaPathTypeEnum.getName(distributionMediaEntity.getPathType());
                }
                distributionMediaVo.setItemDesc(itemDesc);
                return distributionMediaVo;
            }).collect(Collectors.toList());
        }

        // A new PageInfo is built because the rows are now view objects. Only the list and total
        // are set, e.g. page 2 of size 10 over 23 rows gives total 23 and up to 10 items.
        PageInfo<DistributionMediaVo> pg = new PageInfo<>();
        pg.setList(result);
        pg.setTotal(pageinfo.getTotal());
        return pg;
    }

    @Override
    public BaseJsonVo save(DistributionMediaEntity distributionMediaEntity) {
        // The create time is set only for a new record (null mediaId). insertOrUpdate returning at
        // least one affected row counts as success; zero returns an error.
        if (distributionMediaEntity.getMediaId() == null) {
            distributionMediaEntity.setCreateTime(DateUtils.now());
        }
        //去除域名，保存相对路径
        distributionMediaEntity.setPicUrl(ossService.removeUrlDomain(distributionMediaEntity.getPicUrl()));
        int count = distributionMediaMapper.insertOrUpdate(distributionMediaEntity);
        return count >= 1 ? BaseJsonVo.success("保存成功") : BaseJsonVo.error("保存失败");
    }
}

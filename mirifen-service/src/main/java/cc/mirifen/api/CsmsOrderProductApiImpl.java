/*
 * Provides read endpoints over sale items. getProductsAll returns either on-sale products or
 * on-sale promotion groups, depending on the product type. getProductInfoById returns detail for
 * one product. getPromotionInfoById expands a promotion group into product details, scaling each
 * product's quantity by the number of groups ordered. A null from a lookup becomes an error
 * "系统错误", except in the promotion expansion, where missing products are skipped.
 */
package cc.mirifen.api;

import cc.mirifen.cms.api.CsmsOrderProductAPi;
import cc.mirifen.cms.dto.MallProductResInfoDto;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallGroupProductEntity;
import cc.mirifen.mall.entity.sales.MallProductEntity;
import cc.mirifen.mall.entity.sales.MallProductGroupEntity;
import cc.mirifen.mall.iservice.sales.MallGroupInterface;
import cc.mirifen.mall.iservice.sales.MallProductInterface;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class CsmsOrderProductApiImpl implements CsmsOrderProductAPi {
    Logger logger = LoggerFactory.getLogger(this.getClass());

    @Autowired
    private MallProductInterface productInterface;
    @Autowired
    private MallGroupInterface mallGroupInterface;

    @Override
    public BaseJsonVo getProductsAll(String productType) {
        logger.info("+++进入CsmsOrderProductApiImpl查询getProductsAll方法");
        // The group id 1000 applies only to the product branch, and the promotion-group query
        // takes no group.
        int platFormGroupId = 1000;
        // Only the exact string "0" selects single products. Any other value, including null,
        // returns promotion groups.
        if ("0".equals(productType)) {
            //拿到所有在售的商品   0==>商品
            List<MallProductEntity> mallProductEntityList = productInterface.getOnProductList(platFormGroupId);
            if (mallProductEntityList != null) {
                return BaseJsonVo.success(mallProductEntityList);
            } else {
                return BaseJsonVo.error("系统错误");
            }
        } else {
            //拿到所有在售的促销组合
            List<MallProductGroupEntity> mallProductEntityList = mallGroupInterface.getOnProductGroupList();
            if (mallProductEntityList != null) {
                return BaseJsonVo.success(mallProductEntityList);
            } else {
                return BaseJsonVo.error("系统错误");
            }
        }
    }

    @Override
    public BaseJsonVo<MallProductResInfoDto> getProductInfoById(String proId) {
        MallProductResInfoDto mallProductResInfoDto = productInterface.getProductInfoById(proId);
        if (mallProductResInfoDto != null) {
            return BaseJsonVo.success(mallProductResInfoDto);
        } else {
            return BaseJsonVo.error("系统错误");
        }
    }

    @Override
    public BaseJsonVo<List<MallProductResInfoDto>> getPromotionInfoById(String promotionId, int groupNum) {
        logger.info("==============getPromotionInfoById=====promotionId={},groupNum={}", promotionId, groupNum);
        //查询对应的组合商品集合
        List<MallGroupProductEntity> mallGroupProductEntityList = mallGroupInterface.getGroupProducts(promotionId);
        logger.info("==============mallGroupProductEntityList={}", JSON.toJSONString(mallGroupProductEntityList));
        List<MallProductResInfoDto> mallProductResInfoDtoList = new ArrayList<>();
        if (mallGroupProductEntityList != null && mallGroupProductEntityList.size() > 0) {
            for (MallGroupProductEntity mallGroupProductEntity : mallGroupProductEntityList) {
                MallProductResInfoDto mallProductResInfoDto = productInterface.getProductInfoById(mallGroupProductEntity.getProId());
                logger.info("==============mallProductResInfoDto={}", JSON.toJSONString(mallProductResInfoDto));
                // The quantity is the per-group count times the number of groups, for example a
                // count of 2 with groupNum 3 gives 6.
                int proNum = mallGroupProductEntity.getProCount() * groupNum;
                logger.info("==============proNum={}", proNum);
                // Products with no detail are dropped silently, so the result can be shorter than
                // the group's product list.
                if (mallProductResInfoDto != null) {
                    mallProductResInfoDto.setProNum(proNum);
                    mallProductResInfoDto.setPromotionName(mallGroupProductEntity.getGroupName());
                    mallProductResInfoDto.setGroupId(mallGroupProductEntity.getGroupId());
                    mallProductResInfoDtoList.add(mallProductResInfoDto);
                }
            }
        }
        // A group with no products still returns success, with an empty list.
        return BaseJsonVo.success(mallProductResInfoDtoList);
    }
}

/*
 * Service contract for free-offer sets, where a set (MallFreeEntity) owns products and rules; each
 * kind is listed in pages by the set's freeId, written with one saveOrUpdate call and deleted by
 * its own ID.
 */
package cc.mirifen.mall.iservice.sales;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.sales.MallFreeEntity;
import cc.mirifen.mall.entity.sales.MallFreeEntityVo;
import cc.mirifen.mall.entity.sales.MallFreeProductEntity;
import cc.mirifen.mall.entity.sales.MallFreeProductVo;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntity;
import cc.mirifen.mall.entity.sales.MallFreeRuleEntityVo;

import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.List;

/**
 *一组滿免規則， 服務層
 */
public interface MallFreeInterface {

    /**
     * status is a primitive int that must always be supplied, while type is an Integer that
     * callers may pass as null.
     */
    public PageInfo<MallFreeEntityVo> getFreeList(int pageNum, int pageSize, String keyword, int status, Integer type);

    public PageInfo<MallFreeProductVo> getFreeProductList(int pageNum, int pageSize, String freeId);

    public PageInfo<MallFreeRuleEntityVo> getFreeRuletList(int pageNum, int pageSize, String freeId);

    public BaseJsonVo saveOrUpdateFree(MallFreeEntity en);

    public BaseJsonVo saveOrUpdateFreeProduct(MallFreeProductEntity en);

    public BaseJsonVo deleteFreeProduct(String productFreeId);

    public BaseJsonVo saveOrUpdateFreeRule(MallFreeRuleEntity en);

    public BaseJsonVo deleteFreeRule(String productFreeruleId);

    /**
     * getFree and selectByPrimaryKey both take the set ID and return a MallFreeEntity.
     */
    public MallFreeEntity getFree(String labelFreeId);

    public MallFreeEntity selectByPrimaryKey(String labelFreeId);

    /**
     * The Simple Spring Memcached ParameterValueKeyProvider annotation marks this parameter as the
     * cache key part when the implementing method carries a caching annotation.
     */
    public List<MallFreeProductEntity> getMallFreeProduct(@ParameterValueKeyProvider String labelFreeId);

}

/*
 * Keeps the regular-delivery rules and the list of products eligible for them, both per platform
 * group. Each product carries a channelType bitmask: findAllProducts splits it into one "s<key>"
 * field per dictionary entry, and getRegularProductList builds full product views for one channel
 * through the product service. The two rule lookups are read-through cached in memcached for 7200
 * seconds, keyed by group and delivery count or delivery type. For that reason saveOrUpdateRegular
 * deletes both cache entries whenever a rule is inserted or updated.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.MallRegularMapper;
import cc.mirifen.mall.dao.sales.MallRegularProductMapper;
import cc.mirifen.mall.entity.dictionary.DictionaryEntity;
import cc.mirifen.mall.entity.sales.MallProductVO;
import cc.mirifen.mall.entity.sales.MallRegularEntity;
import cc.mirifen.mall.entity.sales.MallRegularEntityVo;
import cc.mirifen.mall.entity.sales.MallRegularProductEntity;
import cc.mirifen.mall.iservice.sales.MallProductInterface;
import cc.mirifen.mall.iservice.sales.MallRegularInterface;
import cc.mirifen.mall.service.dictionary.DictionaryService;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.github.pagehelper.util.StringUtil;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallRegularService extends BaseService implements MallRegularInterface {
    @Autowired
    private MallRegularMapper regularMapper;
    @Autowired
    private MallRegularProductMapper regularProductMapper;
    @Autowired
    private DictionaryService dictionaryService;
    @Autowired
    private MallProductInterface productService;
    @Autowired
    private MemcachedService memcachedService;

    @Override
    public BaseJsonVo findAllProducts(Integer platformGroupId) {
        List<MallRegularProductEntity> ls = regularProductMapper.findAllProducts(platformGroupId);
        List<Map> rs = new ArrayList<>();
        if (ls != null && ls.size() > 0) {
            // Group dictionary entries of type 15 supply the flag keys; they are fetched once and
            // reused for every product. If there are none, each map carries only the four base
            // fields.
            List<DictionaryEntity> dict_ls = dictionaryService.getValidDictionaryList(platformGroupId, 15);
            ls.forEach(mallRegularProductEntity -> {
                Map map = new HashMap<>();
                map.put("productId", mallRegularProductEntity.getProductId());
                map.put("productName", mallRegularProductEntity.getProductName());
                map.put("regularProductId", mallRegularProductEntity.getRegularProductId());
                map.put("channelType", mallRegularProductEntity.getChannelType());
                if (dict_ls != null && dict_ls.size() > 0) {
                    dict_ls.forEach(dictionaryEntity -> {
                        // Each flag defaults to 0 and becomes its key string only when every bit
                        // of the key is set in channelType. Example: channelType 5 with key "4"
                        // gives 5 & 4 = 4, so "s4" = "4"; key "2" gives 5 & 2 = 0, so "s2" stays
                        // 0. A key that is not numeric makes parseInt throw NumberFormatException.
                        map.put("s" + dictionaryEntity.getDictionaryKey(), 0);
                        int key = Integer.parseInt(dictionaryEntity.getDictionaryKey());
                        if ((mallRegularProductEntity.getChannelType() & key) == key)
                            map.put("s" + dictionaryEntity.getDictionaryKey(), dictionaryEntity.getDictionaryKey());
                    });
                }
                rs.add(map);
            });
        }
        return BaseJsonVo.success(rs);
    }

    @Override
    public BaseJsonVo saveOrUpdateRegularProduct(Integer regularProductId, String productId, String productName, Integer channelType, Integer platformGroupId) {
        // A null or empty productId is rejected before any database access.
        if (StringUtil.isEmpty(productId))
            return BaseJsonVo.paramError("无效的商品");
        // A non-null, non-zero id means update, and only channelType is changed; the stored
        // product id and name are kept. The row must exist, because the fetched entity is used
        // without a null check.
        if (regularProductId != null && regularProductId != 0) {
            MallRegularProductEntity mallRegularProductEntity = regularProductMapper.selectByPrimaryKey(regularProductId);
            mallRegularProductEntity.setChannelType(channelType);
            regularProductMapper.updateByPrimaryKeySelective(mallRegularProductEntity);
        } else {
            MallRegularProductEntity mallRegularProductEntity = new MallRegularProductEntity();
            mallRegularProductEntity.setProductId(productId);
            mallRegularProductEntity.setProductName(productName);
            mallRegularProductEntity.setChannelType(channelType);
            mallRegularProductEntity.setPlatformGroupId(platformGroupId);
            regularProductMapper.insertSelective(mallRegularProductEntity);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo getRegularProductList(int platformGroupId, int channelType) {
        List<MallProductVO> productVOs = new ArrayList<>();
        List<MallRegularProductEntity> regularProducts = regularProductMapper.findChannelProducts(platformGroupId, channelType);
        if (regularProducts != null && regularProducts.size() > 0) {
            regularProducts.forEach(regularProduct -> {
                // A product whose view cannot be built gives a failed result and is skipped, so
                // the returned list can be shorter than the channel's product list.
                BaseJsonVo sr = productService.buildProductVO(regularProduct.getProductId(), 1, true, true);
                if (sr.isSuccess())
                    productVOs.add((MallProductVO) sr.getValue());
            });
        }
        return BaseJsonVo.success(productVOs);
    }

    /**
     * The cache key is (platformGroupId, deliverCount). Only rules with status 1 are matched, and
     * the first row in mapper order wins; when nothing matches, the result is null.
     */
    @ReadThroughSingleCache(namespace = "getRegular4GroupDCount", expiration = 7200)
    @Override
    public MallRegularEntity getRegular4GroupDCount(@ParameterValueKeyProvider(order = 0) Integer platformGroupId,
                                                    @ParameterValueKeyProvider(order = 1) Integer deliverCount) {
        MallRegularEntity regular = new MallRegularEntity();
        regular.setPlatformGroupId(platformGroupId);
        regular.setStatus(1);
        regular.setRegularDeliverCount(deliverCount);
        List<MallRegularEntity> regulars = regularMapper.getList(regular);
        if (regulars != null && regulars.size() > 0)
            return regulars.get(0);
        return null;
    }

    /**
     * Same lookup as getRegular4GroupDType's sibling above, but keyed and filtered by
     * (platformGroupId, regularType). It also returns the first active match or null.
     */
    @Override
    @ReadThroughSingleCache(namespace = "getRegular4GroupDType", expiration = 7200)
    public MallRegularEntity getRegular4GroupDType(@ParameterValueKeyProvider(order = 0) Integer platformGroupId,
                                                   @ParameterValueKeyProvider(order = 1) Integer deliverType) {
        MallRegularEntity regular = new MallRegularEntity();
        regular.setPlatformGroupId(platformGroupId);
        regular.setStatus(1);
        regular.setRegularType(deliverType);
        List<MallRegularEntity> regulars = regularMapper.getList(regular);
        if (regulars != null && regulars.size() > 0)
            return regulars.get(0);
        return null;
    }

    @Override
    public BaseJsonVo saveOrUpdateRegular(MallRegularEntity mallRegularEntity) {
        BaseJsonVo rs = valid(mallRegularEntity);
        if (!rs.isSuccess())
            return rs;
        // An empty regularId means insert: a unique id and creation time are generated. The cache
        // entries for the new group, type and count are then removed so that no lookup stays
        // stale.
        if (StringUtil.isEmpty(mallRegularEntity.getRegularId())) {
            mallRegularEntity.setRegularId(IDGenerate.getUniqueID() + "");
            mallRegularEntity.setCreateTime(DateUtils.now());
            regularMapper.insertSelective(mallRegularEntity);
            removeCache(mallRegularEntity.getPlatformGroupId(), mallRegularEntity.getRegularType(), mallRegularEntity.getRegularDeliverCount());
        } else {
            // On update the stored row is read first, and the cache keys are built from its group,
            // type and count before the row changes. The row must exist.
            MallRegularEntity oldMallRegularEntity = regularMapper.selectByPrimaryKey(mallRegularEntity.getRegularId());
            removeCache(oldMallRegularEntity.getPlatformGroupId(), oldMallRegularEntity.getRegularType(), oldMallRegularEntity.getRegularDeliverCount());
            regularMapper.updateByPrimaryKeySelective(mallRegularEntity);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public PageInfo getRegularList(int pageNum, int pageSize, int platformGroupId) {
        // PageHelper paginates only the next mapper query on this thread, so the query must follow
        // immediately. Its rows land in page, which is why the query's return value is ignored.
        Page<MallRegularEntityVo> page = PageHelper.startPage(pageNum, pageSize);
        regularMapper.getRegularList(platformGroupId);
        PageInfo pg = page.toPageInfo();
        return pg;
    }

    /**
     * Checks that the name is non-empty and regularType is non-null and non-zero. Example: type 0
     * returns "类型不能为空".
     */
    private BaseJsonVo valid(MallRegularEntity mallRegularEntity) {
        if (StringUtil.isEmpty(mallRegularEntity.getRegularName()))
            return BaseJsonVo.paramError("名称不能为空");
        if (mallRegularEntity.getRegularType() != null && mallRegularEntity.getRegularType() != 0) {
            return BaseJsonVo.success("");
        }
        return BaseJsonVo.paramError("类型不能为空");
    }

    private void removeCache(Integer platformGroupId, Integer deliverType, Integer deliverCount) {
        // Key parts are stringified in the same order as the ParameterValueKeyProvider order on
        // the cached lookups. A null argument becomes the text "null".
        memcachedService.delete("getRegular4GroupDCount", new String[]{platformGroupId + "", deliverCount + ""});
        memcachedService.delete("getRegular4GroupDType", new String[]{platformGroupId + "", deliverType + ""});
    }

}

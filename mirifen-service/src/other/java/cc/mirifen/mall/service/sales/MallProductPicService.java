/*
 * Manages product pictures: reading them by product and type, turning stored paths into image
 * resource URLs through OssService, inserting single or batched uploads, reordering, copying and
 * deleting. Some reads are cached in Memcached per item and type, so the insert, delete and clear
 * paths call removeCache with the product id and both type fields to drop cached entries. A
 * picture has two type fields: groupType keeps the full type code sent in a batch and picType
 * keeps its last digit. Batch uploads of product pictures also call MiniShopService.saveProduct
 * for the product.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.dao.sales.MallProductPicMapper;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.mall.service.minishop.MiniShopService;

import com.alibaba.fastjson.JSON;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MallProductPicService implements MallProductPicInterface {
    private static final Logger logger = LoggerFactory.getLogger(MallProductPicService.class);
    @Autowired
    private MallProductPicMapper productPicMapper;
    @Autowired
    private MemcachedService memcachedService;
    @Autowired
    private OssService ossInterface;
    @Autowired
    @Lazy
    private MiniShopService miniShopService;

    @Override
    public List<MallProductPicEntity> getProductPics(String proId, Integer picType) {
        MallProductPicEntity params = new MallProductPicEntity();
        params.setProId(proId);
        params.setGroupType(picType);
        List<MallProductPicEntity> list = productPicMapper.getListBySort(params);
        // Overwrites each entity's fullRelativeUrl in place with the value from getImageResoure,
        // so the returned entities carry resolved URLs rather than stored paths.
        list.forEach(entity -> {
            entity.setFullRelativeUrl(ossInterface.getImageResoure(entity.getFullRelativeUrl()));
        });
        return list;
    }

    @Override
    @ReadThroughSingleCache(namespace = "getImageList", expiration = 10*60)
    public List<String> getProductPicUrl(@ParameterValueKeyProvider(order = 0)String itemId, @ParameterValueKeyProvider(order = 1)Integer picType) {
        String path = "proImgStorage/";
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(itemId);
        picEntity.setGroupType(picType);
        List<MallProductPicEntity> picEntities = productPicMapper.getList(picEntity);
        if (picEntities != null && picEntities.size() > 0) {
            String url = "";
            for (MallProductPicEntity p : picEntities) {
                url =  p.getFullRelativeUrl();
                // Rows without a stored full path get one built from the file name parts: picAddr
                // abc and expName jpg give proImgStorage/abc_O.jpg.
                if (url == null || url.isEmpty()) {
                    p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
                }
            }
            return picEntities.stream().map(c ->ossInterface.getImageResoure(c.getFullRelativeUrl())).collect(Collectors.toList());
        }
        else {
            // No pictures yields a one-element list holding an empty string, not an empty list,
            // and that result is cached as well.
            List<String> urls = new ArrayList<>();
            urls.add("");
            return urls;
        }
    }

    @Override
    public List<MallProductPicEntity> getPicList(String itemId){
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(itemId);
        return productPicMapper.getList(picEntity);
    }

    @Override
    public Map<String, List<String>> getProductPicUrlMap(String itemId, Integer saleType) {
        String path = "proImgStorage/";

        Map<String, List<String>> map = new HashMap<>();
        List<MallProductPicEntity> picEntities = getPicList(itemId);
        // One map entry is produced per type listed for the sale type, keyed by the enum name; a
        // type with no pictures maps to a list holding one empty string, so each listed name is
        // present as a key.
        List<ProductPicTypeEnum> picTypeEnums = ProductPicTypeEnum.getList(saleType);
        picTypeEnums.forEach(c -> {
            String url = "";
            if (picEntities != null && picEntities.size() > 0) {
                List<MallProductPicEntity> tmpPics = picEntities.stream().filter(p1 -> p1.getGroupType() == c.getValue()).collect(Collectors.toList());
                if (tmpPics != null && tmpPics.size() > 0) {
                    for (MallProductPicEntity p : tmpPics) {
                        url =  p.getFullRelativeUrl();
                        if (url == null || url.isEmpty()) {
                            p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
                        }
                    }
                    map.put(c.getName(), tmpPics.stream().map(cc -> ossInterface.getImageResoure(cc.getFullRelativeUrl())).collect(Collectors.toList()));
                } else {
                    List<String> urls = new ArrayList<>();
                    urls.add("");
                    map.put(c.getName(), urls);
                }
            } else {
                List<String> urls = new ArrayList<>();
                urls.add("");
                map.put(c.getName(), urls);
            }
        });
        return map;
    }

    @Override
    public void save(MallProductPicEntity pic) {
        // The id and creation time are always assigned here, overwriting any values the caller
        // set.
        pic.setPicId(IDGenerate.getUniqueIdStr());
        pic.setCreateTime(DateUtils.now());

        // picAddr and expName come from the last path segment: a/b/xyz.png gives xyz and png, and
        // x.tar.gz gives the first and last dot parts, x and gz. A segment without a dot leaves
        // both fields as they were.
        String[] picNames = pic.getFullRelativeUrl().split("/");
        String picName = picNames[picNames.length - 1];
        if (StringUtils.isNotEmpty(picName) && picName.contains(".")) {
            String[] picAddrs = picName.split("\\.");
            pic.setPicAddr(picAddrs[0]);
            pic.setExpName(picAddrs[picAddrs.length - 1]);
        }
        productPicMapper.insert(pic);
        // Both type fields are evicted because cached entries may be keyed by either.
        removeCache(pic.getProId(), pic.getPicType());
        removeCache(pic.getProId(), pic.getGroupType());
    }

    @Override
    public BaseJsonVo saveBatch(String picListJson){
        logger.info("*******批量上传图片**saveBatch*********picList={}",picListJson);
        if (StringUtils.isNotEmpty(picListJson)) {
            String json = null;
            try {
                // The payload arrives URL-encoded and is decoded as UTF-8 before being parsed as a
                // JSON array of picture entities.
                json = URLDecoder.decode(picListJson, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            logger.info("批量上传后的图片，转义JSON后：{}",json);
            List<MallProductPicEntity> picList= JSON.parseArray(json,MallProductPicEntity.class);
            logger.info("*******批量上传图片**saveBatch*JSON转JavaBean后值********MallProductPicEntityList={}",JSON.toJSONString(picList));
            if(CollectionUtils.isNotEmpty(picList)){
                MallProductPicEntity params = new MallProductPicEntity();
                // The existing pictures of the first entry's product and type decide where
                // numbering starts, and every entry in the batch is numbered from this one
                // sequence. With a current maximum sort of 3 the batch gets 4, 5, 6; an empty
                // group starts at 1.
                params.setProId(picList.get(0).getProId());
                params.setGroupType(picList.get(0).getPicType());
                List<MallProductPicEntity> list = productPicMapper.getList(params);
                int i = 1;
                Optional<MallProductPicEntity> maxSort =list.stream().max(Comparator.comparing(MallProductPicEntity::getSort));
                if(maxSort.isPresent()){
                    i =maxSort.get().getSort()+1;
                }
                for (MallProductPicEntity mallProductPicEntity : picList) {
                    //图片名截取为64位
                    if(mallProductPicEntity.getPicName().length() >= 64){
                        mallProductPicEntity.setPicName(mallProductPicEntity.getPicName().substring(0, 64));
                    }
                    mallProductPicEntity.setSort(i);
                    i += 1;
                    // groupType must be copied before picType is reduced below: a sent picType of
                    // 23 leaves groupType 23 and picType 3.
                    mallProductPicEntity.setGroupType(mallProductPicEntity.getPicType());
                    //picType 取个位作为图片类型
                    if(mallProductPicEntity.getPicType()!=null) {
                        mallProductPicEntity.setPicType(mallProductPicEntity.getPicType()%10);
                    }
                    mallProductPicEntity.setPicId(IDGenerate.getUniqueIdStr());

                    mallProductPicEntity.setCreateTime(DateUtils.now());

                    String[] picNames = mallProductPicEntity.getFullRelativeUrl().split("/");

                    String picName = picNames[picNames.length - 1];
                    if (StringUtils.isNotEmpty(picName) && picName.contains(".")) {
                        String[] picAddrs = picName.split("\\.");
                        mallProductPicEntity.setPicAddr(picAddrs[0]);
                        mallProductPicEntity.setExpName(picAddrs[picAddrs.length - 1]);
                    }
                    productPicMapper.insert(mallProductPicEntity);
                    // Eviction runs only for entries with a picType, because removeCache takes a
                    // primitive int.
                    if (mallProductPicEntity.getPicType() != null) {
                        removeCache(mallProductPicEntity.getProId(), mallProductPicEntity.getPicType());
                        removeCache(mallProductPicEntity.getProId(), mallProductPicEntity.getGroupType());
                    }
                    //如果是商品图片，则同步微小店商品
                    if (mallProductPicEntity.getPicType() != null && mallProductPicEntity.getPicType() == SalesTypeEnum.SALES_PRODUCT.getValue()) {
                        miniShopService.saveProduct(4, mallProductPicEntity.getProId());
                    }
                }
            }
        }
        // Success is returned whatever was parsed, including for a blank payload or an empty
        // array.
        return BaseJsonVo.success("");
    }

    @Override
    public void delete(String picId) {
        // The row is loaded first so its product and types are known for the sort update and cache
        // eviction; the delete by key still runs when no row is found.
        MallProductPicEntity picEntity = productPicMapper.selectByPrimaryKey(picId);
        if (picEntity!=null) {
            productPicMapper.deleteProductPicModifySort(picEntity);
            removeCache(picEntity.getProId(), picEntity.getPicType());
            removeCache(picEntity.getProId(), picEntity.getGroupType());
        }
        productPicMapper.deleteByPrimaryKey(picId);
    }

    /**
     * Deletes each cache entry the picture reads may have produced for this item: the
     * getProductPic and getImageList keys for this type, the item's getPicList entry, and the
     * getProductPics entries for the listed sales types. Key parts are passed in the same order as
     * the parameter key providers of the cached methods, item id first.
     */
    private void removeCache(String itemId, int picType) {
        memcachedService.delete("getProductPic",new String[]{itemId, String.valueOf(picType)});
        memcachedService.delete("getImageList",new String[]{itemId, String.valueOf(picType)});

        memcachedService.delete("MallProductPicService.getPicList",itemId);

        memcachedService.delete("MallProductPicService.getProductPics",new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics",new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_GROUP.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics",new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics",new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_ACTIVE.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics",new String[]{itemId, "6"});
    }

    @Override
    public void modifyProductPicSort(String picId, int sort, Integer groupType, String proId){
        MallProductPicEntity mallProductPicEntity = productPicMapper.getPicInfoByPicId(picId);
        if(mallProductPicEntity!=null) {
            int oldSort = mallProductPicEntity.getSort();
            // i is the old position minus the new one: moving from 5 to 2 gives 3 and calls
            // modifyOtherProductPicSortUp with 2 and 5, moving from 2 to 5 gives -3 and calls the
            // Down variant, and an unchanged position touches no other row.
            int i = oldSort - sort;
            if (i < 0) {
                productPicMapper.modifyOtherProductPicSortDown(proId, groupType, sort, oldSort);
            }
            if (i > 0) {
                productPicMapper.modifyOtherProductPicSortUp(proId, groupType, sort, oldSort);
            }
        }
        // The picture's own sort is set after the other rows are shifted, and this update runs
        // even when the picture was not found.
        productPicMapper.modifyProductPicSort(picId,sort);
        // Only the cache entries for the given groupType are evicted.
        removeCache(proId,groupType);
    }

    @Override
    @Transactional
    public BaseJsonVo copyProductPic(String sourceProductId, String objProductId) {
        // @Transactional makes the inserts commit or roll back together if one throws a runtime
        // exception. Each copy keeps the source's other fields, such as sort, types and paths,
        // gets a new id, and no cache entry is evicted for the target product.
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(sourceProductId);

        List<MallProductPicEntity> lst = productPicMapper.getList(picEntity);
        for (MallProductPicEntity p : lst) {
            p.setProId(objProductId);
            p.setPicId(IDGenerate.getUniqueIdStr());
            productPicMapper.insertSelective(p);
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo clearProductPic(String proId) {
        // Pictures are read before the delete so their types are still known for the cache
        // eviction that follows.
        List<MallProductPicEntity> pics = getPicList(proId);
        productPicMapper.deleteByProId(proId);
        for (MallProductPicEntity p : pics) {
            if (p.getPicType() != null) {
                removeCache(proId, p.getPicType());
            }
            if (p.getGroupType() != null) {
                removeCache(proId, p.getGroupType());
            }
        }
        return BaseJsonVo.success("");
    }
}

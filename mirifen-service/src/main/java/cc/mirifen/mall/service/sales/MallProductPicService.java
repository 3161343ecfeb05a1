/*
 * Reads and writes product picture rows through MallProductPicMapper and turns their stored
 * relative paths into image addresses through OssService.getImageResoure. Several readers are
 * cached in memcached by the Simple Spring Memcached read-through annotation, keyed by product id
 * plus a type argument. Every write path (save, saveBatch, delete, modifyProductPicSort,
 * copyProductPic) ends by calling removeCache, which deletes entries under those same namespaces
 * so later reads reload from the mapper. A row may lack fullRelativeUrl, so several readers build
 * a fallback path from picAddr and expName under the proImgStorage/ folder.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.common.enums.sales.ProductPicTypeEnum;
import cc.mirifen.common.enums.trade.SalesTypeEnum;
import cc.mirifen.common.file.OssService;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.mall.dao.sales.MallProductPicMapper;
import cc.mirifen.mall.entity.sales.MallProductPicEntity;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;

import com.alibaba.fastjson.JSON;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import cc.mirifen.framework.common.vo.BaseJsonVo;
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

    /**
     * Cached for 5 minutes under namespace getProductPic, keyed by proId then picType; the mapper
     * filters on groupType and returns rows in its sort order, each with fullRelativeUrl replaced
     * by the OSS image address.
     */
    @Override
    @ReadThroughSingleCache(namespace="getProductPic", expiration = 5*60)
	public List<MallProductPicEntity> getProductPics(@ParameterValueKeyProvider(order = 0) String proId,
			@ParameterValueKeyProvider(order = 1) Integer picType) {
    	MallProductPicEntity params = new MallProductPicEntity();
        params.setProId(proId);
        params.setGroupType(picType);

        List<MallProductPicEntity> list = productPicMapper.getListBySort(params);
        list.forEach(entity->{
			entity.setFullRelativeUrl(ossInterface.getImageResoure(entity.getFullRelativeUrl()));
		});
        return list;
	}


    /**
     * Cached for 10 minutes under getImageList; returns one address per matching row, or a
     * one-element list holding "" when nothing matches, so the result is never empty.
     */
    @Override
    @ReadThroughSingleCache(namespace="getImageList", expiration = 10*60)
    public List<String> getProductPicUrl(@ParameterValueKeyProvider(order = 0) String itemId, @ParameterValueKeyProvider(order = 1) Integer picType) {
        String path = "proImgStorage/";
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(itemId);
        picEntity.setGroupType(picType);
        List<MallProductPicEntity> picEntities = productPicMapper.getList(picEntity);

        if(picEntities != null && picEntities.size() > 0){
            String url = "";
            for (MallProductPicEntity p : picEntities) {
                url = p.getFullRelativeUrl();
                if (url == null || url.isEmpty()) {
                    // Fallback path for rows without a stored URL, e.g. picAddr "abc" and expName
                    // "jpg" give "proImgStorage/abc_O.jpg".
                    p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
				}
			}
			
			return picEntities.stream().map(c -> ossInterface.getImageResoure(c.getFullRelativeUrl())).collect(Collectors.toList());
        }


        List<String> n = new ArrayList<>();
        n.add("");
        return n;
    }

    /**
     * Returns all rows of the product across every type with the fallback path filled in, but
     * without OSS conversion; getProductPicUrlMap relies on this and converts later.
     */
    @Override
    public List<MallProductPicEntity> getPicList(String itemId) {
        String path = "proImgStorage/";
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(itemId);
        List<MallProductPicEntity> list = productPicMapper.getList(picEntity);

		String url = "";
		if (CollectionUtils.isNotEmpty(list)) {
			for (MallProductPicEntity p : list) {
				url = p.getFullRelativeUrl();
				if (url == null || url.isEmpty()) {
					p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
				}
			}
		}

        return list;
    }

    /**
     * Uncached variant that also filters by sort position; the mapper result must be non-null
     * because forEach is called on it directly.
     */
    @Override
    public List<MallProductPicEntity> getProductPics(String proId, int picType, int sort) {
        MallProductPicEntity params = new MallProductPicEntity();
        params.setProId(proId);
        params.setGroupType(picType);
        params.setSort(sort);

        List<MallProductPicEntity> list = productPicMapper.getList(params);

        list.forEach(entity->{
            entity.setFullRelativeUrl(ossInterface.getImageResoure(entity.getFullRelativeUrl()));
        });

        return list;
    }

    /**
     * Cached for 240 seconds, keyed by item and sale type; builds one entry per picture type that
     * ProductPicTypeEnum lists for the sale type, named by the enum name.
     */
    @Override
    @ReadThroughSingleCache(namespace="MallProductPicService.getProductPics",expiration=240)
    public Map<String,List<String>> getProductPicUrlMap(@ParameterValueKeyProvider(order = 0) String itemId, @ParameterValueKeyProvider(order = 1) Integer saleType) {

        String path = "proImgStorage/";
        Map<String,List<String>> map = new HashMap<>();
        //获取图片
        List<MallProductPicEntity> picEntities = getPicList(itemId);
        List<ProductPicTypeEnum> picTypeEnums = ProductPicTypeEnum.getList(saleType);
        picTypeEnums.forEach(c->{
            String url = "";
            if (picEntities != null && picEntities.size() > 0) {
                // Rows are split per type by comparing groupType with the enum value, so each map
                // entry holds only that group's pictures.
                List<MallProductPicEntity> tmpPics = picEntities.stream().filter(p ->p.getGroupType() == c.getValue()).collect(Collectors.toList());
                if (tmpPics != null && tmpPics.size() > 0) {
                    for (MallProductPicEntity p : tmpPics) {
                        url = p.getFullRelativeUrl();
                        if (url == null || url.isEmpty()) {
                            p.setFullRelativeUrl(path + p.getPicAddr() + "_O." + p.getExpName());
                        }
                    }
                    map.put(c.getName(), tmpPics.stream().map(cc -> ossInterface.getImageResoure(cc.getFullRelativeUrl())).collect(Collectors.toList()));
                } else {
                    // Types with no pictures, or a product with none at all, still get an entry
                    // holding a single "" so callers can index every listed type.
                    List<String> n = new ArrayList<>();
                    n.add("");
                    map.put(c.getName(), n);
                }

            }else{
                List<String> n = new ArrayList<>();
                n.add("");
                map.put(c.getName(), n);
            }

        });

        return map;
    }

	/**
	 * Assigns a new id and creation time, derives picAddr and expName from the last path segment,
	 * inserts, then clears caches; fullRelativeUrl must be non-null or split fails.
	 */
	@Override
    public void save(MallProductPicEntity pic) {
        pic.setPicId(IDGenerate.getUniqueIdStr());
        pic.setCreateTime(DateUtils.now());
		String[] picNames = pic.getFullRelativeUrl().split("/");
		// For "a/b/img.x.jpg" the segment is "img.x.jpg", giving picAddr "img" and expName "jpg";
		// a name without a dot leaves both fields unset.
		String picName = picNames[picNames.length-1];
		if (StringUtils.isNotEmpty(picName) && picName.contains(".")) {
			String[] picAddrs = picName.split("\\.");
			pic.setPicAddr(picAddrs[0]);
			pic.setExpName(picAddrs[picAddrs.length-1]);
		}

        productPicMapper.insert(pic);

		// Both picType and groupType are cleared because cached readers are keyed by whichever
		// type value the caller passed.
		removeCache(pic.getProId(), pic.getPicType());
		removeCache(pic.getProId(), pic.getGroupType());
    }

	@Override
	public void saveBatch(String picListJson) {
		logger.info("*******批量上传图片**saveBatch*********picList={}", picListJson);

		if (StringUtils.isNotEmpty(picListJson)) {
			String json = null;
			try {
				// The payload arrives URL-encoded; if decoding throws, json stays null and only
				// the stack trace is printed.
				json = URLDecoder.decode(picListJson, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			List<MallProductPicEntity> picList = JSON.parseArray(json, MallProductPicEntity.class);

			logger.info("*******批量上传图片**saveBatch*JSON转JavaBean后值********MallProductPicEntityList={}", JSON.toJSONString(picList));

			if (picList != null && picList.size() > 0) {
				MallProductPicEntity params = new MallProductPicEntity();
				// The whole batch is assumed to share the first item's product and type, and that
				// raw picType is matched against stored groupType.
				params.setProId(picList.get(0).getProId());
				params.setGroupType(picList.get(0).getPicType());

				List<MallProductPicEntity> list = productPicMapper.getList(params);
				int i = 1;
				// New pictures are appended after the current highest sort, e.g. existing sorts 1,
				// 2, 5 give the batch 6, 7, and so on; with no rows numbering starts at 1.
				Optional<MallProductPicEntity> maxSort = list.stream().max(Comparator.comparing(MallProductPicEntity::getSort));
				if (maxSort.isPresent()) {
					i = maxSort.get().getSort() + 1;
				}

				for (MallProductPicEntity mallProductPicEntity : picList) {
					mallProductPicEntity.setSort(i);
					i++;
					// The incoming picType becomes the groupType and its last digit becomes the
					// picType, e.g. 13 stores groupType 13 and picType 3.
					mallProductPicEntity.setGroupType(mallProductPicEntity.getPicType());
					mallProductPicEntity.setPicType(mallProductPicEntity.getPicType() % 10);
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

					removeCache(mallProductPicEntity.getProId(), mallProductPicEntity.getPicType());
					removeCache(mallProductPicEntity.getProId(), mallProductPicEntity.getGroupType());
				}
			}
		}
	}

    /**
     * Looks up the row first so the sort-adjusting mapper call and cache clearing get its product
     * and types; the primary-key delete runs even when no row was found.
     */
    @Override
    public void delete(String picId){
	    MallProductPicEntity picEntity = productPicMapper.selectByPrimaryKey(picId);
	    if(picEntity != null) {
            productPicMapper.deleteProductPicModifySort(picEntity);
            removeCache(picEntity.getProId(), picEntity.getPicType());
            removeCache(picEntity.getProId(), picEntity.getGroupType());
        }
        productPicMapper.deleteByPrimaryKey(picId);
    }

    /**
     * Each call removes the per-type entries for getProductPic and getImageList and every
     * sale-type key of the URL map, since one picture change can affect all of them.
     */
    private void removeCache(String itemId,int picType){
        memcachedService.delete("getProductPic", new String[]{itemId, String.valueOf(picType)});
        memcachedService.delete("getImageList", new String[]{itemId, String.valueOf(picType)});
        memcachedService.delete("MallProductPicService.getPicList", itemId);
        memcachedService.delete("MallProductPicService.getProductPics", new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_PROMOTION.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics", new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_GROUP.getValue())});
        memcachedService.delete("MallProductPicService.getProductPics", new String[]{itemId, String.valueOf(SalesTypeEnum.SALES_PRODUCT.getValue())});
		memcachedService.delete("MallProductPicService.getProductPics", new String[]{itemId,String.valueOf(SalesTypeEnum.SALES_ACTIVE.getValue())});
		memcachedService.delete("MallProductPicService.getProductPics", new String[]{itemId,String.valueOf(6)});
    }

    /**
     * The sign of oldSort minus sort picks the mapper call that shifts the other pictures of the
     * same product and group, e.g. moving from 5 to 2 gives 3 and calls the Up variant; equal
     * values shift nothing.
     */
    @Override
    public void modifyProductPicSort(String picId, int sort,Integer groupType,String proId){
        MallProductPicEntity mallProductPicEntity = productPicMapper.getPicInfoByPicId(picId);
        if(mallProductPicEntity != null) {
            int oldSort = mallProductPicEntity.getSort();
            int i = oldSort - sort;
            if (i < 0) {//负整数，当前大于之前，将比之前大的减1
                productPicMapper.modifyOtherProductPicSortDown(proId, groupType, sort, oldSort);
            }
            if (i > 0) {//将比之前小的大于当前的加1
                productPicMapper.modifyOtherProductPicSortUp(proId, groupType, sort, oldSort);
            }
        }

        // The target's own sort is written whether or not the lookup found it; groupType must be
        // non-null because removeCache takes an int.
        productPicMapper.modifyProductPicSort(picId, sort);

        removeCache(proId, groupType);

    }

    /**
     * Defaults to the key format PIC_ADDR plus type.
     */
    @Override
    public LinkedHashMap<String, String> getProductPic(String productId, LinkedHashMap<String, String> productPicList, int picType) {
        return getProductPic(productId, productPicList, picType, false);
    }

    /**
     * @param productId       商品id
     * @param productPicList  商品图片返回json
     * @param picType         图片类型  (1、头图，2、列表，3、营养搭配，4、长期，5、名称小图)
     * @param isToDetail      true 时按前台业务字段名返回
     * @return 返回商品图片json
     */
	public LinkedHashMap<String, String> getProductPic(String productId, LinkedHashMap<String, String> productPicList, int picType, Boolean isToDetail) {
		// Fills the caller's map in place and returns the same map; each key receives at most one
		// address, the first row read for it.
		String path = "proImgStorage/";
		List<MallProductPicEntity> productPicEntityList = new ArrayList<MallProductPicEntity>();

        //返回给前端展示的顺序  同时具有不返回多余字段功能
		String[] picArr = new String[]{"", "picHead", "picList", "picYingyang", "picLongPeriod", "picSmall", "picDetailBig", "suggest"};

		// The product-wide query result is replaced by the type-filtered one whenever picType is
		// non-zero.
		productPicEntityList = productPicMapper.getProPicByProId(productId);
		if (picType != 0) {
			productPicEntityList = productPicMapper.getProPicByProIdType(productId, picType);
		}
        // Pre-filling keys with "" both fixes the output order of the LinkedHashMap and marks
        // slots as unfilled for the isEmpty check below.
        if (isToDetail) {
            if (picType == 0) {
                for (int i = 1; i < picArr.length; i++) {
                    productPicList.put(picArr[i], "");
                }
            } else {
                productPicList.put(picArr[picType], "");
            }
        }

		if (productPicEntityList != null && productPicEntityList.size() > 0) {
			for (MallProductPicEntity mallProductPicEntity : productPicEntityList) {
				String picStr;
                if(StringUtils.isNotEmpty(mallProductPicEntity.getFullRelativeUrl()) ) {
                    picStr = mallProductPicEntity.getFullRelativeUrl();
				}else {
					picStr = path + mallProductPicEntity.getPicAddr() + "_O." + mallProductPicEntity.getExpName();
				}
				picStr = ossInterface.getImageResoure(picStr);
				//判断是否需要格式化成前台业务返回格式
				if(isToDetail && mallProductPicEntity.getPicType() < picArr.length) {
					if (productPicList.size() > 0 && productPicList.get(picArr[mallProductPicEntity.getPicType()]).isEmpty()) {
						productPicList.put(picArr[mallProductPicEntity.getPicType()], picStr);
					}
				}else {
					logger.info("mallProductPicEntity={},productPicList={}",JSON.toJSONString(mallProductPicEntity),JSON.toJSONString(productPicList));
					// The first row of each type wins, e.g. type 2 writes PIC_ADDR2 once and later
					// type-2 rows are skipped.
					if(productPicList.size() == 0 || productPicList.get("PIC_ADDR" + mallProductPicEntity.getPicType()) == null ) {
						productPicList.put("PIC_ADDR" + mallProductPicEntity.getPicType(), picStr);
					}
				}
			}
		}
		return productPicList;
	}

	/**
	 * Rows with an empty or null URL are added unconverted, so the list has exactly one entry per
	 * row returned by the mapper.
	 */
	@Override
	public List<String> getProPicInfo(String proId, int picType) {
		List<String> list = new ArrayList<>();
		List<MallProductPicEntity> productPicEntityList = productPicMapper.getProPicInfo(proId, picType);

		if (productPicEntityList != null && productPicEntityList.size() > 0) {
			for (MallProductPicEntity mallProductPicEntity : productPicEntityList) {
				String picStr = mallProductPicEntity.getFullRelativeUrl();
				if( StringUtils.isNotEmpty(picStr) ) {
					picStr = ossInterface.getImageResoure(picStr);
				}
				list.add(picStr);
			}
		}

		return list;
	}

    /**
     * Transactional, so under Spring's default rules a runtime failure rolls back all copied rows
     * together.
     */
    @Override
    @Transactional
    public BaseJsonVo copyProductPic(String sourceProductId, String objProductId) {
        MallProductPicEntity picEntity = new MallProductPicEntity();
        picEntity.setProId(sourceProductId);

        List<MallProductPicEntity> lst = productPicMapper.getList(picEntity);
        // Each source row is reused as the new row: only product id and picture id change, so
        // sort, types and paths are copied as they are.
        for (MallProductPicEntity p : lst) {
            p.setProId(objProductId);
            p.setPicId(IDGenerate.getUniqueIdStr());
            productPicMapper.insertSelective(p);
            removeCache(objProductId, p.getPicType());
            removeCache(objProductId, p.getGroupType());
        }
        // Succeeds with an empty message even when the source product has no pictures.
        return BaseJsonVo.success("");
    }
}

/*
 * Manages regular products and regular rules for each platform group. findAllProducts shows each
 * product's channelType bitmask as one field per channel, taken from dictionary type 15 entries,
 * and saveOrUpdateRegularProduct writes that mask. getRegularProductList turns a channel's
 * products into product VOs. The rules have cached lookups by deliver count or by deliver type
 * (7200 seconds), and saveOrUpdateRegular evicts the old row's entries before updating.
 * getRegularList pages the rules with PageHelper.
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
		List<MallRegularProductEntity> ls= regularProductMapper.findAllProducts(platformGroupId);
		List<Map> rs= new ArrayList<>();
		if(ls!=null && ls.size()>0){
			List<DictionaryEntity> dict_ls= dictionaryService.getValidDictionaryList(platformGroupId, 15);//查询渠道列表
			// Each product becomes a map holding ids, name and raw mask, plus one "s<key>" field
			// per dictionary entry.
			ls.forEach(mallRegularProductEntity->{
				Map map= new HashMap<>();
				map.put("productId", mallRegularProductEntity.getProductId());
				map.put("productName", mallRegularProductEntity.getProductName());
				map.put("regularProductId", mallRegularProductEntity.getRegularProductId());
				map.put("channelType", mallRegularProductEntity.getChannelType());
				if(dict_ls!=null && dict_ls.size()>0) {
					dict_ls.forEach(dictionaryEntity->{
						// Each field defaults to 0 and becomes the key string when all of its bits
						// are set, e.g. mask 5 with key "4" gives s4="4" (5&4=4), while key "2"
						// leaves s2=0. Keys must parse as int.
						map.put("s"+dictionaryEntity.getDictionaryKey(),0);
						int key=Integer.parseInt(dictionaryEntity.getDictionaryKey());
						if((mallRegularProductEntity.getChannelType()&key)==key) {
							map.put("s"+dictionaryEntity.getDictionaryKey(),dictionaryEntity.getDictionaryKey());
						}
					});
				}
				rs.add(map);
			});
		}
		return BaseJsonVo.success(rs);
	}
	
	@Override
	public BaseJsonVo saveOrUpdateRegularProduct(Integer regularProductId, String productId, String productName, Integer channelType,Integer platformGroupId) {
		if(StringUtil.isEmpty(productId)){
			return BaseJsonVo.paramError("无效的商品");
		}
		// A null or 0 id inserts a new row. An update changes only channelType and ignores the
		// given productId, productName and platformGroupId.
		if(regularProductId==null ||regularProductId==0){
			//插入
			MallRegularProductEntity mallRegularProductEntity= new MallRegularProductEntity();
			mallRegularProductEntity.setProductId(productId);
			mallRegularProductEntity.setProductName(productName);
			mallRegularProductEntity.setChannelType(channelType);
			mallRegularProductEntity.setPlatformGroupId(platformGroupId);
			regularProductMapper.insertSelective(mallRegularProductEntity);
		}else{
			//更新
			MallRegularProductEntity mallRegularProductEntity= regularProductMapper.selectByPrimaryKey(regularProductId);
			mallRegularProductEntity.setChannelType(channelType);
			regularProductMapper.updateByPrimaryKeySelective(mallRegularProductEntity);
		}
		return BaseJsonVo.success("");
	}
	
	@Override
	public BaseJsonVo getRegularProductList(int platformGroupId, int channelType) {
		List<MallProductVO> productVOs= new ArrayList<>();
		// Products are looked up for the requested channel.
		List<MallRegularProductEntity> regularProducts=regularProductMapper.findChannelProducts(platformGroupId,channelType);
		if(regularProducts!=null&& regularProducts.size()>0){
			regularProducts.forEach(regularProduct->{
				// Only successful builds are added; products whose VO build fails are left out of
				// the list without an error.
				BaseJsonVo sr=productService.buildProductVO(regularProduct.getProductId(),1,null,null,null,null,true,true,null,null);
				if(sr.isSuccess())
					productVOs.add((MallProductVO)sr.getValue());
			});
		}
		return BaseJsonVo.success(productVOs);
	}
	
	@Override
	@ReadThroughSingleCache(namespace = "getRegular4GroupDCount",expiration = 7200)
	public MallRegularEntity getRegular4GroupDCount(@ParameterValueKeyProvider(order=0) Integer platformGroupId,
			@ParameterValueKeyProvider(order=1) Integer deliverCount){
		// Query by example: active rules (status 1) of the group with this deliver count; the
		// first row returned is used, or null if none match.
		MallRegularEntity regular= new MallRegularEntity();
		regular.setPlatformGroupId(platformGroupId);
		regular.setStatus(1);
		regular.setRegularDeliverCount(deliverCount);
		List<MallRegularEntity> regulars= regularMapper.getList(regular);
		if(regulars!=null && regulars.size()>0)
			return regulars.get(0);
		return null;
	}
	
	@Override
	@ReadThroughSingleCache(namespace = "getRegular4GroupDType",expiration = 7200)
	public MallRegularEntity getRegular4GroupDType(@ParameterValueKeyProvider(order=0) Integer platformGroupId,
			@ParameterValueKeyProvider(order=1) Integer deliverType) {
		// Same lookup as getRegular4GroupDCount but matched on regularType instead of deliver
		// count.
		MallRegularEntity regular= new MallRegularEntity();
		regular.setPlatformGroupId(platformGroupId);
		regular.setStatus(1);
		regular.setRegularType(deliverType);
		List<MallRegularEntity> regulars= regularMapper.getList(regular);
		if(regulars!=null && regulars.size()>0)
			return regulars.get(0);
		return null;
	}
	
	@Override
	public BaseJsonVo saveOrUpdateRegular(MallRegularEntity mallRegularEntity) {
		BaseJsonVo rs=valid(mallRegularEntity);
		if(!rs.isSuccess())
			return rs;
		// An empty regularId means a new rule: it gets a generated unique id (as a string) and the
		// current time as createTime.
		if(StringUtil.isEmpty(mallRegularEntity.getRegularId())){
			mallRegularEntity.setRegularId(IDGenerate.getUniqueID()+"");
			mallRegularEntity.setCreateTime(DateUtils.now());
			regularMapper.insertSelective(mallRegularEntity);
		}else{
			//modify，cache
			MallRegularEntity oldMallRegularEntity=regularMapper.selectByPrimaryKey(mallRegularEntity.getRegularId());
			removeCache(oldMallRegularEntity.getPlatformGroupId(),oldMallRegularEntity.getRegularType(),oldMallRegularEntity.getRegularDeliverCount());
			regularMapper.updateByPrimaryKeySelective(mallRegularEntity);
		}
		return BaseJsonVo.success("");
	}

	@Override
	public PageInfo getRegularList(int pageNum,int pageSize,int platformGroupId) {
		// startPage applies to the next query on this thread, so the mapper's return value can be
		// ignored; the Page collects the rows and converts them to PageInfo.
		Page<MallRegularEntityVo> page = PageHelper.startPage(pageNum, pageSize);
		regularMapper.getRegularList(platformGroupId);
		PageInfo pg = page.toPageInfo();
		return pg;
	}
	
	/**
	 * Requires a non-empty name and a non-null, non-zero type; everything else passes.
	 */
	private BaseJsonVo valid(MallRegularEntity mallRegularEntity) {
		if(StringUtil.isEmpty(mallRegularEntity.getRegularName()))
			return BaseJsonVo.paramError("名称不能为空");
		if(mallRegularEntity.getRegularType()==null || mallRegularEntity.getRegularType()==0)
			return BaseJsonVo.paramError("类型不能为空");
		return BaseJsonVo.success("");
	}
	
	private void removeCache(Integer platformGroupId,Integer deliverType,Integer deliverCount){
		// Key parts follow the annotated parameter order (group, then count or type) as strings,
		// so a null value becomes "null".
		memcachedService.delete("getRegular4GroupDCount", new String[] {platformGroupId+"",deliverCount+""});
		memcachedService.delete("getRegular4GroupDType", new String[] {platformGroupId+"",deliverType+""});
	}

}

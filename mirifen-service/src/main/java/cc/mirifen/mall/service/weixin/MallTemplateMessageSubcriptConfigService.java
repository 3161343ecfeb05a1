/*
 * Reads subscription-message template configurations from the mapper by building an example entity
 * whose set fields act as filters. One query filters by scene and platform. The other filters by
 * page path and platform, plus at most one of bind code or order source, and trims the result to
 * the three newest entries.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallTemplateMessageSubcriptConfigMapper;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageSubcriptConfigEntity;
import cc.mirifen.mall.iservice.weixin.MallTemplateMessageSubcriptConfigInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MallTemplateMessageSubcriptConfigService
		extends BaseService<MallTemplateMessageSubcriptConfigEntity, Integer>
		implements MallTemplateMessageSubcriptConfigInterface {

	@Resource
	private MallTemplateMessageSubcriptConfigMapper mallTemplateMessageSubcriptConfigMapper;

	@Autowired
	private TemplateMessageInterface templateMessageInterface;

	@Override
	public List<MallTemplateMessageSubcriptConfigEntity> getTempMessageListBySence(Integer sence, Integer platformId) {
		MallTemplateMessageSubcriptConfigEntity templateMessageSubcriptConfigEntity = new MallTemplateMessageSubcriptConfigEntity();
		templateMessageSubcriptConfigEntity.setSence(sence);
		templateMessageSubcriptConfigEntity.setPlatformId(platformId);
		return mallTemplateMessageSubcriptConfigMapper.getList(templateMessageSubcriptConfigEntity);
	}

	@Override
	public List<MallTemplateMessageSubcriptConfigEntity> getTempMessageListByPage(String page, Integer platformId,String bindCode,
																				  Integer orderSource) {
		List<MallTemplateMessageSubcriptConfigEntity> lst;
		MallTemplateMessageSubcriptConfigEntity templateMessageSubcriptConfigEntity = new MallTemplateMessageSubcriptConfigEntity();
		templateMessageSubcriptConfigEntity.setPlatformId(platformId);
		// Page paths are stored without a leading slash, so "/pages/x" and "pages/x" match the
		// same rows. The page argument must not be null.
		if (page.startsWith("/")) {
			page = page.substring(1);
		}

		 lst = new ArrayList<>();
		 templateMessageSubcriptConfigEntity.setPageUrl(page);
		// The bind code takes priority over the order source, and only one of them is used as a
		// filter. The other is explicitly nulled so that it does not narrow the query.
		if(StringUtils.isNotEmpty(bindCode)){
			templateMessageSubcriptConfigEntity.setOrderSource(null);
			templateMessageSubcriptConfigEntity.setBindCode(bindCode);
			lst=mallTemplateMessageSubcriptConfigMapper.getList(templateMessageSubcriptConfigEntity);
		}else if(orderSource!=null){
			templateMessageSubcriptConfigEntity.setBindCode(null);
			templateMessageSubcriptConfigEntity.setOrderSource(orderSource);
			lst=mallTemplateMessageSubcriptConfigMapper.getList(templateMessageSubcriptConfigEntity);
		}else {
			templateMessageSubcriptConfigEntity.setBindCode(null);
			templateMessageSubcriptConfigEntity.setOrderSource(null);
			lst=mallTemplateMessageSubcriptConfigMapper.getList(templateMessageSubcriptConfigEntity);
		}
		if (CollectionUtils.isNotEmpty(lst)) {
			// Results are only re-sorted when there are more than three. In that case they are
			// ordered newest first by creation time and cut to three, while three or fewer keep
			// the mapper's order.
			if(lst.size()>3){
				lst=lst.stream().sorted((t1, t2) -> t2.getCreatTime().compareTo(t1.getCreatTime()))
						.collect(Collectors.toList());
				if(lst.size()>3){
					lst=lst.subList(0,3);
				}
			}
		}else {
			// No matches yields an immutable empty list instead of the mutable list built above.
			return Collections.emptyList();
		}
		return lst;
	}
}

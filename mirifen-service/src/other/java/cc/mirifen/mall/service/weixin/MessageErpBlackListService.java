/*
 * Counts phone entries through the mapper for an ERP type and one or more shop or customer ids. A
 * comma-separated id string such as "a,b" becomes a two-element array, and a null id string is
 * passed on as a null array.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageErpBlackListMapper;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MessageErpBlackListInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MessageErpBlackListService extends BaseService<MessageErpBlackListEntity, Integer> implements MessageErpBlackListInterface {

	/**
	 * The mapper is the only collaborator, and the count query itself is run there.
	 */
	@Resource
	private MessageErpBlackListMapper messageErpBlackListMapper;

	/**
	 * Counts the phones for the given shop or customer and erpType.
	 */
	@Override
	public Integer getPhoneCount(String erpShopCustomerId, Integer erpType) {
		// 按店铺或客户及erp类型统计
		return messageErpBlackListMapper.findPhoneCount(erpShopCustomerId == null ? null : erpShopCustomerId.split(","), erpType);
	}
}

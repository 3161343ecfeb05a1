package cc.mirifen.mall.service.weixin;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MessageErpBlackListMapper;
import cc.mirifen.mall.entity.weixin.MessageErpBlackListEntity;
import cc.mirifen.mall.iservice.weixin.MessageErpBlackListInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MessageErpBlackListService extends BaseService<MessageErpBlackListEntity, Integer> implements MessageErpBlackListInterface {

	@Resource
	private MessageErpBlackListMapper messageErpBlackListMapper;

	/**
	 * The first argument is not passed to the mapper, so every caller with the same erpType gets
	 * the same count.
	 */
	@Override
	public Integer getPhoneCount(String erpShopCustomerId, Integer erpType) {
		// 只按erp类型统计，不区分具体店铺或客户
		return messageErpBlackListMapper.findPhoneCount(null, erpType);
	}
}

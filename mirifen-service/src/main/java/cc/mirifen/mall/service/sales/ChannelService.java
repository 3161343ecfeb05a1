/*
 * Spring-managed service for ChannelEntity records; it declares no methods, so every operation it
 * offers comes from BaseService, keyed by Integer ids.
 */
package cc.mirifen.mall.service.sales;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.sales.ChannelMapper;
import cc.mirifen.mall.entity.sales.ChannelEntity;
import cc.mirifen.mall.iservice.sales.ChannelInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ChannelService extends BaseService<ChannelEntity, Integer> implements ChannelInterface {
	/**
	 * Filled in by the container when the bean is created.
	 */
	@Resource
	private ChannelMapper channelMapper;

}

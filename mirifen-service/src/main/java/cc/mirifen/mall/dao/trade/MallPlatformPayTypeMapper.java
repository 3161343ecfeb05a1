/*
 * MyBatis mapper for platform pay type rows, with one added query that returns DTOs.
 */
package cc.mirifen.mall.dao.trade;

import cc.mirifen.cms.dto.MallPlatformPayTypeDto;
import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.trade.MallPlatformPayTypeEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Platform pay type rows keyed by Integer.
 */
@Mapper
public interface MallPlatformPayTypeMapper extends BaseDao<MallPlatformPayTypeEntity,Integer> {
	List<MallPlatformPayTypeDto> getListByCsms(MallPlatformPayTypeDto paramDto);
}

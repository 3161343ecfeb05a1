/*
 * Declares area lookups by id, parent id and name, an open check by county id, and an area sync.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.List;

public interface MallAreaInterface {
	
	/**
	 * The ParameterValueKeyProvider annotation from Simple Spring Memcached marks this id as the
	 * value used to build the cache key.
	 */
	MallAreaEntity getArea(@ParameterValueKeyProvider Integer areaId);
	
	List<MallAreaEntity> getAreaList(Integer fid);
	
	MallAreaEntity getAreaByName(String keyword);
	
	BaseJsonVo getAreaIsOpen(Integer countyId);

	BaseJsonVo syncArea();

}

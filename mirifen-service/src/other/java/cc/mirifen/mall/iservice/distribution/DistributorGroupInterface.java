/*
 * Adds two calls to the base operations: a paged group list that takes a primitive page number, a
 * page size and a query entity, and a group save that returns BaseJsonVo.
 */
package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;

import com.github.pagehelper.PageInfo;

public interface DistributorGroupInterface extends BaseInterface<DistributorGroupEntity, Integer> {

	PageInfo<DistributorGroupEntity> getGroupPageList(int pageNo, int pageSize, DistributorGroupEntity query);

	BaseJsonVo saveGroup(DistributorGroupEntity group);
}

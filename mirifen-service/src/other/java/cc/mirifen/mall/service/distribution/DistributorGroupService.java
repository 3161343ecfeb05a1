/*
 * Pages distributor groups with an optional fuzzy name filter, and saves a group only when its
 * name passes a duplicate check. It builds on the generic paging, duplicate check and
 * insert-or-update inherited from BaseService.
 */
package cc.mirifen.mall.service.distribution;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.distribution.DistributorGroupMapper;
import cc.mirifen.mall.entity.distribution.DistributorGroupEntity;
import cc.mirifen.mall.iservice.distribution.DistributorGroupInterface;

import com.github.pagehelper.PageInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 分佣组表
 */
@Service
public class DistributorGroupService extends BaseService<DistributorGroupEntity, Integer>
		implements DistributorGroupInterface {

	@Resource
	private DistributorGroupMapper distributorGroupMapper;

	@Override
	public PageInfo<DistributorGroupEntity> getGroupPageList(int pageNum, int pageSize, DistributorGroupEntity groupEntity) {
		// A null query entity is passed straight to getPageList; a blank name becomes null and any
		// other is turned into a LIKE pattern.
		if (groupEntity != null) {
			if (StringUtils.isEmpty(groupEntity.getGroupName())) {
				groupEntity.setGroupName(null);
			} else {
				groupEntity.setGroupName(SqlUtils.sqlLike(groupEntity.getGroupName(), SqlLikeEnum.sqlLike_All));
			}
		}
		return getPageList(pageNum, pageSize, groupEntity);
	}

	@Override
	public BaseJsonVo saveGroup(DistributorGroupEntity groupEntity) {
		// A failed duplicate check on groupName is returned unchanged, so nothing is written.
		BaseJsonVo jsonVo = validateRepeat(groupEntity, "groupName", "组名");
		if (!jsonVo.isSuccess()) {
			return jsonVo;
		}
		// insertOrUpdate returns an affected-row count, and anything above zero counts as saved.
		int i = insertOrUpdate(groupEntity);
		if(i > 0 ) {
			return BaseJsonVo.success("保存成功");
		}
		return BaseJsonVo.error("保存失败");
	}
}

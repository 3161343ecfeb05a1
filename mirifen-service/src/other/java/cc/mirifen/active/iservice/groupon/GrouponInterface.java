/*
 * Contract for the groupon service. It fetches and creates groups, lists groups and their details
 * either as paged results or as an export list, sets a group's prize, and reads or saves per-mall
 * configuration.
 */
package cc.mirifen.active.iservice.groupon;

import cc.mirifen.active.entity.groupon.GrouponConfigEntity;
import cc.mirifen.active.entity.groupon.GrouponDetailExportVo;
import cc.mirifen.active.entity.groupon.GrouponDetailVo;
import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponQueryVo;
import cc.mirifen.active.entity.groupon.GrouponVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.distribution.DistributorLinkVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface GrouponInterface
{
    GrouponEntity getGrouponEntity(String groupId);

    BaseJsonVo creatGroup(GrouponEntity groupon);

    PageInfo<DistributorLinkVo> getLink(String mallCode);

    PageInfo<GrouponVo> getGrouponQueryVoList(GrouponQueryVo example);

    PageInfo<GrouponDetailVo> getGrouponDtailList(GrouponQueryVo example);

    List<GrouponDetailExportVo> getGrouponDetailExportVoList(GrouponQueryVo example);

    BaseJsonVo setPrize(String groupId);

    /**
     * Configuration is read by mall code; the matching save call answers with an Integer instead
     * of a BaseJsonVo.
     */
    GrouponConfigEntity getGrouponConfig(String mallCode);
    Integer saveGrouponConfig(GrouponConfigEntity config);

    Integer getGrouponHourByBindCode(String bindCode);

    /**
     * Takes no arguments and returns nothing, so its effect shows only through what it changes.
     */
    void initShanghaiTuangouAiCallSql();
}

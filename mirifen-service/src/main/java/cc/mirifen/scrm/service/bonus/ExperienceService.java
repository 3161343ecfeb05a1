/*
 * Runs the paged experience query. It rewrites the filter fields of ExperienceQueryVo in place so
 * that empty or "any" values become null, then lets PageHelper page the mapper query and returns
 * the rows with the total as a PageInfo.
 */
package cc.mirifen.scrm.service.bonus;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.bonus.ExperienceMapper;
import cc.mirifen.scrm.entity.bonus.ExperienceEntity;
import cc.mirifen.scrm.entity.bonus.ExperienceQueryVo;
import cc.mirifen.scrm.iservice.bonus.ExperienceInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ExperienceService extends BaseService<ExperienceEntity, Integer> implements ExperienceInterface {

    @Resource
    private ExperienceMapper experienceMapper;

    @Override
    public PageInfo<ExperienceEntity> getDataList(ExperienceQueryVo experienceQueryVo) {
        logger.info("查询参数1:{}", JsonUtils.toJson(experienceQueryVo, false));
        if (StringUtils.isNotEmpty(experienceQueryVo.getExperienceName())) {
            experienceQueryVo.setExperienceName(SqlUtils.sqlLike(experienceQueryVo.getExperienceName(), SqlLikeEnum.sqlLike_All));
        } else {
            experienceQueryVo.setExperienceName(null);
        }
        if (Objects.equals(experienceQueryVo.getType(),0)) {
            experienceQueryVo.setType(null);
        }
        // A blank qyWeixinUserid becomes null, so no filter value is sent for it.
        if (StringUtils.isEmpty(experienceQueryVo.getQyWeixinUserid())) {
            experienceQueryVo.setQyWeixinUserid(null);
        }
        // PageHelper applies this page number, page size and CREATE_TIME DESC order to the next
        // query on this thread, so startPage must come right before the mapper call. currentPage
        // and pageSize must be non-null.
        Page<ExperienceEntity> page = PageHelper.startPage(experienceQueryVo.getCurrentPage().intValue(), experienceQueryVo.getPageSize().intValue(), " CREATE_TIME DESC ");
        // The mapper's return value is ignored because the Page returned by startPage collects the
        // rows and the total.
        experienceMapper.getDataList(experienceQueryVo);
        return page.toPageInfo();
    }
}

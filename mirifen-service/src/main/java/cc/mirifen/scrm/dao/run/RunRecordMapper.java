/*
 * MyBatis mapper for run records that adds a query returning RunRecordVo views for a date and app
 * id, bound as createDate and appId.
 */
package cc.mirifen.scrm.dao.run;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.scrm.entity.run.RunRecordEntity;
import cc.mirifen.scrm.entity.run.RunRecordVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface RunRecordMapper extends BaseDao<RunRecordEntity, Integer> {

    List<RunRecordVo> getRunRecord( @Param("createDate")Date createDate, @Param("appId")Integer appId);

}

/*
 * MyBatis mapper for SysKwEntity records keyed by String, with only BaseDao methods.
 */
package cc.mirifen.mall.dao.kw;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.kw.SysKwEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysKwMapper extends BaseDao<SysKwEntity,String> {

}

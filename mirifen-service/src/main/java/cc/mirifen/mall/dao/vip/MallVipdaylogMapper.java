/*
 * Declares a MyBatis mapper for MallVipdaylogEntity that extends BaseDao with an Integer second
 * type argument and adds one query by send date.
 */
package cc.mirifen.mall.dao.vip;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.vip.MallVipdaylogEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallVipdaylogMapper extends BaseDao<MallVipdaylogEntity,Integer>  {

    /**
     * sendDate is a String rather than a Date, so callers must pass it in the format the statement
     * compares against.
     */
    List<MallVipdaylogEntity> getSendRecord(@Param("sendDate") String sendDate);
}

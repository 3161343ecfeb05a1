/*
 * MyBatis mapper for moment data held as maps: inserts of moments, publish tasks and comments,
 * listing queries, the latest creation time and a comment existence check.
 */
package cc.mirifen.qiyeweixin.dao.moment;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 朋友圈数据库访问
 */
@Mapper
public interface MomentMapper {

    int insert(Map<String,Object> map);

    /**
     * When no row exists, the result is null.
     */
    Date getMaxCreateTime();

    List<Map<String, Object>> getAllMoment();

    int insertMomentPublish(Map<String,Object> map);

    List<Map<String, Object>> getAllMomentTask();

    int insertMomentComment(Map<String,Object> map);

    /**
     * Returns an Integer count rather than a boolean; createTime is passed as a String, so its
     * format must match the stored values.
     */
    Integer existComment(@Param("momentId") String momentId, @Param("userId") String userId,
                                    @Param("type") int type, @Param("createTime")String createTime,
                         @Param("externalUserId") String externalUserId);
}

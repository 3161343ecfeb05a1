/*
 * MyBatis mapper for reservation records with an Integer key. Its read methods share the proId and
 * proType pair and return rows as column-to-value maps. findUnsend and updateSendStatus work on a
 * single activeNo.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveReserveEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface ActiveReserveMapper extends BaseDao<ActiveReserveEntity, Integer>{

    /**
     * Five list queries take the same proId and proType pair, and each is bound to its own
     * statement.
     */
    List<Map<String, Object>> getReserveList(@Param("proId") String proId,@Param("proType") String proType);
    List<Map<String, Object>> getActiveReserveList(@Param("proId") String proId,@Param("proType") String proType);
    List<Map<String, Object>> getProductReserveList(@Param("proId") String proId,@Param("proType") String proType);
    List<Map<String, Object>> getGroupReserveList(@Param("proId") String proId,@Param("proType") String proType);
    List<Map<String, Object>> getPromotionReserveList(@Param("proId") String proId,@Param("proType") String proType);
    /**
     * Returns a single map, which is null when no row matches. MyBatis raises an error if the
     * statement yields more than one row.
     */
    Map<String, Object> getReserve(@Param("proId") String proId,@Param("proType") String proType);


    List<Map<String, Object>> findUnsend(@Param("activeNo") String activeNo);
    /**
     * Returns the updated row count.
     */
    int updateSendStatus(@Param("activeNo") String activeNo);
}

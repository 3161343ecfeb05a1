/*
 * MyBatis mapper for MallMessageConfigEntity with Integer keys. Beyond the BaseDao operations, it
 * reads customer rows as column-to-value maps for message targeting and updates a push status.
 * None of the queries returns typed entities, so callers read each field by its column name.
 */
package cc.mirifen.mall.dao.weixin;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.weixin.MallMessageConfigEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MallMessageConfigMapper extends BaseDao<MallMessageConfigEntity, Integer> {

    /**
     * The test, FreshCity and customer variants below return the same map shape. Only the last one
     * is filtered by a type string instead of a platform id.
     */
    List<Map<String, Object>> getCustomerList(@Param("platformId") Integer platformId);

    List<Map<String, Object>> getCustomerList4Test(@Param("platformId") Integer platformId);

    List<Map<String, Object>> getCustomerList4FreshCity(@Param("platformId") Integer platformId);

    List<Map<String, Object>> getCustomerList4customer(@Param("type") String type);
    
    /**
     * Each criterion comes as a begin/end pair: last create time as strings, and total order count
     * and per-order cost as integers.
     */
    List<Map<String, Object>> getCustomizedListAND(
    	@Param("platformId") Integer platformId,
    	@Param("lastCreateTimeBegin") String lastCreateTimeBegin,
    	@Param("lastCreateTimeEnd") String lastCreateTimeEnd,
    	@Param("totalOrderNumBegin") Integer totalOrderNumBegin, 
    	@Param("totalOrderNumEnd") Integer totalOrderNumEnd,
    	@Param("perOrderCostBegin") Integer perOrderCostBegin, 
    	@Param("perOrderCostEnd") Integer perOrderCostEnd);
    
    /**
     * Takes the same parameters under the same bound names as the AND variant, so a caller can
     * switch between the two without changing its arguments.
     */
    List<Map<String, Object>> getCustomizedListOR(
        @Param("platformId") Integer platformId,
        @Param("lastCreateTimeBegin") String lastCreateTimeBegin,
        @Param("lastCreateTimeEnd") String lastCreateTimeEnd,
        @Param("totalOrderNumBegin") Integer totalOrderNumBegin, 
        @Param("totalOrderNumEnd") Integer totalOrderNumEnd,
        @Param("perOrderCostBegin") Integer perOrderCostBegin, 
        @Param("perOrderCostEnd") Integer perOrderCostEnd);

    /**
     * Takes no parameters and returns String-to-String maps, unlike the other customer queries,
     * which return Object values.
     */
    List<Map<String,String>> getCustomerList4Message();

    /**
     * Takes an action plus the new and expected old status. The int result is the affected-row
     * count that MyBatis reports for the bound statement.
     */
    int setCustomerPushStatus(@Param("action") String action, @Param("status") int status, @Param("oldStatus") int oldStatus);
}

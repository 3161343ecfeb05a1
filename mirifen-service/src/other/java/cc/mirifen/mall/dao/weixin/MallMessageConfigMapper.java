/*
 * MyBatis mapper for MallMessageConfigEntity. It adds a delete and a status update keyed by an
 * action string, several customer-list queries returning rows as string-to-string maps, and two
 * customized list queries that take the same set of range filters.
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
    * The int result is the number of rows deleted for the given action.
    */
   int deleteImportCustomer(@Param("action") String action);
   List<Map<String,String>> getCustomerList(@Param("platformId") Integer platformId);
   List<Map<String,String>> getCustomerList4Message();
   List<Map<String,String>> getCustomerList4Test();
   List<Map<String,String>> getCustomerList4FreshCity();
   /**
    * Both status and oldStatus are primitive ints, so neither can be null, and the int result is
    * the affected-row count.
    */
   int setCustomerPushStatus(@Param("action") String action, @Param("status") int status, @Param("oldStatus") int oldStatus);

   /**
    * The Java parameter is named customerList, but it binds to the statement as type.
    */
   List<Map<String,String>> getCustomerList4customer(@Param("type") String customerList);

   /**
    * Each filter is a begin/end pair in which the count and cost bounds are boxed Integers that
    * may be null, and the create-time bounds are passed as strings.
    */
   List<Map<String,String>> getCustomizedListAND(@Param("platformId") Integer platformId, @Param("lastCreateTimeBegin") String lastCreateTimeBegin,
                                                 @Param("lastCreateTimeEnd") String lastCreateTimeEnd, @Param("totalOrderNumBegin") Integer totalOrderNumBegin,
                                                 @Param("totalOrderNumEnd") Integer totalOrderNumEnd, @Param("perOrderCostBegin") Integer perOrderCostBegin,
                                                 @Param("perOrderCostEnd") Integer perOrderCostEnd );
    /**
     * This method takes exactly the same parameters as getCustomizedListAND and differs only in
     * the mapped statement it names.
     */
    List<Map<String,String>> getCustomizedListOR(@Param("platformId") Integer platformId, @Param("lastCreateTimeBegin") String lastCreateTimeBegin,
                                                 @Param("lastCreateTimeEnd") String lastCreateTimeEnd, @Param("totalOrderNumBegin") Integer totalOrderNumBegin,
                                                 @Param("totalOrderNumEnd") Integer totalOrderNumEnd, @Param("perOrderCostBegin") Integer perOrderCostBegin,
                                                 @Param("perOrderCostEnd") Integer perOrderCostEnd );
}

/*
 * MyBatis mapper for distributor external contact records. It holds list queries keyed by customer
 * ids, user id arrays, tags, phone numbers and date ranges, plus several write and bulk
 * statements. Array parameters are passed whole under their @Param names, so each statement does
 * its own iteration. Date bounds arrive as Date in one query and as String in another. Results are
 * entities, view objects, column-label maps or plain strings, depending on the method.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactEntity;
import cc.mirifen.mall.entity.distribution.DistributorQiyeweixinExternalContactVo;
import cc.mirifen.scrm.entity.route.RouteCustomerQwCountVo;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributorQiyeweixinExternalContactMapper extends BaseDao<DistributorQiyeweixinExternalContactEntity, Integer> {

    /**
     * 获取分销员加分销员对外的好友列表
     *
     * @param id
     * @param start
     * @param end
     */
    List<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityList(@Param("id") Integer id,
                                                                                                       @Param("start") Date start,
                                                                                                       @Param("end") Date end);

    /**
     * customerIds is an array, and an empty or null array reaches the statement as is, without
     * expansion by MyBatis.
     */
    List<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactEntityListByCustomerIds(@Param("customerIds") String[] customerIds);


    /**
     * Takes its date bounds as strings, unlike the Date bounds of the first list query, so callers
     * must format them the way the statement compares them.
     */
    List<DistributorQiyeweixinExternalContactEntity> getDistributorQiyeweixinExternalContactList(@Param("customerId") String customerId,
                                                                                                 @Param("qyWeixinUseridList") String[] qyWeixinUseridList,
                                                                                                 @Param("start") String start,
                                                                                                 @Param("end") String end);

    List<DistributorQiyeweixinExternalContactVo> getUserContactTagList(@Param("externalUserid") String externalUserid,
                                                                         @Param("qyWeixinUserid") String qyWeixinUserid,
                                                                         @Param("customerId") String customerId,
                                                                         @Param("tagList") String[] tagList);

    List<DistributorQiyeweixinExternalContactVo> getUserContactTagList2(@Param("qyWeixinUseridList") String[] qyWeixinUseridList,
                                                                       @Param("externalUserid") String externalUserid,
                                                                       @Param("customerId") String customerId,
                                                                       @Param("tagList") String[] tagList);

    /**
     * Each matching row comes back as a map keyed by column label.
     */
    List<Map<String, Object>> getUserCommunityPhoneList(@Param("phone") String phone);

    /**
     * Looks up by the same phone value as the query above but maps rows onto the entity type
     * instead of maps.
     */
    List<DistributorQiyeweixinExternalContactEntity> getDistributorContactByPhone(@Param("phone") String phone);

    /**
     * Returns the row count MyBatis reports for the statement, so zero means no row matched.
     */
    int updateRptTable(@Param("externalUserid") String externalUserid,
                       @Param("followUserid") String followUserid,
                       @Param("mobile") String mobile);
    /**
     * Collected into a Set, so duplicate strings produced by the statement collapse to one entry.
     */
    Set<String> findAllFollowContactConcatStr();

    int insertImport(@Param("external_userid") String externalUserid,
                     @Param("userid") String userid);

    List<DistributorQiyeweixinExternalContactEntity> getCompareToImport();

    void truncatContactImport();

    List<Map<String, Object>> getContactCount();

    /**
     * Rows map onto a view type from the scrm entity package rather than this mall package.
     */
    List<RouteCustomerQwCountVo> getQiWeixinUseridList();
}

/*
 * MyBatis mapper for customer transfer rows keyed by Integer, plus statements that stage, choose,
 * count and summarise transfers. Many take no parameters and return void, so all of their effect
 * lies in the mapped SQL. Several results are maps of column names to values rather than entities,
 * and counts come back as boxed Integer or as BigDecimal map values.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinTransferCustomerEntity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiYeWeiXinTransferCustomerMapper  extends BaseDao<QiYeWeiXinTransferCustomerEntity,Integer>{


    /**
     * 更新客户转移状态
     * @param handoverId
     * @param takeoverId
     * @param externalUserId
     * @param transferStatus
     * @param transferTime
     * @param failReason
     * @return
     */
    int updateTransferStatus(@Param("handoverId")String handoverId,
                             @Param("takeoverId")String takeoverId,
                             @Param("externalUserId")String externalUserId,
                             @Param("transferStatus")Integer transferStatus,
                             @Param("transferTime")Date transferTime,
                             @Param("failReason") String failReason);

    /**
     * Each map pairs column names with String values, with no entity mapping applied.
     */
    List<Map<String,String>> getWaitTransferUserId();

    /**
     * 获取未完成转移列表
     * @param limit
     * @return
     */
    List<QiYeWeiXinTransferCustomerEntity> getUnTransferList(@Param("limit") Integer limit);

    /**
     * Map values are Object, so callers must cast each column they read.
     */
    List<Map<String,Object>> getTooMuchQwUserIdAndCount();

    /**
     * The list is bound under the singular name qwUserId, which the mapped SQL must use to iterate
     * it.
     */
    void importCanTransferExternalToNameListTable(@Param("qwUserId")List<String> qwUserIds);

    /**
     * A boxed Integer is returned, so a query yielding no row gives null rather than zero.
     */
    Integer getCanTransferCount(@Param("qwUserId")String qwUserId);

    /**
     * Numeric columns arrive as BigDecimal values keyed by column name.
     */
    Map<String,BigDecimal> chosenCountMap(@Param("qwID") String qwID,@Param("count")  Integer count);

    void choseCount(@Param("qwID") String qwID,@Param("type")  Integer type,@Param("limitCount")  Integer limitCount);

    void deleteUnChosen();

    Map<String,BigDecimal> takeCountMap( @Param("count")  Integer count);
    void  takeCount(@Param("qwID") String qwID,@Param("type")  Integer type,@Param("limitCount")  Integer limitCount);

    void   insertToTransfer();

    void  userSumDaily();

    void  userSumDailyByQw();

    void  backUpQwCustomer(String tableName);

    /**
     * As with getCanTransferCount, no matching row yields null rather than zero.
     */
    Integer getTransferableCount(@Param("qwUserId")String qwUserId);

}

/*
 * MyBatis mapper for distributor records, combining listing, contact bookkeeping and sales-volume
 * reporting queries. Each method is bound by name to a mapped statement, and each @Param name is
 * the key that statement reads, so renaming one breaks the binding. Map-returning methods hand
 * back raw rows keyed by column label and leave conversion to callers.
 */
package cc.mirifen.mall.dao.distribution;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.entity.distribution.DistributorVo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DistributorMapper  extends BaseDao<DistributorEntity,Integer> {

    /**
     * Rows come back as column-label maps, so callers read values by key and cast them; a null
     * distributorType still reaches the statement.
     */
    List<Map<String,Object>> getDistributorList(@Param("appId") Integer appId,
                                                @Param("distributorType") Integer distributorType);

    List<DistributorVo> getListVo(DistributorEntity entity);

    /**
     * The openid reaches the statement under the name s, not openid.
     */
    List<DistributorEntity> getHasnot(@Param("s") String openid);

    /**
     * An unannotated List argument is visible to the statement as list.
     */
    List<DistributorEntity> getHasnotByList(List<String> list);

    List<String> getFaildContactOpenId();

    List<String> getLostContactOpenId();

    void syncContactFromQiyeweixinTable();

    List<String> getUndeleteQwDistributorId();

    /**
     * 获取销售业绩最高的销售信息
     * @param date
     * @param day
     */
    List<Map<String, Object>> getMaxGmv(@Param("date") Date date, @Param("day") Integer day);

    /**
     * Single-row result: MyBatis returns null when nothing matches and throws if more than one row
     * comes back.
     */
    Map<String, Object> getGmv(@Param("qyWeixinUserid") String qyWeixinUserid,
                               @Param("start") Date start,
                               @Param("end") Date end);

    /**
     * 获取日环比
     * @param start
     * @param end
     * @param qyWeixinUserid
     */
    List<Map<String, Object>> getGmv4Daily(@Param("start") String start, @Param("end") String end ,@Param("qyWeixinUserid")String qyWeixinUserid);

    /**
     * 获取月环比
     * @param start
     * @param end
     * @param qyWeixinUserid
     */
    List<Map<String, Object>> getGmv4Month(@Param("start") String start, @Param("end")String end,@Param("qyWeixinUserid")String qyWeixinUserid);

    /**
     * The id list is passed whole under the name distributorIds, and the statement handles any
     * iteration over it.
     */
    List<String> getUserIdByDistributor(@Param("distributorIds") List<String> distributorIds);


    /**
     * Also a single-row lookup, returned as a map keyed by column label.
     */
    Map<String,String> getUserIdAndQwIdByDistributor(@Param("distributorId")Integer distributorId);
}

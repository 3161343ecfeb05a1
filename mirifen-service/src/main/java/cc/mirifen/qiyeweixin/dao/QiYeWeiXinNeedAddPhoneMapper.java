/*
 * MyBatis mapper for phone rows keyed by Integer, adding queries by kefu, by date range and for
 * rows still missing a target.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinNeedAddPhoneEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface QiYeWeiXinNeedAddPhoneMapper  extends BaseDao<QiYeWeiXinNeedAddPhoneEntity,Integer>{
    /**
     * searchDate is passed as a String, so its format must match what the mapped SQL compares
     * against.
     */
    List<QiYeWeiXinNeedAddPhoneEntity> getNeedAddPhone(@Param("toKefuId")String toKefuId,@Param("searchDate")String searchDate);

    /**
     * Each map pairs column names with String values, with no entity mapping applied.
     */
    List<Map<String,String>> getNeedAddPhoneListWithNotice();

    List<QiYeWeiXinNeedAddPhoneEntity> getUnToMobiles();

    //一个客服未添加到账号列表
    List<Map<String, Object>> getUnToMobilesByKefuId(@Param("kefuId") String kefuId);

    //获取14天前未添自系统的客户手机号
    Set<String> get14DaysAgoMobiles(@Param("beginDate") Date beginDate,@Param("endDate") Date endDate);
}

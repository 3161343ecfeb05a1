package cc.mirifen.active.dao.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 团购邀请明细
 */
@Mapper
public interface GrouponDetailMapper extends BaseDao<GrouponDetailEntity, Integer> {

    /**
     * 根据用户ID查询其所有成功的拼团信息
     * @param customerId 顾客ID
     * @param num 需要查询的拼团人数
     * @param status 需要查询的拼团类型
     * @return 拼团成功列表信息
     */
    List<GrouponDetailEntity> getSuccessGrouponList(@Param("bindCode") String customerId,
                                                    @Param("num") Integer num,
                                                    @Param("status") Integer status);

    /**
     * 通过主键，更新
     * @param grouponDetail
     * @return
     */
    int updateGrouponOrderInfoByInviteId(GrouponDetailEntity grouponDetail);

    /**
     * 根据主订单编号更新
     * @param grouponDetail
     * @return
     */
    int updateGrouponOrderInfoByOrderNo(GrouponDetailEntity grouponDetail);

    /**
     * 根据主订单编号，查询对应的拼团信息
     * @param orderMainNo
     * @return
     */
    GrouponDetailEntity getJoinGrouponOrder(@Param("orderMainNo") String orderMainNo);

    /**
     * 获取未参团订单列表
     * @param endTime
     * @return
     */
    List<GrouponDetailEntity> getUnrefundJoinOrder(@Param("endTime") Date endTime);

    /**
     * 根据订单号，修改拼团明细状态
     * @param orderMainNo
     * @param status
     * @return
     */
    int updateJoinGrouponStatusByOrder(@Param("orderMainNo") String orderMainNo, @Param("status") Integer status);
}

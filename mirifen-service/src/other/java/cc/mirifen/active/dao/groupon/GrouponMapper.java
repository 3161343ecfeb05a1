/*
 * MyBatis mapper for GrouponEntity rows, keyed by String. It stores a BigDecimal amount against an
 * inviteId and lists started orders filtered by customer, prize state, member count and group
 * type. It reads order rows as GrouponOrder by inviteId or order number, updates state by order
 * number and returns member info as a map. In getStartOrderList, customerId is bound as bindCode
 * and state as isPrize, so the SQL uses those names.
 */
package cc.mirifen.active.dao.groupon;

import cc.mirifen.active.entity.groupon.GrouponEntity;
import cc.mirifen.active.entity.groupon.GrouponOrder;
import cc.mirifen.framework.core.baseclass.BaseDao;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * @Description: 团购邀请Mapper
 */
@Mapper
public interface GrouponMapper extends BaseDao<GrouponEntity, String> {

    /**
     * 发起人退拼不实际退款转虚拟直接入券
     * @param inviteId 凑单Id
     * @param orderAmout 实付金额
     */
    int saveGroupAmout(@Param("inviteId") String inviteId, @Param("orderAmout") BigDecimal orderAmout);

    /**
     * 查询开团列表
     * @param state
     * @param customerId
     * @return
     */
    List<GrouponEntity> getStartOrderList(@Param("bindCode") String customerId,
                                          @Param("isPrize") Integer state,
                                          @Param("num") Integer num,
                                          @Param("groupType") Integer groupType);

    // 查询团购订单明细列表
    List<GrouponOrder> chaXunGrouponOrderList(@Param("inviteId") String inviteId);

    /**
     * 根据订单号查询拼团信息
     * @param orderMainNo
     * @return
     */
    GrouponOrder chaXunGrouponOrderByOrderNo(@Param("orderMainNo") String orderMainNo);
    //更新拼团状态
    int updateGrouponOrderInfoByOrderNo(GrouponEntity groupon);
    //查看会员信息
    Map<String,Object> getGroupInfoByOrderNo(@Param("orderMainNo") String orderMainNo);

    /**
     * Takes the same kind of endTime cutoff as GrouponDetailMapper.getUnrefundJoinOrder, but
     * returns main groupon rows. The result is an empty list when nothing matches.
     */
    List<GrouponEntity> getUnrefundStartOrder(@Param("endTime") Date endTime);

}

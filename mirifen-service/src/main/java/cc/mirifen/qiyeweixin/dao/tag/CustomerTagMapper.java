package cc.mirifen.qiyeweixin.dao.tag;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.tag.CustomerTagEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 客户与标签关系
 */
@Mapper
public interface CustomerTagMapper extends BaseDao<CustomerTagEntity,Integer>{
    //删除该标签的所有客户关系
    int deleteCustomerTag(@Param("tagId") String tagId);

    //打了该标签的客户数
    int getCustomerNum(@Param("tagId") String tagId);

    //客户在该员工下某类型的标签
    List<CustomerTagEntity> getUserList(@Param("customerId") String customerId, @Param("tagType") Integer tagType, @Param("qyWeixinUserid") String qyWeixinUserid);

    //删除外部联系人在该员工下的一个标签
    int deleteByUser(@Param("externalUserid") String externalUserid, @Param("qyWeixinUserid") String qyWeixinUserid, @Param("tagId") String tagId);

    //外部联系人在该员工下的标签，tagIdList 为空时不限
    List<CustomerTagEntity> getCustomerTagList(@Param("qyWeixinUserid") String qyWeixinUserid, @Param("externalUserid") String externalUserid, @Param("tagIdList") String[] tagIdList);
}

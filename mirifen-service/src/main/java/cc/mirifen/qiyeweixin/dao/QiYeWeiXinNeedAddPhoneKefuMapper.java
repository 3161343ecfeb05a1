/*
 * MyBatis mapper for kefu rows keyed by Integer, adding a lookup of one row and a bulk reset.
 */
package cc.mirifen.qiyeweixin.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.qiyeweixin.entity.QiYeWeiXinNeedAddPhoneKefuEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface QiYeWeiXinNeedAddPhoneKefuMapper  extends BaseDao<QiYeWeiXinNeedAddPhoneKefuEntity,Integer>{

    /**
     * Returns a single entity, so the mapped SQL must yield at most one row; with none, the result
     * is null.
     */
    QiYeWeiXinNeedAddPhoneKefuEntity getMinKefu();
    void   updateToZero();
}

/*
 * MyBatis mapper for SmsWhiteEntity with String keys and a phone lookup.
 */
package cc.mirifen.mall.dao.sms;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.mall.entity.sms.SmsWhiteEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SmsWhiteMapper extends BaseDao<SmsWhiteEntity, String> {

    /**
     * Returns a single entity; MyBatis gives null when no row matches phone.
     */
    SmsWhiteEntity getWhitePhone(@Param("phone") String phone);
}

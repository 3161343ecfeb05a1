/*
 * MyBatis mapper for active-customer entities that adds three updates, each taking a whole entity
 * as its parameter object.
 */
package cc.mirifen.active.dao.active;

import cc.mirifen.active.entity.active.ActiveCustomerEntity;
import cc.mirifen.framework.core.baseclass.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveCustomerMapper extends BaseDao<ActiveCustomerEntity, Integer>{

    /**
     * The statement reads the entity's fields as named properties, and the int result is the count
     * of rows changed.
     */
    int updateCustomerActiveRecord(ActiveCustomerEntity activeCustomerEntity);

    int setPrize(ActiveCustomerEntity activeCustomerEntity);

    /**
     * Takes the same entity type as setPrize, so the fields that pick the rows are set by the
     * statement, not by the signature.
     */
    int setPrizeByBindCode(ActiveCustomerEntity activeCustomerEntity);
}

/*
 * Declares access to activity order records: an existence check by order number and status, a
 * lookup by order and activity number, saving, and raw SQL execution.
 */
package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.redpackage.ActiveOrderRecordEntity;

public interface ActiveOrderRecordInterface {
    public boolean existsByOrderMainNo(String originNo,
                                       int activeOrderStatus);

    public ActiveOrderRecordEntity getActiveOrderRecordEntityByOrderNo(String OrderMainNo,String activeNo);


    public boolean saveActiveOrderRecord(String orderMainNo,Integer activeId,String openid,String remark);

    /**
     * Takes a SQL string and an int flag and returns an int.
     */
    public int exec(String sql,int delEnforce);
}

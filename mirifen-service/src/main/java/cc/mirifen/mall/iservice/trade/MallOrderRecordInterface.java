/*
 * Declares insert and update for order records, each returning an int.
 */
package cc.mirifen.mall.iservice.trade;

import cc.mirifen.mall.entity.trade.MallOrderRecordEntity;

public interface MallOrderRecordInterface {

    int insert(MallOrderRecordEntity entity);

    int update(MallOrderRecordEntity order);

}

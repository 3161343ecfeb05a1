/*
 * Listens for point change events and writes one point log row for each changed record. Each row
 * copies the record's customer, point amount and point id, and is stamped with the time of
 * handling. The remark is picked by matching the record's numeric status against four
 * PointStatusEnum values. Any other status leaves the remark unset, but the row is still inserted.
 */
package cc.mirifen.mall.service.point.event;

import cc.mirifen.mall.entity.point.CustomerPointEntity;
import cc.mirifen.mall.entity.point.CustomerPointLogEntity;
import cc.mirifen.mall.entity.point.PointStatusEnum;
import cc.mirifen.mall.iservice.point.CustomerPointLogInterface;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class PointChangeEventListener implements ApplicationListener<PointChangeEvent> {

    /**
     * Despite its name, this is the log service that persists each log row built below.
     */
    @Autowired
    private CustomerPointLogInterface customerPointInterface;

    private CustomerPointEntity customerPointEntity;

    @Override
    public void onApplicationEvent(PointChangeEvent pointChangeEvent) {
        // A record that fails, including one with a null status, is printed and skipped; the
        // remaining records are still logged. Nothing is thrown to the publisher: exchangePoint
        // publishes inside its transaction after the balance is already credited.
        List<CustomerPointEntity> list = pointChangeEvent.getList();

        // An empty list inserts nothing. A null list would throw here, outside the per-record try
        // block.
        for (CustomerPointEntity customerPointEntity : list) {
            try {
                CustomerPointLogEntity customerPointLogEntity = new CustomerPointLogEntity();
                customerPointLogEntity.setCustomerId(customerPointEntity.getCustomerId());
                customerPointLogEntity.setPoint(customerPointEntity.getPoint());
                customerPointLogEntity.setPointId(customerPointEntity.getPointId());
                // The timestamp is the time this listener runs, not a time taken from the point
                // record.
                customerPointLogEntity.setCreateTime(new Date());
                // For example, a record whose status equals PointStatusEnum.locked.getValue() gets
                // the remark for points added when an order is placed.
                if (customerPointEntity.getStatus().intValue() == PointStatusEnum.locked.getValue()) {
                    customerPointLogEntity.setRemark("下单新增积分");
                } else if (customerPointEntity.getStatus().intValue() == PointStatusEnum.not_redeemed.getValue()) {
                    customerPointLogEntity.setRemark("确认收货解锁积分");
                } else if (customerPointEntity.getStatus().intValue() == PointStatusEnum.redeemed.getValue()) {
                    customerPointLogEntity.setRemark("积分兑换");
                } else if (customerPointEntity.getStatus().intValue() == PointStatusEnum.expired.getValue()) {
                    customerPointLogEntity.setRemark("积分过期或订单退款");
                }
                // The insert also runs when no status branch matched, so that row is saved with no
                // remark.
                customerPointInterface.insertSelective(customerPointLogEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

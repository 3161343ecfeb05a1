/*
 * Two staff calls: one sets a staff member's service state and the other saves staff info from a
 * QR code.
 */
package cc.mirifen.mall.iservice.payservice;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface PayStaffInterface {

    BaseJsonVo setStaffService(Integer staffId,String status,String unionId,String serviceCode,Integer staffStatus,String remark);

    BaseJsonVo saveStaffInfo(String qrCode,Integer staffStatus);

}

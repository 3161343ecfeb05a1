package cc.mirifen.active.service.refund;

import cc.mirifen.framework.common.vo.BaseJsonVo;

import java.util.Date;

public interface ActiveRefundHandle {

    BaseJsonVo refund(Date expireTime);
}

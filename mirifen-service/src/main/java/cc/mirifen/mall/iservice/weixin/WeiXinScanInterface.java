/*
 * Contract for handling one scan message and reporting the result as a BaseJsonVo.
 */
package cc.mirifen.mall.iservice.weixin;

import cc.mirifen.common.vo.weixin.ScanMessageVo;
import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface WeiXinScanInterface {

    BaseJsonVo scanCode(ScanMessageVo scanMessage);
}

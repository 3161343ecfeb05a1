package cc.mirifen.mall.iservice.distribution;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 微信的基本配置，供微信企业客户调用
 */
public interface QwConfigInterface extends BaseInterface {
  /**
   * 获取企业客户应用平台的权限配置信息
   */
  BaseJsonVo getWeiXinPermissionsValidationConfig(String url,String wxCorpId,long timestamp, String qwAppType);

}

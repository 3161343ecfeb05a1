package cc.mirifen.active.iservice.active;

import cc.mirifen.active.entity.active.MallUrlEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

/**
 * 二级商城地址短链接
 */
public interface MallUrlInterface extends BaseInterface<MallUrlEntity, String> {

}

/*
 * Contract for saving a page configuration file for a platform.
 */
package cc.mirifen.mall.iservice.item;

import cc.mirifen.framework.common.vo.BaseJsonVo;

public interface MallPageConfigInterface {

    BaseJsonVo savePageFile(int key, String platformId, String poster, int adImIndex);
}

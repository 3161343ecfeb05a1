/*
 * Service contract for scheme records keyed by Integer. Callers can fetch one by app type or by a
 * WeChat link's t parameter, save or delete one by id, and search two ways: through a
 * MiniSchemeQueryVo that yields a PageInfo, or by type, page index and a free-form map.
 */
package cc.mirifen.mall.iservice.minischeme;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.minischeme.MiniSchemeEntity;
import cc.mirifen.mall.entity.minischeme.MiniSchemeQueryVo;
import cc.mirifen.mall.entity.minischeme.MiniSchemeVo;

import com.github.pagehelper.PageInfo;

import java.util.Map;

public interface MiniSchemeInterface extends BaseInterface<MiniSchemeEntity, Integer>{

  /** 按参数获取方案 */
  BaseJsonVo<MiniSchemeEntity> getMiniSchemeSystemByPara(String appType);

  /** 删除 */
  BaseJsonVo deleteMiniScheme(int id);

  /** 保存 */
  BaseJsonVo saveMiniScheme(MiniSchemeEntity miniSchemeEntity);

  /** 搜索方案表数据 */
  PageInfo<MiniSchemeVo> getMiniSchemeList(MiniSchemeQueryVo queryVo);

  /** 搜索方案列表 */
  BaseJsonVo getMiniSchemeSystem(Integer type,Integer pageIndex,Map<String, Object> map);

  /** 按微信链接的 t 参数获取方案，过期的临时链接重新生成 */
  BaseJsonVo<MiniSchemeEntity> getMiniSchemeEntity(String t);

}

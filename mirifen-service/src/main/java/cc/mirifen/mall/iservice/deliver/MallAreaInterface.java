/*
 * Declares area lookups by id, by town and by name, plus an open-status check by area id and a
 * sync, both returning BaseJsonVo.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;

import com.google.code.ssm.api.ParameterValueKeyProvider;

import java.util.List;

public interface MallAreaInterface {


    /**
     * The annotation marks areaId as the argument a Simple Spring Memcached cache key is built
     * from.
     */
    MallAreaEntity getArea(@ParameterValueKeyProvider Integer areaId);


    List<MallAreaEntity> getAreaList(Integer townId);

    /**
     * 根据区域名获对象
     *
     * @param name
     * @return
     */
    MallAreaEntity getAreaByName(String name);

    BaseJsonVo getAreaIsOpen(Integer areaId);

    BaseJsonVo syncArea();
}

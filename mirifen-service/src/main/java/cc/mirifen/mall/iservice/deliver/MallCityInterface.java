/*
 * Declares city lookups by Integer id and by name, and a city list taking no filter argument.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.MallCityEntity;

import java.util.List;

public interface MallCityInterface {

    MallCityEntity getCity(Integer cityId);

    /**
     * 根据市名，获得对象
     *
     * @param name
     * @return
     */
    MallCityEntity getCityByName(String name);

    List<MallCityEntity> getCityList();

}

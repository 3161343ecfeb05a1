/*
 * Looks up a single province by its Integer id.
 */
package cc.mirifen.mall.iservice.deliver;

import cc.mirifen.mall.entity.deliver.MallProvinceEntity;

public interface MallProvinceInterface {

    MallProvinceEntity getProvince(Integer provinceId);

}

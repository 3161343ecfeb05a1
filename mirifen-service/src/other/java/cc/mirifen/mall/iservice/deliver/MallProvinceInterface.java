/*
 * Declares no methods, so implementing it adds no obligations.
 */
package cc.mirifen.mall.iservice.deliver;

public interface MallProvinceInterface {


}

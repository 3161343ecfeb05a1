/*
 * Declares no methods and only names a service type.
 */
package cc.mirifen.mall.iservice.sales;

public interface MallProductGroupInterface {

}

/*
 * Interface with no methods, implemented by OrderPayHandle.
 */
package cc.mirifen.mall.service.pay.handle;

public interface OrderPayHandleInterface {
}

/*
 * Declares an empty class with no fields, methods or annotations.
 */
package cc.mirifen.mall.service.prepay;

public class VipCardService {

}

/*
 * Empty interface declaring no methods; ActiveCommonService implements it.
 */
package cc.mirifen.active.iservice.active;

public interface ActiveCommonInterface {
}

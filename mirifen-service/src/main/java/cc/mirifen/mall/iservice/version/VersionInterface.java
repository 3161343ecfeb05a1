/*
 * Declares no methods; it only gives version services a type.
 */
package cc.mirifen.mall.iservice.version;

public interface VersionInterface{
}

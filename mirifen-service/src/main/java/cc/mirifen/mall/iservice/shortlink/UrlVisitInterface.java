/*
 * Declares the visit-record service for UrlVisitEntity with Integer keys, adding one method that
 * saves a single visit.
 */
package cc.mirifen.mall.iservice.shortlink;

import cc.mirifen.framework.core.baseclass.BaseInterface;
import cc.mirifen.mall.entity.shortlink.UrlVisitEntity;

public interface UrlVisitInterface extends BaseInterface<UrlVisitEntity, Integer> {
    void saveUrlVisit(String shortCode, String nextUrl, String ipAddr, String ua);
}

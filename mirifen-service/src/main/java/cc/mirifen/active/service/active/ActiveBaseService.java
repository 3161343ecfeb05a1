/*
 * Base class for active-module services, giving subclasses protected access to the activity
 * service, the QR code service and the memcached client.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.beans.factory.annotation.Autowired;

public class ActiveBaseService extends BaseService {

    @Autowired
    protected ActiveInterface activeService;

    @Autowired
    protected ActiveQrcodeInterface activeQrcodeService;

    @Autowired
    protected MemcachedService memcachedService;
}

/*
 * Spring service that inherits BaseService and implements the empty common interface, adding no
 * members of its own.
 */
package cc.mirifen.active.service.active;

import cc.mirifen.active.iservice.active.ActiveCommonInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import org.springframework.stereotype.Service;

@Service
public class ActiveCommonService extends BaseService implements ActiveCommonInterface
{
}

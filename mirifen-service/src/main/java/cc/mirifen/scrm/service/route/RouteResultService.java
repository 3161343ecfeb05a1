/*
 * Spring-managed service that gives RouteResultEntity records, keyed by Integer ids, the inherited
 * BaseService operations under the RouteResultInterface contract.
 */
package cc.mirifen.scrm.service.route;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.route.RouteResultMapper;
import cc.mirifen.scrm.entity.route.RouteResultEntity;
import cc.mirifen.scrm.iservice.route.RouteResultInterface;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RouteResultService  extends BaseService<RouteResultEntity, Integer> implements RouteResultInterface {

    @Resource
    private RouteResultMapper routeResultMapper;
}

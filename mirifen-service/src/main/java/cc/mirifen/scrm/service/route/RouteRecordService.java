/*
 * Creates and reads route execution records. saveReouteRecord returns an id for the caller's run:
 * an existing record's id when one matches, otherwise the id of a newly inserted record, and an
 * empty string when required input is missing. The other methods query by route, and the dated
 * lookup returns the stored scene user count.
 */
package cc.mirifen.scrm.service.route;

import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.route.RouteRecordMapper;
import cc.mirifen.scrm.entity.route.RouteRecordEntity;
import cc.mirifen.scrm.iservice.route.RouteRecordInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Stores one execution record per route and day, plus the scene user count of each run.
 */
@Service
public class RouteRecordService  extends BaseService<RouteRecordEntity, String> implements RouteRecordInterface {

    @Resource
    private RouteRecordMapper routeRecordMapper;

    @Override
    public String saveReouteRecord(RouteRecordEntity recordEntity) {
        // An empty string means failure; the route link service checks for it and stops the run.
        if(recordEntity == null){
            return "";
        }
        if(recordEntity.getRouteId()==null){
            return "";
        }
        if(recordEntity.getCreateDate()==null){
            return "";
        }

        RouteRecordEntity search;
        // A caller-supplied id that already exists is returned as is, without inserting.
        if(recordEntity.getId() != null){
            search = selectByPrimaryKey(recordEntity.getId());
            // When the given id has no row yet, it is kept and later used for the insert.
            if(search != null){
                return search.getId();
            }
        }else {
            // This generated id is used only if no record for today is found below.
            recordEntity.setId(UUID.randomUUID().toString());
        }

        search = new RouteRecordEntity();
        // The lookup uses today's date, not the entity's createDate, so at most one record per
        // route per day is inserted.
        search.setCreateDate(DateUtils.currentDate());
        search.setRouteId(recordEntity.getRouteId());
        search =this.getSingle(search);
        if(search != null){
            return search.getId();
        }

        this.insertSelective(recordEntity);
        return recordEntity.getId();
    }

    @Override
    public List<RouteRecordEntity> getRouteRecords(Integer routeId) {
        if(routeId==null){
            return new ArrayList<>();
        }

        RouteRecordEntity search = new RouteRecordEntity();
        search.setRouteId(routeId);
        return this.getList(search);
    }

    @Override
    public boolean existsRouteRecords(Integer routeId) {
        if(routeId==null){
            return false;
        }

        RouteRecordEntity search = new RouteRecordEntity();
        search.setRouteId(routeId);
        // existsByEntity returns a count, so a record for this route on any day makes this true.
        return this.existsByEntity(search) > 0;
    }

    @Override
    public Integer getRouteRecords(Integer routeId, Date date) {
        if(routeId==null){
            return 0;
        }

        RouteRecordEntity search = new RouteRecordEntity();
        search.setRouteId(routeId);
        search.setCreateDate(date);
        List<RouteRecordEntity> lst = getList(search, 0L);

        if(lst.size()>0){
            // Only the first matching record is read, and a missing count is reported as 0.
            return lst.get(0).getSceneUserCount()==null?0:lst.get(0).getSceneUserCount();
        }

        return 0;
    }
}

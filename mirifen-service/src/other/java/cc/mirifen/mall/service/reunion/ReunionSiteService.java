/*
 * Manages reunion sites: validated save, fetch by id, paged search by name and delete.
 * saveReunionSite checks required fields and fills province, city and area names from the region
 * tree returned by the customer address service. It geocodes the address when coordinates are
 * missing, enforces unique site names, and then inserts or updates. deleteReunionSite asks the
 * reunion order service whether any order points at the site before removing it.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.common.enums.sql.SqlLikeEnum;
import cc.mirifen.framework.common.utils.sql.SqlUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionSiteMapper;
import cc.mirifen.mall.entity.customer.SysAreaVo;
import cc.mirifen.mall.entity.customer.SysCityAreaVo;
import cc.mirifen.mall.entity.customer.SysProvinceCityAreaVo;
import cc.mirifen.mall.entity.reunion.ReunionOrderEntity;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;
import cc.mirifen.mall.iservice.customer.CustomerAddressInterface;
import cc.mirifen.mall.iservice.reunion.ReunionOrderInterface;
import cc.mirifen.mall.iservice.reunion.ReunionSiteInterface;
import cc.mirifen.utils.LocationUtils;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReunionSiteService extends BaseService<ReunionSiteEntity, Integer> implements ReunionSiteInterface {


    @Resource
    private ReunionSiteMapper reunionSiteMapper;
    @Autowired
    private CustomerAddressInterface customerAddressInterface;


    @Autowired
    private ReunionOrderInterface reunionOrderInterface;

    @Override
    public BaseJsonVo saveReunionSite(ReunionSiteEntity entity) {

        if (StringUtils.isEmpty(entity.getSiteName())) {
            return BaseJsonVo.error("站点名称不能为空");
        }

        if (StringUtils.isEmpty(entity.getSiteName())) {
            return BaseJsonVo.error("站点名称不能为空");
        }
        if (entity.getBeginTime() == null) {
            return BaseJsonVo.error("开始日期不能为空");
        }

        if (entity.getEndTime() == null) {
            return BaseJsonVo.error("结束日期不能为空");
        }

        //设置名称
        List<SysProvinceCityAreaVo> provinceCityAreaVos = customerAddressInterface.getProvinceCityErpThr(0, 0);
        Optional<SysProvinceCityAreaVo> provinceCityAreaVo = null;
        Optional<SysCityAreaVo> cityAreaVo = null;
        Optional<SysAreaVo> areaVo = null;

        if (StringUtils.isEmpty(entity.getProvinceCode())) {
            return BaseJsonVo.error("所在省不能为空");
        }
        provinceCityAreaVo = provinceCityAreaVos.stream().filter(c -> c.getProvinceId() == Integer.valueOf(entity.getProvinceCode())).findFirst();
        // An unknown province code stores an empty province name rather than failing the save.
        entity.setProvinceName(provinceCityAreaVo.isPresent() ? provinceCityAreaVo.get().getProvinceName() : "");

        if (StringUtils.isEmpty(entity.getCityCode())) {
            return BaseJsonVo.error("所在市不能为空");
        }
        // When the province was not found, city and area names are not set here and keep whatever
        // the request carried.
        if (provinceCityAreaVo != null && provinceCityAreaVo.isPresent() && provinceCityAreaVo.get().getCityVoList() != null) {
            cityAreaVo = provinceCityAreaVo.get().getCityVoList().stream().filter(c -> c.getCityId() == Integer.valueOf(entity.getCityCode())).findFirst();
            entity.setCityName(cityAreaVo.isPresent() ? cityAreaVo.get().getCityName() : "");

        }


        if (StringUtils.isEmpty(entity.getAreaCode())) {
            return BaseJsonVo.error("所在区不能为空");
        }

        if (cityAreaVo != null && cityAreaVo.isPresent() && cityAreaVo.get().getAreaVoList() != null) {
            areaVo = cityAreaVo.get().getAreaVoList().stream().filter(c -> c.getAreaId() == Integer.valueOf(entity.getAreaCode())).findFirst();
            entity.setAreaName(areaVo.isPresent() ? areaVo.get().getAreaName() : "");

        }

        if (StringUtils.isEmpty(entity.getAddress())) {
            return BaseJsonVo.error("地址不能为空");
        }
        if (entity.getLongitude() == null || entity.getLatitude() == null) {
            // Geocoding runs only when either coordinate is missing, so coordinates sent by the
            // caller are kept as they are; the region hint is city name plus area name, with null
            // parts left out.
            Map map = LocationUtils.getLocationLngLatByTengxun(entity.getAddress(), (entity.getCityName() != null ? entity.getCityName() : "") + (entity.getAreaName() != null ? entity.getAreaName() : ""));

            // A null or empty result leaves both coordinates unset, and the save continues.
            if (map != null && map.size() > 0) {
                entity.setLongitude(Double.valueOf(map.get("lng").toString()));
                entity.setLatitude(Double.valueOf(map.get("lat").toString()));
            }
        }


        // Name uniqueness is checked by an exact lookup on siteName.
        ReunionSiteEntity search = new ReunionSiteEntity();
        search.setSiteName(entity.getSiteName());
        search = reunionSiteMapper.getSingle(search);

        if (entity.getSiteId() == null) {
            if (search != null) {
                return BaseJsonVo.error("站点名称已经存在");
            }

            reunionSiteMapper.insertSelective(entity);
        } else {
            // On update a match is allowed only when it is the same site: editing site 5 and
            // finding site 5 passes, while finding site 7 with that name is rejected.
            if (search != null && !search.getSiteId().equals(entity.getSiteId())) {
                return BaseJsonVo.error("站点名称已经存在");
            }
            reunionSiteMapper.updateByPrimaryKeySelective(entity);
        }

        return BaseJsonVo.success("保存成功");
    }

    @Override
    public ReunionSiteEntity getReunionSiteEntity(Integer siteId) {
        return reunionSiteMapper.selectByPrimaryKey(siteId);
    }

    @Override
    public PageInfo<ReunionSiteEntity> getReunionSiteList(Integer pageNum, Integer pageSize, String siteName) {

        // startPage must stay directly before reunionSiteMapper.getList, as PageHelper pages the
        // next query on the thread.
        Page<ReunionSiteEntity> page = PageHelper.startPage(pageNum, pageSize);

        ReunionSiteEntity reunionSiteEntity = new ReunionSiteEntity();
        // A blank name leaves siteName unset on the query; otherwise it passes through
        // SqlUtils.sqlLike in sqlLike_All mode before the list query.
        if (StringUtils.isNotEmpty(siteName)) {
            reunionSiteEntity.setSiteName(SqlUtils.sqlLike(siteName, SqlLikeEnum.sqlLike_All));
        }

        reunionSiteMapper.getList(reunionSiteEntity);


        PageInfo<ReunionSiteEntity> pg = page.toPageInfo();


        return pg;
    }

    @Override
    public BaseJsonVo deleteReunionSite(Integer siteId) {

        if (siteId == null) {
            return BaseJsonVo.error("siteId错误");
        }

        //是否在使用中
        ReunionOrderEntity reunionOrderEntity = new ReunionOrderEntity();
        reunionOrderEntity.setReunionSiteId(siteId);

        // Deletion happens only when existsByEntity reports no reunion order carrying this site
        // id.
        if (reunionOrderInterface.existsByEntity(reunionOrderEntity) > 0) {
            return BaseJsonVo.error("站点已经在使用中，不允许删除");
        }
        reunionSiteMapper.deleteByPrimaryKey(siteId);
        return BaseJsonVo.success("删除成功");
    }
}

/*
 * Builds the list of sites for a user's province, city and coordinates, adds each site's pictures
 * and appends a fixed placeholder entry, and classifies a chosen site against an entered city. The
 * two getUserLoaction overloads resolve a location through LocationUtils: one turns coordinates
 * into a province and city, the other turns an address into coordinates. Both then call
 * getReunionSiteSortList and return the location map with a siteList key added. getAddressType
 * reads the site by primary key and compares city names.
 */
package cc.mirifen.mall.service.reunion;

import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.reunion.ReunionSiteMapper;
import cc.mirifen.mall.entity.reunion.ReunionSiteEntity;
import cc.mirifen.mall.entity.reunion.ReunionSiteVO;
import cc.mirifen.mall.iservice.reunion.ReunionSiteInterface;
import cc.mirifen.mall.iservice.sales.MallProductPicInterface;
import cc.mirifen.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReunionSiteService extends BaseService<ReunionSiteEntity,Integer> implements ReunionSiteInterface{

    @Resource
    private ReunionSiteMapper reunionSiteMapper;
    @Autowired
    private MallProductPicInterface productPicInterface;
    @Override
    public List<ReunionSiteVO> getReunionSiteSortList(String province, String city, double log, double lat) {
        // The order of the results comes from the mapper query; this method does not sort them
        // again.
        List<ReunionSiteVO> lst =reunionSiteMapper.getReunionSiteSortList(province,city,log,lat);
        for (ReunionSiteVO siteEntity : lst) {
            // Pictures are fetched once per site, using the site id as a string and the fixed type
            // 151.
            siteEntity.setPicList(productPicInterface.getProductPicUrl(String.valueOf(siteEntity.getSiteId()), 151));
        }
        // The placeholder always goes last, with siteId 0, which getAddressType answers with 2
        // without looking up a site.
        ReunionSiteVO r=new ReunionSiteVO();
        r.setSiteId(0);
        r.setSiteName("这次的城市和地址没有覆盖到我...");
        r.setProvinceName("没关系！我可以传播向善行动积累CARE种子");
        r.setCityName("");
        r.setAreaName("");
        r.setAddress("这次所有的种子都.届时我们将开放更多回收小岛，覆盖到尽可能多的伙伴们。");
        r.setPicList(new ArrayList<>());

        lst.add(r);
        return lst;
    }

    @Override
    public BaseJsonVo getUserLoaction(double longitude, double latitude) {
        Map map = LocationUtils.getLocationAddress(longitude,latitude);
        Object province = map.get("province");
        Object city = map.get("city");
        // A missing province or city is passed as an empty string, and the site list is stored in
        // the same map that LocationUtils returned.
        map.put("siteList",getReunionSiteSortList(province==null?"":province.toString(),city==null?"":city.toString(),longitude,latitude));
        return BaseJsonVo.success(map);
    }

    @Override
    public BaseJsonVo getUserLoaction(String address,String area, String city, String province) {
        Map map = LocationUtils.getLocationLngLat(address,area, city, province);
        // Coordinates stay at 0,0 when geocoding returns null or has no lng key; only lng is
        // checked before lat is read.
        double longitude=0;
        double latitude=0;
        if(map!=null && map.containsKey("lng")){
            longitude= Double.valueOf(map.get("lng").toString());
            latitude=Double.valueOf(map.get("lat").toString());
        }
        // A null geocoding result is replaced so that the siteList can still be returned.
        if(map==null){
            map=new HashMap();
        }
        map.put("siteList",getReunionSiteSortList(province==null?"":province,city==null?"":city,longitude,latitude));
        return BaseJsonVo.success(map);
    }

    @Override
    public int getAddressType(String address,String area, String city, String province, int siteId) {
        if (siteId == 0) {
            return 2;
        }

        ReunionSiteEntity reunionSiteEntity = selectByPrimaryKey(siteId,0L);
        // An empty province or city returns 1 before the site is checked for null.
        if(StringUtils.isEmpty(province) || StringUtils.isEmpty(city)){
            logger.error("输入参数有误 省市为空 siteId={},province={},city={}",siteId,province,city);
            return 1;
        }

        // 站点所在城市与传入城市一致时返回1，否则返回2
        if(reunionSiteEntity==null){
            return 2;
        }
        logger.info("站点:{},参数:{}",reunionSiteEntity.getCityName(),city);
        // Both names lose 市 before the check, so a site in 杭州市 matches the input 杭州; the site's
        // name must contain the input, not the reverse.
        boolean flag = reunionSiteEntity.getCityName().replace("市", "").contains(city.replace("市", ""));
        return flag?1:2;
    }
}

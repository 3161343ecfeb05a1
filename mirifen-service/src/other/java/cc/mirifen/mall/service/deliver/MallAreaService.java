/*
 * Answers area questions (open status, a single area, a city's areas, lookup by name) by posting
 * to an ERP endpoint set in configuration and turning its JSON reply into MallAreaEntity objects.
 * Every public lookup goes through getAreaErp, passing a value in exactly one of the cityId,
 * areaId or areaName positions. getAreaIsOpen and getArea keep their results in memcached for 300
 * seconds, keyed by areaId. syncArea alone goes to the database mapper.
 */
package cc.mirifen.mall.service.deliver;

import cc.mirifen.framework.common.utils.http.HttpRequest;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.deliver.MallAreaMapper;
import cc.mirifen.mall.entity.deliver.MallAreaEntity;
import cc.mirifen.mall.iservice.deliver.MallAreaInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MallAreaService extends BaseService implements MallAreaInterface {

    @Autowired
    private MallAreaMapper areaMapper;


    /**
     * The endpoint is read from the erp.getArea.url property, and getAreaErp posts every request
     * to it.
     */
    @Value("${erp.getArea.url}")
    private String getAreaUrl;


    private List<MallAreaEntity> getAreaErp(String cityId, String areaId, String areaName) {

        // All three keys are always put, even when null. How the nulls appear in the JSON body
        // depends on JsonUtils.toJson and its false flag.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("cityId", cityId);
        mapParam.put("areaId", areaId);
        mapParam.put("areaName", areaName);

        String result = "";
        result = HttpRequest.httpsPostByDeliver(getAreaUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************getAreaErp********************调用ERP3.0获取areaList传递和返回的参数*************mapParam={},result={}", JSON.toJSONString(mapParam), result);

        // Null comes back for an empty reply, a status other than 200, or success false, so
        // callers cannot tell these cases apart.
        if (StringUtils.isNotEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            int status = (int) jsonObject.get("status");
            if (status == 200) {
                boolean success = (boolean) jsonObject.get("success");
                if (success) {
                    List<MallAreaEntity> mallAreaEntityArrayList = new ArrayList<MallAreaEntity>();
                    JSONArray jsonArrayCity = (JSONArray) jsonObject.get("result");
                    Iterator<Object> it = jsonArrayCity.iterator();
                    while (it.hasNext()) {
                        // Each element must carry numeric code and parentcode strings, since
                        // Integer.valueOf throws NumberFormatException otherwise. coldstatus
                        // becomes status and nomalstatus becomes ordinaryStatus. For example, code
                        // "110101" with parentcode "110100" yields areaId 110101 and cityId
                        // 110100.
                        JSONObject ob = (JSONObject) it.next();
                        String code = (String) ob.get("code");
                        String name = (String) ob.get("name");
                        String parentcode = (String) ob.get("parentcode");
                        Integer nomalstatus = ob.getInteger("nomalstatus");
                        Integer coldstatus = ob.getInteger("coldstatus");
                        ob.getInteger("freshstatus");

                        MallAreaEntity mallAreaEntity = new MallAreaEntity();
                        mallAreaEntity.setAreaId(Integer.valueOf(code));
                        mallAreaEntity.setAreaName(name);
                        mallAreaEntity.setCityId(Integer.valueOf(parentcode));
                        mallAreaEntity.setStatus(coldstatus);
                        mallAreaEntity.setOrdinaryStatus(nomalstatus);
                        mallAreaEntityArrayList.add(mallAreaEntity);
                    }
                    return mallAreaEntityArrayList;
                }
                return null;
            }
            return null;
        }
        return null;
    }


    @ReadThroughSingleCache(namespace = "getAreaIsOpen", expiration = 300)
    @Override
    public BaseJsonVo getAreaIsOpen(@ParameterValueKeyProvider Integer areaId) {
        // A null areaId is rejected before any ERP call.
        if (areaId == null) {
            return BaseJsonVo.paramError("地址为空，请选择地址");
        }
        List<MallAreaEntity> mallAreaEntityArrayList = this.getAreaErp(null, String.valueOf(areaId), null);
        if (mallAreaEntityArrayList != null && mallAreaEntityArrayList.size() > 0) {
            int areaIsOpen = 1;
            // Only the first returned area is used.
            MallAreaEntity mallAreaEntity = mallAreaEntityArrayList.get(0);
            Integer status = mallAreaEntity.getStatus();
            Integer ordinaryStatus = mallAreaEntity.getOrdinaryStatus();
            // status is checked first. Status 1 gives 1 whatever ordinaryStatus is, status 0 with
            // ordinaryStatus 1 gives 2, and any other pair gives 3. A null in a field that this
            // check reaches throws when unboxed.
            if (status.intValue() == 1) {//开放
                areaIsOpen = 1;
            } else if (ordinaryStatus.intValue() == 1) {//打烊
                areaIsOpen = 2;
            } else {//关笼
                areaIsOpen = 3;
            }
            return BaseJsonVo.success(areaIsOpen);
        } else {
            // Both a null and an empty ERP result lead here.
            return BaseJsonVo.paramError("获取信息失败");
        }
    }

    @ReadThroughSingleCache(namespace = "getArea", expiration = 300)
    @Override
    public MallAreaEntity getArea(@ParameterValueKeyProvider Integer areaId) {
        // No ERP call is made for a null areaId. Null is also returned when the ERP finds nothing.
        if (areaId == null) {
            return null;
        }
        List<MallAreaEntity> mallAreaEntityArrayList = this.getAreaErp(null, String.valueOf(areaId), null);
        if (mallAreaEntityArrayList != null && mallAreaEntityArrayList.size() > 0) {
            return mallAreaEntityArrayList.get(0);
        } else {
            return null;
        }


    }


    @Override
    public List<MallAreaEntity> getAreaList(Integer cityId) {

        // String.valueOf on a null cityId produces the text "null", which is then sent as the
        // cityId.
        List<MallAreaEntity> mallAreaEntityArrayList = this.getAreaErp(String.valueOf(cityId), null, null);
        // An empty list from the ERP is turned into null, so callers see null rather than an empty
        // list.
        if (mallAreaEntityArrayList != null && mallAreaEntityArrayList.size() > 0) {
            return mallAreaEntityArrayList;
        } else {
            return null;
        }

    }


    @Override
    public MallAreaEntity getAreaByName(String areaName) {

        // When several areas match the name, the first one in the ERP's order is returned.
        List<MallAreaEntity> mallAreaEntityArrayList = this.getAreaErp(null, null, areaName);
        if (mallAreaEntityArrayList != null && mallAreaEntityArrayList.size() > 0) {
            return mallAreaEntityArrayList.get(0);
        } else {
            return null;
        }

    }

    @Override
    public BaseJsonVo syncArea() {
        // The mapper's own BaseJsonVo is returned unchanged.
        return areaMapper.sycnArea();
    }

}

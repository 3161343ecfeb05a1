/*
 * Looks up delivery areas by posting a JSON query to an external ERP endpoint and turning the
 * returned array into MallAreaEntity objects; no local table is read for these lookups. The
 * private getAreaErp does the HTTP call and parsing. getAreaIsOpen, getArea, getAreaList and
 * getAreaByName each fill one of its three filters, then return either the first entry or the
 * whole list, or null or an error object when nothing comes back. getAreaIsOpen and getArea are
 * read-through cached per areaId for 300 seconds, so an ERP change can take that long to show.
 * Only syncArea goes to the mapper.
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
    @Value("${erp.getArea.url}")
    private String getAreaUrl;//获取区域信息接口
    //获取区域列表
    private List<MallAreaEntity> getAreaErp(String cityId,String areaId,String areaName) {
        // Every caller sets exactly one of the three filters and passes null for the other two, so
        // the ERP receives a single criterion per request.
        Map<String,Object> mapParam=new HashMap<>();
        mapParam.put("cityId",cityId);
        mapParam.put("areaId",areaId);
        mapParam.put("areaName",areaName);
        String result="";
        result = HttpRequest.httpsPostByDeliver(getAreaUrl, JsonUtils.toJson(mapParam, false));
        logger.info("*************************getAreaErp********************调用ERP3.0获取areaList传递和返回的参数*************mapParam={},result", JSON.toJSONString(mapParam),result);
        // An empty response, a status other than 200, or success set to false all end in null.
        // Every caller treats null the same as an empty result.
        if(StringUtils.isNotEmpty(result)){//有返回值
            JSONObject jsonObject = JSON.parseObject(result);
            int status = (Integer)jsonObject.get("status");
            if(status==200){
                boolean success = (Boolean)jsonObject.get("success");
                if(success){
                    List<MallAreaEntity> mallAreaEntityArrayList=new ArrayList<>();
                    // Each element of the result array becomes one entity, kept in response order.
                    // An empty array gives an empty list, which the public methods handle like
                    // null.
                    JSONArray jsonArrayCity=(JSONArray)jsonObject.get("result");
                    Iterator<Object> it = jsonArrayCity.iterator();
                    while (it.hasNext()) {
                        JSONObject ob = (JSONObject) it.next();
                        String code=(String)ob.get("code");
                        String name=(String)ob.get("name");
                        String parentcode=(String)ob.get("parentcode");
                        Integer nomalstatus=ob.getInteger("nomalstatus");
                        Integer coldstatus=ob.getInteger("coldstatus");
                        MallAreaEntity mallAreaEntity=new MallAreaEntity();
                        // code and parentcode must be numeric strings. Integer.valueOf throws on
                        // anything else and ends the whole call.
                        mallAreaEntity.setAreaId(Integer.valueOf(code));
                        mallAreaEntity.setAreaName(name);
                        mallAreaEntity.setCityId(Integer.valueOf(parentcode));
                        // coldstatus is stored as status and nomalstatus as ordinaryStatus.
                        // getAreaIsOpen relies on this mapping.
                        mallAreaEntity.setStatus(coldstatus);
                        mallAreaEntity.setOrdinaryStatus(nomalstatus);
                        mallAreaEntityArrayList.add(mallAreaEntity);
                    }
                    return mallAreaEntityArrayList;
                }else{
                    return null;
                }
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
    /**
     * 获取地区信息是否开通
     * @param areaId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "getAreaIsOpen", expiration = 300)
    public BaseJsonVo getAreaIsOpen(@ParameterValueKeyProvider Integer areaId){
        // A null id returns a parameter error straight away, without calling the ERP.
        if(areaId==null){
            return  BaseJsonVo.paramError("地址为空，请选择地址");
        }
        List<MallAreaEntity> mallAreaEntityArrayList=getAreaErp(null,String.valueOf(areaId),null);
        if(mallAreaEntityArrayList!=null&&mallAreaEntityArrayList.size()>0){
            int areaIsOpen = 1;
            // Only the first entry is read. When the query matches several areas, the ERP's
            // ordering decides which one counts.
            MallAreaEntity mallAreaEntity=mallAreaEntityArrayList.get(0);
            Integer status = mallAreaEntity.getStatus();//根据status 为1 正常开通 ,为0不开通
            Integer ordinaryStatus = mallAreaEntity.getOrdinaryStatus();//根据ordinaryStatus 为1 正常开通 ,为0不开通
            // Result codes: status 1 and ordinaryStatus 0 give 1. Status 0 and ordinaryStatus 1
            // give 2. Both 1 give 4. Any other pair, such as 0 and 0, gives 3 (not open).
            areaIsOpen = 3; //未开通
            if (status == 1 && ordinaryStatus == 0) areaIsOpen = 1;//正常开通
            if (status == 0 && ordinaryStatus == 1) areaIsOpen = 2;//只开通常温
            if (status == 1 && ordinaryStatus == 1) areaIsOpen = 4;//正常开通和常温
            return BaseJsonVo.success(areaIsOpen);
        }else{
            return BaseJsonVo.paramError("获取信息失败");
        }
    }
    /**
     * 获取地区信息
     * @param areaId
     * @return
     */
    @Override
    @ReadThroughSingleCache(namespace = "getArea", expiration = 300)
    public MallAreaEntity getArea(@ParameterValueKeyProvider Integer areaId) {
        if(areaId==null){
            return null;
        }
        // The areaId is sent as its decimal string, for example 310105 becomes "310105". The ERP
        // is expected to match it against the code field that is parsed back into areaId.
        List<MallAreaEntity> mallAreaEntityArrayList=getAreaErp(null,String.valueOf(areaId),null);
        if(mallAreaEntityArrayList!=null&&mallAreaEntityArrayList.size()>0){
            return mallAreaEntityArrayList.get(0);
        }else{
            return null;
        }
    }


    @Override
    public List<MallAreaEntity> getAreaList(Integer cityId) {
        // String.valueOf here takes the Object overload, so a null cityId is sent as the text
        // "null" rather than being omitted. An empty list returns null rather than an empty list.
        List<MallAreaEntity> mallAreaEntityArrayList=getAreaErp(String.valueOf(cityId),null,null);
        if(mallAreaEntityArrayList!=null&&mallAreaEntityArrayList.size()>0){
            return mallAreaEntityArrayList;
        }else{
            return null;
        }
    }

    @Override
    public MallAreaEntity getAreaByName(String areaName) {
        // The name is passed as given, and the first returned match is used. How closely the ERP
        // matches the name is decided on its side.
        List<MallAreaEntity> mallAreaEntityArrayList=getAreaErp(null,null,areaName);
        if(mallAreaEntityArrayList!=null&&mallAreaEntityArrayList.size()>0){
            return mallAreaEntityArrayList.get(0);
        }else{
            return null;
        }
    }

    @Override
    public BaseJsonVo syncArea() {
        // This is the only member that uses the mapper. It returns the mapper's BaseJsonVo
        // unchanged and bypasses the ERP and both caches, so cached getArea and getAreaIsOpen
        // results stay until they expire.
        return areaMapper.sycnArea();
    }
}

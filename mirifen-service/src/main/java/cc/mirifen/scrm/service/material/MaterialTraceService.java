/*
 * Stores per-material tag rules and picks the tag for a customer who arrived through a material.
 * Rules are checked and saved through the inherited BaseService CRUD. getMaterialTraceTag loads
 * the rules of the customer's material and tries them from the highest trace type down. It returns
 * the first matching rule's tag in upper case. Type 3 rules ask the BI service about visits, while
 * the others look only at the supplied chat records.
 */
package cc.mirifen.scrm.service.material;

import cc.mirifen.apiinvoke.bi.BICustomerDataInvoke;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.scrm.dao.material.MaterialTraceMapper;
import cc.mirifen.scrm.entity.material.MaterialTraceEntity;
import cc.mirifen.scrm.entity.route.RouteCustomerEntity;
import cc.mirifen.scrm.iservice.material.MaterialTraceInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 素材标签统计 服务层
 */
@Service
public class MaterialTraceService extends BaseService<MaterialTraceEntity, Integer> implements MaterialTraceInterface {


    @Resource
    private MaterialTraceMapper materialTraceMapper;

    @Autowired
    private BICustomerDataInvoke biCustomerDataInvoke;

    @Override
    public BaseJsonVo deleteMaterialTrace(Integer traceId) {
        if (traceId == null) {
            return BaseJsonVo.error("id为空");
        }
        // deleteByPrimaryKey returns the affected row count, so zero means no row had this id and
        // the caller gets an error.
        int i = this.deleteByPrimaryKey(traceId);
        if (i > 0) {
            return BaseJsonVo.success("删除成功");
        }
        return BaseJsonVo.error("删除失败");
    }

    @Override
    public List<MaterialTraceEntity> getMaterialTraceList(MaterialTraceEntity search) {
        if (search == null) {
            return new ArrayList<>();
        }
        return this.getList(search);
    }

    @Override
    public BaseJsonVo saveMaterialTrace(List<MaterialTraceEntity> lst) {
        // An empty list is refused before any database work.
        if (lst.size() == 0) {
            return BaseJsonVo.error("没有保存的数据");
        }

        // i is the 1-based row number quoted in the error text, so a third entry without a tag
        // reports row 3.
        int i = 1;
        for (MaterialTraceEntity m : lst) {
            if (m.getMaterialId() == null) {
                return BaseJsonVo.error("第" + i + "行没有选择素材");
            }
            if (m.getTraceType() == null) {
                return BaseJsonVo.error("第" + i + "行没有选择追踪类型");
            }
            if (StringUtils.isEmpty(m.getTag())) {
                return BaseJsonVo.error("第" + i + "行请填写标签");
            }

            i++;
        }

        // Writing starts only after every row passed the checks above, so one invalid row leaves
        // the whole batch unwritten; rows without an id are inserted, the rest update the row with
        // that id.
        for (MaterialTraceEntity m : lst) {
            if (m.getId() == null) {
                this.insert(m);
            } else {
                this.updateByPrimaryKey(m);
            }
        }
        return BaseJsonVo.success("保存成功");
    }

    /**
     * 标签
     * @param rc 客户与素材关系
     * @param isRepeat 是否重复客户 1：是 0：否
     * @param chats 聊天记录
     * */
    @Override
    public String getMaterialTraceTag(RouteCustomerEntity rc, Integer isRepeat, List<Map<String, String>> chats){

        // Any exception inside, such as a null trace type while sorting, is printed and ends in
        // the empty-string result, so callers get "" both for no match and for a failure.
        try{
            MaterialTraceEntity search = new MaterialTraceEntity();
            search.setMaterialId(rc.getMaterialId());
            //按追踪类型从大到小依次匹配标签
            List<MaterialTraceEntity> traceList = this.getList(search).stream().sorted((d, c) -> c.getTraceType().compareTo(d.getTraceType())).collect(Collectors.toList());
            // For rules of types 0, 2 and 3 the loop tries 3, then 2, then 0. It returns from
            // inside the switch on the first match, and a rule that does not match moves on to the
            // next.
            for(MaterialTraceEntity t : traceList){
                switch(t.getTraceType()){
                    case 0: {//新客户
                        // Upper-casing with Locale.ROOT keeps the tag independent of the server's
                        // default locale.
                        if(isRepeat == 0){
                            return t.getTag().toUpperCase(Locale.ROOT);
                        }
                    }break;
                    case 1: {//重复客户发送指定内容
                        if(isRepeat == 1){
                            // With no content, a type 1 rule matches any repeat customer; with
                            // content, it needs a chat whose textContent equals it exactly and
                            // whose speakType entry equals Integer 2.
                            if(StringUtils.isEmpty(t.getContent())){
                                return t.getTag().toUpperCase(Locale.ROOT);
                            }
                            long count = chats.stream().filter(c -> Integer.valueOf("2").equals(c.get("speakType")) && t.getContent().equals(c.get("textContent"))).count();
                            if(count > 0){
                                return t.getTag().toUpperCase(Locale.ROOT);
                            }
                        }
                    }break;
                    case 2: {//发送素材后客户回复
                        if(isRepeat == 1){
                            // The anchor is the first chat in list order with speakType equal to
                            // Integer 1 and msgType link or weapp; without one, a type 2 rule
                            // cannot match.
                            Optional<Map<String, String>> linkChat = chats.stream().filter(c -> Integer.valueOf("1").equals(c.get("speakType")) && ("link".equals(c.get("msgType")) || "weapp".equals(c.get("msgType")))).findFirst();
                            if(linkChat.isPresent()){
                                if(StringUtils.isEmpty(t.getContent())){
                                    // after is strict, so a message with the same msgTime as the
                                    // anchor is not counted; the branch with content also demands
                                    // an exact textContent match.
                                    long l = chats.stream().filter(c -> Integer.valueOf("2").equals(c.get("speakType")) && (DateUtils.getDateFromString( c.get("msgTime")).after(DateUtils.getDateFromString(linkChat.get().get("msgTime"))))).count();
                                    if(l > 0){
                                        return t.getTag().toUpperCase(Locale.ROOT);
                                    }
                                }else{
                                    long count = chats.stream().filter(c -> Integer.valueOf("2").equals(c.get("speakType")) && (DateUtils.getDateFromString( c.get("msgTime")).after(DateUtils.getDateFromString(linkChat.get().get("msgTime")))) && t.getContent().equals(c.get("textContent"))).count();
                                    if(count > 0){
                                        return t.getTag().toUpperCase(Locale.ROOT);
                                    }
                                }
                            }
                        }
                    }break;
                    case 3: {//访问型转化
                        // Unlike types 1 and 2, type 3 ignores isRepeat; it asks the BI service
                        // about this customer's visits from the anchor message's time.
                        Optional<Map<String, String>> linkChat = chats.stream().filter(c -> Integer.valueOf("1").equals(c.get("speakType")) && ("link".equals(c.get("msgType")) || "weapp".equals(c.get("msgType")))).findFirst();
                        if(linkChat.isPresent()){
                            BaseJsonVo jsonVo = biCustomerDataInvoke.getCustomerVisite(rc.getCustomerId(), linkChat.get().get("msgTime"));
                            // The value goes through toString and Integer.valueOf, so a
                            // non-numeric value throws and ends in the catch below with "".
                            if(jsonVo.isSuccess() && Integer.valueOf(jsonVo.getValue().toString()) > 0){
                                return t.getTag().toUpperCase(Locale.ROOT);
                            }
                        }
                    }break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}

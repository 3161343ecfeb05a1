/*
 * Manages stored WeChat template message definitions. It offers save, list and delete, and keeps a
 * memcached read-through cache keyed by message id. It also builds ready-to-send payloads from a
 * stored definition by substituting placeholders. Finally, it syncs local records with the
 * templates that the WeChat API lists for a platform. Save, delete and both sync methods evict the
 * cache entry under the namespace used by getTemplateMessageById, so a new write path must evict
 * too. Body fields are stored in the variable column as a JSON array of TemplateMessageBodyVo.
 * convertContent builds that array from WeChat's template content text, and the content builders
 * parse it back.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.cache.MemcachedService;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.TemplateMessageMapper;
import cc.mirifen.mall.entity.weixin.TemplateMessageBodyVo;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.entity.weixin.WeiXinBaseEntity;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.code.ssm.api.ParameterValueKeyProvider;
import com.google.code.ssm.api.ReadThroughSingleCache;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.MessageAPI;
import weixin.popular.bean.message.GetAllPrivateTemplateResult;
import weixin.popular.bean.message.MiniTemplate;
import weixin.popular.bean.message.MiniTemplateResult;
import weixin.popular.bean.message.PrivateTemplate;
import weixin.popular.bean.message.templatemessage.MiniSubscribeMessage;
import weixin.popular.bean.message.templatemessage.MiniprogramMessageRedirectItem;
import weixin.popular.bean.message.templatemessage.TemplateMessage;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;

@Service
public class TemplateMessageService extends BaseService implements TemplateMessageInterface{

    @Autowired(required = true)
    private TemplateMessageMapper templateMessageMapper;

    @Autowired(required = true)
    private WeiXinKeywordInterface keywordInterface;

    @Autowired
    private MemcachedService memcachedService;

    @Autowired
    private WeiXinBaseAccessToken weiXinBaseInterface;


    /**
     * Cached per id in this namespace; getTemplateMessage reads the mapper directly and bypasses
     * this cache.
     */
    @Override
    @ReadThroughSingleCache(namespace = "TemplateMessageService.getTemplateMessageById")
    public TemplateMessageEntity getTemplateMessageById(@ParameterValueKeyProvider Integer id) {

        return templateMessageMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo save(TemplateMessageEntity templateMessageEntity) {
        boolean saved = false;

        TemplateMessageEntity existing = new TemplateMessageEntity();
        existing.setTemplateId(templateMessageEntity.getTemplateId());
        existing.setPlatformId(templateMessageEntity.getPlatformId());

        existing = (TemplateMessageEntity) templateMessageMapper.getSingle(existing);

        if (templateMessageEntity.getMessageId() == null || templateMessageEntity.getMessageId() == 0) {// 没有这个id,是新增的
            if (existing != null) {//提交的时候微信模板已存在，返回错误
                return BaseJsonVo.error("已存在：" + templateMessageEntity.getMessageName());
            }
            templateMessageEntity.setCreatTime(DateUtils.now());
            saved = templateMessageMapper.insertSelective(templateMessageEntity) > 0;
        } else {
            // 模板id相同的
            if (existing != null && existing.getMessageId().intValue() != templateMessageEntity.getMessageId().intValue()) {
                return BaseJsonVo.error("已存在：" + templateMessageEntity.getMessageName()); }

            saved = templateMessageMapper.updateByPrimaryKeySelective(templateMessageEntity) > 0;
        }
        // Evicts the cached entry whether or not the write succeeded. For a new record the
        // messageId may be null, in which case an empty-string key is used.
        memcachedService.delete("TemplateMessageService.getTemplateMessageById", templateMessageEntity.getMessageId() == null ? "" : String.valueOf(templateMessageEntity.getMessageId()));
        if (saved) {
            return BaseJsonVo.success("");
        } else {
            return BaseJsonVo.error("保存失败");
        }
    }

    @Override
    public PageInfo list(Integer page, Integer pageSize, TemplateMessageEntity templateMessageEntity) {
        // PageHelper applies paging only to the query run inside the lambda. Results are ordered
        // by MESSAGE_ID descending, newest first, and the returned Page carries the totals that
        // PageInfo reads.
        List<TemplateMessageEntity> lst = PageHelper.startPage(page, pageSize).setOrderBy("MESSAGE_ID DESC").doSelectPage(() -> {
            templateMessageMapper.getTemplateMessageList(templateMessageEntity);
        });
        return new PageInfo(lst);
    }

@Override
    public boolean delete(Integer id) {
        // Eviction happens before the delete and regardless of its outcome.
        this.memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(id));
        return templateMessageMapper.deleteByPrimaryKey(id)>0 ? true : false;
    }

    @Override
    public List<TemplateMessageEntity> getTemplateMessageList(Integer platformId) {
        // Only records with status 1 are returned.
        TemplateMessageEntity messageEntity = new TemplateMessageEntity();
        messageEntity.setPlatformId(platformId);
        messageEntity.setStatus(1);
        return templateMessageMapper.getList(messageEntity);
    }

    @Override
    public List<TemplateMessageEntity> getSubscribeTemplateMessageList(Integer platformId) {
        TemplateMessageEntity messageEntity = new TemplateMessageEntity();
        messageEntity.setPlatformId(platformId);
        messageEntity.setStatus(1);
        // MIRIFEN_MINI filters to type 2 and MIRIFEN_WECHAT_MAIN to type 4; other platforms get no
        // type filter. platformId must not be null, since it is unboxed.
        if (platformId.intValue() == PlatFormEnum.MIRIFEN_MINI.getValue()){
            messageEntity.setMessageType(2);
        }
        if (platformId.intValue() == PlatFormEnum.MIRIFEN_WECHAT_MAIN.getValue()){
            messageEntity.setMessageType(4);
        }

        return templateMessageMapper.getList(messageEntity);
    }

    /**
     * 获取 模板消息 内容
     *
     * @param messageId
     * @param variable
     * @return
     */
    @Override
    public BaseJsonVo getTemplateMessageContent(Integer messageId, Map<String, String> variable) {


        // Reads through the cache, so a stale definition would be used if a write path skipped
        // eviction.
        TemplateMessageEntity templateMessageEntity = getTemplateMessageById(messageId);
        if (templateMessageEntity == null) {
            return BaseJsonVo.error("未知的模板");
        }
        try {
            // Platform 4 uses the mini-program subscribe format. Every other platform uses the
            // classic template message with first/body/remark entries.
            if (templateMessageEntity.getPlatformId().intValue() == 4){
                //小程序订阅消息
                return getMiniTemplateMessageContent(templateMessageEntity,messageId,variable);
            }

            TemplateMessage templateMessage = new TemplateMessage();

            if (templateMessageEntity != null) {
                templateMessage.setTemplate_id(templateMessageEntity.getTemplateId());
                templateMessage.setTouser("");
                if (StringUtils.isNotEmpty(templateMessageEntity.getUrl())) {
                    // The URL gets its placeholders substituted. The "http" test looks at the
                    // stored, unsubstituted URL. Any other value is treated as a mini-program page
                    // path: the substituted path moves into the miniprogram item and url is set to
                    // a fixed web address.
                    templateMessage.setUrl(keywordInterface.replaceVariable(templateMessageEntity.getUrl(), variable));
                    if (!templateMessageEntity.getUrl().startsWith("http")){
                        //小程序跳转
                        MiniprogramMessageRedirectItem miniprogramMessageRedirectItem = new MiniprogramMessageRedirectItem();
                        miniprogramMessageRedirectItem.setAppid("YOUR_MINI_APP_ID");
                        miniprogramMessageRedirectItem.setPagepath(templateMessage.getUrl());
                        templateMessage.setMiniprogram(miniprogramMessageRedirectItem);
                        templateMessage.setUrl("http://mp.weixin.qq.com");
                    }
                }

                // Insertion order is kept in the payload: "first", then the body fields in stored
                // order, then "remark".
                LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<String, TemplateMessageItem>();

                TemplateMessageItem first = new TemplateMessageItem();//first
                first.setValue(keywordInterface.replaceVariable(templateMessageEntity.getFirst(), variable));
                first.setColor(templateMessageEntity.getTopColor());
                data.put("first", first);

                // First rejects an empty stored string, then rejects JSON that parses to null or
                // an empty list.
                if (templateMessageEntity.getVariable().isEmpty()) {
                    return BaseJsonVo.error("模板消息没有设置body");
                }

                // The stored JSON text is parsed as is; placeholders are substituted into each
                // body value afterwards.
                String bodyStr = templateMessageEntity.getVariable();
                List<TemplateMessageBodyVo> bodyVos = JsonUtils.getListByArray(TemplateMessageBodyVo.class, bodyStr);
                if (bodyVos == null || bodyVos.size() == 0) {
                    return BaseJsonVo.error("模板消息没有设置body");
                }

                for (TemplateMessageBodyVo bodyVo : bodyVos) {
                    TemplateMessageItem body = new TemplateMessageItem();
                    // Each body value is substituted once, after parsing.
                    body.setValue(keywordInterface.replaceVariable(bodyVo.getValue(), variable));
                    body.setColor(bodyVo.getColor());
                    // Body entries are keyed by title. A repeated title overwrites the earlier
                    // value but keeps its first position. A body titled "first" would replace the
                    // header entry.
                    data.put(bodyVo.getTitle(), body);
                }

                TemplateMessageItem remark = new TemplateMessageItem();
                remark.setValue(keywordInterface.replaceVariable(templateMessageEntity.getRemark(), variable));
                remark.setColor(templateMessageEntity.getBottomColor());
                // Putting "remark" last overwrites any body field that is also titled "remark".
                data.put("remark", remark);

                templateMessage.setData(data);
            }


            return BaseJsonVo.success(templateMessage);
        } catch (Exception e) {
            logger.info("查询错误", e);
        }
        return BaseJsonVo.error("组织消息占位符Map异常");
    }


    /**
     * 获取小程序订阅消息
     * @param templateMessageEntity
     * @param messageId
     * @param variable
     * @return
     */
    private BaseJsonVo<MiniSubscribeMessage> getMiniTemplateMessageContent(TemplateMessageEntity templateMessageEntity,Integer messageId,Map<String, String> variable){
        try {
            MiniSubscribeMessage templateMessage = new MiniSubscribeMessage();

            LinkedHashMap<String, LinkedHashMap<String, Object>> data = new LinkedHashMap<String, LinkedHashMap<String, Object>>();

            if (templateMessageEntity != null) {
                templateMessage.setTemplate_id(templateMessageEntity.getTemplateId());
                templateMessage.setTouser("");
                if (StringUtils.isNotEmpty(templateMessageEntity.getUrl())) {
                    templateMessage.setPage(keywordInterface.replaceVariable(templateMessageEntity.getUrl(), variable));
                }

                if (templateMessageEntity.getVariable().isEmpty()) {
                    return BaseJsonVo.error("模板消息没有设置body");
                }

                String bodyStr = templateMessageEntity.getVariable();
                List<TemplateMessageBodyVo> bodyVos = JsonUtils.getListByArray(TemplateMessageBodyVo.class, bodyStr);
                if (bodyVos == null || bodyVos.size() == 0) {
                    return BaseJsonVo.error("模板消息没有设置body");
                }

                for (TemplateMessageBodyVo bodyVo : bodyVos) {
                    LinkedHashMap<String, Object> item = new LinkedHashMap<>();
                    // Each value is substituted here, after the stored JSON has been parsed.
                    item.put("value",keywordInterface.replaceVariable(bodyVo.getValue(), variable));
                    data.put(bodyVo.getTitle(), item);
                }

                templateMessage.setData(data);
            }

            return BaseJsonVo.success(templateMessage);
        } catch (Exception e) {
            logger.info("查询错误", e);
        }
        return BaseJsonVo.error("组织消息占位符Map异常");

    }


    @Override
    public TemplateMessageEntity getTemplateMessage(Integer id) {
        return templateMessageMapper.selectByPrimaryKey(id);
    }

    @Override
    public BaseJsonVo initWeixinTemplate(Integer platformId,Integer initAll) {


        String accessToken = weiXinBaseInterface.getAccessTokenByPlatformId(platformId).getAccessToken();
        GetAllPrivateTemplateResult templateResult = MessageAPI.templateGet_all_private_template(accessToken);
        if (templateResult.isSuccess()) {

            // platformId is unboxed here, so it must not be null. The deactivation pass runs only
            // for platform 1.
            if (platformId == 1) {
                TemplateMessageEntity queryEntity = new TemplateMessageEntity();
                queryEntity.setPlatformId(platformId);
                queryEntity.setMessageType(2);
                queryEntity.setStatus(1);
                List<TemplateMessageEntity> templateMessageEntities = templateMessageMapper.getList(queryEntity);
                for (TemplateMessageEntity entity : templateMessageEntities) {
                    if (templateResult.getTemplate_list().stream().filter(item -> item.getTemplate_id().equals(entity.getTemplateId())).count() == 0) {
                        entity.setStatus(0);
                        templateMessageMapper.updateByPrimaryKeySelective(entity);
                        memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(entity.getMessageId()));
                    }
                }
            }
            // One probe is reused across iterations. Only its templateId is set, and it is
            // overwritten on each pass.
            TemplateMessageEntity search = new TemplateMessageEntity();


            for (PrivateTemplate template : templateResult.getTemplate_list()) {
                search.setTemplateId(template.getTemplate_id());
                TemplateMessageEntity existEntity = (TemplateMessageEntity) templateMessageMapper.getSingle(search);
                if (existEntity == null) {
                    TemplateMessageEntity insert = new TemplateMessageEntity();
                    insert.setTemplateId(template.getTemplate_id());
                    insert.setCreatTime(new Date());
                    insert.setDays(0);
                    insert.setMessageName(template.getTitle());
                    insert.setMessageType(2);
                    insert.setPlatformGroupId(1000);
                    insert.setPlatformId(platformId);
                    insert.setSource(1);
                    insert.setStatus(1);
                    insert.setMessageNameOrigin(template.getTitle());
                    // New records get a body produced by convertContent, with empty values and
                    // colors for the admin to fill in.
                    insert.setVariable(JsonUtils.toJson(convertContent(template.getContent()), false));
                    insert.setIndustry(template.getPrimary_industry() + "-" + template.getDeputy_industry());
                    templateMessageMapper.insert(insert);
                } else {


                    // With initAll equal to 1 and a non-empty stored body, the stored values and
                    // colors are kept. Each field only takes the name of the WeChat field with the
                    // same title. Stored fields with no match keep their names, and WeChat fields
                    // missing locally are not added.
                    if(Integer.valueOf(1).equals(initAll) && StringUtils.isNotEmpty(existEntity.getVariable())
                            && !(String.valueOf("[]").equals(existEntity.getVariable()))){
                        logger.info("微信模板："+JsonUtils.toJson(existEntity,true));
                        try {
                            List<TemplateMessageBodyVo> bodyVos =  JsonUtils.getListByArray(TemplateMessageBodyVo.class,existEntity.getVariable());
                            List<TemplateMessageBodyVo> weixinBodyVos= convertContent(template.getContent());
                            for(TemplateMessageBodyVo v:bodyVos){

                                Optional<TemplateMessageBodyVo> find = weixinBodyVos.stream().filter(item -> item.getTitle().equals(v.getTitle())).findFirst();

                                if(find.isPresent()){
                                    v.setName(find.get().getName());
                                }
                            }

                            existEntity.setVariable(JsonUtils.toJson(bodyVos,false));
                            templateMessageMapper.updateByPrimaryKeySelective(existEntity);

                        }catch (Exception e){
                            // A parse failure here is printed and skipped, so the sync continues
                            // with the next template.
                            e.printStackTrace();
                        }

                    }


                    // An empty or "[]" body is rebuilt from WeChat's content.
                    if (StringUtils.isEmpty(existEntity.getVariable())
                            || String.valueOf("[]").equals(existEntity.getVariable())) {
                        existEntity.setVariable(JsonUtils.toJson(convertContent(template.getContent()), false));
                        templateMessageMapper.updateByPrimaryKeySelective(existEntity);
                    }
                    // The WeChat title always refreshes messageNameOrigin, while messageName is
                    // left as stored.
                    existEntity.setMessageNameOrigin(template.getTitle());
                    templateMessageMapper.updateByPrimaryKeySelective(existEntity);
                    memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(existEntity.getMessageId()));
                }

                logger.info(JsonUtils.toJson(template, true));
            }

        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo initMiniTemplate(Integer platformId, Integer initAll) {
        WeiXinBaseEntity weiXinBaseEntity = weiXinBaseInterface.getAccessTokenByPlatformId(platformId);
        if (weiXinBaseEntity == null){
           return BaseJsonVo.error("查询平台出错，请稍后重试");
        }
        String accessToken = weiXinBaseEntity.getAccessToken();

    MiniTemplateResult templateResult = MessageAPI.getMiniTemplateList(accessToken);
    logger.info("小程序模板"+templateResult.isSuccess()+JsonUtils.toJson(templateResult,true));
    if (templateResult.isSuccess()){
        TemplateMessageEntity queryEntity = new TemplateMessageEntity();
        queryEntity.setPlatformId(platformId);
        queryEntity.setStatus(1);
        // Message type is 4 for platform 1 and 2 otherwise. It is used both for the deactivation
        // query and for inserts, and deactivation runs for every platform here.
        queryEntity.setMessageType(platformId==1? 4:2);

        List<TemplateMessageEntity> templateMessageEntities = templateMessageMapper.getList(queryEntity);
        for (TemplateMessageEntity entity:templateMessageEntities){
            // A local active record is set to status 0 when no listed template has its id as
            // priTmplId.
            if (templateResult.getData().stream().filter(item->item.getPriTmplId().equals(entity.getTemplateId())).count() == 0){
                entity.setStatus(0);
                templateMessageMapper.updateByPrimaryKeySelective(entity);
                memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(entity.getMessageId()));
            }
        }
        TemplateMessageEntity search = new TemplateMessageEntity();
        for (MiniTemplate template:templateResult.getData()){
            search.setTemplateId(template.getPriTmplId());
            TemplateMessageEntity existEntity = (TemplateMessageEntity)templateMessageMapper.getSingle(search);
            if (existEntity == null){
                TemplateMessageEntity insert = new TemplateMessageEntity();
                insert.setTemplateId(template.getPriTmplId());
                insert.setCreatTime(new Date());
                insert.setDays(0);
                insert.setMessageName(template.getTitle());
                insert.setMessageNameOrigin(template.getTitle());
                insert.setMessageType(platformId==1? 4:2);
                insert.setPlatformGroupId(1000);
                insert.setPlatformId(platformId);
                insert.setSource(1);
                insert.setStatus(1);
                insert.setAppid(weiXinBaseEntity.getAppid());
                insert.setVariable(JsonUtils.toJson(convertContent(template.getContent()),false));
                // Mini templates get an empty industry.
                insert.setIndustry("");
                templateMessageMapper.insert(insert);
            }else {
                if(Integer.valueOf(1).equals(initAll) && StringUtils.isNotEmpty(existEntity.getVariable())
                        && !(String.valueOf("[]").equals(existEntity.getVariable()))){
                    try {
                        List<TemplateMessageBodyVo> bodyVos =  JsonUtils.getListByArray(TemplateMessageBodyVo.class,existEntity.getVariable());
                        List<TemplateMessageBodyVo> weixinBodyVos= convertContent(template.getContent());
                        for(TemplateMessageBodyVo v:bodyVos){

                            Optional<TemplateMessageBodyVo> find = weixinBodyVos.stream().filter(item -> item.getTitle().equals(v.getTitle())).findFirst();

                            if(find.isPresent()){
                                v.setName(find.get().getName());
                            }
                        }

                        existEntity.setVariable(JsonUtils.toJson(bodyVos,false));
                        // The appid is refreshed on existing records only inside this initAll
                        // branch.
                        existEntity.setAppid(weiXinBaseEntity.getAppid());
                        templateMessageMapper.updateByPrimaryKeySelective(existEntity);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                // As in the WeChat sync, an empty or "[]" body is rebuilt and the original title
                // refreshed. The cache entry is then evicted.
                if(StringUtils.isEmpty(existEntity.getVariable()) || String.valueOf("[]").equals(existEntity.getVariable())){
                    existEntity.setVariable(JsonUtils.toJson(convertContent(template.getContent()),false));
                    templateMessageMapper.updateByPrimaryKeySelective(existEntity);
                }
                existEntity.setMessageNameOrigin(template.getTitle());
                templateMessageMapper.updateByPrimaryKeySelective(existEntity);
                memcachedService.delete("TemplateMessageService.getTemplateMessageById", String.valueOf(existEntity.getMessageId()));
            }

            logger.info(JsonUtils.toJson(template,true));
        }
    }
        return BaseJsonVo.success("");
    }




    /**
     * Turns WeChat template content into body fields, one per line of the form
     * "label：{{key.DATA}}". For example, "Amount:{{keyword2.DATA}}" has no full-width colon, so
     * the split yields one part. It then falls back to the ASCII colon, giving name "Amount" and
     * title "keyword2". Color and value start empty.
     */
    private List<TemplateMessageBodyVo> convertContent(String weixinContent) {

        if (StringUtils.isEmpty(weixinContent)) {
            return new ArrayList<>();
        }
        String[] arr = weixinContent.split("\n");
        List<TemplateMessageBodyVo> bodyVos = new ArrayList<>();
        for (String line : arr) {
            String[] arr1 = line.split("：");
            // The ASCII colon is tried only when splitting on the full-width colon yields fewer
            // than two parts.
            if (arr1.length < 2) {
                arr1 = line.split(":");
            }
            // Lines that do not split into exactly two parts are dropped. This covers a bare
            // "{{first.DATA}}" line and a line whose label text itself contains a colon.
            if (arr1.length == 2) {
                TemplateMessageBodyVo bodyVo = new TemplateMessageBodyVo();
                bodyVo.setColor("");
                bodyVo.setName(arr1[0]);
                bodyVo.setTitle(arr1[1].replace("{{", "").replace("}}", "").replace(".DATA", ""));
                bodyVo.setValue("");
                bodyVos.add(bodyVo);
            }
        }

        if (bodyVos.size() > 0) {
            return bodyVos;
        }

        // With no usable lines, a new empty list is returned, so callers never receive null.
        return new ArrayList<>();
    }
}

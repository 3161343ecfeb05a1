/*
 * Manages moment-post tasks for an enterprise WeChat contact app. It lists tasks, shows one task
 * with its materials, senders and tags resolved, saves drafts, publishes them, polls the publish
 * result and cancels them. A task row moves from taskStatus 0 (saved and editable) to 1 once the
 * publish call succeeds, and to 3 after cancellation; each method checks this status before
 * acting. Material ids, sender users, departments and tags are stored as comma-joined strings when
 * saved and split again when read or published. The calls depend on each other in order: publish
 * stores a job id, the result query turns it into a moment id, and cancel needs that moment id.
 */
package cc.mirifen.scrm.service.moment;

import cc.mirifen.common.enums.platform.PlatFormEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.object.ObjectConvert;
import cc.mirifen.framework.common.utils.page.PageForm;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.distribution.DistributorEntity;
import cc.mirifen.mall.iservice.distribution.DistributorInterface;
import cc.mirifen.mall.service.weixin.WeiXinBaseAccessToken;
import cc.mirifen.qiyeweixin.dao.tag.ContactTagMapper;
import cc.mirifen.qiyeweixin.entity.tag.ContactTagEntity;
import cc.mirifen.scrm.dao.moment.ScrmMomentMapper;
import cc.mirifen.scrm.entity.material.MaterialEntity;
import cc.mirifen.scrm.entity.moment.MomentDTO;
import cc.mirifen.scrm.entity.moment.ScrmMomentEntity;
import cc.mirifen.scrm.iservice.material.MaterialInterface;
import cc.mirifen.scrm.iservice.moment.ScrmMomentInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import weixin.popular.api.qy.WxApiUtils;
import weixin.popular.bean.BaseResult;
import weixin.popular.bean.qy.moment.AddMoment;
import weixin.popular.bean.qy.moment.AddMomentResult;
import weixin.popular.bean.qy.moment.MomentTaskResult;

@Service
public class ScrmMomentService extends BaseService<ScrmMomentEntity, Integer> implements ScrmMomentInterface{

    @Resource
    private ScrmMomentMapper scrmMomentMapper;

    /**
     * Supplies the access token for every WxApiUtils call, looked up by platform id.
     */
    @Autowired
    private WeiXinBaseAccessToken weiXinBaseAccessToken;

    @Autowired
    private MaterialInterface materialInterface;

    @Autowired
    private DistributorInterface distributorInterface;

    @Autowired
    private ContactTagMapper contactTagMapper;

    /**
     * Returns one page of tasks. "fromCompany" pages the saved task rows newest first, "fromQW"
     * pages the custom moment query, and any other createFrom value yields null.
     */
    @Override
    public PageInfo momentList(String createFrom, String taskName, String mediaType, PageForm pageForm) {
        if("fromCompany".equals(createFrom)){
            // PageHelper binds the page request to the current thread, so the next mapper query is
            // limited and counted; it must come right before the query it pages.
            Page<ScrmMomentEntity> page = PageHelper.startPage(pageForm.getCurrentPage(),pageForm.getPageSize());
            page.setOrderBy("TASK_CREATE_TIME DESC");
            ScrmMomentEntity param = new ScrmMomentEntity();
            param.setTaskName(taskName);
            param.setMediaType(mediaType);
            // The mapper's return value is not needed here because PageHelper collects the rows
            // into page, and toPageInfo carries both the rows and the totals.
            scrmMomentMapper.getMomentList(taskName, mediaType);
            PageInfo pg = page.toPageInfo();
            pg.getList();
            return pg;
        }else if("fromQW".equals(createFrom)) {
            Page<Map<String,Object>> page = PageHelper.startPage(pageForm.getCurrentPage(),pageForm.getPageSize());
            // The same PageHelper capture applies, with no ordering set.
            scrmMomentMapper.getCustomMomentList();
            PageInfo pg = page.toPageInfo();
            return pg;
        }
        return null;
    }

    /**
     * Loads one task and returns its fields as a map. When the stored strings are non-empty, it
     * adds the resolved entities under mediaList, senderUserList and tagList.
     */
    @Override
    public BaseJsonVo getMoment(Integer id) {
        ScrmMomentEntity scrmMomentEntity = scrmMomentMapper.selectByPrimaryKey(id);
        Map<String, Object> stringObjectMap = ObjectConvert.objectConvertToObjectMap(scrmMomentEntity);
        //转换素材
        if (StringUtils.isNotEmpty(scrmMomentEntity.getMediaId())) {
            List<MaterialEntity> materialEntities = new ArrayList<>();
            // Each comma-separated entry must parse as an integer material key, or Integer.valueOf
            // throws NumberFormatException. For example, "12,15" loads materials 12 and 15 in that
            // order.
            for (String s : scrmMomentEntity.getMediaId().split(",")) {
                materialEntities.add(materialInterface.selectByPrimaryKey(Integer.valueOf(s)));
            }
            stringObjectMap.put("mediaList", materialEntities);
        }
        //转换可见用户
        if (StringUtils.isNotEmpty(scrmMomentEntity.getSenderUser())) {
            List<DistributorEntity> distributorEntities = new ArrayList<>();
            for (String s : scrmMomentEntity.getSenderUser().split(",")) {
                DistributorEntity param = new DistributorEntity();
                param.setQyWeixinUserid(s);
                // Only the first distributor matching each user id is kept, and ids with no match
                // are dropped, so the list can be shorter than the stored string.
                List<DistributorEntity> list = distributorInterface.getList(param);
                if (list != null && list.size() > 0) {
                    distributorEntities.add(list.get(0));
                }
            }
            stringObjectMap.put("senderUserList", distributorEntities);
        }
        //转换可见标签
        if (StringUtils.isNotEmpty(scrmMomentEntity.getCustomerTag())) {
            List<ContactTagEntity> tagEntities = new ArrayList<>();
            for (String s : scrmMomentEntity.getCustomerTag().split(",")) {
                ContactTagEntity param = new ContactTagEntity();
                param.setWxContactTagId(s);
                // Tags follow the same first-match rule, looked up by their external tag id.
                List<ContactTagEntity> list = contactTagMapper.getList(param);
                if (list != null && list.size() > 0) {
                    tagEntities.add(list.get(0));
                }
            }
            stringObjectMap.put("tagList", tagEntities);
        }

        return BaseJsonVo.success(stringObjectMap);
    }

    /**
     * Creates a new draft or edits an existing one from the DTO, validating media counts before
     * storing arrays as comma-joined strings.
     */
    @Override
    public BaseJsonVo addMomentJobTask(MomentDTO momentDTO) {

        logger.info("保存朋友圈发布任务：{}", JsonUtils.toJson(momentDTO, false));

        // The request is rejected only when both text and media type are empty; either one alone
        // is enough.
        if (StringUtils.isEmpty(momentDTO.getMomentText()) && StringUtils.isEmpty(momentDTO.getMediaType())) {
            return BaseJsonVo.error("不能文字和素材都为空");
        }

        ScrmMomentEntity momentEntity = null;
        // An id of null or 0 means a new task, which starts at status 0.
        if (momentDTO.getId() == null || momentDTO.getId() == 0) {
            momentEntity = new ScrmMomentEntity();
            momentEntity.setTaskStatus(0);
        } else {
            momentEntity = this.selectByPrimaryKey(momentDTO.getId());
            // Only a task still at status 0 may be edited.
            if (momentEntity.getTaskStatus() != 0) {
                return BaseJsonVo.error("已经发布的任务不能再修改");
            }
        }
        momentEntity.setTaskName(momentDTO.getTaskName());
        // An edit with empty text keeps the previously stored text; null arrays further down
        // likewise leave their stored values untouched.
        if (StringUtils.isNotEmpty(momentDTO.getMomentText())) {
            momentEntity.setMomentText(momentDTO.getMomentText());
        }
        if (StringUtils.isNotEmpty(momentDTO.getMediaType())) {
            momentEntity.setMediaType(momentDTO.getMediaType());
            if (momentDTO.getMediaId() == null) {
                return BaseJsonVo.error("你素材忘选了");
            }
            //只校验第一个素材的类型
            MaterialEntity materialEntity = materialInterface.selectByPrimaryKey(Integer.valueOf(momentDTO.getMediaId()[0]));
            if (!"media".equals(materialEntity.getMaterialType())) {
                return BaseJsonVo.error("素材请选择图片视频或链接");
            }
            // "image" allows up to 9 ids and every other media type allows exactly one. For
            // example, 9 image ids pass, while a video with ids ["4","7"] is rejected.
            if ("image".equals(momentDTO.getMediaType())) {
                if (momentDTO.getMediaId().length > 9) {
                    return BaseJsonVo.error("图片素材最多选择9张");
                }
            } else {
                if (momentDTO.getMediaId().length > 1) {
                    return BaseJsonVo.error("视频和链接素材只能选择1个");
                }
            }
            // The ids are joined with commas, so ["3","8"] is stored as "3,8", which publish and
            // getMoment later split back apart.
            momentEntity.setMediaId(String.join(",", momentDTO.getMediaId()));
        }
        if (momentDTO.getSenderUser() != null) {
            momentEntity.setSenderUser(String.join(",", momentDTO.getSenderUser()));
        }
        if (momentDTO.getSenderDepartment() != null) {
            momentEntity.setSenderDepartment(String.join(",", momentDTO.getSenderDepartment()));
        }
        if (momentDTO.getCustomerTag() != null) {
            momentEntity.setCustomerTag(String.join(",", momentDTO.getCustomerTag()));
        }
        // The same call writes both new and edited rows.
        scrmMomentMapper.insertOrUpdate(momentEntity);
        return BaseJsonVo.success("保存成功");
    }

    /**
     * Builds an AddMoment request from a status-0 task and sends it through
     * WxApiUtils.addMomentTask. On success it marks the task 1 and stores the returned job id; on
     * failure the task stays at 0, so publishing can be tried again.
     */
    @Override
    public BaseJsonVo publishMomentJob(Integer id) {

        ScrmMomentEntity momentEntity = this.selectByPrimaryKey(id);
        if (momentEntity.getTaskStatus() != 0) {
            return BaseJsonVo.error("已经发布的任务不能重复发布");
        }
        AddMoment addMoment = new AddMoment();

        // Text is attached only when present, so a media-only task sends no text block.
        if (StringUtils.isNotEmpty(momentEntity.getMomentText())) {
            AddMoment.Text addMomentText = new AddMoment.Text();
            addMomentText.setContent(momentEntity.getMomentText());
            addMoment.setText(addMomentText);
        }

        List<AddMoment.Attachment> attachments = new ArrayList<>();
        if ("image".equals(momentEntity.getMediaType())) {
            // Each image id becomes its own attachment, so "a,b,c" gives three image attachments.
            String[] mediaIds = momentEntity.getMediaId().split(",");
            for (String mediaId : mediaIds) {
                AddMoment.Attachment.Image image = new AddMoment.Attachment.Image();
                AddMoment.Attachment attachment = new AddMoment.Attachment();
                image.setMediaId(mediaId);
                attachment.setMsgtype("image");
                attachment.setImage(image);
                attachments.add(attachment);
            }
        } else if ("video".equals(momentEntity.getMediaType())) {
            AddMoment.Attachment.Video video = new AddMoment.Attachment.Video();
            AddMoment.Attachment attachment = new AddMoment.Attachment();
            // Video and link pass the whole stored media string as a single id, relying on the
            // save step having allowed only one.
            video.setMediaId(momentEntity.getMediaId());
            attachment.setMsgtype("video");
            attachment.setVideo(video);
            attachments.add(attachment);
        } else if ("link".equals(momentEntity.getMediaType())) {
            AddMoment.Attachment.Link link = new AddMoment.Attachment.Link();
            AddMoment.Attachment attachment = new AddMoment.Attachment();
            link.setMediaId(momentEntity.getMediaId());
            link.setTitle(momentEntity.getLinkTitle());
            link.setUrl(momentEntity.getLinkUrl());
            attachment.setMsgtype("link");
            attachment.setLink(link);
            attachments.add(attachment);
        }
        // A media type other than image, video or link leaves the attachment list empty.
        addMoment.setAttachments(attachments);

        AddMoment.VisibleRange visibleRange = new AddMoment.VisibleRange();
        AddMoment.VisibleRange.SenderList senderList = new AddMoment.VisibleRange.SenderList();
        if (StringUtils.isNotEmpty(momentEntity.getSenderUser())) {
            List<String> senderUsers = new ArrayList<>();
            String[] split = momentEntity.getSenderUser().split(",");
            for (String s : split) {
                senderUsers.add(s);
            }
            senderList.setUserList(senderUsers);
        }
        if (StringUtils.isNotEmpty(momentEntity.getSenderDepartment())) {
            List<Integer> senderDepts = new ArrayList<>();
            String[] split = momentEntity.getSenderDepartment().split(",");
            for (String s : split) {
                // Department ids must be numeric, or Integer.valueOf throws.
                senderDepts.add(Integer.valueOf(s));
            }
            senderList.setDepartmentList(senderDepts);
        }
        // The sender list is always set on the visible range, even when neither users nor
        // departments were stored.
        visibleRange.setSenderList(senderList);
        AddMoment.VisibleRange.ExternalContactList tagList = new AddMoment.VisibleRange.ExternalContactList();
        if (StringUtils.isNotEmpty(momentEntity.getCustomerTag())) {
            List<String> tags = new ArrayList<>();
            String[] split = momentEntity.getCustomerTag().split(",");
            for (String s : split) {
                tags.add(s);
            }
            tagList.setTagList(tags);
        }
        visibleRange.setExternalContactList(tagList);

        logger.info("发布朋友圈任务:{}", JsonUtils.toJson(addMoment, false));
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        AddMomentResult addMomentResult = WxApiUtils.addMomentTask(accessToken,addMoment);
        // Status and job id are written only on success, so a failed call leaves the row as it
        // was.
        if(addMomentResult.isSuccess()){
            momentEntity.setTaskStatus(1);
            momentEntity.setJobId(addMomentResult.getJobid());
            scrmMomentMapper.updateByPrimaryKeySelective(momentEntity);
            return BaseJsonVo.success("任务发布成功");
        }

        return BaseJsonVo.error(addMomentResult.getErrmsg());
    }

    /**
     * Asks WeChat for the outcome of the publish job stored on the task. On success it saves the
     * returned moment id, which cancel depends on.
     */
    @Override
    public BaseJsonVo getMomentJobTaskResult(Integer id) {
        ScrmMomentEntity momentEntity = scrmMomentMapper.selectByPrimaryKey(id);
        if(momentEntity == null){
            return BaseJsonVo.error("不存在的朋友圈发布记录:" + id);
        }
        // Status 0 means no job id has been stored yet, so the query is refused. Any other status,
        // including 3, is allowed.
        if(momentEntity.getTaskStatus() == 0){
            return BaseJsonVo.error("该状态("+momentEntity.getTaskStatus()+")下无法查询发布结果");
        }
        String jobId = momentEntity.getJobId();
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        MomentTaskResult momentTaskResult = WxApiUtils.getMomentTaskResult(accessToken, jobId);
        logger.info("获取发布朋友圈任务创建结果：{}", JsonUtils.toJson(momentTaskResult, false));
        if (momentTaskResult.isSuccess()) {
            String momentId = momentTaskResult.getResult().getMomentId();
            // Among the shown methods, only this one sets momentId.
            momentEntity.setMomentId(momentId);
            scrmMomentMapper.updateByPrimaryKeySelective(momentEntity);
            return BaseJsonVo.success(momentTaskResult);
        }
        return BaseJsonVo.error(momentTaskResult.getErrmsg());
    }

    /**
     * Cancels a published moment, allowed only at status 1. It uses the momentId saved by the
     * result query, so that query must have succeeded first.
     */
    @Override
    public BaseJsonVo cancelMomentTask(Integer id) {
        ScrmMomentEntity momentEntity = scrmMomentMapper.selectByPrimaryKey(id);
        if(momentEntity == null){
            return BaseJsonVo.error("不存在的朋友圈发布记录:" + id);
        }
        if(momentEntity.getTaskStatus() != 1){
            return BaseJsonVo.error("该状态("+momentEntity.getTaskStatus()+")下无法取消发布");
        }
        String momentId = momentEntity.getMomentId();
        String accessToken = weiXinBaseAccessToken.getAccessTokenValueByPlatformId(PlatFormEnum.MIRIFEN_QIYEWEIXIN_CONTACT_THIRD_APP.getValue());
        BaseResult baseResult = WxApiUtils.cancelMomentTask(accessToken, momentId);
        if(baseResult.isSuccess()){
            // Status 3 blocks any further cancel, edit or publish, because those require status 1
            // or 0.
            momentEntity.setTaskStatus(3);
            scrmMomentMapper.updateByPrimaryKeySelective(momentEntity);
            return BaseJsonVo.success("取消发布成功");
        }
        return BaseJsonVo.error(baseResult.getErrmsg());
    }
}

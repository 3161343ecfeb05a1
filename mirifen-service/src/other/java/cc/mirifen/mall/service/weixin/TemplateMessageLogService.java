/*
 * Reads and writes the push log of template and customer-service messages. Listing turns the
 * filter's messageId into a templateId, runs a paged mapper query and enriches each log row with
 * further details. These are the customer looked up by openid and source, a message name from the
 * template or keyword service, a result text from errCode, and the platform name. The totals query
 * applies the same date default and template lookup before it hands off to the mapper. Saving
 * replaces single quotes in the text before insert, and both exists methods test for a positive
 * mapper count.
 */
package cc.mirifen.mall.service.weixin;

import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.dao.weixin.MallTemplateMessageLogMapper;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.platform.PlatFormEntity;
import cc.mirifen.mall.entity.weixin.MallMessagePushQueryVo;
import cc.mirifen.mall.entity.weixin.MallMessagePushRecordVo;
import cc.mirifen.mall.entity.weixin.MallTemplateMessageLogEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.entity.weixin.WeiXinKeywordEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.platform.PlatFormInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;
import cc.mirifen.mall.iservice.weixin.WeiXinKeywordInterface;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TemplateMessageLogService extends BaseService implements TemplateMessageLogInterface {

    @Autowired
    private MallTemplateMessageLogMapper templateMessageLogMapper;

    @Autowired
    private CustomerInterface customerInterface;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    @Autowired
    private WeiXinKeywordInterface weiXinKeywordInterface;

    @Autowired
    private PlatFormInterface platFormInterface;

    @Override
    public PageInfo<MallMessagePushRecordVo> getTemplateMessageLogList(MallMessagePushQueryVo messagePushQueryVo) {
        List<MallMessagePushRecordVo> result = new ArrayList<>();
        if (messagePushQueryVo.getStart() == null) {
            messagePushQueryVo.setStart(DateUtils.currentDate());
        }
        // For the template type, the filter's templateId becomes the stored templateId of
        // messageId, or "" when no template is found. For the customized type it is set to "". Any
        // other type leaves it as supplied.
        if (messagePushQueryVo.getMessageType() != null) {
            if (messagePushQueryVo.getMessageType() == MessageTypeEnum.TEMPLATE_MESSAGE.getValue()) {
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(messagePushQueryVo.getMessageId());
                messagePushQueryVo.setTemplateId(templateMessageEntity == null ? "" : templateMessageEntity.getTemplateId());
            } else if (messagePushQueryVo.getMessageType() == MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()) {
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(messagePushQueryVo.getMessageId());
                messagePushQueryVo.setTemplateId("");
            }
        }
        logger.info("查询参数:{}", messagePushQueryVo);
        // Nothing may run a query between startPage and the mapper call, because the paging binds
        // to the next query on this thread; the total is read from page, not from the mapped list.
        Page<MallTemplateMessageLogEntity> page = PageHelper.startPage(messagePushQueryVo.getCurrentPage(), messagePushQueryVo.getPageSize());
        page.setOrderBy("LOG_ID desc");
        List<MallTemplateMessageLogEntity> list = templateMessageLogMapper.getTemplateMessageLogList(messagePushQueryVo);
        if (list.size() > 0) {
            // Each row makes three further lookups: customer, template or keyword, and platform. A
            // page of 10 rows therefore costs 30 service calls.
            result.addAll(list.stream().map(message -> {
                MallMessagePushRecordVo messagePushRecordVo = new MallMessagePushRecordVo();
                BeanUtils.copyProperties(message, messagePushRecordVo);
                CustomerDetailVo customerDetailVo = customerInterface.getCustomerDetailByOpenid(message.getOpenId(), message.getSource());
                messagePushRecordVo.setHeadImageUrl(customerDetailVo == null ? "" : customerDetailVo.getHeadImageUrl());
                messagePushRecordVo.setNickName(customerDetailVo == null ? "" : customerDetailVo.getNickName());
                messagePushRecordVo.setCustomerId(customerDetailVo == null ? "" : customerDetailVo.getCustomerId());
                // A non-empty templateId marks the row as a template message. Otherwise it is
                // labelled a customer-service message and its messageId is resolved as a keyword
                // id.
                if (StringUtils.isNotEmpty(message.getTemplateId())) {
                    TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(message.getMessageId());
                    messagePushRecordVo.setMessageName(templateMessageEntity == null ? "" : templateMessageEntity.getMessageName());
                    messagePushRecordVo.setMessageTypeName("模板消息");
                } else {
                    WeiXinKeywordEntity weiXinKeywordEntity = weiXinKeywordInterface.getWeiXinKeywordById(message.getMessageId());
                    messagePushRecordVo.setMessageName(weiXinKeywordEntity == null ? "" : weiXinKeywordEntity.getKeyword());
                    messagePushRecordVo.setMessageTypeName("客服消息");
                }
                // Only an errCode of exactly "0" counts as success. A null errCode or any other
                // code gets the failure text, because "0".equals(null) is false.
                messagePushRecordVo.setResultMessage("0".equals(message.getErrCode()) ? "成功" : "失败");
                messagePushRecordVo.setErrCode(message.getErrCode());
                PlatFormEntity platFormEntity = platFormInterface.getPlatForm(message.getSource());
                messagePushRecordVo.setPlatformName(platFormEntity == null ? "" : platFormEntity.getPlatformName());
                messagePushRecordVo.setMessageContent(message.getMessageText());
                return messagePushRecordVo;
            }).collect(Collectors.toList()));
        }
        // A new PageInfo is built because the list now holds VOs, not the entities in page. Only
        // the list and the total are set, so page number, size and page count keep their defaults.
        PageInfo<MallMessagePushRecordVo> pg = new PageInfo<>();
        pg.setList(result);
        pg.setTotal(page.getTotal());
        return pg;
    }

    @Override
    public List<Map> getTemplateMessageLogTotalList(MallMessagePushQueryVo messagePushQueryVo) {
        if (messagePushQueryVo.getStart() == null) {
            messagePushQueryVo.setStart(DateUtils.currentDate());
        }
        if (messagePushQueryVo.getMessageType() != null) {
            if (messagePushQueryVo.getMessageType() == MessageTypeEnum.TEMPLATE_MESSAGE.getValue()) {
                TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessage(messagePushQueryVo.getMessageId());
                messagePushQueryVo.setTemplateId(templateMessageEntity == null ? "" : templateMessageEntity.getTemplateId());
            } else if (messagePushQueryVo.getMessageType() == MessageTypeEnum.CUSTOMZICE_MESSAGE.getValue()) {
            }
        }
        return templateMessageLogMapper.getTemplateMessageLogTotalList(messagePushQueryVo);
    }

    @Override
    public boolean save(MallTemplateMessageLogEntity templateMessageLogEntity) {
        try {
            // Every ASCII apostrophe becomes a full-width one before insert. A null messageText
            // throws here and, like any insert failure, is caught, logged and reported as false.
            templateMessageLogEntity.setMessageText(templateMessageLogEntity.getMessageText().replace("'", "＇"));
            return templateMessageLogMapper.insert(templateMessageLogEntity) > 0;
        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean exists(MallTemplateMessageLogEntity templateMessageLogEntity) {
        // True when the mapper counts at least one row matching the entity's fields.
        return templateMessageLogMapper.existsByEntity(templateMessageLogEntity) > 0;
    }

    @Override
    public boolean exists(String logId) {
        // True when the mapper counts at least one row for this logId.
        return templateMessageLogMapper.exists(logId) > 0;
    }
}

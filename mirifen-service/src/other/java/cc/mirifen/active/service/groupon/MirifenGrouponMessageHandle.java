/*
 * Builds and sends group-purchase notices to customers. Three methods load a stored template
 * message record by a fixed id. Each fills an ordered map of template items, keyed from first,
 * keyword1 to keyword4 and remark, with values from that record and the order. It then hands the
 * map, the template id and a link to the message service for one customer. The share notice
 * instead sends a plain text message with an HTML link built from a record's URL pattern. Results
 * are BaseJsonVo success or error objects with at most a short message.
 */
package cc.mirifen.active.service.groupon;

import cc.mirifen.active.entity.groupon.GrouponDetailEntity;
import cc.mirifen.active.entity.groupon.GrouponOrderVo;
import cc.mirifen.active.entity.groupon.GrouponRefundOrderVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderProductEntity;
import cc.mirifen.mall.entity.weixin.TemplateMessageEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.trade.MallOrderProductInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;

@Component("mirifenGrouponMessage")
public class MirifenGrouponMessageHandle extends BaseService implements GrouponMessageHandle {

    @Lazy
    @Autowired
    private MessageInterface messageService;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;


    @Autowired
    @Lazy
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private CustomerInterface customerService;

    @Override
    public BaseJsonVo startGrouponNotice( GrouponOrderVo grouponOrderVo) {
        // A LinkedHashMap keeps insertion order, so the items reach the sender in the order they
        // are put: first, keyword1 to keyword4, then remark.
        LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<>();
        TemplateMessageItem first = new TemplateMessageItem();
        first.setColor("");
        // Template record 27 supplies the title pattern, the link pattern and the template id used
        // below.
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(27);
        // The title pattern receives total minus only as {0}; with total 5 and only 2 it gets 3.
        // MessageFormat groups large numbers by locale, so 1200 would print as 1,200.
        first.setValue(MessageFormat.format(templateMessageEntity.getFirst(), grouponOrderVo.getTotal() - grouponOrderVo.getOnly()));
        data.put("first", first);

        TemplateMessageItem keyword1 = new TemplateMessageItem();
        keyword1.setColor("");
        // A fixed activity label, the same for every order.
        keyword1.setValue("乐纯团购活动");
        data.put("keyword1", keyword1);

        TemplateMessageItem keyword2 = new TemplateMessageItem();
        keyword2.setColor("");
        keyword2.setValue(grouponOrderVo.getProductName());
        data.put("keyword2", keyword2);

        TemplateMessageItem keyword3 = new TemplateMessageItem();
        keyword3.setColor("");
        keyword3.setValue(String.valueOf(grouponOrderVo.getPrice()));
        data.put("keyword3", keyword3);

        TemplateMessageItem keyword4 = new TemplateMessageItem();
        keyword4.setColor("");
        keyword4.setValue(String.valueOf(grouponOrderVo.getTotal()));
        data.put("keyword4", keyword4);

        TemplateMessageItem remark = new TemplateMessageItem();
        remark.setColor("");
        String url = templateMessageEntity.getUrl();
        // A non-empty stored link is a MessageFormat pattern taking {0} main order number, {1}
        // bind code, {2} role type, {3} invite id and {4} the same total-minus-only count. An
        // empty one gives an empty URL.
        url = StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? MessageFormat.format(url,
                grouponOrderVo.getOrderMainNo(),
                grouponOrderVo.getBindCode(),
                grouponOrderVo.getGrouponRoleType(),
                grouponOrderVo.getInviteId(),
                grouponOrderVo.getTotal() - grouponOrderVo.getOnly()) : "";
        // Both times are rendered as yyyy-MM-dd HH:mm:ss and cut by substring(5,16), which keeps
        // only MM-dd HH:mm. The start shown is the moment of sending, not a stored order time.
        remark.setValue(MessageFormat.format("拼购时间:{0}至{1}",
                DateUtils.now("yyyy-MM-dd HH:mm:ss").substring(5,16),
                DateUtils.formatDate(grouponOrderVo.getEndTime(), "yyyy-MM-dd HH:mm:ss").substring(5,16)));
        data.put("remark", remark);

        // The link goes as its own argument rather than inside data. The platform id and customer
        // id select the recipient.
        TemplateMessageResult result = messageService.messageTemplateSend4CustmoerId(grouponOrderVo.getPlatFormId(), grouponOrderVo.getCustomerId(), url, templateMessageEntity.getTemplateId(), data);
        // Only the send result decides success or error; both carry an empty message.
        if (result.isSuccess())
            return BaseJsonVo.success("");
        return BaseJsonVo.error("");
    }

    /**
     * Tells a customer their group purchase timed out, using template record 28 and the first
     * product line of the main order. It returns an error without sending when that order has no
     * product lines.
     */
    @Override
    public BaseJsonVo joinGrouponNoticeFail(GrouponRefundOrderVo grouponRefundOrderVo) {
        logger.info("将发送团购订单超时消息:{}",grouponRefundOrderVo.toString());
        LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<>();
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(28);
        TemplateMessageItem first = new TemplateMessageItem();
        // The title and keyword items take the record's top colour and the remark takes its bottom
        // colour, each falling back to an empty string.
        first.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity.getTopColor() : "");
        first.setValue("拼团超时");
        data.put("first", first);
        // Only the first product line is used, so other products of a multi-product order never
        // appear in the message.
        Optional<MallOrderProductEntity> result = orderProductInterface.getOrderProductInfoByOrderMianNo(grouponRefundOrderVo.getOrderMainNo()).stream().findFirst();
        if (result.isPresent()) {
            logger.info("拼团商品:{}",result.get());
            TemplateMessageItem keyworld1 = new TemplateMessageItem();
            keyworld1.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity.getTopColor() : "");
            keyworld1.setValue(result.get().getProductName());
            data.put("keyword1", keyworld1);

            TemplateMessageItem keyworld2 = new TemplateMessageItem();
            keyworld2.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity.getTopColor() : "");
            keyworld2.setValue(result.get().getTotalPrice().toString());
            data.put("keyword2", keyworld2);

            TemplateMessageItem keyworld3 = new TemplateMessageItem();
            keyworld3.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity.getTopColor() : "");
            keyworld3.setValue(result.get().getTotalPrice().toString());
            data.put("keyword3", keyworld3);

            TemplateMessageItem remark = new TemplateMessageItem();
            remark.setColor(StringUtils.isNotEmpty(templateMessageEntity.getBottomColor()) ? templateMessageEntity.getBottomColor() : "");
            remark.setValue(StringUtils.isNotEmpty(templateMessageEntity.getRemark()) ? templateMessageEntity.getRemark() : "");
            data.put("remark", remark);
            // The stored link gets "&bindcode=" plus the bind code appended, which assumes it
            // already holds a query string. The send result is not read, so success is returned
            // once the message is handed over.
            messageService.messageTemplateSend4CustmoerId(grouponRefundOrderVo.getPlatformId(), grouponRefundOrderVo.getCustomerId(), StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? templateMessageEntity.getUrl() + "&bindcode=" + grouponRefundOrderVo.getBindCode() : "", templateMessageEntity.getTemplateId(), data);
            return BaseJsonVo.success("");
        }
        // Reached when the order lookup returns no product lines; nothing is sent.
        logger.error("推送拼团失败消息出错，查询商品为空,订单号={}", grouponRefundOrderVo.getOrderMainNo());
        return BaseJsonVo.error("查询订单商品出错");
    }


    /**
     * Tells a customer their group formed, using template record 26 with no first item. The remark
     * is the record's own pattern filled with the current time and the end time.
     */
    @Override
    public BaseJsonVo joinGrouponNoticeSuccess(GrouponOrderVo grouponOrderVo) {
        int messagId = 26;
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(messagId);

        LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<>();

        TemplateMessageItem keyword1 = new TemplateMessageItem();
        keyword1.setColor("");
        keyword1.setValue(grouponOrderVo.getProductName());
        data.put("keyword1", keyword1);

        TemplateMessageItem keyword2 = new TemplateMessageItem();
        keyword2.setColor("");
        keyword2.setValue(grouponOrderVo.getGrouponerNick());
        data.put("keyword2", keyword2);

        TemplateMessageItem keyword3 = new TemplateMessageItem();
        keyword3.setColor("");
        keyword3.setValue(String.valueOf(grouponOrderVo.getTotal()));
        data.put("keyword3", keyword3);

        TemplateMessageItem remark = new TemplateMessageItem();
        remark.setColor("");
        // The record's remark must be a MessageFormat pattern with {0} for now and {1} for the end
        // time. Both are cut to MM-dd HH:mm by substring(5,16).
        String remarkText = MessageFormat.format(templateMessageEntity.getRemark(),
                DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd HH:mm:ss").substring(5,16),
                DateUtils.formatDate(grouponOrderVo.getEndTime(), "yyyy-MM-dd HH:mm:ss").substring(5,16));
        remark.setValue(remarkText);
        data.put("remark", remark);
        TemplateMessageResult result = null;
        // Only the send is guarded: errors while loading the record or formatting above propagate.
        // A send exception is printed and swallowed, so every call that gets here returns success.
        try {
            result = messageService.messageTemplateSend4CustmoerId(grouponOrderVo.getPlatFormId(), grouponOrderVo.getCustomerId(), StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? templateMessageEntity.getUrl() : "", templateMessageEntity.getTemplateId(), data);
            logger.info("推送成团消息:{},customerId={}", result.isSuccess(), grouponOrderVo.getCustomerId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }


    /**
     * Sends a plain text message to the customer of grouponDetailEntity. It names the customer of
     * grouponEntity as the friend who joined and links to a page built from template record 26's
     * URL pattern.
     */
    @Override
    public void noticeGrouponerShare(GrouponOrderVo grouponEntity, GrouponDetailEntity grouponDetailEntity) {

        CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(grouponEntity.getCustomerId(), grouponEntity.getPlatFormId());
        // A missing customer detail gives an empty nickname, so the text is still sent without a
        // name.
        String nick = customerDetailVo != null ? customerDetailVo.getNickName() : "";
        TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(26);
        String url = "";
        url = templateMessageEntity.getUrl();
        // The URL pattern receives {0} main order number, {1} bind code, {2} the literal 1, {3}
        // the detail's invite id and {4} grouponEntity's customer id.
        url = MessageFormat.format(url, grouponEntity.getOrderMainNo(), grouponEntity.getBindCode(), 1,grouponDetailEntity.getInviteId(),grouponEntity.getCustomerId());
        // The count is total minus only, as in the start notice: total 3 and only 1 tell the
        // reader two more friends are needed. The link is concatenated after formatting, so
        // MessageFormat never parses it.
        String content = MessageFormat.format("你的好友{0}已加入，和你一起拼团。你还差{1}个好友就能团购成功了。", StringUtils.isNotEmpty(nick) ? nick : "", grouponEntity.getTotal() - grouponEntity.getOnly())
                + "<a href='" + url + "'>点点点这里，继续分享给好友>>></a>";
        logger.info("通知继续分享内容:{}", content);
        // Recipient and platform come from grouponDetailEntity, not from grouponEntity.
        messageService.sendCustomerTextMessage4CustmoerId(grouponDetailEntity.getCustomerId(), grouponDetailEntity.getPlatformId(), content, 0);


    }


}

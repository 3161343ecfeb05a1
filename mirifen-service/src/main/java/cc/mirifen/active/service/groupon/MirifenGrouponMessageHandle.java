/*
 * Sends WeChat notifications about group-buy events: the start of a group, a member joining, a
 * successful group, a failed group and a prompt to keep sharing. Each notice method loads a
 * template record by numeric id from templateMessageInterface. It fills a LinkedHashMap keyed
 * "first", "keywordN" and "remark", then sends a template message to one customer on one platform
 * through messageService. startGrouponNotice and joinGrouponNoticeSuccess fall back to a plain
 * customer text message when the template send reports failure. The class keeps no state beyond
 * the injected services, and every method catches its own exceptions.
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

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.message.templatemessage.TemplateMessageItem;
import weixin.popular.bean.message.templatemessage.TemplateMessageResult;

/**
 * Registered under this explicit bean name, so a lookup or injection by that name resolves to this
 * class.
 */
@Component("grouponMessage_1")
public class MirifenGrouponMessageHandle extends BaseService implements GrouponMessageHandle
{

    @Autowired
    @Lazy
    private MessageInterface messageService;

    @Autowired
    private TemplateMessageInterface templateMessageInterface;

    @Autowired
    @Lazy
    private MallOrderProductInterface orderProductInterface;

    @Autowired
    private CustomerInterface customerService;

    /**
     * Tells the group starter how many friends are still needed, counted as total minus only
     * (total 5, only 3 gives 2). The template send is tried first; the text fallback is tried only
     * if it fails. Any exception yields an error with an empty message.
     */
    @Override
    public BaseJsonVo startGrouponNotice(GrouponOrderVo grouponOrderVo)
    {

        try
        {
            LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<>();

            TemplateMessageItem first = new TemplateMessageItem();
            first.setColor("");
            // A null record here throws on getFirst and lands in the catch block, so the method
            // returns the error result.
            TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(27);
            first.setValue(MessageFormat.format(templateMessageEntity.getFirst(),
                    grouponOrderVo.getTotal() - grouponOrderVo.getOnly()));
            data.put("first", first);

            TemplateMessageItem keyword1 = new TemplateMessageItem();
            keyword1.setColor("");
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
            // The stored URL is a MessageFormat pattern: {0} order number, {1} bind code, {2} role
            // type, {3} invite id, {4} remaining count. Number arguments get locale grouping, so a
            // value of 1000 or more gains separators. An empty template URL gives an empty link.
            url = StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? MessageFormat.format(url, grouponOrderVo
                    .getOrderMainNo(), grouponOrderVo.getBindCode(), grouponOrderVo.getGrouponRoleType(), grouponOrderVo
                    .getInviteId(), grouponOrderVo.getTotal() - grouponOrderVo.getOnly()) : "";

            // Cutting a "yyyy-MM-dd HH:mm:ss" string from index 5 to 16 keeps "MM-dd HH:mm",
            // dropping the year and the seconds. The start shown is the current time, not a stored
            // start time.
            remark.setValue(MessageFormat.format("拼购时间:{0}至{1}", DateUtils.now("yyyy-MM-dd HH:mm:ss").substring(5, 16),
                    DateUtils.formatDate(grouponOrderVo.getEndTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 16)));
            data.put("remark", remark);

            TemplateMessageResult result = messageService.messageTemplateSend4CustmoerId(grouponOrderVo.getPlatFormId(),
                    grouponOrderVo.getCustomerId(), url, templateMessageEntity.getTemplateId(), data);
            logger.info("推送参团消息状态:" + result.isSuccess() + ",,customerId=" + grouponOrderVo.getCustomerId() + ",orderNo=" +
                    grouponOrderVo.getOrderMainNo());
            // A successful template send ends the method here; the text message below is only the
            // fallback.
            if (result.isSuccess())
                return BaseJsonVo.success("");

            String temp = MessageFormat.format("您参与的团购差{0}个好友就能拼团成功了。", grouponOrderVo.getTotal() - grouponOrderVo
                    .getOnly());
            // The fallback text embeds the same formatted URL as an HTML anchor, so an empty
            // template URL produces a link with an empty href.
            temp = temp + "<a href='" + url + "'>现在将您的团购页面分享给好友，一起分享乐纯滋味吧~>></a>";

            BaseResult baseResult = messageService.sendCustomerTextMessage4CustmoerId(grouponOrderVo.getCustomerId(), grouponOrderVo
                    .getPlatFormId(), temp, 0);
            // The outcome now depends only on the text message; the earlier template failure is
            // not reported separately.
            return baseResult.isSuccess() ? BaseJsonVo.success("") : BaseJsonVo.error("消息推送失败");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return BaseJsonVo.error("");

    }

    /**
     * Notifies a member that the group timed out, using template 28 and the first product line of
     * the order. Template colours fall back to empty strings when unset.
     */
    @Override
    public BaseJsonVo joinGrouponNoticeFail(GrouponRefundOrderVo grouponRefundOrderVo)
    {

        logger.info("将发送团购订单超时消息:{}", grouponRefundOrderVo.toString());
        try
        {

            LinkedHashMap<String, TemplateMessageItem> data = new LinkedHashMap<>();
            TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(28);

            TemplateMessageItem first = new TemplateMessageItem();
            first.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity
                    .getTopColor
                            () : "");
            first.setValue("拼团超时");
            data.put("first", first);

            // Only the first product line of the order is used. An order with several products
            // reports just that one, and an empty list stops the method with an error.
            java.util.Optional<MallOrderProductEntity> result = orderProductInterface.getOrderProductInfoByOrderMianNo
                    (grouponRefundOrderVo.getOrderMainNo()).stream().
                    findFirst();
            if (!result.isPresent())
            {
                logger.error("推送拼团失败消息出错，查询商品为空,订单号={}", grouponRefundOrderVo.getOrderMainNo());
                return BaseJsonVo.error("查询订单商品出错");
            }

            logger.info("拼团商品:{}", result.get());
            TemplateMessageItem keyworld1 = new TemplateMessageItem();
            keyworld1.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity
                    .getTopColor() : "");
            keyworld1.setValue(result.get().getProductName());
            data.put("keyword1", keyworld1);

            TemplateMessageItem keyworld2 = new TemplateMessageItem();
            keyworld2.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity
                    .getTopColor() : "");
            // getTotalPrice is dereferenced without a check, so a null price throws and ends in
            // the generic error below.
            keyworld2.setValue(result.get().getTotalPrice().toString());
            data.put("keyword2", keyworld2);

            TemplateMessageItem keyworld3 = new TemplateMessageItem();
            keyworld3.setColor(StringUtils.isNotEmpty(templateMessageEntity.getTopColor()) ? templateMessageEntity
                    .getTopColor() : "");
            keyworld3.setValue(result.get().getTotalPrice().toString());
            data.put("keyword3", keyworld3);

            TemplateMessageItem remark = new TemplateMessageItem();
            remark.setColor(StringUtils.isNotEmpty(templateMessageEntity.getBottomColor()) ? templateMessageEntity
                    .getBottomColor() : "");
            remark.setValue(StringUtils.isNotEmpty(templateMessageEntity.getRemark()) ? templateMessageEntity.getRemark
                    () : "");
            data.put("remark", remark);

            // The bind code is appended with "&", so the stored URL must already contain a query
            // string for it to parse as a parameter. The send result is discarded, so success is
            // returned whenever no exception occurs.
            messageService.messageTemplateSend4CustmoerId(grouponRefundOrderVo.getPlatformId(), grouponRefundOrderVo
                            .getCustomerId(), StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? templateMessageEntity
                            .getUrl()
                            + "&bindcode=" + grouponRefundOrderVo.getBindCode() : "", templateMessageEntity.getTemplateId
                            (), data);
            return BaseJsonVo.success("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Exceptions here return an error.
        return BaseJsonVo.error("");

    }

    /**
     * Tells a member the group succeeded, using template 26. It returns success in every case,
     * including a failed send or an exception, so callers cannot detect delivery problems from the
     * result.
     */
    @Override
    public BaseJsonVo joinGrouponNoticeSuccess(GrouponOrderVo grouponOrderVo)
    {

        int messagId = 26;

        try
        {
            TemplateMessageEntity templateMessageEntity = templateMessageInterface.getTemplateMessageById(26);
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
            // The template remark is a pattern with {0} set to the current time and {1} to the
            // group end time, both cut to "MM-dd HH:mm". A null remark or end time throws and
            // skips the send.
            String remarkText = MessageFormat.format(templateMessageEntity.getRemark(),
                    DateUtils.formatDate(DateUtils.now(), "yyyy-MM-dd HH:mm:ss").substring(5, 16),
                    DateUtils.formatDate(grouponOrderVo.getEndTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 16));
            remark.setValue(remarkText);
            data.put("remark", remark);

            TemplateMessageResult result = null;
            result = messageService.messageTemplateSend4CustmoerId(grouponOrderVo.getPlatFormId(),
                    grouponOrderVo.getCustomerId(), StringUtils.isNotEmpty(templateMessageEntity.getUrl()) ? templateMessageEntity
                            .getUrl() : "", templateMessageEntity.getTemplateId(), data);
            // On template failure a fixed text message is sent instead, and its own result is
            // ignored.
            if (!result.isSuccess())
            {
                messageService.sendCustomerTextMessage4CustmoerId(
                        grouponOrderVo.getCustomerId(), grouponOrderVo.getPlatFormId(),
                        "你参与的乐纯团购活动拼团成功", 0);
            }
            // Logged after the fallback, this line still records the template result, not whether
            // the text message arrived.
            logger.info("推送成团消息:{},customerId={}", result.isSuccess(), grouponOrderVo.getCustomerId());

        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    /**
     * Tells the customer in grouponDetailEntity that the customer in grouponEntity has joined, and
     * how many friends are still missing. The recipient's platform comes from the detail record,
     * while the nickname and URL data come from the order. It uses only a text message, so nothing
     * is returned and failures are just printed.
     */
    @Override
    public void noticeGrouponerShare(GrouponOrderVo grouponEntity,
                                     GrouponDetailEntity grouponDetailEntity)
    {

        try
        {

            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(grouponEntity
                    .getCustomerId(), grouponEntity.getPlatFormId());
            // A missing customer detail leaves the nickname empty, so the message still goes out
            // with a blank name.
            String nick = customerDetailVo != null ? customerDetailVo.getNickName() : "";

            TemplateMessageEntity templateMessageEntity = templateMessageInterface
                    .getTemplateMessageById(27);
            String url = "";
            url = templateMessageEntity.getUrl();

            // This reuses the template 27 URL pattern from startGrouponNotice but fills it
            // differently: {2} is fixed at 1 and {4} gets the customer id instead of the remaining
            // count. Unlike startGrouponNotice there is no empty check, so a null URL throws into
            // the catch block.
            url = MessageFormat.format(url, grouponEntity.getOrderMainNo(), grouponEntity.getBindCode()
                    , 1,
                    grouponDetailEntity.getInviteId(), grouponEntity.getCustomerId());
            // The remaining count is again total minus only. For example, total 3 and only 1 reads
            // as 2 friends still needed.
            String content = MessageFormat.format("你的好友{0}已加入，和你一起拼团。"
                            + "你还差{1}个好友就能团购成功了。",
                    StringUtils.isNotEmpty(nick) ? nick : "",
                    grouponEntity.getTotal() - grouponEntity.getOnly())
                    + "<a href='" + url + "'>点点点这里，继续分享给好友>>></a>";
            logger.info("通知继续分享内容:{}", content);
            messageService.sendCustomerTextMessage4CustmoerId(
                    grouponDetailEntity.getCustomerId(), grouponDetailEntity.getPlatformId(),
                    content, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}

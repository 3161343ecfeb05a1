/*
 * QR-code sharing activity handler that ties each purchase to an inviter and credits that
 * inviter's fund. afterCreateOrder reads an inviteId from the first sub-order's URL-encoded JSON
 * defineField and saves an invite record sized by the QR code's share count. afterPay collects
 * order data, writes that same count into the order's payAmount, has the invite service set the
 * untaken fund, and sends the inviter a WeChat message. confirmOrder later counts the invite when
 * inviter and buyer differ and a positive balance exists, while checkCanJoin allows one joined
 * order per customer and bind code.
 */
package cc.mirifen.active.service.sales;

import cc.mirifen.active.entity.active.ActiveEntity;
import cc.mirifen.active.entity.active.ActiveQrcodeEntity;
import cc.mirifen.active.entity.invite.ActiveInviteDetailEntity;
import cc.mirifen.active.iservice.invite.ActiveInviteInterface;
import cc.mirifen.common.enums.weixin.MessageTypeEnum;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallMainOrderVo;
import cc.mirifen.mall.entity.trade.MallOrderCacheVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered under the bean name activeType_4.
 */
@Component("activeType_4")
public class SaleQrcodeHandle extends ActiveSaleBase implements ActiveSaleHandle {

    @Autowired
    private ActiveInviteInterface activeInviteService;

    @Autowired
    protected MessageInterface messageService;

    @Autowired
    protected CustomerInterface customerService;

    /**
     * Looks up the invite detail by bind code, order number, buyer and fundsStatus 0. Any
     * exception is printed and swallowed, so confirmation always reports success.
     */
    @Override
    public BaseJsonVo confirmOrder(MallOrderMainEntity orderMain) {
        try {
            ActiveInviteDetailEntity queryActiveInviteDetailEntity = new ActiveInviteDetailEntity();
            queryActiveInviteDetailEntity.setBindCode(orderMain.getBindCode());
            queryActiveInviteDetailEntity.setOrderMainNo(orderMain.getOrderMainNo());
            queryActiveInviteDetailEntity.setFundsStatus(0);
            queryActiveInviteDetailEntity.setAcceptCustomerId(orderMain.getCustomerId());
            ActiveInviteDetailEntity activeInviteDetailEntity = activeInviteService.getActiveInviteDetailEntity(queryActiveInviteDetailEntity);
            if (activeInviteDetailEntity != null) {
                //邀请人和被邀请人不是同一用户时才计数
                if (activeInviteDetailEntity.getAcceptCustomerId() != null && activeInviteDetailEntity.getCustomerId() != null
                        && !activeInviteDetailEntity.getCustomerId().equals(activeInviteDetailEntity.getAcceptCustomerId())) {
                    //直接计数
                    if (activeInviteDetailEntity.getBalance() != null && activeInviteDetailEntity.getBalance().intValue() > 0) {
                        logger.info("存在可取基金:{}", activeInviteDetailEntity.toString());
                        activeInviteService.updateInviteNum(activeInviteDetailEntity, activeInviteDetailEntity.getBalance());
                    }
                } else {
                    logger.info("邀请人和被邀请人为同一用户不计数,邀请记录明细:{}", activeInviteDetailEntity.toString());
                }
            } else {
                logger.info("不是存在可取基金:订单号:{}, 参与用户:{},不存在可取基金", orderMain.getOrderMainNo(), orderMain.getCustomerId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode) {
        // A failed base check is returned unchanged before any order lookup happens.
        BaseJsonVo baseJsonVo = canJoin(customerId, bindCode);
        if (!baseJsonVo.isSuccess()) {
            return baseJsonVo;
        }
        //检查是否已参与过活动
        MallOrderMainEntity orderMainEntity = new MallOrderMainEntity();
        orderMainEntity.setCustomerId(customerId);
        orderMainEntity.setBindCode(bindCode);
        List<MallOrderMainEntity> list = orderMainInterface.getOrderMainList(orderMainEntity);
        if (list != null && list.size() >= 1) {
            // Same rule as the crowdfunding handler: one order with status 3 through 19 under this
            // bind code blocks a second join.
            List<MallOrderMainEntity> tt = list.stream().filter(c -> c.getStatus() >= 3 && c.getStatus() < 20).collect(Collectors.toList());
            if (tt != null && tt.size() >= 1) {
                return BaseJsonVo.error("啊噢~活动已参与,只能参与一次噢!");
            }
        }
        return BaseJsonVo.success("");
    }


    @Override
    public BaseJsonVo checkCanJoin(String customerId, String bindCode, MallMainOrderVo mainOrderVo) {
        return checkCanJoin(customerId, bindCode);
    }

    /**
     * 校验入库
     *
     * @param orderCacheVo
     * @param mainOrderVo
     * @return
     */
    @Override
    public BaseJsonVo afterCreateOrder(MallOrderCacheVo orderCacheVo, MallMainOrderVo mainOrderVo) {
        String inviteId = "";
        try {
            // A missing defineField on the first sub-order means a plain purchase, so success is
            // returned without saving an invite record.
            if (!StringUtils.isNotEmpty(mainOrderVo.getMallOrderVos().get(0).getDefineField())) {
                logger.info("订单号:{} 字段:getDefineField  为空", mainOrderVo.getMallOrderVos().get(0));
                return BaseJsonVo.success("非邀请购买");
            }
            logger.info("接受:json:{}", mainOrderVo.getMallOrderVos().get(0).getDefineField());
            // The field is URL-decoded as UTF-8 before JSON parsing, and an absent inviteId
            // becomes an empty string through the default of Objects.toString.
            Map<String, Object> jsonData = JsonUtils.stringToMap(URLDecoder.decode(mainOrderVo.getMallOrderVos().get(0).getDefineField(), "utf-8"));
            inviteId = Objects.toString(jsonData.get("inviteId"), "");
            if (StringUtils.isEmpty(inviteId)) {
                logger.error("图片传播活动inviteId 为空,订单号:{},非邀请购买，customerId={}", mainOrderVo.getMainOrderNo(), mainOrderVo.getCustomerId());
                return BaseJsonVo.success("非邀请购买");
            }
            // The stored main order, not the VO, supplies the activeNo and bindCode used in the
            // lookups below.
            MallOrderMainEntity orderMain = orderMainInterface.selectByPrimaryKey(mainOrderVo.getMainOrderNo());
            ActiveEntity activeEntity = activeService.getActiveEntityByActiveNo(orderMain.getActiveNo());
            ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(orderMain.getBindCode());
            if (activeQrcodeEntity == null) {
                logger.error("活动二维码配置有误，请检查. bindCode={}", orderMain.getBindCode());
                return BaseJsonVo.success("");
            }
            // A share count of null, 0 or 1 falls back to 10, so 5 stays 5 and 1 becomes 10.
            // afterPay repeats this rule, so both steps use the same amount.
            int amount = (activeQrcodeEntity.getShareCount() != null && activeQrcodeEntity.getShareCount() != 0 && activeQrcodeEntity.getShareCount() != 1) ? activeQrcodeEntity.getShareCount() : 10;
            return activeInviteService.saveActiveInviteByInviteId(orderMain, activeEntity, inviteId, amount);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo afterPay(MallOrderMainEntity orderMain) {
        collectionActiveOrderData(orderMain);//订单返利埋点
        logger.info("订单:{}数据埋点完成", orderMain.getOrderMainNo());
        // The QR-code config is read again by bind code; without it the fund update and message
        // are skipped, but the data collection above has already run.
        ActiveQrcodeEntity activeQrcodeEntity = activeQrcodeService.getActiveQrcode(orderMain.getBindCode());
        if (activeQrcodeEntity == null) {
            logger.error("活动二维码配置有误，请检查. bindCode={}", orderMain.getBindCode());
            return BaseJsonVo.success("");
        }
        int amount = (activeQrcodeEntity.getShareCount() != null && activeQrcodeEntity.getShareCount() != 0 && activeQrcodeEntity.getShareCount() != 1) ? activeQrcodeEntity.getShareCount() : 10;
        // payAmount on the passed entity is overwritten with the share count, so updateUnTakedFund
        // and the message amount see that count, for example 10, rather than the sum paid.
        orderMain.setPayAmount(new BigDecimal(amount));
        //设置 活动返现
        BaseJsonVo baseJsonVo = activeInviteService.updateUnTakedFund(orderMain);
        // The inviter is messaged only when the fund update succeeds; the result value is cast to
        // the invite detail, whose customerId is the recipient.
        if (baseJsonVo.isSuccess()) {
            ActiveInviteDetailEntity result = (ActiveInviteDetailEntity) baseJsonVo.getValue();
            //发送微信消息给上级
            Map<String, String> map = new HashMap<>();
            CustomerDetailVo customerDetailVo = customerService.getCustomerDetail(orderMain.getCustomerId(), orderMain.getPlatformId());
            if (customerDetailVo != null) {
                // A blank nickname is replaced by a fixed anonymous placeholder.
                map.put("nickName", (StringUtils.isNotEmpty(customerDetailVo.getNickName()) ? customerDetailVo.getNickName() : "匿名伙伴"));
                map.put("amount", String.valueOf(orderMain.getPayAmount()));
                map.put("bindCode", orderMain.getBindCode());
                messageService.sendWechatMessage(MessageTypeEnum.CUSTOMZICE_MESSAGE, 2195, result.getCustomerId(), map);
            }
        }
        // The fund-update result is returned whether or not a message went out, including when the
        // customer detail is null.
        return baseJsonVo;
    }
}

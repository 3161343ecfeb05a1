/*
 * Spring service implementing CustomMessageInterface, with field-injected references to the
 * message, order, white-list, black-list, customer, template-message, template-message-log and
 * order-plan services. Spring must create the bean for these fields to be filled, since they are
 * set by injection and not by a constructor.
 */
package cc.mirifen.mall.service.messagePush;

import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.mall.iservice.customer.CustomerInterface;
import cc.mirifen.mall.iservice.messagePush.CustomMessageInterface;
import cc.mirifen.mall.iservice.orderplan.MallOrderPlanInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;
import cc.mirifen.mall.iservice.weixin.MallBlackListInterface;
import cc.mirifen.mall.iservice.weixin.MallWhiteListInterface;
import cc.mirifen.mall.iservice.weixin.MessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageInterface;
import cc.mirifen.mall.iservice.weixin.TemplateMessageLogInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomMessageService extends BaseService implements CustomMessageInterface {
	@Autowired
	private MessageInterface messageInterface;
	@Autowired
	private MallOrderMainInterface orderMainInterface;
	@Autowired
	private MallWhiteListInterface whiteListInterface;
	@Autowired
	private MallBlackListInterface blackListInterface;
	@Autowired
	private CustomerInterface customerInterface;
	@Autowired
	private TemplateMessageInterface templateMessageInterface;
	@Autowired
	private TemplateMessageLogInterface templateMessageLogInterface;
	@Autowired
	private MallOrderPlanInterface orderPlanInterface;

	/**
	 * The body is empty, so a call returns at once for any platformId, messageId and days without
	 * touching the injected services.
	 */
	@Override
	public void pushOrder14DayMessage(int platformId, int messageId, int days) {
	}
}

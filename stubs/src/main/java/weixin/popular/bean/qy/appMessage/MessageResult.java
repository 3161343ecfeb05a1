// Stand-in for the weixin-popular class weixin.popular.bean.qy.appMessage.MessageResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.qy.appMessage;

import weixin.popular.bean.BaseResult;

/**
 * Answer of message/send.
 */
public class MessageResult extends BaseResult {
}

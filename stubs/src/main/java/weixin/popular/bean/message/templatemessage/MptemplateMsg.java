// Stand-in for the weixin-popular class weixin.popular.bean.message.templatemessage.MptemplateMsg, which 2.8.25 lacks; the project calls none of its members.
package weixin.popular.bean.message.templatemessage;

public class MptemplateMsg {
}

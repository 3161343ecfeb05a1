// Stand-in for the weixin-popular class weixin.popular.bean.message.MiniTemplate, which 2.8.25 lacks; the project calls none of its members.
package weixin.popular.bean.message;

public class MiniTemplate {
}

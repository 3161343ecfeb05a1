// Stand-in for the weixin-popular class weixin.popular.bean.order.QueryPathResult, which 2.8.25 lacks; the project calls none of its members.
package weixin.popular.bean.order;

import weixin.popular.bean.BaseResult;

public class QueryPathResult extends BaseResult {
}

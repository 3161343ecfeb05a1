// Stand-in for the weixin-popular class weixin.popular.bean.advertisement.VisitPageResult, which 2.8.25 lacks; the project calls none of its members.
package weixin.popular.bean.advertisement;

public class VisitPageResult {
}

// Stand-in for the weixin-popular class weixin.popular.bean.advertisement.YouShuBaseResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.advertisement;

/**
 * The common Youshu (zhls) answer: retcode 0 means success.
 */
public class YouShuBaseResult {

    private Integer retcode;

    private String errmsg;

    public Integer getRetcode() {
        return retcode;
    }

    public void setRetcode(Integer retcode) {
        this.retcode = retcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        return "YouShuBaseResult{retcode=" + retcode + ", errmsg='" + errmsg + "'}";
    }
}

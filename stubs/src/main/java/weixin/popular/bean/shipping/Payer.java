// Stand-in for the weixin-popular class weixin.popular.bean.shipping.Payer, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.shipping;

/**
 * The paying user.
 */
public class Payer {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}

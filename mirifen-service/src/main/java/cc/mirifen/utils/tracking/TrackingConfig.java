/*
 * Spring singleton that keeps the tracking API credentials and endpoint URLs as public fields,
 * which TrackingUtils reads directly.
 */
package cc.mirifen.utils.tracking;

import org.springframework.stereotype.Component;

@Component
public class TrackingConfig {

    public String app_secret = "YOUR_APP_SECRET";
    public String app_key = "YOUR_APP_KEY";
    public String version = "999999";
    public String authenticate = "999999";

    private String domain = "https://api.51tracking.com";

    public String url = "https://u-openapi.calvorio.com/openapi/outer/logictis/subscribe";

    /**
     * Built from domain when the bean is created; domain has to be declared above this line, since
     * a forward reference here would not compile.
     */
    public String importOrder = domain + "/v3/trackings/create";

    public String getOrderRount = domain + "/v3/trackings/get";


}

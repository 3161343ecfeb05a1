/*
 * Offers the eurekaChangeStatus endpoint, which ApiConfig exempts from login. It takes a status
 * parameter, changes how this instance appears in Eureka discovery, and returns a plain text
 * confirmation.
 */
package cc.mirifen.config;

import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.InstanceInfo;
import com.netflix.discovery.EurekaClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EurekaStatusConfig {
    @Autowired
    private ApplicationInfoManager applicationInfoManager;
    @Autowired
    private EurekaClient client;

    @RequestMapping("eurekaChangeStatus")
    public String change(@RequestParam("status")final String status) {
        // A missing or empty status returns the usage text and changes nothing.
        if (status == null || status.isEmpty()) {
            return "Please Input：down/up";
        }
        InstanceInfo.InstanceStatus newStatus = null;
        // For down, compared case-insensitively, the Eureka client is shut down. The instance
        // status is set through ApplicationInfoManager only when that shutdown throws.
        if ("down".equals(status.toLowerCase()) ) {
            try {
                client.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
                newStatus = InstanceInfo.InstanceStatus.toEnum(status.toUpperCase());
                this.applicationInfoManager.getInfo().setStatus(newStatus);
            }
        } else {
            // Any other value is upper-cased and mapped with InstanceStatus.toEnum, so up becomes
            // UP and an unrecognised word becomes UNKNOWN.
            newStatus = InstanceInfo.InstanceStatus.toEnum(status.toUpperCase());
            this.applicationInfoManager.getInfo().setStatus(newStatus);
        }
        return "Mall Service:" + status + "!";
    }
}

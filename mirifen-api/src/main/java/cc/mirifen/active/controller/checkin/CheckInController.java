/*
 * Serves two check-in endpoints under /checkin. Each resolves the logged-in customer and then asks
 * ActiveInterface either whether that customer can take part for the bindCode (canCheckIn) or to
 * record the participation (checkIn). The service result is repackaged into a string map whose
 * checkin_code is "0" on success and "1" otherwise. Both endpoints always reply with
 * BaseJsonVo.success, so clients must read checkin_code to learn the outcome.
 */
package cc.mirifen.active.controller.checkin;

import cc.mirifen.active.iservice.active.ActiveInterface;
import cc.mirifen.active.iservice.active.ActiveQrcodeInterface;
import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/checkin")
public class CheckInController {

    @Autowired
    private ActiveInterface activeService;

    @Autowired
    private ActiveQrcodeInterface qrcodeService;

    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * 检查签到状态：可以签，或者已经签到等等
     */
    @RequestMapping("/canCheckIn")
    public BaseJsonVo canCheckIn(final String bindCode) throws AuthorizeException {

        // If this returns null instead of throwing, customerId stays an empty string and is still
        // passed to the activity service.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        String customerId = "";

        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }

        // The service result is declared final because the anonymous HashMap subclasses below read
        // it from their initializer blocks.
        final BaseJsonVo checkResult = activeService.canParticipate(bindCode, customerId);

        // The head picture is fetched whatever the check result is, so both response branches
        // carry checkin_pic.
        final String picUrl = qrcodeService.getDailyCheckInHeadPic(bindCode);

        if (checkResult.isSuccess()) {
            return BaseJsonVo.success(new HashMap<String, String>() {
                {
                    put("checkin_code", "0");
                    // On success the message comes from the result's value, not its message.
                    // String.valueOf turns a null value into the text "null".
                    put("checkin_message",  String.valueOf(checkResult.getValue()));
                    put("checkin_pic", picUrl);
                }
            });
        } else {
            return BaseJsonVo.success(new HashMap<String, String>() {
                {
                    put("checkin_code", "1");
                    put("checkin_message", checkResult.getMessage());
                    put("checkin_pic", picUrl);
                }
            });
        }
    }

    /**
     * 签到接口
     */
    @RequestMapping("/checkIn")
    public BaseJsonVo checkIn(final String bindCode, final Integer remind) throws AuthorizeException {

        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);

        String customerId = "";

        if (customerDetailVo != null) {
            customerId = customerDetailVo.getCustomerId();
        }
        // remind is forwarded as received and may be null when the request omits it.
        final BaseJsonVo checkResult = activeService.participate(bindCode, customerId, remind);

        if (checkResult.isSuccess()) {
            return BaseJsonVo.success(new HashMap<String, String>() {
                {
                    put("checkin_code", "0");
                    // Here checkin_pic comes from the participation result's value rather than the
                    // qrcode service. A null value becomes "null".
                    put("checkin_pic", String.valueOf(checkResult.getValue()));
                }
            });
        } else {
            return BaseJsonVo.success(new HashMap<String, String>() {
                {
                    put("checkin_code", "1");
                    put("checkin_pic", String.valueOf(checkResult.getValue()));
                    // Only the failure reply carries checkin_message, taken from the result's
                    // message.
                    put("checkin_message", checkResult.getMessage());
                }
            });

        }
    }
}

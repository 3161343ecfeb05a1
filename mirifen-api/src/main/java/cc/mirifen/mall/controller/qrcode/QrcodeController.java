/*
 * Serves QR-code endpoints under /qr that work whether or not a customer is logged in. Each
 * endpoint calls getCustomer(false) and passes an empty string as the customer id when there is no
 * customer. linkPage redirects the browser to the current sub-code's URL, or to a
 * dictionary-configured WeChat URL with the qrcode id appended when there is no sub-code record or
 * its URL is empty. getQrcode returns the next sub-code for a qrcode id, and scan records a scan
 * for a sub-code id.
 */
package cc.mirifen.mall.controller.qrcode;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.qrcode.QrcodeSubEntity;
import cc.mirifen.mall.entity.qrcode.QrcodeSubVO;
import cc.mirifen.mall.idomain.qrcode.IQrcodeDomain;
import cc.mirifen.mall.iservice.dictionary.DictionaryInterface;
import cc.mirifen.mall.iservice.qrcode.QrcodeInterface;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("qr")
public class QrcodeController {
    @Autowired
    private IQrcodeDomain qrcodeDomain;

    @Autowired
    private QrcodeInterface qrcodeService;

    @Autowired
    private CustomerLoginService customerLoginService;

    @Autowired
    DictionaryInterface dictionaryService;

    @RequestMapping("linkPage")
    public void linkPage(HttpServletRequest request, HttpServletResponse response,Integer qrcodeId) throws IOException, AuthorizeException {
        // The customer may be null here, and every id argument below is guarded for that case.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        //  在子二维码表 获取一条记录，用户未登录时，customerId 为 空
        QrcodeSubEntity qrcodeSubEntity = qrcodeDomain.currentQrcodeSub(qrcodeId, customerDetailVo != null ? customerDetailVo.getCustomerId() : "");
        // 如果未查询到 任何记录，返回 第一步二维码
        if (qrcodeSubEntity == null) {
            qrcodeSubEntity = new QrcodeSubEntity();
            // The configured URL is expected to already carry a query string, because only
            // "&qrcodeId=" is appended. For example, qrcodeId 7 yields "...&qrcodeId=7". A null
            // qrcodeId appends the text "null".
            String url = dictionaryService.getDictionary(1000,59,"WECHAT_URL").getDictionaryName() + "&qrcodeId=" + qrcodeId;
            qrcodeSubEntity.setSubQrUrl(url);
        }
        // 子二维码地址为空时，同样返回第一步二维码
        else if (StringUtils.isEmpty(qrcodeSubEntity.getSubQrUrl())) {
            String url = dictionaryService.getDictionary(1000,59,"WECHAT_URL").getDictionaryName() + "&qrcodeId=" + qrcodeId;
            qrcodeSubEntity.setSubQrUrl(url);
        } else {
            // 记录扫码信息
            qrcodeDomain.qrcodeScan(qrcodeSubEntity.getId(),customerDetailVo!= null ? customerDetailVo.getCustomerId() : "");
        }
        // Every branch ends in this redirect, so the method writes no response body.
        response.sendRedirect(qrcodeSubEntity.getSubQrUrl());
    }



    @RequestMapping("getQrcode")
    public BaseJsonVo getQrcode(Integer qrcodeId) throws AuthorizeException {
        //  如果用户已经登录，查询用户 CUSTOMERID，未登录不查询 CUSTOMERID
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        // The domain decides which sub-code comes next for this qrcode id and customer; the
        // controller wraps the result unchanged.
        QrcodeSubVO qrcodeSubVo = qrcodeDomain.nextQrcodeSub(qrcodeId,customerDetailVo!= null ? customerDetailVo.getCustomerId() : "");
        return BaseJsonVo.success(qrcodeSubVo);
    }

    @RequestMapping("scan")
    public BaseJsonVo scan(Integer qrcodeSubId) throws AuthorizeException {
        //  用户已经登录时，查询用户 CUSTOMERID
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(false);
        Boolean scan = qrcodeDomain.qrcodeScan(qrcodeSubId,customerDetailVo!= null ? customerDetailVo.getCustomerId() : "");
        // A true result becomes a success response with a null value, and a false result becomes
        // an error response.
        return scan ? BaseJsonVo.success(null) : BaseJsonVo.error("记录扫码成功");
    }
}

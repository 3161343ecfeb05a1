/*
 * Exposes two JSON endpoints under /evaluate for reviewing an order: one returns the data the
 * review page needs, the other builds an EvaluateForm from request parameters and passes it to
 * EvaluateOrderInterface for saving. Both endpoints look up the current customer through
 * CustomerLoginService.getCustomer(true). The save path runs in this order: check required fields,
 * URL-decode the JSON text, parse it into lists, log the form, then attach the platform id and
 * customer before delegating.
 */
package cc.mirifen.mall.controller.evaluate;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.form.evaluate.EvaluateForm;
import cc.mirifen.mall.form.evaluate.EvaluateProductForm;
import cc.mirifen.mall.iservice.evaluate.EvaluateOrderInterface;

import com.alibaba.fastjson.JSON;
import com.github.pagehelper.util.StringUtil;

import java.io.IOException;
import java.net.URLDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Describe 点评
 */
@Controller
@RequestMapping("/evaluate")
public class EvaluateController {
    private static final Logger log = LoggerFactory.getLogger(EvaluateController.class);

    @Autowired
    private EvaluateOrderInterface evaluateOrderInterface;
    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * @Describe 准备好点评所需要的数据,返回给页面，用于渲染页面
     */
    @RequestMapping("/getEvaluateParamVo")
    @ResponseBody
    public BaseJsonVo getEvaluateParamVo(String orderNo) throws AuthorizeException {
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The service receives the order number together with the current customer's platform
        // group id, not the customer itself.
        return BaseJsonVo.success(evaluateOrderInterface.getEvaluateParamVo(orderNo, customerDetailVo.getPlatformGroupId()));
    }

    /**
     * @Describe 保存点评信息
     */
    @RequestMapping("/saveEvaluate")
    @ResponseBody
    public BaseJsonVo saveEvaluate(String orderNo,Integer flag,String evaluate,String source,String goodTags,String products) throws AuthorizeException, IOException {
        // orderNo and flag are required, and the generic error is returned before any login
        // lookup. URLDecoder.decode with a charset name can throw UnsupportedEncodingException, an
        // IOException subclass, which is why the method declares IOException.
        if(StringUtils.isEmpty(orderNo) || flag == null)
            return BaseJsonVo.error("系统错误");
        evaluate = StringUtils.isEmpty(evaluate) ? "" : evaluate;
        // products and goodTags arrive as URL-encoded UTF-8 JSON. For example, %5B%22a%22%5D
        // decodes to ["a"] before parsing. Empty or null input becomes "".
        products = StringUtils.isEmpty(products) ? "" : URLDecoder.decode(products,"UTF-8");
        goodTags = StringUtils.isEmpty(goodTags) ? "" : URLDecoder.decode(goodTags,"UTF-8");

        EvaluateForm evaluateForm = new EvaluateForm();
        evaluateForm.setOrderNo(orderNo);
        evaluateForm.setFlag(flag);
        evaluateForm.setEvaluate(evaluate);
        evaluateForm.setSource(source);
        // The list setters are called only for non-empty input, so an empty tag or product string
        // leaves the form's list at its default. Malformed JSON makes parseArray throw before the
        // customer lookup runs.
        if(!StringUtil.isEmpty(goodTags))
            evaluateForm.setGoodTags(JSON.parseArray(goodTags,String.class));
        if(!StringUtil.isEmpty(products))
            evaluateForm.setProducts(JSON.parseArray(products,EvaluateProductForm.class));
        log.info(JSON.toJSONString(evaluateForm));
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // The platform id is set after the form has been logged, so the log line never contains
        // it.
        evaluateForm.setPlatform(customerLoginService.getPlatFormId());
        return evaluateOrderInterface.saveEvaluate(evaluateForm, customerDetailVo);
    }


}

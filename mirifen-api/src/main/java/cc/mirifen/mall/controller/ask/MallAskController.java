/*
 * Serves the questionnaire endpoints under /mallAsk as JSON, returning a BaseJsonVo that
 * @ResponseBody writes out. Every handler first resolves the signed-in customer through
 * customerLoginService.getCustomer(true). It then forwards that customer's id, plus platform ids
 * or nickname where needed, to MallAskInterface together with the request parameters. Two kinds of
 * submission exist: a single question answer (commitAnswer with questionId/answerId), and a whole
 * questionnaire passed as a URL-encoded JSON array that is decoded, parsed into QuestionnaireVo
 * objects, committed and then saved through saveAire in that order. The controller keeps no
 * mutable state of its own; the only shared members are the logger and the three injected
 * services.
 */
package cc.mirifen.mall.controller.ask;

import cc.mirifen.common.login.CustomerLoginService;
import cc.mirifen.common.exception.AuthorizeException;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mall.entity.ask.QuestionnaireVo;
import cc.mirifen.mall.entity.customer.CustomerDetailVo;
import cc.mirifen.mall.entity.trade.MallOrderMainEntity;
import cc.mirifen.mall.iservice.ask.MallAskInterface;
import cc.mirifen.mall.iservice.trade.MallOrderMainInterface;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The controller holds only injected collaborators, so handlers can run concurrently without
 * coordinating with each other here. How each failure surfaces differs per handler: some return
 * null, some return BaseJsonVo.error(""), and some let AuthorizeException escape to Spring.
 */
@Controller
@RequestMapping("/mallAsk")
public class MallAskController {

    /**
     * Only getNextQuestion and the two getQuestionList-style handlers write error lines here; the
     * other handlers print stack traces to standard error instead.
     */
    private static final Logger log = LoggerFactory.getLogger(MallAskController.class);

    /**
     * Source of the current customer for every handler; the CustomerDetailVo it returns supplies
     * customer id, platform id, platform group id and nickname.
     */
    @Autowired
    private CustomerLoginService customerLoginService;

    /**
     * Performs all questionnaire work: next question, question list, close, answer commit and the
     * saveAire persistence step.
     */
    @Autowired
    private MallAskInterface mallAskInterface;

    /**
     * Used only by the order ownership check in TestcommitsaveAire.
     */
    @Autowired
    private MallOrderMainInterface mallOrderMainInterface;



    /**
     * Returns the next question for the current customer and the given bindCode, or null when no
     * customer is resolved or authorization fails. A null return leaves the response without a
     * JSON object, so callers must handle an empty body.
     */
    @ResponseBody
    @RequestMapping("/getNextQuestion")
    public BaseJsonVo getNextQuestion(HttpServletRequest request, HttpServletResponse response,String bindCode){
        // Starts as null so that both the missing-customer branch and the caught
        // AuthorizeException fall through to the same null return.
        BaseJsonVo baseJsonVo = null;
        try {
            // Unlike the other handlers, this call sits inside the try, so an AuthorizeException
            // is logged and swallowed instead of propagating to Spring.
            CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
            // Guards against a null customer; without it getCustomerId would throw a
            // NullPointerException that this catch does not handle.
            if (null!=customerDetailVo) {
                baseJsonVo = this.mallAskInterface.getNextQuestion(customerDetailVo.getCustomerId(),bindCode);
            }
        } catch (AuthorizeException e) {
            // Prints the stack trace to standard error; the log line below records only the
            // exception message.
            e.printStackTrace();
            log.error("+++++cc.mirifen.mall.controller.ask.MallAskController.getNextQuestion++++Exception={}",e.getMessage());
        }
        // Either the service result or null, depending on the branches above.
        return baseJsonVo;
    }

    /**
     * Lists the questions tied to bindCode and orderNo for the current customer.
     * AuthorizeException from getCustomer is thrown before the try, so it reaches Spring's
     * exception handling. Any exception from the service becomes BaseJsonVo.error("").
     */
    @ResponseBody
    @RequestMapping("/getQuestionList")
    public BaseJsonVo getQuestionList(String bindCode,String orderNo)throws AuthorizeException{
        // Resolved outside the try, so authorization failures are not turned into the generic
        // error response.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try {
            // If getCustomer returned null, the dereference throws inside the try and ends as the
            // same error response as a service failure.
            return mallAskInterface.getQuestionList(customerDetailVo.getCustomerId(),bindCode,orderNo);
        }catch (Exception e){
            e.printStackTrace();
            log.error("+++++cc.mirifen.mall.controller.ask.MallAskController.getNextQuestion++++Exception={}",e.getMessage());
            // Empty message; the client cannot tell an authorization-free service failure apart
            // from a null customer.
            return BaseJsonVo.error("");
        }
    }

    /**
     * Closes the questionnaire identified by bindCode for the current customer and reports success
     * whatever the service does.
     */
    @ResponseBody
    @RequestMapping("/close")
    public BaseJsonVo close(String bindCode)throws AuthorizeException{
        // An AuthorizeException here propagates; only failures after this point are absorbed by
        // the catch below.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try {
            // Argument order is bindCode first, then customer id, which is the reverse of
            // getQuestionList and getNextQuestion.
            mallAskInterface.close(bindCode,customerDetailVo.getCustomerId());

        }catch (Exception e){
            // The exception is printed but not logged through log, and execution continues to the
            // success return.
            e.printStackTrace();
        }
        // Reached on both the normal path and after any caught exception, so the client always
        // sees success once the customer lookup has passed.
        return BaseJsonVo.success("");
    }

    /**
     * Submits a whole answered questionnaire. items must be a URL-encoded JSON array of
     * QuestionnaireVo. It is decoded, parsed, committed through commitAnswer, then persisted
     * through saveAire, and commitAnswer's result is returned. Any exception after the customer
     * lookup yields BaseJsonVo.error(""), even when commitAnswer has already run and only saveAire
     * failed.
     */
    @ResponseBody
    @RequestMapping("/commitQuestionnaireAnswer")
    public BaseJsonVo commitQuestionnaireAnswer(String orderNo,String items,String bindCode) throws AuthorizeException{
        // Thrown AuthorizeException escapes to Spring; the try below covers only decoding, parsing
        // and service calls.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try{
            // Logs the raw, still-encoded items so the exact request payload can be compared with
            // the parsed list logged afterwards.
            log.info("参数orderNo:{},bindCode:{},item:{}",orderNo,bindCode,items);
            // URLDecoder turns "%XX" sequences back into UTF-8 bytes and '+' into a space, so
            // "%5B%5D" becomes "[]" and parses to an empty list. A null items makes decode throw,
            // which lands in the catch and returns the error response.
            items = URLDecoder.decode(items, "utf-8");
            // Expects a JSON array at the top level; each element maps to one QuestionnaireVo, and
            // a parse failure is caught below.
            List<QuestionnaireVo> list = JsonUtils.getListByArray(QuestionnaireVo.class, items);
            // Logs the list as re-serialized by JsonUtils, which shows what the parser actually
            // kept from the payload.
            log.info(JsonUtils.toJson(list,false));
            // Passes the customer's id, platform id and platform group id taken from the login
            // lookup, so these values come from the session rather than the request.
            BaseJsonVo baseJsonVo = mallAskInterface.commitAnswer(list,bindCode,orderNo,customerDetailVo.getCustomerId(),customerDetailVo.getPlatformId(),customerDetailVo.getPlatformGroupId());
            // Runs only after commitAnswer returns normally, and receives the same parsed list
            // plus the customer's nickname; if commitAnswer throws, nothing is saved.
            mallAskInterface.saveAire(bindCode,orderNo,customerDetailVo.getCustomerId(),customerDetailVo.getPlatformId(),customerDetailVo.getNickName(),list);
            // The result of saveAire is not used; the response reflects commitAnswer alone.
            return baseJsonVo;
        }catch (Exception e){
            // Every failure path, including decode, parse and either service call, ends here and
            // falls through to the error return.
            e.printStackTrace();
        }
        // Reached only after an exception, because the try returns on success.
        return BaseJsonVo.error("");
    }

    /**
     * Same flow and error handling as getQuestionList, mapped to a different path with request and
     * response in its signature.
     */
    @ResponseBody
    @RequestMapping("/TestgetQuestionList")
    public BaseJsonVo TestgetQuestionList(HttpServletRequest request, HttpServletResponse response,String bindCode,String orderNo)throws AuthorizeException{
        // Authorization failures escape here exactly as in getQuestionList.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try {
            // Delegates with the same three arguments as getQuestionList, so both paths return
            // identical results for the same input.
            return mallAskInterface.getQuestionList(customerDetailVo.getCustomerId(),bindCode,orderNo);
        }catch (Exception e){
            e.printStackTrace();
            log.error("+++++cc.mirifen.mall.controller.ask.MallAskController.getNextQuestion++++Exception={}",e.getMessage());
            // Same empty-message error response as getQuestionList.
            return BaseJsonVo.error("");
        }

    }



    /**
     * Commits one answer to one question, passing the whole CustomerDetailVo to the service rather
     * than separate ids, together with questionId, answerId, bindCode and feedBack. Returns null
     * when the customer is null or the service throws.
     */
    @ResponseBody
    @RequestMapping("/commitAnswer")
    public BaseJsonVo commitAnswer(HttpServletRequest request, HttpServletResponse response,String bindCode,String questionId,
                                   String answerId,String feedBack) throws AuthorizeException{
        // Stays null unless the service call completes, which lets both the null-customer and
        // exception paths share one return.
        BaseJsonVo baseJsonVo = null;
        // Outside the try, so AuthorizeException propagates while other failures are absorbed.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        try{
            // Skips the service call for a null customer instead of letting a NullPointerException
            // reach the catch.
            if (null!=customerDetailVo) {
                baseJsonVo = this.mallAskInterface.commitAnswer(customerDetailVo,questionId,answerId,bindCode,feedBack);
            }
        }catch (Exception e){
            // Failure is only printed; the client receives the null set above.
            e.printStackTrace();
        }
        // Either the service result or null.
        return baseJsonVo;
    }



    /**
     * Runs the whole-questionnaire submission with an embedded payload instead of request data. It
     * decodes and parses the literal below, commits it with an empty order number and fixed
     * platform arguments, then saves it under a fixed order number and nickname. bindCode is the
     * only request value that reaches the service besides the customer id.
     */
    @ResponseBody
    @RequestMapping("/TestcommitAnswer")
    public BaseJsonVo TestcommitAnswer(String bindCode,String feedBack) throws AuthorizeException{
        // AuthorizeException propagates before any decoding is attempted.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Remains null if decoding, parsing or commitAnswer fails; if only saveAire fails, it
        // already holds commitAnswer's result.
        BaseJsonVo baseJsonVo = null;
        // URL-encoded JSON array in the same format that commitQuestionnaireAnswer accepts in
        // items.
        String temp ="%5B%7B%22naireStatus%22%3A2%2C%22naireName%22%3A%22%E6%9C%AA%E7%AD%94%22%2C%22remark%22%3A%22%E4%B8%BA%E4%BA%86%E6%9B%B4%E5%A5%BD%E7%9A%84%E6%9C%8D%E5%8A%A1%E5%B0%8F%E4%BC%99%E4%BC%B4%EF%BC%8C%E9%82%80%E8%AF%B7%E5%B0%8F%E4%BC%99%E4%BC%B4%E8%8A%B11%E5%88%86%E9%92%9F%E6%97%B6%E9%97%B4%E5%B8%AE%E5%8A%A9%E5%AE%8C%E6%88%90%E4%BB%A5%E4%B8%8B%E9%97%AE%E5%8D%B7%EF%BC%8C%E6%8F%90%E4%BA%A4%E9%97%AE%E5%8D%B7%E5%90%8E%E5%B0%86%E9%80%81%E6%82%A8%E4%B8%80%E5%BC%A015%E5%85%83%E4%BC%98%E6%83%A0%E5%88%B8%22%2C%22orderNo%22%3A%22202007071429122499809280%22%2C%22questionnewVoList%22%3A%5B%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bck%22%2C%22question%22%3A%22%E8%AF%B7%E9%97%AE%E6%82%A8%E4%B9%90%E6%84%8F%E7%BB%99%E6%9C%8B%E5%8F%8B%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%E5%90%97%EF%BC%9F%22%2C%22remark%22%3A%22%E8%AF%B7%E5%9C%A80-10%E8%AF%84%E5%88%86%EF%BC%8C0%E4%BB%A3%E8%A1%A8%E4%B8%8D%E4%BC%9A%E6%8E%A8%E8%8D%90%EF%BC%8C10%E5%88%86%E4%BB%A3%E8%A1%A8%E9%9D%9E%E5%B8%B8%E5%8E%9F%E5%9B%A0%22%2C%22sequence%22%3A1%2C%22status%22%3A1%2C%22statusName%22%3A%22%22%2C%22flagScore%22%3A6%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0022cc5d6bcc%22%2C%22answer%22%3A%220%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0023cc5d6bcc%22%2C%22answer%22%3A%221%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0024cc5d6bcc%22%2C%22answer%22%3A%222%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0025cc5d6bcc%22%2C%22answer%22%3A%223%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0026cc5d6bcc%22%2C%22answer%22%3A%224%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0027cc5d6bcc%22%2C%22answer%22%3A%225%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0028cc5d6bcc%22%2C%22answer%22%3A%226%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0029cc5d6bcc%22%2C%22answer%22%3A%227%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0030cc5d6bcc%22%2C%22answer%22%3A%228%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0031cc5d6bcc%22%2C%22answer%22%3A%229%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0032cc5d6bcc%22%2C%22answer%22%3A%2210%22%2C%22check%22%3A0%7D%5D%2C%22children%22%3A%5B%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bcl%22%2C%22question%22%3A%22%E4%B9%90%E7%BA%AF%E9%9D%9E%E5%B8%B8%E5%85%B3%E5%BF%83%E6%82%A8%E7%9A%84%E6%84%8F%E8%A7%81%EF%BC%8C%E8%AF%B7%E9%97%AE%E6%82%A8%E4%B8%8D%E6%84%BF%E6%84%8F%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%E7%9A%84%E5%8E%9F%E5%9B%A0%E6%98%AF%3F(%E5%A4%9A%E9%80%89)%22%2C%22remark%22%3A%22%22%2C%22sequence%22%3A2%2C%22status%22%3A1%2C%22statusName%22%3A%22%E5%B0%8F%E4%BA%8E%E7%AD%89%E4%BA%8E6%E5%88%86%22%2C%22flagScore%22%3A0%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2239ab4a8d-4d64-11e6-a878-0021cc5d7bca%22%2C%22answer%22%3A%22%E5%AE%9A%E4%BB%B7%E5%A4%AA%E9%AB%98%EF%BC%8C%E4%BC%98%E6%83%A0%E6%B4%BB%E5%8A%A8%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0034cc5d6bcc%22%2C%22answer%22%3A%22%E5%8F%A3%E5%91%B3%E4%B8%80%E8%88%AC%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0035cc5d6bcc%22%2C%22answer%22%3A%22%E5%8F%A3%E5%91%B3%E8%BE%83%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0036cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E6%A6%82%E5%BF%B5%E4%B8%8D%E5%90%B8%E5%BC%95%E4%BA%BA%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0037cc5d6bcc%22%2C%22answer%22%3A%22%E5%8C%85%E8%A3%85%E4%B8%8D%E5%A4%9F%E5%90%B8%E5%BC%95%E4%BA%BA%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0038cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E7%BC%BA%E4%B9%8F%E5%88%9B%E6%96%B0%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0039cc5d6bcc%22%2C%22answer%22%3A%22%E6%B4%BB%E5%8A%A8%E5%A4%AA%E6%97%A0%E8%B6%A3%E3%80%81%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0040cc5d6bcc%22%2C%22answer%22%3A%22%E8%B4%AD%E4%B9%B0%E6%B5%81%E7%A8%8B%E7%B9%81%E7%90%90%EF%BC%8C%E6%93%8D%E4%BD%9C%E5%A4%8D%E6%9D%82%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0041cc5d6bcc%22%2C%22answer%22%3A%22%E9%97%AE%E9%A2%98%E8%A7%A3%E5%86%B3%E6%97%B6%E9%97%B4%E9%95%BF%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0042cc5d6bcc%22%2C%22answer%22%3A%22%E6%9C%8D%E5%8A%A1%E8%B4%A8%E9%87%8F%E4%B8%8D%E5%A4%AA%E5%A5%BD%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0043cc5d6bcc%22%2C%22answer%22%3A%22%E6%9C%8D%E5%8A%A1%E6%80%81%E5%BA%A6%E4%B8%8D%E5%A5%BD%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0044cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E6%9C%8D%E5%8A%A1%E4%B8%8D%E5%A5%BD%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0045cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E5%9F%8E%E5%B8%82%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22popiopp%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0060cc5d6bcc%22%2C%22answer%22%3A%22%E5%85%B6%E4%BB%96%22%2C%22check%22%3A0%7D%5D%7D%2C%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bcm%22%2C%22question%22%3A%22%E5%A6%82%E6%9E%9C%E4%B9%90%E7%BA%AF%E5%81%9A%E5%88%B0%E4%BB%A5%E4%B8%8B%E5%93%AA%E4%BA%9B%E7%82%B9%EF%BC%8C%E6%82%A8%E4%BC%9A%E6%9B%B4%E6%84%BF%E6%84%8F%E5%90%91%E5%88%AB%E4%BA%BA%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%3F(%E5%A4%9A%E9%80%89)%22%2C%22remark%22%3A%22%22%2C%22sequence%22%3A2%2C%22status%22%3A2%2C%22statusName%22%3A%22%E5%A4%A7%E4%BA%8E6%E5%88%86%22%2C%22flagScore%22%3A0%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0046cc5d6bcc%22%2C%22answer%22%3A%22%E5%AE%9A%E4%BB%B7%E6%9B%B4%E5%90%88%E7%90%86%E4%B8%80%E7%82%B9%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0047cc5d6bcc%22%2C%22answer%22%3A%22%E4%BC%98%E6%83%A0%E6%B4%BB%E5%8A%A8%E6%9B%B4%E5%A4%9A%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0048cc5d6bcc%22%2C%22answer%22%3A%22%E6%8F%90%E5%8D%87%E4%BA%A7%E5%93%81%E6%80%A7%E4%BB%B7%E6%AF%94%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0049cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E6%9C%8D%E5%8A%A1%E6%9B%B4%E5%8A%A0%E5%AE%8C%E5%96%84%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0050cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E6%8F%90%E4%BE%9B%E6%9B%B4%E4%B8%B0%E5%AF%8C%E7%9A%84%E5%8F%A3%E5%91%B3%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0051cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E5%8F%A3%E6%84%9F%E6%9B%B4%E5%AE%8C%E5%96%84%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0052cc5d6bcc%22%2C%22answer%22%3A%22%E5%8C%85%E8%A3%85%E5%81%9A%E7%9A%84%E6%9B%B4%E7%B2%BE%E7%BE%8E%EF%BC%8C%E6%9B%B4%E5%90%B8%E5%BC%95%E4%BA%BA%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0053cc5d6bcc%22%2C%22answer%22%3A%22%E6%9B%B4%E5%A4%9A%E5%88%9B%E6%96%B0%E6%96%B0%E5%93%81%E5%93%81%E7%B1%BB%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0054cc5d6bcc%22%2C%22answer%22%3A%22%E5%A4%9A%E5%81%9A%E6%9C%89%E8%B6%A3%E6%9C%89%E6%84%8F%E4%B9%89%E7%9A%84%E6%B4%BB%E5%8A%A8%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0055cc5d6bcc%22%2C%22answer%22%3A%22%E4%BC%98%E5%8C%96%E7%BD%91%E4%B8%8A%E8%B4%AD%E4%B9%B0%E4%B9%90%E7%BA%AF%E7%9A%84%E6%93%8D%E4%BD%9C%E6%B5%81%E7%A8%8B%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0056cc5d6bcc%22%2C%22answer%22%3A%22%E6%8A%95%E8%AF%89%E5%A4%84%E7%90%86%E6%95%88%E7%8E%87%E6%8F%90%E9%AB%98%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0057cc5d6bcc%22%2C%22answer%22%3A%22%E6%8F%90%E5%8D%87%E5%AE%A2%E6%9C%8D%E5%AF%B9%E6%8E%A5%E6%80%81%E5%BA%A6%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0058cc5d6bcc%22%2C%22answer%22%3A%22%E5%A4%9A%E5%81%9A%E5%93%81%E7%89%8C%E6%95%99%E8%82%B2%E5%AE%A3%E4%BC%A0%EF%BC%8C%E8%AE%A9%E4%BA%BA%E6%9B%B4%E4%BA%86%E8%A7%A3%E8%BF%99%E4%B8%AA%E5%93%81%E7%89%8C%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0059cc5d6bcc%22%2C%22answer%22%3A%22%E5%85%B6%E4%BB%96%22%2C%22check%22%3A0%7D%5D%7D%5D%2C%22selectScore%22%3A0%7D%5D%7D%5D";
        try {
            // Decoded in place with UTF-8, matching the decoding used by
            // commitQuestionnaireAnswer.
            temp = URLDecoder.decode(temp, "utf-8");
            // Parsed with the same call as the request-driven path, so a format change in
            // QuestionnaireVo affects both.
            List<QuestionnaireVo> list = JsonUtils.getListByArray(QuestionnaireVo.class, temp);
            // Platform id 1 and platform group id 1000 are passed instead of the customer's own
            // values, and orderNo is an empty string.
            baseJsonVo = mallAskInterface.commitAnswer(list,bindCode,"",customerDetailVo.getCustomerId(),1,1000);
            // Uses a literal order number, platform id 1 and nickname literal instead of the
            // request or customer values; the customer id still comes from the login lookup.
            mallAskInterface.saveAire(bindCode,"202007141532573196063744",customerDetailVo.getCustomerId(),1,"testUser",list);
        }catch (Exception e){
            // Exceptions are printed and the method returns whatever baseJsonVo holds at that
            // point.
            e.printStackTrace();
        }
        // Null if commitAnswer never completed; otherwise commitAnswer's result, even after a
        // later saveAire failure.
        return baseJsonVo;
    }



    /**
     * Saves an embedded questionnaire against a request-supplied order, but only after checking
     * that the order exists and belongs to the current customer. Only saveAire is called;
     * commitAnswer is not. Past the ownership check, the method returns null whether saveAire
     * succeeds or throws, since nothing assigns baseJsonVo.
     */
    @ResponseBody
    @RequestMapping("/TestcommitsaveAire")
    public BaseJsonVo TestcommitsaveAire(String bindCode,String orderNo,String feedBack) throws AuthorizeException{
        // Runs before the order lookup, so an AuthorizeException ends the request before any order
        // data is read.
        CustomerDetailVo customerDetailVo = customerLoginService.getCustomer(true);
        // Loads the order by primary key to check ownership; a missing order yields null.
        MallOrderMainEntity order = mallOrderMainInterface.selectByPrimaryKey(orderNo);
        // Rejects a missing order or one whose customer id differs from the caller's.
        // Objects.equals is null-safe, so a null id on one side fails the check, while null on
        // both sides passes it.
        if (order == null || !Objects.equals(order.getCustomerId(), customerDetailVo.getCustomerId())) {
            // Returns an error with a fixed message and skips all questionnaire processing.
            return BaseJsonVo.error("无权操作");
        }
        // Never reassigned below, so the response after the ownership check is null.
        BaseJsonVo baseJsonVo = null;
        try{
            BigDecimal score = new BigDecimal(6);
            // URL-encoded JSON array in the same QuestionnaireVo format as the other submission
            // paths, decoded and parsed below.
            String temp = "%5B%7B%22remark%22%3A%22%E4%B8%BA%E4%BA%86%E6%9B%B4%E5%A5%BD%E7%9A%84%E6%9C%8D%E5%8A%A1%E5%B0%8F%E4%BC%99%E4%BC%B4%EF%BC%8C%E9%82%80%E8%AF%B7%E5%B0%8F%E4%BC%99%E4%BC%B4%E8%8A%B11%E5%88%86%E9%92%9F%E6%97%B6%E9%97%B4%E5%B8%AE%E5%8A%A9%E5%AE%8C%E6%88%90%E4%BB%A5%E4%B8%8B%E9%97%AE%E5%8D%B7%EF%BC%8C%E6%8F%90%E4%BA%A4%E9%97%AE%E5%8D%B7%E5%90%8E%E5%B0%86%E9%80%81%E6%82%A8%E4%B8%80%E5%BC%A015%E5%85%83%E4%BC%98%E6%83%A0%E5%88%B8%22%2C%22questionnewVoList%22%3A%5B%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bck%22%2C%22question%22%3A%22%E8%AF%B7%E9%97%AE%E6%82%A8%E4%B9%90%E6%84%8F%E7%BB%99%E6%9C%8B%E5%8F%8B%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%E5%90%97%EF%BC%9F%22%2C%22remark%22%3A%22%E8%AF%B7%E5%9C%A80-10%E8%AF%84%E5%88%86%EF%BC%8C0%E4%BB%A3%E8%A1%A8%E4%B8%8D%E4%BC%9A%E6%8E%A8%E8%8D%90%EF%BC%8C10%E5%88%86%E4%BB%A3%E8%A1%A8%E9%9D%9E%E5%B8%B8%E5%8E%9F%E5%9B%A0%22%2C%22sequence%22%3A1%2C%22status%22%3A1%2C%22statusName%22%3A%22%22%2C%22flagScore%22%3A6.00%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0022cc5d6bcc%22%2C%22answer%22%3A%220%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0023cc5d6bcc%22%2C%22answer%22%3A%221%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0024cc5d6bcc%22%2C%22answer%22%3A%222%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0025cc5d6bcc%22%2C%22answer%22%3A%223%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0026cc5d6bcc%22%2C%22answer%22%3A%224%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0027cc5d6bcc%22%2C%22answer%22%3A%225%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0028cc5d6bcc%22%2C%22answer%22%3A%226%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0029cc5d6bcc%22%2C%22answer%22%3A%227%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0030cc5d6bcc%22%2C%22answer%22%3A%228%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0031cc5d6bcc%22%2C%22answer%22%3A%229%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0032cc5d6bcc%22%2C%22answer%22%3A%2210%22%2C%22check%22%3A0%7D%5D%2C%22children%22%3A%5B%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bcl%22%2C%22question%22%3A%22%E4%B9%90%E7%BA%AF%E9%9D%9E%E5%B8%B8%E5%85%B3%E5%BF%83%E6%82%A8%E7%9A%84%E6%84%8F%E8%A7%81%EF%BC%8C%E8%AF%B7%E9%97%AE%E6%82%A8%E4%B8%8D%E6%84%BF%E6%84%8F%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%E7%9A%84%E5%8E%9F%E5%9B%A0%E6%98%AF%3F(%E5%A4%9A%E9%80%89)%22%2C%22remark%22%3A%22%22%2C%22sequence%22%3A2%2C%22status%22%3A1%2C%22statusName%22%3A%22%E5%B0%8F%E4%BA%8E%E7%AD%89%E4%BA%8E6%E5%88%86%22%2C%22flagScore%22%3A0%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2239ab4a8d-4d64-11e6-a878-0021cc5d7bca%22%2C%22answer%22%3A%22%E5%AE%9A%E4%BB%B7%E5%A4%AA%E9%AB%98%EF%BC%8C%E4%BC%98%E6%83%A0%E6%B4%BB%E5%8A%A8%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0034cc5d6bcc%22%2C%22answer%22%3A%22%E5%8F%A3%E5%91%B3%E4%B8%80%E8%88%AC%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0035cc5d6bcc%22%2C%22answer%22%3A%22%E5%8F%A3%E5%91%B3%E8%BE%83%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0036cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E6%A6%82%E5%BF%B5%E4%B8%8D%E5%90%B8%E5%BC%95%E4%BA%BA%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0037cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E7%BC%BA%E4%B9%8F%E5%88%9B%E6%96%B0%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0038cc5d6bcc%22%2C%22answer%22%3A%22%E6%B4%BB%E5%8A%A8%E5%A4%AA%E6%97%A0%E8%B6%A3%E3%80%81%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0039cc5d6bcc%22%2C%22answer%22%3A%22%E8%B4%AD%E4%B9%B0%E6%B5%81%E7%A8%8B%E7%B9%81%E7%90%90%EF%BC%8C%E6%93%8D%E4%BD%9C%E5%A4%8D%E6%9D%82%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0040cc5d6bcc%22%2C%22answer%22%3A%22%E9%97%AE%E9%A2%98%E8%A7%A3%E5%86%B3%E6%97%B6%E9%97%B4%E9%95%BF%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0041cc5d6bcc%22%2C%22answer%22%3A%22%E6%9C%8D%E5%8A%A1%E8%B4%A8%E9%87%8F%E4%B8%8D%E5%A4%AA%E5%A5%BD%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0042cc5d6bcc%22%2C%22answer%22%3A%22%E6%9C%8D%E5%8A%A1%E6%80%81%E5%BA%A6%E4%B8%8D%E5%A5%BD%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0043cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E6%9C%8D%E5%8A%A1%E4%B8%8D%E5%A5%BD%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0044cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E5%9F%8E%E5%B8%82%E5%A4%AA%E5%B0%91%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0045cc5d6bcc%22%2C%22answer%22%3A%22%E5%85%B6%E4%BB%96%22%2C%22check%22%3A0%7D%5D%7D%2C%7B%22questionId%22%3A%2270a69efd-4d60-11e6-a878-0021cc5d6bcm%22%2C%22question%22%3A%22%E5%A6%82%E6%9E%9C%E4%B9%90%E7%BA%AF%E5%81%9A%E5%88%B0%E4%BB%A5%E4%B8%8B%E5%93%AA%E4%BA%9B%E7%82%B9%EF%BC%8C%E6%82%A8%E4%BC%9A%E6%9B%B4%E6%84%BF%E6%84%8F%E5%90%91%E5%88%AB%E4%BA%BA%E6%8E%A8%E8%8D%90%E4%B9%90%E7%BA%AF%3F(%E5%A4%9A%E9%80%89)%22%2C%22remark%22%3A%22%22%2C%22sequence%22%3A2%2C%22status%22%3A2%2C%22statusName%22%3A%22%E5%A4%A7%E4%BA%8E6%E5%88%86%22%2C%22flagScore%22%3A0%2C%22answerItemList%22%3A%5B%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0046cc5d6bcc%22%2C%22answer%22%3A%22%E5%AE%9A%E4%BB%B7%E6%9B%B4%E5%90%88%E7%90%86%E4%B8%80%E7%82%B9%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0047cc5d6bcc%22%2C%22answer%22%3A%22%E4%BC%98%E6%83%A0%E6%B4%BB%E5%8A%A8%E6%9B%B4%E5%A4%9A%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0048cc5d6bcc%22%2C%22answer%22%3A%22%E6%8F%90%E5%8D%87%E4%BA%A7%E5%93%81%E6%80%A7%E4%BB%B7%E6%AF%94%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0049cc5d6bcc%22%2C%22answer%22%3A%22%E9%85%8D%E9%80%81%E6%9C%8D%E5%8A%A1%E6%9B%B4%E5%8A%A0%E5%AE%8C%E5%96%84%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0050cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E6%8F%90%E4%BE%9B%E6%9B%B4%E4%B8%B0%E5%AF%8C%E7%9A%84%E5%8F%A3%E5%91%B3%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0051cc5d6bcc%22%2C%22answer%22%3A%22%E4%BA%A7%E5%93%81%E5%8F%A3%E6%84%9F%E6%9B%B4%E5%AE%8C%E5%96%84%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0052cc5d6bcc%22%2C%22answer%22%3A%22%E5%8C%85%E8%A3%85%E5%81%9A%E7%9A%84%E6%9B%B4%E7%B2%BE%E7%BE%8E%EF%BC%8C%E6%9B%B4%E5%90%B8%E5%BC%95%E4%BA%BA%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0053cc5d6bcc%22%2C%22answer%22%3A%22%E6%9B%B4%E5%A4%9A%E5%88%9B%E6%96%B0%E6%96%B0%E5%93%81%E5%93%81%E7%B1%BB%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0054cc5d6bcc%22%2C%22answer%22%3A%22%E5%A4%9A%E5%81%9A%E6%9C%89%E8%B6%A3%E6%9C%89%E6%84%8F%E4%B9%89%E7%9A%84%E6%B4%BB%E5%8A%A8%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0055cc5d6bcc%22%2C%22answer%22%3A%22%E4%BC%98%E5%8C%96%E7%BD%91%E4%B8%8A%E8%B4%AD%E4%B9%B0%E4%B9%90%E7%BA%AF%E7%9A%84%E6%93%8D%E4%BD%9C%E6%B5%81%E7%A8%8B%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0056cc5d6bcc%22%2C%22answer%22%3A%22%E6%8A%95%E8%AF%89%E5%A4%84%E7%90%86%E6%95%88%E7%8E%87%E6%8F%90%E9%AB%98%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0057cc5d6bcc%22%2C%22answer%22%3A%22%E6%8F%90%E5%8D%87%E5%AE%A2%E6%9C%8D%E5%AF%B9%E6%8E%A5%E6%80%81%E5%BA%A6%22%2C%22check%22%3A1%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0058cc5d6bcc%22%2C%22answer%22%3A%22%E5%A4%9A%E5%81%9A%E5%93%81%E7%89%8C%E6%95%99%E8%82%B2%E5%AE%A3%E4%BC%A0%EF%BC%8C%E8%AE%A9%E4%BA%BA%E6%9B%B4%E4%BA%86%E8%A7%A3%E8%BF%99%E4%B8%AA%E5%93%81%E7%89%8C%22%2C%22check%22%3A0%7D%2C%7B%22otherRemark%22%3A%22%22%2C%22answerId%22%3A%2245ab7e63-4d64-11e6-a878-0059cc5d6bcc%22%2C%22answer%22%3A%22%E5%85%B6%E4%BB%96%22%2C%22check%22%3A0%7D%5D%7D%5D%7D%5D%2C%22naireStatus%22%3A2%2C%22naireName%22%3A%22%E6%9C%AA%E7%AD%94%22%2C%22orderNo%22%3A%22%22%7D%5D";
            // Same UTF-8 URL decoding as the request-driven submission.
            temp = URLDecoder.decode(temp, "utf-8");
            // Parse failures are caught below and still lead to the null return.
            List<QuestionnaireVo> list = JsonUtils.getListByArray(QuestionnaireVo.class, temp);
            // Uses the verified orderNo and the customer id, with fixed platform id 1 and nickname
            // literal instead of the customer's own values.
            mallAskInterface.saveAire(bindCode,orderNo,customerDetailVo.getCustomerId(),1,"testUser",list);
        }catch (Exception e){
            // Failures are printed only; the client cannot distinguish them from success.
            e.printStackTrace();
        }
        // Null in every case that gets past the ownership check.
        return baseJsonVo;
    }

}

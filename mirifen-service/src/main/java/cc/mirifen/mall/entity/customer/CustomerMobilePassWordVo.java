/*
 * Describes a customer's account setup: bind markers for mobile, pay password and safety
 * questions, plus the mobile number, nickname, avatar URL and the list of questions. All values
 * are plain properties.
 */
package cc.mirifen.mall.entity.customer;

import java.io.Serializable;
import java.util.List;

public class CustomerMobilePassWordVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The bind markers are Integers, not booleans, so they can hold null or any number, and no
     * values are checked here.
     */
    private Integer bindMobile;
    private Integer bindPayPassWord;
    private Integer bindSafeQuestion;
    private String headImageUrl;
    private String mobile;
    private String nickName;
    /**
     * The list is stored and returned by reference with no copy, so later changes to it show
     * through this object; it is null until set. Default serialization needs the actual list
     * instance to be serializable, and its CustomerSafeQuestionVo elements are.
     */
    private List<CustomerSafeQuestionVo> safeQuestion;

    public Integer getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(Integer bindMobile) {
        this.bindMobile = bindMobile;
    }

    public Integer getBindPayPassWord() {
        return bindPayPassWord;
    }

    public void setBindPayPassWord(Integer bindPayPassWord) {
        this.bindPayPassWord = bindPayPassWord;
    }

    public Integer getBindSafeQuestion() {
        return bindSafeQuestion;
    }

    public void setBindSafeQuestion(Integer bindSafeQuestion) {
        this.bindSafeQuestion = bindSafeQuestion;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public List<CustomerSafeQuestionVo> getSafeQuestion() {
        return safeQuestion;
    }

    public void setSafeQuestion(List<CustomerSafeQuestionVo> safeQuestion) {
        this.safeQuestion = safeQuestion;
    }
}

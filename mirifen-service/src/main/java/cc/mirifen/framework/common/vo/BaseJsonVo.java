/*
 * The status code alone decides success. Factories build success, error, parameter-error and
 * not-logged-in results, and addObject copies the fields into a view model. setError ties status,
 * error, error_msg and message together, so results built through it have all three texts set to
 * the same value.
 */
package cc.mirifen.framework.common.vo;

import java.io.Serializable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.springframework.web.servlet.ModelAndView;

/**
 * 接口统一返回结果。status 200 为成功，其它值为失败。
 */
public class BaseJsonVo<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final int SUCCESS = 200;
    private static final int PARAM_ERROR = 400;
    private static final int NO_LOGIN = 401;
    private static final int ERROR = 500;

    private int status;
    private String message;
    @JsonProperty
    private String error;
    private String error_msg;
    private T value;
    /**
     * No factory sets result, and addObject does not copy it.
     */
    private Object result;
    private int userInfoStatus;

    /** 新建即为成功（调用方只在失败时 setError） */
    public BaseJsonVo() {
        this.status = SUCCESS;
    }

    public BaseJsonVo(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public static BaseJsonVo success(Object value) {
        // The message is "" rather than null.
        BaseJsonVo vo = new BaseJsonVo(SUCCESS, "");
        vo.setValue(value);
        return vo;
    }

    public static BaseJsonVo success(String message, Object value) {
        BaseJsonVo vo = new BaseJsonVo(SUCCESS, message);
        vo.setValue(value);
        return vo;
    }

    public static BaseJsonVo success(Object value, int userInfoStatus) {
        // For example, success(list, 1) gives status 200, message "", value list and
        // userInfoStatus 1.
        BaseJsonVo vo = success(value);
        vo.setUserInfoStatus(userInfoStatus);
        return vo;
    }

    public static BaseJsonVo error() {
        // Status 500 with no error text: error and error_msg stay null.
        return new BaseJsonVo(ERROR, "");
    }

    public static BaseJsonVo error(String error) {
        // Starts as a success, then setError switches it to 500 and copies the text into error,
        // error_msg and message.
        BaseJsonVo vo = new BaseJsonVo();
        vo.setError(error);
        return vo;
    }

    public static BaseJsonVo paramError(String error) {
        BaseJsonVo vo = error(error);
        // The status is set after setError because setError would otherwise leave 500; the result
        // is 400 with the texts from setError.
        vo.setStatus(PARAM_ERROR);
        return vo;
    }

    public static BaseJsonVo noLogin() {
        // The error and error_msg fields stay null; only message carries the text.
        return new BaseJsonVo(NO_LOGIN, "未登录");
    }

    /** 写入视图模型 */
    public void addObject(ModelAndView mav) {
        // "success" is derived from status, not stored as a field.
        mav.addObject("success", isSuccess());
        mav.addObject("status", status);
        mav.addObject("message", message);
        mav.addObject("error", error);
        mav.addObject("error_msg", error_msg);
        mav.addObject("value", value);
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getError() {
        return error;
    }

    /** 设置错误即为失败（JSON 读入时直接填字段：应答里的 "error":null 不改 status） */
    @JsonIgnore
    public void setError(String error) {
        // Any call, even with null, marks the result as failed.
        this.status = ERROR;
        this.error = error;
        this.error_msg = error;
        this.message = error;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public int getUserInfoStatus() {
        return userInfoStatus;
    }

    public void setUserInfoStatus(int userInfoStatus) {
        this.userInfoStatus = userInfoStatus;
    }
}

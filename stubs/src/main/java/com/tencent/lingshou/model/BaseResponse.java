// Stand-in for the Tencent Youshu (lingshou) SDK model class com.tencent.lingshou.model.BaseResponse; only what this project uses.
package com.tencent.lingshou.model;

/**
 * The common Youshu answer: retcode 0 means success.
 */
public class BaseResponse {

    private Integer retcode;

    private String errmsg;

    @Override
    public String toString() {
        return "BaseResponse{retcode=" + retcode + ", errmsg='" + errmsg + "'}";
    }
}

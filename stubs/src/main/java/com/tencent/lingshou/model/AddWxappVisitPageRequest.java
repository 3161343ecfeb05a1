// Stand-in for the Tencent Youshu (lingshou) SDK model class com.tencent.lingshou.model.AddWxappVisitPageRequest; only the members this project calls.
package com.tencent.lingshou.model;

import java.util.List;

/**
 * Body of the page visit upload; gson writes the fields under these names. The rawMsg items are
 * tencent's AddWxappVisitPageRawMsg, which this module (built before tencent) cannot name.
 */
public class AddWxappVisitPageRequest {

    private String dataSourceId;

    private List<?> rawMsg;

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public void setRawMsg(List<?> rawMsg) {
        this.rawMsg = rawMsg;
    }
}

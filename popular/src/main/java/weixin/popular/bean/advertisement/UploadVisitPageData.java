/*
 * Extends VisitPageResult with a data source id and a list of VisitPageResult entries. Its
 * toString prints only these two fields, not the inherited ones.
 */
package weixin.popular.bean.advertisement;

import java.util.List;

/**
 * 需要上传的数据
 */
public class UploadVisitPageData extends VisitPageResult{
    /**
     * 数据：数据源ID
     */
    protected String dataSourceId;
    /**
     * 数据：动作数组
     */
    protected List<VisitPageResult> rawMsg;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public List<VisitPageResult> getRawMsg() {
        return rawMsg;
    }

    public void setRawMsg(List<VisitPageResult> rawMsg) {
        this.rawMsg = rawMsg;
    }

    @Override
    public String toString() {
        return "UploadVisitPageData{" +
                "dataSourceId='" + dataSourceId + '\'' +
                ", rawMsg=" + rawMsg +
                '}';
    }
}

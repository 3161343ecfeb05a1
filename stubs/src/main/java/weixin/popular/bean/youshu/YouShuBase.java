// Stand-in for the weixin-popular class weixin.popular.bean.youshu.YouShuBase, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.youshu;

/**
 * Base of the Youshu upload bodies: the data source id every upload names.
 */
public abstract class YouShuBase {

    protected String dataSourceId;

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }
}

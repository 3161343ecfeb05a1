// Stand-in for the weixin-popular class weixin.popular.bean.advertisement.AdSourceResult, which 2.8.25 lacks; only the members this project calls.
package weixin.popular.bean.advertisement;

import weixin.popular.bean.BaseResult;

/**
 * Answer of the marketing user_action_sets/add call.
 */
public class AdSourceResult extends BaseResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private Long user_action_set_id;

        public Long getUser_action_set_id() {
            return user_action_set_id;
        }

        public void setUser_action_set_id(Long user_action_set_id) {
            this.user_action_set_id = user_action_set_id;
        }
    }
}

/*
 * Result wrapper that adds a list of MiniTemplate entries under data to the BaseResult status;
 * data stays null until it is set.
 */
package weixin.popular.bean.message;

import java.util.List;

import weixin.popular.bean.BaseResult;

/**
 * 小程序订阅消息结果
 */
public class MiniTemplateResult extends BaseResult {

    private List<MiniTemplate> data;

    public List<MiniTemplate> getData() {
        return data;
    }

    public void setData(List<MiniTemplate> data) {
        this.data = data;
    }
}

package cc.mirifen.mall.iservice.jms;

/**
 * Returns nothing, so the caller gets no confirmation that the task was sent.
 */
public interface MallMessageInterface {

	/**
	 * 发送Redis失败的任务
	 * @param item
	 * @param itemid
	 */
	void sendRedisFail(String item, String itemid);
}

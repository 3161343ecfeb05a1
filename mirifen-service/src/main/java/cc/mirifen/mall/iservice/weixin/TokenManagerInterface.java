package cc.mirifen.mall.iservice.weixin;

/**
 * Token holder per appId. The four-argument init takes daemon as an int, while setDaemon takes a
 * boolean. destroyed clears either one appId or the whole pool.
 */
public interface TokenManagerInterface {

	/**
	 * 设置连接池大小
	 * @param poolSize
	 */
	void setPoolSize(int poolSize);

	/**
	 * 是否定义为守护进程
	 * @param daemon
	 */
	void setDaemon(boolean daemon);

	/**
	 * 初始化appId及其默认密钥
	 *
	 * @param appId
	 * @param secret
	 */
	void init(String appId, String secret);

	/**
	 * 初始化appId及其默认密钥
	 *
	 * @param appId
	 * @param secret
	 */
	void init(String appId, String secret, int poolSize, int daemon);

	/**
	 * 清理连接池
	 */
	void destroyed();


	/**
	 * 清理指定公众号信息
	 *
	 * @param appId
	 */
	void destroyed(String appId);

	/**
	 * 根据 appId 获取token缓存
	 * @param appId
	 * @return
	 */
	String getToken(String appId);

	/**
	 * 从连接池中获取顺序 0 的 token
	 * @return
	 */
	String getDefaultToken();


}

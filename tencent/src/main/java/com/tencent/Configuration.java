package com.tencent;

/**
 * This class represents a single configuration.
 */
public class Configuration {
	
	private static ApiClient defaultApiClient;

	/**
	 * 根据 appId、appSercet 和 signature 创建新的 ApiClient 对象
	 * 
	 * @return 新建的 ApiClient 对象
	 */
	public static ApiClient getDefaultApiClient(String appId, String appSercet, String signature) {
		// Each call builds and returns a new ApiClient. The one stored by setDefaultApiClient is
		// not returned here.
		return new ApiClient(appId, appSercet, signature);
	}

	/**
	 * 设置ApiClient对象
	 * 
	 * @param apiClient
	 *            设置ApiClient对象
	 */
	public static void setDefaultApiClient(ApiClient apiClient) {
		defaultApiClient = apiClient;
	}

}

package weixin.popular.api;

import java.nio.charset.Charset;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;

import weixin.popular.bean.BaseResult;
import weixin.popular.bean.advertisement.AdSourceResult;
import weixin.popular.bean.advertisement.DataSourceResult;
import weixin.popular.client.LocalHttpClient;
import weixin.popular.util.JsonUtil;

/**
 * 微信广告API：数据源创建、查询与用户行为数据上传。
 *
 */
public class AdWechatAPI extends BaseAPI {

	/**
	 *数据源创建接口
	 *
	 * @param accessToken String。access_token。
	 * @param appId String。微信 AppID
	 * @param type            String。数据源类型
	 * @param name            String。数据源名称
	 * @param description     String。数据源描述.
	 */
	public static AdSourceResult createDatasource(String accessToken, String appId, String type, String name, String description) {
	// The body is built by joining strings: type and appId go between quotes as given, name and
	// description as escaped JSON strings. The line breaks are only layout. The version is fixed at v1.0.
	String json = "{\n" +
			"  \"type\" : \""+type+"\"\n" +
			",  \"wechat_app_id\" : \""+appId+"\"\n" +
			",  \"name\" : "+JsonUtil.toJSONString(String.valueOf(name))+"\n" +
			",  \"description\" : "+JsonUtil.toJSONString(String.valueOf(description))+"\n" +
			"}";
		// accessToken is appended to the URL text as given, not added through addParameter.
		HttpUriRequest httpUriRequest = RequestBuilder.post().setHeader(jsonHeader)
				.setUri("https://api.weixin.qq.com/marketing/user_action_sets/add?version=v1.0&access_token="+accessToken)
				.setEntity(new StringEntity(json, Charset.forName("utf-8")))
				.build();
		return LocalHttpClient.executeJsonResult(httpUriRequest,AdSourceResult.class);
	}

	/**
	 *数据源创建接口
	 *
	 * @param baseUrl         String。接口基础地址
	 * @param url String。附加在请求地址后的查询参数
	 * @param merchantId      String。商户号
	 * @param dataSourceType  int。数据源类别
	 */
	public static DataSourceResult createDatasource(String baseUrl, String url, String merchantId, int dataSourceType) {
		// dataSourceType is written as a bare JSON number and merchantId as a quoted string, e.g.
		// 3 and "m1" give {"dataSourceType":3,"merchantId":"m1"} apart from whitespace.
		String json = "{\n" +
				"  \t  \"dataSourceType\":"+dataSourceType +",\n" +
				"  \t  \"merchantId\" : \""+merchantId+"\"\n" +
				"}";

		HttpUriRequest httpUriRequest = RequestBuilder.post().setHeader(jsonHeader)
				.setUri(baseUrl+"data-api/v1/data_source/add?" + url)
				.setEntity(new StringEntity(json, Charset.forName("utf-8")))
				.build();

		return LocalHttpClient.executeJsonResult(httpUriRequest,DataSourceResult.class);
	}

	/**
	 *数据源查询接口
	 *
	 * @param baseUrl         String。接口基础地址
	 * @param url String。附加在请求地址后的查询参数
	 * @param merchantId      String。商户号
	 * @param dataSourceType  int。数据源类别
	 */
	public static DataSourceResult getDatasource(String baseUrl, String url, String merchantId, int dataSourceType) {

		// The same two values go in the query string here. url follows an "&", so an empty url
		// leaves a trailing "&", e.g. type 3, merchant m1, url a=1 gives
		// ...get?dataSourceType=3&merchantId=m1&a=1.
		HttpUriRequest httpUriRequest = RequestBuilder.get()
				.setUri(baseUrl+"data-api/v1/data_source/get?dataSourceType="
								 +dataSourceType + "&merchantId="+ merchantId +"&"+url)
				.build();
		return LocalHttpClient.executeJsonResult(httpUriRequest,DataSourceResult.class);
	}

	/**
	 *用户行为数据上传接口
	 *
	 * @param accessToken String。access_token。
	 * @param appId String。微信 AppID.
	 * @param user_action_set_id Integer。用户行为数据源 ID。
	 * @param openId            String。用户openid
	 * @param total             Integer。行为数值
	 * @param action_type     String。行为类型。
	 */
	public static BaseResult dataUpload(String accessToken,String appId,Integer user_action_set_id,String openId,Integer total,String action_type) {
		// One action is sent per call. user_action_set_id and total are written unquoted, so a
		// null Integer becomes the literal null in the JSON. source "Biz" and claim_type 1 are the
		// same on every call.
		String json ="{\n" +
				"           \t\"actions\":[\n" +
				"                           \t{\n" +
				"                           \t\t\"user_action_set_id\":"+user_action_set_id+",\n" +
				"                           \t\t\"url\":\"https://wx.merchant.example\",\n" +
				"                           \t\t\"action_type\":\""+action_type+"\",\n" +
				"                           \t\t\"user_id\":{\n" +
				"                                          \t  \"wechat_app_id\":\""+appId+"\",\n" +
				"                                          \t \"wechat_openid\":\""+openId+"\"\n" +
				"                                 \t},\n" +
				"                           \t\t\"action_param\":{\n" +
				"                                          \t  \"value\":"+total+",\n" +
				"                                          \t  \"source\":\"Biz\",\n" +
				"                                          \t  \"claim_type\":1\n" +
				"                           \t\t}\n" +
				"                           \t}\n" +
				"                        \t]\n" +
				"  \t}";

		HttpUriRequest httpUriRequest = RequestBuilder.post().setHeader(jsonHeader)
				.setUri("https://api.weixin.qq.com/marketing/user_actions/add?version=v1.0&access_token="+accessToken)
				.setEntity(new StringEntity(json, Charset.forName("utf-8")))
				.build();

		return LocalHttpClient.executeJsonResult(httpUriRequest,BaseResult.class);
	}
}

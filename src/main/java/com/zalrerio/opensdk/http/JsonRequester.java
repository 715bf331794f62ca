/*
 * Sends form requests and turns the JSON replies into ApiResult values. postJson and putJson do
 * the HTTP work. They never throw: on a bad status or any exception they return a made-up object
 * with status 4 and a message in both "message" and "error_description". Because of this, the
 * callers always receive JSON and only have to decide on success and bind data. requestObject
 * decides success from error_description, while the other methods decide it from a status field
 * equal to 1.
 */
package com.zalrerio.opensdk.http;

import com.zalrerio.opensdk.WYOpenSDK;
import com.zalrerio.opensdk.config.UserCache;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequester {
	public static final String TAG = JsonRequester.class.getSimpleName();

	/**
	 * 发起http请求 并将返回的Json数据转换为Object
	 */
	public static ApiResult requestObject(Class resultType, String reqUrl, Map params) {
		ApiResult result = new ApiResult();

		JSONObject json = postJson(reqUrl, params);
		try {
			// Success means only that error_description is absent. Even on failure, including the
			// made-up network error, the JSON is still bound into a new object and set as data.
			if (!json.isNull("error_description")) {
				result.setSuccess(false);
				result.setMessage(json.getString("error_description"));
			} else {
				result.setSuccess(true);
			}

			// Thrown creation and parse errors are caught below. A class that does not implement
			// JsonBindable is not caught, though.
			JsonBindable obj = (JsonBindable) resultType.newInstance();
			obj.fromJson(json);
			result.setData(obj);

		} catch (JSONException e) {
			result.setSuccess(false);
			result.setMessage("json数据出错啦");

		} catch (InstantiationException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("创建返回值对象出错啦");

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("创建返回值对象出错啦");
		}

		return result;
	}

	public static ApiResult requestObjectAtKey(Class resultType, String reqUrl, Map params,
			String key) {

		ApiResult result = new ApiResult();

		JSONObject json = postJson(reqUrl, params);// 开始请求

		try {
			// A status of 1 is success. For example, {"status":0,"message":"x"} gives failure with
			// message "x", and a non-numeric status ends in the JSONException branch.
			if (!json.isNull("status")) {// 如果是返回了状态
				if (json.getInt("status") == 1) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
					if (!json.isNull("message")) {
						result.setMessage(json.getString("message"));
					}
				}
			}

			if (key == null) {// 未指定key时直接解析整个对象
				JsonBindable obj = (JsonBindable) resultType.newInstance();
				obj.fromJson(json);

				result.setData(obj);
				// This applies when there is no status at all. For example, {"exists":true} with a
				// null key gives success true with the bound data.
				if (json.isNull("status")) {// 没有状态时以解析成功为准
					result.setSuccess(true);
				}

			} else if (!json.isNull(key) && json.get(key) instanceof JSONObject) {// 如果是返回了对象

				JSONObject jo = (JSONObject) json.get(key);

				JsonBindable obj = (JsonBindable) resultType.newInstance();
				obj.fromJson(jo);

				result.setData(obj);
				// Success is set true here whatever the status field said.
				result.setSuccess(true);
			}

		} catch (JSONException e) {
			result.setSuccess(false);
			result.setMessage("json数据出错");

		} catch (InstantiationException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("创建返回值对象出错啦");

		} catch (IllegalAccessException e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("创建返回值对象出错啦");
		}

		return result;
	}

	public static ApiResult requestStatus(String reqUrl, Map params) {
		// Same status handling as putStatus, but it sends a POST. It adds no data and no
		// parse-error message.
		return fetchStatus(reqUrl, params);
	}

	public static ApiResult putStatus(String url, Map params, Map headers) {
		ApiResult result = new ApiResult();

		JSONObject json = putJson(url, params, headers);
		try {
			// A missing status leaves success false. The made-up network error always has status
			// 4.
			if (!json.isNull("status")) {
				if (json.getInt("status") == 1) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
					if (!json.isNull("message")) {
						result.setMessage(json.getString("message"));
					}
				}
			}
		} catch (JSONException e) {
			result.setSuccess(false);
		}

		return result;
	}

	private static JSONObject postJson(String reqUrl, Map params) {

		// Starting from an empty object means that when parsing fails, the status-4 fields are
		// added to this empty object rather than to part of a reply.
		JSONObject json = new JSONObject();
		StringBuilder sb = new StringBuilder();
		HttpClient client = new HttpClient(WYOpenSDK.context);
		client.setConnectTimeout(UserCache.getInstance().getTimeout());

		try {
			HttpResponse response = client.post(reqUrl).setParams(params).execute();

			// The body is parsed only for 200 or 302. Any other code gives the made-up status 4
			// error without reading the body.
			if (response != null && (response.getStatusCode() == HttpURLConnection.HTTP_OK || response.getStatusCode() == HttpURLConnection.HTTP_MOVED_TEMP)) {
				response.readBody(sb);
				json = new JSONObject(sb.toString());
			} else {
				json.put("status", 4);
				json.put("message", "网络出现异常");
				json.put("error_description", "网络出现异常");
			}

		} catch (Exception e) {
			e.printStackTrace();

			try {
				json.put("status", 4);
				json.put("message", "网络出现异常");
				json.put("error_description", "网络出现异常");
			} catch (JSONException e1) {
			}
		}

		return json;
	}

	private static JSONObject putJson(String reqUrl, Map params, Map headers) {

		JSONObject json = new JSONObject();
		StringBuilder sb = new StringBuilder();
		HttpClient client = new HttpClient(WYOpenSDK.context);
		client.setConnectTimeout(UserCache.getInstance().getTimeout());

		try {
			HttpResponse response = client.put(reqUrl).setParams(params).setHeaders(headers).execute();
			if (response != null && (response.getStatusCode() == HttpURLConnection.HTTP_OK || response.getStatusCode() == HttpURLConnection.HTTP_CREATED)) {
				// A 201 response has its body ignored and is recorded as status 1. A 200 response
				// is parsed like postJson.
				if (response.getStatusCode() == HttpURLConnection.HTTP_CREATED) {
					json.put("status", 1);
				} else {
					response.readBody(sb);
					json = new JSONObject(sb.toString());
				}
			} else {
				json.put("status", 4);
				json.put("message", "网络出现异常");
				json.put("error_description", "网络出现异常");
			}
		} catch (Exception e) {
			e.printStackTrace();

			try {
				json.put("status", 4);
				json.put("message", "网络出现异常");
				json.put("error_description", "网络出现异常");
			} catch (JSONException e1) {
			}
		}

		return json;
	}

	private static ApiResult fetchStatus(String reqUrl, Map params) {

		ApiResult result = new ApiResult();

		JSONObject json = postJson(reqUrl, params);
		try {
			// The result carries no data. The JSONException branch sets no message.
			if (!json.isNull("status")) {
				if (json.getInt("status") == 1) {
					result.setSuccess(true);
				} else {
					result.setSuccess(false);
					if (!json.isNull("message")) {
						result.setMessage(json.getString("message"));
					}
				}
			}
		} catch (JSONException e) {
			result.setSuccess(false);
		}

		return result;
	}
}

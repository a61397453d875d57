/*
 * Sends HTTP requests to a router's local web API and to remote app servers, then turns their JSON
 * replies into return values, static fields, AppConstants values or saved preferences. Each public
 * call builds a URL from a base (MyApp.routerBaseUrl plus apiPath, statisticsUrl, or
 * AppConstants.URL_SERVER_MAIN paths) and an Endpoints fragment. It sends the request through
 * httpGet, httpPostJson or httpPostForm, and reads the router's "status.errorcode"/"data" envelope
 * directly or through parseErrorCode and parseData. JSON and null-pointer failures are caught and
 * printed, so callers see null or an empty string instead of an exception. The update flow is
 * ordered: loadDeviceInfo fills the distrib values that checkUpdate sends and compares, and
 * checkUpdate stores the downloadUrl that fetchDownloadUrl posts.
 */
package com.bratenor.zhuiju.net;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.bratenor.zhuiju.MyApp;
import com.bratenor.zhuiju.commonutil.AppConstants;
import com.bratenor.zhuiju.commonutil.CommonUtil;
import com.bratenor.zhuiju.commonutil.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * One instance serves all calls, but lastStatus is instance state that several methods overwrite,
 * so the value a caller reads depends on which call last ran on that instance.
 */
public class RouterApi {
    
    public static final String LOGIN_PATH = "/index.php/config/sys/sys_app_login";
    
    /**
     * Path fragments that callers append to a base URL. Some fragments already carry a query
     * string, so they are requested as they stand or extended with more parameters.
     */
    public static final class Endpoints {
        
        public static final String CHECK_VERSION = "checkVersion";

        public static final String GET_DEVINFO_PATH ="config/sys/sys_get_devinfo";

        public static final String REGISTER_USER = "UserRegister";
        public static final String LOGIN_USER = "UserLogin";
        
        public static final String WAN_CONFIG_PATH = "wan/set_wan_config";

        public static final String APP_REQ_SERVLET = "AppReqServle";
       
        /**
         * The guest entries include their full query string, so httpGet and httpPostJson use them
         * without adding "?" or further parameters.
         */
        public static final String GUEST_BLACKLIST_PATH = "app/guest/get_guest_blacklist?method=wxb&sponsor=1&token=YOUR_TOKEN";
        public static final String GUEST_LIST_PATH = "app/guest/get_guest_list?method=wxb&sponsor=1&token=YOUR_TOKEN";
        /**
         * Ends with "mac=" so that submitGuestAccess can append the device MAC as the last query
         * value.
         */
        public static final String SET_GUEST_ACCESS_PATH = "app/guest/set_guest_access?method=wxb&sponsor=1&token=YOUR_TOKEN&mac=";
        public static final String GUEST_NET_CONFIG_PATH = "app/guest/get_guestnet_config?method=wxb&sponsor=1&token=YOUR_TOKEN";
        public static final String SET_GUEST_NET_CONFIG_PATH = "app/guest/set_guestnet_config?method=wxb&sponsor=1&token=YOUR_TOKEN";
        public static final String GUEST_NET_STATUS_PATH = "app/guest/get_guestnet_status?method=wxb&sponsor=1&token=YOUR_TOKEN";
        public static final String SET_GUEST_NET_STATUS_PATH = "app/guest/set_guestnet_status?method=wxb&sponsor=1&token=YOUR_TOKEN";
        
        public static final String PLAY_REMOVE_ALL_PATH = "video/video/play_remove_all";
        /**
         * Has no directory prefix; getStorageInfo2 inserts "config/sys/" before it.
         */
        public static final String FREE_SPACE_PATH = "get_video_free_space";
        
        /**
         * The token is read once, when Endpoints is first initialized, so a routerToken assigned
         * after that point does not appear in this path.
         */
        public static final String SOFTWARE_UPGRADE_PATH ="config/sys/sys_software_upgrade?method=wxb&sponsor=1&token="+AppConstants.routerToken;

        private Endpoints() {}
    }

	private static final String TAG = RouterApi.class.getSimpleName();

	private static RouterApi instance;
	
	/**
	 * Lazily creates the shared instance on first call and returns that same object afterwards;
	 * the public constructor still lets other code make separate instances.
	 */
	public static RouterApi getInstance() {
		if (null == instance) {
			instance = new RouterApi();
		}
		return instance;
	}
	protected static String lastUrl;

	public static String dataDir ="";
	public static String lastError="";
	public static String[] keys;
	public static int[] codes;
	public static int flags;	
	/**
	 * Base for the user register and login calls; httpPostForm appends the endpoint name directly
	 * after the trailing slash.
	 */
	private final String statisticsUrl = AppConstants.URL_SERVER_MAIN+"/wxbstatistics/wxb/";
	/**
	 * Joined after MyApp.routerBaseUrl and before an Endpoints path to give URLs such as base +
	 * "/index.php/config/sys/sys_get_devinfo".
	 */
	private final String apiPath =  "/index.php/";
	
	
	/**
	 * Only checkUpdate and registerUser reset this to null first. requestAppService, loginUser and
	 * loginStatus assign it only after a successful parse, so after a failure they return whatever
	 * an earlier call left here.
	 */
	private String lastStatus;
	/**
	 * The version fields are static and filled by checkVersion, so every reader sees the values
	 * from the most recent successful reply.
	 */
	public static String  versionName="";
	public static int  versionCode=0;
	public static int  versionType=0;
	public static String versionContent="";
	public static String versionUrl="";
	private Boolean enabled;
	private int state;
	
	private int requestCount = 0;

	public RouterApi() {
		
	}
	
	public  String getLabel() {
		return "";
	}
	
	  //获取密钥
    private  String fetchPassword(){
    	// Starts empty, so a JSON or null failure below returns "" rather than null.
    	String pwd="";
		try {
			String response = httpGet(AppConstants.URL_HOST_B+"/wxbhead/preauth.php");
			JSONObject json = new JSONObject(response);
			LogUtil.debug(TAG, "打印JsonObject数据："+response);
			// equals(200) matches only a numeric 200 in the JSON. A string "200" falls to the else
			// branch, and a missing returnCode gives null here, which lands in the
			// NullPointerException handler.
			if(json.opt("returnCode").equals(200)){
				// The "data" value is itself JSON text inside a string, so it is parsed a second
				// time and cast to an object before "pwd" is read.
				JSONTokener jsonTokener = new JSONTokener(json.optString("data"));
				JSONObject pc = (JSONObject) jsonTokener.nextValue();
                pwd = pc.optString("pwd");
			}
			else
				pwd = (String) json.opt("returnMessage");
			LogUtil.info(TAG, "--pwd-->" + pwd);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e2) {
			e2.printStackTrace();
		}
		return pwd;
    }
    
    public void checkVersion(int cust_id){
    	// The request body becomes {"cust_id": <id>, "user_type": 2} through httpPostJson, posted
    	// to the version server's config/sys/checkVersion.
    	Map<String, Object> data = new HashMap<String, Object>();
    	data.put("cust_id",cust_id);
    	data.put("user_type",2);
    	try {
    		String url = "http://10.18.112.139/index.php/config/sys/";
			final String response = httpPostJson(url, Endpoints.CHECK_VERSION, data);	
			
			final JSONObject rp = (JSONObject)new JSONTokener(response).nextValue();

			// getString and getInt throw JSONException on a missing key. The fields are assigned
			// in order, so a reply lacking "version_content" updates versionName and versionCode
			// but leaves the other three unchanged.
			versionName = rp.getString("version_name");
			versionCode = rp.getInt("version_code");
			versionContent = rp.getString("version_content");
			versionType = rp.getInt("version_type");
			versionUrl = rp.getString("version_url");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }
    
    public  String loadDeviceInfo() {
    	// An empty map makes httpPostJson send "{}" as the body.
    	final HashMap<String, Object> data = new HashMap<String, Object>();
		String errorcode="";
		try {
			// 路由器接口
			final String response = httpPostJson(MyApp.routerBaseUrl + apiPath, Endpoints.GET_DEVINFO_PATH, data);
			JSONObject jb = new JSONObject(response);
			JSONObject status = (JSONObject)jb.opt("status");
			JSONObject temp_obj = (JSONObject)jb.opt("data");
			// If "status" is absent, status is null and this line goes to the NullPointerException
			// handler, so "" is returned.
			errorcode = (String)status.opt("errorcode");
			// Only an exact "OK" replaces the four device values that checkUpdate later sends and
			// compares.
			if(errorcode.equals("OK")){
				AppConstants.distribId =(String) temp_obj.opt("distrib_id"); 
				AppConstants.distribName =(String) temp_obj.opt("distrib_name"); 
				AppConstants.distribRelease =(String) temp_obj.opt("distrib_release"); 
				AppConstants.machine =(String) temp_obj.opt("machine"); 
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}	
		
		return errorcode;
	}
    public  String checkUpdate() {
    	lastStatus = null;
		String errorcode="";
		
		// The values are concatenated as they stand; if loadDeviceInfo has not succeeded they are
		// null and appear as the text "null". callback=jsonp2 asks for a JSONP-wrapped reply.
		String checkUrl = AppConstants.URL_SERVER_MAIN+"/vfs/servlet/GetLastVersion?distrib_id="+AppConstants.distribId+"&distrib_name="+AppConstants.distribName+"&machine="+AppConstants.machine+"&callback=jsonp2";
		
		try {
			// httpGet returns the raw body when it is not a JSON object, which is what lets the
			// JSONP text reach the unwrapping below.
			final String response = httpGet(checkUrl);
			// 去掉 JSONP 回调的包装
			int s_index = response.lastIndexOf("(");
			String s = response.substring(s_index+1);
			int f_index = s.length();
			s = s.substring(0, f_index-1);
			 
			JSONObject jb = new JSONObject(s);
			JSONObject status = (JSONObject)jb.opt("status");
			JSONObject temp_obj = (JSONObject)jb.opt("data");
			errorcode = (String)status.opt("errorcode");
			if(errorcode.equals("OK")){
				AppConstants.softwareVersion =(String) temp_obj.opt("software_version"); 
				AppConstants.downloadUrl =(String) temp_obj.opt("down_url"); 
				

				// The result is "0" when both values are null or have equal text, e.g. "1.2" vs
				// "1.2"; "1.2" vs "1.3" gives "1".
				if(AppConstants.softwareVersion == AppConstants.distribRelease || (AppConstants.softwareVersion != null && AppConstants.softwareVersion.equals(AppConstants.distribRelease))){
					lastStatus = "0";
				}else{
					lastStatus = "1";
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}	
		
		return lastStatus;
	}
    
    public  String fetchDownloadUrl() {
    	final Map<String, Object> data = new HashMap<String, Object>();
    	final String path = Endpoints.SOFTWARE_UPGRADE_PATH;
    	// Depends on checkUpdate having stored downloadUrl; otherwise a null value is put into the
    	// JSON body.
    	data.put("download_url", AppConstants.downloadUrl);
		String errorcode="";
		try {
			// 路由器接口
			final String response = httpPostJson(MyApp.routerBaseUrl + apiPath, path, data);
			JSONObject jb = new JSONObject(response);
			JSONObject status = (JSONObject)jb.opt("status");
			JSONObject temp_obj = (JSONObject)jb.opt("data");
			errorcode = (String)status.opt("errorcode");
			if(errorcode.equals("OK")){
				// On "OK" the router's returned URL is kept in AppConstants.upgradeUrl; other
				// codes leave the earlier value in place.
				AppConstants.upgradeUrl =(String) temp_obj.opt("url"); 
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}	
		
		return errorcode;
	}
    
    
    public  String requestAppService(Map addrData) {
		
		try {
			//服务器递送数据
			final String response = httpPostForm(AppConstants.URL_SERVER_MAIN+"/vfs/servlet/",
					Endpoints.APP_REQ_SERVLET, addrData);
			
			final JSONObject rp = (JSONObject)new JSONTokener(response).nextValue();
			lastStatus = rp.getString("status");
			Log.i("log",lastStatus+ "status");
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return lastStatus;
	}
    
    
    public String registerUser(Map addrData) {
    	// Reset here, so any failure in this call returns null rather than an earlier status.
    	lastStatus = null;
    	
    	try {
    		//服务器递送数据
    		final String response = httpPostForm(statisticsUrl,
    				Endpoints.REGISTER_USER, addrData);
    		
    		final JSONObject rp = (JSONObject)new JSONTokener(response).nextValue();
    		lastStatus = rp.getString("status");
    		Log.i("log",lastStatus+ "status");
    		
    	} catch (JSONException e) {
    		e.printStackTrace();
    	} catch (NullPointerException e) {
    		e.printStackTrace();
    	}
    	
    	return lastStatus;
    }
    
    public String loginUser(Map<String, String> loginAddrData) {
    	// Serves both as the JSON key read from the reply and as the preference key written below.
    	final String token = "token";;
    	
		try {
			//服务器递送数据
			final String response = httpPostForm(statisticsUrl,
					Endpoints.LOGIN_USER, loginAddrData);
			final JSONObject rp = (JSONObject)new JSONTokener(response).nextValue();
			lastStatus = rp.getString("status");
			// A reply with "status" but no "token" throws here after lastStatus has been set, so
			// the status is returned but nothing is saved.
			String userToke = rp.getString(token);

			// The lowercase "ok" used by this server differs from the router's "OK".
			if("ok".equals(lastStatus)){
				SharedPreferences share = MyApp.getInstance().getSharedPreferences("user", Application.MODE_PRIVATE);
				SharedPreferences.Editor ed = share.edit();
				ed.putString("uname",loginAddrData.get("uname"));
				ed.putString(token,userToke);
				// commit writes the name and token synchronously before the method returns.
				ed.commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    	return lastStatus;
    }

	/**
	 * Posts to the same login endpoint as loginUser but only reads "status" and stores nothing.
	 */
	public String loginStatus(Map<String, String> loginAddrData) {

		try {
			//服务器递送数据
			final String response = httpPostForm(statisticsUrl,
					Endpoints.LOGIN_USER, loginAddrData);

			final JSONObject rp = (JSONObject)new JSONTokener(response).nextValue();
			lastStatus = rp.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return lastStatus;
	}
    
    public Map getStorageInfo2() {
		try {
			// Resolves to base + "/index.php/config/sys/get_video_free_space".
			String responseData = httpGet(MyApp.routerBaseUrl + apiPath+"config/sys/"+Endpoints.FREE_SPACE_PATH);
			LogUtil.info(TAG, responseData+"----getStorageInfo()");
			// parseData yields null unless the errorcode is "OK", and in that case the method
			// returns null.
			final JSONObject rp = parseData(responseData);
			if (rp != null) {
				Map<String, String> data = new HashMap<String, String>();
				// The last character of use_count is dropped, e.g. "45%" becomes "45".
				data.put("use_count", rp.getString("use_count").substring(0, rp.getString("use_count").length()-1));
				data.put("size", rp.getString("size"));
				data.put("available", rp.getString("available"));
				// The key is copied with the same spelling the reply uses, so callers must read
				// "uesed" from the map.
				data.put("uesed", rp.getString("uesed"));
				LogUtil.info("log", data.get("use_count")+"--use_count--getStorageInfo");
				return data;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return null;
	}
    
    //清空录像
    public String formatVideoDisk2() {
    	// Asks the router to remove all recordings. The result is the status errorcode, or null
    	// when the reply has no parsable status.
    	String url = MyApp.routerBaseUrl + apiPath + Endpoints.PLAY_REMOVE_ALL_PATH;
    	final String responseData = httpGet(url);
		LogUtil.info("formatVideoDisk", responseData+"---formatVideoDisk()");
		String responseCode = parseErrorCode(responseData);
		return responseCode;
    } 


    public void setGuestNetStatus(Map<String, Object> setStauts) {
        // The reply is only logged, so callers get no indication of success.
        String responseData = httpPostJson(MyApp.routerBaseUrl + apiPath, Endpoints.SET_GUEST_NET_STATUS_PATH, setStauts);
        LogUtil.info(TAG, responseData+"------设置访客网络状态");
    }
    public Map<String, String> getGuestNetConfig() {
        try {
            String url = MyApp.routerBaseUrl + apiPath + Endpoints.GUEST_NET_CONFIG_PATH;
            String responseData = httpGet(url);
            // A non-OK reply, or any missing key among the four read below, makes the method
            // return null instead of a partial map.
            final JSONObject rp = parseData(responseData);
            if (rp != null) {
                Map<String, String> data = new HashMap<String, String>();
                data.put("ssid", rp.getString("ssid"));
                data.put("needapprove", rp.getString("needapprove"));
                data.put("welcome", rp.getString("welcome"));
                data.put("network", rp.getString("network"));
                LogUtil.info(TAG, rp.getString("ssid")+"status..");
                return data;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return null;
    }
    

    public String getGuestNetStatus() {
        try {
            String url = MyApp.routerBaseUrl + apiPath + Endpoints.GUEST_NET_STATUS_PATH;
            String responseData = httpGet(url);
            LogUtil.info("log", responseData+"respStr..");
            // Only an "OK" code continues; the reply is then parsed again to read data.status.
            String responseCode = parseErrorCode(responseData);
            if("OK".equals(responseCode)){
                final JSONObject jsonObj = new JSONObject(responseData);
                JSONObject rp = (JSONObject) jsonObj.get("data");
                LogUtil.info("log", lastStatus+"status..");
                return rp.getString("status");
            }
         
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return null;
    }


    public String setGuestNetConfig(Map<String, Object> setConfig) {

        try {
            String responseData = httpPostJson(MyApp.routerBaseUrl + apiPath, Endpoints.SET_GUEST_NET_CONFIG_PATH, setConfig);
            final JSONObject jsonObj = new JSONObject(responseData);
            // get throws JSONException if "status" is missing, which returns null.
            JSONObject rp = (JSONObject) jsonObj.get("status");
            LogUtil.info("log", rp.getString("errorcode")+"status..设置共享网络信息");
            return rp.getString("errorcode");
        } catch (JSONException je) {
            je.printStackTrace();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return null;
    }


    public String submitGuestAccess(Map<String, Object> setAccess,
            String mac) {
        // The MAC is appended to the query as passed, after the "mac=" already in the path.
        String responseData = httpPostJson(MyApp.routerBaseUrl + apiPath, Endpoints.SET_GUEST_ACCESS_PATH+mac, setAccess);
        LogUtil.info(TAG, responseData+"guest提出");
        String responseCode = parseErrorCode(responseData);
        return responseCode;
    }

    /**
     * 获取访客列表
     */
    public JSONObject getGuestList() {
        // Holds the "data" object of an OK reply; it stays null for any other errorcode or a parse
        // failure.
        JSONObject responseData = null;
        try {
            String url = MyApp.routerBaseUrl + apiPath + Endpoints.GUEST_LIST_PATH;
            String responseStr = httpGet(url);
            responseData = parseData(responseStr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } 
        return responseData;

    }





    /**
     * 获取访客黑名单
     */
    public JSONObject getGuestBlacklist() {
        // Same flow as getGuestList, but against the blacklist path.
        JSONObject responseData = null;
        
        try {
            String url = MyApp.routerBaseUrl + apiPath + Endpoints.GUEST_BLACKLIST_PATH;
            String responseStr = httpGet(url);
            responseData = parseData(responseStr);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return responseData;
    }
    
    public String getWlanConfig() {
    	try{
	        String url = MyApp.routerBaseUrl + apiPath + "config/lan/get_wlan_config?index=wlan";
	        String responseData = httpGet(url);

			LogUtil.info(TAG, responseData + "---wlan");
			// optJSONObject returns null when "data" is missing or not an object, and in that case
			// nothing is saved.
			JSONObject data = new JSONObject(responseData)
					.optJSONObject("data");
			if (data != null) {

				// The SSID and key are saved whenever a data object is present, before and
				// regardless of the errorcode check; optString gives "" for a missing field.
				CommonUtil.saveLoginSession(MyApp.getInstance(),
						data.optString("ssid"), data.optString("key"), false);
			}
	        String responseCode = parseErrorCode(responseData);

	        return responseCode; 
    	} catch (NullPointerException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    	return null;
    }

    public  String setWanConfig(Map setwan) {
    	// Stays null if the post fails. Otherwise it holds the reply text, which httpPostJson has
    	// re-serialized from a JSON object.
    	String responseData = null;
    	try {
    		// The base already ends in "config/", so the URL becomes base +
    		// "/index.php/config/wan/set_wan_config".
    		responseData = httpPostJson(MyApp.routerBaseUrl + apiPath + "config/", Endpoints.WAN_CONFIG_PATH, setwan);

    	} catch (NullPointerException e) {
			e.printStackTrace();
		}
    	return responseData;
    }
    // http请求
	public  String httpGet(String url) {
		String response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// 声明URI对象 url实体
		HttpGet httpGet = new HttpGet(url);
		// 创建请求对象时需要的参数
		BasicHttpParams httpParams = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		// 套接字超时
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
		// Attaching the params to the request applies these timeouts to this request only.
		httpGet.setParams(httpParams);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			String resString = EntityUtils.toString(httpResponse.getEntity(),
					HTTP.UTF_8);
			Log.d(TAG, "RequestServiceGet" + resString);
			// The raw text is stored before parsing, so a body that is not a JSON object (such as
			// JSONP) is still returned unchanged.
			response = resString;
			JSONObject jsonObject = new JSONObject(resString);
			response = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (httpClient != null) {
					// The client is created per call, so shutting down its connection manager here
					// frees its connections every time.
					httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "-------> Close HTTP connection exception:" + e);
			}
		}
		return response;
	}
	
	/**
	 * Posts params as one JSON object to baseUrl+paramString with 15 s timeouts. Unlike httpGet,
	 * it returns null unless the reply body parses as a JSON object.
	 */
	public  String httpPostJson(String baseUrl,String paramString,Map<String, Object> params) {
		String response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(baseUrl+paramString);
		Log.d(TAG, baseUrl+paramString);
		// 创建请求对象时需要的参数
		BasicHttpParams httpParams = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		// 套接字超时
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		httpPost.setParams(httpParams);
		JSONObject jsonStr = new JSONObject();
		try {
			// Each map entry becomes one top-level JSON field; nested maps or lists are passed to
			// JSONObject.put as they are.
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				jsonStr.put(entry.getKey(), entry.getValue());
			}
			StringEntity stringEntity = new StringEntity(jsonStr.toString(),
					HTTP.UTF_8);
			stringEntity.setContentEncoding(HTTP.UTF_8);
			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			String resString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);
			Log.d(TAG, "打印JsonObject数据："+resString);
			JSONObject jsonObject = new JSONObject(resString);
			// response is assigned only here, so a non-JSON body leaves the result null.
			response = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			Log.d(TAG, "io 异常");
			e.printStackTrace();
		} finally {
			try {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "-------> Close HTTP connection exception:" + e);
			}
		}
		return response;
	}

	/**
	 * Same request building as httpPostJson, with the shorter 5 s / 3 s timeouts, but the reply
	 * must parse as a JSON array and is returned as array text.
	 */
	public  String httpPostJsonArray(String baseUrl,String paramString,Map<String, Object> params) {
		String response = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(baseUrl+paramString);
		// 创建请求对象时需要的参数
		BasicHttpParams httpParams = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		// 套接字超时
		HttpConnectionParams.setSoTimeout(httpParams, 3000);
		httpPost.setParams(httpParams);
		JSONObject jsonStr = new JSONObject();
		try {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				jsonStr.put(entry.getKey(), entry.getValue());
			}
			// No charset is given here, so HttpClient's default charset encodes the body.
			StringEntity stringEntity = new StringEntity(jsonStr.toString());
			Header header = new BasicHeader("Content-Type", "application/json");
			stringEntity.setContentEncoding(header);
			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			String resString = EntityUtils.toString(
					httpResponse.getEntity(), HTTP.UTF_8);
			JSONArray jsonObject = new JSONArray(resString);
			response = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, "-------> Close HTTP connection exception:" + e);
			}
		}
		return response;
	}

	/**
	 * Sends params as an application/x-www-form-urlencoded body. It returns the raw body text only
	 * for HTTP 200, and null for other codes or I/O failures.
	 */
	public  String httpPostForm(String baseUrl, String paramString,
			Map<String, String> params) {
		String textResult = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(baseUrl + paramString);
		// 创建一个form表单对象,用于提交字段
		// Map转换成List<NameValuePair>
		List<NameValuePair> paramList = new ArrayList<NameValuePair>();
		Set<String> paramKeys = params.keySet();
		// Fields are added in the map's key-iteration order, so a HashMap argument gives no fixed
		// field order.
		for (Iterator i = paramKeys.iterator(); i.hasNext();) {
			String key = (String) i.next();
			String value = params.get(key);
			paramList.add(new BasicNameValuePair(key, value));
		}
		UrlEncodedFormEntity urlForm;

		try {
			// 表单提交的post参数使用application/x-www-form-urlencoded进行编码，需要使用UrlEncodedFormEntity类对参数进行封装
			urlForm = new UrlEncodedFormEntity(paramList, HTTP.UTF_8);
			httpPost.setEntity(urlForm);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// Any other status code leaves textResult null, and callers treat that the same as a
			// network failure.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				textResult = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return textResult;
	}
	
    // 解析errorCode
    public String parseErrorCode(String respStr) {
        // Returns null for unparsable or null input or a missing "status" object, and "" when
        // status exists but has no errorcode, because every exception is caught.
        String responseCode =null;
        try {
            JSONObject json = new JSONObject(respStr);
             responseCode = json.getJSONObject("status").optString("errorcode");
             LogUtil.info(TAG, responseCode+"ok--no");
        } catch (Exception e) {
            LogUtil.info(TAG, "没有数据");
        }
        return responseCode;
    }
    // 解析data
    public JSONObject parseData(String respStr) {
        // Returns the "data" object only when errorcode is exactly "OK"; a missing status or other
        // JSON error returns null.
        JSONObject json;
        try {
            json = new JSONObject(respStr);
            String responseCode = json.getJSONObject("status").optString("errorcode");
            if ("OK".equals(responseCode)) { // return status is 'OK'.
                JSONObject data = (JSONObject) json.get("data");
                return data;
            }
        } catch (JSONException e) {
            LogUtil.info(TAG, "没有数据");
        }
        return null;
       
    }
}

/*
 * Central table of server endpoints and fixed values for the SDK's HTTP calls. Each base host
 * passes once through host(), and every endpoint is that base plus a path. All of this happens in
 * static initialization, so adsdk.host must be set before the class first loads. The fields are
 * public and not final, so reassigning a base later does not update the URLs already built from
 * it.
 */
package com.brarovik.adsdk.mine.http;

public class Constant {
	/** The system property adsdk.host, when set, stands for every host of the SDK (the ad servers' stand-in). */
	public static String host(String host) {
		return System.getProperty("adsdk.host", host);
	}

	public static String VersionCode = "8.6.1";//sdk 版本号
	/**
	 * Must stay above the URLs built from it, since a forward reference by simple name in a static
	 * initializer will not compile.
	 */
	public static String BASEHTTPURL_SDK = host("http://sdk.adhost.example");
	public static String GATAPP = host("https://config.storage.example") + "/appIdAdConfig/getApp";
	public static String gameCenter = host("https://api.gamebox.example");
	public static String APPLOGINGAME = host("http://game.portal.example") + "/go.php";
	public static String HTTP_CODE_SUCCESS = "2000";

	/** 广告展示有效上报地址*/
	public static String ADExposure = BASEHTTPURL_SDK+  "/advert/adExposure";

	/** 广告点击有效上报地址*/
	public static String ADClick = BASEHTTPURL_SDK+  "/advert/adClick";

	/** 广告加载失败上报地址 */
	public static String ADFalied = BASEHTTPURL_SDK+ "/advert/adRequestFail";

	/** 上报手机信息*/
	public static String PhoneInfo = BASEHTTPURL_SDK+ "/phone/report";

	/** 获取视频优化的时间点 */
	public static  String  SHOWBETTER = BASEHTTPURL_SDK+ "/optimize/tactics";
	
	/** 获取JS  */
	public static  String  GETJS = BASEHTTPURL_SDK+ "/optimize/videoJs";
	
	/** 上报广告填充成功  */
	public static String ADFill = BASEHTTPURL_SDK+ "/advert/adFill";
	
	/** 上报JS点击  */
	public static  String  JSCLICK = BASEHTTPURL_SDK+ "/optimize/videoJsClickFail";
	
	/** 获取轮播JS  */
	public static  String  GETALLJS = BASEHTTPURL_SDK+ "/optimize/multiJs";
	
	/** 开屏广告领取 */
	public static  String  SplashInfo = BASEHTTPURL_SDK+ "/advert/adSplash";

	/** 上报异常信息 */
	public static  String  UPException = BASEHTTPURL_SDK+ "/sdk/sdkException";

	/** 盒子 */
	public static String ENTERGAME = BASEHTTPURL_SDK + "/sdk/boxDau";

	/** 应用登录 */
	public static String APPLOGIN = BASEHTTPURL_SDK + "/sdk/appLogin";

	/** 游戏盒子配置 */
	public static String GETGAMECONFIG = gameCenter + "/box/getGameConfig";

	/** 游戏盒子剩余广告次数 */
	public static String GETGAMECOUNT = gameCenter + "/box/getGameCount";

	/** 游戏盒子广告曝光 */
	public static String GETGAMECOUNTEX = gameCenter + "/box/getGameCountEx";

	/** 添加桌面 */
	public static String GETGAMEDESKADD = gameCenter + "/box/deskAdd";

	/** 盒子展示次数 */
	public static String SHOWTIMES = gameCenter + "/box/showTimes";

	/** 添加桌面奖励 */
	public static String GETGAMEDESKINFO = gameCenter + "/box/deskInfo";

	/** 游戏开屏广告开关 */
	public static String SHOWOPENVIEW = gameCenter + "/box/showOpenView";

	/**
	 * Unlike the static URLs above, this field and getADConfig are instance fields, reachable only
	 * through a Constant object; uploadStatus starts as null.
	 */
	public String uploadStatus;

	/** 获取最新的广告位列表*/
	public String getADConfig = BASEHTTPURL_SDK+  "/sdk/getApp";
}

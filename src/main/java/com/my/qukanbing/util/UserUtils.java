/*
 * Keeps the signed-in user's profile, the insured place, the current city, the last chosen
 * hospital and a bind-tip flag in named Dao stores, and rebuilds bean objects from them.
 * getUserPermission turns three values written by saveUser (mobileNo, bindFlag, isReal) into a
 * status level. The is* checks compare that level against a threshold, and the need* variants also
 * open a screen when the check fails. getUser fills the quasi-realname and realname parts only
 * when the stored flags are set, so saveUser must store those flags together with their data.
 * getInsuredPlace prefers the realname data from getUser and falls back to the "appcbd" store
 * written by saveInsuredPlace.
 */
package com.my.qukanbing.util;

import android.app.Activity;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.my.qukanbing.app.Constants;
import com.my.qukanbing.bean.City;
import com.my.qukanbing.bean.CityCBD;
import com.my.qukanbing.bean.HospitalLocal;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.ui.si.SheBaoKaActivity;
import com.my.qukanbing.ui.user.LoginActivity;
import com.my.qukanbing.ui.user.UserActivity;

public class UserUtils {
	
	/**
	 * The status levels are ordered so that each higher value includes every lower one, and the
	 * is* methods rely on this by testing with >=.
	 */
	public static final int USER_STATUS_NONE = 0;
	public static final int USER_STATUS_LOGINED = 1;
	public static final int USER_STATUS_QUASI_REALNAME = 2;
	public static final int USER_STATUS_REALNAME = 3;

	/**
	 * 获取用户身份信息
	 * 
	 * @param context
	 * @return 0：未登录；1：登录；2：准实名制；3：实名制
	 */
	public static int getUserPermission(Context context) {
		// After the phone number check, the flags are tested from strongest to weakest.
		// bindFlag==1 wins over isReal==1, so bindFlag 1 with isReal 0 still gives
		// USER_STATUS_REALNAME (3). With no stored phone number the flags are ignored and the
		// result is 0.
		int result = USER_STATUS_NONE;
		String mobileNo = Dao.getInstance("user").getString(context,
				"mobileNo");
		int bindFlag =  Dao.getInstance("user").getInt(context,
				"bindFlag");
		int isReal =  Dao.getInstance("user").getInt(context,
				"isReal");
		if (Utils.isNull(mobileNo)) {
			result = USER_STATUS_NONE;
		} else if(bindFlag==1){
			result = USER_STATUS_REALNAME;
		} else if(isReal==1){
			result = USER_STATUS_QUASI_REALNAME;
		}else
		{
			result = USER_STATUS_LOGINED;
		}
		return result;
	}
	/**
	 * 是否已登录
	 * @param context
	 * @return
	 */
	public static boolean isLogined(Context context)
	{
		// Any status of 1, 2 or 3 counts as logged in.
		int status  = getUserPermission(context);
		return status >= USER_STATUS_LOGINED ;
	}
	/**
	 * 判断是否已登录
	 * @param context
	 * @return 已登录true 或 false 跳转到登陆页面
	 */
	public static boolean needLogined(Activity context)
	{
		if(isLogined(context))
		{
			return true;
		}
		else
		{
			// On failure the login screen is started from the given Activity and false is
			// returned, so callers should abandon their own action when they get false.
			Utils.start_Activity(context, LoginActivity.class);
			return false;
		}
	}

	/**
	 * 是否是准实名制
	 * @param context
	 * @return
	 */
	public static boolean isQuasiRealname(Context context)
	{
		int status  = getUserPermission(context);
		// Levels 2 and 3 both pass, so a fully realname user also counts as quasi-realname.
		return status >= USER_STATUS_QUASI_REALNAME;
	}
	/**
	 * 判断是否是准实名制
	 * @param context
	 * @return 准实名制true 或 false 跳转到个人信息页面
	 */
	public static boolean needQuasiRealname(Activity context)
	{
		if(isQuasiRealname(context))
		{
			return true;
		}
		else
		{
			// Users below level 2 are sent to the user screen to complete their details.
			Utils.start_Activity(context, UserActivity.class);
			return false;
		}
	}
	/**
	 * 是否是实名制
	 * @param context
	 * @return
	 */
	public static boolean isRealname(Context context)
	{
		int status  = getUserPermission(context);
		// Only level 3 passes, which requires a stored phone number and bindFlag equal to 1.
		return status >= USER_STATUS_REALNAME;
	}
	/**
	 * 判断是否是实名制
	 * @param context
	 * @return 实名制true 或 false 跳转到实名制绑定页面
	 */
	public static boolean needRealname(Activity context)
	{
		if(isRealname(context))
		{
			return true;
		}
		else
		{
			// Users who are not realname are sent to the card binding screen instead of the login
			// screen, even when they are not logged in at all.
			Utils.start_Activity(context, SheBaoKaActivity.class);
			return false;
			
		}
	}

	public static void  nav2Activity(Activity context,int action)
	{
		
	}
	/**
	 * 保存用户信息到本地
	 */
	public static void saveUser(Context context,User user)
	{
		// The logintimeout entry is removed first, whether or not user.getUser() is null.
		Dao.getInstance("user").del(context, "logintimeout");
		//保存用户信息
		if (user.getUser()!=null) {
			// Each field goes to the "user" store under a key that getUser and getUserPermission
			// read back, so renaming a key here needs the same change in both readers.
			Dao.getInstance("user").save(context,"userId", user.getUser().getUserId());
			Dao.getInstance("user").save(context,"photo", user.getUser().getPhoto());
			Dao.getInstance("user").save(context,"easemobuuid", user.getUser().getEasemobuuid());
			Dao.getInstance("user").save(context,"mobileNo", user.getUser().getMobileNo());
			Dao.getInstance("user").save(context,"password", user.getUser().getPassword());
			Dao.getInstance("user").save(context,"registerTime", user.getUser().getRegisterTime());
			Dao.getInstance("user").save(context,"status", user.getUser().getStatus());
			Dao.getInstance("user").save(context,"username", user.getUser().getUsername());
			Dao.getInstance("user").save(context,"openid", user.getUser().getOpenid());
			
			// These two flags are what getUserPermission uses to reach levels 3 and 2, and what
			// getUser uses to decide which extra blocks to read.
			Dao.getInstance("user").save(context,"bindFlag", user.getUser().getBindFlag());
			Dao.getInstance("user").save(context,"isReal", user.getUser().getIsReal());
		
				
			//保存上一次登录用户手机号
			Dao.getInstance("used").save(context,"def", user.getUser().getMobileNo());
			//已登录过的账号列表
			String used = Dao.getInstance("used").getData(context,"used");
			//列表已有内容且不含当前手机号则加到前面，否则只保存当前手机号
			if (!Utils.isNull(used)&&!Utils.isNull(user.getUser().getMobileNo())&&(!used.contains(user.getUser().getMobileNo())) ) {
				// The used list is a comma-separated string with the newest number first. For
				// example, used "138,139" with a new number 137 becomes "137,138,139".
				used = user.getUser().getMobileNo()+","+used;
				Dao.getInstance("used").save(context,"used", used);
			}
			else {
				Dao.getInstance("used").save(context,"used", user.getUser().getMobileNo());
			}
		}
		// 保存用户的准实名制信息
		if (user.getFamilyMember()!=null) {
			// These are stored only when the response carries a family member, and getUser reads
			// them back only when isReal is 1.
			Dao.getInstance("user").save(context,"patientName", user.getFamilyMember().getPatientName());
			Dao.getInstance("user").save(context,"cardId",user.getFamilyMember().getCardId());
		}
		//保存用户实名制信息
		if (user.getRealUserInfo()!=null) {
			// getUser reads this block back only when bindFlag is 1, so these values stay ignored
			// while that flag is anything else.
			Dao.getInstance("user").save(context,"visitcardNum",user.getRealUserInfo().getVisitcardNum());
			Dao.getInstance("user").save(context,"visitcardIsBing",user.getRealUserInfo().getVisitcardIsBing());
			Dao.getInstance("user").save(context,"financialAccount",user.getRealUserInfo().getFinancialAccount());
			Dao.getInstance("user").save(context,"financialIsBing",user.getRealUserInfo().getFinancialIsBing());
			Dao.getInstance("user").save(context,"realTime",user.getRealUserInfo().getRealTime());
			Dao.getInstance("user").save(context,"payPassword",user.getRealUserInfo().getPayPassword());
			Dao.getInstance("user").save(context,"userNo",user.getRealUserInfo().getUserNo());
			Dao.getInstance("user").save(context,"medicareType",user.getRealUserInfo().getMedicareType());
			Dao.getInstance("user").save(context,"cardinfo",user.getRealUserInfo().getCardinfo());
			
			Dao.getInstance("user").save(context,"overallArea",user.getRealUserInfo().getOverallArea());

			Dao.getInstance("user").save(context,"pattern",user.getRealUserInfo().getPattern());
			
			// getInsuredPlace checks yibaoUrl to decide whether to use this realname data instead
			// of the appcbd store.
			Dao.getInstance("user").save(context,"yibaoUrl",user.getRealUserInfo().getYibaoUrl());

		}
		
	}
	/**
	 * 保存用户的 receiveFlag
	 * @param context
	 * @param flag
	 */
	public static void saveUserReceiveFlag(Context context, String flag){
		// The ""+flag concatenation turns a null flag into the text "null" before saving.
		Dao.getInstance("user").save(context,"receiveFlag", ""+flag);
	}
	/**
	 * 返回用户的 receiveFlag
	 * @param context
	 * @return
	 */
	public static String getUserReceiveFlag(Context context){
		return Dao.getInstance("user").getString(context,"receiveFlag");
	}
	/**
	 * 从本地获取用户信息
	 * @param context
	 * @return
	 */
	public static User getUser(Context context)
	{
		// A stored phone number is the marker for a logged-in user, the same test
		// getUserPermission uses.
		String mobileNo = Dao.getInstance("user").getString(context,"mobileNo");
		LOG.e("手机号码", mobileNo+"");
		User result =null;
		if(!Utils.isNull(mobileNo) )
		{
			//获取用户数据
			result = new User();
			result.getUser().setMobileNo(mobileNo);
			
			String userId  = Dao.getInstance("user").getString(context,"userId");
			String photo  = Dao.getInstance("user").getString(context,"photo");
			String easemobuuid  = Dao.getInstance("user").getString(context,"easemobuuid");
			String password  = Dao.getInstance("user").getString(context,"password");
			long registerTime  = Dao.getInstance("user").getLong(context,"registerTime");
			int status  = Dao.getInstance("user").getInt(context,"status");
			String username  = Dao.getInstance("user").getString(context,"username");
			String openid  = Dao.getInstance("user").getString(context,"openid");
			int bindFlag  = Dao.getInstance("user").getInt(context,"bindFlag");
			int isReal  = Dao.getInstance("user").getInt(context,"isReal");
			
			result.getUser().setUserId(userId);
			result.getUser().setPhoto(photo);
			result.getUser().setEasemobuuid(easemobuuid);
			result.getUser().setPassword(password);
			result.getUser().setRegisterTime(registerTime);
			result.getUser().setStatus(status);
			result.getUser().setUsername(username);
			result.getUser().setOpenid(openid);
			result.getUser().setBindFlag(bindFlag);
			result.getUser().setIsReal(isReal);
			
			// Only the flag decides here: when isReal is not 1, patientName and cardId stay unset
			// even if they are stored.
			if(isReal==1){
				//读取用户的准实名制信息
				String patientName = Dao.getInstance("user").getString(context,"patientName");
				String cardId = Dao.getInstance("user").getString(context,"cardId");

				result.getFamilyMember().setPatientName(patientName);
				result.getFamilyMember().setCardId(cardId);
			}
			
			// As above, the realname fields are loaded only for bindFlag 1, matching level 3 in
			// getUserPermission.
			if(bindFlag==1){
				//读取用户实名制信息
				String visitcardNum = Dao.getInstance("user").getString(context,"visitcardNum");
				int visitcardIsBing = Dao.getInstance("user").getInt(context,"visitcardIsBing");
				
				String financialAccount = Dao.getInstance("user").getString(context,"financialAccount");
				int financialIsBing = Dao.getInstance("user").getInt(context,"financialIsBing");
				
				long realTime = Dao.getInstance("user").getLong(context,"realTime");
				String payPassword = Dao.getInstance("user").getString(context,"payPassword");
				String userNo = Dao.getInstance("user").getString(context,"userNo");
				
				int medicareType = Dao.getInstance("user").getInt(context,"medicareType");
				String cardinfo = Dao.getInstance("user").getString(context,"cardinfo");
				
				String overallArea = Dao.getInstance("user").getString(context,"overallArea");

				String pattern = Dao.getInstance("user").getString(context,"pattern");

				//要跳转的易宝的url地址
				String yibaoUrl = Dao.getInstance("user").getString(context,"yibaoUrl");
				
				
				result.getRealUserInfo().setVisitcardNum(visitcardNum);
				result.getRealUserInfo().setVisitcardIsBing(visitcardIsBing);
				result.getRealUserInfo().setFinancialAccount(financialAccount);
				result.getRealUserInfo().setFinancialIsBing(financialIsBing);
				result.getRealUserInfo().setRealTime(realTime);
				result.getRealUserInfo().setPayPassword(payPassword);
				result.getRealUserInfo().setUserNo(userNo);
				result.getRealUserInfo().setMedicareType(medicareType);
				result.getRealUserInfo().setCardinfo(cardinfo);
				result.getRealUserInfo().setOverallArea(overallArea);
				result.getRealUserInfo().setPattern(pattern);
				result.getRealUserInfo().setYibaoUrl(yibaoUrl);
			}
			
		}
		else
		{
			// With no stored phone number, an empty User is returned rather than null, so callers
			// always get an object; getInsuredPlace calls getRealUserInfo on it without a null
			// check.
			result = new User();
		}
		return result;
	}

	/**
	 * 清除用户数据
	 * @param context
	 */
	public static void clearUser(Context context){
		// Only the "user" and "new" stores are cleared. Entries in "used", "appcbd", "showCity"
		// and "hospital" remain, so remembered phone numbers, places and the hospital choice
		// outlive a logout.
		Dao.getInstance("user").delAll(context);
		Dao.getInstance("new").delAll(context);
	}
	/**
	 * 从IM退出
	 */
	public static void logoutIm(){
		// The true argument asks the Hyphenate SDK to also unbind the device token during logout.
		EMClient.getInstance().logout(true);						
	}
	
	/**
	 * 保存医保所在地
	 */
	public static void saveInsuredPlace(Context context,CityCBD bean)
	{
		// Constants.actionUrl is appended before storing, so the stored accessUrl is already the
		// full address and getInsuredPlace returns it unchanged. cityId and id are stored as text
		// through +"".
		Dao.getInstance("appcbd").save(context,  "accessUrl", bean.getAccessUrl()+Constants.actionUrl);
	 	Dao.getInstance("appcbd").save(context,   "canbaodi", bean.getCanbaodi());
		Dao.getInstance("appcbd").save(context,   "cityId", bean.getCityId()+"");
		Dao.getInstance("appcbd").save(context,   "id", bean.getId()+"");
		Dao.getInstance("appcbd").save(context,   "overallAreaNum", bean.getOverallAreaNum());
	}
	/**
	 * 获取医保所在地
	 */
	public static CityCBD getInsuredPlace(Context context)
	{
		// Realname data wins: with status 3 and a non-empty yibaoUrl, the place comes from the
		// user store, and the city name is looked up from the overallArea code through
		// DatabaseHelper.
		User user = getUser(context);
		String yibaoUrl = user.getRealUserInfo().getYibaoUrl();
		CityCBD bean = new CityCBD();
		if (isRealname(context)&&!Utils.isNull(yibaoUrl)) {
			String cityname = new DatabaseHelper(context).cityNameByCode(user.getRealUserInfo().getOverallArea());
			// The ""+cityname concatenation means a null lookup result is stored as the text
			// "null".
			bean.setCanbaodi(""+cityname);
			bean.setOverallAreaNum(user.getRealUserInfo().getOverallArea());
			bean.setAccessUrl(user.getRealUserInfo().getYibaoUrl());
		}
		else {
		// Otherwise the values saved by saveInsuredPlace are used.
		String	accessUrl = Dao.getInstance("appcbd").getData(context,  "accessUrl");
 		String   canbaodi = Dao.getInstance("appcbd").getData(context,   "canbaodi");
 		Dao.getInstance("appcbd").getData(context,   "cityId");
 		Dao.getInstance("appcbd").getData(context,   "id");
 		String   overallAreaNum= Dao.getInstance("appcbd").getData(context,   "overallAreaNum");
 		bean.setAccessUrl(accessUrl);
 		bean.setOverallAreaNum(overallAreaNum);
 		 		bean.setCanbaodi(canbaodi);
		
		}
		// A bean with no access URL counts as no place at all, so null is returned, and
		// isInsuredPlaceSaved turns that into false.
		if (Utils.isNull(bean.getAccessUrl())) {
			bean =null;
		}
		return bean;
	}
	
	public static boolean isInsuredPlaceSaved(Context context)
	{
		return getInsuredPlace(context) == null? false:true;
	}
	
	/**
	 * 存储当前城市
	 * @param context
	 * @param bean
	 */
	public static void saveCity(Context context,City bean){
		// getCity reads these keys back, and the same "showCity" store also holds the ip key
		// written by saveHostIp.
		Dao.getInstance("showCity").save(context, "city_id",bean.getCityId());
		Dao.getInstance("showCity").save(context, "city_name",bean.getCity());
		Dao.getInstance("showCity").save(context, "accessUrl",bean.getAccessUrl());
		Dao.getInstance("showCity").save(context, "applist",bean.getApplist());
		Dao.getInstance("showCity").save(context, "url",bean.getUrl());
		Dao.getInstance("showCity").save(context, "yibaolist",bean.getYibaolist());
	}
	/**
	 * 保存IP地址
	 */
	public static void saveHostIp(Context context,String ip){
		Dao.getInstance("showCity").save(context, "ip",ip);
	}
	
	public static String getHostIp(Context context){
		return Dao.getInstance("showCity").getData(context, "ip");
	}
	
	/**
	 * 获取当前城市
	 * @param context
	 * @return
	 */
	public static City getCity(Context context){
		City city = new City();
		String city_id = Dao.getInstance("showCity").getData(context, "city_id");
		String city_name =Dao.getInstance("showCity").getData(context,"city_name");
		String accessUrl =Dao.getInstance("showCity").getData(context,"accessUrl");
		String applist =Dao.getInstance("showCity").getData(context,"applist");
		String url =Dao.getInstance("showCity").getData(context,"url");
		String yibaolist =Dao.getInstance("showCity").getData(context,"yibaolist");
		city.setCityId(city_id);
		city.setCity(city_name);
		city.setAccessUrl(accessUrl);
		// The ""+ concatenation makes a missing applist come back as the text "null" rather than
		// null, unlike the other fields.
		city.setApplist(""+applist);
		city.setUrl(url);
		city.setYibaolist(yibaolist);
		return city;
	}
   /**
    * 获取默认城市
    * @param context
    * @return
    */
	public static City getDefaultCity(Context context){
		City city = new City();
		// Constants.DEFAULT_CITY is read by position: 0 id, 1 name, 2 access URL, 3 url, 4
		// applist, 5 yibaolist.
		city.setCityId(Constants.DEFAULT_CITY[0]);
		city.setCity(Constants.DEFAULT_CITY[1]);
		city.setAccessUrl(Constants.DEFAULT_CITY[2]);
		city.setUrl(Constants.DEFAULT_CITY[3]);
		city.setApplist(Constants.DEFAULT_CITY[4]);
		city.setYibaolist(Constants.DEFAULT_CITY[5]);
		return city;
	}
	/**
	 * 存储当前选中医院
	 * @param context
	 * @param bean
	 */
	public static void saveHospital(Context context,HospitalLocal bean){
		// Beans with a hospital id of 0 or less are ignored, so an earlier valid selection stays
		// stored.
		if(bean.getHospitalId()>0){
		Dao.getInstance("hospital").save(context, "hospital_id",bean.getHospitalId());
		Dao.getInstance("hospital").save(context, "hospital_name",bean.getHospitalName());
		Dao.getInstance("hospital").save(context, "department_id",bean.getDepartmentId());
		Dao.getInstance("hospital").save(context, "department_name",bean.getDepartmentName());
		}
	}
	
	/*存储用户上次选中的科室**/
	public static void saveDepartment(Context context, HospitalLocal bean)
	{

		// Only the department keys are updated, and the stored hospital id and name are left as
		// they are.
		Dao.getInstance("hospital").save(context, "department_id",bean.getDepartmentId());
		Dao.getInstance("hospital").save(context, "department_name",bean.getDepartmentName());
	}
	/**
	 * 获取当前选中医院
	 * @param context
	 * @return
	 */
	public static HospitalLocal getHospital(Context context){
		HospitalLocal bean = new HospitalLocal();
		// hospital_id is read with getInt, while department_id is read as text with getData,
		// matching the setter types used below.
		int hospital_id = Dao.getInstance("hospital").getInt(context, "hospital_id");
		String hospital_name =Dao.getInstance("hospital").getData(context,"hospital_name");
		bean.setHospitalId(hospital_id);
		bean.setHospitalName(hospital_name);
		
		String department_id = Dao.getInstance("hospital").getData(context, "department_id");
		String department_name =Dao.getInstance("hospital").getData(context,"department_name");
		bean.setDepartmentId(department_id);
		bean.setDepartmentName(department_name);
		return bean;
	}
	
	/**
	 * 将绑定提示标记设为1
	 * @param context
	 */
	public static void closeBingTips(Context context){
		// This stores 1 under showBindTip. isShowBingTips is true only for exactly this value, and
		// both delBingTips and clearUser remove it because it lives in the "user" store.
		Dao.getInstance("user").save(context, "showBindTip",1);
	}
	
	/**
	 * 删除绑定提示标记
	 * @param context
	 */
	public static void delBingTips(Context context){
		Dao.getInstance("user").del(context, "showBindTip");
	}
	
	/**
	 * 绑定提示标记是否为1
	 * @param context
	 */
	public static boolean isShowBingTips(Context context){
		int show =Dao.getInstance("user").getInt(context, "showBindTip");
		return show==1;
	}
	
	
	
}

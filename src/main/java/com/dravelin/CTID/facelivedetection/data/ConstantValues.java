/*
 * Holds shared constants for the face and liveness detection flow: numeric callback test codes,
 * date patterns, raw sound resource names, limits on faces, seconds and saved pictures, cache file
 * paths, and the preview size. All fields are static final, and most are compile-time constants
 * that the compiler copies into the classes using them, so changing one requires recompiling those
 * classes. BEST_PIC_PATH and VIDEO_PATH are not compile-time constants: they call
 * FileUtils.getCachePath() once when this class is first initialized and keep that result for the
 * life of the process. MAX_FACE_NUM (20) and MAX_FACE (10) are separate limits with different
 * values.
 */
package com.dravelin.CTID.facelivedetection.data;

import com.dravelin.CTID.facelivedetection.utils.FileUtils;

/**
 * 定义共用的常数
 *
 */
public class ConstantValues {
	/** 调用人脸检测设置的回调函数的测试值基数 */
	public static final int BASE_VALUE = 5000;
	/** 调用活体检测设置的回调函数的测试值基数 */
	public static final int BASE_VALUE_NEW = 6000;
	/** 获取当前时间的格式 */
	public static final String DATE_FORMAT_1 = "yyyy-MM-dd HH:mm:ss";
	/** 获取当前时间的格式，用来命名文件夹 */
	public static final String DATE_FORMAT_2 = "yyyyMMddHHmmss";
	/** 获取当前时间的格式，用来命名视频和语音 */
	public static final String DATE_FORMAT_3 = "yyyy-MM-ddHH:mm:ss:sss";
	/** 获取当前时间的格式，用来命名视频和语音 */
	public static final String DATE_FORMAT_0 = "yyyy-MM-dd-HH-mm-ss";
	/** 资源文件raw */
	public static final String RES_TYPE_RAW = "raw";
	/** 最大检测人脸数 */
	public static final int MAX_FACE_NUM = 20;
	/** 设置各个回调函数的测试值基数 */
	public static final int SET_VIEW_0 = 5000;
	/**
	 * Each SET_VIEW_n equals BASE_VALUE plus n, e.g. SET_VIEW_7 is 5000 + 7 = 5007; the values are
	 * written as literals, so changing BASE_VALUE does not shift them.
	 */
	public static final int SET_VIEW_1 = 5001;
	public static final int SET_VIEW_2 = 5002;
	public static final int SET_VIEW_3 = 5003;
	public static final int SET_VIEW_4 = 5004;
	public static final int SET_VIEW_5 = 5005;
	public static final int SET_VIEW_6 = 5006;
	public static final int SET_VIEW_7 = 5007;
	public static final int SET_VIEW_8 = 5008;
	public static final int SET_VIEW_9 = 5009;
	public static final int SET_VIEW_10 = 5010;
	public static final int SET_VIEW_11 = 5011;
	public static final int SET_VIEW_12 = 5012;
	public static final int SET_VIEW_13 = 5013;
	public static final int SET_VIEW_14= 5014;
	public static final int SET_VIEW_15 = 5015;
	public static final int SET_VIEW_16 = 5016;
	public static final int SET_VIEW_17 = 5017;
	public static final int SET_VIEW_18 = 5018;
	public static final int SET_VIEW_19= 5019;
	
	/** 设置各个活体回调函数的测试值基数 */
	public static final int LIVE_CALLBACK_0 = 6000;
	/**
	 * Each LIVE_CALLBACK_n equals BASE_VALUE_NEW plus n, e.g. LIVE_CALLBACK_12 is 6000 + 12 =
	 * 6012. The 20 SET_VIEW codes span 5000 to 5019 and the 16 LIVE_CALLBACK codes span 6000 to
	 * 6015, so the two ranges do not overlap.
	 */
	public static final int LIVE_CALLBACK_1 = 6001;
	public static final int LIVE_CALLBACK_2 = 6002;
	public static final int LIVE_CALLBACK_3 = 6003;
	public static final int LIVE_CALLBACK_4 = 6004;
	public static final int LIVE_CALLBACK_5 = 6005;
	public static final int LIVE_CALLBACK_6 = 6006;
	public static final int LIVE_CALLBACK_7 = 6007;
	public static final int LIVE_CALLBACK_8 = 6008;
	public static final int LIVE_CALLBACK_9 = 6009;
	public static final int LIVE_CALLBACK_10 = 6010;
	public static final int LIVE_CALLBACK_11 = 6011;
	public static final int LIVE_CALLBACK_12 = 6012;
	public static final int LIVE_CALLBACK_13 = 6013;
	public static final int LIVE_CALLBACK_14= 6014;
	public static final int LIVE_CALLBACK_15 = 6015;
	/** 保存动作照片的条件：最多保存点头、摇头的照片各5张，张嘴的照片10张 */
	public static final int SAVE_YAWANGLE_PIC_MAX_NUM = 5;
	public static final int SAVE_MOUTHANGLE_PIC_MAX_NUM = 10;
	/** 模型文件名 */
	public final static String SDK_DATA_NAME = "sdkdata"+"V72m";
	/** 引导次数 - 3次*/
	public final static int TOTAL_GUIDE_TIME = 3;
	/** 动画指引 */
	public static final String SOUND_ANIM_BEGIN = "animbegin";
	
	/** 环境提示 */
	public static final String SOUND_ENVIRONMENT_BEGIN = "environmentbegin";
	/** 点头 */
	public static final String SOUND_NOD = "nod";
	/** 摇头 */
	public static final String SOUND_SHAKE = "shake";
	/** 左移 */
	public static final String SOUND_LEFT = "left";
	/** 右移 */
	public static final String SOUND_RIGHT = "right";
	/** 凝视 */
	public static final String SOUND_GAZE = "gaze";
	/** 张嘴 */
	public static final String SOUND_OPENMOUTH = "openmouth";
	/** 通过 */
	public static final String SOUND_PASS = "pass";
	/** 失败 */
	public static final String SOUND_FAIL = "fail";
	/** 失败 */
	public static final String SOUND_FAIL_2 = "fail2s";
	/** 失败 */
	public static final String SOUND_FAIL_3 = "fail3s";
	/** 超时 */
	public static final String SOUND_TIMEOUT = "timeout";
	/** 再试一次 */
	public static final String SOUND_TRY_AGAIN = "tryagian";
	/** 好 */
	public static final String SOUND_GREAT = "great";
	/** 人脸入框 */
	public static final String SOUND_FACE_IN = "facein";
	/** 摘下眼镜，帽子 */
	public static final String SOUND_TAKEOFFWEAR = "takeoffwear";
	/** 时间限制 */
	public static final int DETE_TIME_COUSMING = 60;
	
	/** 时间限制 */
	public static final int ENVI_TIME_COUSMING = 20;
	/** 最多人脸数 */
	public static final int MAX_FACE = 10;
	/** 最佳图片路径 */
	public static final String BEST_PIC_PATH = FileUtils.getCachePath() + "/bestPic.jpg";
	/** 录像路径 */
	public static final String VIDEO_PATH = FileUtils.getCachePath() + "/record.avi";
	/** 时间最长设置 */
	public final static int LAST_TIME_MAX = 10;
	/** 无动作时最多无效回调次数 */
	public final static int NO_GUIDE_CHECK_MAX = 5;
	/** 保存图片跳过的帧数*/
	public final static int SAVE_PIC_SKIP_FRAME = 2;
	/** 预览图片的宽度 */
	public final static int PREVIEW_WIDTH = 480;
	/** 预览图片的高度 */
	public final static int PREVIEW_HEIGHT = 640;
}

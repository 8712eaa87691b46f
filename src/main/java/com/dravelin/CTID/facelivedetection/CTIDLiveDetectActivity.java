/*
 * Runs a camera-driven face liveness check and returns a cropped face picture, or a failure reason
 * code, through the activity result. Each 640x480 preview frame is mirrored, optionally flipped,
 * then handled by one of two phases. In the guide phase, face detection and quality scoring keep
 * the three best frames and, after five in-box frames, start a visual countdown. In the movement
 * phase, the liveness wrapper checks prompted head or phone movements, and accelerometer readings
 * back up the up-down phone check. Many flags carry state between the preview callback, the sound
 * completion listeners, the guide handler and two Timer-based countdowns, so their order of
 * updates matters.
 */
package com.dravelin.CTID.facelivedetection;

import static com.dravelin.CTID.utilty.ToolsUtilty.getResIdByTypeAndName;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.CTID.facedetectv1small.EyeLocate;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect.THIDFaceRect;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementLiveState;
import com.dravelin.CTID.facedetectv1small.LiveDetect.THIDMovementType;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper.LiveDetectParamStruct;
import com.dravelin.CTID.facelivedetection.utils.FaceLiveDetectWrapper.RetValueFromAlgo;
import com.dravelin.CTID.facelivedetection.utils.FileUtils;
import com.dravelin.CTID.facelivedetection.utils.LogUtil;
import com.dravelin.CTID.facelivedetection.utils.LogcatFileManager;
import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.facelivedetection.utils.TimeUtils;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.SensorManagerHelper;
import com.dravelin.CTID.utilty.SensorManagerHelper.OnShakeListener;
import com.dravelin.CTID.utilty.SurfaceDraw;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that owns the camera, the surface callbacks, the preview callback and all UI prompts of
 * the liveness flow; every phase change is driven by fields shared among these callbacks.
 */
@SuppressLint({ "HandlerLeak", "InlinedApi" })
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CTIDLiveDetectActivity extends Activity implements SurfaceHolder.Callback, PreviewCallback, AutoFocusCallback, Handler.Callback {
	private final String TAG30 = "FaceLiveDetectSDK30";
	private final static String TAG67 = "FaceLiveDetectSDK67";
	private final static String TAG32 = "FaceLiveDetectSDK32";
	private final String TAG31="FaceLiveDetectSDK31";
	private final String TAG39="FaceLiveDetectSDK39";
	private final String TAG41 = "FaceLiveDetectSDK41";
	private final String TAG38 = "FaceLiveDetectSDK38";
	private final String TAG = "FaceLiveDetectSDK";
	private final String TAG33 = "FaceLiveDetectSDK33";
	private final String TAG35 = "FaceLiveDetectSDK35";
	private final String TAG34 = "FaceLiveDetectSDK34";
	private final String TAG23 = "FaceLiveDetectSDK23";
	private final String TAG2 = "FaceLiveDetectSDK2";
	private final String TAG69 = "FaceLiveDetectSDK69";
	private final String TAG70 = "FaceLiveDetectSDK70";
	private final String TAG71 = "FaceLiveDetectSDK71";
	private final String TAG72 = "FaceLiveDetectSDK72";
	private final String TAG200 = "FaceLiveDetectSDK200";
	private final String TAG300 = "FaceLiveDetectSDK300";
	private final String TAG28 = "FaceLiveDetectSDK28";
	private final String TAG88 = "FaceLiveDetectSDK88";
	Animation mAlphaSuccessAnim;
	// Face rectangles from the latest guide-phase detection, reallocated on every call to
	// qualityCheckForGuide and drawn on the overlay when several faces are seen.
	FaceDetect.THIDFaceRect rect[]=null;
	/**
	 * 提示左右、上下微动手机的动画
	 */
	private ImageView imgShake,imgNod,imgNodjust;
	// Set to true in setDefaultValue; while false, mirroAndFlip leaves the frame untouched.
	private boolean	isNeedMirror;
	private TextView mVerticalTv,mLightv;
	FaceDetect.THIDFaceRect[] FaceRect;
	EyeLocate.THIDEyePointF[] eyePointf;
	private TextView txtMessage;
	private final static String TAG998 = "FaceLiveDetectSDK998";
	private LogcatFileManager log;

	/**
	 * 相机显示view
	 */
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;

	private int	type;
	private boolean loadall;
	/**
	 * 相机privew
	 */
	private Camera mCamera;

	private SurfaceDraw mSurfaceRect = null;
	/**
	 * 左右微动外框
	 */
	private LinearLayout mShakeLinearLayout;
	private LinearLayout llNod;
	/**
	 * 上下微动外框
	 */
	private LinearLayout mNodJustLinearLayout;
	/**
	 * 提示拍摄成功外框
	 */
	private LinearLayout mSuccessPicLinearLayout;
	private int mCountNumber;
	/**
	 * 提示外框的进入、移出动画
	 */
	Animation mShowAnim,mNodOutAnim,mNodJustOutAnim,mShankJustOutAnim;

	/**
	 * 提示左右微动、点头的头像
	 */
	private ImageView mFaceMakePartyIv,mFaceMakeoutlineIv;
	private ImageView mTenTv,mBitsTv;
	private ImageView advertisement_iv;
	AnimationDrawable adShake,adNod,adNodjust;		//imageview动画

	// Index into mByteLastPass of the highest-scoring guide frame, chosen when the first prompt
	// sound finishes.
	private int mSavePicBestIndex = 0;
	// Index of the second-highest-scoring guide frame, used as an extra source picture in
	// setExtraForIntent.
	private int mSavePicBestIndexS = 0;
	private boolean mIsNeedSaveSD = false;
	private boolean mIsNeedAddWarteLog = true;
	// When true, each preview frame is flipped after mirroring; set for the back camera or when
	// the display orientation works out to 270.
	private boolean mIsNeedUpsideDown = false;
	private boolean mIsNeedContinuousCheck = false;
	private boolean mIsNeedShowText = true;
	// Bitmaps delivered by FileUtils.savePicByBlur after the check has passed; the list holds at
	// most five, dropping the oldest.
	private ArrayList<Bitmap> mBitmapList = null;
	// Raw preview frames saved in the guide phase, kept in step with mfloatScore: index i here has
	// score mfloatScore[i].
	private ArrayList<byte[]> mByteLastPass = null;
	private float[] mfloatScore = null;
	// Skin-colour status from the last liveness result; a BadColor value makes the frame be
	// skipped rather than failed.
	private int mStatusSignT2;

	/*
	 *SDK人脸识别实现类
	 */
	private FaceDetect faceDetectSDK = null;
	/*
	 *缓存目录
	 */
	private String cachePath = null;
	/*
	 * 是否是前置摄像头，true为前置
	 */
	private boolean mIsFornt = true;
	/*
	 * 是否是上下微动，true为上下微动
	 */
	private boolean mIsUpDown = true;
	/*
	 * 是否是活体检测引导检测阶段
	 */
	private boolean mIsGuaderStart = true;
	// Ten preallocated points and rectangles, filled in onCreate and passed to liveDetecting as
	// output buffers for every frame.
	private PointF facePointDist[] = new PointF[10];
	private FaceDetect.THIDFaceRect faceDetcRect[] = new FaceDetect.THIDFaceRect[10];
	/*
	 * 加速度
	 */
	private float mSignAcceleration = 0;
	/*
	 * 人脸个数
	 */
	private int faceNum = 0;
	// Counts frames examined while movement code 5 is active; the 3D branch gives up after its
	// fourth frame.
	private int mStartCheck3D;
	// Status from the liveness wrapper; a value of 2 is treated as the current movement having
	// passed.
	private int nStatusSign = 0;
	// Set to 2 by the 3D branch so that the shared success path runs without a status of 2.
	private int nStatusSignlook = 0;
	private boolean	nStatusSignlookN =true;
	// Number of movements passed; reaching 3 ends the check as passed.
	private int nSuccessCnt = 0;
	// Index into positionstwo of the movement that should run next.
	private int ntimes=0;
	// One-shot flag: when true, the next single-face frame sends the method for
	// positionstwo[ntimes] to the wrapper, then clears it.
	private boolean	delecteNext=true;
	// While true, onPause treats leaving the screen as a cancel and finishes; paths that finish on
	// their own clear it first.
	private boolean	mOnPause =true;
	private boolean	mIsContinuityCheck =true;
	// Movement code last sent to the wrapper; -100 until the first method is set in
	// surfaceCreated.
	private int mMovemen = -100;
	// Master gate for onPreviewFrame; cleared on success, on failure and when the countdown
	// expires.
	private boolean	isLiveDetectstart = true;
	// Vertical-phone check that blocks frames until the guide countdown starts.
	private boolean isPhoneVerticalCheck = true;
	// Cleared after the first movement passes so that frames pause briefly before the next
	// movement starts.
	private boolean	isLiveDetectslown =true;
	private Vibrator vibrator = null;
	private Random random = null;
	// Movement sequence. onCreate randomises the first two codes, and the third is the 3D movement
	// ordinal.
	private int positionstwo[] = {2,1,THIDMovementType.Movement3D.ordinal()};
	// Passed as the face colour to SurfaceDraw when several faces are outlined.
	private int GREEN_COLOR = 2131099658;
	/*
	 * byte数组中需要保存图片的图片索引
	 */
	private int mSaveBitmapIndex = 0;
	private String BESTPICFILEPATH = "";
	// Set by a first-prompt sound completion listener; switches onPreviewFrame from the guide
	// phase to the movement phase.
	private boolean isGuidePassed = false;
	// True once three movements pass; setExtraForIntent reads it to pick the success or the
	// failure result.
	private boolean isLivePassed = false;
	/*
	 * 优质截得的小图的路径，用于返回
	 */
	private String BESTPICFILEPATHSUO = "";	//优质截得的小图的路径，用于返回
	private String BESTPICFILEPATHSUOTAMP = "";	//优质截得的小图加水印后的路径
	private Bitmap mZoomBitmap;  //缩放图
	private Bitmap mTailorBitmap;//剪裁图
	private String mTimeNow  ="";
	// Cleared on the success path so that finishActivity leaves finishing to the pass-sound
	// completion listener.
	private boolean	mFinsh = true;
	private boolean	mIsRSA = false;
	// Most recent 30 shake readings, collected only while movement 2 runs with the continuity
	// check on; getLiminalValue reads them.
	private ArrayList<Double> sensorValues = new ArrayList<Double>();
	private Handler mHandler = null;
	private MediaPlayer mediaPlayernodJust,mediaPlayershake,mediaPlayernod,mediaPlayerpass,mediaPlayerFaceInSides,mediaPlayershakeFist,mediaPlayernodFist;
	boolean isShake = false;
	boolean isNod= false;
	private Animation animation,animationScale;
	private ImageView img_wait,img_count,img_count2,img_count1;
	private LinearLayout mCountdownRelativeLayout;
	private RelativeLayout mAnimHeadRelativeLayout,mRelativityCount;
	private int[] countArray = null;
	private SensorManagerHelper sensorHelper;
	// Counts dark guide frames before the low-light warning is shown.
	private int mLightDarkTime = 0;
	// Dark-frame checking only applies while this is true; it is cleared when the first guide
	// frame is stored.
	private boolean isLightPass = true;
	// Receives bitmaps produced asynchronously by savePicByBlur; they are kept only after the
	// check has passed, as a sliding window of five.
	FileUtils.FileCallback mFileCallback=new FileUtils.FileCallback(){
		@Override
		public void onResult(Bitmap bitmap_shareBm) {
			if(isLivePassed ){
				if(mBitmapList.size() < 5){
					mBitmapList.add(bitmap_shareBm);
				}else{
					mBitmapList.remove(0);
					mBitmapList.add(bitmap_shareBm);
				}
			}
		}
	};
	/*
	 * 获取项目程序版本号
	 */
	public static String getVersion(Context ctx) {
		// Delegates to ToolsUtilty for the application version string.
		return ToolsUtilty.getApplicationVersion(ctx);
	}


	// Gate for mHandlerGuide; cleared in finishActivity and onDestroy so that countdown messages
	// still queued do nothing.
	private boolean isStop = true;
	//活体检测算法加载
	private static FaceLiveDetectWrapper liveDetProc = null;
	private boolean isPause;
	// Failure code reported when no more specific reason was recorded.
	private String mBadReason = "003";
	// Both countdowns start at 20 seconds, ticking once per second: 20000 / 1000 gives 20.
	private MyTimeCount mMyTimeCount = new MyTimeCount(20000,1000);
	MyTimeCounttm mMyTimeCounttm = new MyTimeCounttm(20000,1000);

	// Wires up views, buffers, sensors and launch options, then picks the movement sequence and
	// initialises the liveness wrapper. The order matters: views and mHandler must exist before
	// the camera or timers call back, and liveDetProc must exist before initLiveSdk.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "layout", "ctid_activity_livedetect"));
		initViewcountdown();

		/*
		 * 初始化变量
		 */
		mHandler = new Handler(this);

		mBitmapList = new ArrayList<Bitmap>();
		mByteLastPass = new ArrayList<byte[]>();
		mfloatScore = new float[3];
		mSurfaceRect = (SurfaceDraw) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "surfaceView01"));
		if(mSurfaceRect != null){
			mSurfaceRect.setZOrderOnTop(true);
		}
		/**
		 * 初始化活体检测模块
		 */
		liveDetProc = new FaceLiveDetectWrapper();

		// All three picture paths live in the app cache, which onCreate and onDestroy both empty.
		cachePath = getCacheDir().getPath();
		BESTPICFILEPATH = cachePath + "/bestPic.jpg";						//截的人脸原图
		BESTPICFILEPATHSUO = cachePath + "/bestPicsuo.jpg";					//截的人脸缩放图
		BESTPICFILEPATHSUOTAMP = cachePath + "/bestPicsuowater.jpg";		//截的人脸缩放图带水印

		random = new Random();
		// The liveness wrapper writes into these buffers, so every slot needs an object before the
		// first frame.
		for (int i = 0; i < 10; i++) {
			facePointDist[i] = new PointF();
		}
		for (int i = 0; i < 10; i++) {
			faceDetcRect[i] = new THIDFaceRect();
		}

		sensorHelper = new SensorManagerHelper(CTIDLiveDetectActivity.this);
		sensorHelper.setOnShakeListener(new OnShakeListener() {

			@Override
			public void onGraze(float mspee) {
				mSignAcceleration = mspee;
				Log.d("TAG6", "mspee="+mspee);
				// Shows the keep-vertical hint from the sensor side as well, so it appears even
				// when no frames arrive.
				if(mSignAcceleration <= 9 && isPhoneVerticalCheck){
					if(!mVerticalTv.isShown()){
						mVerticalTv.setVisibility(View.VISIBLE);
						mVerticalTv.setText("请保持您的手机竖直");
					}
				}
			}

			@Override
			public void onShake(double mspeed) {
				// Readings count only for movement 2 while continuity checking is on; this builds
				// a window of at most 30 values for the phone-swing check.
				if(mMovemen == 2 && mIsContinuityCheck){
					Log.d("FaceLiveDetectSDK71", "mspee="+mspeed);
					if(sensorValues.size()<30){
						sensorValues.add(mspeed);
					}else{
						sensorValues.remove(0);
						sensorValues.add(mspeed);
					}
				}
			}
		});

		// Launch options come as the strings "0" or "1" in the "mSet" bundle; a missing bundle or
		// any other value keeps the defaults, which are up-down mode and the front camera.
		Bundle bundle = getIntent().getBundleExtra("mSet");
		if(bundle !=null && bundle.getString("mIsUpDown") != null && bundle.getString("mIsUpDown").equalsIgnoreCase("0")){
			mIsUpDown = true;
		}else if(bundle !=null && bundle.getString("mIsUpDown") != null && bundle.getString("mIsUpDown").equalsIgnoreCase("1")){
			mIsUpDown = false;
		}

		if(bundle !=null && bundle.getString("mIsFornt") != null && bundle.getString("mIsFornt").equalsIgnoreCase("0")){
			mIsFornt = true;
		}else if(bundle !=null && bundle.getString("mIsFornt") != null && bundle.getString("mIsFornt").equalsIgnoreCase("1")){
			mIsFornt = false;
			// Frames from the back camera need the extra flip in onPreviewFrame.
			mIsNeedUpsideDown = true;
		}

		// Only when a log manager is present are logs written under a per-day folder on external
		// storage.
		if(log!=null){
			mTimeNow = TimeUtils.getDateFormat(YYYYMMDD);
			File file = Environment.getExternalStorageDirectory();
			String path = file.getAbsolutePath();
			File mfile = new File(path + "/livedetect/log/"+mTimeNow+"/");
			if (!mfile.exists()) {
				mfile.mkdirs();
			}

			log.start(mfile.getAbsolutePath()+"/"+"log.txt");
		}

		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

		// Clears pictures left in the cache by an earlier run, so every file read later comes from
		// this session.
		ToolsUtilty.deleteFilesByDirectory(CTIDLiveDetectActivity.this.getCacheDir());
		//获取手机屏幕尺寸
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		// Screen width sizes the preview surface in initView.
		widthPixels = metric.widthPixels;
		heightPixels = metric.heightPixels;

		// Without camera hardware the activity finishes at once and no detector or wrapper set-up
		// runs.
		if (!ToolsUtilty.checkCameraHardwarenew(CTIDLiveDetectActivity.this)) {
			Toast.makeText(CTIDLiveDetectActivity.this, "相机无法打开", Toast.LENGTH_SHORT).show();
			finishActivity();
		}else{
			// inite must run before initView and before the surface callbacks, because it creates
			// the face detector and the sound players those paths use.
			inite();
			FileUtils.init(CTIDLiveDetectActivity.this);
			initView();
			// In up-down mode the first movement stays 2 and only the second is random (1 or 2).
			// Otherwise the first two are swapped at random: a draw above 0.6 gives {1, 2, 3D},
			// otherwise {2, 1, 3D}.
			if(mIsUpDown){
				if (Math.random() > 0.5) {
					positionstwo[1]= 1;
				} else {
					positionstwo[1] = 2;
				}
			} else {
				if (Math.random() > 0.6) {
					positionstwo[0]= 1;
					positionstwo[1]= 2;
				} else {
					positionstwo[0] = 2;
					positionstwo[1] = 1;
				}
			}
			Log.i(TAG32, "设置动作"+positionstwo[0]+positionstwo[1]+positionstwo[2]);
			// The wrapper starts on the first movement code, and surfaceCreated then sets it to
			// Idle for the guide phase.
			initLiveSdk(positionstwo[0]);

			// Sensor input to the wrapper stays off until the first movement passes.
			FaceLiveDetectWrapper.setStartSensor(false);
		}
	}

	// Leaving the screen mid-check stops both timers, marks the pause so that the guide countdown
	// stops, and finishes with a failure result.
	@Override
	protected void onPause() {
		super.onPause();

		if(mOnPause){
			if(mMyTimeCounttm!=null){
				mMyTimeCounttm.cancel();
			}
			if(mMyTimeCount != null){
				mMyTimeCount.cancel();
			}
			isPause = true;
			finishActivity();
		}
	}

	int dr = 0;
	// Per-frame driver. Frames are dropped while the phone is not vertical; otherwise the movement
	// phase or the guide phase runs, depending on isGuidePassed.
	@Override
	public void onPreviewFrame(byte[] dataArrayIn, Camera camera) {
		if(mSignAcceleration <= 9 && isPhoneVerticalCheck){
			if(!mVerticalTv.isShown()){
				mVerticalTv.setVisibility(View.VISIBLE);
				mVerticalTv.setText("请保持您的手机竖直");
			}
			return;
		}


		/*
		 * 开始活检
		 */
		if(isLiveDetectstart){
			// Mirroring and flipping happen in place on the NV21 buffer before any detection, so
			// every later step, including stored frames, sees the corrected image.
			mirroAndFlip(dataArrayIn,640,480);
			if (mIsNeedUpsideDown) {
				UvcInputAPI.UVCYuvFlip(480, 640, dataArrayIn);
			}
			/*
			 * 开始进行活体检测
			 */
			if(isGuidePassed){
				/*
				 * 二次验证是否开启为定格状态
				 */
				if(!isLivePassed){
					mLightv.setText("");
					RetValueFromAlgo result = new RetValueFromAlgo();
					// liveDetecting fills result and also overwrites faceDetcRect and
					// facePointDist.
					liveDetProc.liveDetecting(dataArrayIn, result, faceDetcRect, facePointDist);
					nStatusSign	   = result.statusSign;
					faceNum        = result.faceNum;
					nStatusSign3D  =result.statusSign3D;

					mStatusSignT2 = result.statusSkinColor;
					// A bad 3D structure fails the check at once with "003".
					if(THIDMovementLiveState.Bad3DStructure.ordinal() == nStatusSign3D ){
						Log.d(TAG32, "3D攻击失败");
						FinshMySelf("003");

						return;
					}

					// A continuity failure ends the check only while the continuity check is still
					// on; it is turned off after the first movement passes.
					if(THIDMovementLiveState.BadContinuity == result.movementLiveState && mIsContinuityCheck){
						Log.d(TAG72, "连续性检测222失败");
						FinshMySelf("003");
						return ;
					}
					if(THIDMovementLiveState.BadColor.ordinal() == mStatusSignT2){
						Log.d(TAG32, "肤色判断异常");
						return;
					}


					// The counters must exceed 8, so 9 no-face frames (code "001") or 9 many-face
					// frames (code "002") end the check; only a single-face frame resets both
					// counters.
					if(faceNum == 0){
						nofaceNum++;
						if(nofaceNum > 8){
							FinshMySelf("001");
							return ;
						}
					}else if(faceNum >1){
						mLotsFaceNum++;
						if(mLotsFaceNum > 8){
							FinshMySelf("002");
							return ;
						}
					}else{
						mLotsFaceNum =0;
						nofaceNum = 0;

						// After the first movement passes, frames are ignored until the restarted
						// 20-second timer has ticked once (unFinished drops from 20 to 19); the
						// timer is then cancelled, so this pause lasts about one second.
						if(!isLiveDetectslown&&mMyTimeCounttm.unFinished >19){
							Log.d("FaceLiveDetectSDK300","11111");
							return;
						}else{
							if(mMyTimeCounttm!=null){
								mMyTimeCounttm.cancel();
								Log.d("FaceLiveDetectSDK300","11111");
							}
						}

						// Sends the next movement's method once per movement, with the same
						// parameter list initSdk uses.
						if(ntimes>= 1 && delecteNext){
							delecteNext = false;
							int methodIdx[] ={positionstwo[ntimes],60,80,100,120,3,1};
							mMovemen = positionstwo[ntimes];
							liveDetProc.liveDetectSetMethod(methodIdx);
							Log.d(TAG32, "设置动作"+positionstwo[ntimes]);
						}
						// Movement 5 gets up to five frames. IsLive counts as a pass, NoError on
						// the fourth frame fails with "003", Bad3DStructure falls through, and any
						// other state waits for the next frame.
						if(mMovemen == 5 && mStartCheck3D < 5){
							mStartCheck3D++;
							Log.d(TAG88, "liveDetectSetMethod2");
							if (nStatusSign3D == THIDMovementLiveState.IsLive.ordinal()) {
								Log.d(TAG88,"通过");
								nStatusSignlook = 2;

							} else if (nStatusSign3D == THIDMovementLiveState.NoError.ordinal()&&mStartCheck3D == 4) {
								FinshMySelf("003");
								return;
							} else if(nStatusSign3D == THIDMovementLiveState.Bad3DStructure.ordinal()){

							}else{
								Log.d(TAG88,"再来一次"+mStartCheck3D);
								return;
							}

						}
						// mMovemen 0 never counts as a pass here, even when the status reports 2.
						if((2 == nStatusSign || nStatusSignlook ==2) && mMovemen != 0){
							nStatusSignlook = 0;
							// For the first up-down movement the wrapper's pass also needs a phone
							// swing of at least 2 from getLiminalValue. A smaller swing resets the
							// status and waits for more frames.
							if(mMovemen == 2 && nStatusSignlookN && mIsUpDown){
								Double abs = getLiminalValue() ;
								Double b = java.lang.Math.abs((double) abs);

								Log.i(TAG2, "b="+b);
								Log.i("info1", b+"---------------------------"+sensorValues.size());
								if(b<2){
									nStatusSign = 7;
									Log.i(TAG67, "=20");
									Log.i("info1", "活检不通过");
									mMovemen = 2;
									Log.d(TAG71, "=20");
									return ;
								}
								Log.d(TAG71, "=2");
								Log.i("info1", "通过");
								Log.i(TAG67, "活检通过");
							}

							nSuccessCnt += 1;

							// The third success stops the main countdown and marks the check
							// passed; the isLivePassed block below then runs on this same frame.
							if (nSuccessCnt >= 3) {
								mMyTimeCount.stopTimer();
								isLiveDetectstart = false;
								isLivePassed = true;
							} else {
								ntimes = ntimes +1;
								delecteNext = true;
								// Runs only after the first success. It turns sensor input on and
								// continuity checking off, vibrates, restarts the slow-down timer,
								// swaps the prompt layouts, and parks the wrapper in Idle. The
								// second movement is sent later, by the one-shot block above.
								if(nSuccessCnt == 1){
									FaceLiveDetectWrapper.setStartSensor(true);
									mIsContinuityCheck = false;
									// Vibration pattern: 100 ms off, 400 ms on, 100 ms off, 400 ms
									// on; a repeat of -1 plays it once.
									long[] pattern = { 100, 400, 100, 400 };   // 停止 开启 停止 开启
									vibrator.vibrate(pattern,-1);
									isLiveDetectslown = false;
									if(mMyTimeCounttm != null){
										mMyTimeCounttm.cancel();
										mMyTimeCounttm =new MyTimeCounttm(20000, 1000);
										mMyTimeCounttm.start();
									}
									isLivePassed = false;

									// Hides whichever prompt layout matched the first movement;
									// up-down mode always used llNod.
									if(positionstwo[0] == 1 && !mIsUpDown){
										mShakeLinearLayout.startAnimation(mShankJustOutAnim);
									}else if(positionstwo[0] == 2 && !mIsUpDown){
										mNodJustLinearLayout.startAnimation(mNodJustOutAnim);
									} else{
										llNod.startAnimation(mNodOutAnim);
									}

									if(positionstwo[1] == 1 ){
										mShakeLinearLayout.setVisibility(View.VISIBLE);
										mShakeLinearLayout.startAnimation(mShowAnim);
										adShake.start();
										mediaPlayershake.start();
										txtMessage.setText("请缓慢摇头");

									}else if(positionstwo[1] == 2 ){
										mNodJustLinearLayout.setVisibility(View.VISIBLE);
										mNodJustLinearLayout.startAnimation(mShowAnim);
										adNodjust.start();
										txtMessage.setText("请缓慢点头");
										mediaPlayernodJust.start();
									}

									nStatusSignlookN = false;
									int methodIdx[] ={THIDMovementType.Idle.ordinal()};
									mMovemen = THIDMovementType.Idle.ordinal();
									Log.i("methodIdx=",THIDMovementType.Idle.ordinal()+"");
									liveDetProc.liveDetectSetMethod(methodIdx);
								}
							}
						}
					}
				}
				// Finishes with the best guide frame. If it is missing the reason is "004";
				// otherwise it starts an asynchronous blur save into mBitmapList, shows success,
				// and finishes without the onPause cancel path.
				if(isLivePassed){
					/*
					 * 取质量最好的一帧生成图片
					 */
					if( (mByteLastPass.size()<(mSavePicBestIndex+1) || mByteLastPass.get(mSavePicBestIndex) == null)){
						Log.d(TAG28, "图片获取失败");
						FinshMySelf("004");
					}else{
						FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndex),mFileCallback);
						mShakeLinearLayout.setVisibility(View.GONE);
						mNodJustLinearLayout.setVisibility(View.GONE);
						txtMessage.setText("照片采集成功");
						mSuccessPicLinearLayout.setVisibility(View.VISIBLE);
						mSuccessPicLinearLayout.startAnimation(mAlphaSuccessAnim);
						isLivePassed = true;
						mMyTimeCounttm.cancel();
						mMyTimeCount.stopTimer();
						mOnPause = false;
						finishActivity();
					}
				}
			}else{
				// Guide phase: runs detection for continuity tracking and, until the countdown
				// ends, the in-box quality check.
				Log.d("FaceLiveDetectSDK35", "else");
				if(mVerticalTv.isShown()){	mVerticalTv.setVisibility(View.GONE);	Log.d("FaceLiveDetectSDK38", "开始引导6666");}
				RetValueFromAlgo result = new RetValueFromAlgo();
				liveDetProc.liveDetecting(dataArrayIn,result,faceDetcRect,facePointDist);
				nStatusSign 	= result.statusSign;
				faceNum 		= result.faceNum;
				nStatusSign3D  	= result.statusSign3D;
				mStatusSignT2 = result.statusSkinColor;
				/*
				 * 连续性检测
				 */
				if (mIsNeedContinuousCheck) {
					long currentUpdateTime = System.currentTimeMillis();
					/*
					 * 开启连续性检测的前600毫秒内出现连续性失败，清空已保存的帧并跳过
					 */
					if ((currentUpdateTime - lastUpdateTime) < 600 || isStartCheckContinuous ) {
						if(THIDMovementLiveState.BadContinuity == result.movementLiveState){
							Log.d("FaceLiveDetectSDK35", "连续性失败0");
							if(mByteLastPass != null){
								mByteLastPass.clear();
							}
							mSaveBitmapIndex= 0;
							return;
						}
					}
					if (isStartCheckContinuous) {
						isStartCheckContinuous = false;
						Log.d("FaceLiveDetectSDK35", "连续性失败0开始计时");
						lastUpdateTime= currentUpdateTime;
					}
					Log.d(TAG72, "连续性检测"+faceNum);
					if(THIDMovementLiveState.BadContinuity == result.movementLiveState){
						Log.d(TAG72, "连续性失败1");
						FinshMySelf("003");
						return ;
					}

				}

				/*
				 * 人脸追踪至框内，引导用户移动，进行活体检测
				 */
				if (mIsGuaderStart) {
					if(mVerticalTv.isShown()){	mVerticalTv.setVisibility(View.GONE);}

					// Fixed guide box in 480x640 frame coordinates. The face must cover x 210 to
					// 300 and lie within y 150 to 500; for example, a face at x 180 to 320, y 200
					// to 450 passes.
					FaceDetect.THIDFaceRect guideTHIDFaceRect = new FaceDetect.THIDFaceRect();
					guideTHIDFaceRect.left = 210;
					guideTHIDFaceRect.top  = 150;
					guideTHIDFaceRect.right= 300;
					guideTHIDFaceRect.bottom= 500;

					qualityCheckForGuide(guideTHIDFaceRect, dataArrayIn);
				}
			}

		}
	}


	// Back press cancels both timers and ends with the failure result. Clearing mOnPause keeps the
	// following onPause from repeating the cancel, and the event is consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
			if(mMyTimeCounttm!=null){
				mMyTimeCounttm.cancel();
			}
			if(mMyTimeCount != null){
				mMyTimeCount.cancel();
			}
			mOnPause = false;
			isPause = true;
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Common exit. It stops the guide handler and sensors, then lets setExtraForIntent decide the
	// result; any exception becomes failure "004". finish runs here only while mFinsh is still
	// true.
	private void finishActivity() {
		try {

			isStop = false;
			sensorHelper.stop();
			setExtraForIntent();
			if(log!=null){
				log.stop();
			}

			if(mFinsh){

				if(mMyTimeCount != null){
					mMyTimeCount.stopTimer();
				}
				if(mMyTimeCounttm != null){
					mMyTimeCounttm.stopTimer();
				}
				finish();
			}
		} catch (Exception e) {
			FinshMySelfUnusua("004");
		}
	}

	//设置返回结果数据
	private void setExtraForIntent() throws IOException {
		// Success path. It needs a usable bitmap in mBitmapList, adds the second-best frame's blur
		// picture, and crops a face from the first bitmap, falling back to the second when no face
		// is found. An empty list makes get(0) throw, which ends in the catch as "004".
		if(isLivePassed){

			if(mBitmapList.size() > 0 && mBitmapList.get(0)==null){
				isLivePassed = false;
			}else{
				try {
					if((mByteLastPass.size()<(mSavePicBestIndexS+1) || mByteLastPass.get(mSavePicBestIndexS) == null)){
					}else{
						FileUtils.savePicByBlur(mByteLastPass.get(mSavePicBestIndexS),mFileCallback);
					}
					int cod =detectAndDisplayResult(mBitmapList.get(0));
					if(cod == 2016001){
						int cods =	detectAndDisplayResult(mBitmapList.get(1));
						if(cods == 2016001){
							FinshMySelfUnusua("004");
							return;
						}
					}
				} catch (Exception e) {
					FinshMySelfUnusua("004");
					return;
				}
			}
		}

		// Both crops must convert to bytes. Then the pass sound plays and mFinsh is cleared, so
		// that the sound's completion listener sets the result and finishes.
		if(isLivePassed){
			byte[] picbyte = ToolsUtilty.Bitmap2Bytes(mTailorBitmap);
			byte[] picbytesuo =ToolsUtilty.Bitmap3Bytes(mZoomBitmap);

			if(picbytesuo==null ||picbyte == null){
				FinshMySelfUnusua("004");
			}else{
				if(mMyTimeCount != null){
					mMyTimeCount.stopTimer();
				}
				if(mMyTimeCounttm != null){
					mMyTimeCounttm.stopTimer();
				}
				mediaPlayerpass.start();
				mFinsh  = false;
			}
		}else{

			FinshMySelfUnusua(mBadReason);
		}
	}

	// Six players. The first-prompt players reuse the same raw sounds as the second-prompt ones
	// but carry their own completion listeners, which start the movement phase.
	private void initSoundRes() {
		mediaPlayernodJust =MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidslownod"));
		mediaPlayershake= MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidshake"));
		mediaPlayernod =MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidnod"));
		mediaPlayerpass=MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidgetpicsuccess"));
		mediaPlayershakeFist =MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidshake"));
		mediaPlayernodFist =MediaPlayer.create(getApplicationContext(), ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidslownod"));

		// Success result: "encryption" carries the cropped face bytes, "pic_thumbnail" the scaled
		// picture, "check_pass" is true and the reason is "000".
		mediaPlayerpass.setOnCompletionListener(new OnCompletionListener() {			//拍摄成功声音播放完后，结束此界面
			public void onCompletion(MediaPlayer mp) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				byte[] picbyte = ToolsUtilty.Bitmap2Bytes(mTailorBitmap);
				byte[] picbytesuo =ToolsUtilty.Bitmap3Bytes(mZoomBitmap);
				bundle.putByteArray("encryption", picbyte);	//人脸原图的byte转换
				bundle.putByteArray("pic_thumbnail", picbytesuo);	//人脸缩放图的byte转换
				bundle.putBoolean("check_pass", true);	//活检是否返回正常
				bundle.putString("mBadReason", "000");	//活检是否返回正常

				intent.putExtra("result", bundle);
				setResult(Activity.RESULT_OK, intent);
				relseMediaPlayer();
				finish();
			}
		});

		// Runs when the up-down first prompt finishes. It picks the best and second-best guide
		// frames by score, switches the wrapper to movement 2, resets the counters, drops the
		// countdown views and enters the movement phase.
		mediaPlayernod.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {		//点头播放完后
				mLightv.setVisibility(View.GONE);
				// Highest score first, then that slot is zeroed and the search repeats for the
				// runner-up. For scores {0.4, 0.9, 0.7}, best is 1; the scores become {0.4, 0,
				// 0.7}, so second is 2.
				float minPriority = mfloatScore[0];
				int minIdx = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority < mfloatScore[i]) {
						minPriority = mfloatScore[i];
						minIdx = i;
					}
				}

				mSavePicBestIndex = minIdx;
				Log.d("FaceLiveDetectSDK34", "综合分数最高="+mfloatScore[mSavePicBestIndex] + "mByteLastPass.size()=" + mByteLastPass.size());
				mfloatScore[mSavePicBestIndex] = 0;
				float minPriority1 = mfloatScore[0];


				int minIdx1 = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority1 < mfloatScore[i]) {
						minPriority1 = mfloatScore[i];
						minIdx1 = i;
					}
				}
				mSavePicBestIndexS = minIdx1;
				int methodIdx[] ={2};															//初始动作结束，开始上下摇动图片
				mMovemen = 2;
				liveDetProc.liveDetectSetMethod(methodIdx);
				isLiveDetectstart = true ;
				nSuccessCnt = 0;
				ntimes =0;
				mIsNeedContinuousCheck = false;


				// Countdown views are cleared and nulled here; mHandlerGuide step 4 does not touch
				// them.
				advertisement_iv.setBackgroundDrawable(null);
				advertisement_iv = null;
				img_count.setImageDrawable(null);
				img_count = null;
				img_count2.setImageDrawable(null);
				img_count2 = null;
				img_count1.setImageDrawable(null);
				img_count1 = null;
				mAnimHeadRelativeLayout = null;
				mCountdownRelativeLayout.setBackgroundDrawable(null);
				mCountdownRelativeLayout.setVisibility(View.GONE);
				mCountdownRelativeLayout = null;
				mRelativityCount = null;
				isGuidePassed = true;
				adNod.start();
			}
		});

		// Same hand-off as the up-down listener, used when the first movement is nodding; it also
		// starts the nod-just frame animation.
		mediaPlayernodFist.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {		//点头播放完后
				mLightv.setVisibility(View.GONE);
				float minPriority = mfloatScore[0];
				int minIdx = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority < mfloatScore[i]) {
						minPriority = mfloatScore[i];
						minIdx = i;
					}
				}

				mSavePicBestIndex = minIdx;
				Log.d("FaceLiveDetectSDK34", "综合分数最高="+mfloatScore[mSavePicBestIndex] + "mByteLastPass.size()=" + mByteLastPass.size());
				mfloatScore[mSavePicBestIndex] = 0;
				float minPriority1 = mfloatScore[0];


				int minIdx1 = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority1 < mfloatScore[i]) {
						minPriority1 = mfloatScore[i];
						minIdx1 = i;
					}
				}
				mSavePicBestIndexS = minIdx1;
				int methodIdx[] ={2};															//初始动作结束，开始点头检测
				mMovemen = 2;
				liveDetProc.liveDetectSetMethod(methodIdx);
				isLiveDetectstart = true ;
				nSuccessCnt = 0;
				ntimes =0;
				mIsNeedContinuousCheck = false;


				advertisement_iv.setBackgroundDrawable(null);
				advertisement_iv = null;
				img_count.setImageDrawable(null);
				img_count = null;
				img_count2.setImageDrawable(null);
				img_count2 = null;
				img_count1.setImageDrawable(null);
				img_count1 = null;
				mAnimHeadRelativeLayout = null;
				mCountdownRelativeLayout.setBackgroundDrawable(null);
				mCountdownRelativeLayout.setVisibility(View.GONE);
				mCountdownRelativeLayout = null;
				mRelativityCount = null;
				isGuidePassed = true;
				adNodjust.start();
			}
		});



		// Same hand-off for a shake-first sequence, except that the wrapper is set to movement 1.
		mediaPlayershakeFist.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {			//摇头播放完后
				mLightv.setVisibility(View.GONE);
				float minPriority = mfloatScore[0];
				int minIdx = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority < mfloatScore[i]) {
						minPriority = mfloatScore[i];
						minIdx = i;
					}
				}

				mSavePicBestIndex = minIdx;
				Log.d("FaceLiveDetectSDK34", "综合分数最高="+mfloatScore[mSavePicBestIndex] + "mByteLastPass.size()=" + mByteLastPass.size());
				mfloatScore[mSavePicBestIndex] = 0;
				float minPriority1 = mfloatScore[0];


				int minIdx1 = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority1 < mfloatScore[i]) {
						minPriority1 = mfloatScore[i];
						minIdx1 = i;
					}
				}
				mSavePicBestIndexS = minIdx1;

				int methodIdx[] ={1};															//初始动作结束，开始摇头检测
				mMovemen = 1;
				liveDetProc.liveDetectSetMethod(methodIdx);
				isLiveDetectstart = true ;
				nSuccessCnt = 0;
				ntimes =0;
				mIsNeedContinuousCheck = false;


				advertisement_iv.setBackgroundDrawable(null);
				advertisement_iv = null;
				img_count.setImageDrawable(null);
				img_count = null;
				img_count2.setImageDrawable(null);
				img_count2 = null;
				img_count1.setImageDrawable(null);
				img_count1 = null;
				mAnimHeadRelativeLayout = null;
				mCountdownRelativeLayout.setBackgroundDrawable(null);
				mCountdownRelativeLayout.setVisibility(View.GONE);
				mCountdownRelativeLayout = null;
				mRelativityCount = null;
				isGuidePassed = true;
				adShake.start();
			}
			});


	}


	/*
	 *
	 * 设置默认值
	 */
	private void setDefaultValue(){
		// Called from surfaceChanged; enables mirroring, resets the FileUtils save index and plays
		// the face-in prompt.
		isNeedMirror = true;		//预览帧做镜像
		FileUtils.setmSaveBitmapIndex(0);//初始化值为0

		Log.e("test", "5");
		mediaPlayerFaceInSides =MediaPlayer.create(getApplicationContext(),ToolsUtilty.getResIdByTypeAndName(getApplicationContext(), "raw", "ctidfacein"));
		// 初始化引导语声音
		mediaPlayerFaceInSides.start();			//播放第一个声音
	}

	// A non-zero result is only logged; the flow carries on.
	private void initLiveSdk(int type) {
		int ret = initSdk(CTIDLiveDetectActivity.this,type);
		if(ret != 0){
			Log.e(TAG, "活体检测SDK初始化失败");
		}
	}

	// Frames reach the wrapper as 480x640 after rotation. The method array starts with the
	// movement code, followed by the same fixed parameters used in onPreviewFrame.
	public static int initSdk(Context context,int type) {
		LiveDetectParamStruct paramData = new LiveDetectParamStruct();
		paramData.imageWidth = 480;
		paramData.imageHeight = 640;
		paramData.ProcessMaxFrames = 60;
		paramData.MaxEyeDis = 80;


		int methodIdx[] ={type,60,80,100,120,3,1};

		int nRet = liveDetProc.liveDetectInit(context, paramData, methodIdx);

		return nRet;
	}

	// Crops a face from a bitmap. It copies ARGB pixels (4 bytes each), converts them to gray,
	// detects faces over the whole image and crops around the first one. It returns 2016001 when
	// the first rectangle is all zero, otherwise the face count, and the input bitmap is recycled
	// on the face path.
	public int detectAndDisplayResult(Bitmap mBitmap) {
		Bitmap	bitmap = mBitmap;
		ByteBuffer tmpBuffer = ByteBuffer.allocate(bitmap.getWidth()*bitmap.getHeight()*4 );
		bitmap.copyPixelsToBuffer(tmpBuffer);
		byte[] rgbData = tmpBuffer.array();

		byte[] truncGrayFrame = new byte[bitmap.getWidth()*bitmap.getHeight()];
		faceDetectSDK.ARGBtoGray(rgbData, truncGrayFrame, bitmap.getWidth(), bitmap.getHeight());


		Rect detectROI=new Rect();
		detectROI.left = 0;
		detectROI.top = 0;
		detectROI.right = bitmap.getWidth();
		detectROI.bottom = bitmap.getHeight();

		int nMinFaceSize = 40;
		int nMaxFaceSize = bitmap.getWidth();
		int faceNum[] = new int[1];
		int MaxFaceNum = 20;
		eyePointf	= new EyeLocate.THIDEyePointF[1];
		// faceNum goes in as the rectangle capacity (20) and comes back as the detected count.
		faceNum[0] = MaxFaceNum;
		FaceRect = new FaceDetect.THIDFaceRect[MaxFaceNum];
		for (int i = 0; i < MaxFaceNum; i++) {
			FaceRect[i] = new FaceDetect.THIDFaceRect();
		}

		faceDetectSDK.THIDFaceDetectVer(1,
				truncGrayFrame,
				bitmap.getWidth(),
				bitmap.getHeight(),
				detectROI,
				nMinFaceSize,
				nMaxFaceSize,
				FaceRect,
				faceNum);
		int left = FaceRect[0].left;
		int top  = FaceRect[0].top;
		int right = FaceRect[0].right;
		int bottom  = FaceRect[0].bottom;
		Log.i(TAG30, "left="+left+"right="+right);
		// An all-zero first rectangle means nothing was detected, so no crop is made.
		if(left==0 && top==0 &&	 right==0 && bottom==0){
			return  2016001;
		}

		getFaceCutImage(bitmap,FaceRect[0]);
		bitmap.recycle();
		System.gc();
		return faceNum[0];
	}

	// Creates the face detector once. On failure it shows the code and finishes; only on success
	// are the sound players built.
	void inite()
	{
		if(faceDetectSDK == null)
		{
			faceDetectSDK = new FaceDetect();
			int nRet = faceDetectSDK.THIDInitFaceDetect();
			if(0!= nRet)
			{
				Toast.makeText(getApplicationContext(), "初始化SDK失败"+nRet, 0).show();
				finish();
			}else{
				initSoundRes();
			}
		}
	}

	/*
	 * @param inputFile
	 * @param faceRect
	 * @return
	 *
	 * 剪切图像大小为2.26*1.7
	 */
	private Bitmap getFaceCutImage( Bitmap inputFile, THIDFaceRect faceRect){
		// Expands the face box to 1.7 times its width and 2.26 times its height, centred and
		// shifted up 10 px, and clamps it to 480x640, keeping the size where it fits. The crop is
		// saved, reloaded, resized to 240, saved again, and the scaled picture is returned.
		if(inputFile != null && faceRect != null){
			Bitmap imageBmp2=inputFile;
			dr++;
			int t = faceRect.top;
			int b = faceRect.bottom;
			int l = faceRect.left;
			int r = faceRect.right;
			LogUtil.i("info", "人脸特征框t="+t+"b="+b+"l="+l+"r="+r);
			/*
			 * 人脸宽和高
			 */
			int nFaceWidth = r - l;
			int nFaceHeight= b - t;

			/**
			 * 放大倍数
			 */
			int enlargeWidth = (int)(nFaceWidth * 1.7);
			int enlargeHeight= (int)(nFaceHeight*2.26);
			int enlargeTop = t-  (enlargeHeight - nFaceHeight)/2-10;
			int enlargeBottom = b+(enlargeHeight - nFaceHeight)/2 - 10;
			int enlargeLeft = l- (enlargeWidth - nFaceWidth)/2;
			int enlargeRight = r+(enlargeWidth - nFaceWidth)/2;
			// Clamping one edge moves the opposite edge to keep the enlarged size, and a second
			// clamp to 0 covers boxes larger than the frame.
			if(enlargeTop < 0){ enlargeTop = 0;	enlargeBottom = enlargeTop + enlargeHeight;	}
			if(enlargeBottom > 640){ enlargeBottom = 640;	enlargeTop = enlargeBottom-enlargeHeight;	if(enlargeTop <0)enlargeTop = 0;}
			if(enlargeLeft < 0){ enlargeLeft = 0;	enlargeRight = enlargeLeft + enlargeWidth;	}
			if(enlargeRight > 480){ enlargeRight = 480;	enlargeLeft = enlargeRight - enlargeWidth ;	if(enlargeLeft<0) enlargeLeft = 0;}
			mTailorBitmap = Bitmap.createBitmap(imageBmp2, enlargeLeft,enlargeTop, enlargeRight-enlargeLeft, enlargeBottom-enlargeTop);
			ToolsUtilty.saveBitMapToJPGEFile80(mTailorBitmap, BESTPICFILEPATH);
			// mTailorBitmap is replaced by the decoded JPEG at quality 80 and then by its resized
			// copy; the result carries this resized copy.
			mTailorBitmap = BitmapFactory.decodeFile(BESTPICFILEPATH );
			mTailorBitmap	= ToolsUtilty.resizeImage(mTailorBitmap, 240);
			ToolsUtilty.saveBitMapToJPGEFile60(mTailorBitmap, BESTPICFILEPATHSUO);
			/*
			 * 加水印
			 */
			if(mIsNeedAddWarteLog){
				String mTimeNow = TimeUtils.getDateFormat(YYYYMMDD);
				File file = Environment.getExternalStorageDirectory();
				String path = file.getAbsolutePath();
				File mfile = new File(path + "/livedetect/savepic/"+mTimeNow+"/");
				if (!mfile.exists()) {
					mfile.mkdirs();
				}
				int [] positions = new int[5];
				FileUtils.addWatermark(BESTPICFILEPATHSUO,BESTPICFILEPATHSUOTAMP, "CTID", positions);
			}

			mZoomBitmap = BitmapFactory.decodeFile(BESTPICFILEPATHSUO );	//读取缩放图
			if(mIsNeedSaveSD == true){
				ToolsUtilty.saveBitmapToSD(mZoomBitmap);
			}

			return mZoomBitmap;
		}
		return null;
	}
	// Loads the countdown views and the digit drawables; countArray[d] is the image for digit d, 0
	// to 9.
	public void initViewcountdown(){
		mRelativityCount = (RelativeLayout)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "count_pic_rl"));
		mAnimHeadRelativeLayout = (RelativeLayout)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "anim_head_RelativeLayout"));
		mCountdownRelativeLayout = (LinearLayout)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "countdown_anim_RelativeLayout"));
		img_wait = (ImageView)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_wait"));
		img_count= (ImageView)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count"));
		img_count1 = (ImageView)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count1"));
		img_count2 = (ImageView)findViewById(getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "img_count2"));
		animation = AnimationUtils.loadAnimation(this, getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_waiting_anim"));
		animationScale = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_scale"));
		countArray = new int[]{getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_0"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_1"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_2"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_3"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_4"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_5"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_6"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_7"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_8"),getResIdByTypeAndName(CTIDLiveDetectActivity.this,"drawable","ctid_img_9")};

		img_wait.startAnimation(animation);
	}

	// Splits seconds into two digit images: 15 gives tens 1 and units 5, and 7 gives 0 and 7.
	private void mCountDownShow(int mTime) {
		String mSecond = String.valueOf(mTime);
		String mTen,mBits;
		if (mSecond.length()>1){
			 mTen = mSecond.substring(0, 1);
			 mBits = mSecond.substring(1);
		}else{
			 mTen ="0";
			 mBits = mSecond;
		}
		mTenTv.setImageDrawable(getResources().getDrawable(countArray[Integer.valueOf(mTen)]));
		mBitsTv.setImageDrawable(getResources().getDrawable(countArray[Integer.valueOf(mBits)]));
	}

	// Binds prompt views and animations. The preview surface is sized to the screen width at a
	// 480:640 portrait ratio, so a width of 1080 gives a height of 1440.
	private void initView() {
		/**
		 * 设定SurfaceView
		 */
		mSurfaceView = (SurfaceView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "sfv_preview"));
		ViewGroup.LayoutParams lp = mSurfaceView.getLayoutParams();
		lp.width = widthPixels;
		lp.height = lp.width * 640 / 480;
		if(lp.width > widthPixels){
			lp.width = widthPixels;
		}
		mSurfaceView.setLayoutParams(lp);
		/**
		 * textview文字提示
		 */
		txtMessage = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "txt_message"));
		mVerticalTv = (TextView)findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "iiiumine_tv_s"));
		mLightv = (TextView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "iiiumine_tv"));

		/**
		 * 倒计时数字
		 */
		mTenTv = (ImageView)findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "dravelin_tv_fist"));
		mBitsTv =(ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "dravelin_tv_second"));

		/**
		 * 动画提示imageView
		 */
		imgShake = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "img_shake"));
		imgNod = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "img_nod"));
		imgNodjust = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "img_right"));

		advertisement_iv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "advertisement_iv"));
		/*
		 * 提示头像
		 */
		mFaceMakePartyIv = (ImageView)findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "facemake_fist"));
		mFaceMakeoutlineIv = (ImageView) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "facemake_second"));

		/**
		 * 成功之前的外层提示View
		 */
		mShakeLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "ll_shake"));
		llNod = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "ll_nod"));
		mSuccessPicLinearLayout = (LinearLayout)findViewById(ToolsUtilty.getResIdByTypeAndName(CTIDLiveDetectActivity.this, "id", "ll_left"));
		mNodJustLinearLayout = (LinearLayout) findViewById(ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "id", "ll_right"));

		/**
		 * 设定animation
		 */
		mShowAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_in"));
		mNodOutAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
		mNodJustOutAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
		mShankJustOutAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_right_to_left_out"));
		mAlphaSuccessAnim = AnimationUtils.loadAnimation(this, ToolsUtilty.getResIdByTypeAndName
				(CTIDLiveDetectActivity.this, "anim", "ctid_alpha"));
		adShake = (AnimationDrawable) imgShake.getBackground();
		adNod = (AnimationDrawable) imgNod.getBackground();
		adNodjust = (AnimationDrawable) imgNodjust.getBackground();

		// Each exit animation hides its layout and stops its frame animation when it ends, so a
		// prompt is removed only after it has slid out.
		mNodOutAnim.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {

			}
			@Override
			public void onAnimationEnd(Animation animation) {
				llNod.setVisibility(View.GONE);
				adNod.stop();
			}
		});

		mNodJustOutAnim.setAnimationListener(
				new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						mNodJustLinearLayout.setVisibility(View.GONE);
						adNodjust.stop();
					}
				}
		);

		mShankJustOutAnim .setAnimationListener(
				new Animation.AnimationListener(){
					public void onAnimationStart(Animation animation) {
					}
					public void onAnimationRepeat(Animation animation) {
					}
					public void onAnimationEnd(Animation animation) {
						mShakeLinearLayout.setVisibility(View.GONE);
						adShake.stop();
					}
				}
		);

		// Registering this activity as the surface callback ties camera open, preview start and
		// release to the surface lifecycle.
		if (mSurfaceView != null) {
			mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.addCallback(this);
		}
	}

	// The wrapper is parked in Idle before the camera opens, so guide-phase frames are not scored
	// as movements.
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder.setKeepScreenOn(true);

		int methodIdx[] ={THIDMovementType.Idle.ordinal()};
		mMovemen = THIDMovementType.Idle.ordinal();
		liveDetProc.liveDetectSetMethod(methodIdx);

		try {
			if (!openCameranew(CTIDLiveDetectActivity.this,mSurfaceHolder)) {
				Toast.makeText(getApplicationContext(),"相机无法打开", Toast.LENGTH_SHORT).show();
				finishActivity();
			}
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "相机无法打开", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// Enables frame processing and starts the preview once the surface has its size.
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		setDefaultValue();
		isLiveDetectstart = true;
		try {
			startPreViewnew(this, this);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),	"相机无法打开", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// Camera release follows the surface, so preview callbacks stop when the surface goes away.
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mSurfaceHolder.setKeepScreenOn(false);

		try {
			stopCameranew();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(),	"相机无法打开", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	// Mirrors the NV21 frame in place through the native routine when mirroring is on.
	public void mirroAndFlip(byte[] dataArray,int Width,int height){
		if(isNeedMirror){
			UvcInputAPI.UVCYuvSPMirror(Width,height, dataArray,90, 1);
		}
	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public boolean openCameranew(Context context,SurfaceHolder holder) {
		boolean ret = false;
		if(Build.MODEL.equalsIgnoreCase("ATH-UL00") || !mIsFornt ){
			mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_BACK);		// 打开相机
		}else{
			mCamera = FileUtils.OpenCameraFrontOrBacknew(Camera.CameraInfo.CAMERA_FACING_FRONT);		// 打开相机
		}

		if (mCamera != null) {
			ret = true;
			try { /**setPreviewDisplay(SurfaceHolder holder)。
					 * 设置实时显示Camera捕捉图像的surface。
					 *使用SurfaceHolder类的目的是让你能够获取图像数据(例如对于一个Camera，如果要得到预览帧数据就必须设置这个) **/
				mCamera.setPreviewDisplay(holder);
				if(Build.MODEL.equalsIgnoreCase("ATH-UL00") || !mIsFornt ){
					setCameraDisplayOrientationnew(context, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
				}else{
					setCameraDisplayOrientationnew(context, Camera.CameraInfo.CAMERA_FACING_FRONT, mCamera);
				}
			} catch (IOException e) {
				e.printStackTrace();
				stopCameranew();
			}
		}
			return ret;
	}

	/**
	 * Set the display orientation for this camera.
	 * <p>设置旋转角度
	 */
	@SuppressLint("NewApi")
	public boolean setCameraDisplayOrientationnew(Context mContext, int cameraId,
												  android.hardware.Camera camera) {
		// Computes the preview rotation from the display rotation and the sensor mounting. The
		// facing matching cameraForB also gets mirror compensation: a sensor at 270 with rotation
		// 0 gives (360 - 270) % 360 = 90, while a back sensor at 90 gives 90. It returns true only
		// for a 180-degree display rotation.
		boolean isNeedFlip = false;
		android.hardware.Camera.CameraInfo info =
				new android.hardware.Camera.CameraInfo();
		android.hardware.Camera.getCameraInfo(cameraId, info);

		int degrees = 0;
		int rotation = ((Activity) mContext).getWindowManager().getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0: degrees = 0; 	Log.d(TAG39, "degrees0=="+degrees);break;
		case Surface.ROTATION_90: degrees = 90;	Log.d(TAG39, "degrees1=="+degrees);break;
		case Surface.ROTATION_180: degrees = 180;Log.d(TAG39, "degrees2=="+degrees);	isNeedFlip = true;	break;
		case Surface.ROTATION_270: degrees = 270;Log.d(TAG39, "degrees3=="+degrees);break;
		}
		int result;
		// For the one listed model the mirror-compensated branch is chosen for the back-facing
		// value (0); on other devices it is chosen for front-facing (1).
		int cameraForB = Build.MODEL.equalsIgnoreCase("ATH-UL00") ? 0 : 1;
		if (info.facing == cameraForB) {
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360;  // compensate the mirror
		} else {  // back-facing
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
		if(Build.MODEL.equalsIgnoreCase("ATH-UL00")){
			camera.setDisplayOrientation(90);
		}

		// A 270-degree result means frames arrive upside down relative to detection, so the extra
		// flip is enabled.
		if(result==270){
			mIsNeedUpsideDown = true;
		}
		return isNeedFlip;
	}


	// Camera parameters must be set before startPreview. The preview callback is what feeds
	// onPreviewFrame, and a missing camera finishes the activity.
	public void startPreViewnew(PreviewCallback callback, AutoFocusCallback autoFocusCallback) {
		if(mCamera == null){
			finishActivity();
			return;
		}
		//在startPreview()以前调用
		setCameraParametersnew(480);
		Log.e("info", "setCameraParametersnew");
		// 设置预览帧回调
		mCamera.setPreviewCallback(callback);
		mCamera.startPreview();
		Log.e("info", "mCamera.startPreview()");
		// 启动自动对焦
		mCamera.autoFocus(autoFocusCallback);
	}

	/*
	 * 停止摄像机预览
	 */
	public void stopCameranew() {
		// The callback is cleared before stopping so that no frame is delivered after release;
		// nulling the field makes repeat calls do nothing.
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();// 停止预览
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 设置相机参数
	 *
	 * @param needWidth
	 */
	public void setCameraParametersnew(int needWidth) {
		// Forces 640x480 for both preview and picture, matching the fixed frame sizes used by
		// every detection step.
		if (mCamera != null) {
			Camera.Parameters parametersOrignal = mCamera.getParameters();

			String preSizesVals = parametersOrignal.get("preview-size-values");			// 获取所有可以的分辨率
			if (StringUtils.isNotNull(preSizesVals)) {
				FileUtils.getSuitableWidthnew(preSizesVals, needWidth);
			}
			parametersOrignal.setPreviewSize(640, 480);
			String picSizesVals = parametersOrignal.get("picture-size-values");			// 获取所有可以的分辨率
			if (StringUtils.isNotNull(picSizesVals)) {
				FileUtils.getSuitableWidthnew(picSizesVals, needWidth);
			}
			parametersOrignal.setPictureSize(640, 480);
			mCamera.setParameters(parametersOrignal);

		}
	}

	// Recycles the result bitmaps and stored frames, cancels vibration and empties the cache,
	// deleting the saved picture files.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isStop = false;
		// 一定要回收Bitmap来释放内存
		if (mZoomBitmap != null) {
			mZoomBitmap.recycle();
		}


		if(mTailorBitmap != null){
			mTailorBitmap.recycle();
		}

		for (int i = 0; i < mBitmapList.size(); i++) {
			Bitmap mBitmap = mBitmapList.get(i);
			mBitmap.recycle();
		}

		if(mByteLastPass!=null){
			mByteLastPass.clear();
		}
		if(vibrator != null){	vibrator.cancel();}
		ToolsUtilty.deleteFilesByDirectory(CTIDLiveDetectActivity.this.getCacheDir());
	}
	// Every player is released if present; both the success listener and FinshMySelfUnusua call
	// this before finishing.
	private void relseMediaPlayer(){
		if(mediaPlayershake != null){ mediaPlayershake.release();	}	//摇头播放声音
		if(mediaPlayerpass != null){ mediaPlayerpass.release();}		//拍摄成功声音

		if(mediaPlayerFaceInSides != null){ mediaPlayerFaceInSides.release();} 	//人脸入框引导声音

		if(mediaPlayernodJust != null){ mediaPlayernodJust.release();}	//缓慢点头声音
		if(mediaPlayernod != null){ mediaPlayernod.release(); 	}	//上下晃动声音
		if(mediaPlayernodFist != null){ mediaPlayernodFist.release(); 	}	//首个动作点头声音
		if(mediaPlayershakeFist != null){ mediaPlayershakeFist.release(); 	}	//首个动作摇头声音
	}

	// Returns the fixed product code "1".
	public static String getProduct() {
		return "1";
	}

	// Counts single-face, in-box guide frames; reaching exactly 5 starts the countdown, and a
	// many-face frame resets it to 0.
	private int mtype=0;
	// Start time of the 600 ms grace window for continuity failures.
	private long lastUpdateTime;
	private boolean isStartCheckContinuous = true;
	private int mLotsFaceNum = 0;
	private int nofaceNum = 0;
	// Starting 3D status, before the first wrapper result replaces it.
	private int nStatusSign3D = 7;
	// Guide-phase check on one frame. It converts the frame to gray, detects faces and scores the
	// first one. A single face inside the guide box, with enough light, counts toward the
	// countdown and competes for one of the three stored frames; several faces are outlined and
	// reset the count.
	public void qualityCheckForGuide(THIDFaceRect guideTHIDFaceRect,
									 byte[] mbyte) {
		byte[] rgbDataArray = null;
		int Xwidth = 480 ;
		int Yheight = 640;
		// RGB conversion needs the native library; without it rgbDataArray stays null when passed
		// to ARGBtoGray.
		if(UvcInputAPI.isSoLoaded){
			rgbDataArray = ToolsUtilty.getByteForUVCYuvtoRgb();
			UvcInputAPI.UVCYuvtoRgb(Xwidth, Yheight, mbyte, rgbDataArray);
		}

		byte[] truncGrayFrame = new byte[Xwidth * Yheight];
		faceDetectSDK.ARGBtoGray(rgbDataArray, truncGrayFrame, Xwidth,
				Yheight);

		Rect detectROI = new Rect();
		detectROI.left = 0;
		detectROI.top = 0;
		detectROI.right = Xwidth;
		detectROI.bottom = Yheight;

		int nMinFaceSize = 40;
		int nMaxFaceSize = Xwidth;
		int faceNum[] = new int[1];
		int MaxFaceNum = 20;
		faceNum[0] = MaxFaceNum;

		rect = new FaceDetect.THIDFaceRect[MaxFaceNum];
		for (int i = 0; i < MaxFaceNum; i++) {
			rect[i] = new FaceDetect.THIDFaceRect();
		}

		faceDetectSDK.THIDFaceDetectVer(1, truncGrayFrame, Xwidth, Yheight,
				detectROI, nMinFaceSize, nMaxFaceSize, rect, faceNum);

		FaceDetect.THIDFaceQualityScore mTHIDFaceQualityScore = new FaceDetect.THIDFaceQualityScore();
		int FaceRet[] = new int[4];
		FaceRet[0] = rect[0].left;
		FaceRet[1] = rect[0].top;
		FaceRet[2] = rect[0].right;
		FaceRet[3] = rect[0].bottom;
		// The quality score is computed on the first rectangle even when no face or several faces
		// were found; only the single-face branch uses it.
		faceDetectSDK.THIDGetFaceQualityFast(truncGrayFrame, FaceRet,
				mTHIDFaceQualityScore, Xwidth, Yheight);
		if (faceNum[0] == 1) {
			if(mIsNeedShowText){
				txtMessage.setText("请将脸部置于提示框中");
			}

			mSurfaceRect.setVisibility(View.GONE);


			if(!(guideTHIDFaceRect.left >= rect[0].left && guideTHIDFaceRect.top <= rect[0].top
					&& guideTHIDFaceRect.right <= rect[0].right && guideTHIDFaceRect.bottom >= rect[0].bottom)){
				return;
			}


			// Brightness above 50 hides the warning. While isLightPass holds, dark frames are
			// counted, and after more than three each further dark frame shows the warning and is
			// not counted or stored.
			if(mTHIDFaceQualityScore.brightMean >50){
				mLightv.setVisibility(View.GONE);
			}else if(isLightPass){
				if(mLightDarkTime> 3){
					mLightv.setVisibility(View.VISIBLE);
					mLightv.setText("光照太暗");
					return;
				}else{
					mLightDarkTime++;
				}
			}

			mtype++;
			int falg = 5;
			// The fifth qualifying frame stops the vertical check, starts the 20-second main
			// timer, turns on continuity checking and starts the countdown sequence at step 0.
			if(mtype== falg){
				isPhoneVerticalCheck = false;
				mMyTimeCount.start();
				mIsNeedContinuousCheck = true;
				mIsNeedShowText = false;
				Log.d(TAG70, "通过");
				mHandlerGuide.sendEmptyMessage(1);  // 开始引导倒计时
				mLightv.setVisibility(View.GONE);
				if(mVerticalTv.isShown()){	mVerticalTv.setVisibility(View.GONE);}
			}

			// The first three frames are stored with their scores; later frames replace the
			// lowest-scoring one only if they score higher. For scores {0.5, 0.3, 0.8}, a new 0.6
			// replaces slot 1.
			if(mSaveBitmapIndex >= 3){
				float minPriority = mfloatScore[0];
				int minIdx = 0;
				for (int i = 1; i < 3; i++) {
					if (minPriority > mfloatScore[i]) {
						minPriority = mfloatScore[i];
						minIdx = i;
					}
				}
				if ( mTHIDFaceQualityScore.finalQualityScore > minPriority ) {
					mfloatScore[minIdx] = mTHIDFaceQualityScore.finalQualityScore;
					// The remove and insert at the same index keep mByteLastPass and mfloatScore
					// aligned.
					mByteLastPass.remove(minIdx);
					mByteLastPass.add(minIdx, mbyte);
				}
			}else{
				mLightv.setVisibility(View.GONE);
				isLightPass = false;
				mByteLastPass.add(mbyte);
				mfloatScore[mSaveBitmapIndex ] = mTHIDFaceQualityScore.finalQualityScore;
				mSaveBitmapIndex++;
			}
		}else if(faceNum[0] >1) {
			txtMessage.setText("请保持屏幕中只有一张人脸");
			mSurfaceRect.setVisibility(View.VISIBLE);

			String mStrDetectInfo = "ddddd";

			// Scales frame coordinates (480 wide) to the overlay's pixel width, and the outline
			// sizes scale with it.
			float pictureScale = mSurfaceRect.getWidth()/480.0F;
			int faceColor = GREEN_COLOR ;
			mSurfaceRect.drawSurfaceView(
					rect,
					faceNum[0],
					facePointDist,
					Xwidth,
					Yheight,
					pictureScale,
					mStrDetectInfo,
					0,
					0,
					0,
					faceColor,
					(int)(40*pictureScale),
					(int)(40*pictureScale),
					widthPixels);
			mtype = 0;
		}
	}

	// Failure during detection: it stops the frame gate and both timers, records the reason, and
	// goes through finishActivity; isLivePassed is false, so setExtraForIntent reports the reason.
	private void FinshMySelf(String reason) {
		isLiveDetectstart = false;
		isLivePassed = false;
		if(mMyTimeCounttm!=null){
			mMyTimeCounttm.cancel();
		}
		if(mMyTimeCount != null){
			mMyTimeCount.stopTimer();
		}
		mOnPause = false;
		mBadReason = reason;
		finishActivity();
	}
	// Sends a failure result with null pictures, check_pass false and the reason, using RESULT_OK
	// as the result code, then releases the players, stops the timers and finishes.
	private void FinshMySelfUnusua(String reason) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		mBadReason = reason;
		relseMediaPlayer();

		bundle.putByteArray("pic_result", null);	//人脸原图的byte转换
		bundle.putByteArray("pic_thumbnail", null);	//人脸缩放图的byte转换
		bundle.putBoolean("check_pass", false);	//活检是否返回正常
		bundle.putString("mBadReason",mBadReason);	//活检是否返回正常
		intent.putExtra("result", bundle);

		setResult(Activity.RESULT_OK, intent);
		if(mMyTimeCount != null){
			mMyTimeCount.stopTimer();
		}
		if(mMyTimeCounttm != null){
			mMyTimeCounttm.stopTimer();
		}
		finish();
	}
	// No message codes are handled; returning false leaves any message unconsumed.
	@Override
	public boolean handleMessage(Message msg)
	{
		switch(msg.what)
		{
			default:
				break;
		}
		return false;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

	}

	private int heightPixels;
	private int widthPixels;

	@SuppressLint("HandlerLeak")
	private Handler mHandlerGuide = new Handler() {

		public void handleMessage(android.os.Message msg) {
			if(isStop){
				switch (msg.what) {
					case 1:
						if (mCountNumber == 0) {
							if (!isPause) {
								Log.d(TAG70, "通过1");
								mCountdownRelativeLayout.setVisibility(View.VISIBLE);
								mRelativityCount.setVisibility(View.VISIBLE);
								mHandlerGuide.sendEmptyMessageDelayed(1, 420);
								img_count.setVisibility(View.VISIBLE);
								img_count1.setVisibility(View.GONE);
								img_count2.setVisibility(View.GONE);
								Log.d(TAG23, "mCount2 ==0");
								mCountNumber++;
							}
						} else if (mCountNumber == 1) {
							if (!isPause) {
								Log.d(TAG70, "通过2");
								mHandlerGuide.sendEmptyMessageDelayed(1, 420);
								img_count.setVisibility(View.GONE);
								img_count2.setVisibility(View.VISIBLE);
								img_count1.setVisibility(View.GONE);
								Log.d(TAG23, "mCount2 ==1");
								mCountNumber++;
							}
						} else if (mCountNumber == 2) {
							if (!isPause) {
								Log.d(TAG70, "通过3");
								mHandlerGuide.sendEmptyMessageDelayed(1, 420);
								img_count.setVisibility(View.GONE);
								img_count2.setVisibility(View.GONE);
								img_count1.setVisibility(View.VISIBLE);
								mCountNumber++;
							}
						} else if (mCountNumber == 3) {
							// The prompt follows the launch mode and positionstwo[0]. The face-in
							// player is released first, and the started sound's completion
							// listener switches to the movement phase.
							if (!isPause) {
								if(mIsUpDown) {	/**	上下晃动	**/
									mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
									mCountdownRelativeLayout.setVisibility(View.GONE);
									mRelativityCount.setVisibility(View.GONE);
									/**	点头外层	**/
									llNod.setVisibility(View.VISIBLE);
									mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
									mFaceMakePartyIv.setVisibility(View.VISIBLE);
									mFaceMakePartyIv.startAnimation(animationScale);
									txtMessage.setText("请上下小幅晃动手机");
									if(mediaPlayerFaceInSides != null){ mediaPlayerFaceInSides.release(); mediaPlayerFaceInSides = null;}
									mediaPlayernod.start();
									Log.d(TAG33, "33");
									Log.d(TAG23, "mCount2 == 3");
								}else if(!mIsUpDown&&positionstwo[0] == 2){
									mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
									mCountdownRelativeLayout.setVisibility(View.GONE);
									mRelativityCount.setVisibility(View.GONE);
									/**	点头外层	**/
									mNodJustLinearLayout.setVisibility(View.VISIBLE);
									mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
									mFaceMakePartyIv.setVisibility(View.VISIBLE);
									mFaceMakePartyIv.startAnimation(animationScale);
									txtMessage.setText("请缓慢点头");
									if(mediaPlayerFaceInSides != null){ mediaPlayerFaceInSides.release(); mediaPlayerFaceInSides = null;}
									mediaPlayernodFist.start();
									Log.d(TAG33, "33");
									Log.d(TAG23, "mCount2 == 3");
								}else if(!mIsUpDown&&positionstwo[0] == 1){
									mAnimHeadRelativeLayout.setVisibility(View.VISIBLE);
									mCountdownRelativeLayout.setVisibility(View.GONE);
									mRelativityCount.setVisibility(View.GONE);
									/**	摇头外层	**/
									mShakeLinearLayout.setVisibility(View.VISIBLE);
									mFaceMakeoutlineIv.setVisibility(View.INVISIBLE);
									mFaceMakePartyIv.setVisibility(View.VISIBLE);
									mFaceMakePartyIv.startAnimation(animationScale);
									txtMessage.setText("请缓慢摇头");
									if(mediaPlayerFaceInSides != null){ mediaPlayerFaceInSides.release(); mediaPlayerFaceInSides = null;}
									mediaPlayershakeFist.start();
									Log.d(TAG33, "摇头 ===================");
									Log.d(TAG23, "mCount2 == 3");
								}
								mHandlerGuide.sendEmptyMessageDelayed(1, 1000);
								mCountNumber++;
							}
						} else if (mCountNumber == 4) {
							if (!isPause) {
								mIsGuaderStart = false;
							}
						}
						break;
				}
			}
		}
	};


	// Format selector passed to TimeUtils.getDateFormat for the per-day folder names.
	private static final int YYYYMMDD = 3;
	// Main countdown. unFinished starts at timeSize / 1000 in whole seconds and drops by time /
	// 1000 on each tick; with 20000 and 1000 that is 20 ticks. Each tick updates the digit display
	// on the main thread, and reaching 0 finishes with reason "008".
	class MyTimeCount{
        private int timeSize = 10000;
        private int time = 1000;
        public int unFinished = 0;
        private Timer mTimer = null;
        private TimerTask mTimerTask = null;
        public MyTimeCount(int timeSize,int time){
                this.timeSize = timeSize;
                this.time = time;
                unFinished = (int) Math.floor(timeSize/1000);
        }
        /**
         * A cancelled java.util.Timer cannot be rescheduled, so any old timer is stopped and a
         * fresh one is built. unFinished is not reset, so a restart continues from the current
         * value.
         */
        public void startTimer(){
                stopTimer();
                if(mTimer ==null){
                        mTimer = new Timer();
                }
                if(mTimerTask == null){
                        mTimerTask = new TimerTask() {
                                @Override
								public void run() {
                                        if(unFinished>0){
                                                unFinished = unFinished-(int)Math.floor(time/1000);
                                                LogUtil.i("info", "倒计时---"+unFinished);
                                                // TimerTask runs on the Timer's own thread, so view
                                                // changes and finishing are posted to the
                                                // main-thread handler.
                                                mHandler.post(new Runnable() {
                                                        @Override
														public void run() {
                                                        	mCountDownShow(unFinished);
                                                            if(unFinished == 0){
																isLiveDetectstart = false;
																mOnPause = false;
																mBadReason = "008";
																finishActivity();
                                                            }
                                                        }
                                                });
                                        }
                                }
                        };
                }

                if( mTimer != null && mTimerTask != null ){
                		Log.i("FaceLiveDetectSDK69", "time="+time);
                        mTimer.schedule(mTimerTask, time, time);
                }
        }

        public void stopTimer(){
                if( mTimer != null ){
                        mTimer.cancel();
                        mTimer = null;
                }
                if( mTimerTask != null ){
                        mTimerTask.cancel();
                        mTimerTask = null;
                }
        }
        public void cancel(){
                stopTimer();
        }
        public void start()
        {
                startTimer();
        }
	}
	// Slow-down timer used after the first movement passes. It counts down like MyTimeCount,
	// re-enables isLiveDetectslown once below 18 seconds, and stops itself at 0.
	class MyTimeCounttm{
        private int timeSize = 10000;
        private int time = 1000;
        public int unFinished = 0;
        private Timer mTimertm = null;
        private TimerTask mTimerTasktm = null;
        public MyTimeCounttm(int timeSize,int time){
                this.timeSize = timeSize;
                this.time = time;
                unFinished = (int) Math.floor(timeSize/1000);
        }
        public void startTimer(){
                stopTimer();
                if(mTimertm ==null){
                        mTimertm = new Timer();
                }
                if(mTimerTasktm == null){
                        mTimerTasktm = new TimerTask() {
                                @Override
								public void run() {
                                        if(unFinished>0){
                                               unFinished = unFinished-(int)Math.floor(time/1000);
                                               mHandler.post(new Runnable() {
                                                        @Override
														public void run() {
                                                                if(unFinished < 18){
																	isLiveDetectslown = true;
                                                                }
                                                            }
                                                     });
                                        }else{
                                        	unFinished = 0;
                                        	stopTimer();
                                        }
                                }
                        };
                }

                if( mTimertm != null && mTimerTasktm != null ){
                        mTimertm.schedule(mTimerTasktm, time, time);
                }
        }

        public void stopTimer(){
                if( mTimertm != null ){
                        mTimertm.cancel();
                        mTimertm = null;
                }
                if( mTimerTasktm != null ){
                        mTimerTasktm.cancel();
                        mTimerTasktm = null;
                }
        }
        public void cancel(){
                stopTimer();
        }
        public void start()
        {
                startTimer();
        }
	}

	// Maps a digit character to the byte of the same character; any other character gives 0.
	private byte getByteM(char s){
		byte b1 = 0;
		if (s == '0') {
			b1 = '0';
		} else if (s == '1') {
			b1 = '1';
		} else if (s == '2') {
			b1 = '2';
		} else if (s == '3') {
			b1 = '3';
		} else if (s == '4') {
			b1 = '4';
		} else if (s == '5') {
			b1 = '5';
		} else if (s == '6') {
			b1 = '6';
		} else if (s == '7') {
			b1 = '7';
		} else if (s == '8') {
			b1 = '8';
		} else if (s == '9') {
			b1 = '9';
		}
		return b1;
	}
	/**
	 * 获取需要临界值
	 * @return 需要临界值
	 */
	private Double getLiminalValue() {
		Double min = 0.0,max = 0.0;
		int maxIndex = 0,minIndex = 0;
		int count=0;
		ArrayList<Double> temp = new ArrayList<Double>();
		int size= sensorValues.size();
		if(size>=2){
			// Rising end: the most recent drop marks the minimum, and the peak is the largest of
			// up to ten readings before it or the latest reading. If no drop is found, min stays
			// 0.0 and the search starts at index 0.
			if(sensorValues.get(size-1) > sensorValues.get(size-2)){
				int num = 0;
				for(int i = size-1;i>1;i--){
					if(sensorValues.get(i)<sensorValues.get(i-1)){
						min = sensorValues.get(i);
						minIndex=i;
						num=i-1;
						break;
					}
				}
				if(num>=9){
					for(int j = num;j>=num-9;j--){
						temp.add(sensorValues.get(j));
					}
				}else{
					for(int k = num;k>=0;k--){
						temp.add(sensorValues.get(k));
					}
				}
				Collections.sort(temp);
				if(temp.get(temp.size()-1)>temp.get(0)){
					max = temp.get(temp.size()-1);
				}else{
					max = temp.get(0);
				}
				Log.i("info1", "10个里最大的值"+max);
				if(max<sensorValues.get(size-1)){
					max = sensorValues.get(size-1);
				}

				// maxIndex is the first index holding that value, which may lie before the drop.
				for(int y = 0;y<=sensorValues.size()-1;y++){
					if(max==sensorValues.get(y)){
						maxIndex=y;
						break;
					}
				}
			}else{
				// Falling end, mirrored: the most recent rise marks the maximum, and the trough
				// comes from the readings before it or the latest reading.
				int num = 0;
				for(int i = size-1;i>1;i--){
					if(sensorValues.get(i)>sensorValues.get(i-1)){
						max = sensorValues.get(i);
						maxIndex=i;
						num=i-1;
						break;
					}
				}
				if(num>0){
					if(num>=9){
						for(int j = num;j>=num-9;j--){
							temp.add(sensorValues.get(j));
						}
					}else{
						for(int k = num;k>=0;k--){
							temp.add(sensorValues.get(k));
						}
					}
					Collections.sort(temp);
					if(temp.get(temp.size()-1)>temp.get(0)){
						min = temp.get(0);
					}else{
						min = temp.get(temp.size()-1);
					}
				}
				Log.i("info1", "10个里最小的值"+min);
				if(min>sensorValues.get(size-1)){
					min = sensorValues.get(size-1);
				}

				for(int h = 0;h<=sensorValues.size()-1;h++){
					if(min==sensorValues.get(h)){
						minIndex=h;
						break;
					}
				}
			}
		}else{
			return 0.0;
		}
		// Example: [0,1,3,5,4,2,1,2,3] gives min 1 at index 6 and max 5 at index 3. center is 18 /
		// 9 = 2, and indices 4 and 5 both cross downward, so count 2 returns 0.0.
		float center = 0;
		for(int m=0;m<size-1;m++){
			center += sensorValues.get(m);
		}
		center = center/size;
		if(maxIndex>minIndex){
			for(int z= minIndex;z<maxIndex;z++){
				if(sensorValues.get(z)<=center&&sensorValues.get(z+1)>=center){
					count++;
				}
			}
		}else{
			for(int z= maxIndex;z<minIndex;z++){
				if(sensorValues.get(z)>=center&&sensorValues.get(z+1)<=center){
					count++;
				}
			}
		}
		// Two or more mean crossings between the extremes mean the readings went back and forth,
		// so no swing is reported.
		if(count>=2){
			return 0.0;
		}else {
			return max-min;
		}


	}

}

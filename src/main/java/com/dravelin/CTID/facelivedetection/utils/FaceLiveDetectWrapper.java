/*
 * Wraps a native face-liveness engine for camera frames laid out as YUV420SP. liveDetectInit sizes
 * two frame buffers from the image dimensions, then initialises the engine, channel 0 and the
 * action list. Each liveDetecting call first joins the threads started by the previous call and
 * copies out the results they left in shared fields, so each call returns the previous call's
 * results. It then starts a face-box thread on the new frame and a liveness-state thread on the
 * frame from the previous call. setStartSensor and the current movementType decide the save flag
 * each native call receives.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.content.Context;
import android.graphics.PointF;
import android.os.Debug;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;
import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.facedetectv1small.LiveDetect;
import com.dravelin.CTID.utilty.SharedPreferencesCTID;

import java.nio.ByteBuffer;

/**
 * A lazily created shared instance is available through getInstance, but the constructor is
 * public, so separate instances can also exist.
 */
public class FaceLiveDetectWrapper {
	private static final String TAG100 = "FaceLiveDetectSDK100";
	private static final String TAG500 = "FaceLiveDetectSDK500";
	/**
	 * Created on the first getInstance call and reused by later calls.
	 */
	static FaceLiveDetectWrapper mFaceLiveDetectWrapper = null;

	private final String TAG = "FaceLiveDetectSDK";
	private final String TAG3 = "FaceLiveDetectSDK3";
	private final String TAG4 = "FaceLiveDetectSDK4";
	private final String TAG99 = "FaceLiveDetectSDK99";
	private final String TAG999 = "FaceLiveDetectSDK999";
	private final String TAG400 = "FaceLiveDetectSDK400";
	Context per_context;

	private int prevLastWidth_ = 0;
	private int prevLastHeight_ = 0;
	private byte[] grayBuff_1 = null;
	private byte[] grayBuff_2 = null;
	private int bufflen_ = 0;
	boolean isThreadWorking_=false;

	/**
	 * Slot 0 runs face-box work (type 1) and slot 1 runs liveness-state work (type 2); both write
	 * fields of the outer instance while they run.
	 */
	private FaceDetectThread[] detectThread_=new FaceDetectThread[2];
	private int ndetectCount = 0;
	int nThreadNum=0;
	LiveDetect liveDetectSmall = new LiveDetect();
	int nFaceNum = 0;
	LiveDetect.THIDFaceTrackData[] faceTrackData = new LiveDetect.THIDFaceTrackData[20];
	float fConfidence[]=new float[2];
	LiveDetect.THIDMovementType movementType = LiveDetect.THIDMovementType.KeepStill;
	LiveDetect.THIDMovementLiveState HIDMovementliveState[]= new LiveDetect.THIDMovementLiveState[2];
	/**
	 * One-element array so the worker thread can report the face count through FaceCheckfromSDK's
	 * output parameter.
	 */
	private int[] nRealfaceNum=new int[1];
	private static boolean mStartSensor;

	float lastGazeSign = -1;
	int lastStatus = 0;
	int nFlashToGazeObject = 0;
	int nStatusColor=0;
	int nStatusMoveMent=0;
	int nStatusSign=0;
	int nStatusSign3D = 0;
	int nStatusSignTimes = 0;
	int nStatusSignTimesNod = 0;
	boolean nStatusstart = false;
	boolean nStatusstartOnly = false;
	boolean nStatusstartOnlyNod = false;
	boolean nDonzuostart = false;
	private LiveDetect.THIDMovementLiveState szStatusSign3D = LiveDetect.THIDMovementLiveState.NoError;

	private int MAX_FACE = 10;
	private PointF[] facePointDist = new PointF[MAX_FACE];
	private FaceDetect.THIDFaceRect[] faceDetcRect = new FaceDetect.THIDFaceRect[MAX_FACE];
	private boolean mIsLiveCheckPassed = false;

	private int eyeMoveHint = 0;
	private int eyeMoveHintNoe = -1;

	private int nNeed3DPreperCnt = 0;
	private int nNeed3DPreperCntTime = 0;

	private final String TAG23 = "FaceLiveDetectSDK23";
	private final String TAG28 = "FaceLiveDetectSDK28";
	private final String TAG29 = "FaceLiveDetectSDK29";
	private final String TAG30 = "FaceLiveDetectSDK30";
	private final String TAG31 = "FaceLiveDetectSDK31";
	private final String TAG32 = "FaceLiveDetectSDK32";

	/**
	 * Entry 5 is the 3D entry, the same index the code treats as the 3D movement ordinal.
	 */
	public final static String[] methodInfos_CN = new String[] { "请凝视屏幕", "请摇头",
			"请点头", "请向左转",
			"请向右转", "3D检测", "空闲" };

	/**
	 * Indexed by showStatusTextInfo; run treats statusSign 2 and 11, the pass and 3D-pass entries
	 * here, as a passed check.
	 */
	public final static String[] noteInfos_CN = new String[] { "请靠近", "请远离",
			"检测通过", "检测未通过", "检测异常",
			"无人脸", "无眼睛", "请点头",
			"多人脸", "请摇头", "请凝视屏幕", "3D检测通过", "3D检测异常" };

	/**
	 * Not synchronized; the instance is created on the first call.
	 */
	public static FaceLiveDetectWrapper getInstance() {
		if (mFaceLiveDetectWrapper == null) {
			mFaceLiveDetectWrapper = new FaceLiveDetectWrapper();
		}
		return mFaceLiveDetectWrapper;
	}

	public FaceLiveDetectWrapper() {
	}
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	// 初始化活体检测：按参数设置图像尺寸、最大人眼距离和最大处理帧数，并设置动作
	public int liveDetectInit(Context context, LiveDetectParamStruct paramData, int[] methodIdx) {
		per_context = context;
		int nRet;
		prevLastWidth_ = paramData.imageWidth;
		prevLastHeight_ = paramData.imageHeight;
		// Size of a YUV420SP frame: 640x480 gives 640*480*3/2 = 460800 bytes; 4 spare bytes follow
		// for the frame counter.
		bufflen_ = prevLastWidth_ * prevLastHeight_ * 3 / 2;
		grayBuff_1 = new byte[bufflen_ + 4];// 末尾存放帧计数
		grayBuff_2 = new byte[bufflen_ + 4];
		int channel = 0;
		int group = 1;

		// These defaults are all overwritten from paramData before use.
		int[] liveParamTmp = { 640, 480, 80, 100 };

		liveParamTmp[0] = paramData.imageWidth;
		liveParamTmp[1] = paramData.imageHeight;
		liveParamTmp[2] = paramData.MaxEyeDis;
		liveParamTmp[3] = paramData.ProcessMaxFrames;

		for (int i=0;i<faceTrackData.length;i++) {
			faceTrackData[i]=new LiveDetect.THIDFaceTrackData();
		}
		// Channel setup and the action list run only after this global init returns 0; any nonzero
		// code is returned unchanged.
		nRet = FaceLiveDetect.THIDInitLiveDetect(1, 80, liveParamTmp);
		if (nRet == 0) {

			for (int i = 0; i < 0; i++) {
				liveDetectUninit();
				FaceLiveDetect.THIDInitLiveDetect(group, 80, liveParamTmp);

				Log.e(TAG, "liveDetectInit Change" + i + " Width=" + paramData.imageWidth + " Height="  + paramData.imageHeight);

				Log.i(TAG, "NativeHeapSizeTotal:" + Debug.getNativeHeapSize() + "bytes");
				Log.i(TAG, "NativeAllocatedHeapSize:" + Debug.getNativeHeapAllocatedSize() + "bytes");
				Log.i(TAG, "NativeAllocatedFree:" + Debug.getNativeHeapFreeSize() + "bytes");
			}

            nRet = FaceLiveDetect.THIDInitLiveDetectChannel(channel,liveParamTmp);
			if (nRet == 0){
                // methodIdx[0] must be a valid THIDMovementType ordinal, or values()[...] throws.
                movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
				nRet = FaceLiveDetect.THIDSetMethod(channel, methodIdx,methodIdx.length);
			}
			return nRet;
		}

		return nRet;
	}
	/**
	 * Changes only the Java-side movementType that each native call receives in LD_result[2]; the
	 * engine's action list is untouched, and 0 is always returned.
	 */
	public int liveDetectSetMethod(int[] methodIdx) {
		int nRet =0;
		Log.i(TAG32, "设置动作" + methodIdx[0]);
		movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
		return nRet;
	}
	/**
	 * Unlike liveDetectSetMethod, this also replaces the engine's action list on channel 0.
	 */
	public int liveDetectResetMethod(int[] methodIdx) {
		int channel = 0;
		int nRet = FaceLiveDetect.THIDSetMethod(channel, methodIdx, methodIdx.length);
		movementType = LiveDetect.THIDMovementType.values()[methodIdx[0]];
		return nRet;
	}

	// 反初始化活体检测；

	public int liveDetectUninit() {
		int nRet = FaceLiveDetect.THIDUninitLiveDetect();
		return nRet;
	}

	/**
	 * status must lie in 0..12, the bounds of noteInfos_CN.
	 */
	public String showStatusTextInfo(int status) {
		return noteInfos_CN[status];
	}

	public void liveDetecting(byte[] _data, RetValueFromAlgo result_out, FaceDetect.THIDFaceRect[] faceRect, PointF[] eyePoint)
			{
		// Worker threads read these arrays through the outer instance, so they must be set before
		// the threads start.
		faceDetcRect = faceRect;
		facePointDist = eyePoint;
		byte[][] grayBuff_tmp = {grayBuff_1, grayBuff_2};
		isThreadWorking_ = true;
		ByteBuffer bbuffer = ByteBuffer.wrap(_data);
		// Must come before reading results and reusing buffers; otherwise a running thread could
		// still be writing fields or reading the buffer about to be overwritten.
		waitThreadDone();
		// These values come from the threads started by the previous call.
		result_out.isLiveCheckPassed = this.mIsLiveCheckPassed;
		result_out.statusSign = this.nStatusSign;
		result_out.movementLiveState = LiveDetect.THIDMovementLiveState.values()[this.nStatusMoveMent];
		result_out.faceNum = this.nRealfaceNum[0];
		result_out.statusSign3D = this.szStatusSign3D.ordinal();
		result_out.statusSkinColor = this.nStatusColor;
		result_out.mmovementLiveState = this.nStatusMoveMent;

		// Throws BufferUnderflowException if _data holds fewer than bufflen_ bytes.
		bbuffer.get(grayBuff_tmp[ndetectCount%2], 0, bufflen_); //获取前来的图片buff
        //在图片数据末尾写入循环的帧计数
		grayBuff_tmp[ndetectCount%2][bufflen_] = (byte) (ndetectCount%100);
		nThreadNum=2;
		for(int i=0;i<nThreadNum;i++){
			detectThread_[i] = new FaceDetectThread();//初始化识别线程
			// Type is nThreadNum+i-1, so thread 0 gets type 1 on the new frame and thread 1 gets
			// type 2 on the other buffer. With ndetectCount 3, thread 0 reads buffer 1 and thread
			// 1 reads buffer 0, which holds frame 2.
			detectThread_[i].setBuffer(grayBuff_tmp[(ndetectCount+i)%2], (nThreadNum+i-1)); //第二个参数为处理类型：1时返回人脸框，2时返回活体状态
			detectThread_[i].start();//运行线程
			// On the first call there is no earlier frame, so only the face-box thread starts.
			if(ndetectCount==0)
				break;
		}
		ndetectCount++;
	}

	/**
	 * Joins only threads still alive; finished threads stay in the array until liveDetecting
	 * replaces them.
	 */
	private void waitThreadDone(){//等待线程结束
		for(int i=0;i<nThreadNum;i++){
			if(detectThread_[i]!=null){
				if(detectThread_[i].isAlive()){
					try {
						detectThread_[i].join();
						detectThread_[i] = null;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	class FaceDetectThread extends Thread {
		private final String TAG38 = "FaceLiveDetectSDK38";
		private int procType = 0;
		private byte[] mYuv420spBuff_ = null;//输入图片的容器
		/**
		 * Serves as both input and output of the native call; its meaning changes after the call.
		 */
		int[] LD_result = new int[34];
		public void setBuffer(byte[] graybuff,int type) {//设置图片和处理类型
			mYuv420spBuff_ = graybuff;
			procType = type;
		}
		/**
		 * Before the call, slots 0 to 2 hold the processing type, the save flag (3 or 1) and the
		 * movement ordinal; nonzero return codes are only logged.
		 */
		int FaceCheckfromSDK(byte[] imageData, int width, int height,int MaxFaceNum,int[] RealFaceNum, FaceDetect.THIDFaceRect[] faceRect, PointF[] facePointDists) {
			int nRet;
			int[] mFaceRet = new int[4];
			LD_result[0] = procType;//处理类型
			// Ordinals 1 and 2 ask the engine to save, unless setStartSensor(true) has been
			// called.
			if ((FaceLiveDetectWrapper.this.movementType.ordinal() == 2 || FaceLiveDetectWrapper.this.movementType.ordinal() == 1) && !FaceLiveDetectWrapper.mStartSensor) {//是第一、二的时候和没有缓存的时候
				LD_result[1] = 3;//开始保存
				LogUtil.d(TAG100, "开始保存save=" + FaceLiveDetectWrapper.this.nStatusstart);
				LogUtil.d(TAG400, "开始保存save=" + FaceLiveDetectWrapper.this.nStatusstart);
			}else {
				LD_result[1] = 1;//停止保存
				LogUtil.e(TAG100, "停止保存stop=" + FaceLiveDetectWrapper.this.nStatusstart);
			}
			LD_result[2] = FaceLiveDetectWrapper.this.movementType.ordinal();//设置动作
			nRet = FaceLiveDetect.THIDLiveDetectProcess(imageData, LD_result); //开始进行人脸的识别
			if (nRet != 0) {//识别出错
				Log.d(TAG, "JniLiveDetectProcess Error! nRet=" + nRet);
			} else {
				new FaceDetect.THIDFaceQualityScore();
				if (this.procType == 0 || 1 == this.procType) {//当识别脸部信息的时候
					Log.d(TAG, "JniLiveDetectProcesssuccess===1  nRet=" + nRet);
					// For type 1, slot 2 holds the face count, and each face uses six slots
					// starting at index 3.
					RealFaceNum[0] = LD_result[2];//识别出的人脸数量
					for (int i = 0; i < RealFaceNum[0]; i++) {
                        //对返回来的数据重新计算组装
						if (faceRect != null) {
							// Left and right are mirrored against the width: with width 640,
							// LD_result[3]=100 and LD_result[5]=300, the box gets left 340 and
							// right 540.
							faceRect[i].left = FaceLiveDetectWrapper.this.prevLastWidth_ - LD_result[5+i*6];
							faceRect[i].top = LD_result[4+i*6];
							faceRect[i].right = FaceLiveDetectWrapper.this.prevLastWidth_ - LD_result[3+i*6];
						    faceRect[i] .bottom= LD_result[6+i*6];
							Log.d(TAG30, "left =" + faceRect[i].left + "top=" + faceRect[i].top + "right=" + faceRect[i].right + "bottom =" + faceRect[i].bottom);
							mFaceRet[0]=faceRect[i].left;
							mFaceRet[1]=faceRect[i].top;
							mFaceRet[2]=faceRect[i].right;
							mFaceRet[3]=faceRect[i].bottom;
						}
					}
				}
                //检测是否活体
				if (this.procType == 0 || 2 == this.procType) {
					Log.d(TAG, "JniLiveDetectProcesssuccess===2  nRet=" + nRet);
					// For type 2, slots 0 to 3 hold status sign, skin colour, movement state and
					// 3D state ordinal.
					FaceLiveDetectWrapper.this.nStatusSign = LD_result[0];
					FaceLiveDetectWrapper.this.nStatusColor = LD_result[1];
					FaceLiveDetectWrapper.this.nStatusMoveMent = LD_result[2];
					Log.d(TAG38, "nStatusSign=" + nStatusSign);
					FaceLiveDetectWrapper.this.szStatusSign3D = LiveDetect.THIDMovementLiveState.values()[LD_result[3]];
					Log.i(TAG32, "LD_result[0]=" + LD_result[0]);
					if (FaceLiveDetectWrapper.this.eyeMoveHintNoe != FaceLiveDetectWrapper.this.movementType.ordinal()) {//动作变化时记录
						FaceLiveDetectWrapper.this.eyeMoveHintNoe = FaceLiveDetectWrapper.this.movementType.ordinal();
						Log.i(TAG100, "movementType.ordinal()=" + FaceLiveDetectWrapper.this.movementType.ordinal());
					}
					LiveDetect.THIDMovementLiveState.BadColor.ordinal();
					// Starts a 3D check only for movement ordinal 5 while the 3D state is neither
					// final result.
					if ((FaceLiveDetectWrapper.this.movementType.ordinal() == 5)&& (FaceLiveDetectWrapper.this.szStatusSign3D != LiveDetect.THIDMovementLiveState.Bad3DStructure)&& (FaceLiveDetectWrapper.this.szStatusSign3D != LiveDetect.THIDMovementLiveState.IsLive)) {
						Log.d(TAG32, "3DDetect2 3D校验开始");
						FaceLiveDetectWrapper.this.nNeed3DPreperCntTime++;
						for(int nT=0;nT<1;nT++){
							LD_result[0] = procType;
							LD_result[1] = 6;//6表示3D检测
							LD_result[2] = FaceLiveDetectWrapper.this.movementType.ordinal();//设置动作
							// Slot 1 value 6 requests a 3D check; the new 3D state is read from
							// slot 3.
							nRet = FaceLiveDetect.THIDLiveDetectProcess(imageData, LD_result);
							FaceLiveDetectWrapper.this.szStatusSign3D = LiveDetect.THIDMovementLiveState.values()[LD_result[3]];
							if (FaceLiveDetectWrapper.this.szStatusSign3D == LiveDetect.THIDMovementLiveState.Bad3DStructure) {
								Log.d(TAG32, "3DDetect2 3D校验异常222");
								// The final 3D outcome is stored under key "szStatusSign3D": "1"
								// for a bad structure, "2" for live.
								SharedPreferencesCTID.setHeaderPath(per_context,
										"szStatusSign3D", "1");
								break;
							}
							if (FaceLiveDetectWrapper.this.szStatusSign3D == LiveDetect.THIDMovementLiveState.IsLive) {
								Log.d(TAG32, "3DDetect2 3D校验通过2222");
								SharedPreferencesCTID.setHeaderPath(per_context,
										"szStatusSign3D", "2");
								break;
							
							}
							// Any other state is reported as NoError so the result stays pending.
							FaceLiveDetectWrapper.this.szStatusSign3D = LiveDetect.THIDMovementLiveState.NoError;
							Log.d(TAG32, "3DDetect2 3DDetect 3D进行中");
							// The sleep keeps this thread alive longer, so the next liveDetecting
							// call blocks in waitThreadDone for up to 500 ms more.
							try{
								Thread.sleep(500);
							}catch(InterruptedException e){
								e.printStackTrace();
							}
						}
					}
				}
			}
			return nRet;
        }

        public void run() {
            int width = prevLastWidth_;
            int height = prevLastHeight_;

            if (mYuv420spBuff_ != null) {
                FaceCheckfromSDK(mYuv420spBuff_, width, height, MAX_FACE,nRealfaceNum,faceDetcRect,facePointDist);//图片，尺寸，脸数，保存的脸
				// Both thread types run this, and each reads the shared status fields as they
				// stand at that moment.
				eyeMoveHint = nStatusColor*1000;
				// Only ever set to true; nothing in this class sets it back to false.
				if ((2 == nStatusSign) || (11 == nStatusSign)) {
					mIsLiveCheckPassed = true;
				}
            }
            isThreadWorking_=false;
        }
    }

    /**
     * Defaults are 640x480, eye distance 80 and 100 frames.
     */
    public static class LiveDetectParamStruct {
        public int imageWidth;
        public int imageHeight;
        public int MaxEyeDis; // 最大的人眼近距离离
        public int ProcessMaxFrames; // 活体检测最大处理的帧数
		public LiveDetectParamStruct() {
			imageWidth = 640;
			imageHeight = 480;
			MaxEyeDis = 80;
			ProcessMaxFrames = 100;
		}
    }
	/**
	 * movementLiveState and mmovementLiveState carry the same value, as an enum and as a raw
	 * ordinal.
	 */
	public static class RetValueFromAlgo{
		public boolean isLiveCheckPassed; // liveDetectStatus
		public int statusSign;
		public LiveDetect.THIDMovementLiveState movementLiveState;
		public int faceNum;
		public int statusSign3D; //3D检测状态
		public int statusSkinColor;
		public int mmovementLiveState;

	}

	/**
	 * Static, so it affects every instance; true forces the stop-save flag (1) for all movement
	 * types.
	 */
	public static void setStartSensor(boolean startSensor) {
		Log.d(TAG100, "停止缓存" + startSensor);
		FaceLiveDetectWrapper.mStartSensor = startSensor;
	}
}

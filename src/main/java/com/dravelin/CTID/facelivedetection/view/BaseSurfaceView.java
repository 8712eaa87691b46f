/*
 * Plays numbered prompt clips from raw resources through MediaPlayer on a dedicated HandlerThread.
 * play and stop only post messages, and the handler thread then creates a fresh player for the
 * clip or releases the current one, so these steps run one at a time in call order. MediaPlayer
 * callbacks move playState through the STATE_ constants, start playback once prepared if the state
 * allows it, and release the player on completion. Finishing clip 9 reports 6008 through the
 * callback given to the constructor.
 */
package com.dravelin.CTID.facelivedetection.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dravelin.CTID.facelivedetection.utils.StringUtils;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BaseSurfaceView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    boolean hasCompleted ;
    /**
     * Set false only when start succeeds in handlePrepared, and set true again in onCompletion.
     */
    boolean isCompleteding = true ;

    /**
     * OnCompletionListener 回调的 状态
     */
    final static int ISERR = 100 ;
    final static int ISSTOP = 101 ;
    final static int ISCOMPLETE = 102 ;

    /**
     * 初始化 视频数据
     */
    private int mVideoHeight, mVideoWidth;
    /**
     * 视频 缓存长度 百分比
     */
    private int    mCurrentBufferPercentage ;

    /**
     *  视频播放时长
     */
    private int mDuration = 0;

    /**
     * 写入 指定 开始秒数时间
     * 例如想从 视频开始 30 秒时 开始播放
     */
    private int mSeekWhenPrepared;
    /**
     * 可从 最新sourch播放
     */
    private boolean mStartWhenPrepared;

    private MediaPlayer  mMediaPlayer = null;
    private Context mContext = null;

    /**
     * 是否暂停播放 标识
     */
    private boolean isPause = false ;
    /**
     * 是否需要自动播放
     */
    private boolean ifNeedResumePlay = false;

    /**
     * Index of the clip last passed to handlePlay; onCompletion compares it with 9 and resets it
     * to -1 after reporting.
     */
    private int curIndex;

    private final int CURRENT_TIME = 14 ;
    private TimerTask task = null ;
    private Timer timer = null ;

    /**
     * 状态码
     * -1   初始化
     *  0   prepare
     *  1   play
     *  2   pause
     *  3   buffering
     *  4   error
     *  5   stop方法释放资源
     *  6   播放完成
     */

    public static final int STATE_INIT = -1;
    public static final int STATE_PREPARED = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_BUFFER = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_STOP = 5;
    public static final int STATE_OVER = 6;

    /**
     * One of the STATE_ constants; written by the handler thread and by MediaPlayer callbacks, and
     * read by getStatus from any thread.
     */
    private int     playState;
    /*****************回调方法*********************/
    public interface BaseSurfaceViewCallback{
        void onResult(int mChoice);

    }
    private   BaseSurfaceViewCallback mBaseSurfaceViewCallback;
    /*************** 控制面板相关 start****************/
    private boolean mControlPanelShow = true;
    /*************** 控制面板相关 end****************/
    /*************** 按照时间控制视频播放 start*****************/

    int mSeekPlayPosition = 0;
    private boolean  isOperateSeekBar = false;

    int currentPosition = 0 ;

    private boolean  isCallback;
    private boolean  isRunSeek = false;

    int mBufferCount = 0;

    private final static int PLAYER_MSG_START = 100;
    private final static int PLAYER_MSG_STOP = 101;
    private static final int PLAYER_MSG_SEEKTO = 102;
    private static final int PLAYER_MSG_PAUSE = 103;
    private static final int PLAYER_MSG_RESUME = 104;
    private Thread        mThread ;
    private PlayerHandler mPlayerHandler;

    /**
     * The arrays below are the states in which an action is allowed, checked with
     * StringUtils.isArrayContainInteger against playState.
     */
    private Integer[]   prepareAbleArray = {STATE_INIT};
    private Integer[]   playAbleArray    = {STATE_PREPARED, STATE_PAUSE,STATE_BUFFER, STATE_PLAY};//播放器播放状态下可播放
    private Integer[]   pauseAbleArray   = {STATE_PLAY,STATE_BUFFER};//播放器暂停状态下可暂停
    /**
     * STATE_ERROR and STATE_STOP are absent, so releaseResource skips stop, reset and release in
     * those states.
     */
    private Integer[]   stopAbleArray    = {STATE_INIT , STATE_PREPARED ,STATE_PLAY,STATE_BUFFER,STATE_PAUSE,STATE_OVER};//播放器停止状态下可停止

    /**
     * Clip index to raw resource id; handlePlay looks clips up here.
     */
    HashMap<Integer,Integer> map = new HashMap<>();


    /*************** 按照时间控制视频播放 end*****************/
    private final String TAG = BaseSurfaceView.class.getSimpleName();
    /**
     *设置上下文参数
     */
    public  BaseSurfaceView(Context context, BaseSurfaceViewCallback baseSurfaceViewCallback) {
        mContext = context ;
        mBaseSurfaceViewCallback = baseSurfaceViewCallback;
        initRes();

        if (mThread != null && mThread.isAlive()){
            try {
                mThread.interrupt();
            }catch (Exception e){
                e.printStackTrace();
            }
            mThread = null;
        }
        // The thread must be started before getLooper, which waits until the looper exists; the
        // handler then delivers every message on that thread.
        mThread = new HandlerThread("dravelin-mediaplayer");
        ((HandlerThread) mThread).start();
        if (mPlayerHandler != null){
            mPlayerHandler.removeCallbacksAndMessages(this);
            mPlayerHandler = null;
        }
        mPlayerHandler = new PlayerHandler(((HandlerThread) mThread).getLooper(),this);

    }

    /**
     * Resolves each clip by resource name at construction, keyed 0 to 9; onCompletion treats key 9
     * ("ctidnextone") specially.
     */
    private void initRes(){
        map.put(0, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidgaze"));
        map.put(1, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidshake"));
        map.put(2, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidnod"));
        map.put(3, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidpass"));
        map.put(4, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidfail"));
        map.put(5, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidtimeout"));
        map.put(6, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidleft"));
        map.put(7, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidright"));
        map.put(8, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidtakeoffwear"));
        map.put(9, ToolsUtilty.getResIdByTypeAndName(mContext,"raw","ctidnextone"));
    }

    public synchronized void play(int index) {
        Log.i(TAG,"80 play() start index = "+index);
        // The index travels boxed in msg.obj and is cast back to int by PlayerHandler.
        mPlayerHandler
                .obtainMessage(PLAYER_MSG_START, index)
                .sendToTarget();
    }
    /**
     * Any previous player is reset and released before a new one is created, so only one player is
     * held at a time.
     */
    private void handlePlay(int index) {
        curIndex = index;
        if (mMediaPlayer != null) {
            try{
                mMediaPlayer.reset();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        try {
            try {
                // An index missing from map makes map.get return null, and unboxing it throws
                // NullPointerException; the inner catch prints it and mMediaPlayer stays null.
                mMediaPlayer = MediaPlayer.create(mContext,
                        map.get(index));
                mMediaPlayer.setOnPreparedListener(this);
                mMediaPlayer.setOnErrorListener(this);
                mMediaPlayer.setOnCompletionListener(this);
                // Marks a newly created player; onPrepared later moves the state to
                // STATE_PREPARED.
                playState = STATE_INIT;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "play()  end ");
    }

    public synchronized void stop() {
       mPlayerHandler
                .obtainMessage(PLAYER_MSG_STOP)
                .sendToTarget();
    }
    private void handleStop() {
        Log.d(TAG, "stop() start ");
        releaseResource();
        Log.d(TAG, "stop() end ");
    }

    public int getStatus() {
        Log.d(TAG, "getStatus start ");
        // Returned for any playState outside -1 to 6, e.g. 7 gives 66.
        int normal = 66;
        if (playState == -1) {
            normal = STATE_INIT;
        } else if (playState == STATE_STOP) {
            normal = STATE_STOP;
        }else if (playState == STATE_PREPARED){
            normal = STATE_PREPARED;
        }else if (playState == STATE_PLAY){
           normal = STATE_PLAY;
        }
        else if (playState == STATE_PAUSE) {
              normal = STATE_PAUSE;
        }
        else if (playState == STATE_BUFFER) {
            normal = STATE_BUFFER;
        }
        else if (playState == STATE_OVER){
            normal = STATE_OVER;
        }
        else if (playState == STATE_ERROR){
            normal = STATE_ERROR;
        }
        else {
            Log.d(TAG, "getStatus error ");
        }
        Log.d(TAG, "getStatus end   normal="+normal);
        return normal;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        Log.d(TAG, "OnCompletionListener mp= " + mp);
        // Marks the clip as finished.
        hasCompleted = true;

        isCompleteding = true;
        // Releases only when playState allows it, then leaves the state as STOP, which the next
        // line overwrites with STATE_OVER.
        releaseResource();
        playState = STATE_OVER;
       // Only clip 9 reports back, with code 6008.
       if (9  == curIndex){
          curIndex = -1;
           mBaseSurfaceViewCallback.onResult(6008);
       }

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        playState = STATE_ERROR;
        return true;
    }

    /**
     * 释放资源 state
     */
    private void releaseResource() {
        Log.d(TAG, "releaseResource start ");
        if (mMediaPlayer != null && StringUtils.isArrayContainInteger(stopAbleArray, playState)) {
            // Each of stop, reset and release has its own try, so a failure in one does not skip
            // the next.
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {e.printStackTrace();}
            try {
                mMediaPlayer.reset();
            } catch (Exception e) {e.printStackTrace();}
            try {
                mMediaPlayer.release();
            } catch (Exception e) {e.printStackTrace();}
            mMediaPlayer = null;
        }
        // Set even when nothing was released.
        playState = STATE_STOP;

        Log.d(TAG, "releaseResource end ");
    }


    /**
     * 开始播放 视频
     * prepare状态下可播放
     */
    private void handlePrepared() {
        // The state set by onPrepared is in playAbleArray, so a prepared player starts here; a
        // failed start still records STATE_PLAY.
        if (StringUtils.isArrayContainInteger(playAbleArray, playState)) {
            try{
                  mMediaPlayer.start();
                   isCompleteding = false;
            }catch (IllegalStateException e){
                e.printStackTrace();
            }
            playState = STATE_PLAY;
        }

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "OnPreparedListener  mp==" + mp);
        playState = STATE_PREPARED;
        handlePrepared();
    }

    /**
     * Receives the view passed at construction and runs its handle methods on the player thread.
     */
    private class PlayerHandler extends WeakReferenceHandler<BaseSurfaceView>{

        public PlayerHandler(Looper looper, BaseSurfaceView reference){
            super(looper, reference);
        }

        @Override
        protected void handleMessage(BaseSurfaceView reference, Message msg) {
            // Locks the handler, so a start and a stop never run at the same time.
            synchronized (this) {
                switch (msg.what) {
                    case PLAYER_MSG_START:
                        reference.handlePlay((int)msg.obj);
                        break;
                    case PLAYER_MSG_STOP:
                        reference.handleStop();
                        break;
                }
            }
        }
    }
}

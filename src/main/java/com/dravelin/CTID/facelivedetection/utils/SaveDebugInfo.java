/*
 * Records debug output for a face liveness session. saveTextInfo appends comma-separated rows to
 * an in-memory string. savePicInfoTH queues frame images to a single-thread executor, which writes
 * them as BMP or JPG files in submission order. Image writing runs one frame behind: the first
 * frame is only remembered, and each later file is labelled with the previous index. finish
 * appends the collected text to the text file and, when a frame was remembered, queues one last
 * write of it before shutting the executor down.
 */
package com.dravelin.CTID.facelivedetection.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.dravelin.CTID.facedetectv1small.FaceDetect;
import com.dravelin.CTID.matching.UvcInputAPI;
import com.dravelin.CTID.utilty.ComUtilityTMP;
import com.dravelin.CTID.utilty.ToolsUtilty;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveDebugInfo {

    private final String TAG = "SaveDebugInfo";
    private String    saveFilePath = null;
    /**
     * 0 writes a grayscale BMP and 1 writes a JPG; any flag other than "BMP" or "JPG" leaves the
     * default 0.
     */
    private int       picSaveMode = 0;
    /**
     * One worker thread, so savePicInfo calls never overlap and run in the order they were
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Grows by concatenation on every saveTextInfo call and reaches disk only in finish.
     */
    private String    txtFileContents = "";
    private String    txtFileName = null;
    private byte[]    preImage = null;
    private int       savePicCount = 0;


    public SaveDebugInfo(String savePath,String textFileName,String picSaveFlag){
        saveFilePath = savePath;
        Log.e(TAG,"yang saveFilePath "+saveFilePath);
        txtFileName = textFileName;
        // picSaveFlag must not be null, since equals is called on it.
        if (picSaveFlag.equals("BMP")) picSaveMode = 0;
        else if (picSaveFlag.equals("JPG")) picSaveMode = 1;
    }

    public void finish(){
        strToFlashFile(txtFileName,txtFileContents);
        if (preImage != null){
            Log.e(TAG,"enter preImage != null");
            // Null data and param send savePicInfo into its fallback branch, which writes preImage
            // again under the name savePicCount_-99_-99.
            SaveDataThread saveOnePicThread = new SaveDataThread(null, null, -1);
            executorService.submit(saveOnePicThread);
            // Already queued tasks still run after shutdown, but later savePicInfoTH submissions
            // are rejected; when preImage is null the executor keeps running.
            executorService.shutdown();
        }
    }

    public void savePicInfoTH(byte[] imageData, int[] param, int index){
        SaveDataThread saveOnePicThread = new SaveDataThread(imageData, param, index);
        executorService.submit(saveOnePicThread);
    }

    /**
     * Each call first closes the row opened by the previous call, using this call's eye points,
     * hint, angles, status and counts, then opens a new row with this index and the first face
     * rectangle; index 0 writes the header line instead. x values are mirrored against a 640-wide
     * frame, e.g. left 100 is written as 540. param needs at least seven entries.
     */
    public void saveTextInfo(int[] param, int index, PointF[] facePointDist,FaceDetect.THIDFaceRect[] faceDetcRect){
        int nPointNum     = param[0];
        int nStatusSign   = param[2];
        int nYawAngle     = param[3];
        int nMouthAngle   = param[4];
        int neyeMoveHint  = param[5];
        int faceNum       = param[6];
        String computingResult = "";
        if (index == 0) {
            computingResult = "\r\n编号,脸框(上下左右),眼球位置(左眼-右眼),左右看提示(0左看-1000右看),人脸偏转角,嘴巴闭合角度,状态值,点数,人脸数目\r\n"+
                    Integer.toString(index)+",("+ faceDetcRect[0].top + " " + faceDetcRect[0].bottom + " " + (640-faceDetcRect[0].left) + " " + (640-faceDetcRect[0].right)+ "),";
        }else{
            computingResult = "   ("+Float.toString(640 - facePointDist[0].x)+" "+Float.toString(facePointDist[0].y)+ "  "+
                    Float.toString(640 - facePointDist[1].x)+" "+Float.toString(facePointDist[1].y)+ "), " +
                    Integer.toString(neyeMoveHint) + ", " + Integer.toString(nYawAngle) + ", " +
                    Integer.toString(nMouthAngle) + ", " + Integer.toString(nStatusSign) + ", " +
                    Integer.toString(nPointNum) + ", " + Integer.toString(faceNum) + "\r\n" +
                    Integer.toString(index) + ",(" +
                    faceDetcRect[0].top + " " + faceDetcRect[0].bottom + " " +
                    (640-faceDetcRect[0].left) + " " + (640-faceDetcRect[0].right) + ")," ;
        }
        txtFileContents = txtFileContents+computingResult;
    }

    private void savePicInfo(byte[] imageData, int[] param, int index){
        String picPath = saveFilePath;

        if (index == 0){
            // the first frame is only remembered, not written
            preImage = imageData;
        }
        else{
            if(imageData != null && param != null){
                int nPointNum     = param[0];
                int nStatusSign   = param[2];
                int nYawAngle     = param[3];
                int nMouthAngle   = param[4];
                int neyeMoveHint  = param[5];
                int faceNum       = param[6];
                savePicCount = index;
                // E.g. saveFilePath "/sd/dbg/", index 5 and status 3 give "/sd/dbg/0004_3"; the
                // path is used as a plain prefix, so it must carry its own trailing separator.
                picPath = String.format("%s%04d_%d",picPath,index - 1,nStatusSign);
            }
            else {
                picPath = picPath + savePicCount + "_-99_-99";
                imageData = preImage;
                Log.e(TAG,"enter _0_0 "+savePicCount);
            }
            // imageData needs at least 640*480 bytes; only that leading plane is saved, otherwise
            // ByteBuffer.get throws BufferUnderflowException.
            if (picSaveMode == 0) {
                ByteBuffer bbuffer = ByteBuffer.wrap(imageData);
                byte[] grayData = new byte[640*480];
                bbuffer.get(grayData,0,grayData.length);
                long preTime = System.currentTimeMillis();
                ComUtilityTMP.saveRawToBmp(grayData,picPath+".bmp",480,640);
                Log.e(TAG,"yangsaveRawToBmp "+picPath+".bmp");
                Log.e(TAG,"saveRawToBmp--s spendTime: "+(System.currentTimeMillis() - preTime));
            }
            else {
                // 4 bytes per pixel for a 480x640 ARGB_8888 bitmap, which is exactly the amount
                // copyPixelsFromBuffer needs.
                byte[] rawData = new byte[640*480*4];
                UvcInputAPI.UVCYuvtoRgb(480,640,imageData,rawData);
                Bitmap saveBitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);

                ByteBuffer buffer = ByteBuffer.wrap(rawData);
                saveBitmap.copyPixelsFromBuffer(buffer);

                ToolsUtilty.saveBitMapToJPGEFile(saveBitmap,picPath+".jpg");
           }
            preImage = imageData;
        }
    }

    /**
     * Appends rather than overwrites. I/O errors are only printed, and close is attempted in
     * finally whether or not the write succeeded.
     */
    public void strToFlashFile(String strFilePath,String strContent){
        FileWriter fw = null;
        try{
            fw = new FileWriter(strFilePath,true);  //true: append to file
            fw.write(strContent);
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if(fw != null)
            {
                try {
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Captures the arguments of one savePicInfo call so that call runs on the executor thread.
     */
    class SaveDataThread implements Runnable{
        private byte[] imageData;
        private int[]  param;
        private int index;

        public SaveDataThread(byte[] data,int[] iparam, int id){
            imageData = data;
            param = iparam;
            index = id;
        }
        @Override
        public void run() {
            savePicInfo(imageData,param,index);
        }
    }

}

/*
 * Draws camera overlays on a transparent SurfaceView that sits above the other views: a framing
 * guide, detected face boxes (plain or mirrored), and a caption with a red dot. Every drawing
 * method locks the holder's canvas, draws, and posts the frame inside a block synchronized on the
 * holder, so calls from different threads cannot overlap. The preview size is scaled by xRatio and
 * centred horizontally on the canvas. drawSurfaceView and drawCalibrationRect read the
 * "SETTING_KEY_PIC_SIZE" preference to choose the guide size. The surface callbacks are empty, so
 * drawing depends on lockCanvas returning null while the surface is not ready.
 */
package com.dravelin.CTID.utilty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.CTID.facedetectv1small.FaceDetect;

/**
 * Overlay view; its state is the holder, the corner tick length and the last face position written
 * by drawSurfaceView.
 */
public class SurfaceDraw extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "SurfaceDraw";
    protected SurfaceHolder surfacehldr_;
    float mtop;
    float mleft;
    float mevTop;
    int mevTopint;
    float mevTopfloatH;
    float mevTopfloat;
    float evTop;
    float mright;
    float mbottom;
    private final String TAG55 = "FaceLiveDetectSDK55";
    /**
     * Length in pixels of each corner tick that drawSurfaceView draws on a face box.
     */
    private int mShotrLine = 70;
    /**
     * lastleft holds the unscaled left edge of the last face drawn by drawSurfaceView, and lasttop
     * holds the scaled top of that face.
     */
    private int lastleft = 0;
    private float lasttop = 0;
    boolean mbottoms = true;
    private final String TAG63 = "FaceLiveDetectSDK63";
    private final String TAG43 = "FaceLiveDetectSDK43";


    /**
     * Registers this view for its own surface callbacks and asks for a translucent pixel format.
     * setZOrderOnTop places the surface above the window, so the overlay shows over a camera
     * preview drawn beneath it.
     */
    public SurfaceDraw(Context context, AttributeSet attrs) {
        super(context, attrs);

        surfacehldr_ = this.getHolder();
        surfacehldr_.addCallback(this);
        surfacehldr_.setFormat(PixelFormat.TRANSPARENT);
        setZOrderOnTop(true); // necessary
    }


    public void surfaceCreated(SurfaceHolder holder) {
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Wipes the whole surface to fully transparent pixels by painting in CLEAR mode, then posts
     * the frame.
     */
    void clearDraw() {
        Canvas canvas = surfacehldr_.lockCanvas();
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        surfacehldr_.unlockCanvasAndPost(canvas);
    }
    //绘制取景框和人脸框
    public void drawRectSurfaceView(Bitmap fModeBmp,FaceDetect.THIDFaceRect[] faceRect, int mFaceNumber, int previewWidth_, int previewHeight_, float xRatio) {
        // The lock on the holder pairs each lockCanvas with its own unlockCanvasAndPost when
        // several threads draw.
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    // Maps the preview into canvas space. For example, a 640x480 preview with
                    // xRatio 1.5 gives w=960 and h=720, and on a 1080-wide canvas
                    // offset_x=(1080-960)/2=60; nothing is added vertically.
                    int w = Math.round(previewWidth_ * xRatio);
                    int h = Math.round(previewHeight_ * xRatio);
                    float yRatio = xRatio;
                    int offset_x = (canvas.getWidth() - w) / 2;
                    canvas.drawColor(Color.TRANSPARENT);
                    Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // Painting in CLEAR mode erases the previous frame. drawColor with TRANSPARENT
                    // under the default blend mode leaves old pixels in place.
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint_);
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint_.setAntiAlias(true);
                    paint_.setStyle(Paint.Style.STROKE);
                    paint_.setColor(0xff33ff33);
                    paint_.setTextSize(15);
                    paint_.setStrokeWidth(3);


                    // The guide is a square centred in the scaled preview with half-side
                    // 128*xRatio; at xRatio 1.5 that is 192, so the square is 384 px across.
                    int rectsize = Math.round(128 * xRatio);
                    Rect mRect1 = new Rect((w / 2 - rectsize) + offset_x, (h / 2 - rectsize), (w / 2 + rectsize) + offset_x, (h / 2 + rectsize));  //定义矩形的4个顶点
                    // Only the corners are drawn, each as two 30 px strokes pointing inward along
                    // the edges.
                    canvas.drawLine(mRect1.left, mRect1.top, mRect1.left + 30, mRect1.top, paint_);
                    canvas.drawLine(mRect1.left, mRect1.top, mRect1.left, mRect1.top + 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.top, mRect1.right - 30, mRect1.top, paint_);
                    canvas.drawLine(mRect1.right, mRect1.top, mRect1.right, mRect1.top + 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right, mRect1.bottom - 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right - 30, mRect1.bottom, paint_);
                    canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left, mRect1.bottom - 30, paint_);
                    canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left + 30, mRect1.bottom, paint_);


                    // Faces and the badge are drawn only when the count is 1 to 5. faceRect must
                    // hold at least mFaceNumber entries.
                    if (mFaceNumber <= 5 && mFaceNumber > 0) {
                        if (fModeBmp != null) {
                            // The bitmap is stretched into a 70x20 box at y 10 to 30. Its x is
                            // taken from the right edge of the scaled preview and does not include
                            // offset_x.
                            int x = w - 100;
                            int y = 10;
                            Rect dstRect = new Rect(x, y, x + 70, 30);
                            canvas.drawBitmap(fModeBmp, null, dstRect, paint_);
                        }
                        for (int i = 0; i < mFaceNumber; i++) {
                            int left = faceRect[i].left;
                            int top = faceRect[i].top;
                            int right = faceRect[i].right;
                            int bottom = faceRect[i].bottom;
                            paint_.setColor(Color.GREEN);
                            // Face coordinates are in preview pixels, so each edge is scaled by
                            // the same ratio. x is shifted by offset_x to match the centred
                            // preview; y is not shifted.
                            canvas.drawRect((left * xRatio + offset_x), (top * yRatio), (right * xRatio + offset_x), (bottom * yRatio), paint_);
                        }
                    }
                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                // Any drawing error is logged and the method returns normally.
                Log.e("SurfaceDraw","Exception:" + e);
            }
        }
    }

    /**
     * Draws an optional red dot and a caption in one frame. ty is the text baseline, and the dot
     * is centred tsize/2 to the right of tx on that baseline.
     */
    public void drawText(String text, int tx, int ty, int text_color, int tsize,int cr) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT);
                    Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint_.setAntiAlias(true);
                    // The dot is drawn only when the radius cr is positive.
                    if (cr>0) {
                        paint_.setColor(0xffff3333);
                        paint_.setStrokeWidth(10);
                        canvas.drawCircle((tsize/2)+tx, ty, cr, paint_);
                    }
                    if (text != "") {
                        paint_.setTextSize(tsize);
                        paint_.setColor(text_color);
                        paint_.setStyle(Paint.Style.FILL);
                        paint_.setStrokeWidth(2);
                        canvas.drawText(text, tx, ty, paint_);
                    }
                }
                surfacehldr_.unlockCanvasAndPost(canvas);
            } catch (Exception e) {
                Log.e("SurfaceDraw","drawText Exception:" + e);
            }
        }
    }

    /**
     * Like drawRectSurfaceView, but each face is drawn as mirrored corner ticks. mwith is the
     * width the x coordinates are reflected across. The guide box is computed from the preference
     * but is not drawn here.
     */
    public void drawSurfaceView(FaceDetect.THIDFaceRect[] faceRect, int mFaceNumber, PointF eyePointDist[], int previewWidth_, int previewHeight_, float xRatio, String text, int tx, int ty, int text_color, int circle_color, int tsize,int cr,int mwith) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    int w = Math.round(previewWidth_ * xRatio);
                    int h = Math.round(previewHeight_ * xRatio);
                    float yRatio = xRatio;
                    int offset_x = (canvas.getWidth() - w) / 2;
                    // The vertical centring offset is used only by the 16:9 guide case below.
                    int offset_y = (canvas.getHeight() - h) / 2;
                    canvas.drawColor(Color.TRANSPARENT);
                    Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint_);
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint_.setAntiAlias(true);
                    paint_.setStyle(Paint.Style.STROKE);
                    paint_.setColor(0xff33ff33);
                    paint_.setStrokeWidth(5);


                    int rectsize = Math.round(128 * xRatio);
                    int mValuePicSize;
                    // The picture-size setting defaults to 0 when it has never been stored.
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
                    mValuePicSize = preference.getInt("SETTING_KEY_PIC_SIZE", 0);
                    // Three guide boxes are possible. With setting 0, the square from
                    // drawRectSurfaceView is extended 60 px up and 70 px down. With setting 1 and
                    // an exact 16:9 preview, the half-size becomes 1.5*128*xRatio, the box is
                    // shifted by offset_y, and it is extended 90 up and 120 down. Otherwise it
                    // uses the 1.5 size, has no vertical offset, and is extended 60 up and 90
                    // down. Example: w=1280, h=720 gives 720*16=11520=1280*9, so the 16:9 case is
                    // chosen.
                    Rect mRect1 = new Rect((w / 2 - rectsize) + offset_x, (h / 2 - rectsize) -60, (w / 2 + rectsize) + offset_x, (h / 2 + rectsize)+70);  //定义矩形的4个顶点
                    if(mValuePicSize==0){mRect1 = new Rect((w / 2 - rectsize) + offset_x, (h / 2 - rectsize) -60, (w / 2 + rectsize) + offset_x, (h / 2 + rectsize)+70);} //定义矩形的4个顶点
                    else {if(h*16==w*9&&mValuePicSize==1){mRect1 = new Rect((int) ((w / 2 - rectsize *1.5) + offset_x), (int) ((h / 2 - rectsize*1.5 -90)+offset_y), (int) ((w / 2 + rectsize*1.5) + offset_x),  (int) ((h / 2 + rectsize*1.5)+120+offset_y));} //定义矩形的4个顶点 //大16：9
                    else{mRect1 = new Rect((int) ((w / 2 - rectsize *1.5) + offset_x), (int) (h / 2 - rectsize*1.5 -60), (int) ((w / 2 + rectsize*1.5) + offset_x),  (int) ((h / 2 + rectsize*1.5)+90 ));}
                    }//定义矩形的4个顶点
                    int centerX=(mRect1.left+mRect1.right)/2;
                    int centerY=(mRect1.top+mRect1.bottom)/2;
                    // A count of zero or less draws no faces but still posts a cleared frame.
                    if (mFaceNumber >= 1) {
                        for (int index = 0; index < mFaceNumber; index++) {
                            int left = faceRect[index].left;
                            int top = faceRect[index].top;
                            int right = faceRect[index].right;
                            int bottom = faceRect[index].bottom;
                            Log.d(TAG55, "mRect1.top== " + mRect1.top);
                            Log.d(TAG55, "top * yRatio== " + top * yRatio);
                            // 镜像绘制人脸框的四个角
                            canvas.drawLine((mwith-(left * xRatio + offset_x)), (top * yRatio), (mwith-(left * xRatio + offset_x)) - mShotrLine, (top * yRatio), paint_);
                            canvas.drawLine((mwith-(left * xRatio + offset_x)), (top * yRatio), (mwith-(left * xRatio + offset_x)), (top * yRatio) + mShotrLine, paint_);
                            // The reflected right edge becomes the box's left side. Subtracting
                            // mShotrLine before the reflection moves the tick end 70 px to the
                            // right on screen, so it points into the box.
                            canvas.drawLine((mwith-(right * xRatio + offset_x)), (top * yRatio), (mwith-(right * xRatio + offset_x - mShotrLine)), (top * yRatio), paint_);
                            canvas.drawLine((mwith-(right * xRatio + offset_x)), (top * yRatio), (mwith-(right * xRatio + offset_x)), (top * yRatio) + mShotrLine, paint_);
                            canvas.drawLine((mwith-(right * xRatio + offset_x)), (bottom * yRatio), (mwith-(right * xRatio + offset_x)), (bottom * yRatio) - mShotrLine, paint_);
                            canvas.drawLine((mwith-(right * xRatio + offset_x)), (bottom * yRatio), (mwith-(right * xRatio + offset_x - mShotrLine)), (bottom * yRatio), paint_);
                            canvas.drawLine((mwith-(left * xRatio + offset_x)), (bottom * yRatio), (mwith-(left * xRatio + offset_x)), (bottom * yRatio) - mShotrLine, paint_);
                            canvas.drawLine((mwith-(left * xRatio + offset_x)), (bottom * yRatio), (mwith-(left * xRatio + offset_x + mShotrLine)), (bottom * yRatio), paint_);
                            // These fields are rewritten for every face, so after the loop they
                            // hold the last face's values.
                            lastleft = left;
                            lasttop = (top * yRatio);
                        }
                    }
                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                Log.e("SurfaceDraw", "Exception:" + e);
            }
        }
    }
    //校正，显示取景框
    public void drawCalibrationRect(int previewWidth_, int previewHeight_, float xRatio) {
        synchronized (surfacehldr_) {
            try {
                Canvas canvas = surfacehldr_.lockCanvas();
                if (canvas != null) {
                    int w = Math.round(previewWidth_ * xRatio);
                    int h = Math.round(previewHeight_ * xRatio);
                    int offset_x = (canvas.getWidth() - w) / 2;
                    int offset_y = (canvas.getHeight() - h) / 2;

                    canvas.drawColor(Color.TRANSPARENT);
                    Paint paint_ = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint_);
                    paint_.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    paint_.setAntiAlias(true);
                    paint_.setStyle(Paint.Style.STROKE);
                    paint_.setColor(0xff33ff33);
                    paint_.setStrokeWidth(5);


                    int rectsize = Math.round(128 * xRatio);
                    int mValuePicSize;
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(getContext());
                    mValuePicSize = preference.getInt("SETTING_KEY_PIC_SIZE", 0);
                    Rect mRect1 = new Rect((w / 2 - rectsize) + offset_x, (h / 2 - rectsize) -60, (w / 2 + rectsize) + offset_x, (h / 2 + rectsize)+70);  //定义矩形的4个顶点
                    if(mValuePicSize==0){mRect1 = new Rect((w / 2 - rectsize) + offset_x, (h / 2 - rectsize) -60, (w / 2 + rectsize) + offset_x, (h / 2 + rectsize)+70);} //定义矩形的4个顶点
                    else {if(h*16==w*9&&mValuePicSize==1){mRect1 = new Rect((int) ((w / 2 - rectsize *1.5) + offset_x), (int) ((h / 2 - rectsize*1.5 -90)+offset_y), (int) ((w / 2 + rectsize*1.5) + offset_x),  (int) ((h / 2 + rectsize*1.5)+120+offset_y));} //定义矩形的4个顶点 //大16：9
                    else{mRect1 = new Rect((int) ((w / 2 - rectsize *1.5) + offset_x), (int) (h / 2 - rectsize*1.5 -60), (int) ((w / 2 + rectsize*1.5) + offset_x),  (int) ((h / 2 + rectsize*1.5)+90 ));}
                    }//定义矩形的4个顶点

                    // Each corner gets two 30 px strokes pointing inward.
                    canvas.drawLine(mRect1.left, mRect1.top, mRect1.left + 30, mRect1.top, paint_);
                    canvas.drawLine(mRect1.left, mRect1.top, mRect1.left, mRect1.top + 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.top, mRect1.right - 30, mRect1.top, paint_);
                    canvas.drawLine(mRect1.right, mRect1.top, mRect1.right, mRect1.top + 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right, mRect1.bottom - 30, paint_);
                    canvas.drawLine(mRect1.right, mRect1.bottom, mRect1.right - 30, mRect1.bottom, paint_);
                    canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left, mRect1.bottom - 30, paint_);
                    canvas.drawLine(mRect1.left, mRect1.bottom, mRect1.left + 30, mRect1.bottom, paint_);

                    // The top and bottom edges are joined from 60 px inside each corner. This
                    // leaves a 30 px gap after each corner tick, and the sides stay open.
                    canvas.drawLine(mRect1.left + 60, mRect1.top, mRect1.right - 60, mRect1.top, paint_);
                    canvas.drawLine(mRect1.left + 60, mRect1.bottom, mRect1.right - 60, mRect1.bottom, paint_);


                    surfacehldr_.unlockCanvasAndPost(canvas);
                }
            } catch (Exception e) {
                // Any drawing error is logged under the class tag and the method returns normally.
                Log.e(TAG,"Exception:" + e);
            }
        }
    }
}

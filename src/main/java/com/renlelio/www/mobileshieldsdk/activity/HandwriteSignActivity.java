/*
 * Builds a full-screen handwritten-signature screen entirely in code: a top bar with close and
 * confirm buttons, a LinePathView drawing area in the middle, and a bottom bar with pen color, pen
 * width and clear buttons. The host registers a callback through the static setter before the
 * activity starts. On confirm, if the drawing view reports it was touched, the drawing is saved to
 * a PNG file in internal storage, scaled, PNG-encoded into bytes and handed to callBackSucess.
 * Close reports result code "-1" through callBackFail instead. Both paths finish the activity, and
 * the pen buttons swap their images so the chosen color and width show the hover image.
 */
package com.renlelio.www.mobileshieldsdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.interfaces.HandwriteSignActivityInterface;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ElectronicSignResult;
import com.renlelio.www.mobileshieldsdk.util.IDGenerateUtils;
import com.renlelio.www.mobileshieldsdk.util.ImageDispose;
import com.renlelio.www.mobileshieldsdk.util.LayoutUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * UI : 手写签名界面类
 */
public class HandwriteSignActivity extends Activity 
{// 供应用层回调
	/**
	 * Static, so the callback outlives any single activity instance and is shared by all of them;
	 * it must be set through setOnClickListenerCallBack before the close or confirm buttons are
	 * tapped, otherwise those handlers throw NullPointerException.
	 */
	private static HandwriteSignActivityInterface handwriteSignActivityInterface;
	// 手写签名的结果类
	private static ElectronicSignResult electronicSignResult;
	/**
	 * Drawing surface; its getTouched() result decides whether confirm produces a signature or
	 * only shows a prompt.
	 */
	private LinePathView pathView;
	private ImageButton ib_close, ib_save, ib_clear;
	private ImageButton ib_pen_color_black, ib_pen_color_blue, ib_pen_color_red, ib_pen_normal, ib_pen_bold;
	TextView tv_title;
	/**
	 * Recomputed in every onCreate as the app's internal files directory plus "ls.png", so each
	 * confirmed signature overwrites the same file.
	 */
	public static String path1;
	
	// 布局对象
	RelativeLayout mainRL;
	/**
	 * Containers created in generateContextView: topLL and bottomLL are the bars, and the sub
	 * layouts hold their buttons.
	 */
	LinearLayout topLL, bottomLL;
	RelativeLayout subTopRL, subBottomRL;
	LinearLayout subRightBottomLL;
	View seperateView;
	LinearLayout dashLineLL;
	
	// 视图ID
	int topLLID, bottomLLID, dashLineID, seperateViewID, pathViewID, ibPenBlackID, ibPenBlueID, ibClearID;

	
	/**
	 * Builds the views first and only then wires the listeners, because every button field is
	 * still null until generateContextView has created it.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before any click can happen, so the save handler always has a target path.
		path1 = getFilesDir().getAbsolutePath() + File.separator + "ls.png";
		// 初始化结果类
		electronicSignResult = new ElectronicSignResult();
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must stay before the listener registrations below; moving it after them would
		// dereference null button fields.
		generateContextView();
		ib_close.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// "-1" marks user cancellation; success uses "0", and both go through the same
				// shared result object.
				electronicSignResult.setResultCode("-1");
				electronicSignResult.setResultDesc("用户取消手写签名");
				handwriteSignActivityInterface.callBackFail(HandwriteSignActivity.this, electronicSignResult);
				HandwriteSignActivity.this.finish();
			}
		});
		
		ib_save.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Confirm without any drawing only shows a toast and keeps the activity open, so
				// no callback fires.
				if (pathView.getTouched()) 
				{
					try 
					{
						// An IOException here is only printed; execution continues, so the
						// callback still receives the bitmap taken from getBitMap even if the file
						// could not be written.
						pathView.save(path1, false, 5);
						
					} catch (IOException e) 
					{
						e.printStackTrace();
					}
					
					// The bitmap returned by the drawing view is passed to ImageDispose.zoomBitmap
					// with the argument 400, and the resulting bitmap is what gets encoded.
					Bitmap bitmap = ImageDispose.zoomBitmap(pathView.getBitMap(), 400);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 100 is ignored by the compressor; the
					// bytes become the seal image of the result.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] bytes = baos.toByteArray();
					electronicSignResult.setResultCode("0");
					electronicSignResult.setResultDesc("用户签名成功");
					electronicSignResult.setSealImg(bytes);
					// The host is notified before finish(), so it still receives a live activity
					// as the first argument.
					handwriteSignActivityInterface.callBackSucess(HandwriteSignActivity.this, electronicSignResult);
					HandwriteSignActivity.this.finish();
				}
				else
				{
					// Reached only when getTouched() is false, for example right after start or
					// after clearing, if the view resets that flag on clear.
					Toast.makeText(HandwriteSignActivity.this, "请进行手写签名", Toast.LENGTH_SHORT).show();
				}
			}
		});
				
		// The clear button empties the drawing but sends no callback and keeps the activity open.
		ib_clear.setOnClickListener(new OnClickListener() 
		{
					
			@Override
			public void onClick(View v) 
			{
				pathView.clear();
			}
		});
		
		// 切换黑色画笔
		ib_pen_color_black.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The button images are updated first and then the pen color; both steps are
				// needed to keep what is shown and what is drawn in step.
				changePenColor("black");
				pathView.setPenColor(Color.BLACK);
			}
		});
		
		// 切换蓝色画笔
		ib_pen_color_blue.setOnClickListener(new OnClickListener() 
		{
					
			@Override
			public void onClick(View v) 
			{
				changePenColor("blue");
				// The blue pen uses the same color value as the top bar background.
				pathView.setPenColor(Color.parseColor("#009fe6"));
			}
		});
		
		// 切换红色画笔
		ib_pen_color_red.setOnClickListener(new OnClickListener() 
		{
							
			@Override
			public void onClick(View v) 
			{
				changePenColor("red");
				pathView.setPenColor(Color.RED);
			}
		});
		
		// normal画笔
		ib_pen_normal.setOnClickListener(new OnClickListener() 
		{
								
			@Override
			public void onClick(View v) 
			{
				changePenFont("normal");
				// The thin pen sets paint width 6 and the bold pen sets 12, so bold is twice as
				// wide as normal.
				pathView.setPaintWidth(6);
			}

		});
		
		// bold画笔
		ib_pen_bold.setOnClickListener(new OnClickListener() 
		{
								
			@Override
			public void onClick(View v) 
			{
			    changePenFont("bold");
			    pathView.setPaintWidth(12);
			}

		});				
		// A view keeps only one click listener, so this registration replaces the one set on
		// ib_clear earlier; both clear the drawing view.
		ib_clear.setOnClickListener(new OnClickListener() 
		{		
			@Override
			public void onClick(View v) 
			{
				pathView.clear();
			}
		});				
	}
	
	// 注册回调
	public static void setOnClickListenerCallBack(HandwriteSignActivityInterface callBack)
	{
		// Stores the callback in the static field that both the close and confirm handlers read.
		handwriteSignActivityInterface = callBack;
	}
	
    /**
     * Builds the whole view tree in code: the top bar, the bottom bar, a separator and the drawing
     * view, all inside one RelativeLayout. Relative positions are tied together by IDs from
     * IDGenerateUtils, so each view that another view refers to must get its ID before that
     * reference is added; setContentView is called last.
     */
    private void generateContextView()
	{
    	// 初始化mainRL
    	mainRL = new RelativeLayout(HandwriteSignActivity.this);
    	// 主容器布局---最外层
    	RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	// The root fills the window, so the rules on its children decide how the vertical space is
    	// split.
    	mainRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	
    	mainRL.setLayoutParams(mainRLParams);
    	
    	// 初始化相关视图
		// 初始化topLL
    	topLL = new LinearLayout(HandwriteSignActivity.this);
    	RelativeLayout.LayoutParams topLLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	topLLParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	topLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	
    	topLL.setLayoutParams(topLLParams);
    	// The top bar uses the same blue as the blue pen.
    	topLL.setBackgroundColor(Color.parseColor("#009fe6"));
    	// topLLID is read later by the drawing view's BELOW rule, which keeps the canvas under the
    	// title bar.
    	topLLID = IDGenerateUtils.generateViewId();
    	topLL.setId(topLLID);
    			
			// 初始化topLL上的子视图subTopRL
			subTopRL = new RelativeLayout(HandwriteSignActivity.this);
			
			LinearLayout.LayoutParams subTopRLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 4dp of space above and below the title row sets the height of the blue bar around
			// the 40dp buttons.
			subTopRLParams.setMargins(0, LayoutUtil.dip2px(HandwriteSignActivity.this, 4), 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 4));
			subTopRL.setLayoutParams(subTopRLParams);
			
				// 关闭按钮
				ib_close = new ImageButton(HandwriteSignActivity.this);
				
				// Close is a 40dp square anchored 20dp from the left edge; confirm mirrors it 20dp
				// from the right edge.
				RelativeLayout.LayoutParams ibCloseRLParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				ibCloseRLParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				ibCloseRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
				ibCloseRLParams.setMargins(LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0, 0, 0);
				ib_close.setLayoutParams(ibCloseRLParams);
				
				ib_close.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_handwritten_sign_close"));
				
				LayoutUtil.setWord(ib_close, "关闭");
				subTopRL.addView(ib_close);
										    	
				// 标题
		    	tv_title = new TextView(HandwriteSignActivity.this);
		    	RelativeLayout.LayoutParams tv1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		    	tv1Params.addRule(RelativeLayout.CENTER_IN_PARENT);
		    	tv1Params.addRule(RelativeLayout.CENTER_VERTICAL);
		    	tv1Params.setMargins(0, 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 15), LayoutUtil.dip2px(HandwriteSignActivity.this, 15));
		    	
		    	tv_title.setLayoutParams(tv1Params);
		    	tv_title.setText("创建手写签名");
		    	// 设置字体加粗
				TextPaint tp = tv_title.getPaint(); 
				// Bold is faked on the TextPaint rather than done by choosing a bold typeface.
				tp.setFakeBoldText(true);
		    	tv_title.setTextColor(Color.WHITE);
		    	tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		    	tv_title.setGravity(Gravity.CENTER_HORIZONTAL);
		    	
		    	subTopRL.addView(tv_title);
		    	
		    	// 确定签章按钮
		    	ib_save = new ImageButton(HandwriteSignActivity.this);
				
				RelativeLayout.LayoutParams ibSaveRLParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				ibSaveRLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				ibSaveRLParams.addRule(RelativeLayout.CENTER_VERTICAL);
				ibSaveRLParams.setMargins(0, 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0);
				ib_save.setLayoutParams(ibSaveRLParams);
				
				ib_save.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_handwritten_sign_confirm"));
				LayoutUtil.setWord(ib_save, "确定");
				subTopRL.addView(ib_save);
							
				// 把子视图添加到topLL上
				topLL.addView(subTopRL);
				
				// 把topLL添加到mainRL
				mainRL.addView(topLL);
				
		bottomLL = new LinearLayout(HandwriteSignActivity.this);
		// The bottom bar has a fixed height of 50dp and is pinned to the bottom of the root by
		// ALIGN_PARENT_BOTTOM.
		RelativeLayout.LayoutParams bottomLLParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(HandwriteSignActivity.this, 50));
		bottomLLParams.addRule(RelativeLayout.BELOW, seperateViewID);
		bottomLLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLLParams.addRule(RelativeLayout.CENTER_VERTICAL);
		
		bottomLL.setLayoutParams(bottomLLParams);
		bottomLL.setBackgroundColor(Color.parseColor("#edf6f6"));
		// bottomLLID is read by the separator's ABOVE rule, which is built after this point.
		bottomLLID = IDGenerateUtils.generateViewId();
		bottomLL.setId(bottomLLID);
		
			// 子bottom容器
			subBottomRL = new RelativeLayout(HandwriteSignActivity.this);
			
			LinearLayout.LayoutParams subBottomRLParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// 6dp top and bottom margins center the 40dp buttons inside the 50dp bar: 6 + 40 + 6 =
			// 52, so the row slightly overflows the fixed height.
			subBottomRLParams.setMargins(0, LayoutUtil.dip2px(HandwriteSignActivity.this, 6), 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 6));
			subBottomRL.setLayoutParams(subBottomRLParams);
			
				// 黑色画笔
				ib_pen_color_black = new ImageButton(HandwriteSignActivity.this);
				
				RelativeLayout.LayoutParams penBlackParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penBlackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				penBlackParams.addRule(RelativeLayout.CENTER_VERTICAL);
				penBlackParams.setMargins(LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0, 0, 0);
				
				ib_pen_color_black.setLayoutParams(penBlackParams);		
				// Black starts with its hover image and normal width starts with its hover image,
				// marking them as the initial selection in the same way changePenColor and
				// changePenFont do.
				ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_black_hover"));
				// The black button's ID lets blue sit RIGHT_OF it, and blue's ID lets red sit
				// RIGHT_OF blue, so the three colors form a row from the left with 20dp gaps.
				ibPenBlackID = IDGenerateUtils.generateViewId();
				ib_pen_color_black.setId(ibPenBlackID);
				
				LayoutUtil.setWord(ib_pen_color_black, "黑");
				subBottomRL.addView(ib_pen_color_black);
				
				// 蓝色画笔
				ib_pen_color_blue = new ImageButton(HandwriteSignActivity.this);
				
				RelativeLayout.LayoutParams penBlueParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penBlueParams.setMargins(LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0, 0, 0);
				penBlueParams.addRule(RelativeLayout.RIGHT_OF, ibPenBlackID);
				ib_pen_color_blue.setLayoutParams(penBlueParams);		
				ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_blue"));
				ibPenBlueID = IDGenerateUtils.generateViewId();
				ib_pen_color_blue.setId(ibPenBlueID);
				
				LayoutUtil.setWord(ib_pen_color_blue, "蓝");
				subBottomRL.addView(ib_pen_color_blue);
				
				// 红色画笔
				ib_pen_color_red = new ImageButton(HandwriteSignActivity.this);
				
				RelativeLayout.LayoutParams penRedParams = new RelativeLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penRedParams.setMargins(LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0, 0, 0);
				penRedParams.addRule(RelativeLayout.RIGHT_OF, ibPenBlueID);
				ib_pen_color_red.setLayoutParams(penRedParams);		
				ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_red"));
				LayoutUtil.setWord(ib_pen_color_red, "红");
				subBottomRL.addView(ib_pen_color_red);
				
				// 右侧的LL
				subRightBottomLL = new LinearLayout(HandwriteSignActivity.this);
				
				// This wrap-content row is pinned to the right and holds bold, normal and clear in
				// the order they are added.
				RelativeLayout.LayoutParams subRightBottomLLParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
						LayoutParams.WRAP_CONTENT);
				subRightBottomLLParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				
				subRightBottomLL.setLayoutParams(subRightBottomLLParams);
								
				// bold画笔
				ib_pen_bold = new ImageButton(HandwriteSignActivity.this);
				
				LinearLayout.LayoutParams penBoldParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penBoldParams.setMargins(0, 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0);
				
				ib_pen_bold.setLayoutParams(penBoldParams);		
				ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_bold"));
				
				LayoutUtil.setWord(ib_pen_bold, "粗");
				subRightBottomLL.addView(ib_pen_bold);
							
				// normal画笔
				ib_pen_normal = new ImageButton(HandwriteSignActivity.this);
				
				LinearLayout.LayoutParams penNormalParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penNormalParams.setMargins(0, 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0);
				
				ib_pen_normal.setLayoutParams(penNormalParams);		
				ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_normal_hover"));
				
				LayoutUtil.setWord(ib_pen_normal, "细");
				subRightBottomLL.addView(ib_pen_normal);
				
				// clear
				ib_clear = new ImageButton(HandwriteSignActivity.this);
				
				LinearLayout.LayoutParams penclearParams = new LinearLayout.LayoutParams(LayoutUtil.dip2px(HandwriteSignActivity.this, 40), LayoutUtil.dip2px(HandwriteSignActivity.this, 40));
				penclearParams.setMargins(0, 0, LayoutUtil.dip2px(HandwriteSignActivity.this, 20), 0);
				
				ib_clear.setLayoutParams(penclearParams);					
				// Clear uses a selector from LayoutUtil instead of a fixed bitmap, so it is never
				// swapped by changePenColor or changePenFont.
				ib_clear.setBackgroundDrawable(LayoutUtil.getPenClearSelector(HandwriteSignActivity.this));
				
				LayoutUtil.setWord(ib_clear, "清除");
				subRightBottomLL.addView(ib_clear);
							
					subBottomRL.addView(subRightBottomLL);
				
			bottomLL.addView(subBottomRL);
			mainRL.addView(bottomLL);
			
		// 分隔线
		seperateView = new View(HandwriteSignActivity.this);
		// A 1dp line placed directly above the bottom bar; it is built after the bar because its
		// ABOVE rule needs bottomLLID.
		RelativeLayout.LayoutParams seperateViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtil.dip2px(HandwriteSignActivity.this, 1));
		seperateViewParams.addRule(RelativeLayout.ABOVE, bottomLLID);
		seperateView.setLayoutParams(seperateViewParams);
		seperateView.setBackgroundColor(Color.parseColor("#c3d2d0"));
		// This ID has to be assigned before the drawing view's ABOVE rule reads it.
		seperateViewID = IDGenerateUtils.generateViewId();
		seperateView.setId(seperateViewID);
		
		mainRL.addView(seperateView);
									
		// 手写绘制视图--LinePathView
		pathView = new LinePathView(HandwriteSignActivity.this);
		// MATCH_PARENT height is cut back by the BELOW and ABOVE rules, so the canvas fills
		// exactly the space between the title bar and the separator.
		RelativeLayout.LayoutParams pathViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pathViewParams.addRule(RelativeLayout.BELOW, topLLID);
		pathViewParams.addRule(RelativeLayout.ABOVE, seperateViewID);
		
		pathView.setLayoutParams(pathViewParams);
		pathView.setBackgroundColor(Color.WHITE);
		pathViewID = IDGenerateUtils.generateViewId();
		pathView.setId(pathViewID);

		mainRL.addView(pathView);
		
		// 把主容器布局设置到本Activity上
		setContentView(mainRL);
	}
    
    // 切换画笔颜色
  	private void changePenColor(String penColor)
  	{
  		// 重置所有画笔颜色
  		ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_black"));
  		// All three color buttons are reset to their plain images first, so at most one shows a
  		// hover image afterwards; an unknown name leaves none highlighted.
  		ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_blue"));
  		ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_red"));
  		
  		// Matching is exact and case-sensitive; "Black" would fall through every branch.
  		if (penColor.equals("black"))
  		{
  			ib_pen_color_black.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_black_hover"));
  		}
  		else if (penColor.equals("blue"))
  		{
  			ib_pen_color_blue.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_blue_hover"));
  		}
  		else if (penColor.equals("red"))
  		{
  			ib_pen_color_red.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_red_hover"));
  		}
  	}
    // 切换画笔
  	private void changePenFont(String penFont)
  	{
  		// 重置所有画笔字体
  		ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_bold"));
  		// Same reset-then-highlight pattern as changePenColor, applied to the two width buttons.
  		ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_normal"));
  		
  		// Only "normal" and "bold" are recognized; any other value leaves both width buttons
  		// showing their plain images.
  		if (penFont.equals("normal"))
  		{
  			ib_pen_normal.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_normal_hover"));
  		}
  		else if (penFont.equals("bold"))
  		{
  			ib_pen_bold.setBackgroundDrawable(LayoutUtil.getBitMapDrawable(HandwriteSignActivity.this, "ico_pen_bold_hover"));
  		}
  	}
}

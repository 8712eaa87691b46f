/*
 * Builds UI pieces in code instead of XML. These are GradientDrawable shapes for inputs, dialogs
 * and loading panels, pressed/normal StateListDrawable selectors made from colors or PNG assets, a
 * foreground drawable that paints text, and a common title bar with a back button. Bitmaps come
 * from the app's assets through getBitMapDrawable, which returns null on failure. The title bar's
 * back button is kept in a static field so getCommonButtonFinish can hand it out later. Sizes in
 * the dp/sp helpers are converted through display density, rounding to the nearest pixel.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;

/**
 * 布局自定义美化工具类，管理按钮style，layout， view的绘制，颜色设置
 */
public class LayoutUtil {
	//用于存放通用头文件的关闭按钮
	private static ImageButton btnCommonFinish;
	public static String white = "#FFFFFF";
	public static String colorselect_n = "#33475F";
	public static String colorselect = "#00aaef";
	public static String colorPrimary = "#3F51B5";
	public static String colorPrimaryDark = "#303F9F";
	public static String colorAccent = "#FF4081";
	/**
	 * Black with alpha 0x50 out of 0xFF, i.e. partly see-through.
	 */
	public static int transparentColor = Color.parseColor("#50000000");  //透明色

	/**
	 * Stroke and radius are raw pixels, not dp, so they look smaller on denser screens.
	 */
	public static GradientDrawable getEditShape(Context context){
		GradientDrawable gd = new GradientDrawable();
		int stroke = 1;
		int radius = 8;
		int strokeColor = Color.parseColor("#ffdddddd");
		int fillColor = Color.parseColor("#ffffffff");
		gd.setColor(fillColor);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, strokeColor);
		return gd;
	}

	/**
	 * Same as getEditShape, except the stroke is white, so on the white fill the border does not
	 * show.
	 */
	public static GradientDrawable getEditShape1(Context context){
		GradientDrawable gd = new GradientDrawable();
		int stroke = 1;
		int radius = 8;
		int strokeColor = Color.parseColor("#ffffffff");
		int fillColor = Color.parseColor("#ffffffff");
		gd.setColor(fillColor);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, strokeColor);
		return gd;
	}

	/**
	 * Uses a 2px stroke and a 20px radius, both raw pixels.
	 */
	public static GradientDrawable getLayoutShape(Context context){
		GradientDrawable gd = new GradientDrawable();
		int stroke = 2;
		int radius = 20;
		int strokeColor = Color.parseColor("#ffdddddd");
		int fillColor = Color.parseColor("#ffffffff");
		gd.setColor(fillColor);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, strokeColor);
		return gd;

	}


	/**
	 * Stroke and fill colors are fixed here, a grey border on white.
	 */
	public static GradientDrawable getDialogShape(Context context, String borderColor){
		GradientDrawable gd = new GradientDrawable();
		int stroke = 1;
		int radius = 20;
		int strokeColor;
		int fillColor;
		strokeColor = Color.parseColor("#dddddd");
		fillColor = Color.parseColor("#ffffff");
		gd.setColor(fillColor);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, strokeColor);
		return gd;
	}


	/**
	 * Unlike the other shapes, sizes go through dip2px; at density 2.0 the 10dp radius becomes
	 * 20px. Fill and stroke share the same translucent black.
	 */
	public static GradientDrawable getLoadShape(Context context){
		GradientDrawable gd = new GradientDrawable();
		int stroke = dip2px(context, 1);
		int radius = dip2px(context, 10);
		int strokeColor = Color.parseColor("#50000000"); //这是透明色
		int fillColor = Color.parseColor("#50000000"); //这是透明色
		gd.setColor(fillColor);
		gd.setCornerRadius(radius);
		gd.setStroke(stroke, strokeColor);
		return gd;
	}

	//虚线
	public static GradientDrawable getDashLineShape(Context context){
		// Only a stroke is set, with no fill: 1px grey, drawn as 30px dashes separated by 15px
		// gaps.
		GradientDrawable gd = new GradientDrawable();
		int stroke = 1;
		float dashWidth = 30;
		float dashGap = 15;
		int strokeColor = Color.GRAY;

		gd.setStroke(stroke, strokeColor, dashWidth, dashGap);

		return gd;
	}

	/**
	 * An empty fillColor selects the default pair, a lighter blue when pressed and #00aaef
	 * otherwise. Any other value is used for both states, so pressing gives no visual change. A
	 * null fillColor throws on equals, and an invalid color string makes Color.parseColor throw
	 * IllegalArgumentException.
	 */
	public static StateListDrawable getButtonSelectorShape(Context context, String fillColor){
		StateListDrawable backGround = new StateListDrawable();
		int stroke = 1;
		int radius = 20;
		int strokeColorPress;
		int fillColorPress;
		int strokeColorNor;
		int fillColorNor;
		if(fillColor.equals("")) {
			strokeColorPress = Color.parseColor("#50ccff");
			fillColorPress = Color.parseColor("#50ccff");
			strokeColorNor = Color.parseColor("#00aaef");
			fillColorNor = Color.parseColor("#00aaef");
		}else {
			strokeColorPress = Color.parseColor(fillColor);
			fillColorPress = Color.parseColor(fillColor);
			strokeColorNor = Color.parseColor(fillColor);
			fillColorNor = Color.parseColor(fillColor);
		}

		GradientDrawable gd1 = new GradientDrawable();
		gd1.setColor(fillColorPress);
		gd1.setCornerRadius(radius);
		gd1.setStroke(stroke, strokeColorPress);

		GradientDrawable gd2 = new GradientDrawable();
		gd2.setColor(fillColorNor);
		gd2.setCornerRadius(radius);
		gd2.setStroke(stroke, strokeColorNor);

		// StateListDrawable picks the first entry whose states match. The empty catch-all set must
		// therefore be added after the pressed entry, or it would match every state.
		backGround.addState(new int[] {
				android.R.attr.state_enabled,
				android.R.attr.state_pressed
		}, gd1);
		backGround.addState(new int[] {}, gd2);

		return backGround;

	}

	/**
	 * Every color is the same grey, so the pressed and normal states look identical.
	 */
	public static StateListDrawable getButtonSelector2Shape(Context context){
		StateListDrawable backGround = new StateListDrawable();
		int stroke = 1;
		int radius = 20;
		int strokeColorPress;
		int fillColorPress;
		int strokeColorNor;
		int fillColorNor;
		strokeColorPress = Color.parseColor("#888888");
		fillColorPress = Color.parseColor("#888888");
		strokeColorNor = Color.parseColor("#888888");
		fillColorNor = Color.parseColor("#888888");

		GradientDrawable gd1 = new GradientDrawable();
		gd1.setColor(fillColorPress);
		gd1.setCornerRadius(radius);
		gd1.setStroke(stroke, strokeColorPress);

		GradientDrawable gd2 = new GradientDrawable();
		gd2.setColor(fillColorNor);
		gd2.setCornerRadius(radius);
		gd2.setStroke(stroke, strokeColorNor);

		backGround.addState(new int[] {
				android.R.attr.state_enabled,
				android.R.attr.state_pressed
		}, gd1);
		backGround.addState(new int[] {}, gd2);

		return backGround;

	}

	/**
	 * If an asset fails to load, getBitMapDrawable returns null and that state has no drawable.
	 */
	public static StateListDrawable getKeyboardSelector(Context context){
		StateListDrawable backGround = new StateListDrawable();

		BitmapDrawable bd1 = getBitMapDrawable(context, "input");
		BitmapDrawable bd2 = getBitMapDrawable(context, "keyboard_bg_on");


		backGround.addState(new int[] {
				android.R.attr.state_enabled,
				android.R.attr.state_pressed
		}, bd2);
		backGround.addState(new int[] {}, bd1);

		return backGround;

	}

	/**
	 * Same empty-string default rule as getButtonSelectorShape, but defaulting to #eb4e38. The
	 * shape gets an intrinsic size of 60x60 dp.
	 */
	public static GradientDrawable getBackgroundTextview(Context context, String fillColor){

		GradientDrawable gd = new GradientDrawable();
		int stroke = 1;
		int strokeColor;
		int fillColorOk;
		if(fillColor.equals("")) {
			strokeColor = Color.parseColor("#eb4e38");
			fillColorOk = Color.parseColor("#eb4e38");
		}else {
			strokeColor = Color.parseColor(fillColor);
			fillColorOk = Color.parseColor(fillColor);
		}
		gd.setColor(fillColorOk);
		gd.setStroke(stroke, strokeColor);
		gd.setSize(dip2px(context, 60), dip2px(context, 60));
		return gd;
	}


	public static StateListDrawable getPenClearSelector(Context context){
		StateListDrawable backGround = new StateListDrawable();
		BitmapDrawable bd1 = getBitMapDrawable(context, "ico_pen_clear");
		BitmapDrawable bd2 = getBitMapDrawable(context, "ico_pen_clear_hover");
		backGround.addState(new int[] {
				android.R.attr.state_enabled,
				android.R.attr.state_pressed
		}, bd2);
		backGround.addState(new int[] {}, bd1);
		return backGround;

	}

	/**
	 * 将asset 文件夹里的图片文件转为BitmapDrawable.
	 * @param context
	 * @param bitMapName asset 文件夹里的图片文件名字,不插入后缀".png".
	 * @return
	 */
	public static BitmapDrawable getBitMapDrawable(Context context, String bitMapName){
		// Appends ".png" and opens the file from the assets folder. Any failure, such as a missing
		// file, is printed and gives a null result.
		BitmapDrawable bitmapDrawable = null;
		try {
			String bitMapFileName = bitMapName + ".png";
			AssetManager am = context.getAssets();
			InputStream isp = am.open(bitMapFileName);
			Bitmap bitmap = BitmapFactory.decodeStream(isp);
			bitmapDrawable = new BitmapDrawable(bitmap);
		}catch (Exception e){
			e.printStackTrace();
		}
		return bitmapDrawable;
	}

	/**
	 * 只显示一张图（背景图）的按钮：在图上写上文字，作按钮的前景图，点击仍由按钮处理。
	 * @param button 按钮
	 * @param word 文字，白色，最大12dp，按钮窄时缩小
	 */
	public static void setWord(ImageView button, final String word) {
		// The paint is shared by every draw call of the drawable created below.
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		final int max = dip2px(button.getContext(), 12);
		// Padding is cleared so the drawable's bounds cover the whole button.
		button.setPadding(0, 0, 0, 0);
		button.setImageDrawable(new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				// Text size is the smaller of 12dp and width divided by character count. At
				// density 2.0, a 60px-wide button with two characters gets min(24, 30) = 24px, and
				// a 40px one gets 20px. An empty word makes this integer division throw.
				paint.setTextSize(Math.min(max, getBounds().width() / word.length()));
				// Since ascent is negative, subtracting half of ascent plus descent moves the
				// baseline so the glyphs are centered vertically.
				canvas.drawText(word, getBounds().exactCenterX(),
						getBounds().exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
			}

			// Alpha and color filter are ignored; TRANSLUCENT opacity keeps the background image
			// visible under the text.
			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
			}

			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		});
	}

	/**
	 *  获取通用标题布局，该布局包含了返回按钮和标题部分。
     * @param context 上下文
     * @param titleName 标题
	 * @param fillColor 标题栏背景颜色
     * @return 返回通用标题布局文件
     */
	public static LinearLayout getCommonTitleLayout(Context context, String titleName, String fillColor){
		// The view nesting is: commonLL (background color) holds tbCommon (50dp tall, vertically
		// centered), which holds commonRL, which holds the 30dp back button and the title. An
		// empty fillColor falls back to #00aaef.
		LinearLayout commonLL = new LinearLayout(context);
		if(fillColor.equals("")) {
			commonLL.setBackgroundColor(Color.parseColor("#00aaef"));
		}else {
			commonLL.setBackgroundColor(Color.parseColor(fillColor));
		}
		LinearLayout.LayoutParams commonLLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		commonLL.setLayoutParams(commonLLParams);

		LinearLayout tbCommon = new LinearLayout(context);
		LinearLayout.LayoutParams tbCommonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				dip2px(context, 50));
		tbCommon.setLayoutParams(tbCommonParams);
		tbCommon.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout commonRL = new RelativeLayout(context); //一个头文件最外层RelativeLayout
		LinearLayout.LayoutParams commonRLParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		commonRL.setLayoutParams(commonRLParams);

		// Each call creates a new button and replaces the static one, so getCommonButtonFinish
		// returns the button from the most recent layout.
		btnCommonFinish = new ImageButton(context);
		BitmapDrawable bd = LayoutUtil.getBitMapDrawable(context, "header_jiantou");
		btnCommonFinish.setBackgroundDrawable(bd);
		setWord(btnCommonFinish, "返回");
		RelativeLayout.LayoutParams btnCommonFinishParams = new RelativeLayout.LayoutParams(dip2px(context, 30), dip2px(context, 30));
		btnCommonFinish.setLayoutParams(btnCommonFinishParams);
		commonRL.addView(btnCommonFinish);

		TextView tvCommonTitleMsg = new TextView(context);
		tvCommonTitleMsg.setText(titleName);
		tvCommonTitleMsg.setGravity(Gravity.CENTER);
		tvCommonTitleMsg.setTextColor(Color.parseColor("#ffffffff"));
		tvCommonTitleMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		RelativeLayout.LayoutParams tvCommonTitleMsgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title spans the full width with 15dp right and bottom margins; its CENTER gravity
		// centers the text inside that width.
		tvCommonTitleMsgParams.setMargins(0, 0, dip2px(context, 15), dip2px(context, 15));
		tvCommonTitleMsgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvCommonTitleMsgParams.addRule(RelativeLayout.ALIGN_PARENT_END);
		tvCommonTitleMsgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvCommonTitleMsg.setLayoutParams(tvCommonTitleMsgParams);
		commonRL.addView(tvCommonTitleMsg);

		tbCommon.addView(commonRL);
		commonLL.addView(tbCommon);

		return commonLL;

	}

    /**
     *  获取通用按钮的返回按钮对象，用于触发点击事件,若Button对象为空，则调用getCommonTitleLayout来初始化。
     * @param context 上下文
	 * @param titleName 标题名
	 * @param fillColor 标题栏背景颜色
     * @return 返回返回按钮对象
     */
	public static ImageButton getCommonButtonFinish(Context context, String titleName, String fillColor){
		// Once any layout has been built, the cached button is returned and titleName and
		// fillColor are ignored. Otherwise a layout is built only for its side effect of setting
		// the field, and that layout itself is not returned.
		if(btnCommonFinish != null){
			return btnCommonFinish;
		}
		getCommonTitleLayout(context, titleName, fillColor);

		return btnCommonFinish;
	}

	/** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */  
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 44px at
		// density 3.0 gives 14.67 + 0.5, which becomes 15.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 1dp at density 1.5 gives 1.5 + 0.5 = 2px, and 10dp gives 15.5, which
		// becomes 15px.
		return (int) (pxValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int px2sp(Context context, float pxValue) {
		// scaledDensity also includes the user's font-size setting, so results differ from px2dip
		// when that setting is changed.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
	 */
	public static int sp2px(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Same rounding as dip2px; 16sp at scaledDensity 2.0 gives 32.5, which becomes 32px.
		return (int) (pxValue * scale + 0.5f);
	}
}

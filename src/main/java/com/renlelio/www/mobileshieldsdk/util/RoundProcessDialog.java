/*
 * Shows a small loading dialog whose content is a vertical layout built in code, holding a
 * spinner, a hidden image and a line of text. Both show methods build and show the dialog only
 * when ConstantPartOfURL.view_switch equals "0"; otherwise no dialog appears and the view fields
 * are not rebuilt. changeRoundProcessText uses the views built by an earlier show call. It hides
 * the spinner, shows the image and sets the message. dissmissProcessDialog closes the dialog and
 * clears it.
 */
package com.renlelio.www.mobileshieldsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RoundProcessDialog {
	ProgressBar progressBar;
	TextView textView;
	ImageView imageView;
	private AlertDialog mDialog;
	/**
	 * The field is static, so all instances share one layout, and each generateLayout call
	 * replaces it.
	 */
	private static LinearLayout mainLL;

	public RoundProcessDialog() {
	}

	/**
	 * 弹出加载框
	 *
	 * @param mContext
	 */
	public void showRoundProcessDialog(Context mContext) {
		// The translucent, untitled theme is set on the caller's own context, and it is set even
		// when view_switch keeps the dialog from showing.
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		if ("0".equals(ConstantPartOfURL.view_switch)) {
			mDialog = new AlertDialog.Builder(mContext).create();

			// The dialog is shown before setContentView because AlertDialog sets up its own
			// content when first shown; the custom layout must replace that content afterwards.
			mDialog.show();
			mDialog.setCanceledOnTouchOutside(false);
			// The back button can still close the dialog, but touches outside it cannot.
			mDialog.setCancelable(true);
			// A ColorDrawable made with no color is transparent, so only the layout's own
			// background is visible.
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

			generateLayout(mContext);
			mDialog.setContentView(mainLL);
		}
	}

	/**
	 * 改变弹框提示内容
	 *
	 * @param notice
	 */
	public void changeRoundProcessText(String notice) {
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		textView.setText(notice);
	}

	/**
	 * 弹出加载框
	 *
	 * @param mContext
	 */
	public void showRoundProcessDialogloading(Context mContext) {
		mContext.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		if ("0".equals(ConstantPartOfURL.view_switch)) {
			mDialog = new AlertDialog.Builder(mContext).create();

			mDialog.show();
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setCancelable(true);
			mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());

			generateLayout(mContext);
			mDialog.setContentView(mainLL);

			// Setting the height to zero and hiding the text line leaves only the spinner in this
			// variant.
			textView.setHeight(0);
			textView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 关闭加载框
	 *
	 * @param mContext
	 */
	public void dissmissProcessDialog(Context mContext) {
		// Clearing the field means a second call does nothing.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		if (mDialog == null) {
			return;
		}
	}

	/**
	 * 生成弹出框布局
	 *
	 * @param context
	 */

	private void generateLayout(Context context) {
		mainLL = new LinearLayout(context);
		LayoutParams mainLLParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mainLL.setLayoutParams(mainLLParams);
		mainLL.setOrientation(LinearLayout.VERTICAL);
		mainLL.setGravity(Gravity.CENTER_HORIZONTAL);
		mainLL.setBackgroundDrawable(LayoutUtil.getLoadShape(context));

		progressBar = new ProgressBar(context);
		LayoutParams progressBarParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarParams.setMargins(LayoutUtil.dip2px(context, 20),
				LayoutUtil.dip2px(context, 10), LayoutUtil.dip2px(context, 20),
				0);
		progressBarParams.gravity = Gravity.CENTER_HORIZONTAL;
		progressBar.setLayoutParams(progressBarParams);
		progressBar.setIndeterminate(false);
		mainLL.addView(progressBar);


		imageView = new ImageView(context);
		// The image named "zhengshu" stays GONE until changeRoundProcessText makes it visible.
		BitmapDrawable bd = LayoutUtil.getBitMapDrawable(context, "zhengshu");
		imageView.setBackgroundDrawable(bd);
		// The size is fixed at 60 by 40 dp and converted to pixels for the screen density.
		LayoutParams imageViewParams = new LayoutParams(LayoutUtil.dip2px(
				context, 60), LayoutUtil.dip2px(context, 40));
		imageViewParams.setMargins(LayoutUtil.dip2px(context, 20),
				LayoutUtil.dip2px(context, 10), LayoutUtil.dip2px(context, 20),
				0);
		imageViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		imageView.setLayoutParams(imageViewParams);
		imageView.setVisibility(View.GONE);
		mainLL.addView(imageView);

		textView = new TextView(context);
		// These margins go on the outer layout's params object, which is then also given to the
		// text view, so the two views share one params instance.
		mainLLParams.setMargins(0, LayoutUtil.dip2px(context, 10), 0,
				LayoutUtil.dip2px(context, 10));
		textView.setLayoutParams(mainLLParams);
		textView.setTextColor(Color.parseColor("#ffffff"));
		// This default label shows until changeRoundProcessText replaces it.
		textView.setText("证书下载");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		mainLL.addView(textView);
	}
}

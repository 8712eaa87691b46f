/*
 * Shows a tappable body diagram and turns a tap into a body-part label and symptom_id in the
 * static znBean, then starts ZnBranchActivity. The static i indexes IMAGE and is shared with
 * ZnListActivity. The select button moves i by 2 between the two image pairs. The back button
 * plays a two-stage 3D flip whose second stage, SwapViews, swaps i within its pair. onCreate
 * creates znBean, so it must run before any other screen reads the bean.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.ZnBean;
import com.my.qukanbing.view.Rotate3d;

public class ZnImageActivity extends Fragment implements View.OnClickListener {

	private static final int[] IMAGE = { R.drawable.dz_m, R.drawable.dz_m_back,
			R.drawable.dz_w, R.drawable.dz_w_back };
	/**
	 * In the tap handler, values 0 and 2 use the first set of chest, abdomen and genital labels; 1
	 * and 3 use the alternative labels with fixed ids.
	 */
	public static int i=0;

	private Button back_btn, select_btn;

	private ImageView dz_iv;

	private float x = 0, y = 0;

	private int imageW, imageH;

	private String hospitalId;

	public static ZnBean znBean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 从医院主页进入时带着医院编号
		int id = getActivity().getIntent().getIntExtra("hospitalId", -1);
		// A missing extra gives -1, which is stored as an empty string so later screens can test
		// it with TextUtils.isEmpty.
		this.hospitalId = id < 0 ? "" : String.valueOf(id);
		View view = inflater.inflate(R.layout.zhinengdaozhen_image_content,container, false);
		select_btn = (Button) view.findViewById(R.id.select_btn);
		select_btn.setOnClickListener(this);

		back_btn = (Button) view.findViewById(R.id.back_btn);
		back_btn.setOnClickListener(this);

		dz_iv = (ImageView) view.findViewById(R.id.dz_iv);
		dz_iv.setOnTouchListener(new ImageListener());
		// Reset on every view creation, so the diagram restarts at the first image even if an
		// earlier visit left i elsewhere.
		ZnImageActivity.i = 0;
		dz_iv.setImageResource(IMAGE[ZnImageActivity.i]);
		
		ViewTreeObserver vto = dz_iv.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            	// Removed after the first call so the size is captured only once; until then
            	// imageW and imageH stay 0.
            	dz_iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageW = dz_iv.getWidth();
                imageH = dz_iv.getHeight();
            }

        });
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		znBean = new ZnBean();
		znBean.setTabName(ZnBean.M_TABNAME);
	}
	
	@Override
	public void onClick(View arg0) {
		if (R.id.select_btn == arg0.getId()) {
			// From the first label, i grows by 2 (0→2 or 1→3); otherwise it shrinks by 2. Either
			// way it keeps its parity while switching pairs.
			if (select_btn.getText().equals("男")) {
				select_btn.setText("女");
				ZnImageActivity.i += 2;
				dz_iv.setImageResource(IMAGE[ZnImageActivity.i]);
				znBean.setTabName(ZnBean.M_TABNAME);
			} else {
				select_btn.setText("男");
				ZnImageActivity.i -= 2;
				dz_iv.setImageResource(IMAGE[ZnImageActivity.i]);
				znBean.setTabName(ZnBean.M_TABNAME);
			}
		} else if (R.id.back_btn == arg0.getId()) {
			applyRotation(0, 0, 90);
		}
	}

	/**
	 * Builds the first half of the flip, a 500 ms accelerating rotation from start to end degrees
	 * around the image centre. It keeps its end state until SwapViews replaces it, and it passes
	 * position on to choose SwapViews' branch.
	 */
	private void applyRotation(int position, float start, float end) {
		final float centerX = dz_iv.getWidth() / 2.0f;
		final float centerY = dz_iv.getHeight() / 2.0f;
		Rotate3d rotation = new Rotate3d(start, end, centerX, centerY, 0,true);
		rotation.setDuration(500);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(position));
		dz_iv.startAnimation(rotation);
	}

	private final class DisplayNextView implements Animation.AnimationListener {
		private final int mPosition;

		private DisplayNextView(int position) {
			mPosition = position;
		}

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			dz_iv.post(new SwapViews(mPosition));
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private final class SwapViews implements Runnable {
		private final int mPosition;

		public SwapViews(int position) {
			mPosition = position;
		}

		public void run() {
			final float centerX = dz_iv.getWidth() / 2.0f;
			final float centerY = dz_iv.getHeight() / 2.0f;
			Rotate3d rotation;

			// The only caller passes 0, so this branch keeps the image visible and turns it from
			// -90 back to 0, completing the flip.
			if (mPosition > -1) {
				dz_iv.setVisibility(View.VISIBLE);
				dz_iv.requestFocus();

				rotation = new Rotate3d(-90, 0, centerX, centerY, 0, false);
			} else {
				dz_iv.setVisibility(View.GONE);
				rotation = new Rotate3d(90, 0, centerX, centerY, 0, false);
			}

			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			// Toggles within a pair: 0 becomes 1, 2 becomes 3, and 1 or 3 step back down.
			if (ZnImageActivity.i == 0 || ZnImageActivity.i == 2) {
				ZnImageActivity.i++;
			} else {
				ZnImageActivity.i--;
			}
			dz_iv.setImageResource(IMAGE[ZnImageActivity.i]);
			dz_iv.startAnimation(rotation);
		}
	}

	class ImageListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {

			switch (arg1.getAction()) {
			case MotionEvent.ACTION_DOWN:
				x = arg1.getX();
				y = arg1.getY();
				break;
			case MotionEvent.ACTION_UP:
				float upx, upy;
				upx = arg1.getX();
				upy = arg1.getY();
				// A tap counts only if the finger moved less than 5 pixels on both axes between
				// down and up; longer drags are consumed with no effect.
				if (Math.abs(upx - x) < 5 && Math.abs(upy - y) < 5) {
					// map the tap onto the 640x873 reference image
					int w = (int) (640 * x / imageW);
					// The scaling uses the down position. Example: on a 1280x1746 view, a tap at
					// (600, 300) gives w = 300 and h = 150, which falls in the first region.
					// Before the first layout imageW is 0, so for a nonzero position the float
					// division gives infinity, the cast yields Integer.MAX_VALUE, and no region
					// matches.
					int h = (int) (873 * y / imageH);
					Intent intent = new Intent(getActivity(),
							ZnBranchActivity.class);
					intent.putExtra("hospitalId", ZnImageActivity.this.hospitalId);
					// Regions are tested in order with strict bounds, so the first match wins. A
					// tap exactly on a shared edge, such as h = 200 between the first two regions,
					// matches none.
					if (w > 270 && w < 350 && h > 110 && h < 200) {
						Log.i("dotcor", "头部");
						ZnImageActivity.znBean.setBodyparts("头部");
						ZnImageActivity.znBean.setSymptom_id(0);
						ZnImageActivity.this.startActivity(intent);
					} else if (w > 270 && w < 350 && h > 200 && h < 230) {
						Log.i("dotcor", "颈部");
						ZnImageActivity.znBean.setBodyparts("颈部");
						ZnImageActivity.znBean.setSymptom_id(1);
						ZnImageActivity.this.startActivity(intent);
					} else if (w > 240 && w < 380 && h > 230 && h < 300) {
						Log.i("dotcor", "胸部");
						// The id depends on i: 0 gives 2 and 2 gives 13, while 1 or 3 store the
						// alternative label with id 8.
						if (ZnImageActivity.i == 0 || ZnImageActivity.i == 2) {
							ZnImageActivity.znBean.setBodyparts("胸部");
							int symptom_id = ZnImageActivity.i==0? 2:13;
							ZnImageActivity.znBean.setSymptom_id(symptom_id);
						}else{
							ZnImageActivity.znBean.setBodyparts("背部");
							ZnImageActivity.znBean.setSymptom_id(8);
						}
						ZnImageActivity.this.startActivity(intent);
					} else if (w > 250 && w < 380 && h > 300 && h < 400) {
						Log.i("dotcor", "腹部");
						if (ZnImageActivity.i == 0|| ZnImageActivity.i == 2) {
							ZnImageActivity.znBean.setBodyparts("腹部");
							int symptom_id = ZnImageActivity.i==0? 3:14;
							ZnImageActivity.znBean.setSymptom_id(symptom_id);
						}else{
							ZnImageActivity.znBean.setBodyparts("背部");
							ZnImageActivity.znBean.setSymptom_id(8);
						}
						ZnImageActivity.this.startActivity(intent);
					}else if(w > 260 && w < 370 && h > 420 && h < 470){
						Log.i("dotcor", "生殖器");
						if (ZnImageActivity.i == 0|| ZnImageActivity.i == 2) {
							ZnImageActivity.znBean.setBodyparts("生殖器");
							int symptom_id = ZnImageActivity.i==0? 6:15;
							ZnImageActivity.znBean.setSymptom_id(symptom_id);
						}else{
							ZnImageActivity.znBean.setBodyparts("排泄部");
							ZnImageActivity.znBean.setSymptom_id(7);
						}
						ZnImageActivity.this.startActivity(intent);
					} else if ((w > 210 && w < 310 && h > 480 && h < 820)|| (w > 320 && w < 430 && h > 480 && h < 820)) {
						Log.i("dotcor", "下肢");
						ZnImageActivity.znBean.setBodyparts("下部");
						ZnImageActivity.znBean.setSymptom_id(11);
						ZnImageActivity.this.startActivity(intent);
					} else if ((w > 180 && w < 240 && h > 230 && h < 350)|| (w > 380 && w < 450 && h > 230 && h < 350)) {
						Log.i("dotcor", "上肢");
						ZnImageActivity.znBean.setBodyparts("上肢");
						ZnImageActivity.znBean.setSymptom_id(10);
						ZnImageActivity.this.startActivity(intent);
					} else if ((w > 110 && w < 180 && h > 400 && h < 500)
							|| (w > 455 && w < 530 && h > 400 && h < 500)) {
						Log.i("dotcor", "四肢");
						ZnImageActivity.znBean.setBodyparts("四部");
						ZnImageActivity.znBean.setSymptom_id(4);
						ZnImageActivity.this.startActivity(intent);
					}
				}
				break;
			}

			// Returning true consumes every event, which is needed for ACTION_UP to reach this
			// listener after ACTION_DOWN.
			return true;
		}
	}
}

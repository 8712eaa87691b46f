/*
 * Shows the user's followed doctors and followed hospitals as two pages of a ViewPager, with two
 * tab headers above it. The active tab is drawn with blue text and a blue underline, and the other
 * tab is grey with a white underline. curTabId holds the active tab and is kept in step from both
 * sides: a swipe updates it in onPageSelected, and a tab tap updates it in onClick, which then
 * moves the pager. onCreate registers the activity with AppManager, loads the slide animations,
 * wires the tabs and the back button, and builds the pager. A result for request 201 rebuilds the
 * pager or closes the screen, depending on the login state.
 */
package com.my.qukanbing.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends FragmentActivity implements View.OnClickListener{
	private ViewPager viewpager;
	private List<Fragment> listData;
	private TextView mCateText1;
	private TextView mCateText2;
	private TextView mTextLine1;
	private TextView mTextLine2;
    private ImageView btn_back;
    private FragmentPagerAdapter fpAdapter;
	private TextView titletext;

    // 动画
    int curTabId = R.id.channel1;
    /**
     * These four animations are loaded once by prepareAnim and are only played by onClick.
     */
    private Animation left_in;
    private Animation left_out;
    private Animation right_in;
    private Animation right_out;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_attention);

        prepareAnim();
        findViewById(R.id.channel1).setOnClickListener(this);
        findViewById(R.id.channel2).setOnClickListener(this);
        mCateText1 = (TextView) findViewById(R.id.textView1);
        mCateText2 = (TextView) findViewById(R.id.textView2);
        mTextLine1 = (TextView) findViewById(R.id.textLine1);
        mTextLine2 = (TextView) findViewById(R.id.textLine2);

        // Page 0 shows first, and no page-change event styles it, so the first tab is highlighted
        // here by hand.
        mCateText1.setTextColor(Color.parseColor("#3675D5"));
        mTextLine1.setBackgroundColor(Color.parseColor("#3675D5"));

		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("我的关注");
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setViewPager();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is the value of Activity.RESULT_OK. On that result the pager is rebuilt if the user
		// is logged in, and the screen closes otherwise. Any other result code for 201 also closes
		// the screen.
		switch (requestCode){
			case 201:
				switch (resultCode){
					case -1://用户已登录则重新加载本页面
						if(UserUtils.isLogined(this)){
							setViewPager();
						}else{
							finish();
						}
						break;
					default:
						finish();
				}
				break;
		}
	}

	/**
	 * Each call creates new fragment instances and a new adapter, so after the login result the
	 * pages start over. getItem simply indexes listData, so page 0 is the doctor list and page 1
	 * is the hospital list.
	 */
	private void setViewPager(){
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		listData = new ArrayList<Fragment>();
		AttentionDoctor attentionDoctor = new AttentionDoctor();
		AttentionHospital attentionHospital = new AttentionHospital();
		listData.add(attentionDoctor);
		listData.add(attentionHospital);
		fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return listData.size();
			}

			@Override
			public Fragment getItem(int position) {
				return listData.get(position);
			}
		};
		
		viewpager.setAdapter(fpAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int index) {
				// Both tabs are reset to grey and white before one is highlighted; without this,
				// the previously active tab would stay blue.
				mCateText1.setTextColor(Color.parseColor("#ABABAB"));
				mCateText2.setTextColor(Color.parseColor("#ABABAB"));
				mTextLine1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				mTextLine2.setBackgroundColor(Color.parseColor("#FFFFFF"));
				switch (index) {
				case 0:
					mCateText1.setTextColor(Color.parseColor("#3675D5"));
					mTextLine1.setBackgroundColor(Color.parseColor("#3675D5"));
                    curTabId = R.id.channel1;
					break;
				case 1:
					mCateText2.setTextColor(Color.parseColor("#3675D5"));
					mTextLine2.setBackgroundColor(Color.parseColor("#3675D5"));
                    curTabId = R.id.channel2;
					break;
				default:
					break;
				}
			}			
		});
	}

	/** 页卡切换动画准备 */
	private void prepareAnim() {
		left_in = AnimationUtils.loadAnimation(this, R.anim.left_in);
		left_out = AnimationUtils.loadAnimation(this, R.anim.left_out);
		right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		right_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
	}

	/** 页卡切换动画 */
	@Override
	public void onClick(View v) {
		// A tap on the tab that is already active does nothing.
		if (curTabId != v.getId()) {
			mCateText1.setTextColor(Color.parseColor("#ABABAB"));
			mCateText2.setTextColor(Color.parseColor("#ABABAB"));
			mTextLine1.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mTextLine2.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// The direction comes from the numeric order of the two view ids, not from page
			// positions. For example, if channel1's id is lower, tapping channel2 from channel1
			// gives isLeft true and plays the left animations.
			boolean isLeft = curTabId < v.getId();
			curTabId = v.getId();
			if (isLeft) {
				// The out animation starts, then the page is switched, then the in animation is
				// started on the same view.
				viewpager.startAnimation(left_out);
			} else {
				viewpager.startAnimation(right_out);
			}
			switch (curTabId) {
			case R.id.channel1:
				mCateText1.setTextColor(Color.parseColor("#3675D5"));
				mTextLine1.setBackgroundColor(Color.parseColor("#3675D5"));
				// setCurrentItem also fires onPageSelected, which repeats this styling and sets
				// curTabId to the same value.
				viewpager.setCurrentItem(0);
				break;
			case R.id.channel2:
				mCateText2.setTextColor(Color.parseColor("#3675D5"));
				mTextLine2.setBackgroundColor(Color.parseColor("#3675D5"));
				viewpager.setCurrentItem(1);
				break;
			default:
				break;
			}
			if (isLeft) {
				viewpager.startAnimation(left_in);
			} else {
				viewpager.startAnimation(right_in);
			}
		}
	}
}

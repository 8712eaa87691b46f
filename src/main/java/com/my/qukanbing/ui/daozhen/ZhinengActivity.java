/*
 * Hosts two pages in a ViewPager, an image-based and a list-based way to choose a body part, with
 * two tabs above them. Tapping a tab calls setCurrentItem, and swiping fires onPageSelected; both
 * paths apply the same tab colours and hint text and update curTabId. curTabId is what lets
 * onClick ignore taps on the tab already shown.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;

import java.util.ArrayList;
import java.util.List;

public class ZhinengActivity extends FragmentActivity implements View.OnClickListener{

	private TextView mCateText1,mCateText2,mTextLine1,mTextLine2,image_list,titletext;
	private ImageView back;
	/**
	 * Colour strings parsed on each use: grey for the inactive tab's text, white for the inactive
	 * tab's underline, and COLOR_PURPLE for the active tab's text and underline.
	 */
	final String COLOR_GREY="#ABABAB",COLOR_PURPLE="#3675D5",COLOR_WHITE="#FFFFFF";
	private ViewPager viewpager;
	private Context mContext;
	private FragmentPagerAdapter fpAdapter;
	private List<Fragment> listData;
	private Intent imageIntent,listIntent;
	/**
	 * Holds the id of the active tab. It is only ever set to channel1 or channel2.
	 */
	int curTabId=R.id.channel1;//当前选中的tab Id，默认为channel1
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with AppManager.
		AppManager.getInstance().addActivity(this);
		mContext = this;
		setContentView(R.layout.activity_zhinengdaozhen);
		image_list = (TextView) findViewById(R.id.image_list);
		findViewById(R.id.channel1).setOnClickListener(this);
		findViewById(R.id.channel2).setOnClickListener(this);
		back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("智能导诊");
		
		mCateText1=(TextView) findViewById(R.id.textView1);
		mCateText2=(TextView) findViewById(R.id.textView2);

		mTextLine1=(TextView)findViewById(R.id.textLine1);
		mTextLine2=(TextView)findViewById(R.id.textLine2);
		imageIntent = new Intent(this, ZnImageActivity.class);
		listIntent = new Intent(this, ZnListActivity.class);
		// Highlights the first tab at start, matching curTabId's default and the pager opening on
		// page 0.
		mCateText1.setTextColor(Color.parseColor(COLOR_PURPLE));
		mTextLine1.setBackgroundColor(Color.parseColor(COLOR_PURPLE));
		setViewPager();
	}
	//动态创建ViewPager，用于每一个tab对应一个Fragment
	private void setViewPager() {
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		// Order in this list sets the page index: 0 is the image page and 1 is the list page.
		// onPageSelected and onClick both rely on it.
		listData = new ArrayList<Fragment>();
		ZnImageActivity znImageActivity = new ZnImageActivity();
		ZnListActivity znListActivity = new ZnListActivity();
		listData.add(znImageActivity);
		listData.add(znListActivity);

		// Returns the prebuilt fragment instances from listData instead of creating new ones per
		// position.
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
		// Keeps the tabs in step with swipes: it applies the same styling as onClick and sets
		// curTabId, so a later tap on the shown tab is ignored.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch(position){
				case 0:
					mCateText2.setTextColor(Color.parseColor(COLOR_GREY));
					mTextLine2.setBackgroundColor(Color.parseColor(COLOR_WHITE));
					mCateText1.setTextColor(Color.parseColor(COLOR_PURPLE));
					mTextLine1.setBackgroundColor(Color.parseColor(COLOR_PURPLE));
					image_list.setText("点击图像选择身体部位");
					curTabId=R.id.channel1;
					break;
				case 1:
					mCateText1.setTextColor(Color.parseColor(COLOR_GREY));
					mTextLine1.setBackgroundColor(Color.parseColor(COLOR_WHITE));
					mCateText2.setTextColor(Color.parseColor(COLOR_PURPLE));
					mTextLine2.setBackgroundColor(Color.parseColor(COLOR_PURPLE));
					image_list.setText("在列表中选择身体部位");
					curTabId=R.id.channel2;
					// Calls the list fragment's onResume directly each time its page is selected,
					// so its resume logic runs again.
					listData.get(1).onResume();
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	public void onClick(View view)
	{	
		// Taps on the active tab do nothing. btn_back never matches curTabId, so a back tap always
		// reaches the switch and finishes the activity.
		if(curTabId!=view.getId())
		{
			int checkedId=view.getId();
			switch(checkedId){
			case R.id.channel1:
				mCateText2.setTextColor(Color.parseColor(COLOR_GREY));
				mTextLine2.setBackgroundColor(Color.parseColor(COLOR_WHITE));
				mCateText1.setTextColor(Color.parseColor(COLOR_PURPLE));
				mTextLine1.setBackgroundColor(Color.parseColor(COLOR_PURPLE));
				viewpager.setCurrentItem(0);
				image_list.setText("点击图像选择身体部位");
				curTabId=checkedId;
				break;
			case R.id.channel2:
				mCateText1.setTextColor(Color.parseColor(COLOR_GREY));
				mTextLine1.setBackgroundColor(Color.parseColor(COLOR_WHITE));
				mCateText2.setTextColor(Color.parseColor(COLOR_PURPLE));
				mTextLine2.setBackgroundColor(Color.parseColor(COLOR_PURPLE));
				viewpager.setCurrentItem(1);
				image_list.setText("在列表中选择身体部位");
				curTabId=checkedId;
				break;
			case R.id.btn_back:
				finish();
				break;
			}
		}
	}
}

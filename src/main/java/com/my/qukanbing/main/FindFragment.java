/*
 * Shows the find page: onCreateView inflates fragment_find, findView looks up five tile layouts
 * with their image and text views, and initView registers this fragment as the click listener on
 * the five tiles. Every tile click ends in Utils.showTipInfoEmpty, so all five tiles give the same
 * response.
 */
package com.my.qukanbing.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.util.Utils;

public class FindFragment extends BasicMainFragment implements View.OnClickListener{
	
	private LinearLayout mJkzx;
	private ImageView mPhotoUrl;
	private TextView mName;
	private LinearLayout mYlcp;
	private ImageView mPhotoUrl2;
	private TextView mName2;
	private LinearLayout mCfqy;
	private ImageView mPhotoUrl3;
	private TextView mName3;
	private LinearLayout mZhy;
	private ImageView mPhotoUrl4;
	private TextView mName4;
	private LinearLayout mShfw;
	private ImageView mPhotoUrl5;
	private TextView mName5;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_find, container, false);
		// findView must run before initView, because initView calls setOnClickListener on the
		// fields that findView fills; if the order is reversed, those fields are still null and
		// the first call throws NullPointerException.
		findView(view);// find all views by id
		initView();// init all views
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}

	
	/**
	 * Each lookup is cast to the widget type expected in the layout; an id absent from the
	 * inflated view leaves its field null.
	 */
	public void findView(View view)
	{
		mJkzx = (LinearLayout) view.findViewById(R.id.jkzx);
		mPhotoUrl = (ImageView) view.findViewById(R.id.photoUrl);
		mName = (TextView) view.findViewById(R.id.name);
		mYlcp = (LinearLayout) view.findViewById(R.id.ylcp);
		mPhotoUrl2 = (ImageView) view.findViewById(R.id.photoUrl2);
		mName2 = (TextView) view.findViewById(R.id.name2);
		mCfqy = (LinearLayout) view.findViewById(R.id.cfqy);
		mPhotoUrl3 = (ImageView) view.findViewById(R.id.photoUrl3);
		mName3 = (TextView) view.findViewById(R.id.name3);
		mZhy = (LinearLayout) view.findViewById(R.id.zhy);
		mPhotoUrl4 = (ImageView) view.findViewById(R.id.photoUrl4);
		mName4 = (TextView) view.findViewById(R.id.name4);
		mShfw = (LinearLayout) view.findViewById(R.id.shfw);
		mPhotoUrl5 = (ImageView) view.findViewById(R.id.photoUrl5);
		mName5 = (TextView) view.findViewById(R.id.name5);

	}
	
	public void initView()
	{
		mJkzx.setOnClickListener(this);
		mYlcp.setOnClickListener(this);
		mCfqy.setOnClickListener(this);
		mZhy.setOnClickListener(this);
		mShfw.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view)
	{
		// Only the five tile ids are handled; a click from any other view matches no case and does
		// nothing.
		switch (view.getId())
		{
			case R.id.jkzx:
				Utils.showTipInfoEmpty();
				break;
			case R.id.ylcp:
				Utils.showTipInfoEmpty();
				break;

			case R.id.cfqy:
				Utils.showTipInfoEmpty();
				break;

			case R.id.zhy:
				Utils.showTipInfoEmpty();
				break;
			case R.id.shfw:
				Utils.showTipInfoEmpty();
				break;


		}
	}

}

/*
 * Renders card-making progress received from ZhiKaActivity as four stages: application,
 * information review, card making and card collection. onCreate binds the views, then initView
 * reads the name, ID number, status code acf014 and status text acf015 from the intent extras. It
 * displays the name and ID, then uses acf014 to decide how many stages get green drawables and the
 * 通过 label, and which stage shows acf015. The back button is the only view given a click listener,
 * and it closes the screen.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;

/**
 * 查看制卡进度
 * 
 */
public class ZhiKaResultActivity extends BasicActivity implements View.OnClickListener {

	private TextView titletext; // 标题
	private ImageView btn_back; // 返回

	private TextView name; // 姓名
	private TextView sbkno; // 身份证号
	/**
	 * Each of the first three stages pairs an icon with a second view whose background receives
	 * the green bar drawable. The collection stage has only an icon.
	 */
	private ImageView iv_zksq; // 申请图片
	private ImageView iv_zksq1; // 申请图片1
	private ImageView iv_xxsh; // 信息审核图片
	private ImageView iv_xxsh1; // 信息审核图片1
	private ImageView iv_zkzt; // 制卡状态图片
	private ImageView iv_zkzt1; // 制卡状态图片1
	private ImageView iv_lkzt; // 领卡状态图片
	private TextView tv_zksq; // 制卡申请
	private TextView tv_xxsh; // 信息审核
	private TextView tv_zkzt; // 制卡状态
	private TextView tv_lkzt; // 领卡状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhikajindu_result);
		findViewById();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView) findViewById(R.id.titletext);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		name = (TextView) findViewById(R.id.name);
		sbkno = (TextView) findViewById(R.id.sbkno);
		iv_zksq = (ImageView) findViewById(R.id.iv_zksq);
		iv_zksq1 = (ImageView) findViewById(R.id.iv_zksq1);
		iv_xxsh = (ImageView) findViewById(R.id.iv_xxsh);
		iv_xxsh1 = (ImageView) findViewById(R.id.iv_xxsh1);
		iv_zkzt = (ImageView) findViewById(R.id.iv_zkzt);
		iv_zkzt1 = (ImageView) findViewById(R.id.iv_zkzt1);
		iv_lkzt = (ImageView) findViewById(R.id.iv_lkzt);

		tv_zksq = (TextView) findViewById(R.id.tv_zksq);
		tv_xxsh = (TextView) findViewById(R.id.tv_xxsh);
		tv_zkzt = (TextView) findViewById(R.id.tv_zkzt);
		tv_lkzt = (TextView) findViewById(R.id.tv_lkzt);
	}

	protected void initView() {
		titletext.setText("制卡进度");
		btn_back.setOnClickListener(this);

		Intent intent = getIntent();
		// All four extras are set by ZhiKaActivity. getExtras must return non-null, and acf014
		// must be non-null, because switching on a null String throws NullPointerException.
		String acf014 = intent.getExtras().getString("acf014");
		String acf015 = intent.getExtras().getString("acf015");
		String idno = intent.getExtras().getString("idno");
		String name1 = intent.getExtras().getString("name");

		name.setText(name1);
		sbkno.setText(idno);

		// acf014 decides how many stages, counted from the first, get green drawables and the 通过
		// label, and on which stage label acf015 appears.
		switch (acf014) {
		// No stage turns green; acf015 replaces the application stage label.
		case "015":
			tv_zksq.setText(acf015);
			break;
		// Only the application stage turns green and reads passed; acf015 is shown on the review
		// stage.
		case "012":
		case "014":
			iv_zksq.setImageResource(R.drawable.progress_green);
			iv_zksq1.setBackgroundResource(R.drawable.progressbar_green);
			tv_zksq.setText("通过");
			tv_xxsh.setText(acf015);
			break;
		// Same as 012, except that the review icon and bar also turn green while the review label
		// still shows acf015.
		case "013":
			iv_zksq.setImageResource(R.drawable.progress_green);
			iv_zksq1.setBackgroundResource(R.drawable.progressbar_green);
			iv_xxsh.setImageResource(R.drawable.progress_green);
			iv_xxsh1.setBackgroundResource(R.drawable.progressbar_green);
			tv_zksq.setText("通过");
			tv_xxsh.setText(acf015);
			break;
		// The application and review stages turn green and read passed; acf015 goes on the
		// card-making stage.
		case "003":
		case "005":
		case "000":
			iv_zksq.setImageResource(R.drawable.progress_green);
			iv_zksq1.setBackgroundResource(R.drawable.progressbar_green);
			iv_xxsh.setImageResource(R.drawable.progress_green);
			iv_xxsh1.setBackgroundResource(R.drawable.progressbar_green);
			tv_zksq.setText("通过");
			tv_xxsh.setText("通过");
			tv_zkzt.setText(acf015);
			break;
		// The first three stages turn green and read passed; acf015 goes on the collection stage.
		case "004":
		case "007":
			iv_zksq.setImageResource(R.drawable.progress_green);
			iv_zksq1.setBackgroundResource(R.drawable.progressbar_green);
			iv_xxsh.setImageResource(R.drawable.progress_green);
			iv_xxsh1.setBackgroundResource(R.drawable.progressbar_green);
			iv_zkzt.setImageResource(R.drawable.progress_green);
			iv_zkzt1.setBackgroundResource(R.drawable.progressbar_green);
			tv_zksq.setText("通过");
			tv_xxsh.setText("通过");
			tv_zkzt.setText("通过");
			tv_lkzt.setText(acf015);
			break;
		// All four icons turn green and every label reads passed. The collection stage has no bar
		// view to color.
		case "010":
		case "011":
			iv_zksq.setImageResource(R.drawable.progress_green);
			iv_zksq1.setBackgroundResource(R.drawable.progressbar_green);
			iv_xxsh.setImageResource(R.drawable.progress_green);
			iv_xxsh1.setBackgroundResource(R.drawable.progressbar_green);
			iv_zkzt.setImageResource(R.drawable.progress_green);
			iv_zkzt1.setBackgroundResource(R.drawable.progressbar_green);
			iv_lkzt.setImageResource(R.drawable.progress_green);
			tv_zksq.setText("通过");
			tv_xxsh.setText("通过");
			tv_zkzt.setText("通过");
			tv_lkzt.setText("通过");
			break;

		// Any other code leaves every stage in its layout default state.
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
}

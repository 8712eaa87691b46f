/*
 * Card-loss request screen. It shows the selected family member's name and card id, and after the
 * user confirms in a tips dialog it opens GuaShiActivity1 for the next step. The activity
 * registers itself with AppManager before wiring its views.
 */
package com.my.qukanbing.ui.si;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.app.AppManager;
import com.my.qukanbing.bean.User;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.util.UserUtils;
import com.my.qukanbing.util.Utils;

public class GuaShiActivity extends BasicActivity implements View.OnClickListener{
	private TextView titletext;
	private ImageView btn_back;
	private TextView name,id;
	private Button guashiBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guashi);
		AppManager.getInstance().addActivity(this);
		
		findViewById();
		initView();
	}

	protected void findViewById() {
		titletext = (TextView)findViewById(R.id.titletext);
		btn_back = (ImageView)findViewById(R.id.btn_back);
		name = (TextView)findViewById(R.id.guashiname);
		id = (TextView)findViewById(R.id.guashiid);
		guashiBtn = (Button)findViewById(R.id.guashibtn);
	}

	protected void initView() {
		titletext.setText("挂失申请");
		btn_back.setOnClickListener(this);
		User user = UserUtils.getUser(GuaShiActivity.this);
		// Name and card id come from the stored user's family member, the same source the
		// visit-record query uses.
		name.setText(user.getFamilyMember().getPatientName());
		id.setText(user.getFamilyMember().getCardId());
		guashiBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.guashibtn:
			// The dialog warns that the card will be unusable for a while. The listener passed
			// here starts GuaShiActivity1, null is given as the last argument, and this screen
			// stays open underneath because it never calls finish.
			Utils.showTipsDialog(GuaShiActivity.this, "确定要挂失吗？", "此操作会使您的社保卡在一段时间内无法使用", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GuaShiActivity.this, GuaShiActivity1.class);
					startActivity(intent);
					
				}
				
				
			}, null);
			break;
		}
	}

}

/*
 * Lists the symptoms for the body part already stored in the static ZnImageActivity.znBean and
 * passes the chosen one to ZnQuestionActivity. onCreate reads the part label and symptom_id from
 * that bean, then loads matching rows through DatabaseHelper and shows each row's "symptom" value.
 * A tap writes that row's symptom and question back into the same bean before the next screen
 * reads them.
 */
package com.my.qukanbing.ui.daozhen;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.db.DatabaseHelper;

import java.util.List;
import java.util.Map;

public class ZnBranchActivity extends ListActivity implements
		View.OnClickListener {
	private List<Map<String, Object>> symptoms;

	private SimpleAdapter adapter;

	private TextView titletext,select;

	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhinengdaozhenbranch_activity);
		titletext = (TextView) findViewById(R.id.titletext);
		titletext.setText("智能诊断");
		back = (ImageView) findViewById(R.id.btn_back);
		back.setOnClickListener(this);
		select = (TextView) findViewById(R.id.select);
		String selected = ZnImageActivity.znBean.getBodyparts();
		
		select.setText(selected);
		int symptom_id = ZnImageActivity.znBean.getSymptom_id();

		DatabaseHelper db = new DatabaseHelper(this);
		// Rows are looked up by the bean's table name plus the part's symptom_id, so the list
		// depends on what ZnImageActivity or ZnListActivity stored before starting this screen.
		symptoms = db.loadSymptom(ZnImageActivity.znBean.getTabName(),symptom_id);

		adapter = new SimpleAdapter(this, symptoms, R.layout.item_daozhen,
				new String[] { "symptom" }, new int[] { R.id.daozhen });

		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String symptom = (String) symptoms.get(position).get("symptom");
		String symptom_question = (String) symptoms.get(position).get("symptom_question");
		Intent intent = new Intent(ZnBranchActivity.this,ZnQuestionActivity.class);
		// The hospital id is forwarded as a string, empty when none was given. ZnQuestionActivity
		// uses it to choose between its generic result screen and this hospital's departments.
		intent.putExtra("hospitalId", getIntent().getExtras().getString("hospitalId",""));
		ZnImageActivity.znBean.setSymptom(symptom);
		ZnImageActivity.znBean.setSymptom_question(symptom_question);
		startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		if(R.id.btn_back==arg0.getId()){
			this.finish();
		}
	}
}

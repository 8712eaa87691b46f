/*
 * Lists the recommended departments received in the intent, with a letter indicator bound to the
 * same list. Tapping a department opens the doctor home page for its hospital and department. The
 * go_home_doctor row opens the detail page of the first department's hospital and then closes this
 * screen. onCreate reads the extras and builds the adapter before binding views, because initView
 * needs that adapter and list.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.daozhen.adapter.RoomAdapter;
import com.my.qukanbing.ui.godoctor.DoctorHomeActivity;
import com.my.qukanbing.ui.godoctor.HospitalDetailActivity;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.listview.ListViewLetterIndicator;

import java.util.ArrayList;

public class SuggestRoomActivity extends BasicActivity  implements AdapterView.OnItemClickListener,View.OnClickListener{
	
	private TextView titletext;
	private ListViewLetterIndicator indicator;
	private ImageView  btn_back;

	private RoomAdapter ha=null;
	private ListView select_room;
	private ArrayList<Department> departments;
	private  String gh;
	private RelativeLayout go_home_doctor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_room);
		// Must run before initView, which sets the adapter and passes departments to the
		// indicator.
		setDb();
		findViewById();		
		initView();
	}

	public void setDb(){
		 // The "departments" extra is cast to ArrayList<Department>; the RoomAdapter is built on
		 // that same list.
		 departments =(ArrayList<Department>) getIntent().getSerializableExtra("departments");
		 gh=getIntent().getStringExtra("gh");
		ha = new RoomAdapter(SuggestRoomActivity.this,departments);
	}
	protected void findViewById() {
		go_home_doctor = (RelativeLayout) findViewById(R.id.go_home_doctor);
		titletext=(TextView) findViewById(R.id.titletext);
		select_room=(ListView) findViewById(R.id.select_room);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		titletext = (TextView) findViewById(R.id.titletext);
		select_room.setOnItemClickListener(this);
		btn_back.setOnClickListener(this);
		indicator = (ListViewLetterIndicator)findViewById(R.id.indicator);
	}
	protected void initView() {
		go_home_doctor.setOnClickListener(this);
		titletext.setText("推荐科室");
		select_room.setAdapter(ha);
		// The indicator gets the list view and the department list the adapter draws from.
		indicator.setData(select_room, departments);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.go_home_doctor:
			Intent inet =new Intent(this,HospitalDetailActivity.class);
			// Uses the first department's hospital, so the list must not be empty. finish()
			// follows so this screen leaves the back stack.
			inet.putExtra("hospitalId", departments.get(0).getHospital().getHospitalId());
			Utils.start_Activity(this, inet);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only Department rows start the doctor home page; any other item is ignored.
		Object obj = parent.getAdapter().getItem(position);
		if(obj!=null && obj instanceof Department){
			Department department = (Department) obj;
			Intent intent = new Intent(this, DoctorHomeActivity.class);
			intent.putExtra("hospitalId", department.getHospitalId());
			intent.putExtra("departmentId", department.getDepartmentId());
			Utils.start_Activity(this, intent);
		}
		
	}
}

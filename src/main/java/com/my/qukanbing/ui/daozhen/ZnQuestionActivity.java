/*
 * Walks a yes/no question tree loaded through DatabaseHelper, starting from the question that
 * ZnBranchActivity stored in znBean. Each answer looks up the row for the current question text. A
 * reply starting with a digit becomes the next question; any other reply ends the walk. Without a
 * hospital id or department, the reply goes to DaoZhenRusultActivity; otherwise the matching
 * departments of that hospital go to SuggestRoomActivity.
 */
package com.my.qukanbing.ui.daozhen;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.Department;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.ZnBean;
import com.my.qukanbing.db.DatabaseHelper;
import com.my.qukanbing.ui.basic.BasicActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZnQuestionActivity extends BasicActivity implements
		View.OnClickListener {

	private TextView titletext;

	private ImageView back;

	private TextView select, daozhen_question;

	private Button btn_question_yes, btn_question_no;

	private String symptom_question;

	private String hospitalId;

	private DatabaseHelper db = null;

	private List<Department> departments = new ArrayList<Department>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhinengdaozhen_question_activity);

		findViewById();
		initView();
	}

	protected void findViewById() {
		this.btn_question_yes = (Button) this
				.findViewById(R.id.btn_question_yes);
		this.btn_question_no = (Button) this.findViewById(R.id.btn_question_no);
		this.titletext = (TextView) this.findViewById(R.id.titletext);
		this.back = (ImageView) this.findViewById(R.id.btn_back);

		this.select = (TextView) this.findViewById(R.id.select);
		this.daozhen_question = (TextView) this
				.findViewById(R.id.daozhen_question);
	}

	protected void initView() {
		titletext.setText("智能诊断");
		select.setText(ZnImageActivity.znBean.getSymptom());

		// This is the current node: it is both displayed and used as the lookup key, so it must
		// change only together with the shown text.
		symptom_question = ZnImageActivity.znBean.getSymptom_question();
		daozhen_question.setText(symptom_question);

		db = new DatabaseHelper(this);

		back.setOnClickListener(this);
		btn_question_yes.setOnClickListener(this);
		btn_question_no.setOnClickListener(this);
		hospitalId = this.getIntent().getExtras().getString("hospitalId", "");
	}

	@Override
	public void onClick(View arg0) {
		ZnBean data;
		switch (arg0.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_question_yes:
			data = db.loadQuestion(ZnImageActivity.znBean.getTabName(),symptom_question);
			if (data != null) {
				String department = data.getYes_rusult();
				// Example: a reply of "3 ..." is shown as the next question, while a reply
				// starting with a letter is treated as a leaf and forwarded as advice. The
				// emptiness check comes first because substring in headIsNum throws on an empty
				// string.
				if (!TextUtils.isEmpty(data.getYes())
						&& headIsNum(data.getYes())) {
					symptom_question = data.getYes();
					daozhen_question.setText(symptom_question);
				} else {
					// Hospital suggestions need both a hospital id and a department result;
					// otherwise the generic result screen gets the reply text, department and id.
					if (TextUtils.isEmpty(hospitalId)
							|| TextUtils.isEmpty(department)) {
						Intent intent = new Intent(ZnQuestionActivity.this,
								DaoZhenRusultActivity.class);
						intent.putExtra("advise", data.getYes());
						intent.putExtra("department", department);
						intent.putExtra("hospitalId", hospitalId);
						startActivity(intent);
					} else {
						suggestRoom(department);
					}
				}
			} else {
				Toast.makeText(ZnQuestionActivity.this, "查不到相关信息!",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_question_no:
			// Mirrors the yes branch, using the no reply and the no result.
			data = db.loadQuestion(ZnImageActivity.znBean.getTabName(), symptom_question);
			if (data != null) {
				String department = data.getNo_rusult();
				if (!TextUtils.isEmpty(data.getNo())
						&& headIsNum(data.getNo())) {
					symptom_question = data.getNo();
					daozhen_question.setText(symptom_question);
				} else {
					if (TextUtils.isEmpty(hospitalId)
							|| TextUtils.isEmpty(department)) {
						Intent intent = new Intent(ZnQuestionActivity.this,
								DaoZhenRusultActivity.class);
						intent.putExtra("advise", data.getNo());
						intent.putExtra("department", department);
						intent.putExtra("hospitalId", hospitalId);
						startActivity(intent);
					} else {
						suggestRoom(department);
					}
				}
			} else {
				Toast.makeText(ZnQuestionActivity.this, "查不到相关信息!",
						Toast.LENGTH_SHORT).show();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 从医院进入导诊：推荐本院的相关科室
	 */
	private void suggestRoom(String department) {
		// Reached only with a non-empty hospitalId, which must parse as an int or parseInt throws.
		int id = Integer.parseInt(hospitalId);
		Hospital hospital = db.selectHospitalData(id);
		departments.clear();
		for (Department dp : db.selectDepartmentData(id)) {
			// Matching is by substring: a department result of "A,B" keeps this hospital's
			// departments named "A" or "B", or any name contained in that text.
			if (dp.getHospitalId() == id && department.contains(dp.getName())) {
				dp.setHospital(hospital);
				departments.add(dp);
			}
		}
		if (departments.isEmpty()) {
			Toast.makeText(this, "本院暂无推荐科室", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, SuggestRoomActivity.class);
		// The cast holds because the field is always an ArrayList, and it selects Intent's
		// Serializable overload.
		intent.putExtra("departments", (ArrayList<Department>) departments);
		intent.putExtra("gh", "1");
		startActivity(intent);
	}

	private boolean headIsNum(String str) {
		// Only the first character is checked; "[0-9]*" on one character matches exactly when that
		// character is a digit.
		String str1 = str.substring(0, 1);
		Pattern pt = Pattern.compile("[0-9]*");
		Matcher mat = pt.matcher(str1);
		return mat.matches();
	}

}

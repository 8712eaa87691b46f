package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.main.adapter.FamousDoctorAdapter;

/**
 * 科室医生列表（全部 / 按日期），行与专家推荐相同，另显示剩余号源
 */
public class DoctoDateAdapter extends FamousDoctorAdapter {

    public DoctoDateAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        DoctorBean bean = getItem(position);
        TextView doctor_name = (TextView) view.findViewById(R.id.doctor_name);
        doctor_name.append(bean.getLeaveNum() < 1 ? "  已约满" : "  余号：" + bean.getLeaveNum());
        return view;
    }
}

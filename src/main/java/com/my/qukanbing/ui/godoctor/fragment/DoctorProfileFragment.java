/*
 * Shows a doctor's specialty, description and visiting hours in three text fields. A caller fills
 * them through setdata after the view has been created.
 */
package com.my.qukanbing.ui.godoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.DoctorBean;
import com.my.qukanbing.util.Utils;

public class DoctorProfileFragment extends Fragment {
    private TextView ddesc;
    private TextView specialty;
    private TextView visitsTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_doctorprofile, container, false);
        findViewById(v);
        return v;
    }

    protected void findViewById(View v) {
        ddesc = (TextView) v.findViewById(R.id.ddesc);
        specialty = (TextView) v.findViewById(R.id.specialty);
        visitsTime = (TextView) v.findViewById(R.id.visitsTime);

    }

    /**
     * The fields are null until onCreateView has run, so call this only afterwards. A null bean
     * changes nothing. Each missing value shows 暂无. Specialty and description are rendered as
     * HTML, while visiting hours are shown as plain text.
     */
    public void setdata(DoctorBean dtb) {
        if(dtb!=null) {
            if(Utils.isNull(dtb.getSpecialty())){
                specialty.setText("暂无");
            }else
                specialty.setText(Html.fromHtml(dtb.getSpecialty()));
            if(Utils.isNull(dtb.getDdesc())){
                ddesc.setText("暂无");
            }else
                ddesc.setText(Html.fromHtml(dtb.getDdesc()));
            if(Utils.isNull(dtb.getVisitsTime())){
                visitsTime.setText("暂无");
            }else
                visitsTime.setText(dtb.getVisitsTime());
        }
    }

}

/*
 * Shows a single-choice list of a user's bookings for ticket pickup, all under one hospital.
 * setData installs the rows and the hospital and clears any choice. setCheckposition marks one
 * row, and getCheckItem returns that row. getView draws every row with the stored hospital's name.
 * Only rows whose istake is 1 get a checkbox; other rows show a status text instead.
 */
package com.my.qukanbing.ui.godoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.bean.TaketheNoBean;

import java.util.ArrayList;
import java.util.List;

/*
*
* 单选个人取票
*
* */
public class TaketheNoAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;

    /**
     * Starts empty so getCount is 0 before setData. After setData it holds the caller's own list,
     * so cleanData also empties that list.
     */
    List<TaketheNoBean> arrayList = new ArrayList<TaketheNoBean>();

    public TaketheNoAdapter(Context context) {
        this.context=context;
        this.mLayoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * Index of the chosen row, or -1 for no choice. setData and test reset it to -1, so a choice
     * from an older list is never reused.
     */
    int checkposition=-1;
    Context context;

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public TaketheNoBean getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    private Hospital hospital;
    /**
     * Call this before the list is drawn, because getView reads the hospital name for every row.
     */
    public void setData(List<TaketheNoBean> arrayList, Hospital hospital) {
        checkposition=-1;
        this.hospital=hospital;
        this.arrayList  = arrayList;
        notifyDataSetChanged();
    }
    public void cleanData() {
        arrayList.clear();
        notifyDataSetChanged();
    }
    public void test(Hospital hospital) {
        checkposition=-1;
        this.hospital=hospital;
        TaketheNoBean tn=new TaketheNoBean();
        tn.setIstake(1);
        tn.setDepartmentName("测试部门");
        tn.setOrgandoctorId("test123");
        tn.setSourceDate("2017-03-08");
        tn.setSourceTimeType("1");
        tn.setSourceTimeType("12:00");
        tn.setTimestypeNoName("12:00-13:00");
        tn.setOrgandoctorName("测试医生");
        arrayList.add(tn);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored and leave the current choice unchanged. For example, with 3
     * rows, 3 or -1 is dropped. Only 0 to 2 are stored, and they trigger a redraw.
     */
    public void setCheckposition(int checkposition) {
        if(checkposition>-1&&arrayList.size()>checkposition) {
            this.checkposition = checkposition;
            notifyDataSetChanged();
        }
    }

    public Hospital getHospital() {
        return hospital;
    }

    /**
     * Returns null when nothing is chosen, or when the list has shrunk past the stored index (for
     * example, index 2 after cleanData).
     */
    public TaketheNoBean getCheckItem(){
        if(checkposition!=-1&&arrayList.size()>checkposition){
            return arrayList.get(checkposition);
        }
        return null;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row only when there is no recycled view. The ViewHolder kept in the tag saves
        // repeated findViewById lookups on recycled rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_qupiao, null);
            viewHolder.text_hostpital = (TextView) convertView.findViewById(R.id.text_hostpital);
            viewHolder.text_departmentName = (TextView) convertView.findViewById(R.id.text_departmentName);
            viewHolder.text_doctorname = (TextView) convertView.findViewById(R.id.text_doctorname);
            viewHolder.text_role = (TextView) convertView.findViewById(R.id.text_role);
            viewHolder.text_time = (TextView) convertView.findViewById(R.id.text_time);
            viewHolder.checkbox_state = (CheckBox) convertView.findViewById(R.id.checkbox_state);
            viewHolder.text_state = (TextView) convertView.findViewById(R.id.text_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 获取当前对象
        TaketheNoBean cur = getItem(position);
        viewHolder.text_hostpital.setText("" +hospital.getName());
        viewHolder.text_departmentName.setText("" +cur.getDepartmentName());
        viewHolder.text_doctorname.setText("" +cur.getOrgandoctorName());
        viewHolder.text_role.setText( "");
        // A source time type of "1" is shown as 上午. Any other value, including null, is shown as
        // 下午. The date comes first and the slot name last.
        viewHolder.text_time.setText(""+cur.getSourceDate()+(   "1".equals(cur.getSourceTimeType())?"  上午":"  下午")+"  "+cur.getTimestypeNoName());

        // Both branches set the checked state explicitly, so a recycled view never keeps a tick
        // from the row it showed before.
        if(cur.getIstake()==1){
            viewHolder.checkbox_state.setVisibility(View.VISIBLE);
            viewHolder.text_state.setVisibility(View.GONE);
            if(checkposition==position){
                viewHolder.checkbox_state.setChecked(true);
            }else {
                viewHolder.checkbox_state.setChecked(false);
            }
        }else {
            viewHolder.checkbox_state.setVisibility(View.GONE);
            viewHolder.text_state.setVisibility(View.VISIBLE);
            viewHolder.checkbox_state.setChecked(false);
        }
        return convertView;

    }

    class ViewHolder { // 创建成员class
        TextView text_hostpital ,text_departmentName,text_doctorname,text_role,text_time,text_state;
        CheckBox checkbox_state;
    }


}

/*
 * Shows a fixed grid of relationship names and returns the one tapped to the screen that opened
 * it. The adapter draws each entry of the relations array as a plain TextView. A tap sends the
 * name at that grid position back with result code 1 under the "relation" extra and then closes
 * the screen. The back button closes it without setting a result.
 */
package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.ui.basic.BasicActivity;

public class FamilyMemberRelationShipActivity extends BasicActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private TextView titletext;
    private ImageView btn_back;
    private GridView gr_relationship;

    /**
     * Grid positions index straight into this array, so its order sets both the display order and
     * the returned value.
     */
    public  String[] relations = {"爸爸","妈妈","爱人","儿子","女儿","朋友","爷爷","奶奶","亲属","兄弟","姐妹","其他"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_relationship);
        findViewById();
        initView();
    }

    //控件初始化
    protected void findViewById() {
        titletext= (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        gr_relationship = (GridView) findViewById(R.id.gr_relationship);
        // A fully transparent selector, so no highlight is drawn on the tapped cell.
        gr_relationship.setSelector(new ColorDrawable(0));
        gr_relationship.setAdapter(new RelationAdapter());
        gr_relationship.setOnItemClickListener(this);
    }

    //各种监听器
    protected void initView() {

        titletext.setText("家庭成员");

        btn_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    //点击获取所点击的是什么关系
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's position equals the array index, since getCount returns relations.length.
        String relation =  relations[position];
        Intent intent = new Intent();
        intent.putExtra("relation",relation);
        setResult(1,intent);
        finish();
    }

    class RelationAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return relations.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv=null;
            // New TextViews are built only when no recycled view is supplied; a recycled view
            // keeps its styling and only gets new text.
            if(convertView==null){
                tv=new TextView(FamilyMemberRelationShipActivity.this);
                // The left padding is one ninth of the display width; for example a
                // 1080-pixel-wide display gives 120 pixels.
                int width= getWindowManager().getDefaultDisplay().getWidth()/9;
                tv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,120));
                tv.setPadding(width,30,40,30);
                tv.setBackgroundColor(getResources().getColor(R.color.color_white));
                tv.setTextSize(16);
                tv.setTextColor(getResources().getColor(R.color.gr_text));
            }else{
                tv=(TextView) convertView;
            }
            tv.setText(relations[position]);
            return tv;
        }

    }
}

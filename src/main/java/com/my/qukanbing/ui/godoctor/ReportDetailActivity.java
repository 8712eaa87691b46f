/*
 * Shows the images of one check report in a grid and opens a full-screen pager on tap. onCreate
 * reads the CheckUseReport extra and binds the views. iniView then turns the report's
 * comma-separated picture sources into PhotoBean entries for ImageAdapter. onItemClick hands the
 * adapter's URLs and the tapped index to ImagePagerActivity.
 */
package com.my.qukanbing.ui.godoctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.CheckUseReport;
import com.my.qukanbing.bean.PhotoBean;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.godoctor.adapter.ImageAdapter;
import com.my.qukanbing.util.Utils;
import com.my.qukanbing.view.photoview.imagedemo.ImagePagerActivity;

import java.util.ArrayList;

/**
 *
 * 检查报告详情
 */
public class ReportDetailActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    TextView titletext;
    ImageView btn_back;
    LinearLayout mPic_l;
    GridView mSelect_pic ;
    ImageAdapter adapter = null;
    CheckUseReport checkUseReport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_jcp);
        // Read before iniView runs, since iniView builds the grid from it.
        checkUseReport = (CheckUseReport)getIntent().getSerializableExtra("CheckUseReport");

        findViewById();

        iniView();
    }

    public void findViewById() {
        mPic_l = (LinearLayout) findViewById(R.id.pic_l);
        mSelect_pic = (GridView) findViewById(R.id.select_pic);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        titletext = (TextView) findViewById(R.id.titletext);
    }

    public void iniView() {
        titletext.setText("检查报告详情");
        btn_back.setOnClickListener(this);
        adapter = new ImageAdapter(this);
        mSelect_pic.setAdapter(adapter);
        mSelect_pic.setOnItemClickListener(this);

        ArrayList<PhotoBean> pba = new ArrayList<>();

        try {
            // Each comma-separated entry becomes one PhotoBean. An entry starting with http is
            // kept as is; any other is treated as a path and prefixed with the sub-platform IP. So
            // "a.jpg,http..." gives a prefixed "a.jpg" plus the unchanged second entry.
            String[] str = (""+checkUseReport.getContentpicsrc()).split(",");
            for(int i=0;i<str.length;i++){
                PhotoBean pb = new PhotoBean();
                // Entries that Utils.isNull flags are skipped and add no grid cell.
                if(Utils.isNull(str[i])){
                    continue;
                }
                if(str[i].startsWith("http")){

                    pb.setPhotoPath(  str[i] );
                }else{
                    pb.setPhotoPath(  RequestParams.getSubPlatformIp() +  str[i] );
                }

                pba.add(pb);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        adapter.setData(pba);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> urls = adapter.getUrls();
        // Starts the pager only when the adapter has at least one URL. The tapped position is
        // passed as the starting index.
        if(urls.size() >= 1){
            Intent intent = new Intent(this, ImagePagerActivity.class);
            intent.putExtra("image_urls", urls);
            intent.putExtra("image_index", position);
            startActivity(intent);
        }

    }
}

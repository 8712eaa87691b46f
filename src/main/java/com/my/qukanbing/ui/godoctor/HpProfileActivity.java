/*
 * Shows a read-only profile of a hospital passed in as the Serializable "hospital" extra: photo,
 * name, address, phones, transport and an HTML description. Nothing is fetched, and without the
 * extra the views keep their layout content.
 */
package com.my.qukanbing.ui.godoctor;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.qukanbing.R;
import com.my.qukanbing.bean.Hospital;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HpProfileActivity extends BasicActivity implements View.OnClickListener{
    private TextView titletext;
    private ImageView btn_back;
    private TextView name;
    private TextView address;
    private TextView phone;
    private ImageView image;
    private TextView hdescribe;
    private ImageView imageView;
    private TextView transport;
    private TextView appointPhone;
    Hospital hospital;
    TextView tv_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hp_profile);
        findViewById();
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    protected void findViewById() {
        titletext = (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        image = (ImageView) findViewById(R.id.image);
        name = (TextView) findViewById(R.id.name);
        address = (TextView) findViewById(R.id.address);
        phone = (TextView) findViewById(R.id.phone);
        hdescribe = (TextView) findViewById(R.id.hdescribe);
        tv_bottom=(TextView)findViewById(R.id.bottom);
        imageView=(ImageView)findViewById(R.id.introduce_icon);
        transport=(TextView)findViewById(R.id.transport);
        appointPhone=(TextView)findViewById(R.id.appointPhone);
    }

    protected void initView() {
        titletext.setText("医院简介");
        btn_back.setOnClickListener(this);
        // The extra must hold a Hospital object; when it is missing, all the filling below is
        // skipped.
        hospital=(Hospital)getIntent().getSerializableExtra("hospital");
        if(hospital!=null){
            // The photo path is prefixed with the sub-platform host, as the map screen does when
            // building its photo URL.
            ImageLoader.getInstance().displayImage(RequestParams.getSubPlatformIp()+hospital.getPhotoUrl(), image);
            // Concatenating with an empty string turns each value, null included, into text before
            // it is set.
            name.setText(""+hospital.getName());
            address.setText(""+hospital.getAddress());
            phone.setText(""+hospital.getPhone());
            // The description is parsed as HTML. Concatenating it with the tab turns the parsed
            // result into a plain String, so only the text of the HTML reaches the view.
            hdescribe.setText("\t"+Html.fromHtml(""+hospital.getHdescribe()));
            transport.setText(""+hospital.getTransport());
            appointPhone.setText(""+hospital.getAppointPhone());
        }
    }
}

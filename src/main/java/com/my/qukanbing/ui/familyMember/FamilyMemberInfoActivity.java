/*
 * Shows one family member's details, lets the user edit or delete that member, and lists the
 * member's visit cards. onCreate binds the views, reads the FamilyMember extra into the fields,
 * wires the listeners and then requests the card list. Child screens for relation, avatar and card
 * adding report back through onActivityResult, which updates the form or reloads the list. Save
 * and delete post to the main platform URL. On success they return result code 1 to the caller and
 * finish; on failure the screen stays open with an error tip.
 */
package com.my.qukanbing.ui.familyMember;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.BaseRequest;
import com.my.qukanbing.R;
import com.my.qukanbing.bean.FamilyMember;
import com.my.qukanbing.bean.JiuZhenKaBean;
import com.my.qukanbing.net.RequestCallback;
import com.my.qukanbing.net.RequestParams;
import com.my.qukanbing.net.ResponseBean;
import com.my.qukanbing.ui.basic.BasicActivity;
import com.my.qukanbing.ui.familyMember.adapter.JiuZhenKaAdapter;
import com.my.qukanbing.util.IDCardUtil;
import com.my.qukanbing.util.Utils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @Description: 家庭成员详情界面
 */

public class FamilyMemberInfoActivity extends BasicActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private TextView titletext;
    private ImageView btn_back;
    private TextView righttext;
    private FamilyMember familyMember;
    /**
     * Avatar index kept for the save request: 0 means the default picture and 1 through
     * images.length select images[headNo - 1].
     */
    private int headNo;

    //组件
    private ImageView iv_image; //用户默认图
    private EditText et_name;
    private EditText et_cardId;
    private LinearLayout ll_relationship;
    private EditText et_mobileNo;
    private TextView tv_select;
    private LinearLayout ll_add_jiuzhenka;
    private LinearLayout ll_jiuzhenka_list;
    private ListView lv_jiuzhenka_list;
    private Button add_jiuzhenka;
    private Button btn_delete;
    /**
     * Created anew each time the card list loads successfully; onItemClick reads the adapter from
     * the ListView rather than from this field.
     */
    private JiuZhenKaAdapter jiuZhenKaAdapter;

    //图片
    private int[] images ={
            R.drawable.family_member_boy,
            R.drawable.family_member_girl,
            R.drawable.family_member_man1,
            R.drawable.family_member_man2,
            R.drawable.family_member_woman2,
            R.drawable.family_member_woman,
            R.drawable.family_member_grandpa,
            R.drawable.family_member_grandma
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member_info);
        // Views must be bound before getData, because initData writes straight into them.
        findViewById();
        getData();
        // Runs after getData because it reads familyMember.getIsMain(); the member id is also
        // needed for the card list request below.
        initView();
        getJiuZhenKaList("","",0,"","",familyMember.getId(),"");
    }

    /**
     * getData() 获取家庭成员的信息
     */

    public void getData(){
        // The caller passes the whole member as a Serializable extra under the key "FamilyMember".
        familyMember = (FamilyMember) getIntent().getSerializableExtra("FamilyMember");
        if(!Utils.isNull(familyMember)){
            initData(familyMember);
        }
    }

    //控件初始化
    protected void findViewById() {
        titletext= (TextView) findViewById(R.id.titletext);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        righttext= (TextView) findViewById(R.id.righttext);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cardId = (EditText) findViewById(R.id.et_cardId);
        ll_relationship = (LinearLayout) findViewById(R.id.ll_relationship);
        tv_select = (TextView) findViewById(R.id.tv_select);
        et_mobileNo = (EditText) findViewById(R.id.et_mobileNo);
        ll_add_jiuzhenka = (LinearLayout) findViewById(R.id.ll_add_jiuzhenka);
        ll_jiuzhenka_list = (LinearLayout) findViewById(R.id.ll_jiuzhenka_list);
        lv_jiuzhenka_list = (ListView) findViewById(R.id.lv_jiuzhenka_list);
        add_jiuzhenka = (Button) findViewById(R.id.add_jiuzhenka);
        btn_delete = (Button) findViewById(R.id.btn_delete);

    }

    /**
     * 用获取的成员信息初始化界面
     */

    public void initData(FamilyMember familyMember){

        // Any headNo outside 0..images.length leaves the image view with whatever picture the
        // layout set.
        headNo = familyMember.getHeadNo();
        if(headNo == 0){
            iv_image.setImageResource(R.drawable.moren);
        }else if(headNo>0&&headNo<=images.length){
            iv_image.setImageResource(images[headNo - 1]);
        }

        et_name.setText(familyMember.getPatientName());
        // Moves the cursor to the end of the prefilled name so typing appends to it.
        et_name.setSelection(familyMember.getPatientName().length());
        tv_select.setText(familyMember.getRelation());
        et_cardId.setText(familyMember.getCardId());
        et_mobileNo.setText(familyMember.getMobile());
    }

    //各种监听器
    protected void initView() {
        titletext.setText("家庭成员");

        btn_back.setOnClickListener(this);

        righttext.setText("保存");
        righttext.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        ll_relationship.setOnClickListener(this);
        ll_add_jiuzhenka.setOnClickListener(this);
        lv_jiuzhenka_list.setOnItemClickListener(this);
        add_jiuzhenka.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        // The main account's identity fields are read-only. The relationship row's listener is set
        // above and then cleared here, so this must stay after the listener setup.
        if(1 ==familyMember.getIsMain()){
            et_name.setEnabled(false);
            et_cardId.setEnabled(false);
            ll_relationship.setOnClickListener(null);
            et_mobileNo.setEnabled(false);
            tv_select.setTextColor(getResources().getColor(R.color.text_gray));
        }else {
            tv_select.setTextColor(Color.BLACK);
        }
    }

    /**
     * 更新家庭成员信息
     */

    private void updateFamilyMemberInfo(int headNo,String patientName,String cardId,String mobile,String relation,int memberId){
        // The "action" value picks the operation on the FamilyMembers service: "edit" here, "del"
        // in deleteFamilyMember.
        RequestParams requestParams = new RequestParams(FamilyMemberInfoActivity.this, "FamilyMembers");
        requestParams.put("action","edit");
        requestParams.put("headNo",headNo);
        requestParams.put("patientName",patientName);
        requestParams.put("cardId",cardId);
        requestParams.put("mobile",mobile);
        requestParams.put("relation",relation);
        requestParams.put("id",memberId);

        OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl())
                .params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Intent intent = new Intent();
                        // Result code 1 tells the caller the member changed.
                        setResult(1,intent);
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        // The screen stays open so the user can correct the input and save again.
                        Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Network or parse errors only show the cookie bar; the form keeps its
                        // values.
                        showCookieBar(FamilyMemberInfoActivity.this);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }

    /**
     * 获取就诊卡列表
     */

    private void getJiuZhenKaList(String cityCode,String cityName,int hospitalId,String hospitalName,String medicareNo,int memberId,String cardNo){
        // Only memberId carries a value when called from this screen: both callers pass empty
        // city, hospital and card fields with hospitalId 0. func "02" is sent with the request.
        RequestParams requestParams = new RequestParams(FamilyMemberInfoActivity.this, "addMedicareNo");
        requestParams.put("cityCode",cityCode);
        requestParams.put("cityName",cityName);
        requestParams.put("hospitalId",hospitalId);
        requestParams.put("hospitalName",hospitalName);
        requestParams.put("medicareNo",medicareNo);
        requestParams.put("memberId",memberId);
        requestParams.put("cardNo",cardNo);
        requestParams.put("func","02");

        OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl())
                .params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);
                        Gson gson = new Gson();
                        // The response item is parsed as a JSON array of JiuZhenKaBean.
                        List<JiuZhenKaBean> jiuZhenKaList = gson.fromJson(jsonBean.getResponseItem(), new TypeToken<List<JiuZhenKaBean>>() {}.getType());
                        // A null or empty list is treated like a failure: the add-card panel shows
                        // and the list is hidden.
                        if(!Utils.isNull(jiuZhenKaList) && jiuZhenKaList.size()>0){
                            //说明有数据
                            ll_add_jiuzhenka.setVisibility(View.GONE);
                            ll_jiuzhenka_list.setVisibility(View.VISIBLE);
                            jiuZhenKaAdapter = new JiuZhenKaAdapter(FamilyMemberInfoActivity.this, jiuZhenKaList);
                            lv_jiuzhenka_list.setAdapter(jiuZhenKaAdapter);
                            // Sets the ListView's height from its children so the list shows in
                            // full inside the page.
                            Utils.setListViewHeightBasedOnChildren(lv_jiuzhenka_list);
                        }else {
                            ll_add_jiuzhenka.setVisibility(View.VISIBLE);
                            ll_jiuzhenka_list.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        ll_add_jiuzhenka.setVisibility(View.VISIBLE);
                        ll_jiuzhenka_list.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network error neither panel's visibility is changed, so the
                        // previous state stays.
                        showCookieBar(FamilyMemberInfoActivity.this);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_image:
                Intent intent1 = new Intent(FamilyMemberInfoActivity.this,FamilyMemberImageActivity.class);
                // Request code 3 matches the avatar case in onActivityResult, which reads the
                // "image" and "headNo" extras.
                startActivityForResult(intent1,3);
                break;

            case R.id.ll_relationship: //成员关系
                Intent intent = new Intent(FamilyMemberInfoActivity.this,FamilyMemberRelationShipActivity.class);
                // The relation picker returns result code 1 with a "relation" extra;
                // onActivityResult writes that into tv_select.
                startActivityForResult(intent,1);
                break;

            /**
             * 两种跳转添加就诊卡界面
             */
            //跳转到添加就诊卡界面
            case R.id.ll_add_jiuzhenka:
                // This and the add_jiuzhenka case build the same intent: one is the empty-list
                // panel, the other the button shown with the list.
                Intent intent2 = new Intent(FamilyMemberInfoActivity.this,JiuZhenCardAddActivity.class);
                intent2.putExtra("patientName",familyMember.getPatientName());
                intent2.putExtra("FamilyMemberId",familyMember.getId());
                intent2.putExtra("cardId",familyMember.getCardId());
                startActivityForResult(intent2,2);
                break;

            //跳转到添加就诊卡界面
            case R.id.add_jiuzhenka:
                Intent intent3 = new Intent(FamilyMemberInfoActivity.this,JiuZhenCardAddActivity.class);
                intent3.putExtra("patientName",familyMember.getPatientName());
                intent3.putExtra("FamilyMemberId",familyMember.getId());
                intent3.putExtra("cardId",familyMember.getCardId());
                startActivityForResult(intent3,2);
                break;

            //删除家庭成员
            case R.id.btn_delete:{
                // The main account cannot be deleted; any other member is deleted only after the
                // user confirms in the dialog.
                if(1 == (familyMember.getIsMain())){
                    Utils.showTip("不能删除主账号");
                }else {
                    Utils.showTipsDialog(this, "删除家庭成员", "确定删除家庭成员？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = familyMember.getId();
                            deleteFamilyMember(id);
                        }
                    }, null);
                }

                break;
            }
            case R.id.btn_back:
                finish();
                break;

            //保存
            case R.id.righttext:{

                // All four values are trimmed before they are checked. Checks run in order (name,
                // ID card, relation, mobile), and the first failure shows a tip and stops the
                // save.
                String patientName = et_name.getText().toString().trim();
                String cardId = et_cardId.getText().toString().trim();
                String mobile = et_mobileNo.getText().toString().trim();
                String relation = tv_select.getText().toString().trim();

                if (Utils.isNull(patientName)) {
                    Utils.showTip("用户名不能为空");
                    return;
                }
                if (Utils.isNull(cardId) || !IDCardUtil.isIDCard(cardId)) {
                    Utils.showTip("身份证不合法或者不能为空");
                    return;
                }
                // "必填" is the placeholder text in the relation field, so matching it means no
                // relation has been picked yet.
                if ("必填".equals(relation)) {
                    Utils.showTip("请选择关系");
                    return;
                }
                boolean result = Utils.isMobileNO(mobile);
                if(!result){
                    Utils.showTip("请输入合法手机号");
                    return;
                }

                // The headNo field is sent as it stands: the loaded member's value, or the one set
                // by the avatar picker.
                updateFamilyMemberInfo(headNo,patientName,cardId,mobile,relation,familyMember.getId());

                break;
            }
            default:
                break;
        }
    }

    /**
     * 删除家庭成员
     */
    private void deleteFamilyMember(int id){
        RequestParams requestParams = new RequestParams(FamilyMemberInfoActivity.this, "FamilyMembers");
        // Only the member id is needed to delete.
        requestParams.put("action","del");
        requestParams.put("id",id);

        OkGo.<ResponseBean>post(RequestParams.getMainplatformUrl())
                .params(requestParams.getParams())
                .execute(new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseBean jsonBean) {
                        super.onSuccess(jsonBean);

                        Intent intent = new Intent();
                        // Same result code 1 as a successful edit, so the caller handles both the
                        // same way.
                        setResult(1,intent);
                        finish();
                    }

                    @Override
                    public void onFail(ResponseBean jsonBean) {
                        Utils.showTipError(jsonBean.getMsg()+"("+jsonBean.getErrorcode()+")");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        showCookieBar(FamilyMemberInfoActivity.this);
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        showLoading("");
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        hideLoading();
                    }
                });
    }

    //跳转到就诊卡信息
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The adapter comes from the clicked list view, not from the jiuZhenKaAdapter field; the
        // type check guards the cast.
        if(!Utils.isNull(adapter) && adapter instanceof JiuZhenKaAdapter){
            JiuZhenKaAdapter jiuZhenKaAdapter = (JiuZhenKaAdapter) adapter;
            JiuZhenKaBean jiuZhenKaBean = jiuZhenKaAdapter.getItem(position);
            Intent intent = new Intent(this,JiuZhenCardInfoActivity.class);
            intent.putExtra("jiuZhenKaBean",jiuZhenKaBean);
            String patientName = familyMember.getPatientName();
            intent.putExtra("patientName",patientName);
            String cardId = familyMember.getCardId();
            intent.putExtra("cardId",cardId);
            // The card bean plus the member's name and ID card number go to the card detail
            // screen.
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on the result code set by the child screen, not on the request code
        // passed to startActivityForResult.
        switch (resultCode){
            case 1:
                String relation = data.getStringExtra("relation");
                tv_select.setText(relation);
                break;
            case 2:
                // Result code 2 reloads the card list from the server so a newly added card
                // appears.
                getJiuZhenKaList("","",0,"","",familyMember.getId(),"");
                break;
            case 3:
                int image = data.getIntExtra("image", -1);
                headNo = data.getIntExtra("headNo", -1);
                // Shifted up by one so the value matches initData's scheme, where 0 is the default
                // picture; for example an extra of 2 is stored as 3, which initData would show as
                // images[2].
                headNo = headNo + 1;
                iv_image.setImageResource(image);
            default:
                break;
        }

    }
}

/*
 * Runs a repeated certificate-request benchmark against the shield SDK and shows running counters
 * in text views. A click builds a User and calls applyCert on the ShieldSDKWithPin singleton. Each
 * CSR result reaches generateCSRCallback, which adds the time since beginTime to totalTime and
 * updates the success or failure count. It then issues the next generateCSR until local_num
 * reaches num_test_for_input. The counters, timing fields and user are instance state shared
 * across these callbacks, and applyCertSynCallBack separately copies the Variables.Extend1 to
 * Extend5 strings into five of the views.
 */
package com.renlelio.www.mobileshieldsdk.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.constant.Variables;
import com.renlelio.www.mobileshieldsdk.interfaces.ApplyCertSynResultVo;
import com.renlelio.www.mobileshieldsdk.interfaces.GenerateCSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.AsyResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.CSRResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.User;

public class MainActivity extends Activity implements ApplyCertSynResultVo, GenerateCSRResultVo, View.OnClickListener {

    /**
     * Static request parameters that are passed unchanged into every SDK call made from this
     * activity.
     */
    public static String businessUserID = "1000";
    public static String businessCode = "10021";
    public static int EncFlag = 103;
    /**
     * test2 passes this flag to getHash, then passes the same value, 301, as a literal to
     * signatureByHash.
     */
    public static int SignFlag = 301;
    public static String signCert = null;
    public String sign = null;
    Button applyCert_Bun;
    Button reApplyCert;
    Button signature_bun;
    Button updateCert_bun;

    Button apply_cert_guizhou_shandong;
    Button signature_guizhou_shandong;
    Button update_cert;
    Button shandong_update_cert;
    Button feiduichen_jia;
    Button feiduichen_jie;
    Button yanqi;
    Button user_update;
    Button cert_zhuangtai;
    Button query_cert;
    Button break_digital_envelope;
    Button nake_digital_envelope;
    Button break_digital_envelope_huancun;
    Button break_digital_envelope_chuan_pin;
    Button signature_unnomal;

    Button verify_signature;
    EditText testNum;
    TextView already_test;
    TextView success_test;
    TextView fail_test;
    TextView total_time;
    TextView average_time;
    TextView sucess_rate;
    String num_test = null;
    /**
     * Counts every finished CSR result, success or failure; it is the divisor for the average time
     * and the success rate.
     */
    int local_num = 0;
    int success = 0;
    int fail = 0;
    private User user;
    int num_test_for_input;
    /**
     * Millisecond timestamps from System.currentTimeMillis; totalTime sums every run's elapsed
     * time, and averageTime is totalTime divided by local_num.
     */
    long beginTime;
    long endTime;
    long totalTime;
    long averageTime;
    private byte[] EnvelopedData;
    AsyResultVo asyResultVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void applyCertSynCallBack(ResultVo resultVo) {
        already_test.setText(Variables.Extend1);
        success_test.setText(Variables.Extend2);
        fail_test.setText(Variables.Extend3);
        total_time.setText(Variables.Extend4);
        average_time.setText(Variables.Extend5);
    }

    @Override
    public void onClick(View v) {

        user = new User();
        user.setCardType("02");
        user.setCardNum("000000");
        user.setUserName("李白");
        ShieldSDKWithPin.getInstance(this).applyCert(user, businessUserID, businessCode, "111111");
    }


    @Override
    public void generateCSRCallback(CSRResultVo csrResultVo) {

        // Incremented before any division below, so local_num is at least 1 and the average and
        // rate never divide by zero.
        local_num++;


        already_test.setText("已测试次数： " + local_num);
        if ("0".equals(csrResultVo.getResultCode())) {
            Log.e("------->>", "成功");
            endTime = System.currentTimeMillis();
            Log.e("-----开始时间---->>", "" + beginTime);
            Log.e("-----结束时间---->>", "" + endTime);
            Log.e("-----时间差值---->>", "" + (endTime - beginTime));
            totalTime += (endTime - beginTime);
            total_time.setText("总耗时： " + (totalTime));
            // Integer division truncates; for example totalTime 250 over local_num 3 gives 83.
            averageTime = (totalTime) / (local_num);
            average_time.setText("平均时间：" + averageTime);
            success++;
            success_test.setText("成功次数： " + success);
            // The cast keeps the fraction: success 2 of local_num 3 shows 0.666…, where int
            // division would show 0.
            sucess_rate.setText("成功率： " + (double) success / local_num);
            // Start the next round until the requested number of runs is reached
            if (local_num < num_test_for_input) {
                // Reset just before the next request so the next elapsed time covers only that
                // request.
                beginTime = System.currentTimeMillis();
                ShieldSDKWithPin.getInstance(this).generateCSR(user, businessCode, "111111", 102, businessUserID);
            } else {
                Toast.makeText(this, "测试完毕1", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("------->>", "失败");
            // Failures are timed and averaged the same way as successes, so the average covers
            // every run.
            endTime = System.currentTimeMillis();
            totalTime += (endTime - beginTime);
            total_time.setText("总耗时： " + (totalTime));
            averageTime = (totalTime) / (local_num);
            average_time.setText("平均时间：" + averageTime);
            fail++;
            fail_test.setText("失败次数： " + fail);
            sucess_rate.setText("成功率： " + (double) success / local_num);
            if (local_num < num_test_for_input) {
                beginTime = System.currentTimeMillis();
                ShieldSDKWithPin.getInstance(this).generateCSR(user, businessCode, "111111", 102, businessUserID);
            } else {
                Toast.makeText(this, "测试完毕2", Toast.LENGTH_SHORT).show();
            }
        }
    }

}

/*
 * Encrypts a chosen file into a ".dsf" container that several recipients and the sender can each
 * open, then signs it and reports the result. When launched with a "flag" extra, init asks the
 * presenter for the recipients' public keys. On success, encryptFile writes the header, the file
 * ciphertext, one key block per recipient and the sender's own block, then asks the shield SDK for
 * a signature over the file's SHA-1 hex. signatureCallBack appends the signature and a timestamp,
 * closes the file and reports its path through CertTools.fileEnResultVo. The RandomAccessFile rdf
 * stays open from encryptFile until signatureCallBack, so the signature callback must come after
 * encryptFile has written everything else.
 */
package com.solraLin.androidsm2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ProgressBar;

import com.renlelio.www.mobileshieldsdk.ShieldSDK;
import com.renlelio.www.mobileshieldsdk.ShieldSDKWithPin;
import com.renlelio.www.mobileshieldsdk.interfaces.SignatureResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.ResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SignResultVo;
import com.renlelio.www.mobileshieldsdk.sdkresultvo.SymResultVo;
import com.solraLin.androidsm2.R;
import com.solraLin.androidsm2.Sm2Utils;
import com.solraLin.androidsm2.base.BaseActivity;
import com.solraLin.androidsm2.bean.ListData;
import com.solraLin.androidsm2.bean.RecipientsInfo;
import com.solraLin.androidsm2.interfaces.EncryptFileView;
import com.solraLin.androidsm2.presenter.EncryptFilePresenter;
import com.solraLin.androidsm2.util.ByteUtil;
import com.solraLin.androidsm2.util.CertTools;
import com.solraLin.androidsm2.util.LogUtils;
import com.solraLin.androidsm2.util.SPUtils;
import com.solraLin.androidsm2.util.ToolUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EncryptFileActivity extends BaseActivity<EncryptFileView, EncryptFilePresenter> implements EncryptFileView, SignatureResultVo {
    private final String TAG = EncryptFileActivity.class.getSimpleName();
    /**
     * 用户业务号
     */
    String businessUserIDs;
    /**
     * 应用ID
     */
    String appID;
    /**
     * 应用Key
     */
    String appKey;
    /**
     * 文件路径
     */
    String filePath;
    private ProgressBar pb;
    private final int BATCH_GET_PUBLIC_KEY_STAMP = 0x1001;
    private final int BATCH_GET_PUBLIC_KEY_OK = 0x1002;

    @Override
    protected int getLayoutId() {
        return R.layout.waitting_layout;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        pb = (ProgressBar) this.findViewById(R.id.progressBar);
        Intent intent = getIntent();
        // Without a "flag" extra no request is made and no result callback is ever sent.
        if (intent != null && intent.hasExtra("flag")) {
            businessUserIDs = intent.getStringExtra("businessUserIDs");
            appID = intent.getStringExtra("AppID");
            appKey = intent.getStringExtra("AppKey");
            filePath = intent.getStringExtra("filePath");
            encryptFileDir = intent.getStringExtra("encryptFileDir");

            //获取客户信息
            name = SPUtils.getValue(this, "name", "");
            // Customer details come from shared preferences with "" as the default; name is kept
            // in a field but not passed to the request below.
            idCardNum = SPUtils.getValue(this, "idCardNum", "");
            String ssn = SPUtils.getValue(this, "ssn", "");
            String deviceId = ToolUtils.getDeviceIMEI(this);
            pb.setVisibility(View.VISIBLE);
            // The outcome arrives asynchronously in batchGetUserKMCPubKeySuccess or
            // batchGetUserKMCPubKeyFailed.
            presenter.batchGetUserKMCPubKey(businessUserIDs, idCardNum, ssn, deviceId, appID, appKey);
        }
    }

    @Override
    protected EncryptFilePresenter createPresenter() {
        return new EncryptFilePresenter();
    }

    String idCardNum;
    String name;

    @Override
    public void signatureCallBack(SignResultVo signResultVo) {
        pb.setVisibility(View.GONE);
        byte[] fileSignBt = signResultVo.getSignData().getBytes();
        try {
            //写入签名长度
            rdf.write(ByteUtil.toByteArray(fileSignBt.length, 1));

            //写入签名
            rdf.write(fileSignBt);

            //写入签名时间
            String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            // The pattern "yyyy-MM-dd HH:mm:ss" always formats to 19 characters, so the time fills
            // this buffer exactly.
            byte[] timeBytes = new byte[19];
            for (int i = 0; i < createTime.getBytes().length; i++) {
                timeBytes[i] = createTime.getBytes()[i];
            }
            rdf.write(timeBytes);

            // rdf must be closed before the path is reported, so the caller reads a complete file.
            rdf.close();

            //返回结果
            ResultVo resultVo = new ResultVo();
            resultVo.setResultCode("0");
            resultVo.setResultDesc(encryptFilePath);
            CertTools.fileEnResultVo.encyptFileCallBack(resultVo);
            this.finish();
        } catch (Exception e) {
            // Exceptions here are only printed, so no result callback is sent and the activity is
            // not finished.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        pb.setVisibility(View.GONE);
        ResultVo resultVo = new ResultVo();
        resultVo.setResultCode("-6");
        resultVo.setResultDesc(message);
        if (CertTools.fileEnResultVo != null) {
            CertTools.fileEnResultVo.encyptFileCallBack(resultVo);
        }
        this.finish();
    }

    private Map<String, String> recps_map;

    @Override
    public void batchGetUserKMCPubKeyFailed(String message) {
        pb.setVisibility(View.GONE);
        ResultVo resultVo = new ResultVo();
        resultVo.setResultDesc(message);
        resultVo.setResultCode("-1");
        if (CertTools.fileEnResultVo != null) {
            CertTools.fileEnResultVo.encyptFileCallBack(resultVo);
        }
        this.finish();
    }

    private String encryptFileDir; //文件要加密后的路径
    private String ownEmail, ownCertId, ownName;

    @Override
    public void batchGetUserKMCPubKeySuccess(ListData<RecipientsInfo> content) {
        ownEmail = content.email;
        ownCertId = content.encryptCertId;
        ownName = content.name;
        SPUtils.putValue(this, "ownEmail", ownEmail);
        SPUtils.putValue(this, "ownName", ownName);
        SPUtils.putValue(this, "ownCertId", ownCertId);

        encryptFile(filePath, content.list);
    }

    private String encryptFilePath; //文件加密后存放的文件
    private String fileSHA1;


    /**
     * Layout written in order: 4-byte extension, ciphertext length and ciphertext, one-byte
     * recipient count, and per recipient a one-byte ID length, 32-byte ID, 60-byte email and
     * SM2-encrypted session key. The sender's block follows, then a signature-certificate length
     * and certificate and a 20-byte name; signatureCallBack adds the trailer.
     */
    private void encryptFile(String filePath, List<RecipientsInfo> list) {
        // The +1 counts the sender, who gets a key block of their own after the list.
        int recipientCount = list.size() + 1;
        Sm2Utils sm2Utils = new Sm2Utils();
        // The random 16-character session key's bytes are the symmetric key for the file, and each
        // key block carries it SM2-encrypted under one public key.
        String sesionKey = ToolUtils.getRandomString(16);
        String ssn = SPUtils.getValue(this, "ssn", "");
        ShieldSDK shieldSDK = ShieldSDK.getInstance(this);

        //得到文件的扩展名
        File file = new File(filePath);
        String exName = file.getName().substring((file.getName().lastIndexOf(".") + 1));//得到文件后缀名
        // For "report.pdf", lastIndexOf gives 6, exName is "pdf" and the path is encryptFileDir +
        // "report.dsf". encryptFileDir is joined without a separator, so it must already end with
        // one.
        encryptFilePath = encryptFileDir + file.getName().substring(0, file.getName().lastIndexOf(".") + 1) + "dsf";//加密后的文件路径

        try {
            //写入文件头
            rdf = new RandomAccessFile(encryptFilePath, "rw");
            // The extension is zero-padded or truncated to 4 bytes, e.g. "pdf" becomes
            // 'p','d','f',0.
            byte[] buf = new byte[4];
            for (int i = 0; i < Math.min(exName.getBytes().length, buf.length); i++) {
                buf[i] = exName.getBytes()[i];
            }
            rdf.write(buf);

            //写入第一个文件数据信息
            byte[] fileBt = getBytesFromFile(file);  //得到文件的 byte
            // The whole plaintext is held in memory, and a null from getBytesFromFile becomes an
            // IOException here, so it ends in onError.
            if (fileBt == null) throw new IOException("read file failed: " + filePath);
            LogUtils.d(TAG, "ssn--->" + ssn + "  file=" + fileBt.length);
            SymResultVo symResultVo = shieldSDK.symEncrypt(ssn, CertTools.businessCode, 0xca, sesionKey.getBytes(), fileBt);
            // The ciphertext length prefix comes from ByteUtil.getBytes and lets a reader find
            // where the recipient section starts.
            buf = ByteUtil.getBytes(symResultVo.encData.length);
            rdf.write(buf); // 文件数据密文长度
            rdf.write(symResultVo.encData); // 文件数据密文

            //写入文件接收者个数
            buf = ByteUtil.toByteArray(recipientCount, 1);
            rdf.write(buf); // 写入文件接收者个数,本人也算一个

            //写入接收者信息
            for (int i = 0; i < recipientCount - 1; i++) { // -1 表示排除自己
                //接收者证书ID长度
                String certId = list.get(i).getCertId(); //证书ID
                // The length byte tells a reader how many bytes of the zero-padded 32-byte ID
                // field below are significant.
                buf = ByteUtil.toByteArray(certId.getBytes().length, 1);
                rdf.write(buf); // 接收者证书ID长度

                //接收者证书ID
                buf = new byte[32];
                byte[] certByte = certId.getBytes();
                LogUtils.d(TAG, "certByte" + certByte.length + "  certId==" + certId);
                for (int j = 0; j < certByte.length; j++) {
                    buf[j] = certByte[j];
                }
                rdf.write(buf); // 接收者证书ID
                //接收者Email
                String sjrEmail = list.get(i).getEmail();
                // The email gets a fixed 60-byte, zero-padded field with no length prefix, so it
                // must fit in 60 bytes.
                buf = new byte[60];
                for (int j = 0; j < sjrEmail.getBytes().length; j++) {
                    buf[j] = sjrEmail.getBytes()[j];
                }
                rdf.write(buf); // 接收者Email
                //用公钥加密会话
                String sekPubKey = list.get(i).getPublicKey();
                // The recipient's Base64 public key is decoded and used to SM2-encrypt the session
                // key; the ciphertext is written without a length prefix.
                buf = sm2Utils.encrypt(Base64.decode(sekPubKey, Base64.DEFAULT), sesionKey);
                rdf.write(buf); // 接收者公钥加密的会话密钥
            }

            //写入自己信息
            //自己的证书ID长度
            ownCertId = SPUtils.getValue(this, "ownCertId", "");
            buf = ByteUtil.toByteArray(ownCertId.getBytes().length, 1);
            rdf.write(buf); // 写入自己证书ID长度
            //自己的证书ID
            buf = new byte[32];
            byte[] certByte = ownCertId.getBytes();
            for (int i = 0; i < certByte.length; i++) {
                buf[i] = certByte[i];
            }
            rdf.write(buf); // 写入自己证书ID
            //自己的邮箱
            buf = new byte[60];
            ownEmail = SPUtils.getValue(this, "ownEmail", "");
            for (int i = 0; i < ownEmail.getBytes().length; i++) {
                buf[i] = ownEmail.getBytes()[i];
            }
            rdf.write(buf); // 写入自己邮箱
            //用公钥加密会话密钥
            String publicKyeStr = SPUtils.getValue(this, "publicData", "");
            buf = sm2Utils.encrypt(Base64.decode(publicKyeStr, Base64.DEFAULT), sesionKey);
            rdf.write(buf); // 自己会话密钥
            //自己的签名证书长度
            String signCert = SPUtils.getValue(this, "signcert", "");
            LogUtils.d(TAG, "签名证书：" + signCert);
            byte[] signCertBt = Base64.decode(signCert, Base64.DEFAULT);
            // Unlike the one-byte fields, the signing certificate's length takes 2 bytes.
            buf = ByteUtil.toByteArray(signCertBt.length, 2);
            rdf.write(buf); // 签名证书长度
            rdf.write(signCertBt); // 签名证书
            //自己的名称
            buf = new byte[20];
            ownName = SPUtils.getValue(this, "ownName", "");
            for (int i = 0; i < ownName.getBytes().length; i++) {
                buf[i] = ownName.getBytes()[i];
            }
            rdf.write(buf); // 自己的名字
            //用私钥签SHA1值开始签名
            fileSHA1 = getSHA1(filePath);
            ShieldSDKWithPin shieldSDKWithPin = ShieldSDKWithPin.getInstance(this);
            // The signature is returned asynchronously to signatureCallBack (this activity as
            // SignatureResultVo), which finishes and closes rdf.
            shieldSDKWithPin.signature(fileSHA1.getBytes(), ssn, CertTools.businessCode, "10", ToolUtils.getBusinessNo(), "123456");
            isRecp = true;
        } catch (FileNotFoundException e) {
            LogUtils.e(TAG, "FileNotFoundException-->" + e);
            e.printStackTrace();
            onError(String.valueOf(e));
        } catch (IOException e) {
            LogUtils.e(TAG, "IOException-->" + e);
            e.printStackTrace();
            onError(String.valueOf(e));
        }
    }

    private boolean isRecp = false;

    /**
     * 读取文件
     */
    public byte[] getBytesFromFile(File f) {
        if (f == null) return null;
        try {
            FileInputStream stream = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int n = 0;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 获取一个文件的sha1值
     */
    public String getSHA1(String filePath) {
        String value = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("SHA-1");
            File file = new File(filePath);
            FileInputStream in = new FileInputStream(file);
            FileChannel ch = in.getChannel();
            MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
                    file.length());
            messagedigest.update(byteBuffer);
            value = bufferToHex(messagedigest.digest()); // 转换为十六进制
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private String bufferToHex(byte bytes[]) {
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Converts n bytes starting at offset m, two hex characters per byte.
     */
    private String bufferToHex(byte bytes[], int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    private void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // For byte 0xAB (-85), masking before the shift gives index 0xA -> 'a', and the low nibble
        // 0xB -> 'b'. Shifting the signed byte first would sign-extend it and give a negative
        // index.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * Opened in encryptFile and written and closed in signatureCallBack; the file stays open
     * across the asynchronous signature.
     */
    private RandomAccessFile rdf = null;
}

package com.my.qukanbing.ui.basic;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.my.qukanbing.util.LOG;

import java.io.File;

/**
 * 拍照/相册选图
 */
public abstract class BasicTakePhotoActivity extends BasicActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private TakePhoto takePhoto;

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    /**
     * 从相册选取
     */
    public void takePhoto1(TakePhoto takePhoto) {
        takePhoto.onPickFromGallery();
    }

    /**
     * 拍照
     */
    public void takePhoto2(TakePhoto takePhoto) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        takePhoto.onPickFromCapture(Uri.fromFile(file));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        LOG.LogShitou("takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LOG.LogShitou("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LOG.LogShitou("takeCancel");
    }
}

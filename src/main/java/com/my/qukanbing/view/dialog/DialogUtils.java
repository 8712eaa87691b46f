/*
 * Static helpers that build and show one-off dialogs: a two-button chooser for where a photo comes
 * from, and two versions of a code display dialog. One code dialog loads its images from URIs
 * through the shared ImageLoader, and the other shows bitmaps the caller already has. Each call
 * inflates its own layout, creates a new Dialog with the mydialog style and shows it at once.
 * Nothing is kept between calls, so the caller holds no reference it could use to dismiss the
 * dialog later.
 */
package com.my.qukanbing.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.my.qukanbing.R;
import com.my.qukanbing.app.BaseApplication;
import com.my.qukanbing.util.PhoneUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogUtils {

    /**
     * Both listeners must be non-null. Each button first dismisses the dialog and then forwards
     * the click with the tapped button as the view, so the caller's listener runs after the dialog
     * is gone.
     */
    public static final void showTakePhoto(Context context, final View.OnClickListener take_photolistener, final View.OnClickListener album_photolistener){
        final View dialogview = View.inflate(context, R.layout.dialog_upload_photo, null);
        ImageButton take_photo = (ImageButton) dialogview.findViewById(R.id.take_photo);
        ImageButton album_photo = (ImageButton) dialogview.findViewById(R.id.album_photo);

        final Dialog dialog = new Dialog(context, R.style.mydialog);
        dialog.setContentView(dialogview);
        take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                take_photolistener.onClick(v);
            }
        });
        album_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                album_photolistener.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * qRcode and oRcode are image URIs passed to ImageLoader, which fills the two views using the
     * shared options1 display options. The dialog is shown without waiting for the images to
     * finish loading.
     */
    public static void showQRCode(Activity context, String qRcode, String oRcode) {
        View dialog_image = View.inflate(context, R.layout.bar_code_dialog1, null);
        Dialog dialog = new Dialog(context, R.style.mydialog);

        ImageView orImage = (ImageView) dialog_image.findViewById(R.id.or_image);
        ImageView qrImage = (ImageView) dialog_image.findViewById(R.id.qr_image);
        ImageLoader.getInstance().displayImage(oRcode, orImage, BaseApplication.options1);
        ImageLoader.getInstance().displayImage(qRcode, qrImage, BaseApplication.options1);
        // Sizes are fractions of PhoneUtil.widthPixels, multiplied before dividing so integer
        // division loses less. With 1080 the upper image is 720 by 270 and the QR view is 540 by
        // 540.
        int width = PhoneUtil.widthPixels(context) *2/3 ;
        int height = PhoneUtil.widthPixels(context) *1/4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        orImage.setLayoutParams(params);
        int width1 = PhoneUtil.widthPixels(context) *1/2 ;
        int height1 = PhoneUtil.widthPixels(context) *1/2;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width1, height1);
        qrImage.setLayoutParams(params1);

        dialog.setContentView(dialog_image);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Bitmap version using the second layout. Here the barcode takes the full width at a quarter
     * of it in height, so 1080 gives 1080 by 270, while the QR view stays a square at half the
     * width.
     */
    public static void showQRCode(Activity context, Bitmap qrCode, Bitmap barCode) {
        View dialog_image = View.inflate(context, R.layout.bar_code_dialog2, null);
        Dialog dialog = new Dialog(context, R.style.mydialog);

        ImageView orImage = (ImageView) dialog_image.findViewById(R.id.or_image);
        ImageView qrImage = (ImageView) dialog_image.findViewById(R.id.qr_image);
        qrImage.setImageBitmap(qrCode);
        orImage.setImageBitmap(barCode);
        int width1 = PhoneUtil.widthPixels(context) *1/2 ;
        int height1 = PhoneUtil.widthPixels(context) *1/2;
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width1, height1);
        qrImage.setLayoutParams(params1);
        int width = PhoneUtil.widthPixels(context) *1/1;
        int height = PhoneUtil.widthPixels(context) *1/4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        orImage.setLayoutParams(params);
        dialog.setContentView(dialog_image);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
}

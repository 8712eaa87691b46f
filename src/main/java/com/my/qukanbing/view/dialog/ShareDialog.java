/*
 * A bottom share sheet with five share-target icons and a cancel button. Init inflates the layout,
 * sizes and places the window, and wires each icon to a handler that reads its listener field at
 * click time, so the setters can be called before or after the dialog is shown. An icon whose
 * listener is unset does nothing when tapped. Tapping an icon does not close the sheet; only the
 * cancel button or a touch outside does that.
 */
package com.my.qukanbing.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.my.qukanbing.R;

public class ShareDialog extends Dialog {
    /**
     * Targets for the five icons; any of them may stay null.
     */
    View.OnClickListener friendListener;
    View.OnClickListener weixinListener;
    View.OnClickListener qqListener;
    View.OnClickListener fweiboListener;
    View.OnClickListener qzoneListener;

    ImageView ivFriend;
    ImageView ivWeixin;
    ImageView ivQQ;
    ImageView ivWeibo;
    ImageView ivQzone;

    Button cancle;

    public View.OnClickListener getQzoneListener() {
        return qzoneListener;
    }

    public void setQzoneListener(View.OnClickListener qzoneListener) {
        this.qzoneListener = qzoneListener;
    }

    public ShareDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        Init(context);
    }

    public ShareDialog(Context context, int theme) {
        super(context, R.style.transparentFrameWindowStyle);
        Init(context);
    }

    private void Init(Context context) {
        ViewGroup viewgroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is the display width less 15 pixels and height wraps the content, so a 1080-pixel
        // display gives a sheet 1065 pixels wide.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wm.getDefaultDisplay().getWidth() - 15, WindowManager.LayoutParams.WRAP_CONTENT);
        setContentView(viewgroup, params);
        Window window = getWindow();
        // main_menu_animstyle supplies the enter and exit animations of the window.
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // x stays 0 and y is set to the full display height, offsetting the window downward.
        wl.y = wm.getDefaultDisplay().getHeight();
        // Passes the edited window attributes back so the new position takes effect.
        onWindowAttributesChanged(wl);
        setCanceledOnTouchOutside(true);
        ivFriend = (ImageView) viewgroup.findViewById(R.id.iv_pengyou);
        ivFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (friendListener != null) {
                    friendListener.onClick(view);
                }
            }
        });
        ivWeixin = (ImageView) viewgroup.findViewById(R.id.iv_weixin);
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (weixinListener != null) {
                    weixinListener.onClick(view);
                }
            }
        });
        ivWeibo = (ImageView) viewgroup.findViewById(R.id.iv_weibo);
        ivWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fweiboListener != null) {
                    fweiboListener.onClick(view);
                }
            }
        });
        ivQQ = (ImageView) viewgroup.findViewById(R.id.iv_QQ);
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qqListener != null) {
                    qqListener.onClick(view);
                }
            }
        });
        ivQzone = (ImageView) viewgroup.findViewById(R.id.iv_qzone);
        ivQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qzoneListener != null) {
                    qzoneListener.onClick(view);
                }
            }
        });


        // Cancel only dismisses the sheet and calls no share listener.
        cancle = (Button) viewgroup.findViewById(R.id.dialog_cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareDialog.this.dismiss();
            }
        });
    }

    public View.OnClickListener getFriendListener() {
        return friendListener;
    }

    public void setFriendListener(View.OnClickListener friendListener) {
        this.friendListener = friendListener;
    }

    public View.OnClickListener getWeixinListener() {
        return weixinListener;
    }

    public void setWeixinListener(View.OnClickListener weixinListener) {
        this.weixinListener = weixinListener;
    }

    public View.OnClickListener getQqListener() {
        return qqListener;
    }

    public void setQqListener(View.OnClickListener qqListener) {
        this.qqListener = qqListener;
    }

    public View.OnClickListener getFweiboListener() {
        return fweiboListener;
    }

    public void setFweiboListener(View.OnClickListener fweiboListener) {
        this.fweiboListener = fweiboListener;
    }
}

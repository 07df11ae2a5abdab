/*
 * Popup for importing customers. Building it dims the host activity's window to 70% opacity, and
 * any dismissal restores full opacity. Tapping import_tv shows a short toast pointing the user to
 * the PC client's customer management, then closes the popup. The context passed in must be an
 * Activity, since its window is changed directly.
 */
package com.dorrovio.dmptest.bot.mode.customer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.util.ToastUtils;

public class ImportPopWindow extends PopupWindow implements View.OnClickListener{

    private Context mContext;
    private PopupWindow mPopWindow1;

    public ImportPopWindow(Context context) {

        mContext = context;
        // Casting the context to Activity throws ClassCastException for any other kind of context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = 0.7F;
        ((Activity) mContext).getWindow().setAttributes(lp);

        View contentView = LayoutInflater.from(context).inflate(R.layout.import_pop, null);
        setContentView(contentView);
        contentView.findViewById(R.id.import_tv).setOnClickListener(this);
        // Outside-touchable and focusable together let an outside tap or the back key close the
        // popup, and either path runs the dismiss listener.
        setOutsideTouchable(true);
        // setHeight takes pixels, so the popup is 500 px tall whatever the screen density.
        setHeight(500);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setAnimationStyle(R.style.take_photo_anim);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring opacity in the dismiss listener covers every way the popup closes,
                // including the import button's dismiss call.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1.0F;
                ((Activity) mContext).getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.import_tv:
                ToastUtils.showShort(mContext,"请登陆pc端客户管理，导入客户");
                dismiss();
                break;
        }
    }
}

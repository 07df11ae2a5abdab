/*
 * Shows a bottom-style action popup for one conversion task, offering edit, delete and detail
 * actions. The constructor dims the host Activity window, inflates the layout and routes all three
 * text views to onClick. A dismiss listener restores full window opacity, so every action ends
 * with dismiss() to undim the screen. Edit and delete are allowed only when the task status is
 * "0". Delete sends a request and, on success, reloads the list held by the static
 * ConversionDetailActivity instance before finishing the host Activity.
 */
package com.dorrovio.dmptest.bot.mode.customer.conversion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrovio.dmptest.bot.R;
import com.dorrovio.dmptest.bot.mode.customer.conversion.resquecase.ConversiondeleteCase;
import com.dorrovio.dmptest.bot.mode.customer.result.ConversionDetailResult;
import com.dorrovio.dmptest.bot.network.subscriber.PureSubscriber;
import com.dorrovio.dmptest.bot.util.ToastUtils;
import com.dorrovio.dmptest.bot.util.Token;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ConversionPopWindow  extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private PopupWindow mPopWindow1;
    private String mTaskId;

    public ConversionDetailResult.ResponseBean mBean;
    private TextView conversion_edit_tv;
    private TextView conversion_delete_tv;
    private TextView conversion_detail_tv;

    /**
     * The context must be an Activity, because its window is cast and changed here and in the
     * dismiss listener. mBean must be non-null with a non-null task status before the edit or
     * delete options are clicked.
     */
    public ConversionPopWindow(Context context, String mTaskId, ConversionDetailResult.ResponseBean mBean) {
        mContext = context;
        this.mTaskId = mTaskId;
        this.mBean = mBean;
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                .getAttributes();

        // The host window is dimmed to 70% opacity as soon as the popup is built, even before it
        // is shown. Only the dismiss listener sets it back.
        lp.alpha = 0.7f;
        ((Activity) mContext).getWindow().setAttributes(lp);


        View contentView = LayoutInflater.from(context).inflate( R.layout.conversion_item,null);


        setContentView(contentView);

        conversion_edit_tv = (TextView) contentView.findViewById( R.id.conversion_edit_tv );
        conversion_delete_tv = (TextView) contentView.findViewById( R.id.conversion_delete_tv );
        conversion_detail_tv = (TextView) contentView.findViewById(R.id.conversion_detail_tv);

        conversion_edit_tv.setOnClickListener( this );
        conversion_delete_tv.setOnClickListener( this );
        conversion_detail_tv.setOnClickListener(this);


        //宽高设置
        setOutsideTouchable(true);
        // The height is a fixed 500 pixels, while the width fills the parent.
        setHeight(500);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);

        //设置窗体关闭
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Opacity is reset to 1 whenever the popup is dismissed, including by an outside
                // touch. This keeps the host screen from staying dimmed.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
                        .getAttributes();

                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

          case R.id.conversion_edit_tv:
              // Only a task whose status is exactly "0" can be edited. Any other status closes the
              // popup and shows a toast instead.
              if (!mBean.getTaskStatus().equals("0")) {
                  dismiss();
                  ToastUtils.showShort(mContext,"未投放的任务才可编辑");
                  break;
              } else {
                  // The Activity is started for a result with request code 1, so the host can
                  // recognise the return from editing. The task id and the whole bean are passed
                  // as extras.
                  Intent intent = new Intent(mContext, EditConversionActivity.class);
                  intent.putExtra("mTaskId", mTaskId);
                  intent.putExtra("mBean", mBean);
                  ((Activity) mContext).startActivityForResult(intent, 1);
                  dismiss();
                  break;
              }

            case R.id.conversion_delete_tv:
                if (!mBean.getTaskStatus().equals("0")) {
                    dismiss();
                    ToastUtils.showShort(mContext,"未投放的任务才可删除");
                    break;
                } else {
                    try {
                            // The request body is a JSON object holding only taskId, for example
                            // {"taskId":"42"}. The token is URL-encoded as UTF-8 before it is
                            // passed.
                            JSONObject jsonObject=new JSONObject();
                            jsonObject.put("taskId",mTaskId);
                        new  ConversiondeleteCase(1, URLEncoder.encode(Token.gettoken(),"utf-8"),jsonObject.toString())
                                .execute(new PureSubscriber() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        ToastUtils.showShort(mContext,"删除成功");
                                        // Shared state on the static detail Activity is reset:
                                        // page back to 1 and the list emptied. The list is then
                                        // reloaded with that Activity's stored clue type and name,
                                        // so the deleted task no longer appears.
                                        ConversionDetailActivity.conversionDetailActivity.mPage=1;
                                        ConversionDetailActivity.conversionDetailActivity.mTotalList.clear();
                                        ConversionDetailActivity.conversionDetailActivity.loaData(
                                                ConversionDetailActivity.conversionDetailActivity.mClueType,
                                                ConversionDetailActivity.conversionDetailActivity.mPage,
                                                ConversionDetailActivity.conversionDetailActivity.mName);
                                        ((Activity)mContext).finish();
                                        dismiss();
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        // A failed request only shows a toast. Nothing is retried
                                        // and the list is not changed.
                                        ToastUtils.showShort(mContext,"网络请求失败");
                                    }
                                });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // The popup is dismissed here right after the request is issued, and also
                    // after an encoding or JSON exception was caught.
                    dismiss();
                    break;

                }
              case R.id.conversion_detail_tv:
                  // Details open for any task status. Unlike the edit path, the id goes under the
                  // key "taskId".
                  Intent intent = new Intent(mContext, TransformationDetailActivity.class);
                  intent.putExtra("taskId", mTaskId);
                  mContext.startActivity(intent);
                  dismiss();
                  break;
        }
    }
}

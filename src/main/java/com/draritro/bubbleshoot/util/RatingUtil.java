/*
 * Decides when to ask the user to rate the app, shows that dialog, and stores its progress through
 * RatingConfig. Each eligible rating() call counts one run. Choosing Rate records the rating and
 * opens the store page, while choosing Rate Later counts one more postponement.
 */
package com.draritro.bubbleshoot.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 记录应用运行次数并提示用户评分
 */
public class RatingUtil {

    // 处理消息句柄
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    Context context;
    // 配置文件
    RatingConfig ratingConfig;

    public RatingUtil(Context context) {
        this.context = context;
        this.ratingConfig = new RatingConfig(this.context);
    }

    public void rating() {
        // Once the user has rated, or after five Rate Later choices, the method returns before
        // counting the run, so runs stop being counted too.
        if (ratingConfig.isHasRating() || ratingConfig.getRecommendDialogShowedTimes() > 4) {
            return;
        }
        ratingConfig.increateAppRunTimes();
        // The count is read after incrementing, so the dialog shows on the 5th, 10th and 15th
        // counted runs; for example, a stored 4 becomes 5, and 5 % 5 == 0.
        if (ratingConfig.getAppRunTimes() % 5 == 0) {

            String title = "Rating Me";
            String msg = "Dear users,If you like this game, Please give us 5 stars, Your sustained support is the source of our improvement!";
            showRecommendDialog(title, msg);
        }

    }


    private void showRecommendDialog(String title, String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rating is recorded before the store is opened, so the prompt stays
                        // off even if no store app can handle the link.
                        ratingConfig.setHasRating();
                        doRating(context, context.getPackageName());

                    }

                }).setNegativeButton("Rate Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ratingConfig.increateRecommendDialogShowedTimes();
                    }
                });
        // Dismissing the dialog without pressing a button changes neither counter, so the dialog
        // can come back on a later fifth run.
        builder.show();
    }

    /**
     * 打开应用市场中该应用的页面
     */
    final void doRating(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "No Market Client", Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Opens a payment QR code in another app through an alipays: or weixin: deep link, with the code
 * URI-encoded; when no app handles the link, startActivity throws ActivityNotFoundException.
 */
package com.pelbelia.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ZhiFuUtils {

    public static void openAliPay(Context context, String qrCode) {
        open(context, "alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(qrCode));
    }

    public static void openWechat(Context context, String qrCode) {
        open(context, "weixin://dl/business/?t=" + Uri.encode(qrCode));
    }

    private static void open(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}

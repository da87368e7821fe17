/*
 * Helpers for the ad area and a few UI actions. They fill the ad holder with the launcher icon as
 * a placeholder, and load a banner through the library loader, falling back to a second request.
 * They also show a one-button message dialog and build an intent for a page. That intent opens the
 * page in its app when that app is installed, and in the browser otherwise.
 */
package com.belrerix.mcq.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.libwork.libcommon.AdLoader;
import com.libwork.libcommon.AdRequest;
import com.libwork.libcommon.AppConfig;
import com.libwork.libcommon.CommonUtils;
import com.libwork.libcommon.ResultCallback;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class AdHelper {

    public static final com.a.a.a.a.b.c adConfig = new com.a.a.a.a.b.c();
    public static boolean adLoaded = false;
    private static List<String> adIds = new ArrayList<>();
    private static SecureRandom secureRandom = new SecureRandom();

    public static void showAdInView(Context ctx, View view, int padding) {
        // The view must contain a LinearLayout with the id adFrameLayoutHolder.
        LinearLayout ad_bannerLayout = view.findViewById(R.id.adFrameLayoutHolder);
        showPlaceholderAd(ctx, ad_bannerLayout, padding);
    }

    public static void showPlaceholderAd(Context cx, LinearLayout adFrameLayoutHolder, int padding) {
        // Clearing first makes repeated calls replace the placeholder instead of stacking icons.
        adFrameLayoutHolder.removeAllViews();
        ImageView imageView = new ImageView(cx);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // padding is given in dp, converted to pixels and applied on all four sides.
        int paddingCal = CommonUtils.dpToPx(cx, padding);
        imageView.setPadding(paddingCal, paddingCal, paddingCal, paddingCal);

        // The xxxhdpi density asks for the highest-resolution launcher icon, so it stays sharp when
        // FIT_CENTER scales it up to fill the holder.
        imageView.setImageDrawable(ResourcesCompat.getDrawableForDensity(cx.getResources(), R.mipmap.ic_launcher, DisplayMetrics.DENSITY_XXXHIGH, cx.getTheme()));
        adFrameLayoutHolder.addView(imageView);
        adFrameLayoutHolder.setGravity(Gravity.CENTER);
    }

    public static void showMessageDialog(Context cx, String title, String msg) {
        AlertDialog message = new AlertDialog.Builder(cx).create();
        message.setTitle(title);
        message.setMessage(msg);
        // The single neutral button only dismisses the dialog.
        message.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        message.show();
    }

    public static void loadBannerAd(final Context cx, final LinearLayout bannerLayout, final int padding, final ResultCallback<Boolean> callback) {
        final AppConfig appConfig = AppConfig.getInstance();

        // The library loader runs only when ads are enabled and the device is connected. Otherwise
        // the fallback request starts at once.
        if (appConfig.isAdEnabled() && CommonUtils.isConnected(cx)) {
            try {
                AdLoader adLoader = new AdLoader();
                adLoader.prepare();
                adLoader.setAdCode(222);
                adLoader.load(bannerLayout, cx, new AdLoader.OnLoadListener() {
                    @Override
                    public void onLoaded(boolean success, View view) {
                        if (!success) {
                            // Only a failed load triggers the fallback, which uses ad type 2 and
                            // alignment 0 on the view the loader returned. The callback is handed
                            // only to the fallback request.
                            loadAdWithCallback(cx, view, 2, 0, callback);
                        }
                    }
                });
            } catch (Exception e) {

            }
        } else {
            loadAdWithCallback(cx, bannerLayout, 2, 0, callback);
        }
    }

    /**
     * Targets the adFrameLayoutHolder inside view. Any exception is printed and not rethrown.
     */
    private static void loadAdWithCallback(final Context cx, final View view, int adType, int alignment, final ResultCallback callback) {
        try {
            AdRequest adObj = new AdRequest();
            adObj.setAdConfig(CommonUtils.getAdConfig(cx, true));
            adObj.setAdType(adType);
            adObj.setContainer(view.findViewById(R.id.adFrameLayoutHolder));
            adObj.setAlignment(alignment);
            if (callback != null) {
                adObj.setCallback(callback);
            }
            adObj.load(cx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Intent createFacebookPageIntent(Context cx) {
        Intent intent = null;
        try {
            // getPackageInfo throws when the package is not installed, which moves control to the
            // web-link branch.
            cx.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            // The page id is read from shared preferences under FB_PAGEID, falling back to a
            // bundled string, and is appended to the app or web link prefix.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cx.getString(R.string.fbapp_pagelink)
                    + SharedPrefs.getInstance(cx).getString("FB_PAGEID", cx.getString(R.string.fb_page_id))));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cx.getString(R.string.fbweb_pagelink)
                    + SharedPrefs.getInstance(cx).getString("FB_PAGEID", cx.getString(R.string.fb_page_id))));
        }

        return intent;
    }
}

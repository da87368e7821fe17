/*
 * Entry screen that either forwards the user to a link passed in the launch intent or runs the
 * startup sequence before opening the home screen. When the "dl" extra yields a link, onCreate
 * opens it and finishes without showing any layout. Otherwise it shows the splash layout and
 * resolves any Firebase dynamic link to record a referral or the user. It then asks
 * PreviousYearQMenuHandler whether the previous-year menu exists, and either callback of that
 * check seeds the database and opens HomeActivity.
 */
package com.belrerix.mcq.view.activity.splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrerix.mcq.application.MyApplication;
import com.belrerix.mcq.data.DatabaseSeeder;
import com.belrerix.mcq.model.PreviousYearQMenuHandler;
import com.belrerix.mcq.model.firebasedb.ReferralHandler;
import com.belrerix.mcq.model.room_db.AppDatabase;
import com.belrerix.mcq.view.activity.home.HomeActivity;
import com.belrerix.mcq.view.base.BaseActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.gson.Gson;
import com.libwork.libcommon.PackageUtils;
import com.libwork.libcommon.SharedPrefs;
import com.solyman.chikongunia_information.R;

public class SplashActivity extends BaseActivity implements PreviousYearQMenuHandler.Listener {
    private TextView poweredByLabel;
    private PreviousYearQMenuHandler menuHandler;
    private ReferralHandler referralHandler;
    /**
     * Holds the raw "dl" extra as received, before any market prefix is added.
     */
    private String deepLink = "";
    private Intent launchIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String deepLinkUrl = getDeepLinkUrl();

        // A non-empty result means the intent carried a link to open. An empty string covers no
        // extras, no "dl" key, or a store link to another app that is already installed.
        if(deepLinkUrl.length() > 0){
            launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
            launchIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(launchIntent);
            } catch (ActivityNotFoundException e) {
                // Nothing here opens the link, so the app starts as it does from the launcher.
                startActivity(new Intent(this, SplashActivity.class));
            }
            // The current intent is emptied of extras, action, data and flags, so nothing that
            // reads it later finds the "dl" extra again.
            getIntent().replaceExtras(new Bundle());
            getIntent().setAction("");
            getIntent().setData(null);
            getIntent().setFlags(0);
            finish();

        }else{
            // The listener is registered before the dynamic-link step, which ends by calling
            // checkPreviousYearQExist, so the check's callbacks can reach this activity.
            referralHandler = new ReferralHandler(SharedPrefs.getInstance(getActivityContext()));
            menuHandler = new PreviousYearQMenuHandler(this, AppDatabase.getInstance(this), new Gson());
            menuHandler.registerListener(this);
            setContentView(R.layout.activity_splash);
            poweredByLabel = findViewById(R.id.pwdBy);
            poweredByLabel.setTextColor(Color.BLACK);
            String contactEmail = getActivityContext().getString(R.string.contact_email);
            String poweredBy = String.format(getActivityContext().getString(R.string.powered_by), contactEmail);
            poweredByLabel.setText(poweredBy);
            ProgressBar progressBar = findViewById(R.id.progress_bar);
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.green400), PorterDuff.Mode.SRC_IN);
            handleDynamicLink(getIntent());
        }

    }
    
    public String getDeepLinkUrl(){


        if(getIntent().getExtras() != null){
            Bundle bundle = getIntent().getExtras();
            if(bundle.containsKey("dl")){
                deepLink = bundle.getString("dl");
                String dl = deepLink;
                String scheme = Uri.parse(dl.toLowerCase()).getScheme();
                if( !"market".equals(scheme) && !"http".equals(scheme) && !"https".equals(scheme)) {
                    dl = "market://details?id=" + dl;
                    return sanitizeDeepLink(dl);
                }else{
                    return sanitizeDeepLink(dl);
                }
            }
        }
        return "";
    }
    
    private String sanitizeDeepLink(String redirectlink){

        if(redirectlink.contains("market:")){
            String myPkg = redirectlink.substring(redirectlink.indexOf("?id=") +4, redirectlink.length());
            if(myPkg.contains("&")){
                String extraParams = redirectlink.substring(redirectlink.indexOf("&"), redirectlink.length());
                myPkg = myPkg.replace(extraParams,"");
            }
            if(myPkg.equalsIgnoreCase(getApplicationContext().getPackageName())){
                return redirectlink;
            }else {
                if (PackageUtils.getInstalledPackages(getApplicationContext(), true).contains(myPkg)) {
                    return "";
                }
                return redirectlink;
            }
        }else if(redirectlink.contains("https:")){
            if(redirectlink.contains("play.google.com")) {
                String myPkg = redirectlink.substring(redirectlink.indexOf("?id=") + 4, redirectlink.length());
                if (myPkg.contains("&")) {
                    String extraParams = redirectlink.substring(redirectlink.indexOf("&"), redirectlink.length());
                    myPkg = myPkg.replace(extraParams, "");
                }
                if (myPkg.equalsIgnoreCase(getApplicationContext().getPackageName())) {
                    return redirectlink;
                } else {
                    if (PackageUtils.getInstalledPackages(getApplicationContext(), true).contains(myPkg)) {
                        return "";
                    }
                    return redirectlink;
                }
            }else
                return redirectlink;
        }else
            return redirectlink;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // menuHandler is created only on the splash path, so it is null when the activity finished
        // straight after forwarding a link.
        if (menuHandler != null) {
            menuHandler.unregisterListener(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Finishing here keeps the splash off the back stack.
     */
    private void openHomeScreen() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void previousYearQMenu(boolean exists) {
        // Stores whether the previous-year menu exists, then seeds the database and moves to the
        // home screen.
        SharedPrefs.getInstance(this).putBoolean("previous_year_q_menu", exists);
        DatabaseSeeder seeder = new DatabaseSeeder();
        seeder.seed(this, AppDatabase.getInstance(this));
        openHomeScreen();
    }

    @Override
    public void onError(Exception e) {
        DatabaseSeeder seeder = new DatabaseSeeder();
        seeder.seed(this, AppDatabase.getInstance(this));
        openHomeScreen();
    }

    private void handleDynamicLink(Intent intent) {
        // Both listeners are tied to this activity, so Play services drops them if it stops first.
        // Each path ends with checkPreviousYearQExist, which leads on to the home screen.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        onDynamicLink(pendingDynamicLinkData);
                    }

                    public void onDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri link = null;
                        if (pendingDynamicLinkData != null) {
                            link = pendingDynamicLinkData.getLink();
                        }
                        if (link != null) {
                            // The inviter comes from the "inviteby" query parameter and defaults
                            // to an empty string when the link lacks it.
                            String inviterId =  link.getQueryParameter("inviteby");
                            if (inviterId == null) {
                                inviterId = "";
                            }
                            String myId = getAppUserId();
                            if(referralHandler != null) {
                                referralHandler.setReferralId(inviterId);
                                referralHandler.pushReferral(myId);
                            }
                        } else {
                            // With no pending link, the user id is written with a null second
                            // argument and no referral is pushed.
                            if(referralHandler != null) {
                                referralHandler.writeUserToFirebaseDB(getAppUserId(), null);
                            }
                        }
                        menuHandler.checkPreviousYearQExist();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failed lookup is handled like a missing link: the user is written
                        // without a referral, and the startup check still runs.
                        if(referralHandler != null) {
                            referralHandler.writeUserToFirebaseDB(getAppUserId(), null);
                        }
                        menuHandler.checkPreviousYearQExist();
                    }
                });
    }
}

/*
 * Checks the about screen and the screens it opens, the version check in UpdateActivity, the
 * download dialog and the help WebActivity under Robolectric, against a server reset before each
 * test. setVersion rewrites the installed version name, which UpdateActivity compares with the
 * newest version the server reports. openUpdate waits until that check has finished. The fields
 * updateButton, versionInfo, webView and progressBar are read straight from the activities.
 */
package com.velrolor.chebao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import standin.StandInServer;

/** About, version check, download, agreement, QR code and help page screens. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    static final String HELP = "http://app-server.example:8081/help/help-ios/帮助.html";

    @BeforeClass
    public static void server() {
        StandInServer.startOnce();
    }

    @Before
    public void reset() {
        StandInServer.reset();
    }

    private static void setVersion(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the version name the package manager returns for this app, so screens built
        // afterwards read it. Without this call the version is 1.0, as the about screen shows.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    private static UpdateActivity openUpdate() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TestSupport.drain();
        return activity;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsVersionAndOpensItsScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", text(about, R.id.version_text));
        int[] ids = {R.id.about_update_button, R.id.about_legal_provisions, R.id.app_QR_code};
        Class<?>[] targets = {UpdateActivity.class, UserAgreementActivity.class, AndroidDownloadActivity.class};
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            assertEquals(targets[i].getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        }
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("用户协议", text(agreement, R.id.common_title_text));
        Activity qr = Robolectric.buildActivity(AndroidDownloadActivity.class).setup().get();
        assertEquals("星河车联二维码", text(qr, R.id.common_title_text));
    }

    @Test
    public void olderVersionOffersTheUpdateAndCurrentOneIsNewest() {
        UpdateActivity older = openUpdate();
        assertEquals("当前版本：1.0", text(older, R.id.version_text));
        assertEquals("最新版本1.1.0", text(older, R.id.first_version_text));
        // The server reports 1.1.0 as newest, so 1.0 is offered the update with the button
        // visible. With 1.1.0 installed, the screen reports it is newest and hides the button.
        assertEquals(View.VISIBLE, older.updateButton.getVisibility());

        setVersion("1.1.0");
        UpdateActivity current = openUpdate();
        assertEquals("已经是最新版本", text(current, R.id.first_version_text));
        assertEquals(View.GONE, current.updateButton.getVisibility());
    }

    @Test
    public void noVersionOrNoNetworkOrNoUrlShowsWhy() {
        // Without a version name the check cannot run: the screen toasts why, versionInfo stays
        // empty, and the update button then finds no download address.
        setVersion(null);
        UpdateActivity activity = openUpdate();
        assertEquals(activity.getString(R.string.can_not_find_version_name), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.versionInfo.isEmpty());

        activity.updateButton.performClick();
        assertEquals("无法获取应用下载地址", ShadowToast.getTextOfLatestToast());

        setVersion("1.0");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline, so the screen toasts the network message and
        // never sets versionInfo, which stays null rather than empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        UpdateActivity offline = openUpdate();
        assertEquals(offline.getString(R.string.check_network_not_available_desc), ShadowToast.getTextOfLatestToast());
        assertEquals(null, offline.versionInfo);
    }

    @Test
    public void downloadReachesHundredAndForeignSignerIsRefused() throws Exception {
        UpdateActivity activity = openUpdate();
        activity.updateButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.update_progress_bar);
        TextView desc = (TextView) dialog.findViewById(R.id.update_desc);
        // The positive button starts the download, and the progress bar shows at once.
        dialog.findViewById(R.id.update_positive_btn).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());

        String failed = activity.getString(R.string.update_version_failed_desc);
        // The download runs off the test thread, so the loop idles the main looper every 10 ms
        // until the failure text appears or 10 seconds pass; the assertion after it shows which
        // happened.
        long end = System.currentTimeMillis() + 10000;
        while (!failed.equals(desc.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(failed, desc.getText().toString());
        // The bar reached 100 and still the dialog ends in the failure text. No apk is left in
        // external storage, and the positive button stays visible.
        assertEquals(100, bar.getProgress());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "VelroLorAgent.apk").exists());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_positive_btn).getVisibility());
    }

    @Test
    public void helpPageLoadsItsUrlInsideTheWebView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "帮助").putExtra("url", HELP);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("帮助", text(activity, R.id.common_title_text));
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(HELP, web.getLastLoadedUrl());
        // The page URL from the intent is loaded as given, with JavaScript enabled.
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());

        // The WebViewClient returns true and loads the link itself, so links open inside this
        // WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://app-server.example:8081/a.html"));
        assertEquals("http://app-server.example:8081/a.html", web.getLastLoadedUrl());
        // Page progress is copied into progressBar, which hides itself at 100.
        web.getWebChromeClient().onProgressChanged(activity.webView, 40);
        assertEquals(40, activity.progressBar.getProgress());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A download link is handed on as an ACTION_VIEW intent carrying the link's URL.
        web.getDownloadListener().onDownloadStart("http://app-server.example:8081/f.apk", "", "", "", 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app-server.example:8081/f.apk", view.getDataString());
    }
}

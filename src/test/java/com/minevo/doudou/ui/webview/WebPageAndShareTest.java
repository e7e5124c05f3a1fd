/*
 * Robolectric tests open the app's H5 web activities with a URL and act as the page would, calling
 * the JsBridge that the WebView registers under "androidJsObj". They compare the bridge's user and
 * device values with AuthModel. They check that a page off the app's host loses the bridge and
 * that a refresh restores it. Further tests cover the help sheet and the share sheet, both checked
 * against backend share records and the clipboard, as well as the invite card and a recording
 * upload. The backend is shared by the class, and each test logs out afterwards.
 */
package com.minevo.doudou.ui.webview;

import static com.minevo.doudou.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.minevo.doudou.R;
import com.minevo.doudou.avroom.goldbox.activity.GoldBoxActivity;
import com.minevo.doudou.ui.widget.ShareDialog;
import com.minevo.xchat_android_core.TestBackend;
import com.minevo.xchat_android_core.UriProvider;
import com.minevo.xchat_android_core.auth.AuthModel;
import com.minevo.xchat_android_core.web.event.WebViewRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

/** An H5 page as a person opens it: the URL loads, the page asks the app through the JS bridge, and shares. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = TestBackend.SANDBOX)
public class WebPageAndShareTest {

    /**
     * A page on this host is given the bridge in these tests, while elsewhere.example is not.
     */
    private static final String URL = "http://127.0.0.1:1/modules/rank/index.html";

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = TestBackend.get();
    }

    @After
    public void logout() {
        AuthModel.get().logout();
    }

    private static CommonWebViewActivity open() {
        // The page to load is passed as the "url" extra.
        return Robolectric.buildActivity(CommonWebViewActivity.class, new Intent().putExtra("url", URL)).setup().get();
    }

    private static ShadowWebView web(CommonWebViewActivity activity) {
        // The shadow records the last loaded URL and the JavaScript interfaces added to the
        // WebView.
        return shadowOf((WebView) activity.findViewById(R.id.webview));
    }

    @Test
    public void pageLoadsAndTheBridgeGivesTheUserAndDevice() throws Exception {
        long uid = TestBackend.login();
        CommonWebViewActivity activity = open();

        assertEquals(URL, web(activity).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface("androidJsObj");
        assertEquals(String.valueOf(uid), bridge.getUid());
        assertEquals(AuthModel.get().getTicket(), bridge.getTicket());
        // Compared with AuthModel above, and also checked as non-empty so the test cannot pass
        // with both sides empty.
        assertFalse(bridge.getTicket().isEmpty());
        // Device info is a JSON string whose device_id and channel must match the bridge's own
        // getters.
        JSONObject device = JSONObject.parseObject(bridge.getDeviceInfo());
        assertEquals("android", device.getString("os"));
        assertEquals(bridge.getDeviceId(), device.getString("device_id"));
        assertEquals(bridge.getChannel(), device.getString("channel"));

        // a page asking for a profile by something that is no uid opens nothing
        bridge.openPersonPage("abc");
        // A null intent means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        bridge.openPersonPage(String.valueOf(uid));
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPageOffTheAppsHostGetsNoBridgeAndTheRefreshBringsTheAppsPageBackWithIt() throws Exception {
        TestBackend.login();
        CommonWebViewActivity activity = open();
        WebView view = activity.findViewById(R.id.webview);
        String elsewhere = "https://elsewhere.example/page.html";

        assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, elsewhere)); // the WebView goes there
        view.loadUrl(elsewhere);
        // Once the WebView has left the app's host, the bridge is no longer registered.
        assertNull(web(activity).getJavascriptInterface("androidJsObj"));

        EventBus.getDefault().post(new WebViewRefreshEvent()); // as a lottery message posts it
        // The refresh event reloads the original URL and registers the bridge again.
        assertEquals(URL, web(activity).getLastLoadedUrl());
        assertNotNull(web(activity).getJavascriptInterface("androidJsObj"));

        DialogWebViewActivity dialog = Robolectric.buildActivity(DialogWebViewActivity.class, new Intent().putExtra("url", elsewhere)).setup().get();
        // A dialog-style web screen opened directly on an off-host URL never registers the bridge.
        assertNull(shadowOf((WebView) dialog.findViewById(R.id.webview)).getJavascriptInterface("androidJsObj"));
    }

    @Test
    public void goldBoxHelpOpensItsRulesPageInTheBottomSheet() throws Exception {
        TestBackend.login();
        GoldBoxActivity box = Robolectric.buildActivity(GoldBoxActivity.class).setup().get();
        box.findViewById(R.id.iv_more).performClick(); // the box's menu, then its help
        // The help entry lives in a popup window, reached through the application's shadow.
        shadowOf(box.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_help).performClick();

        BottomDialogWebViewActivity sheet = Robolectric.buildActivity(BottomDialogWebViewActivity.class,
                shadowOf(box).getNextStartedActivity()).setup().get();
        // The help page URL is UriProvider.JAVA_WEB_URL followed by the rules path.
        assertEquals(UriProvider.JAVA_WEB_URL + "anan_vestBag/modules/rules/help-dream-pursuit.html", web(sheet).getLastLoadedUrl());
    }

    /**
     * A share nav of type 2; showUrl already has a query, which shapes the copied link checked
     * below.
     */
    private static final String NAV = "{\"type\":2,\"data\":{\"title\":\"Rank\",\"desc\":\"d\",\"imgUrl\":\"\","
            + "\"showUrl\":\"http://127.0.0.1:1/share.html?from=h5\",\"link\":\"http://127.0.0.1:1/rank.html\"}}";

    /** The page sets its share nav and asks for the share sheet; returns the sheet's laid-out options. */
    private static RecyclerView openShareSheet(CommonWebViewActivity activity) throws InterruptedException {
        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface("androidJsObj");
        waitFor(() -> { // the page calls once the screen listens for it (it subscribes on another thread)
            bridge.initNav(NAV);
            return activity.findViewById(R.id.img_share).getVisibility() == View.VISIBLE;
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_share).getVisibility());
        bridge.openSharePage();
        // Runs the main-looper work that shows the share dialog.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_option);
        // Exact width and at-most height let the list measure all of its options; the layout call
        // then uses that measured height so every child view exists.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        return options;
    }

    @Test
    public void pageSharedToLineCompletesAndIsReportedToTheServer() throws Exception {
        long uid = TestBackend.login();
        CommonWebViewActivity activity = open();
        RecyclerView options = openShareSheet(activity);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();

        // The count is taken before the click so that only a new report satisfies the wait.
        int before = backend.store.shares.size();
        options.getChildAt(0).performClick(); // Line, the first option
        String done = activity.getString(R.string.xchat_android_core_share_sharemodel_01);
        // The report and the toast both arrive asynchronously, so the test waits for both.
        waitFor(() -> backend.store.shares.size() > before && done.equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(dialog.isShowing());
        // The newest report is this share, sent by the signed-in user to usershare/save.
        Map<String, Object> report = backend.store.shares.get(backend.store.shares.size() - 1);
        assertEquals(uid, ((Number) report.get("uid")).longValue());
        assertEquals("usershare/save", report.get("path"));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyLinkAddsTheSharerToTheQueryTheLinkHas() throws Exception {
        long uid = TestBackend.login();
        CommonWebViewActivity activity = open();
        RecyclerView options = openShareSheet(activity);

        options.getChildAt(options.getChildCount() - 1).performClick(); // copy link, the last option
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The sharer is appended with "&" because showUrl already has the query from=h5.
        assertEquals("http://127.0.0.1:1/share.html?from=h5&shareUid=" + uid,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void inviteRewardsPageOpensTheInviteCard() throws Exception {
        TestBackend.login();
        CommonWebViewActivity activity = open();
        JsBridge bridge = (JsBridge) web(activity).getJavascriptInterface("androidJsObj");

        // The card's code field shows the title from the JSON.
        bridge.InviteRewardsObj("{\"title\":\"CODE7\",\"number\":5,\"nickname\":\"inviter\",\"qrContent\":\"http://127.0.0.1:1/i\"}");
        // The card dialog is shown from the main looper, so the looper is run first.
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof com.minevo.doudou.ui.widget.dialog.ShareImageDialog);
        assertTrue(card.isShowing());
        assertEquals("CODE7", ((android.widget.TextView) card.findViewById(R.id.tv_code)).getText().toString());
    }

    @Test
    public void largeRecordingIsUploadedInBlocksAndItsUrlHandedToThePage() throws Exception {
        TestBackend.login();
        JsBridge bridge = (JsBridge) web(open()).getJavascriptInterface("androidJsObj");
        // 5 << 20 is 5,242,880 bytes.
        byte[] voice = new byte[5 << 20]; // over the upload SDK's 4 MB threshold: it goes in blocks
        // A fixed seed makes the recording the same on every run.
        new Random(15).nextBytes(voice);
        AtomicInteger heard = new AtomicInteger();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Feeds the array in order and returns 0 once it is used up; for example, with 100
                // bytes left and size 4096, n is 100.
                int n = Math.min(size, voice.length - heard.get());
                System.arraycopy(voice, heard.get(), data, offset, n);
                heard.addAndGet(n);
                return n;
            }
        });
        try {
            assertTrue(bridge.startRecode());
            // Stopping before every byte has been read would make the uploaded file shorter than
            // the array.
            waitFor(() -> heard.get() == voice.length);
            // the page calls on the WebView's JS thread; the upload answers on the main looper
            CompletableFuture<String> stop = CompletableFuture.supplyAsync(bridge::stopRecode);
            waitFor(stop::isDone);
            // After the wait the future is done, so getNow returns the URL that stopRecode
            // produced.
            String url = stop.getNow(null);

            assertNotNull(url);
            byte[] served = new URL(url).openStream().readAllBytes(); // a WAV: 44-byte header, then the voice
            // With a 44-byte header, the file is 5,242,924 bytes.
            assertEquals(44 + voice.length, served.length);
            assertArrayEquals(voice, Arrays.copyOfRange(served, 44, served.length));
        } finally {
            // Cleared in finally so that later AudioRecord reads are not fed from this array.
            ShadowAudioRecord.clearSource();
        }
    }
}

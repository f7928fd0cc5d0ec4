package com.velleria.zebratrade.ui.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.velleria.common.util.FileUtils;
import com.velleria.testsupport.Backend;
import com.velleria.zebratrade.R;
import com.velleria.zebratrade.constant.HttpConstant;
import com.velleria.zebratrade.share.ShareBean;
import com.velleria.zebratrade.share.ShareDialog;
import com.velleria.zebratrade.ui.login.LoginActivity;
import com.velleria.zebratrade.ui.main.MainActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The in-app web page, the URL actions its page sends through window.zebra, the share sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageJobsTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the whole class, and it supplies the banners the first
        // test waits for.
        Backend.start();
    }

    @Test
    public void bannerTapOnTheStartScreenOpensItsPage() throws Exception {
        Activity main = MainActivityTest.launch();
        ViewGroup banners = (ViewGroup) main.findViewById(R.id.banner_viewpager);
        // Banners load asynchronously, so the first child must exist before it can be tapped.
        Backend.idleUntil(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MainWebViewActivity page = Robolectric.buildActivity(MainWebViewActivity.class, next).setup().get();
        // The page must load exactly the url stored with the first backend banner.
        assertEquals(Backend.state().banners().get(0).getString("url"), shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void redirectAndWebviewActionsOpenTheirScreens() throws Exception {
        MainWebViewActivity page = open(HttpConstant.INVITE_FRIEND_URL);
        assertEquals(HttpConstant.INVITE_FRIEND_URL, shadowOf(webView(page)).getLastLoadedUrl());

        // A redirect action naming the login page starts LoginActivity.
        pageCalls(page, "redirect", "{\"page\":\"login\"}");
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A webview action does not load the url into the current view. It opens a new page screen
        // that carries the url as an extra.
        pageCalls(page, "webview", "{\"url\":\"" + HttpConstant.RULE_REWARD_URL + "\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HttpConstant.RULE_REWARD_URL, next.getStringExtra("url"));
    }

    @Test
    public void shareActionShowsTheSheetWhoseQrCodeHoldsTheLink() throws Exception {
        MainWebViewActivity page = open(HttpConstant.INVITE_FRIEND_URL);
        String link = HttpConstant.INVITE_FRIEND_URL + "?from=13612340001";
        pageCalls(page, "share", "{\"title\":\"邀请好友\",\"content\":\"一起出单赚奖励\",\"link\":\"" + link
                + "\",\"qrCode\":\"" + link + "\",\"callback\":{\"action\":\"javascript:onShared()\"}}");
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog sheet = (ShareDialog) ShadowDialog.getLatestDialog();
        // The sheet opened from the page's share action hides the copy button. The sheet built by
        // hand in the next test is expected to have a working one.
        assertEquals(View.GONE, sheet.findViewById(R.id.btn_copy).getVisibility());

        sheet.findViewById(R.id.btn_qrcode).performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.display_qrcode).getVisibility());
        // Pressing the QR button writes shareQrcode.jpeg under FileUtils.ROOT_DIR, and that image
        // must decode back to the link.
        assertEquals(link, decodeQr(FileUtils.ROOT_DIR + "shareQrcode.jpeg"));
        // the share callback sends the page to the action it named
        assertEquals("javascript:onShared()", shadowOf(webView(page)).getLastLoadedUrl());
    }

    @Test
    public void copyLinkPutsTheTextAndLinkOnTheClipboard() {
        Activity host = Robolectric.setupActivity(Activity.class);
        String link = HttpConstant.RULE_REWARD_URL;
        // The arguments are passed as title, content, null, link, null.
        ShareDialog sheet = new ShareDialog(host, ShareBean.create("奖励规则", "佣金随时提现", null, link, null), null, null);
        sheet.show();
        sheet.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the content, then 点击查看：, then the link, for example
        // 佣金随时提现点击查看：followed by RULE_REWARD_URL.
        assertEquals("佣金随时提现点击查看：" + link, clipboard.getText().toString());
    }

    @Test
    public void unknownOrBrokenActionsDoNothing() throws Exception {
        MainWebViewActivity page = open(HttpConstant.INVITE_FRIEND_URL);
        // An unknown path, malformed args JSON, and a non-zebra URL must each start no screen and
        // show no dialog. The uppercase LOGIN is sent under the unknown path.
        pageCalls(page, "unknown", "{\"page\":\"LOGIN\"}");
        pageCalls(page, "redirect", "{not json");
        callBackClient(page, "mailto:someone");
        // The main looper is run first so that any work these calls posted has executed before
        // nothing is asserted.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pageFromAnotherHostCannotCallTheApp() throws Exception {
        // A page loaded from another host sends a well-formed redirect, and it must be ignored.
        MainWebViewActivity page = open("http://ads.other.example/page.html");
        pageCalls(page, "redirect", "{\"page\":\"login\"}");
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static MainWebViewActivity open(String url) {
        // A plain activity stands in for the screen that launches the page, so
        // MainWebViewActivity.start has a context and its Intent can be read back.
        Activity banner = Robolectric.setupActivity(Activity.class);
        MainWebViewActivity.start(banner, url);
        MainWebViewActivity page = Robolectric.buildActivity(MainWebViewActivity.class, shadowOf(banner).getNextStartedActivity())
                .setup().get();
        // what the browser engine does when the page starts loading (Robolectric has none)
        shadowOf(webView(page)).getWebViewClient().onPageStarted(webView(page), url, null);
        return page;
    }

    private static WebView webView(Activity page) {
        // Every helper reaches the WebView through this view id.
        return (WebView) page.findViewById(R.id.banma_webview);
    }

    /** What the page's script does: window.zebra.callBackClient("zebra://1.0/<path>?args=<json>"). */
    private static void pageCalls(Activity page, String path, String json) throws Exception {
        // The JSON is URL-encoded as UTF-8 so that its braces, quotes and Chinese text survive
        // inside the query string.
        callBackClient(page, "zebra://1.0/" + path + "?args=" + URLEncoder.encode(json, "UTF-8"));
    }

    private static void callBackClient(Activity page, String schema) throws Exception {
        Object zebra = shadowOf(webView(page)).getJavascriptInterface("zebra");
        // getMethod finds only public methods. setAccessible is still needed when the interface
        // object's class itself is not public.
        Method m = zebra.getClass().getMethod("callBackClient", String.class);
        m.setAccessible(true);
        m.invoke(zebra, schema);
    }

    private static String decodeQr(String path) throws Exception {
        Bitmap image = BitmapFactory.decodeFile(path);
        // getPixels fills the array row by row with a stride of one image width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white for the reader. QRCodeReader throws
        // if it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}

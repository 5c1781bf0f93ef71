package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.menu.ScanResultListener;
import app.menu.ScannerFragment;
import app.webview.BaseWebFragment;

/** The menu, scanner, home pager and ticket screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ScreensTest {

    @After
    public void tearDown() {
        StandInApplication.stopServer();
    }

    private static HomeHost host(androidx.fragment.app.Fragment screen) {
        HomeHost host = Robolectric.buildActivity(HomeHost.class).setup().get();
        host.addFragment(screen, null);
        host.top();
        return host;
    }

    /** A11: a decoded web URL (the camera is the host's; the result is handed in) opens a web page. */
    @Test
    public void scannerOpensTheDecodedUrl() {
        ScannerFragment scanner = new ScannerFragment();
        HomeHost host = host(scanner);
        String url = "https://example.org/qr";
        new ScanResultListener(scanner).barcodeResult(
                new BarcodeResult(new Result(url, null, null, BarcodeFormat.QR_CODE), null));
        BaseWebFragment page = (BaseWebFragment) host.top();
        assertEquals(url, page.getArguments().getString("load_url"));
        assertTrue(scanner.resultUrl.equals(url));
    }
}

/*
 * Serves a 4×3 PNG, made in memory, from a loopback HttpServer and loads its URL through
 * WrapGlide, checking that the drawable given to the load callback is the same instance the
 * ImageView shows. The callback is registered with load(), the signature is set with
 * updateImageSignature, and only then does loadInto start the request. Glide delivers its result
 * on the main thread, so the test idles the main looper in a bounded loop until the view has a
 * drawable. tearDown stops both this test's server and the one StandInApplication runs, so no port
 * or thread outlives a test.
 */
package jp.co.jalmevel.emtgapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import jp.co.jalmevel.emtgapp.utils.WrapGlide;

/**
 * An image the app loads through WrapGlide reaches the ImageView and the load callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class WrapGlideTest {
    /**
     * Set only once the test reaches HttpServer.create, which is why tearDown checks it for null.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Runs even when this test's own server was never created.
        StandInApplication.stopServer();
    }

    @Test
    public void loadedImageReachesImageView() throws Exception {
        BufferedImage image = new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the OS pick a free port; the real one is read back from getAddress when the
        // URL is built. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length is the exact size of the encoded PNG, so the client reads the
            // whole body and then sees it end.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        // The handler is bound to "/", so the file name in the path is never checked and any path
        // gets the same PNG.
        String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/maintenance.png";

        Context context = RuntimeEnvironment.getApplication();
        ImageView imageView = new ImageView(context);
        // Glide waits for the target's size, as a laid-out view has it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        imageView.layout(0, 0, 40, 30);
        // A one-element array, because an anonymous class can only capture effectively final
        // locals but may still write into an array it holds.
        final Drawable[] ready = new Drawable[1];
        WrapGlide glide = new WrapGlide(context);
        glide.load(url, new WrapGlide.LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                ready[0] = resource;
            }

            @Override
            public void onLoadFailed() {
            }
        });
        glide.updateImageSignature(WrapGlide.CacheDuration.DAY_7);
        glide.loadInto(imageView);

        // This allows up to 500 rounds of a 10 ms sleep, about five seconds plus idle time. The
        // loop stops as soon as the view has a drawable. The sleeps let Glide's background threads
        // decode between idles.
        for (int i = 0; i < 500 && imageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(ready[0]);
        // This compares identity, not equality: the callback and the view must hold one shared
        // Drawable.
        assertTrue(imageView.getDrawable() == ready[0]);
    }
}

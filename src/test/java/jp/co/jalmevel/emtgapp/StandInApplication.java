/*
 * Prepares the app's environment before its own onCreate runs: the key store provider is
 * installed, a local API server is started on a temporary copy of the API data, and its URL is
 * written to preferences under KEY_NPF_DOMAIN, all before super.onCreate builds the clients that
 * read it. Video URLs in the copied data are rewritten to a loopback HTTP server that answers
 * every path with the splash clip. server and videoHost are static so tests can read the data
 * directory and shut both down through stopServer.
 */
package jp.co.jalmevel.emtgapp;

import android.content.Context;

import app.util.PrefsHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import jp.co.jalmevel.emtgapp.stub.AndroidKeyStoreProvider;
import jp.co.jalmevel.emtgapp.stub.ApiServer;

/**
 * The application as the host starts it for a test: the key store provider registered, the API
 * stand-in running on a fresh copy of stubs/data/app, and its URL saved as the app's API domain
 * before the application builds its clients. The copy's video URLs lead to a video host on another
 * loopback port, which serves a short real clip (the splash video's bytes) at every path.
 */
public class StandInApplication extends EMTGApplication {

    static ApiServer server;
    static HttpServer videoHost;

    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        // commit writes synchronously, so the domain is stored before super.onCreate reads it;
        // apiUrl starts both servers as it builds the value.
        PrefsHelper.getPreferences(this)
                .edit().putString(KEY_NPF_DOMAIN, apiUrl()).commit();
        super.onCreate();
    }

    /** Starts the stand-in and gives its URL. */
    String apiUrl() {
        try {
            Path data = copyOfData();
            String videos = startVideoHost();
            for (String file : new String[] {"top.json", "movie.json"}) {
                String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
                // Only top.json and movie.json are rewritten; each occurrence of the fixed video
                // prefix becomes the local host's base URL, which also ends in a slash, so the
                // paths after it stay intact.
                Files.write(data.resolve(file), text.replace("https://video.example/", videos).getBytes(StandardCharsets.UTF_8));
            }
            server = ApiServer.start(data, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.url();
    }

    public static void stopServer() {
        // Each is null-checked and cleared, so calling stopServer twice, or before anything
        // started, does nothing.
        if (server != null) {
            server.stop();
            server = null;
        }
        if (videoHost != null) {
            videoHost.stop(0);
            videoHost = null;
        }
    }

    /** Starts the video host and gives its URL. */
    static String startVideoHost() throws IOException {
        byte[] clip = Files.readAllBytes(Paths.get("src", "main", "res", "raw", "splash_video.mp4"));
        // Bound to loopback on port 0 so the system picks a free port, read back below to build
        // the URL.
        videoHost = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        videoHost.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // The clip's length is known, so the response goes out with a fixed Content-Length
            // rather than chunked.
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(clip);
            }
        });
        videoHost.start();
        return "http://127.0.0.1:" + videoHost.getAddress().getPort() + "/";
    }

    static Path copyOfData() throws IOException {
        // A new temporary directory for each start keeps the server's writes out of the shared
        // data; Files.list is not recursive, so only the top level is copied.
        Path copy = Files.createTempDirectory("api-data");
        try (Stream<Path> files = Files.list(ApiServer.DEFAULT_DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(file.getFileName()));
            }
        }
        return copy;
    }
}

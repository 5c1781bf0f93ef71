package jp.co.jalmevel.emtgapp;

import android.content.Context;

import app.util.PrefsHelper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import jp.co.jalmevel.emtgapp.stub.AndroidKeyStoreProvider;
import jp.co.jalmevel.emtgapp.stub.ApiServer;

/**
 * The application as the host starts it for a test: the key store provider registered, the API
 * stand-in running on a fresh copy of stubs/data/app, and its URL saved as the app's API domain
 * before the application builds its clients.
 */
public class StandInApplication extends EMTGApplication {

    static ApiServer server;

    @Override
    public void onCreate() {
        AndroidKeyStoreProvider.install();
        PrefsHelper.getPreferences(this)
                .edit().putString(KEY_NPF_DOMAIN, apiUrl()).commit();
        super.onCreate();
    }

    /** Starts the stand-in and gives its URL. */
    String apiUrl() {
        try {
            server = ApiServer.start(copyOfData(), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server.url();
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    static Path copyOfData() throws IOException {
        Path copy = Files.createTempDirectory("api-data");
        try (Stream<Path> files = Files.list(ApiServer.DEFAULT_DATA)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(file.getFileName()));
            }
        }
        return copy;
    }
}

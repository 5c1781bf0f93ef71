package app.ui.delegates;

import android.net.Uri;
import android.os.Bundle;
import android.view.Display;

import androidx.fragment.app.E_2;
import androidx.fragment.app.V_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import analytics.AnalyticsCollector;

import app.rx.VersionChecker;
import app.webview.ModalWebFragment;
import app.webview.SimpleWebFragment;
import app.webview.TicketWebFragment;

import base.Function;

import app.ui.callbacks.LoadCallback;

import display.DisplayHelper;

import jp.soltara.tixpluslib.helper.SoltaraHelperInterface;
import jp.soltara.tixpluslib.ticket.TicketPageBaseFragment;
import jp.soltara.tixpluslib.ticket.list.TicketListParentFragment;
import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment;

import media.TrackSource;
import media.Tracks;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

import persistence.MetricsStore;

import player.PlayerApi;
import player.PlayerCore;

import result.Result;
import result.ResultCallback;

import scheduling.WorkInitializer;

import seek.Seeker;
import seek.StreamInfo;

import signals.CancelListener;

import sync.Guard;

import tasks.TaskRunner;

import transport.TransportContext;

import util.ListenerList;
import util.MediaUtil;

import video.FrameReleaseHelper;
import video.VideoInfo;

/**
 * One adapter implements many callback interfaces. Only invoke, execute, onComplete and
 * onPluginResult look at kind; every other method casts target to one fixed type.
 */
public final class CallbackAdapter implements
    CancelListener,
    DisplayHelper.Listener,
    Guard.CriticalSection,
    E_2,
    SwipeRefreshLayout.f_2,
    ResultCallback,
    ListenerList.Event,
    EventListener.Factory,
    SoltaraHelperInterface.PluginInterface,
    SoltaraHelperInterface.OnLoadInterface,
    Seeker.TimeConverter,
    OnCompleteListener,
    Function {
    public final int kind;
    public final Object target;

    @Override
    public void onResult(Object obj) {
        LoginWebViewFragment.onLoginResult((LoginWebViewFragment) target, (Result) obj);
    }

    @Override
    public void a() {
        TicketListParentFragment.reloadOnRefresh((TicketListParentFragment) target);
    }

    @Override
    public Object apply(Object obj) {
        Tracks tracks = (Tracks) obj;
        ((TrackSource) target).getClass();
        return tracks;
    }

    @Override
    public void invoke(PlayerApi.Listener listener) {
        switch (kind) {
            case 9:
                listener.onMetadataChanged(((PlayerCore.EventRelay) target).this$0.metadata);
                break;
            default:
                ((AnalyticsCollector) listener).getClass();
                int inputTimeBase = ((VideoInfo) target).timeBase;
        }
    }

    @Override
    public void onCancel() {
        V_2.b_2 this$0 = (V_2.b_2) target;
        this$0.a();
    }

    @Override
    public EventListener create(Call call) {
        return _UtilJvmKt.a((EventListener) target, call);
    }

    @Override
    public long timeUsToTargetTime(long periodUs) {
        StreamInfo outer = (StreamInfo) target;
        // Converts microseconds to a sample index: 2,000,000 us at 44,100 Hz gives 88,200, clamped
        // to 0..totalSamples - 1. The product is formed before dividing, so periodUs times
        // sampleRate must fit in a long.
        return MediaUtil.clamp(periodUs * outer.sampleRate / 1000000L, 0L, outer.totalSamples - 1L);
    }

    public void updateRefreshRate(Display display) {
        FrameReleaseHelper renderer = (FrameReleaseHelper) target;
        if (display != null) {
            renderer.getClass();
            // At 60 Hz this gives 16,666,666 ns per frame, and the offset below is 80% of that,
            // 13,333,332 ns.
            long refreshNs = (long) (1_000_000_000d / display.getRefreshRate()); // nano secs
            renderer.vsyncDurationNs = refreshNs;
            renderer.vsyncOffsetNs = refreshNs * 80L / 100L;
        } else {
            // With no display, both fields get the same marker value instead of a frame duration.
            renderer.vsyncDurationNs = -9223372036854775807L;
            renderer.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public Object execute() {
        Object result = null;
        switch (kind) {
            default:
                WorkInitializer thiz = (WorkInitializer) target;

                for (TransportContext object : thiz.store.loadActiveContexts()) {
                    // Every active context from the store is scheduled again; this branch always
                    // returns null.
                    thiz.scheduler.schedule(object, 1);
                }

                return result;

            case 4:
                return ((MetricsStore) target).loadMetrics();
        }
    }

    @Override
    public void f(Bundle bundle, String key) {
        TicketPageBaseFragment.onLoadResultReceived((TicketPageBaseFragment) target, key, bundle);
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            default:
                ((ScheduledFuture) target).cancel(false);
                break;
            case 16:
                ((TaskRunner.Pending) target).completion.trySetResult((Object) null);
        }
    }

    @Override
    public void onPluginResult(String url) {
        switch (kind) {
            case 12: {
                TicketWebFragment ticketFragment = (TicketWebFragment) target;
                ticketFragment.getClass();
                String path = Uri.parse(url).getPath();
                Uri.parse(url).getQuery();
                // A new loader replaces any earlier one on every callback, before the path is
                // checked.
                ticketFragment.urlLoader = new VersionChecker(ticketFragment.getConfig().getEndpoint(), ticketFragment.getConfig().key);

                // Matching is by substring of the path, and smsFinish is checked first, so it wins
                // when both words appear.
                if (path.contains("smsFinish")) {
                    ticketFragment.openWebView();
                } else if (path.contains("loginFinish")) {
                    VersionChecker loader = ticketFragment.urlLoader;
                    if (loader != null) {
                        loader.requestAddPoint();
                    }
                }

                return;
            }
            // Same handling as kind 12, for a SimpleWebFragment.
            default: {
            SimpleWebFragment simpleFragment = (SimpleWebFragment) target;
            simpleFragment.getClass();
            String path = Uri.parse(url).getPath();
            Uri.parse(url).getQuery();
            simpleFragment.urlLoader = new VersionChecker(simpleFragment.getConfig().getEndpoint(), simpleFragment.getConfig().key);
            if (path.contains("smsFinish")) {
                simpleFragment.openWebView();
            } else if (path.contains("loginFinish")) {
                VersionChecker loader = simpleFragment.urlLoader;
                if (loader != null) {
                    loader.requestAddPoint();
                }
            }
        } }
    }

    @Override
    public void pageLoaded() {
        ModalWebFragment modalWebFragment = (ModalWebFragment) target;
        // onLoaded fires only while isModal is set, and the flag is cleared after every load, so
        // it fires at most once per setting.
        if (modalWebFragment.isModal) {
            ((LoadCallback) modalWebFragment.pendingHandler).onLoaded();
        }

        modalWebFragment.isModal = false;
    }

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always uses kind 10 and keeps only info; eventTime is not stored.
     */
    public CallbackAdapter(AnalyticsCollector.EventTime eventTime, VideoInfo info) {
        this.kind = 10;
        this.target = info;
    }
}

package app.dispatch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.P_2;
import androidx.fragment.app.V_2;

import bridge.EventBridge;

import callbacks.StateListener;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.b_2$a;

import common.CodecCallback;
import common.PendingHandler;

import decode.DecodeResult;
import decode.MetadataKey;

import imaging.RawImage;

import inject.ValueProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import jp.soltara.tixpluslib.ticket.QRShareFragment;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketFragment;
import jp.soltara.tixpluslib.ticket.smartticket.SmartTicketViewModel;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageFragment;
import jp.soltara.tixpluslib.ticket.tickets.TicketPageViewModel;
import jp.soltara.tixpluslib.ticket.web.WebViewBottomSheet;

import lang.Holder;

import player.PlayerImpl;

import provider.OneShotProvider;

import relay.EventRelay;

import render.SurfaceSource;

import scan.PreviewFrame;
import scan.ScanOutcome;

import stats.Counters;

import util.Platform;
import util.StateHolder;

public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    // General form: the type selects the action, target and argument are its operands.
    public DispatchRunnable(int type, Object target, Object argument) {
        // The type picks one of twenty actions in run(); target and argument must have the types
        // that case casts to, or run() throws ClassCastException.
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    // Posts the screen-bounds lookup of a view into the given rect.
    public DispatchRunnable(P_2 source, View view, Rect bounds) {
        // The source parameter is not stored; only the view and the rect reach run().
        this.type = 3;
        this.target = view;
        this.argument = bounds;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                TypefaceLoader.Callback receiver = (TypefaceLoader.Callback) target;
                Typeface typeface = (Typeface) argument;
                receiver.onTypefaceReady(typeface);
                return;
            }
            case 1: {
                CodecCallback codecCallback = (CodecCallback) target;
                MediaCodec mediaCodec = (MediaCodec) argument;
                // The decrement happens only under the lock and only while not shut down, so each
                // posted run counts once.
                synchronized (codecCallback.lock) {
                    if (!codecCallback.shutDown) {
                        long remaining = codecCallback.pendingCount - 1;
                        codecCallback.pendingCount = remaining;
                        // Reaching zero exactly clears the pending state and starts the codec;
                        // going below zero means more runs than expected and only records an
                        // IllegalStateException.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (codecCallback.lock) {
                                    codecCallback.pendingException = illegalStateException;
                                }
                            } else {
                                codecCallback.clearPending();
                                // A null codec still clears the pending state but nothing is
                                // started.
                                if (mediaCodec != null) {
                                    try {
                                        mediaCodec.start();
                                    } catch (IllegalStateException illegalStateException2) {
                                        synchronized (codecCallback.lock) {
                                            codecCallback.pendingException = illegalStateException2;
                                        }
                                    } catch (Exception exception) {
                                        IllegalStateException illegalStateException3 = new IllegalStateException(exception);
                                        synchronized (codecCallback.lock) {
                                            codecCallback.pendingException = illegalStateException3;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            }
            case 2: {
                b_2$a callback = (b_2$a) target;

                com.journeyapps.barcodescanner.b_2 outer = callback.this$0;
                // Save the preview frame as a temporary JPEG if the caller wants its path.
                boolean saveTempImage = outer.d;
                ScanOutcome result = (ScanOutcome) argument;
                CaptureActivity captureActivity = outer.a;
                Intent data = null;
                String imagePath = null;
                // When no image is requested, imagePath stays null and the image-path extra is
                // left out.
                if (saveTempImage) {
                    PreviewFrame frame = result.frame;
                    RawImage image = frame.image;
                    Rect rect = new Rect(0, 0, image.width, image.height);
                    YuvImage yuvImage = new YuvImage((byte[]) image.data, frame.imageFormat, image.width, image.height, null);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The frame is first compressed at quality 90 only so BitmapFactory can decode
                    // it.
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Halves each side when decoding, e.g. a 1920x1080 frame becomes a 960x540
                    // bitmap, a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    int rotation = frame.rotation;
                    // Rotation is applied to the halved bitmap, so a 90-degree frame is saved as
                    // 540x960.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                    try {
                        // The file goes in the app cache directory with a generated unique name,
                        // so repeated scans never overwrite each other.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", captureActivity.getCacheDir());
                        FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException exception) {
                        exception.toString();
                    }
                }
                // Return a stock RESULT_OK intent with text, barcode format, bytes, metadata and the image path.
                data = new Intent("com.google.zxing.client.android.SCAN");
                data.addFlags(524288); // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
                data.putExtra("SCAN_RESULT", result.decoded.text);
                DecodeResult rawResult = result.decoded;
                data.putExtra("SCAN_RESULT_FORMAT", rawResult.format.toString());
                byte[] rawBytes = rawResult.rawBytes;
                // Null or empty raw bytes are left out rather than sent as an empty array.
                if (rawBytes != null && rawBytes.length > 0) {
                    data.putExtra("SCAN_RESULT_BYTES", rawBytes);
                }
                Map<MetadataKey, Object> resultMetadata = rawResult.metadata;
                if (resultMetadata != null) {
                    if (resultMetadata.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                        data.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", resultMetadata.get(MetadataKey.UPC_EAN_EXTENSION).toString());
                    }
                    Number number = (Number) resultMetadata.get(MetadataKey.ORIENTATION);
                    if (number != null) {
                        data.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String errorCorrectionLevel = (String) resultMetadata.get(MetadataKey.ERROR_CORRECTION_LEVEL);
                    if (errorCorrectionLevel != null) {
                        data.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel);
                    }
                    Iterable iterable = (Iterable) resultMetadata.get(MetadataKey.BYTE_SEGMENTS);
                    // Segments become numbered extras starting at 0, e.g. two segments give
                    // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                    if (iterable != null) {
                        Iterator it = iterable.iterator();
                        int index = 0;
                        while (it.hasNext()) {
                            data.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + index, (byte[]) it.next());
                            index++;
                        }
                    }
                }
                if (imagePath != null) {
                    data.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // -1 is Activity.RESULT_OK; the result is set before outer.a() is called.
                captureActivity.setResult(-1, data);
                outer.a();
                return;
            }

            case 3: {
                View view = (View) target;
                Rect bounds = (Rect) argument;
                P_2.g(view, bounds);
                return;
            }
            case 4: {
                androidx.fragment.app.h_2.b_2 transitionInfo = (androidx.fragment.app.h_2.c_2) target;
                V_2.b_2 operation = (V_2.b_2) argument;
                transitionInfo.a();
                if (Log.isLoggable("FragmentManager", 2)) {
                    operation.toString();
                }
                return;
            }
            case 5: {
                V_2 controller = (V_2) target;
                V_2.a_2 listenerWrapper = (V_2.a_2) argument;
                // The same wrapper is removed from both collections.
                controller.b.remove(listenerWrapper);
                controller.c.remove(listenerWrapper);
                return;
            }
            case 6: {
                Runnable runnable = (Runnable) target;
                androidx.room.t_2 owner = (androidx.room.t_2) argument;
                try {
                    runnable.run();
                    return;
                } finally {
                    owner.a();
                }
            }
            case 7: {
                OneShotProvider oneShot = (OneShotProvider) target;
                ValueProvider value = (ValueProvider) argument;
                // A second call finds delegate no longer EMPTY and throws before touching the
                // handler.
                if (!(oneShot.delegate == OneShotProvider.EMPTY)) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                PendingHandler handler;
                // Taking the handler and installing the delegate in one locked block means no
                // other thread holding this lock sees the handler still set after the delegate is
                // replaced.
                synchronized (oneShot) {
                    handler = oneShot.handler;
                    oneShot.handler = null;
                    oneShot.delegate = value;
                }
                // Fails when no handler was pending.
                handler.getClass();
                return;
            }
            case 8: {
                StateHolder holder = (StateHolder) target;
                StateListener callback = (StateListener) argument;
                int state;
                synchronized (holder.lock) {
                    state = holder.state;
                }
                // The state is read under the lock, but the listener runs after the lock is
                // released, so it never runs while holding holder.lock.
                callback.onStateChanged(state);
                return;
            }
            case 9: {
                EventRelay eventRelay = (EventRelay) target;
                String cause = (String) argument;
                int version = Platform.version;
                eventRelay.listener.this$0.collector.onReleased(cause);
                return;
            }
            case 10: {
                EventRelay eventRelay = (EventRelay) target;
                Exception error = (Exception) argument;
                int version = Platform.version;
                eventRelay.listener.this$0.collector.onError(error);
                return;
            }
            case 11: {
                EventRelay eventRelay = (EventRelay) target;
                Counters counters = (Counters) argument;
                int version = Platform.version;
                PlayerImpl owner = eventRelay.listener.this$0;
                owner.collector.onDisabled(counters);
                return;
            }
            case 12: {
                SurfaceSource source = (SurfaceSource) target;
                SurfaceTexture newTexture = (SurfaceTexture) argument;
                SurfaceTexture oldTexture = source.texture;
                Surface oldSurface = source.surface;
                // The new surface is built and stored before listeners are notified, so a listener
                // reading source.surface sees the same one it was handed.
                Surface surface = new Surface(newTexture);
                source.texture = newTexture;
                source.surface = surface;
                // Notify surface listeners and release old resources
                for (SurfaceSource.SurfaceListener listener : source.listeners) {
                    listener.onSurface(surface);
                }
                // Old objects are released only after every listener has the new surface; either
                // may be null on the first texture.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 13: {
                QRShareFragment fragment = (QRShareFragment) target;
                Bundle bundle = (Bundle) argument;
                QRShareFragment.m(fragment, bundle);
                return;
            }
            case 14: {
                SmartTicketFragment fragment = (SmartTicketFragment) target;
                Holder action = (Holder) argument;
                SmartTicketFragment.o(fragment, action);
                return;
            }
            case 15: {
                SmartTicketViewModel viewModel = (SmartTicketViewModel) target;
                SmartTicketFragment fragment = (SmartTicketFragment) argument;
                SmartTicketFragment.p(viewModel, fragment);
                return;
            }
            case 16: {
                TicketPageViewModel viewModel = (TicketPageViewModel) target;
                TicketPageFragment fragment = (TicketPageFragment) argument;
                TicketPageFragment.n(viewModel, fragment);
                return;
            }
            case 17: {
                WebViewBottomSheet sheet = (WebViewBottomSheet) target;
                Bundle bundle = (Bundle) argument;
                WebViewBottomSheet.m(sheet, bundle);
                return;
            }
            case 18: {
                EventBridge eventBridge = (EventBridge) target;
                Counters counters = (Counters) argument;
                // Empty lock round trip makes the latest counter writes visible.
                synchronized (counters) {
                }
                int version = Platform.version;
                eventBridge.listener.this$0.collector.onStopped(counters);
                return;
            }
            case 19: {
                EventBridge eventBridge = (EventBridge) target;
                Exception error = (Exception) argument;
                int version = Platform.version;
                eventBridge.listener.this$0.collector.onFailure(error);
                return;
            }
            default: {
                // Every type outside 0..19 lands here, so the target must be a FirebaseMessaging
                // for any such type.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) argument;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.n;
                // getClass() throws NullPointerException here if target is null, before the task
                // is touched.
                firebaseMessaging.getClass();
                // Either branch completes the task, so a waiter on it is never left pending when
                // a() throws.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                    return;
                }
            }
        }
    }
}

package app.home;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ads.AdPlaybackInfo;
import analytics.AnalyticsCallback;
import collect.ImmutableSeq;
import collect.RegularSeq;
import drm.DrmData;
import media.BundleConvertible;
import media.EntryMetadata;
import media.LikeRating;
import media.MediaEntry;
import media.PercentRating;
import media.PlaybackTimeline;
import media.PlayerControl;
import media.TrackFormat;
import media.TrackSelectionInfo;
import mediautil.BundleHelper;
import mediautil.Checks;
import mediautil.EventFlags;
import mediautil.ListenerGroup;
import mediautil.Platform;
import metadata.MetadataList;
import source.FormatGroup;
import video.ColorSpec;

/**
 * The type code set at construction selects what invoke and fromBundle do. It is never changed
 * afterwards.
 */
public final class BundleRestorer implements ListenerGroup.Event, BundleConvertible.Factory, ListenerGroup.FinishedEvent {
    public final int type;

    public BundleRestorer(int t) {
        this.type = t;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, int t) {
        this.type = t;
    }

    /**
     * From here the argument types fix the code: (int, int) gives 16, (int, long) 25, (long) 24,
     * (long, int) 27, (MediaEntry, int) 18 and (boolean, int) 17. Only type is stored.
     */
    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, int first, int second) {
        this.type = 16;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, int value, int t, byte marker) {
        this.type = t;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, int value, long duration) {
        this.type = 25;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, long duration) {
        this.type = 24;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, long duration, int value) {
        this.type = 27;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, Object argument, int t) {
        this.type = t;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, Object first, Object second, int t) {
        this.type = t;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, MediaEntry mediaEntry, int reason) {
        this.type = 18;
    }

    public BundleRestorer(AnalyticsCallback.EventInfo eventInfo, boolean flag, int reason) {
        this.type = 17;
    }

    /**
     * States 1 and 2 are not final, while 3 and 4 are. Any other value throws
     * NullPointerException.
     */
    public static boolean isFinal(int state) {
        switch (state) {
            case 1:
            case 2:
                return false;
            case 3:
                return true;
            case 4:
                return true;
            default:
                throw null;
        }
    }

    /**
     * 1 and 2 map to themselves and 3 maps to -1. Any other value throws NullPointerException.
     */
    public static int mapCode(int errType) {
        switch (errType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * A null str counts as "null", four characters. For example, keyLength(3, "ab") is 5.
     */
    public static int keyLength(int base, String str) {
        return String.valueOf(str).length() + base;
    }

    /**
     * length only sizes the builder. For example, joinKey(5, 12, "key") returns "key12".
     */
    public static String joinKey(int length, int fromIndex, String fromKey) {
        StringBuilder builder = new StringBuilder(length);
        builder.append(fromKey);
        builder.append(fromIndex);
        return builder.toString();
    }

    /**
     * Throws ClassCastException when the listener is not an AnalyticsCallback. flags is not read.
     */
    @Override public void invoke(PlayerControl.Listener emitter, EventFlags flags) {
        AnalyticsCallback callback = (AnalyticsCallback) emitter;
    }

    /**
     * Only type 2 calls onRefresh. Every other code, listed or not, casts the listener to
     * AnalyticsCallback, so any other listener throws ClassCastException.
     */
    @Override public void invoke(PlayerControl.Listener emitter) {
        switch (type) {
            case 2: emitter.onRefresh(); break;
            case 12: ((AnalyticsCallback) emitter).getClass(); break;
            case 13: ((AnalyticsCallback) emitter).getClass(); break;
            case 14: ((AnalyticsCallback) emitter).getClass(); break;
            case 15: ((AnalyticsCallback) emitter).getClass(); break;
            case 16: ((AnalyticsCallback) emitter).getClass(); break;
            case 17: ((AnalyticsCallback) emitter).getClass(); break;
            case 18: ((AnalyticsCallback) emitter).getClass(); break;
            case 19: ((AnalyticsCallback) emitter).getClass(); break;
            case 20: ((AnalyticsCallback) emitter).getClass(); break;
            case 22: ((AnalyticsCallback) emitter).getClass(); break;
            case 23: ((AnalyticsCallback) emitter).getClass(); break;
            case 24: ((AnalyticsCallback) emitter).getClass(); break;
            case 25: ((AnalyticsCallback) emitter).getClass(); break;
            case 26: ((AnalyticsCallback) emitter).getClass(); break;
            case 27: ((AnalyticsCallback) emitter).getClass(); break;
            case 28: ((AnalyticsCallback) emitter).getClass(); break;
            default: ((AnalyticsCallback) emitter).getClass(); break;
        }
    }

    /**
     * type picks the result: 3 TrackFormat, 4 LikeRating, 5 MediaEntry, 6 LiveSettings, 7
     * PercentRating, 9 Segment, and anything else GroupInfo. Keys are field indexes written in
     * base 36, so 10 is "a" and 29 is "t".
     */
    @Override public BundleConvertible fromBundle(Bundle b) {
        boolean fullyInit = false;
        switch (type) {
            case 3: {
                TrackFormat.Builder builder = new TrackFormat.Builder();
                // The class loader has to be set before getParcelable so that MetadataList and
                // DrmData can be unmarshalled.
                if (b != null) {
                    ClassLoader classLoader = BundleHelper.class.getClassLoader();
                    int sdkLevel = Platform.sdkLevel;
                    b.setClassLoader(classLoader);
                }
                String id = b.getString(Integer.toString(0, 36));
                // Every absent field falls back to its value in TrackFormat.DEFAULT.
                TrackFormat preset = TrackFormat.DEFAULT;
                if (id == null) id = preset.id;
                builder.id = id;
                String label = b.getString(Integer.toString(1, 36));
                builder.label = (label == null) ? preset.label : label;
                String language = b.getString(Integer.toString(2, 36));
                builder.language = (language == null) ? preset.language : language;
                builder.selectionFlags = b.getInt(Integer.toString(3, 36), preset.selectionFlags);
                builder.roleFlags = b.getInt(Integer.toString(4, 36), preset.roleFlags);
                builder.averageBitrate = b.getInt(Integer.toString(5, 36), preset.averageBitrate);
                builder.peakBitrate = b.getInt(Integer.toString(6, 36), preset.peakBitrate);
                String codecs = b.getString(Integer.toString(7, 36));
                builder.codecs = (codecs == null) ? preset.codecs : codecs;
                MetadataList metadata = (MetadataList) b.getParcelable(Integer.toString(8, 36));
                builder.metadata = (metadata == null) ? preset.metadata : metadata;
                String containerMimeType = b.getString(Integer.toString(9, 36));
                builder.containerMimeType = (containerMimeType == null) ? preset.containerMimeType : containerMimeType;
                String sampleMimeType = b.getString(Integer.toString(10, 36));
                builder.sampleMimeType = (sampleMimeType == null) ? preset.sampleMimeType : sampleMimeType;
                builder.maxInputSize = b.getInt(Integer.toString(11, 36), preset.maxInputSize);
                ArrayList initData = new ArrayList();
                int index = 0;
                // Initialization data is stored under keys "<prefix>_<index>" until one is missing.
                while (true) {
                    // Keys run "c_0", "c_1" up to "c_9", then "c_a" for index 10. A gap ends the
                    // list, so entries after a missing index are never read.
                    String prefix = Integer.toString(12, 36);
                    String suffix = Integer.toString(index, 36);
                    int length = prefix.length();
                    StringBuilder key = new StringBuilder(length + 1 + suffix.length());
                    key.append(prefix);
                    key.append("_");
                    key.append(suffix);
                    byte[] entry = b.getByteArray(key.toString());
                    if (entry == null) {
                        break;
                    }
                    initData.add(entry);
                    index++;
                }
                builder.initializationData = initData;
                // This field has no fallback, so a missing key leaves drmInitData null, and the
                // same holds for projectionData below.
                builder.drmInitData = (DrmData) b.getParcelable(Integer.toString(13, 36));
                builder.subsampleOffsetUs = b.getLong(Integer.toString(14, 36), preset.subsampleOffsetUs);
                builder.width = b.getInt(Integer.toString(15, 36), preset.width);
                builder.height = b.getInt(Integer.toString(16, 36), preset.height);
                builder.frameRate = b.getFloat(Integer.toString(17, 36), preset.frameRate);
                builder.rotationDegrees = b.getInt(Integer.toString(18, 36), preset.rotationDegrees);
                builder.pixelWidthHeightRatio = b.getFloat(Integer.toString(19, 36), preset.pixelWidthHeightRatio);
                builder.projectionData = b.getByteArray(Integer.toString(20, 36));
                builder.stereoMode = b.getInt(Integer.toString(21, 36), preset.stereoMode);
                Bundle colorBundle = b.getBundle(Integer.toString(22, 36));
                ColorSpec colorInfo;
                // Without a color bundle, colorInfo stays null. Inside the bundle, each missing
                // int defaults to -1.
                if (colorBundle != null) {
                    int colorSpace = colorBundle.getInt(Integer.toString(0, 36), -1);
                    int colorRange = colorBundle.getInt(Integer.toString(1, 36), -1);
                    int colorTransfer = colorBundle.getInt(Integer.toString(2, 36), -1);
                    byte[] hdrStaticInfo = colorBundle.getByteArray(Integer.toString(3, 36));
                    colorInfo = new ColorSpec(colorSpace, hdrStaticInfo, colorRange, colorTransfer);
                } else {
                    colorInfo = null;
                }
                builder.colorInfo = colorInfo;
                builder.channelCount = b.getInt(Integer.toString(23, 36), preset.channelCount);
                builder.sampleRate = b.getInt(Integer.toString(24, 36), preset.sampleRate);
                builder.pcmEncoding = b.getInt(Integer.toString(25, 36), preset.pcmEncoding);
                builder.encoderDelay = b.getInt(Integer.toString(26, 36), preset.encoderDelay);
                builder.encoderPadding = b.getInt(Integer.toString(27, 36), preset.encoderPadding);
                builder.accessibilityChannel = b.getInt(Integer.toString(28, 36), preset.accessibilityChannel);
                builder.cryptoType = b.getInt(Integer.toString(29, 36), preset.cryptoType);
                return new TrackFormat(builder);
            }
            case 4: {
                // Only rating type 0 is accepted. Key "1" tells whether a value was stored;
                // without it the rating is unrated.
                int ratingType = b.getInt(Integer.toString(0, 36), -1);
                Checks.checkArgument(ratingType == 0);
                if (b.getBoolean(Integer.toString(1, 36), false)) {
                    boolean liked = b.getBoolean(Integer.toString(2, 36), false);
                    return new LikeRating(liked);
                }
                return new LikeRating();
            }
            case 5: {
                // A missing id becomes the empty string rather than null.
                String mediaId = b.getString(Integer.toString(0, 36), "");
                mediaId.getClass();
                Bundle liveBundle = b.getBundle(Integer.toString(1, 36));
                MediaEntry.LiveSettings liveSettings;
                if (liveBundle == null) {
                    liveSettings = MediaEntry.LiveSettings.UNSET;
                } else {
                    // Missing offsets default to -9223372036854775807 (Long.MIN_VALUE + 1) and
                    // missing speeds to -3.4028235E38 (-Float.MAX_VALUE), the same defaults case 6
                    // uses.
                    long targetOffsetMs = liveBundle.getLong(Integer.toString(0, 36), -9223372036854775807L);
                    long minOffsetMs = liveBundle.getLong(Integer.toString(1, 36), -9223372036854775807L);
                    long maxOffsetMs = liveBundle.getLong(Integer.toString(2, 36), -9223372036854775807L);
                    float minPlaybackSpeed = liveBundle.getFloat(Integer.toString(3, 36), -3.4028235E38f);
                    float maxPlaybackSpeed = liveBundle.getFloat(Integer.toString(4, 36), -3.4028235E38f);
                    liveSettings = new MediaEntry.LiveSettings(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
                }
                Bundle metadataBundle = b.getBundle(Integer.toString(2, 36));
                EntryMetadata metadata = (metadataBundle == null) ? EntryMetadata.EMPTY : (EntryMetadata) EntryMetadata.CREATOR.fromBundle(metadataBundle);
                Bundle clippingBundle = b.getBundle(Integer.toString(3, 36));
                MediaEntry.ClippingState clipping = (clippingBundle == null) ? MediaEntry.ClippingState.UNSET : (MediaEntry.ClippingState) MediaEntry.ClippingConfig.CREATOR.fromBundle(clippingBundle);
                return new MediaEntry(mediaId, clipping, null, liveSettings, metadata);
            }
            case 6: {
                long targetOffsetMs = b.getLong(Integer.toString(0, 36), -9223372036854775807L);
                long minOffsetMs = b.getLong(Integer.toString(1, 36), -9223372036854775807L);
                long maxOffsetMs = b.getLong(Integer.toString(2, 36), -9223372036854775807L);
                float minPlaybackSpeed = b.getFloat(Integer.toString(3, 36), -3.4028235E38f);
                float maxPlaybackSpeed = b.getFloat(Integer.toString(4, 36), -3.4028235E38f);
                return new MediaEntry.LiveSettings(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
            }
            case 7: {
                // fullyInit is always false here, so only rating type 1 passes.
                Checks.checkArgument(b.getInt(Integer.toString(0, 36), -1) == 1 ? true : fullyInit);
                float percent = b.getFloat(Integer.toString(1, 36), -1.0f);
                // -1 is both the missing-key default and the stored marker for an unrated value.
                return percent == -1.0f ? new PercentRating() : new PercentRating(percent);
            }
            case 9: {
                int windowIndex = b.getInt(Integer.toString(0, 36), 0);
                long durationUs = b.getLong(Integer.toString(1, 36), -9223372036854775807L);
                long positionInWindowUs = b.getLong(Integer.toString(2, 36), 0L);
                // getBoolean without a default gives false when the key is absent.
                boolean isPlaceholder = b.getBoolean(Integer.toString(3, 36));
                Bundle adPlaybackBundle = b.getBundle(Integer.toString(4, 36));
                AdPlaybackInfo playbackState = adPlaybackBundle != null ? (AdPlaybackInfo) AdPlaybackInfo.CREATOR.fromBundle(adPlaybackBundle) : AdPlaybackInfo.NONE;
                PlaybackTimeline.Segment segment = new PlaybackTimeline.Segment();
                segment.set(null, null, windowIndex, durationUs, positionInWindowUs, playbackState, isPlaceholder);
                return segment;
            }
            default: {
                Bundle groupBundle = b.getBundle(Integer.toString(0, 36));
                FormatGroup trackGroup;
                if (groupBundle == null) {
                    trackGroup = null;
                } else {
                    BundleRestorer formatCreator = TrackFormat.CREATOR;
                    ArrayList formatBundles = groupBundle.getParcelableArrayList(Integer.toString(0, 36));
                    ImmutableSeq.SeqIterator emptyIterator = ImmutableSeq.EMPTY_ITERATOR;
                    List formats = BundleHelper.fromBundleList(formatCreator, formatBundles, RegularSeq.EMPTY);
                    String id = groupBundle.getString(Integer.toString(1, 36), "");
                    TrackFormat[] formatArray = (TrackFormat[]) formats.toArray(new TrackFormat[0]);
                    trackGroup = new FormatGroup(id, formatArray);
                }
                trackGroup.getClass();
                // Missing support or selection arrays are replaced by arrays of the group's
                // length, filled with 0 or false. A stored array is used as it is.
                int[] trackSupportBundle = b.getIntArray(Integer.toString(1, 36));
                int length = trackGroup.length;
                int[] tracks = new int[length];
                int[] array = (trackSupportBundle != null) ? trackSupportBundle : tracks;
                int trackType = b.getInt(Integer.toString(2, 36), -1);
                boolean[] selectedTrackGroup = b.getBooleanArray(Integer.toString(3, 36));
                boolean[] selectedTrackGroups = new boolean[length];
                boolean[] array1 = (selectedTrackGroup != null) ? selectedTrackGroup : selectedTrackGroups;
                return new TrackSelectionInfo.GroupInfo(trackGroup, array, trackType, array1);
            }
        }
    }
}

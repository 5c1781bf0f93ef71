package jp.soltara.tixpluslib.ticket.vaccine;

import T2.k_2;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import f2.c_2;
import f2.m_2;

import java.util.ArrayList;

import jp.soltara.tixpluslib.ticket.web.LoginWebViewFragment;

import app.home.BundleRestorer;

import m1.H_2;
import m1.I_2;
import m1.J_2;
import m1.S_2;
import m1.W_2;
import m1.Z_2;
import m1.f0_2;
import m1.f_2;
import m1.h0_2;
import m1.i0_2;
import m1.i_2;

import n1.e_2;

/**
 * One class implements several single-method interfaces. kind selects the behaviour in b and f,
 * while the other overrides ignore it.
 */
public final class VaccineUnlockDispatcher implements TabLayoutMediator.TabConfigurationStrategy, OnFailureListener, k_2, T2.d_2, m_2.a_2, f_2.a_2 {
    public final int kind;

    public VaccineUnlockDispatcher(int kind) {
        this.kind = kind;
    }

    public VaccineUnlockDispatcher(n1.b_2.a_2 event, int kind) {
        this.kind = 29;
    }

    public VaccineUnlockDispatcher(n1.b_2.a_2 event, Object value, int kind) {
        this.kind = kind;
    }

    public VaccineUnlockDispatcher(n1.b_2.a_2 event, String text, long first, long second, int kind) {
        this.kind = kind;
    }

    public VaccineUnlockDispatcher(n1.b_2.a_2 event, boolean flag, int kind) {
        this.kind = 20;
    }

    /**
     * Maps 1 to 1 and 2 to -1. Any other value throws NullPointerException through throw null.
     */
    public static int toSignum(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * Passes 1 and 2 through unchanged and maps 3 to -1. Other values throw NullPointerException.
     */
    public static int toThreeStateCode(int value) {
        switch (value) {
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
     * Passes 1 to 10 through unchanged and maps 11 to -1. Other values throw NullPointerException.
     */
    public static int toElevenStateCode(int value) {
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return -1;
            default:
                throw null;
        }
    }

    /**
     * offset counts back from the end: offset 1 gives the last element. Offset 0, or an offset
     * larger than the size, throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    /**
     * The id goes after the text: appendIndex(3, "item") gives "item3".
     */
    public static String appendIndex(int id, String s) {
        return new StringBuilder(s).append(id).toString();
    }

    public static void logDebug(zzgd z, String s) {
        z.zzaA().zzd().zza(s);
    }

    public static void logInfo(zzgd z, String s) {
        z.zzaA().zzj().zza(s);
    }

    @Override
    public Object apply(Object object) {
        return new e_2((c_2) object);
    }

    /**
     * Only kinds 10 and 11 call the listener. Kind 10 reports a timeout error built with 2 and
     * code 1003.
     */
    @Override
    public void b(W_2.c_2 listener) {
        switch (kind) {
            case 10: {
                b3.m_2 timeout = new b3.m_2("Player release timed out.");
                listener.N(new m1.m_2(2, timeout, 1003));
                return;
            }
            case 11:
                listener.v();
                return;
            default:
                // The remaining kinds need no listener call
                return;
        }
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        VaccineUnlockFragment.onConfigureTab(tab, position);
    }

    @Override
    public f_2 f(Bundle bundle) {
        // Bundle keys are field numbers written in base 36. For example, 10 becomes "a", 29
        // becomes "t" and 1000 becomes "rs".
        switch (kind) {
            case 12: {
                I_2.a_2.a_3 builder = new I_2.a_2.a_3();
                long start = bundle.getLong(Integer.toString(0, 36), 0L);
                // start must not be negative. A missing key reads as 0 and passes the check.
                f2.a_2.d(start >= 0L);
                builder.a = start;
                long end = bundle.getLong(Integer.toString(1, 36), Long.MIN_VALUE);
                // Long.MIN_VALUE marks an unset end. Any other end must not be negative.
                f2.a_2.d(end == Long.MIN_VALUE || end >= 0L);
                builder.b = end;
                builder.c = bundle.getBoolean(Integer.toString(2, 36), false);
                builder.d = bundle.getBoolean(Integer.toString(3, 36), false);
                builder.e = bundle.getBoolean(Integer.toString(4, 36), false);
                return new I_2.b_2(builder);
            }
            case 13: {
                J_2.a_2 builder = new J_2.a_2();
                builder.a = bundle.getCharSequence(Integer.toString(0, 36));
                builder.b = bundle.getCharSequence(Integer.toString(1, 36));
                builder.c = bundle.getCharSequence(Integer.toString(2, 36));
                builder.d = bundle.getCharSequence(Integer.toString(3, 36));
                builder.e = bundle.getCharSequence(Integer.toString(4, 36));
                builder.f = bundle.getCharSequence(Integer.toString(5, 36));
                builder.g = bundle.getCharSequence(Integer.toString(6, 36));
                builder.h = (Uri) bundle.getParcelable(Integer.toString(7, 36));
                byte[] byteArray = bundle.getByteArray(Integer.toString(10, 36));
                // Key 29 is read only when present, so absence gives null instead of getInt's 0.
                Integer integer = bundle.containsKey(Integer.toString(29, 36))
                        ? Integer.valueOf(bundle.getInt(Integer.toString(29, 36))) : null;
                // The array is cloned so the builder does not share the bundle's array.
                builder.k = byteArray != null ? (byte[]) byteArray.clone() : null;
                builder.l = integer;
                builder.m = (Uri) bundle.getParcelable(Integer.toString(11, 36));
                builder.x = bundle.getCharSequence(Integer.toString(22, 36));
                builder.y = bundle.getCharSequence(Integer.toString(23, 36));
                builder.z = bundle.getCharSequence(Integer.toString(24, 36));
                builder.C = bundle.getCharSequence(Integer.toString(27, 36));
                builder.D = bundle.getCharSequence(Integer.toString(28, 36));
                builder.E = bundle.getCharSequence(Integer.toString(30, 36));
                builder.F = bundle.getBundle(Integer.toString(1000, 36));
                // The nested bundles at keys 8 and 9 are rebuilt with Z_2.b. A missing key or a
                // null bundle leaves the field untouched.
                boolean containsKey = bundle.containsKey(Integer.toString(8, 36));
                VaccineUnlockDispatcher ratingCreator = Z_2.b;
                if (containsKey) {
                    Bundle nested = bundle.getBundle(Integer.toString(8, 36));
                    if (nested != null) {
                        builder.i = (Z_2) ratingCreator.f(nested);
                    }
                }
                if (bundle.containsKey(Integer.toString(9, 36))) {
                    Bundle nested = bundle.getBundle(Integer.toString(9, 36));
                    if (nested != null) {
                        builder.j = (Z_2) ratingCreator.f(nested);
                    }
                }
                // These ints and the boolean are copied only when their key exists, so absent keys
                // keep the builder's defaults.
                if (bundle.containsKey(Integer.toString(12, 36))) {
                    builder.n = bundle.getInt(Integer.toString(12, 36));
                }
                if (bundle.containsKey(Integer.toString(13, 36))) {
                    builder.o = bundle.getInt(Integer.toString(13, 36));
                }
                if (bundle.containsKey(Integer.toString(14, 36))) {
                    builder.p = bundle.getInt(Integer.toString(14, 36));
                }
                if (bundle.containsKey(Integer.toString(15, 36))) {
                    builder.q = bundle.getBoolean(Integer.toString(15, 36));
                }
                if (bundle.containsKey(Integer.toString(16, 36))) {
                    builder.r = bundle.getInt(Integer.toString(16, 36));
                }
                if (bundle.containsKey(Integer.toString(17, 36))) {
                    builder.s = bundle.getInt(Integer.toString(17, 36));
                }
                if (bundle.containsKey(Integer.toString(18, 36))) {
                    builder.t = bundle.getInt(Integer.toString(18, 36));
                }
                if (bundle.containsKey(Integer.toString(19, 36))) {
                    builder.u = bundle.getInt(Integer.toString(19, 36));
                }
                if (bundle.containsKey(Integer.toString(20, 36))) {
                    builder.v = bundle.getInt(Integer.toString(20, 36));
                }
                if (bundle.containsKey(Integer.toString(21, 36))) {
                    builder.w = bundle.getInt(Integer.toString(21, 36));
                }
                if (bundle.containsKey(Integer.toString(25, 36))) {
                    builder.A = bundle.getInt(Integer.toString(25, 36));
                }
                if (bundle.containsKey(Integer.toString(26, 36))) {
                    builder.B = bundle.getInt(Integer.toString(26, 36));
                }
                return new J_2(builder);
            }
            case 14: {
                boolean valid = true;
                boolean z = false;
                // The type under key 0 picks the subclass. A missing key reads as -1 and reaches
                // the IllegalArgumentException below.
                int type = bundle.getInt(Integer.toString(0, 36), -1);
                switch (type) {
                    case 0:
                        if (bundle.getInt(Integer.toString(0, 36), -1) == 0) {
                            z = true;
                        }
                        f2.a_2.d(z);
                        if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                            return new H_2(bundle.getBoolean(Integer.toString(2, 36), false));
                        } else {
                            return new H_2();
                        }
                    case 1:
                        if (bundle.getInt(Integer.toString(0, 36), -1) != 1) {
                            valid = false;
                        }
                        f2.a_2.d(valid);
                        float floatValue = bundle.getFloat(Integer.toString(1, 36), -1.0f);
                        // -1.0f marks an unset value. A stored -1.0f therefore also yields the
                        // no-argument constructor.
                        if (floatValue == -1.0f) {
                            return new S_2();
                        }
                        return new S_2(floatValue);
                    case 2:
                        if (bundle.getInt(Integer.toString(0, 36), -1) != 2) {
                            valid = false;
                        }
                        f2.a_2.d(valid);
                        // maxValue defaults to 5 when key 1 is missing.
                        int maxValue = bundle.getInt(Integer.toString(1, 36), 5);
                        float floatValue2 = bundle.getFloat(Integer.toString(2, 36), -1.0f);
                        if (floatValue2 == -1.0f) {
                            return new f0_2(maxValue);
                        }
                        return new f0_2(maxValue, floatValue2);
                    case 3:
                        if (bundle.getInt(Integer.toString(0, 36), -1) != 3) {
                            valid = false;
                        }
                        f2.a_2.d(valid);
                        if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                            return new h0_2(bundle.getBoolean(Integer.toString(2, 36), false));
                        } else {
                            return new h0_2();
                        }
                }
                throw new IllegalArgumentException(BundleRestorer.joinKey(31, type, "Unknown RatingType: "));
            }
            case 15: {
                // Kind 15 restores the type 2 form directly and requires key 0 to hold 2.
                f2.a_2.d(bundle.getInt(Integer.toString(0, 36), -1) == 2);
                int maxValue = bundle.getInt(Integer.toString(1, 36), 5);
                float floatValue3 = bundle.getFloat(Integer.toString(2, 36), -1.0f);
                if (floatValue3 == -1.0f) {
                    return new f0_2(maxValue);
                }
                return new f0_2(maxValue, floatValue3);
            }
            case 16: {
                // Kind 16 restores the type 3 form directly and requires key 0 to hold 3.
                f2.a_2.d(bundle.getInt(Integer.toString(0, 36), -1) == 3);
                if (bundle.getBoolean(Integer.toString(1, 36), false)) {
                    return new h0_2(bundle.getBoolean(Integer.toString(2, 36), false));
                } else {
                    return new h0_2();
                }
            }
            default: {
                Bundle bundle2 = bundle.getBundle(Integer.toString(1, 36));
                I_2 fromBundle = bundle2 != null ? (I_2) I_2.l.f(bundle2) : null;

                // -9223372036854775807 is Long.MIN_VALUE + 1. It is the default for every missing
                // time field here.
                long j = -9223372036854775807L;
                long fromBundle2 = bundle.getLong(Integer.toString(2, 36), -9223372036854775807L);
                long fromBundle3 = bundle.getLong(Integer.toString(3, 36), -9223372036854775807L);
                long fromBundle4 = bundle.getLong(Integer.toString(4, 36), -9223372036854775807L);
                boolean fromBundle5 = bundle.getBoolean(Integer.toString(5, 36), false);
                boolean fromBundle6 = bundle.getBoolean(Integer.toString(6, 36), false);
                Bundle bundle3 = bundle.getBundle(Integer.toString(7, 36));

                // The nested bundle at key 7 is optional and stays null when absent. Its floats
                // default to -Float.MAX_VALUE.
                I_2.d_2 fromBundle7 = null;
                if (bundle3 != null) {
                    fromBundle7 = new I_2.d_2(bundle3.getLong(Integer.toString(0, 36), j),
                            bundle3.getLong(Integer.toString(1, 36), j),
                            bundle3.getLong(Integer.toString(2, 36), j),
                            bundle3.getFloat(Integer.toString(3, 36), -3.4028235E38f),
                            bundle3.getFloat(Integer.toString(4, 36), -3.4028235E38f));
                }

                boolean fromBundle8 = bundle.getBoolean(Integer.toString(8, 36), false);
                long fromBundle9 = bundle.getLong(Integer.toString(9, 36), 0L);
                long fromBundle10 = bundle.getLong(Integer.toString(10, 36), -9223372036854775807L);
                int fromBundle11 = bundle.getInt(Integer.toString(11, 36), 0);
                int fromBundle12 = bundle.getInt(Integer.toString(12, 36), 0);
                long fromBundle13 = bundle.getLong(Integer.toString(13, 36), 0L);

                i0_2.c_2 restored = new i0_2.c_2();
                restored.b(i0_2.c_2.y, fromBundle, null, fromBundle2, fromBundle3, fromBundle4,
                        fromBundle5, fromBundle6, fromBundle7, fromBundle9, fromBundle10,
                        fromBundle11, fromBundle12, fromBundle13);
                // Key 8 is not passed to b. It is set on r only after that call.
                restored.r = fromBundle8;
                return restored;
            }
        }
    }

    @Override
    public Object get() {
        // Each call returns a new instance.
        return new i_2();
    }

    @Override
    public void onFailure(Exception exception) {
        LoginWebViewFragment.onTaskFailure(exception);
    }
}

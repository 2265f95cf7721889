package app.util2;

import app.analytics.AnalyticsTracker;
import app.analytics.ButtonColor;

import view.InsetsSnapshot;
import view.OnRowBind;
import view.Scheduler;

import app.storage.AdTypeResolver;
import app.storage.ErrorCode;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.o_2;

import com.google.common.base.r_2;
import com.google.common.collect.L_2;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import io.grpc.internal.O0_2;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.A_2;

import helper.CommonColor;
import helper.ContextHelper;
import helper.Helper;

import tasks.DeliveryRunnable;

import retrofit2.C_2;
import retrofit2.T_2;
import retrofit2.d_2;
import retrofit2.f_2;
import retrofit2.g_2;
import retrofit2.m_2;
import retrofit2.n_2;
import retrofit2.z_2;

import download.BackClickListener;
import download.PostedRunnable;
import download.ScheduleState;

import codec.AlertListFragment;
import codec.AsyncCodec;
import codec.CodecConfig;

import keys.ClassKey;

import timeformat.CharLiteral;
import timeformat.DayViewUpdater;
import timeformat.FetchRunnable;
import timeformat.FixedDigitsField;
import timeformat.FractionField;
import timeformat.NumberField;
import timeformat.PaddedNumberField;
import timeformat.ParserAdapter;
import timeformat.ParserChain;
import timeformat.PrinterPart;
import timeformat.StringLiteral;
import timeformat.TextField;

import fields.ToolBarColor;

import strings.FragmentNavigator;
import timing.Clock;
import errors.AdError2;
import app.file.ContentType;
import app.listeners2.AdState;
import numbers.NumberUtils;
import trace.Assertions;
import registry.ClassPair;
import crypto.PatternFactory;
import tracking.PlaybackTracker;
import stats.SessionStats;
import widgets.PaddingListener;

public final class TaggedHolder implements GridClickListener, CommonColor, f_2, g_2, Callback, callbacks.ContentType, AlertListFragment, Scheduler, m_2
{
    /**
     * Only `handle` (10 versus anything else) and `applyInsets` (16 versus anything else) read
     * this; elsewhere the constructor used decides how the slots are read.
     */
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Stores the three values exactly as given, with no checks, so the caller must match `kind` to
     * the slot types the later calls will cast to.
     */
    public TaggedHolder(int rarity, Object rarityName, Object cardId)
    {
        kind = rarity;
        first = rarityName;
        second = cardId;
    }

    /**
     * `first` holds the application context rather than the context passed in, and `create()`
     * later casts it back to Context.
     */
    public TaggedHolder(Context context)
    {
        kind = 2;
        AdState adState = new AdState();
        first = context.getApplicationContext();
        second = adState;
    }

    /**
     * The Rect in `first` is scratch space that the default branch of `applyInsets` overwrites on
     * every call.
     */
    public TaggedHolder(ViewPager viewPager)
    {
        kind = 18;
        second = viewPager;
        first = new Rect();
    }

    /**
     * The byte only selects this overload. Kind 5 gives the name list and bucket map for
     * `getBucket` and `getRegisteredClasses`, 4 the map that `putEntry` locks on, 14 the set that
     * `sendFailure` drains, and 17 the element list for the formatter builder. Any other value
     * gives a HashMap for `asMap` and leaves `second` null until `asMap` fills it.
     */
    public TaggedHolder(int i, byte b)
    {
        kind = i;
        switch (i) {
        case 5:
			first = new ArrayList();
			second = new HashMap();
			break;
		case 4:
			first = new AtomicReference();
			second = new collection.GridClickListener();
			break;
		case 14:
			first = new HashSet();
			break;
		case 17:
			first = new ArrayList();
			break;
		default:
			first = new HashMap();
			break;
        }
    }

    /**
     * Both objects get the same int and differ only in the second argument, 0 for `first` and 1
     * for `second`.
     */
    public TaggedHolder(int i)
    {
        kind = 15;
        codec.GridClickListener surface = new codec.GridClickListener(i, 0);
        codec.GridClickListener surface1 = new codec.GridClickListener(i, 1);
        first = surface;
        second = surface1;
    }

    /**
     * The arguments are stored crosswise: `obj` goes to `second` and `obj1` to `first`; the
     * boolean only selects this overload.
     */
    public TaggedHolder(int i, Object obj, Object obj1, boolean b)
    {
        kind = i;
        second = obj;
        first = obj1;
    }

    /**
     * `first` stays null; only `setShadowPadding` reads this holder, through `second`.
     */
    public TaggedHolder(CardView cardview)
    {
        kind = 11;
        second = cardview;
    }

    /**
     * The limit of 1024 set on the fallback matches the length threshold used in `trimStackTrace`.
     */
    public TaggedHolder(GridClickListener adapters[]) {
        kind = 0;
        first = adapters;
        o_2 loadControl = new o_2();
        loadControl.b = 1024;
        second = loadControl;
    }

    public TaggedHolder(Clock clock)
    {
        kind = 12;
        first = clock;
    }

    public TaggedHolder(MediaCodec.CryptoInfo cryptoinfo) {
        kind = 9;
        first = cryptoinfo;
        second = PatternFactory.create();
    }

    /**
     * The two values must be in order, with equality allowed: values 3 and 5 are stored as given,
     * values 5 and 3 throw IllegalArgumentException.
     */
    public TaggedHolder(ranges.ButtonColor weka2, ranges.ButtonColor weka3)
    {
        kind = 1;
        if (weka2.value <= weka3.value) {
            first = weka2;
            second = weka3;
            return;
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * `first` becomes a fixed-name subdirectory of `file`, and every name passed to the file
     * methods resolves under it; the clock in `second` is only touched when closing a stream
     * fails.
     */
    public TaggedHolder(File file, Clock clock)
    {
        kind = 19;
        first = new File(file, "com.five_corp");
        second = clock;
    }

    /**
     * Compares `s2` with the region of `charsequence` that starts at `i`, ignoring case. Identical
     * chars pass at once; otherwise their upper-case forms, and then the lower-case forms of
     * those, are compared. For "xABc", i = 1 and "ab", 'A' and 'a' differ but match in upper case,
     * so the result is true. If fewer than `s2.length()` chars remain, the result is false; an
     * empty `s2` gives true.
     */
    public static boolean regionMatchesIgnoreCase(CharSequence charsequence, int i, String s2)
    {
        int j = s2.length();
        if (charsequence.length() - i < j) {
            return false;
        }
        for (int k = 0; k < j; k++)
        {
            char c2 = charsequence.charAt(i + k);
            char c3 = s2.charAt(k);
            if (c2 != c3)
            {
                char c4 = Character.toUpperCase(c2);
                char c5 = Character.toUpperCase(c3);
                if (c4 != c5 && Character.toLowerCase(c4) != Character.toLowerCase(c5))
                {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Same bounds check as the case-insensitive version, but every char must be identical.
     */
    public static boolean regionMatches(CharSequence charsequence, int i, String s2) {
        int j = s2.length();
        if (charsequence.length() - i < j)
        {
            return false;
        } else {
            for (int k = 0; k < j; k++)
            {
                if (charsequence.charAt(i + k) != s2.charAt(k))
                {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Lazily builds the combined printer/parser from the element list and caches it in `second`;
     * the add methods set `second` to null so the next call rebuilds. A list holding exactly one
     * pair is unwrapped: with a null printer the parser is used, and when printer and parser are
     * the same object or the parser is null, the printer is used. After `appendChar('x')` alone,
     * the list is [c, c], so the composite is that CharLiteral itself. Any other list, including
     * one with a distinct non-null pair, is wrapped whole in a timeformat.ButtonColor.
     */
    public Object buildComposite()
    {
        Object obj = second;
        if (obj == null)
        {
            ArrayList parts = (ArrayList)first;
            if (parts.size() == 2)
            {
                Object pattern = parts.get(0);
                Object replacement = parts.get(1);
                if (pattern == null)
                {
                    obj = replacement;
                }
                else if (pattern == replacement || replacement == null)
                {
                    obj = pattern;
                }
            }
            if (obj == null)
            {
                obj = new timeformat.ButtonColor(parts);
            }
            second = obj;
        }
        return obj;
    }

    /**
     * Records each name once in the list in `first`, so names keep the order of their first
     * registration, and returns the live bucket list stored for that name. Repeated calls return
     * the same list, so callers add entries to it directly.
     */
    public synchronized List getBucket(String s2)
    {
        if (!((ArrayList)first).contains(s2))
        {
            ((ArrayList)first).add(s2);
        }
        List arraylist = (List)((HashMap)second).get(s2);
        if (arraylist == null)
        {
            arraylist = new ArrayList();
            ((HashMap)second).put(s2, arraylist);
        }
        return arraylist;
    }

    /**
     * Walks the buckets in name-registration order and keeps each target whose entry source is a
     * supertype of `class1` and which is itself a subtype of `class2`. A target already collected
     * is skipped, so the result holds each class once in first-seen order, or is empty when
     * nothing matches.
     */
    public synchronized ArrayList getRegisteredClasses(Class class1, Class class2)
    {
        ArrayList arraylist = new ArrayList();
        for (String s2: (ArrayList<String>)first)
        {
            List arraylist2 = (List)((HashMap)second).get(s2);
            if (arraylist2 != null)
            {
                for (ClassPair entry: (List<ClassPair>)arraylist2)
                {
                    if (entry.source.isAssignableFrom(class1) && class2.isAssignableFrom(entry.target) && !arraylist.contains(entry.target))
                    {
                        arraylist.add(entry.target);
                    }
                }

            }
        }

        return arraylist;
    }

    /**
     * The first call copies the map in `first` into an unmodifiable map cached in `second`; later
     * changes to `first` do not show up in the result because the cache is never rebuilt.
     */
    public synchronized Map asMap()
    {
        if ((Map)second == null) {
            second = Collections.unmodifiableMap(new HashMap((HashMap)first));
        }
        return (Map)second;
    }

    @Override
    public StackTraceElement[] trimStackTrace(StackTraceElement[] arr1) {
        // Traces of up to 1024 elements are returned as the same array, untouched.
        if (arr1.length <= 1024) {
            return arr1;
        }
        StackTraceElement[] arr2 = arr1;
        // Each strategy is tried on the original trace until one gets it short enough.
        for (GridClickListener strategy : (GridClickListener[]) first) {
            if (arr2.length <= 1024) {
                break;
            }
            arr2 = strategy.trimStackTrace(arr1);
        }
        // When no strategy got the trace down to 1024 elements or fewer, the last strategy's
        // result goes to the fallback in `second`.
        return arr2.length > 1024 ? ((o_2) second).e(arr2) : arr2;
    }

    /**
     * Writes the bytes under the resolved name and reports the outcome as a result object;
     * SecurityException and IOException become failures carrying the target path instead of
     * propagating.
     */
    public ButtonColor writeFile(String s, byte[] abyte0)
    {
        Clock clock = (Clock) second;
        File file2 = resolveFile(s);
        FileOutputStream stream = null;
        try {
            // Write to a temp file first, then move it into place.
            File file3 = File.createTempFile("tmp", null, (File)first);
            stream = new FileOutputStream(file3);
            stream.write(abyte0);
            stream.flush();
            // Syncing the descriptor before the rename forces the bytes to storage, so the target
            // name only ever points at fully written data.
            stream.getFD().sync();

            if (!file3.renameTo(file2)) {
                ButtonColor result = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_RENAME_FAILED, "File path: " + file2.getAbsolutePath(), null, null));
                return result;
            }

            // Passing false for owner-only makes the file readable by everyone, not just its
            // owner.
            if (file2.setReadable(true, false)) {
                return ButtonColor.success();
            }
            ButtonColor result = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED, "File path: " + file2.getAbsolutePath(), null, null));
            return result;
        } catch (SecurityException securityexception) {
            ButtonColor result = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_SECURITY_EXCEPTION, "File path: " + file2.getAbsolutePath(), securityexception, null));
            return result;
        } catch (IOException ioexception) {
            ButtonColor result = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, "File path: " + file2.getAbsolutePath(), ioexception, null));
            return result;
        } finally {
            // A failure while closing is swallowed, so the result already chosen above is what the
            // caller receives.
            if (stream != null) {
                try
                {
                    stream.close();
                } catch (IOException ioexception1) {
                    Log.getStackTraceString(ioexception1);
                    clock.getClass();
                }
            }
        }
    }

    /**
     * Checks existence first: a failed check returns that check's error, and a file that is
     * already absent counts as success, so deleting the same name twice succeeds both times.
     */
    public ButtonColor deleteFile(String s) {
        AnalyticsTracker result = checkFileExists(s);
        if (!result.active) {
            ButtonColor buttoncolor = ButtonColor.failure((AdError2) result.holder);
            return buttoncolor;
        }
        if (!(Boolean) result.owner) {
            return ButtonColor.success();
        }
        File file = resolveFile(s);

        try {
            // `File.delete` reports failure by returning false rather than throwing, so that case
            // gets its own error code.
            if (!file.delete()) {
                ButtonColor buttoncolor1 = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED, "File path: " + file.getAbsolutePath(), null, null));
                return buttoncolor1;
            }
        } catch (SecurityException securityexception) {
            ButtonColor buttoncolor2 = ButtonColor.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION, FragmentNavigator.builder("File path: ").append(file.getAbsolutePath()).toString(), securityexception, null));
            return buttoncolor2;
        }

        return ButtonColor.success();
    }

    @Override
    public void handle(Object o) {
        // Kind 10 reads `second` as the scheduler to shut down after a state change; every other
        // kind forwards the argument and the error stored in `first` to the queue in `second`.
        switch (kind) {
        case 10:
            ScheduleState updatedState = (ScheduleState) o;
            ads.ButtonColor scheduler = (ads.ButtonColor) second;
            // The state is set and the timer cancelled before the ad type is checked, so these two
            // steps happen on both branches below.
            scheduler.state = 13;
            scheduler.timer.cancel();
            switch (AdTypeResolver.resolve(scheduler.config.type)) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    updatedState.getClass();
                    throw null;
                default:
                    scheduler.listener.getClass();
                    updatedState.getClass();
                    com.google.android.material.datepicker.c_2 taskQueue = scheduler.queue;
                    Handler handler = (Handler) taskQueue.g;
                    // The task is posted to the front of the queue, ahead of messages already
                    // waiting; it is skipped when the queue has no handler, and a failed post is
                    // ignored so the reset below still runs.
                    if (handler != null) {
                        A_2 pageTask = new A_2(taskQueue, 5);
                        try {
                            handler.postAtFrontOfQueue(new PostedRunnable(taskQueue, pageTask, 1));
                        } catch (IllegalStateException e) {
                            // posting failed; ignored
                        }
                    }
                    // Empties both trackers and zeroes their times and flags, so a later session
                    // starts from scratch.
                    PlaybackTracker tracker = scheduler.tracker;
                    tracker.events.clear();
                    tracker.pending.clear();
                    tracker.started = false;
                    tracker.elapsed = 0L;
                    SessionStats sessionStats = scheduler.stats;
                    sessionStats.samples.clear();
                    sessionStats.marks.clear();
                    sessionStats.startTime = 0L;
                    sessionStats.endTime = 0L;
                    sessionStats.active = false;
                    sessionStats.duration = 0L;
                    scheduler.handler.post(new O0_2(this, 11));
                    return;
            }
        default:
            com.google.android.material.datepicker.c_2 queue = ((com.google.android.material.datepicker.c_2) second);
            AdError2 ce = (AdError2) first;
            queue.b((BackClickListener) o, ce);
            return;
        }
    }

    /**
     * A wrapper is used as the printer only if it holds printers, and as the parser only if it
     * holds parsers; a plain part is used for whichever interfaces it implements. Because
     * `setParsers` and `appendParser` store a null printer, a builder filled only by them may
     * yield a formatter without a printer.
     */
    public timeformat.GridClickListener createFormatter() {
        Object weka2Format = buildComposite();
        PrinterPart dateTimePrinter = null;
        if ((weka2Format instanceof PrinterPart) && (!(weka2Format instanceof timeformat.ButtonColor) || ((timeformat.ButtonColor) weka2Format).printers != null)) {
            dateTimePrinter = (PrinterPart) weka2Format;
        }
        FetchRunnable dateTimeParser = null;
        if ((weka2Format instanceof FetchRunnable) && (!(weka2Format instanceof timeformat.ButtonColor) || ((timeformat.ButtonColor) weka2Format).parsers != null)) {
            dateTimeParser = (FetchRunnable) weka2Format;
        }
        if (dateTimePrinter == null && dateTimeParser == null) {
            throw new UnsupportedOperationException("Both printing and parsing not supported");
        }
        return new timeformat.GridClickListener(dateTimePrinter, dateTimeParser);
    }

    /**
     * Locks on the map in `second` (the kind 4 setup), so concurrent callers never write to it at
     * the same time; the three classes form one key.
     */
    public void putEntry(Class class1, Class class2, Class class3, List list) {
        synchronized ((collection.GridClickListener) second) {
            ((collection.GridClickListener) second).put(new ClassKey(class1, class2, class3), list);
        }
    }

    @Override
    public Helper create() {
        // The helper made by the factory in `second` is wrapped together with the application
        // context kept in `first`.
        Helper helper = ((CommonColor) second).create();
        Context context = (Context) first;
        return new ContextHelper(context, helper);
    }

    @Override
    public InsetsSnapshot applyInsets(View view, InsetsSnapshot insets) {
        switch (kind) {
        case 16:
            // Copying the stored initial padding into a new object lets the listener change the
            // copy while the original in `second` stays the same for the next dispatch.
            layout.ToolBarColor padding = new layout.ToolBarColor();
            layout.ToolBarColor initialPadding = (layout.ToolBarColor) second;
            padding.start = initialPadding.start;
            padding.top = initialPadding.top;
            padding.end = initialPadding.end;
            padding.bottom = initialPadding.bottom;
            return ((PaddingListener) first).onApplyInsets(view, insets, padding);
        default:
            // The insets are applied to the pager itself first; if that consumes them, the
            // children are not visited and the result is returned as is.
            InsetsSnapshot applied = OnRowBind.onApplyInsets(view, insets);
            if (!applied.impl.isConsumed()) {
                int left = applied.left();
                Rect rect = (Rect) first;
                rect.left = left;
                rect.top = applied.top();
                rect.right = applied.right();
                rect.bottom = applied.bottom();
                ViewGroup pager = (ViewPager) second;
                int childCount = pager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    InsetsSnapshot childInsets = OnRowBind.dispatchInsets(pager.getChildAt(i), applied);
                    // Each side keeps the smallest inset any child handed back. For example, with
                    // an applied top of 48 and children returning 48 and 20, rect.top becomes 20
                    // and the returned top becomes 20.
                    rect.left = Math.min(childInsets.left(), rect.left);
                    rect.top = Math.min(childInsets.top(), rect.top);
                    rect.right = Math.min(childInsets.right(), rect.right);
                    rect.bottom = Math.min(childInsets.bottom(), rect.bottom);
                }
                // Each side is reduced by the smallest inset the children returned, measured from
                // the applied value: an applied left of 16 with a smallest child left of 10
                // consumes 6.
                applied = applied.inset(applied.left() - rect.left, applied.top() - rect.top, applied.right() - rect.right, applied.bottom() - rect.bottom);
            }
            return applied;
        }
    }

    /**
     * Stores the shadow amounts in the card, then passes each side of the card's rect `d` plus the
     * matching amount to `CardView.a`; with `d.left` 8 and `left` 4, the left value passed is 12.
     */
    public void setShadowPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) second;
        cardView.f.set(left, top, right, bottom);
        Rect rect = cardView.d;
        CardView.a(cardView, rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom);
    }

    /**
     * The same object is stored as both printer and parser of one pair, and the cached composite
     * is cleared so `buildComposite` rebuilds it.
     */
    public void addTwice(Object obj) {
        second = null;
        ArrayList<Object> elements = (ArrayList<Object>) first;
        elements.add(obj);
        elements.add(obj);
    }

    /**
     * Either side may be null; clearing `second` forces the next `buildComposite` to include this
     * pair.
     */
    public void addPair(PrinterPart dateTimePrinter, FetchRunnable dateTimeParser) {
        second = null;
        ArrayList<Object> elements = (ArrayList<Object>) first;
        elements.add(dateTimePrinter);
        elements.add(dateTimeParser);
    }

    /**
     * Reads the whole file into a buffer sized from the file's length and returns it as a
     * ContentType result. A read that hits end of stream before the buffer is full fails with an
     * EOF error, and a buffer still short after the read limit fails with a threshold error. For
     * length 10 with reads of 4, 4 and 2, the loop stops after three reads and succeeds. A
     * zero-length existing file gives an empty buffer and success.
     */
    public AnalyticsTracker readFileResult(String s) {
        Clock clock = (Clock) second;
        File file1 = resolveFile(s);
        AnalyticsTracker analyticstracker;
        try {
            analyticstracker = AnalyticsTracker.success((int) file1.length());
        } catch (SecurityException securityexception) {
            AdError2 holder = new AdError2(ErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION, FragmentNavigator.builder("File path: ").append(file1.getAbsolutePath()).toString(), securityexception, null);
            analyticstracker = AnalyticsTracker.failure(holder);
        }
        if (!analyticstracker.active) {
            AdError2 error = (AdError2) analyticstracker.holder;
            return AnalyticsTracker.failure(error);
        }
        int i = (Integer) analyticstracker.owner;
        File file2 = resolveFile(s);
        BufferedInputStream inputstream = null;
        try {
            byte abyte0[] = new byte[i];
            inputstream = new BufferedInputStream(new FileInputStream(file2));
            int k = 0;
            // Gives up after 16 reads.
            for (int j = 0; k < i && j < 16; j++) {
                int read = inputstream.read(abyte0, k, i - k);
                if (read < 0) {
                    return AnalyticsTracker.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_UNEXPECTED_EOF, null, null, null));
                }
                k += read;
            }

            AnalyticsTracker analyticstracker1;
            if (k < i) {
                analyticstracker1 = AnalyticsTracker.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_INPUT_STREAM_READ_EXCEED_THRESHOLD, null, null, null));
                return analyticstracker1;
            }

            analyticstracker1 = AnalyticsTracker.success(new ContentType(abyte0, i));
            return analyticstracker1;
        } catch (OutOfMemoryError outofmemoryerror) {
            return AnalyticsTracker.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_OUT_OF_MEMORY, "File path: " + file2.getAbsolutePath(), outofmemoryerror, null));
        } catch (SecurityException securityexception) {
            return AnalyticsTracker.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_SECURITY_EXCEPTION, "File path: " + file2.getAbsolutePath(), securityexception, null));
        } catch (IOException ioexception) {
            return AnalyticsTracker.failure(new AdError2(ErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, "File path: " + file2.getAbsolutePath(), ioexception, null));
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (IOException ioexception1) {
                    Log.getStackTraceString(ioexception1);
                    clock.getClass();
                }
            }
        }
    }

    /**
     * Forwards the transport failure to the callback in `first`, passing the call in `second`;
     * anything that callback throws is handed to `z_2.r` and printed, never rethrown into the HTTP
     * client.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        try {
            ((g_2) first).b((C_2) second, iOException);
            return;
        } catch (Throwable e) {
            z_2.r(e);
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        C_2 callback = (C_2) second;
        g_2 callAdapterCall = (g_2) first;
        T_2 response2;
        try {
            // A failure while converting the raw response is reported through the failure path
            // `b`; a throw from the callback after a successful conversion is only logged.
            response2 = callback.d(response);
        } catch (Throwable e) {
            z_2.r(e);
            try {
                callAdapterCall.b(callback, e);
                return;
            } catch (Throwable e2) {
                z_2.r(e2);
                e2.printStackTrace();
                return;
            }
        }
        try {
            callAdapterCall.d(callback, response2);
            return;
        } catch (Throwable e3) {
            z_2.r(e3);
            e3.printStackTrace();
            return;
        }
    }

    /**
     * Sends the response and the callback in `first` to a DeliveryRunnable marked 4, run through
     * `second`'s `b.execute`.
     */
    @Override
    public void d(d_2 call, T_2 response) {
        ((n_2) second).b.execute(new DeliveryRunnable(this, (g_2) first, response, 4));
    }

    /**
     * With no executor in `second`, the call is returned unwrapped.
     */
    @Override
    public Object h(C_2 call) {
        Executor callbackExecutor = (Executor) second;
        return callbackExecutor != null ? new n_2(callbackExecutor, call) : call;
    }

    @Override
    public Type a() {
        return (Type) first;
    }

    @Override
    public void b(d_2 call, Throwable th) {
        ((n_2) second).b.execute(new DeliveryRunnable(this, (g_2) first, th, 5));
    }

    /**
     * Reads one value with the adapter in `second`, then requires the JSON reader to be at end of
     * document, so a body such as `{} []` throws JsonIOException after the object is read. The
     * body is closed in the `finally` block whether reading succeeds or fails.
     */
    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        Reader reader = body.charStream();
        JsonReader jsonReader = ((Gson) first).newJsonReader(reader);
        Object result;
        try {
            result = ((TypeAdapter) second).read(jsonReader);
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            body.close();
        }
        return result;
    }

    public void sendFailure(Exception exception, boolean z) {
        // Clears `second`, copies the pending entries out of the set and empties the set before
        // completing them, so each entry now pending is completed exactly once by this call; `z`
        // true passes 1 to `complete`, false passes 3.
        second = null;
        HashSet futures = (HashSet) first;
        L_2 futureList = L_2.o(futures);
        futures.clear();
        com.google.common.collect.a_2 futureIterator = futureList.listIterator(0);
        while (futureIterator.hasNext()) {
            futures.ButtonColor pair = (futures.ButtonColor) futureIterator.next();
            pair.getClass();
            pair.complete(z ? 1 : 3, exception);
        }
    }

    public DayViewUpdater createParser() {
        Object weka2Format = buildComposite();
        // Throws unless the composite is a parser, and also when it is a wrapper that holds no
        // parsers.
        if (!(weka2Format instanceof FetchRunnable) || weka2Format instanceof timeformat.ButtonColor && ((timeformat.ButtonColor) weka2Format).parsers == null) {
            throw new UnsupportedOperationException("Parsing is not supported");
        }
        return DayViewUpdater.fromInternal((FetchRunnable) weka2Format);
    }

    /**
     * A single element must be non-null. With more elements, every one but the last must convert
     * to a non-null parser; the last may convert to null. An empty array reaches index -1 and
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setParsers(DayViewUpdater[] arr1) {
        int length = arr1.length;
        if (length == 1) {
            DayViewUpdater dateTimeParser = arr1[0];
            if (dateTimeParser != null) {
                addPair(null, ParserAdapter.toInternal(dateTimeParser));
                return;
            } else {
                throw new IllegalArgumentException("No parser supplied");
            }
        } else {
            FetchRunnable[] dateTimeParsers = new FetchRunnable[length];

            for (int i = 0; i < length - 1; i++)
            {
                dateTimeParsers[i] = ParserAdapter.toInternal(arr1[i]);
                if (dateTimeParsers[i] == null)
                {
                    throw new IllegalArgumentException("Incomplete parser array");
                }
            }

            dateTimeParsers[length - 1] = ParserAdapter.toInternal(arr1[length - 1]);
            ParserChain composite = new ParserChain(dateTimeParsers);
            addPair(null, composite);
            return;
        }
    }

    public void appendText(ToolBarColor field) {
        TextField numberPrinter = new TextField(field, false);
        addTwice(numberPrinter);
    }

    public void appendDigits(ToolBarColor field, int digits) {
        // Zero or a negative count throws; for example 0 gives an exception whose message includes
        // the rejected value.
        if (digits > 0) {
            FixedDigitsField even = new FixedDigitsField(field, digits, false, digits);
            addTwice(even);
        } else {
            throw new IllegalArgumentException(NumberUtils.concat(digits, "Illegal number of digits: "));
        }
    }

    /**
     * The larger of `maxDigits` and `fraction` becomes the maximum width. A negative `maxDigits`
     * or a width of 0 throws. When `maxDigits` is at most 1, a plain signed field is added;
     * otherwise the field also gets the padding count. For example, (f, 2, 4) gives
     * PaddedNumberField(f, 4, true, 2), (f, 1, 3) gives NumberField(f, 3, true) and (f, 0, 0)
     * throws.
     */
    public void appendSignedFraction(ToolBarColor field, int maxDigits, int fraction) {
        int maxl;
        if (fraction < maxDigits) {
            maxl = maxDigits;
        } else {
            maxl = fraction;
        }
        if (maxDigits < 0 || maxl <= 0) {
            throw new IllegalArgumentException();
        }
        if (maxDigits <= 1) {
            NumberField decimal = new NumberField(field, maxl, true);
            addTwice(decimal);
            return;
        } else {
            PaddedNumberField fraction1 = new PaddedNumberField(field, maxl, true, maxDigits);
            addTwice(fraction1);
            return;
        }
    }

    /**
     * Same checks and choice of field as `appendSignedFraction`, but with the signed flag false.
     */
    public void appendFraction(ToolBarColor field, int maxDigits, int fraction) {
        int maxl;
        if (fraction < maxDigits) {
            maxl = maxDigits;
        } else {
            maxl = fraction;
        }
        if (maxDigits < 0 || maxl <= 0) {
            throw new IllegalArgumentException();
        }
        if (maxDigits <= 1) {
            NumberField decimal = new NumberField(field, maxl, false);
            addTwice(decimal);
            return;
        } else {
            PaddedNumberField fraction1 = new PaddedNumberField(field, maxl, false, maxDigits);
            addTwice(fraction1);
            return;
        }
    }

    public void appendChar(char c) {
        CharLiteral charPrinter = new CharLiteral(c);
        addTwice(charPrinter);
    }

    /**
     * An empty string adds nothing, one character adds a CharLiteral and anything longer adds a
     * StringLiteral.
     */
    public void appendLiteral(String text) {
        int length = text.length();
        if (length != 0) {
            if (length != 1) {
                StringLiteral stringPrinter = new StringLiteral(text);
                addTwice(stringPrinter);
                return;
            } else {
                CharLiteral charPrinter = new CharLiteral(text.charAt(0));
                addTwice(charPrinter);
                return;
            }
        }
    }

    public void appendParser(DayViewUpdater dateTimeParser) {
        if (dateTimeParser != null) {
            FetchRunnable dateTimeParser2 = ParserAdapter.toInternal(dateTimeParser);
            // The chain is built from the given parser followed by a null entry and stored with no
            // printer.
            FetchRunnable parsers[] = {dateTimeParser2, (FetchRunnable) null};
            ParserChain composite = new ParserChain(parsers);
            addPair(null, composite);
            return;
        } else {
            throw new IllegalArgumentException("No parser supplied");
        }
    }

    public void appendValueRange(ToolBarColor field, int maxDigits, int fraction) {
        int maxl;
        if (fraction < maxDigits) {
            maxl = maxDigits;
        } else {
            maxl = fraction;
        }
        // Uses the same width rule as the fraction methods: the larger of the two values, with a
        // negative `maxDigits` or a width of 0 rejected.
        if (maxDigits < 0 || maxl <= 0) {
            throw new IllegalArgumentException();
        } else {
            FractionField even = new FractionField(field, maxDigits, maxl);
            addTwice(even);
            return;
        }
    }

    /**
     * Wraps the boolean from `File.exists`, so a missing file is a successful result holding
     * false; only a SecurityException produces a failure.
     */
    public AnalyticsTracker checkFileExists(String str) {
        File file = resolveFile(str);
        try {
            return AnalyticsTracker.success(file.exists());
        } catch (SecurityException securityexception) {
            AdError2 adError = new AdError2(ErrorCode.FIVE_DIRECTORY_FILE_EXISTS_EXCEPTION, FragmentNavigator.builder("File path: ").append(file.getAbsolutePath()).toString(), securityexception, null);
            return AnalyticsTracker.failure(adError);
        }
    }

    /**
     * Names are resolved relative to the directory in `first`, so a name containing separators
     * reaches into its subdirectories.
     */
    public File resolveFile(String s) {
        return new File((File) first, s);
    }

    /**
     * The printer and parser are added as one pair, so a formatter holding only one of them keeps
     * the other side null.
     */
    public void setFormatter(timeformat.GridClickListener dateTimeFormatter) {
        if (dateTimeFormatter != null) {
            addPair(dateTimeFormatter.printer, dateTimeFormatter.parser);
        } else {
            throw new IllegalArgumentException("No formatter supplied");
        }
    }

    /**
     * Creates the codec by name inside a trace section, ends the section, and only then configures
     * it. On any exception it releases the wrapper if one was built, or else the bare MediaCodec
     * if that was created, and then rethrows.
     */
    @Override
    public AsyncCodec createCodec(CodecConfig iVar) throws IOException {
        String str = iVar.codecInfo.name;
        AsyncCodec result = null;
        MediaCodec mediaCodec = null;
        try {
            Assertions.beginSection("createCodec:" + str);
            mediaCodec = MediaCodec.createByCodecName(str);
            result = new AsyncCodec(mediaCodec, (HandlerThread) ((r_2) this.first).get(), (HandlerThread) ((r_2) this.second).get(), false);
            Assertions.endSection();
            AsyncCodec.configure(result, iVar.mediaFormat, iVar.surface, iVar.crypto);
            return result;
        } catch (Exception e) {
            if (result == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                result.release();
            }
            throw e;
        }
    }
}

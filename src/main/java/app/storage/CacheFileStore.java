/*
 * Stores named byte files under one directory, pairing each with an empty name_SUCCESS marker so a
 * reader can tell a finished write from a partial one. writeVerified writes the content through
 * writeFile, which syncs it to disk, then writes the marker; if either write fails, both files are
 * deleted. readFile accepts a name only when exists2 sees both files; otherwise it removes
 * leftovers and reports a storage error. readCachedSettings separately parses the file at
 * directory as JSON.
 */
package app.storage;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import analytics.AnalyticsResult;
import app.analytics.AnalyticsTracker;
import env.AdEnvironment;
import errors.AdError2;
import util.StreamUtils;
import org.json.JSONObject;

public final class CacheFileStore {

    /**
     * Root for every name passed to getFile; readCachedSettings instead treats this path itself as
     * the file to read.
     */
    public final File directory;

    public CacheFileStore(File baseDir) {

        directory = new File(baseDir, "com.five_corp.ad");
    }

    public CacheFileStore(AdEnvironment adEnv) {

        directory = new File((File) adEnv.dir, "com.crashlytics.settings.json");
    }

    /**
     * For example, 1700 gives adcfg-1700.json, and a negative value keeps its minus sign.
     */
    public static String adConfigFileName(long timeSec) {

        return "adcfg-" + Long.toString(timeSec) + ".json";
    }

    public AnalyticsResult writeVerified(String name, byte[] content) {

        AnalyticsResult result = writeFile(name, content);
        if (!result.isSuccessful) {

            delete2(name);
            return result;
        }
        // write the success file. The success file may be empty, so its existence is checked only.
        byte[] successContent = new byte[0];
        // The marker is written only after writeFile has synced the content, so its presence means
        // the content reached disk.
        AnalyticsResult adError = writeFile(name + "_SUCCESS", successContent);
        if (!adError.isSuccessful) {

            delete2(name);
            return adError;
        }
        return AnalyticsResult.success();
    }

    /**
     * Deletes the marker first, so that if the second delete fails, exists2 already reports the
     * name as absent; delete results are ignored.
     */
    public void delete2(String name) {

        getFile(name + "_SUCCESS").delete();
        getFile(name).delete();
    }

    public AnalyticsResult writeFile(String name, byte[] content) {

        final File file;
        FileOutputStream fileOutputStream = null;

        try {

            file = getFile(name);
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(content);

            // Makes the file readable by all users; if this fails, the method returns before flush
            // and sync, and the finally block still closes the stream.
            if (!file.setReadable(true, false)) {

                return AnalyticsResult.fromErrorCode(ErrorCode.STORAGE_ERROR);
            }

            fileOutputStream.flush();
            // Forces the bytes to the device before success is returned, which writeVerified
            // relies on before it creates the marker.
            fileOutputStream.getFD().sync();
        } catch (IOException e) {

            Log.getStackTraceString(e);
            return AnalyticsResult.fromError(new AdError2(ErrorCode.STORAGE_ERROR, null, e, null));
        } finally {

            if (fileOutputStream != null) {

                try {

                    fileOutputStream.close();
                } catch (IOException e) {

                    // a failure while closing replaces any earlier result
                    Log.getStackTraceString(e);
                    return AnalyticsResult.fromError(new AdError2(ErrorCode.STORAGE_ERROR, null, e, null));
                }
            }
        }
        return AnalyticsResult.success();
    }

    public boolean exists2(String name) {

        return getFile(name + "_SUCCESS").exists() && getFile(name).exists();
    }

    public File getFile(String name) {

        return new File(directory, name);
    }

    public AnalyticsTracker readFile(String name) {

        FileInputStream fileInputStream = null;
        byte[] buffer = null;

        try {

            // Both the content and its marker must be present; a lone content file left by an
            // interrupted write is deleted here.
            if (!exists2(name)) {

                delete2(name);
                return AnalyticsTracker.forCallback(new AdError2(ErrorCode.STORAGE_ERROR, null, null, null));
            }

            fileInputStream = new FileInputStream(getFile(name));
            // The buffer is sized from the channel's current length, cast to int, and filled by a
            // single read call.
            buffer = new byte[(int)fileInputStream.getChannel().size()];
            //noinspection ResultOfMethodCallIgnored
            fileInputStream.read(buffer);
        } catch (IOException e) {

            Log.getStackTraceString(e);
            return AnalyticsTracker.forCallback(new AdError2(ErrorCode.STORAGE_ERROR, null, e, null));
        } finally {

            if (fileInputStream != null) {

                try {

                    fileInputStream.close();
                } catch (IOException e) {

                    // a failure while closing replaces any earlier result
                    Log.getStackTraceString(e);
                    return AnalyticsTracker.forCallback(new AdError2(ErrorCode.STORAGE_ERROR, null, e, null));
                }
            }
        }
        return AnalyticsTracker.ofValue(buffer);
    }

    public JSONObject readCachedSettings() {

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        JSONObject jsonObject = null;
        FileInputStream fis = null;
        try {
            final File settingsCacheFile = directory;
            // With the AdEnvironment constructor this path names a JSON file, so a missing file
            // simply yields null.
            if (settingsCacheFile.exists()) {
                fis = new FileInputStream(settingsCacheFile);
                final String settingsJson = StreamUtils.streamToString(fis);
                jsonObject = new JSONObject(settingsJson);
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            }
        } catch (final Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            StreamUtils.closeOrLog(fis, "Error while closing settings cache file.");
        }
        // Null when the file is absent or when reading or parsing throws, since every exception is
        // caught and logged.
        return jsonObject;
    }

}

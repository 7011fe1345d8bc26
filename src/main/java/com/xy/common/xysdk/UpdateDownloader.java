/*
 * start does all its work on one new background thread. If the target file already exists and
 * passes matches, it goes straight to succeed. Otherwise download streams the response into a
 * .part file, checks free space, renames the file into place and checks the MD5. Listener calls
 * are posted to a main-looper handler, so listener is read only when each post runs. succeed
 * queues onSuccess and then, still on the background thread, writes the file into a
 * PackageInstaller session and commits it with a status broadcast.
 */
package com.xy.common.xysdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a package into app storage, checks its MD5, reports progress and the outcome to the
 * listener on the main thread, then hands the package to the system installer. A package already
 * downloaded and matching is installed without downloading again.
 */
public class UpdateDownloader {

    /** Told on the main thread; sizes are in MB, diskspace is 1 when storage is short. */
    public interface DownloadListener {
        void onProgress(long done, long total);

        void onSuccess(File file);

        void onFailed(int totalSize, int diskspace);
    }

    /**
     * Read on the main thread when each callback runs; if it is null, that callback is dropped.
     */
    public DownloadListener listener;
    protected final Context context;
    private final String url;
    private final String title;
    private final String md5;
    private final File file;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateDownloader(Context context, String url, String title, String description, String md5) {
        this.context = context;
        this.url = url;
        this.title = title;
        this.md5 = md5;
        File dir = context.getExternalFilesDir(null);
        // The name comes from the URL's hashCode in hex, so the same URL always maps to the same
        // xy_<hex>.apk file, and a finished earlier download is found again this way.
        // String.valueOf keeps a null url from throwing, and internal files are used when external
        // app storage is unavailable.
        this.file = new File(dir != null ? dir : context.getFilesDir(), "xy_" + Integer.toHexString(String.valueOf(url).hashCode()) + ".apk");
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!matches()) {
                    download();
                } else {
                    succeed();
                }
            }
        }).start();
    }

    private void download() {
        int totalMb = 0;
        // Bytes go to a .part file first, so the final name only ever holds a finished download.
        File part = new File(file.getPath() + ".part");
        try (Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(ImageLoader.resolve(url)).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // A non-2xx status or a missing body is handled like a read error: it is caught
                // below and reported with diskspace 0.
                throw new IOException("HTTP " + response.code());
            }
            final long total = body.contentLength();
            // Whole megabytes, rounded down. For example, 52,428,800 bytes gives 50, and an
            // unknown length of -1 gives 0.
            totalMb = (int) (total / (1024 * 1024));
            // The space check runs only when the length is known. If it fails, onFailed gets
            // diskspace 1; with length -1 the download goes ahead unchecked.
            if (total > 0 && file.getParentFile().getUsableSpace() < total) {
                fail(totalMb, 1);
                return;
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is posted only when the whole percent changes, so a known length
                    // gives at most 101 posts. With an unknown length the percent stays 0, so only
                    // the first chunk is reported.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        progress(done, total);
                    }
                }
            }
            // A failed rename or an MD5 mismatch deletes the final file and reports failure with
            // diskspace 0.
            if (!part.renameTo(file) || !matches()) {
                file.delete();
                fail(totalMb, 0);
                return;
            }
            succeed();
        } catch (IOException e) {
            // Any IO error removes the partial file. totalMb is still 0 if the failure came before
            // the length was read.
            part.delete();
            fail(totalMb, 0);
        }
    }

    /** True when the package is on disk and its MD5 is the expected one (or none is given). */
    private boolean matches() {
        if (!file.isFile()) {
            return false;
        }
        // With no expected MD5, any existing file counts as complete.
        if (md5 == null || md5.isEmpty()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            // %032x pads the digest to 32 hex digits, so leading zero bytes are kept; the
            // comparison ignores case.
            return String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }

    private void progress(final long done, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(done, total);
                }
            }
        });
    }

    private void fail(final int totalMb, final int diskspace) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailed(totalMb, diskspace);
                }
            }
        });
    }

    private void succeed() {
        // onSuccess is only queued here, while install starts at once on this background thread,
        // so the listener may run while the session is still being written.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSuccess(file);
                }
            }
        });
        install();
    }

    /** Writes the package into an installer session; the system asks the user to confirm. */
    private void install() {
        Context app = context.getApplicationContext();
        try {
            PackageInstaller installer = app.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            params.setAppLabel(title);
            int sessionId = installer.createSession(params);
            PackageInstaller.Session session = installer.openSession(sessionId);
            try (InputStream in = new FileInputStream(file); OutputStream out = session.openWrite("package", 0, file.length())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                session.fsync(out);
            } catch (IOException e) {
                // A write failure abandons the session before the exception reaches the outer
                // catch, where it is only logged. By then the listener has already been told of
                // success.
                session.abandon();
                session.close();
                throw e;
            }
            // The action is scoped to this package's name, and the status intent below is limited
            // to this package.
            String action = app.getPackageName() + ".XY_INSTALL_STATUS";
            // The variant taking RECEIVER_NOT_EXPORTED is used from API 33, where that flag
            // exists.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(new InstallStatusReceiver(), new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(new InstallStatusReceiver(), new IntentFilter(action));
            }
            Intent status = new Intent(action).setPackage(app.getPackageName());
            // Using sessionId as the request code gives each session its own PendingIntent.
            // FLAG_MUTABLE lets the installer add its status extras to the broadcast.
            session.commit(PendingIntent.getBroadcast(app, sessionId, status,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender());
            session.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Opens the system's confirm screen when the installer asks for it. */
    private static class InstallStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status extra counts as STATUS_FAILURE. Pending user action starts the
            // confirmation intent with NEW_TASK, because a receiver's context is not an activity.
            // Any other status unregisters the receiver.
            if (intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE) == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else {
                context.unregisterReceiver(this);
            }
        }
    }
}

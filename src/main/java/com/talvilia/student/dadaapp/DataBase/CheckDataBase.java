/*
 * Android service that makes sure the local question bank exists and matches the server, through a
 * chain of asynchronous steps. onStartCommand queues the archives that are still missing, then
 * asks the server for its database version. VersionCallback then either copies the queued archives
 * from bundled assets, or on a newer version drops the database and downloads all three archives
 * one by one through DownloadCallback. Both paths continue to UnzipTask, which checks and extracts
 * each archive, and then to ImportTask, which fills the question table, enables exams and deletes
 * the archives. pendingFiles and downloadedCount are shared with the callbacks, and their contents
 * decide which files each stage touches.
 */
package com.talvilia.student.dadaapp.DataBase;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.talvilia.student.dadaapp.Utils.AppUrls;
import com.talvilia.student.dadaapp.Utils.FileUtils;
import com.talvilia.student.dadaapp.Utils.GlobalData;
import com.talvilia.student.dadaapp.Utils.QuestionBankLoader;
import com.talvilia.student.dadaapp.Utils.SystemUtils;
import com.talvilia.student.dadaapp.Utils.ZipUtils;
import com.logging.util.AppLog;

import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CheckDataBase extends Service {

    private ZipUtils unzipper = new ZipUtils();
    /**
     * Package-private so DownloadCallback writes into the same directory. Paths are built by plain
     * concatenation, so this value has to end with a separator for localDir + file to name a file
     * inside it.
     */
    String localDir= AppUrls.TK_DIR;
    private String remoteBaseUrl = "http://storage.example/tk2/tk/";
    private String tkZipName = "tk.zip";
    private String tkTxtName = "tk.txt";
    private String km1Dir = "km1/";
    private String km4Dir = "km4/";
    private String km1ZipName = "km1.zip";
    private String km4ZipName = "km4.zip";
    private Context context;
    GlobalData globalData= GlobalData.newInstance();
    /**
     * Archive names still to fetch or extract, in order. downloadNextFile indexes it with
     * downloadedCount, and the copy, unzip and cleanup steps all iterate over it.
     */
    private List<String> pendingFiles = new ArrayList<>();
    /**
     * Local schema version, compared by VersionCallback with the server's version. It keeps the
     * default 1 when globalData is null in onCreate.
     */
    static int dbVersion =1;
    /**
     * Position in pendingFiles of the next download; DownloadCallback increments it after each
     * stored file.
     */
    int downloadedCount = 0;
    @Override
    public void onCreate() {
        super.onCreate();
        if (globalData!= null)
        {
            // AssetCopyTask uses this application context to open the bundled bank.
            context=globalData.getApplicationContext();
            dbVersion = globalData.getMyDataBase().getDbVersion();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SystemUtils.ensureDirectory(localDir);
        // Each archive is queued only when its result is absent: tk.zip when the question table is
        // empty, and km1.zip or km4.zip when its extracted folder is missing. On a fresh install
        // all three are queued. With nothing queued, the chain still runs through to ImportTask
        // and sets canExam.
        if (globalData.getMyDataBase().isTkEmpty())
            pendingFiles.add(tkZipName);
        if (!SystemUtils.fileExists(localDir + km1Dir))
            pendingFiles.add(km1ZipName);
        if (!SystemUtils.fileExists(localDir + km4Dir))
            pendingFiles.add(km4ZipName);
        // The version check drives the bank refresh; the two logo requests run alongside it and
        // only update AppUrls.
        checkDbVersion();
        fetchSplashLogo();
        fetchAdLogo();
        return super.onStartCommand(intent, flags, startId);
    }

    private void fetchSplashLogo(){
        x.http().get(new RequestParams(AppUrls.ABOUT_LOGO_URL), new SplashLogoCallback(this));
    }

    private void fetchAdLogo(){
        x.http().get(new RequestParams(AppUrls.EXAM_LINK_URL), new AdLogoCallback(this));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void checkDbVersion() {
        x.http().get(new RequestParams(AppUrls.VERSION_URL), new VersionCallback(this));
    }

    /**
     * Called after upgradeTo has dropped the database, so all three archives are queued regardless
     * of what exists on disk.
     */
    final void resetPendingFiles() {
        pendingFiles.clear();
        pendingFiles.add(tkZipName);
        pendingFiles.add(km1ZipName);
        pendingFiles.add(km4ZipName);
    }

    final void startAssetCopy() {
        new AssetCopyTask().execute();
    }

    final void downloadAndUnzip() {
        downloadNextFile();
    }

    /**
     * Downloads strictly one at a time, because each DownloadCallback success increments
     * downloadedCount and calls back here. With three pending files, requests go out for indexes
     * 0, 1 and 2. The fourth call, where the count 3 equals the size, starts unzipping.
     */
    final void downloadNextFile() {
        if (downloadedCount < pendingFiles.size()) {
            String fileName = pendingFiles.get(downloadedCount);
            x.http().get(new RequestParams(remoteBaseUrl + fileName), new DownloadCallback(this, fileName));
        } else {
            unzipAll();
        }
    }

    private void unzipAll() {
        new UnzipTask().execute();
    }

    /**
     * Rejects an archive before extraction if any entry resolves outside baseDir after
     * canonicalisation. For example, entry "../x" under /data/tk resolves to /data/x, which
     * neither equals the base nor starts with "/data/tk/", so the method throws. The trailing
     * separator stops a sibling such as /data/tk2 from passing the prefix test.
     */
    private static void checkEntriesInside(String baseDir, File zip) throws IOException {
        File baseFile = new File(baseDir).getCanonicalFile();
        String basePath = baseFile.getPath();
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(baseFile, name).getCanonicalPath();
                if (!path.equals(basePath) && !path.startsWith(basePrefix)) {
                    throw new IOException("Zip entry outside target directory: " + name);
                }
            }
        } finally {
            // Closed in finally so the archive is released even when an entry is rejected.
            zipFile.close();
        }
    }

    private void importDatabase() {
        new ImportTask().execute();
    }

    /**
     * Copies each pending archive from the bundled bank into localDir. The task returns "false"
     * only when the bank listing is null. A single failed copy is logged and skipped so the
     * remaining files are still copied.
     */
    private class AssetCopyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if (QuestionBankLoader.listBankFiles(context) == null)
                return "false";
            for (String file : pendingFiles) {
                try {
                    FileUtils.copyStreamToFile(QuestionBankLoader.openBankStream(context, file), localDir, file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("true".equals(s)) {
                // onPostExecute runs on the main thread, so the next background task is started
                // from here.
                unzipAll();
            } else if ("false".equals(s)) {
                AppLog.e("获取Asset题库文件失败");
            }
        }
    }

    /**
     * Stops at the first archive that fails the check or the extraction and returns "false", so
     * the import is never reached. A missing or corrupt km1.zip, for instance, means km4.zip is
     * not extracted.
     */
    private class UnzipTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            for (String file : pendingFiles) {
                try {
                    File zip = new File(localDir + file);
                    // The check runs first so nothing is written from an archive with an escaping
                    // entry.
                    checkEntriesInside(localDir, zip);
                    unzipper.extractZip(localDir, zip);
                } catch (IOException e) {
                    e.printStackTrace();
                    return "false";
                }
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("true".equals(s)) {
                importDatabase();
            } else if ("false".equals(s)) {
                AppLog.e("解压文件失败");
            }
        }
    }

    /**
     * Loads the text file extracted from tk.zip only while the question table is empty, so an
     * existing bank is left as it is. The task always reports "true".
     */
    private class ImportTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            if (globalData.getMyDataBase().isTkEmpty()) {
                globalData.getMyDataBase().saveBank(QuestionBankLoader.loadQuestionBank(localDir, tkTxtName));
            }
            return "true";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if ("true".equals(s)) {
                // Exams are enabled and the archives and text file are deleted. The extracted km1/
                // and km4/ folders stay, and those folders are what onStartCommand checks on the
                // next start.
                globalData.setCanExam(true);
                for (String file : pendingFiles) {
                    new File(localDir + file).delete();
                }
                new File(localDir + tkTxtName).delete();
            }
        }
    }
}

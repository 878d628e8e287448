/*
 * Receives one downloaded archive for CheckDataBase and copies it into the service's localDir
 * under its pending name. It then advances downloadedCount and asks the service for the next file,
 * so the next download starts only after a successful copy.
 */
package com.talvilia.student.dadaapp.DataBase;

import com.talvilia.student.dadaapp.Utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xutils.common.Callback;

class DownloadCallback implements Callback.CommonCallback<File> {
    final CheckDataBase owner;
    final String fileName;

    DownloadCallback(CheckDataBase owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(File result) {
        try {
            FileInputStream input = new FileInputStream(result);
            FileUtils.copyStreamToFile(input, owner.localDir, fileName);
            // The count is incremented before the next call so downloadNextFile reads the next
            // index; after file 0 is stored, for example, it requests pendingFiles.get(1).
            owner.downloadedCount++;
            owner.downloadNextFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onFinished() {
    }
}

/*
 * Downloads the file at the service's downloadUrl to a file named by service.fileName in external
 * storage and reports progress to the service as a count from 1 to 100. onPreExecute creates the
 * target file and calls prepareDownload. doInBackground streams the HTTP body into that file in 1
 * KB reads. onPostExecute signals the end with updateProgress(-1). The task reads and writes
 * fields of UpdateAPPService, so downloadUrl and fileName must be set before execute.
 */
package com.galdetia.airboy.server;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载的异步操作类.
 */ class DownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * Read for downloadUrl and fileName; saveFile on it is written in onPreExecute and then opened
     * by the download loop.
     */
    final UpdateAPPService service;

    /**
     * 构造函数.
     *
     */
    DownloadTask(UpdateAPPService service) {
        super();
        this.service = service;
    }

    protected String downloadFile(String... params) {
        URL myURL;
        try {
            // A malformed URL or an I/O error is only logged, and the method returns null as it
            // does on success, so onPostExecute runs the same way either way.
            myURL = new URL(service.downloadUrl);
            // 连接
            HttpURLConnection conn;
            try {
                conn = (HttpURLConnection) myURL.openConnection();
                conn.connect();
                // Any status other than 200 skips the copy and leaves the file created in
                // onPreExecute empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = conn.getInputStream();
                    byte[] buffer = new byte[1024];
                    // 更新progress状态
                    // totalLength 以K为单位,并转化为int类型
                    int totalLength = conn.getContentLength() / buffer.length;
                    // 每读取这么多次更新一次进度
                    int interval = totalLength / 100;
                    // Progress counts reads, not bytes. For a 2,048,000-byte body, totalLength is
                    // 2000 and interval is 20. After the first 20 reads, every 20th read adds one
                    // step, up to 100. Reads shorter than 1024 bytes make the real share differ.
                    int progress = 0;
                    FileOutputStream fos = new FileOutputStream(service.saveFile);
                    int length = 0;
                    int count = 0;
                    while ((length = is.read(buffer)) != -1) {
                        // 将数组中的数据写入硬盘
                        fos.write(buffer, 0, length);
                        // A file under 100 KB, or of unknown size, gives an interval of 0: the
                        // progress stops at 100.
                        if (count >= interval && progress < 100) {
                            progress++;
                            onDownloadProgress(progress);
                            count = 0;
                        }
                        count++;
                    }

                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 
     * 下载完成时调用的方法.
     *
     * @param result
     */
    protected void onDownloadDone(String result) {
        // The result is always null here; updateProgress(-1) is the only signal the service gets
        // that the task ended, and it is sent after failures too.
        super.onPostExecute(result);
        service.updateProgress(-1);
    }

    protected void onDownloadProgress(Integer... values) {
        super.onProgressUpdate(values);
        service.updateProgress(values[0]);
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadDone(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // 在SD卡上创建下载文件
        String sdcard_abosute_path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String download_file_path = sdcard_abosute_path + "/" + service.fileName;
        // saveFile must be set on the service here, before doInBackground opens it for writing. If
        // createNewFile fails, the error is only logged and prepareDownload and the download still
        // run.
        service.saveFile = new File(download_file_path);

        try {
            service.saveFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        service.prepareDownload();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }

}

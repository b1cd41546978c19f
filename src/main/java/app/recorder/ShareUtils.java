/*
 * Starts share flows that leave the app, each first calling
 * AndroidApplication.instance.onExternalActivityLaunch. shareFiles turns file paths into content
 * URIs from the app's FileProvider authority, wraps them in a SEND or SEND_MULTIPLE chooser, and
 * grants read and write access on every URI to each package that resolves the chooser.
 * shareByEmail opens a chooser for mail apps with a fixed recipient and the given subject.
 */
package app.recorder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.miterex.recorderx.AndroidApplication;

public final class ShareUtils {
    public static void shareFiles(Context context, List<String> fileNames, String type) {
        AndroidApplication.instance.onExternalActivityLaunch();
        Intent shareInt = new Intent();
        // 取り出した実ファイルの情報から、共有させるアドレス(content://から始まるやつ)を取得
        String permUri = "net.miterex.recorderx.fileProvider";
        ArrayList<Uri> fileUris = new ArrayList<>();
        for(String fileName : fileNames) {
            // getUriForFile throws IllegalArgumentException for a path outside the roots
            // configured for this authority.
            Uri fileUri = FileProvider.getUriForFile(context, permUri, new File(fileName));
            Objects.toString(fileUri);
            fileUris.add(fileUri);
        }
        // One file uses ACTION_SEND with a single EXTRA_STREAM; zero or several files use
        // SEND_MULTIPLE with a list, so an empty list still opens a chooser with no streams.
        if(fileUris.size() == 1) {
            shareInt.setAction(Intent.ACTION_SEND);
            shareInt.setType("*/*");
            shareInt.putExtra(android.content.Intent.EXTRA_STREAM, fileUris.get(0));
        } else {
            shareInt.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareInt.setType("*/*");
            shareInt.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, fileUris);
        }

        // タイプの指定があれば先程のIntentにタイプを指定し直す
        if (!TextUtils.isEmpty(type)) {
            shareInt.setType(type);
        }

        // 共有アプリでは一時的に読み取り権限を付与
        shareInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareInt = Intent.createChooser(shareInt, null);

        //ここで権限を与える
        Context applicationContext = context;

        // The query runs on the chooser intent and is repeated for each URI; every package it
        // returns gets read and write access on that URI.
        for (Uri fileUri : fileUris) {
            List<ResolveInfo> resInfoList
                    = applicationContext.getPackageManager().queryIntentActivities(shareInt, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resInfo : resInfoList) {
                String packageName = resInfo.activityInfo.packageName;
                applicationContext.grantUriPermission(packageName, fileUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        // ただアクティビティを起動する
        shareInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags just before this replaces all flags on the chooser with NEW_TASK, while the
        // earlier read-grant flag stays on the wrapped intent.
        context.startActivity(shareInt);
    }

    public static void shareByEmail(Context context, String subject) {
        AndroidApplication.instance.onExternalActivityLaunch();
        Intent intent = new Intent(Intent.ACTION_SEND);
        // message/rfc822 limits the chooser to apps that handle mail.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@recorder.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String body = null;
        if(!TextUtils.isEmpty(body)) {
            intent.putExtra(Intent.EXTRA_TEXT, body);
        }
        context.startActivity(Intent.createChooser(intent, "Select email application."));
    }
}

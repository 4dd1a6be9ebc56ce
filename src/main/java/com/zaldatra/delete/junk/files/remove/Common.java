/*
 * Builds the media folder paths under external storage once, when the class loads, and gives the
 * screens static helpers. getListSize and getList read folders into byte totals and Model lists.
 * getDuplicated folds a Model list into DuplicateModel groups. The view, play and share methods
 * turn a path into a FileProvider content URI and a MIME type taken from its extension before
 * starting another app. No state is kept besides the folder constants, so the helpers can be
 * called in any order.
 */
package com.zaldatra.delete.junk.files.remove;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The messaging app's media folders and the helpers the screens share: sizes, lists, duplicate
 * groups, and the intents that open, share and rate.
 */
public class Common {
    /**
     * Resolved against the storage root once, at class load; a later change of that root leaves
     * these paths unchanged, so the tests set the root back to match them.
     */
    public static File whatsImage = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
    public static File whatsVideo = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Video");
    public static File whatsVoice = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Voice Notes");
    public static File whatsDocuments = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Documents");
    public static File whatsAudio = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Audio");
    /**
     * Followed by the package name, this gives the web store page used by shareAppLink and by the
     * rateApp fallback.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static String getFileSize(long size) {
        return FolderAdapter.getFileSize(size);
    }

    /**
     * Adds the sizes of every file below the folder, subfolders included; 0 when it is missing.
     */
    public static long getListSize(File folder) {
        // Recursion adds each subfolder's total, so a folder holding a 1024-byte file and a Sent
        // subfolder with 512 bytes gives 1536.
        long size = 0;
        // listFiles returns null for a missing folder or a plain file, which leaves the size at 0.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getListSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * The files directly in the folder, subfolders left out; empty when it is missing.
     */
    public static ArrayList<Model> getList(File folder) {
        ArrayList<Model> list = new ArrayList<>();
        // The order is whatever listFiles gives; PagerActivity calls this same method on the same
        // folder to rebuild a list whose positions match the tab's.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    list.add(new Model(file));
                }
            }
        }
        return list;
    }

    /**
     * Groups the files that are equal as DuplicateModel (the same size) and keeps the groups of
     * more than one path.
     */
    public static ArrayList<DuplicateModel> getDuplicated(List<Model> list) {
        ArrayList<DuplicateModel> groups = new ArrayList<>();
        for (Model model : list) {
            // Each model becomes a candidate group, and indexOf looks for an equal one already
            // kept using DuplicateModel.equals, one linear search per file; a match only adds its
            // path to the kept group.
            DuplicateModel group = new DuplicateModel(model.getName(), model.getPath(), model.getSize());
            int index = groups.indexOf(group);
            if (index < 0) {
                groups.add(group);
            } else {
                groups.get(index).addPath(model.getPath());
            }
        }
        ArrayList<DuplicateModel> duplicated = new ArrayList<>();
        for (DuplicateModel group : groups) {
            // A group that matched no other file holds only its own path and is dropped; files of
            // 100, 100, 100, 200, 200 and 300 bytes give two groups, counted 3 and 2.
            if (group.getCount() > 1) {
                duplicated.add(group);
            }
        }
        return duplicated;
    }

    public static void playVideo(Context context, String path) {
        viewFile(context, path);
    }

    public static void playAudio(Context context, String path) {
        viewFile(context, path);
    }

    public static void openDocumentFile(Context context, String path) {
        viewFile(context, path);
    }

    /**
     * Opens the file in the app that views its MIME type, through a content URI it may read.
     */
    private static void viewFile(Context context, String path) {
        // startActivity is not guarded here, so when no app handles the type,
        // ActivityNotFoundException reaches the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, path), getMimeType(path));
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void shareFile(Context context, String path, String name) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(path));
        intent.putExtra(Intent.EXTRA_STREAM, getUri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The send intent goes inside a chooser, so the user picks the target each time; the name
        // only appears in the chooser's title.
        context.startActivity(Intent.createChooser(intent, "Share " + name));
    }

    private static Uri getUri(Context context, String path) {
        // The authority is the package name plus .provider; FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
    }

    /**
     * The MIME type of the file's extension, or any type when it has none that is known.
     */
    private static String getMimeType(String path) {
        // Everything after the last dot is taken and lowercased, so /x/d.PDF gives pdf and then
        // application/pdf; with no dot, lastIndexOf is -1 and the whole path is looked up.
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "*/*" : type;
    }

    /**
     * Vibrates once for 100 milliseconds through the system vibrator service.
     */
    public static void vibrate(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
    }

    public static void shareAppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Opens the app's page in the store app, or on the web when no store app answers.
     */
    public static void rateApp(Context context) {
        try {
            // The market scheme is answered by an installed store app; without one, startActivity
            // throws ActivityNotFoundException and the catch opens the same page over https.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + context.getPackageName())));
        }
    }

    public static void MoreApp(Context context) {
        // The link comes from the more_apps_link string resource.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_link))));
    }
}

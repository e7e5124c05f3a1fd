// Stand-in for Matisse (com.zhihu.matisse.Matisse), which is not served: starts a pick (see SelectionCreator)
// and reads its result. obtainPathResult takes the paths from the result's Matisse path list
// ("extra_result_selection_path") if it has one, else from the picked Uris (file Uris give their path,
// content Uris are copied into the app's cache); it keeps only files of the chosen kinds, at most as many
// as may be picked.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** The key of Matisse's own result: the picked paths. */
    private static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /** The pick last started, and a context to read content Uris with. */
    static volatile SelectionCreator pending;
    static volatile Context context;

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        SelectionCreator spec = pending;
        List<String> given = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) {
            for (String path : given) {
                if (accepted(spec, null, path)) {
                    paths.add(path);
                }
            }
        } else {
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            for (Uri uri : uris) {
                String path = pathOf(uri);
                String type = uri == null || context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                        ? null : context.getContentResolver().getType(uri);
                if (path != null && accepted(spec, type, path)) {
                    paths.add(path);
                }
            }
        }
        int max = spec == null ? paths.size() : spec.maxSelectable;
        return paths.size() > max ? new ArrayList<>(paths.subList(0, max)) : paths;
    }

    private static boolean accepted(SelectionCreator spec, String mimeType, String path) {
        if (spec == null) {
            return true;
        }
        for (MimeType type : spec.mimeTypes) {
            if (type.matches(mimeType, path)) {
                return true;
            }
        }
        return false;
    }

    /** A file Uri's path, or the path of a cache copy of a content Uri; null if it cannot be read. */
    private static String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context ctx = context;
        if (ctx == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File dir = new File(ctx.getCacheDir(), "matisse");
        File copy = new File(dir, System.nanoTime() + "_" + name);
        dir.mkdirs();
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            Log.w("Matisse", "cannot read " + uri, e);
            copy.delete();
            return null;
        }
    }
}

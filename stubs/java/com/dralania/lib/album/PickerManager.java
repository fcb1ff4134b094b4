// Stand-in for the album picker library's PickerManager (com.dralania.lib.album), which no
// registry serves: a plain picker that opens the system picker (ACTION_GET_CONTENT) from a
// headless fragment, copies each picked item into the app's cache and reports the copies to the
// callback.
package com.dralania.lib.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PickerManager {
    private final Context context;
    private PickerConfig config = new PickerConfig();
    private ILoaderEngine loaderEngine;

    private PickerManager(Context context) {
        this.context = context;
    }

    public static PickerManager with(Context context) {
        return new PickerManager(context);
    }

    public PickerManager setPickerConfig(PickerConfig config) {
        this.config = config;
        return this;
    }

    public PickerManager setLoaderEngine(ILoaderEngine loaderEngine) {
        this.loaderEngine = loaderEngine;
        return this;
    }

    public void start(PickerCallback callback) {
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("PickerManager.with -> Context can not cast to Activity");
        }
        PickerFragment fragment = new PickerFragment();
        fragment.config = config;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, PickerFragment.class.getName()).commitAllowingStateLoss();
    }

    public static class PickerFragment extends Fragment {
        private static final int REQUEST_PICK = 0x2a1;
        PickerConfig config;
        PickerCallback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // recreated by the system: the callback is gone
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(config.pickVideo && !config.pickPicture ? "video/*" : "image/*");
            if (config.pickPicture && config.pickVideo) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.threshold > 1);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) return;
            ArrayList<MediaMeta> metas = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    if (metas.size() >= Math.max(1, config.threshold)) break;
                    String path = copyToCache(uri);
                    if (path != null) metas.add(new MediaMeta(uri, path));
                }
            }
            if (metas.isEmpty()) {
                callback.onPickedFailed();
            } else {
                callback.onPickedComplete(metas);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private String copyToCache(Uri uri) {
            Context context = requireContext();
            File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "album");
            dir.mkdirs();
            String type = context.getContentResolver().getType(uri);
            String suffix = type != null && type.startsWith("video/") ? ".mp4" : type != null && type.endsWith("png") ? ".png" : ".jpg";
            File file = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) return null;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                return file.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}

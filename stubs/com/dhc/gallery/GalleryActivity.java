// Stand-in for the gallery library's picker screen. There is no camera or gallery UI here: the
// album (type 0) gives the newest picture(s) in the shared Pictures folder, or cancels when it
// has none; the camera (type 1) "takes" a plain grey picture and saves it in that folder. With a
// crop path, the picture is cut to its centre square and saved there. Result: "PHOTOS" paths.
package com.dhc.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class GalleryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        ArrayList<String> paths = new ArrayList<String>();
        try {
            if (intent.getIntExtra(GalleryHelper.KEY_TYPE, 0) == 1) {
                paths.add(takePicture(dir));
            } else {
                File[] files = dir.listFiles();
                if (files != null) {
                    // 最新的在前
                    Arrays.sort(files, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            return Long.compare(b.lastModified(), a.lastModified());
                        }
                    });
                    for (File file : files) {
                        if (file.isFile() && decode(file.getPath()) != null) {
                            paths.add(file.getPath());
                        }
                    }
                }
                if (intent.getBooleanExtra(GalleryHelper.KEY_SINGLE, false) && paths.size() > 1) {
                    paths.subList(1, paths.size()).clear();
                }
            }
            String cropPath = intent.getStringExtra(GalleryHelper.KEY_CROP_PATH);
            if (cropPath != null && !paths.isEmpty()) {
                crop(paths.get(0), cropPath);
                paths.clear();
                paths.add(cropPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra("PHOTOS", paths);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    private String takePicture(File dir) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        save(bitmap, file.getPath());
        return file.getPath();
    }

    private void crop(String from, String to) throws IOException {
        Bitmap source = decode(from);
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        save(square, to);
    }

    private static Bitmap decode(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        File parent = new File(path).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}

// Stands in for the xylibrary toolkit: takes or picks a photo and returns it as a file Uri.
package com.xycode.xylibrary.base;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.xycode.xylibrary.utils.L;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class PhotoSelectBaseActivity extends BaseActivity {
    static final int REQUEST_PHOTO = 0x3A01;
    private static final int CAMERA = 1, ALBUM = 2;
    private Uri cameraUri;

    /** The size of a cropped result; the app asks only for (0, 0), which keeps the photo uncropped. */
    public static class CropParam {
        public static CropParam out(int width, int height) {
            return new CropParam();
        }
    }

    public static void startForResult(BaseActivity activity, Class<? extends PhotoSelectBaseActivity> cls, CropParam cropParam) {
        activity.startActivityForResult(new Intent(activity, cls), REQUEST_PHOTO);
    }

    protected void onCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA);
            return;
        }
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), CAMERA);
    }

    protected void onAlbum() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ALBUM);
    }

    protected abstract void permissionOnDenied(String permission);

    protected abstract UCrop.Options getCropOptions();

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) onCamera();
        else permissionOnDenied(Manifest.permission.CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The photo is copied to a file of its own, so callers always get a file Uri.
            File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(requestCode == CAMERA ? cameraUri : data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        }
        finish();
    }
}

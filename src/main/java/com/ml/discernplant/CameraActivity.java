/*
 * Lets the user pick plant or animal, opens the system camera to save a JPEG into the app's
 * private photos folder through a FileProvider URI, and returns the file path and chosen kind to
 * the caller. onClick sets seleType and photo. onSaveInstanceState and onCreate carry both across
 * recreation while the camera is in front. onActivityResult reads them to build the result.
 */
package com.ml.discernplant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 0 for plant, 1 for animal; returned under SELE_TYPE.
     */
    private int seleType;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.plant).setOnClickListener(this);
        findViewById(R.id.animal).setOnClickListener(this);
        // The activity may be destroyed while the camera app runs; restoring here keeps photo set
        // for onActivityResult.
        if (savedInstanceState != null) {
            seleType = savedInstanceState.getInt("SELE_TYPE");
            photo = (File) savedInstanceState.getSerializable("photo");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELE_TYPE", seleType);
        outState.putSerializable("photo", photo);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the animal button counts as plant (0).
        seleType = v.getId() == R.id.animal ? 1 : 0;
        File dir = new File(getFilesDir(), "photos");
        dir.mkdirs();
        // A millisecond timestamp name gives each capture its own file.
        photo = new File(dir, System.currentTimeMillis() + ".jpg");
        // The authority must match a provider declared for this app whose paths cover the photos
        // folder, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.ml.discernplant.fileprovider", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write into the private file behind the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照取消时不返回结果(RESULT_CANCELED)
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("IMG_PATH", photo.getAbsolutePath());
            result.putExtra("SELE_TYPE", seleType);
            setResult(RESULT_OK, result);
        }
        // Finishes on both outcomes, so a cancelled capture returns no data to the caller.
        finish();
    }
}

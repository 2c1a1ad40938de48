/*
 * Tests photo recognition end to end. The tab bar's middle button opens CameraActivity, a type
 * button asks for a capture into a FileProvider URI, and the test writes the photo there and hands
 * both results back. The image then goes to the server saved under "server". A good answer opens
 * ResultFragment and saves one record of that type, while a refused token, an unreachable server,
 * or an answer lacking results or encyclopedia info saves nothing. A camera permission refused for
 * good leads to the app settings screen, and coming back with it granted opens the camera.
 */
package com.ml.discernplant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jpeng.jptabbar.JPTabBar;
import com.sun.net.httpserver.HttpServer;
import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.db.DaoUtils;
import com.ml.discernplant.fragment.ResultFragment;
import com.ml.discernplant.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Recognise, and the camera permission refused for good.
public class RecogniseTest extends AppTestSupport {

    /**
     * Every photo the test writes and the image topName sends use these same bytes, so topName
     * asks the server about exactly the picture the app uploaded.
     */
    private final byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, 5, 6, 7, 8};

    @Test
    public void plantAndAnimalPhotosAreRecognisedAndSaved() throws Exception {
        for (int type = 0; type < 2; type++) {
            takePhoto(type == 0 ? R.id.plant : R.id.animal);
            waitFor(() -> shown() instanceof ResultFragment);
            String name = ((TextView) main.findViewById(R.id.name)).getText().toString();
            assertEquals(topName(type == 0 ? "plant" : "animal"), name);
            List<SpotModel> saved = new DaoUtils(app).queryModelByQueryBuilder(type);
            assertEquals(1, saved.size());
            assertEquals(name, saved.get(0).getName());
            // Leaving ResultFragment stops the next pass's waitFor from succeeding at once on the
            // previous result.
            main.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void refusedTokenShowsServiceErrorAndSavesNothing() throws Exception {
        // The app holds the token the first server issued at start-up; this second server does not
        // know it, so the recognition request is refused.
        StandInServer other = StandInServer.start(0);
        SharedPreferencesUtil.putString(app, "server", origin(other));
        takePhoto(R.id.plant);
        // The refusal appears as the progress dialog's label, read through hudLabel, not as a
        // toast.
        waitFor(() -> hudLabel().contains("Access token invalid"));
        other.stop();
        assertTrue(new DaoUtils(app).queryAllMsgModel().isEmpty());
    }

    @Test
    public void unreachableServerShowsNetworkErrorAndSavesNothing() throws Exception {
        // Stopping the shared server leaves the saved origin pointing at a closed port, so the
        // request fails to connect.
        server.stop();
        takePhoto(R.id.animal);
        waitFor(() -> hudLabel().equals("服务器错误,请稍后重试!"));
        assertTrue(new DaoUtils(app).queryAllMsgModel().isEmpty());
    }

    @Test
    public void answersWithoutResultOrEncyclopediaInfoSaveNothing() throws Exception {
        // A one-element array, because the handler lambda can capture only effectively final
        // variables yet must see the answer swapped in later.
        String[] answer = {"{\"log_id\":1}"};
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        SharedPreferencesUtil.putString(app, "server", "http://127.0.0.1:" + bare.getAddress().getPort());
        try {
            takePhoto(R.id.plant);
            waitFor(() -> "未识别到结果,请重试!".equals(ShadowToast.getTextOfLatestToast()));
            // This answer has a result but no baike_info, so the name is shown and still no record
            // may be saved.
            answer[0] = "{\"log_id\":1,\"result\":[{\"name\":\"非植物\",\"score\":0.9}]}";
            takePhoto(R.id.plant);
            waitFor(() -> shown() instanceof ResultFragment);
            assertEquals("非植物", ((TextView) main.findViewById(R.id.name)).getText().toString());
        } finally {
            bare.stop(0);
        }
        assertTrue(new DaoUtils(app).queryAllMsgModel().isEmpty());
    }

    @Test
    public void permissionRefusedForGoodOpensSettings() throws Exception {
        assertNull(refuseThenReturnFromSettings(false));
        assertEquals("权限申请失败!", ShadowToast.getTextOfLatestToast());
        Intent next = refuseThenReturnFromSettings(true);
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Refuses the camera for good, takes the settings dialog, comes back; returns what opens then. */
    private Intent refuseThenReturnFromSettings(boolean grant) {
        middleView();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The denial is delivered directly, as the system would deliver it after its permission
        // dialog, which Robolectric never shows.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Clearing the queue means the returned intent can only be one the app starts after coming
        // back from settings.
        shadowOf(main).clearNextStartedActivities();
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // RESULT_CANCELED is what a settings screen left with back gives, so the app must check
        // the permission itself rather than the result code.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private void middleView() {
        ((JPTabBar) main.findViewById(R.id.tabbar)).getMiddleView().performClick();
    }

    /** Plays the camera app: the photo goes into the file that CameraActivity hands over. */
    private void takePhoto(int typeButton) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        middleView();
        Intent cameraScreen = shadowOf(main).getNextStartedActivityForResult().intent;
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cameraScreen).setup().get();
        // FileProvider keeps parsed path roots per authority in this static map; clearing it makes
        // the next URI resolve against this test's files directory.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // each test has new folders
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        camera.findViewById(typeButton).performClick();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(app.getFilesDir(), "photos/" + photo.getLastPathSegment()))) {
            out.write(jpeg);
        }
        // The capture result goes to CameraActivity first, and whatever result it then sets is
        // passed on to MainActivity as the camera screen's result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(cameraScreen, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /** What the stand-in answers first for the same picture. */
    private String topName(String kind) throws Exception {
        // Repeats the app's two requests against the test server, a client-credentials token and
        // then the classify call for this kind with the same image, and takes the first result's
        // name.
        OkHttpClient client = new OkHttpClient();
        String token = new JSONObject(client.newCall(new Request.Builder().url(origin(server) + "/oauth/2.0/token")
                .post(new FormBody.Builder().add("grant_type", "client_credentials").add("client_id", "k")
                        .add("client_secret", "s").build()).build()).execute().body().string()).getString("access_token");
        String answer = client.newCall(new Request.Builder().url(origin(server) + "/rest/2.0/image-classify/v1/" + kind)
                .post(new FormBody.Builder().add("access_token", token).add("baike_num", "1")
                        .add("image", android.util.Base64.encodeToString(jpeg, android.util.Base64.NO_WRAP)).build())
                .build()).execute().body().string();
        return new JSONObject(answer).getJSONArray("result").getJSONObject(0).getString("name");
    }

    /**
     * Takes the text of the latest dialog's label, the second child of its content's first child;
     * with no dialog yet, it gives an empty string so waitFor keeps polling.
     */
    private static String hudLabel() {
        Dialog hud = ShadowDialog.getLatestDialog();
        if (hud == null) return "";
        ViewGroup box = (ViewGroup) ((ViewGroup) hud.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) box.getChildAt(1)).getText().toString();
    }
}

/*
 * Home screen: a vertical pager of recognizable plants, plus the recognition flow started by
 * startTakePhoto. That call checks camera permission and opens CameraActivity for a result. On
 * return, the photo is compressed with Luban, encoded to Base64 and posted with an access token to
 * the plant or animal classification endpoint chosen by seleTypeIndex. A non-empty answer is saved
 * through DaoUtils and shown in a ResultFragment. The hud field is created only after compression
 * succeeds, and every request callback dismisses it. The tab bar is shown on resume and collapsed
 * on stop.
 */
package com.ml.discernplant.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jpeng.jptabbar.JPTabBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ml.discernplant.CameraActivity;
import com.ml.discernplant.MainActivity;
import com.ml.discernplant.R;
import com.ml.discernplant.adapter.HomeViewPagerAdapter;
import com.ml.discernplant.bean.SpotModel;
import com.ml.discernplant.db.DaoUtils;
import com.ml.discernplant.manager.Config;
import com.ml.discernplant.manager.FragmentManager;
import com.ml.discernplant.model.PlantModel;
import com.ml.discernplant.utils.ImageToBase64;
import com.ml.discernplant.utils.LogUtils;
import com.ml.discernplant.utils.OkHttpUtils;
import com.ml.discernplant.utils.ToolBarUtils;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTimeTool;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

import org.json.JSONException;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 主界面,显示可被识别的植物
 */
public class HomeFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code EasyPermissions uses for the camera prompt. The camera activity itself uses
     * request code 10, which onActivityResult handles.
     */
    private static final int RC_CAMERA = 0;
    private VerticalViewPager viewPager;
    private ToolBarUtils toolBarUtils;
    private View rootView;
    private DaoUtils daoUtils;//数据库工具
    private KProgressHUD hud;
    /**
     * Type chosen in CameraActivity, 0 for plant and 1 for animal. It selects the endpoint in
     * requestAIDiscernPlant and is stored as the record type in initDB.
     */
    private int seleTypeIndex = 0;
    private RelativeLayout relative_plane_bj;
    private ImageView setting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // 填充布局
            rootView = inflater.inflate(R.layout.fragment_home, null);
            initView(rootView);
            initViewPager();
        } else {
            //复用已有视图时，把它从父布局中移除
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if (null != parent)
                parent.removeView(rootView);
        }
        return rootView;
    }


    private void initViewPager() {
        // The pager is created in code and added to relative_plane_bj, so the layout only has to
        // provide that container.
        viewPager = new VerticalViewPager(getContext());
        relative_plane_bj.addView(viewPager);

        HomeViewPagerAdapter imageViewPagerAdapter = new HomeViewPagerAdapter(getContext());
        imageViewPagerAdapter.setOnClickListen(new HomeViewPagerAdapter.LookImageOnClickListen() {
            @Override
            public void upClicked(int position) {
                //点击立即看详情
                LogUtils.i("详情页点击:" + position);
                ResultFragment resultFragment = new ResultFragment();
                resultFragment.setHistory(true);//显示本地数据
                // position indexes the parallel Config arrays, so each array must have an entry
                // for every page the adapter shows.
                resultFragment.setName(Config.plantName[position]);
                resultFragment.setDesc(Config.plantDesc[position]);
                resultFragment.setImageUrl(Config.plantImage[position]);
                resultFragment.setBaike_url(Config.plantbaike[position]);
                FragmentManager.startToFragment(this.getClass().getSimpleName(), getFragmentManager(), R.id.content, resultFragment);

            }

            @Override
            public void settingClicked() {
                LogUtils.i("设置:");
                MeFragment meFragment = new MeFragment();
                FragmentManager.startToFragment(this.getClass().getSimpleName(), getFragmentManager(), R.id.content, meFragment);
            }
        });

        viewPager.setAdapter(imageViewPagerAdapter);
        // false keeps the normal page drawing order; DefaultTransformer supplies the page
        // transition.
        viewPager.setPageTransformer(false, new DefaultTransformer());

    }


    private void initView(View view) {
        relative_plane_bj = view.findViewById(R.id.relative_plane_bj);

    }


    /**
     * 开始识别
     */
    public void startTakePhoto() {
        // Opens the camera at once when permission is already held. Otherwise it only asks, and
        // the photo flow continues later through onActivityResult or a new call.
        requiresCameraPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("onResume");

        if (toolBarUtils == null)
            toolBarUtils = new ToolBarUtils(getActivity());
        toolBarUtils.getIv_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        // Home runs without the toolbar, and the back arrow stays invisible until a screen that
        // shows it resumes.
        toolBarUtils.hidenToolBar();
        toolBarUtils.getIv_back().setVisibility(View.INVISIBLE);

        //显示tabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        tabBar.getMiddleView().setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        // 56dp, converted to pixels. onStop sets it back to zero when another screen covers Home.
        params.height = RxImageTool.dp2px(56);
        tabBar.setLayoutParams(params);

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i("stop");
        //隐藏tabBar
        JPTabBar tabBar = getActivity().findViewById(R.id.tabbar);
        tabBar.getMiddleView().setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabBar.getLayoutParams();
        params.height = 0;
        tabBar.setLayoutParams(params);
    }

    /**
     * 开始AI识别
     *
     * @param imagePath 图片的Base64编码
     */
    private void requestAIDiscernPlant(String imagePath) {
        Map<String, String> map = new HashMap<>();
        // The cast requires this fragment to be hosted by MainActivity, which supplies the token.
        map.put("access_token", ((MainActivity) getActivity()).getAccess_token());
        map.put("image", imagePath);
        map.put("baike_num", "1");

        String url = "";
        // Any value other than 0 selects the animal endpoint.
        if (seleTypeIndex == 0) {
            //0表示植物
            url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/plant";
        } else {
            //1表示动物
            url = "https://aip.baidubce.com/rest/2.0/image-classify/v1/animal";
        }

        OkHttpUtils.postMap(getContext(), url, map, new OkHttpUtils.OnOkHttpCallback() {
            @Override
            public void onFailure(IOException e) {
                // On failure the HUD stays up for 1500 ms showing the error as its label, then is
                // dismissed.
                hud.setLabel("服务器错误,请稍后重试!");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hud.dismiss();
                    }
                }, 1500);
            }

            @Override
            public void onFailure(String failure) {
                // String concatenation turns a null message into the text "null" before it reaches
                // setLabel.
                hud.setLabel("" + failure);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hud.dismiss();
                    }
                }, 1500);
            }


            @Override
            public void onSuccessful(String response) throws JSONException {

                LogUtils.i("requestAIDiscernPlant:" + response);

                // The HUD is dismissed before parsing, so it closes on both the empty-result
                // branch and the success branch.
                hud.dismiss();
                Gson gson = new Gson();
                PlantModel plantModel = gson.fromJson(response, PlantModel.class);
                // An answer with no result opens nothing and saves nothing.
                if (plantModel.getResult() == null || plantModel.getResult().isEmpty()) {
                    Toast.makeText(getContext(), "未识别到结果,请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The record is saved before navigating.
                initDB(plantModel);

                ResultFragment resultFragment = new ResultFragment();
                // The full model goes to ResultFragment without setHistory, unlike the pager and
                // history paths, which pass stored fields.
                resultFragment.setPlantModel(plantModel);

                FragmentManager.startToFragment(this.getClass().getSimpleName(), getFragmentManager(), R.id.content, resultFragment);

            }

        });
    }

    /**
     * 把识别结果保存到SQLite数据库
     *
     * @param plantModel 识别结果
     */
    private void initDB(PlantModel plantModel) {
        // DaoUtils is created on the first save and reused afterwards.
        if (daoUtils == null)
            daoUtils = new DaoUtils(getContext());
        // 保存第一个识别结果的名称、百科信息、得分、时间和类型
        SpotModel spotModel = new SpotModel();
        // Only the top result is stored, and only when it has baike_info with a non-null
        // baike_url; otherwise nothing is saved, but the result page still opens.
        PlantModel.ResultBean.BaikeInfoBean info = plantModel.getResult().get(0).getBaike_info();
        String baike = info == null ? null : info.getBaike_url();
        if (baike != null) {
            spotModel.setName(plantModel.getResult().get(0).getName());
            spotModel.setBaike_url(plantModel.getResult().get(0).getBaike_info().getBaike_url());
            spotModel.setImage_url(plantModel.getResult().get(0).getBaike_info().getImage_url());
            spotModel.setDescription(plantModel.getResult().get(0).getBaike_info().getDescription());
            spotModel.setScore(plantModel.getResult().get(0).getScore());
            spotModel.setCreate_time(RxTimeTool.getCurTimeString());
            // 0 for plant and 1 for animal, the same index HistoryFragment passes to its query for
            // each tab.
            spotModel.setType(seleTypeIndex);
            daoUtils.insertModel(spotModel);

        }

    }

    /**
     * Luban压缩图片
     *
     * @param imagePath 图片路径
     */
    private void imagesCompress(String imagePath) {
        LogUtils.i("未压缩大小:" + RxFileTool.getFileSize(imagePath));
        // Luban compresses in the background and reports through the listener, so the request is
        // sent from onSuccess.
        Luban.with(getContext())
                .load(imagePath)// 传入要压缩的图片
                .ignoreBy(50)//忽略不压缩图片的大小50k。
                .setTargetDir(getContext().getFilesDir().getAbsolutePath())// 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {// 设置压缩的规则
                    @Override
                    public boolean apply(String path) {
                        // Returning false leaves a file uncompressed. This applies to an empty
                        // path or any name ending in .gif, checked case-insensitively, so
                        // photo.GIF is skipped too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtils.i("压缩后大小:" + RxFileTool.getFileSize(file));

                        // The HUD is created only after compression succeeds. If compression
                        // fails, onError shows a toast, and no HUD appears and no request is sent.
                        hud = KProgressHUD.create(getContext())
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在努力识别中.....")
                                .setCancellable(true)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // The compressed file, not the original path, is encoded and sent.
                        requestAIDiscernPlant(ImageToBase64.fileToBase64(file));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(getContext(), "图片压缩失败,请重试!", Toast.LENGTH_SHORT).show();
                    }
                }).launch();

    }


    /**
     * 需要动态请求权限
     */
    private void requiresCameraPermission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {//判断权限
            Intent intent = new Intent(getActivity(), CameraActivity.class);
            // Request code 10 marks the camera result that onActivityResult turns into a
            // recognition.
            startActivityForResult(intent, 10);
        } else {
            EasyPermissions.requestPermissions(this, "需要访问相机继续下一步!",
                    RC_CAMERA, perms);//请求权限
        }
    }

    //系统方法【申请权限的回调】
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    //EasyPermissions接口的实现，请求权限失败的回调
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the settings dialog. After a plain denial nothing more
        // happens, and the next startTakePhoto asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    //请求权限成功的回调
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String[] perms = {Manifest.permission.CAMERA};
        LogUtils.i("回调");
        // Returning from the settings screen opened by AppSettingsDialog: permission is checked
        // again, and the camera opens directly if it was granted there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {//从应用详情页回来的
            if (EasyPermissions.hasPermissions(getContext(), perms)) {//判断权限
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 10);
            } else {
                //请求失败提示
                Toast.makeText(getContext(), "权限申请失败!", Toast.LENGTH_SHORT).show();
            }
        }


        //开始识别返回
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK camera return reaches here. SELE_TYPE is read with 0, plant, as the
            // default when the extra is absent.
            String imagePath = data.getStringExtra("IMG_PATH");
            int seleType = data.getIntExtra("SELE_TYPE", 0);
            LogUtils.i("imagepath:" + imagePath);
            LogUtils.i("seleType:" + seleType);
            // Kept in the field because the request and the database save run later, in Luban's
            // callback.
            seleTypeIndex = seleType;
            imagesCompress(imagePath);//开始压缩

        }
    }

}

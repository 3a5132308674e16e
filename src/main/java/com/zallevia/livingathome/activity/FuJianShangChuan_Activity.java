/*
 * Lets the user pick images, compresses each one into a new file, and shows the files in a
 * three-column grid. All selected images go up in one multipart request, then the returned file
 * URLs are recorded against the stored user and old-person ids in a second request. mNewPic links
 * the steps: picker results append compressed paths to it, the adapter displays that same list,
 * and the confirm button uploads it. The upload runs on an IO thread inside an Observable. The
 * screen closes only when the second request reports status 0.
 */
package com.zallevia.livingathome.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.adapter.AddShengHuoDianDiPhoto_Adapter;
import com.zallevia.livingathome.app.DoctorBaseAppliction;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.bean.ForGetPassWordInt_msg_Bean;
import com.zallevia.livingathome.bean.PersonliconBean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.okutils.OkHttpUtils;
import com.zallevia.livingathome.utils.CompressImageUtil;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FuJianShangChuan_Activity extends BaseActivity {

    private ImageView mBack;
    private TextView mName;
    private TextView mTitle_right;
    private Button mSelectbtn;
    private RecyclerView mRecy_id;
    /**
     * Holds paths of the compressed copies, not the originals. The adapter shares this list, so
     * adding a path and calling notifyDataSetChanged is how the grid updates.
     */
    private ArrayList<String> mNewPic;
    private AddShengHuoDianDiPhoto_Adapter albumAdapter;
    /**
     * Serves both as the permission request code and as the picker request code. onActivityResult
     * acts on it only together with RESULT_OK.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE1 = 2002;
    /**
     * Raw JSON of the last upload response, written from the IO thread.
     */
    private String result1;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_fu_jian_shang_chuan_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSelectbtn = (Button)findViewById( R.id.selectbtn );
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mTitle_right = (TextView) findViewById(R.id.title_right_tv);

        mName.setText( "选择文件上传" );
        mBack.setVisibility( View.VISIBLE );
        mName.setVisibility( View.VISIBLE );
        mTitle_right.setVisibility( View.VISIBLE );
        mTitle_right.setText( "确认上传" );

        mRecy_id = (RecyclerView) findViewById( R.id.recy_id );
    }

    @Override
    protected void initData() {
        super.initData();
        mNewPic = new ArrayList<>();
        // The adapter is built over mNewPic itself rather than a copy taken here, so it sees later
        // additions.
        albumAdapter = new AddShengHuoDianDiPhoto_Adapter(mContext, mNewPic);
        mRecy_id.setAdapter(albumAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        } );
        mSelectbtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage write permission is missing, this click only asks for it and does not
                // open the picker.
                if (ContextCompat.checkSelfPermission(FuJianShangChuan_Activity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(FuJianShangChuan_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_TAKE_PICTURE1);
                } else {
                    // Free slots are nine minus the adapter's item count. For example, 4 items
                    // leave 5, and at 0 the picker is not opened.
                    int maxImageCount = 9 - albumAdapter.getItemCount();
                    if (maxImageCount == 0) {
                        Toast.makeText(mContext, "最多上传9张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        startPhotoAlbum();

                    }
                }
            }
        } );

        mTitle_right.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads the whole list as it stands. With nothing picked, building the multipart
                // body throws, and that reaches onError as an upload failure.
                addPhotoList(mNewPic);
            }
        } );
    }

    private void addPhotoList(ArrayList<String> newPic) {
        showWaitDialog();

        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The query uses the stored user id, old-person id and user type, each empty when
                // missing, plus a fixed module name.
                String URL = "http://203.0.113.10:813/yanglaojujia/Api/UploadServlet?" +
                        "&userID=" + DoctorBaseAppliction.spUtil.getString("USERID", "")
                        + "&modules=jiankangdangan" + "&oldID=" + DoctorBaseAppliction.spUtil.getString("OLDID", "")
                        + "&userType="+DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
                //生成MultipartBody添加文件
                MultipartBody.Builder builder = new MultipartBody.Builder();
                MultipartBody.Builder requestBody = builder.setType(MultipartBody.FORM);

                // Each path becomes a form part named "file" that carries the file's name and its
                // bytes as an octet stream.
                for (String s : newPic) {

                    File file = new File(s);
                    LogUtil.e("" + file.getAbsoluteFile());
                    byte[] array = new byte[0];//将file转byte[]
                    try {
                        array = HcUtils.readStream(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown inside this call ends the chain in onError, which
                        // hides the wait dialog and shows the failure toast.
                        throw new RuntimeException(e);//读不出的图片不上传空文件
                    }
                    requestBody.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), array));
                }
                RequestBody requests = requestBody.build();
                // Returns the response body as a string synchronously, which is why this whole
                // block runs on Schedulers.io().
                result1 = OkHttpUtils.initUpLoad(URL, requests);
                LogUtil.e("发布论坛 ----", "call: " + result1);

                Gson gson = new Gson();
                PersonliconBean personliconBean = gson.fromJson(result1, PersonliconBean.class);
                //上传失败时不把附件加入档案
                if (!"0".equals(personliconBean.getStatus())) {
                    // The raw response becomes the exception message, so the stack trace printed
                    // in onError shows what the server returned.
                    throw new RuntimeException(result1);
                }
                List<PersonliconBean.DataBean.ListBean> list = personliconBean.getData().getList();
                // Each URL is followed by ';'. URLs a and b give "a;b;", and an empty list gives
                // "".
                String icon = "";
                for (int i = 0; i < list.size(); i++) {
                    icon += list.get(i).getFileUrl() + ";";
                }
                LogUtil.e(icon);
                // Starts the second request from the IO thread. Its callbacks, not onNext below,
                // hide the wait dialog and close the screen.
                reqeustData(icon);
                subscriber.onNext(true);
                subscriber.onCompleted();

            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("222222222222222222222222222222222222222222");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideWaitDialog();
                        Toast.makeText(mContext, "上传失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object info) {

                        LogUtil.e("发布论坛 ----", "call: " + info);
                    }
                });
    }

    /**
     * 上传附件
     */
    private void reqeustData(String fujianUrl) {
        // Sends the joined URL string as fujian, with the same three stored ids used in the upload
        // query.
        Map<String, Object> map = new HashMap<>();
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID",""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID",""));
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE",""));
        map.put("fujian", fujianUrl);

        DoctorNetService.requestDangAnShangChuanWenJian("http://203.0.113.10:813/yanglaojujia/api/app_yanglaojujia?act=oldjiakangdanganupdate&data=",
                map, new NetWorkRequestInterface() {
                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(e.getMessage());
                        hideWaitDialog();
                    }

                    @Override
                    public void onNext(Object object) {
                        hideWaitDialog();
                        ForGetPassWordInt_msg_Bean forGetPassWordInt_msg_bean = (ForGetPassWordInt_msg_Bean) object;
                        // This status is compared as an int. At 0 the server's message is shown
                        // and the screen closes; otherwise the message is shown and the screen
                        // stays open.
                        if (forGetPassWordInt_msg_bean.getStatus() == 0) {
                            Toast.makeText(mContext, forGetPassWordInt_msg_bean.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(mContext, forGetPassWordInt_msg_bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void startPhotoAlbum() {
        // The same free-slot count as the click handler, passed to the picker so the selection is
        // capped at the remaining slots.
        int maxImageCount = 9 - albumAdapter.getItemCount();
        Intent intent = new Intent(FuJianShangChuan_Activity.this, MultiImageSelectorActivity.class);
        // 是否显示相机
        intent.putExtra("show_camera", false);
        // 最大图片数
        intent.putExtra("max_select_count", maxImageCount);
        // 图片选择模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择的数据集
        ArrayList<String> tempList = new ArrayList<>();
        // An empty default list, so nothing is preselected in the picker.
        intent.putStringArrayListExtra("default_list", tempList);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE1);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Makes sure the output directory exists before any compressed file is written. This runs
        // on every result, including a cancelled pick.
        String path = Environment.getExternalStorageDirectory()
                + "/xxDoctor/";
        File fp = new File(path);
        if (!fp.exists()) {
            fp.mkdirs();
        }
        if (requestCode == REQUEST_CODE_TAKE_PICTURE1 && RESULT_OK == resultCode) {
            //获取选择结果的集合
            List<String> ImageList = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < ImageList.size(); i++) {

                // Each chosen image is compressed and saved under a name built from the current
                // millisecond, and the new path is added to the shared list.
                String khImage = ImageList.get(i);
                LogUtil.e("tttttttttt", "压缩之前: " + khImage);
                Bitmap bitmapZip = CompressImageUtil.getimage(khImage);
                String saveUrl = Environment.getExternalStorageDirectory()
                        + "/xxDoctor/" + System.currentTimeMillis() + ".png";
                File file = saveBitmapFile(bitmapZip, saveUrl);
                mNewPic.add(file.getPath());
                // A new three-column vertical grid manager is set on each pass, so the grid shape
                // does not change.
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                manager.setOrientation(GridLayoutManager.VERTICAL);
                mRecy_id.setLayoutManager(manager);
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Writes the bitmap at quality 80 and returns the File even when writing failed, because an
     * IOException is only printed.
     */
    public static File saveBitmapFile(Bitmap bitmap, String url) {
        File file = new File(url);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Names this page for analytics; onPageEnd in onPause ends the same page name.
        MobclickAgent.onPageStart("上传附件界面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("上传附件界面");
        MobclickAgent.onPause(this);
    }
}

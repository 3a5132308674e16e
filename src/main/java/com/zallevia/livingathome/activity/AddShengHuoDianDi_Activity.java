/*
 * Screen where the user writes a short life note, attaches up to six photos and publishes them to
 * the server. Chosen gallery images are compressed, saved as local files, and their paths are kept
 * in mNewPic for display and upload. On submit, an empty note is rejected; with no photos the note
 * is sent directly by addNoPhoto. With photos, addPhotoList first uploads the files as multipart
 * on an io thread, turns the returned file records into DuoTu_Bean objects, and then calls
 * AddPhotoList to publish the note with those records. A wait dialog stays up until one of the
 * publish callbacks or an upload failure path hides it.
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
import android.support.v7.widget.LinearLayoutManager;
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
import com.zallevia.livingathome.bean.DuoTu_Bean;
import com.zallevia.livingathome.bean.ForGetPassWord_Bean;
import com.zallevia.livingathome.bean.PersonliconBean;
import com.zallevia.livingathome.okutils.DoctorNetService;
import com.zallevia.livingathome.okutils.NetWorkRequestInterface;
import com.zallevia.livingathome.okutils.OkHttpUtils;
import com.zallevia.livingathome.utils.CompressImageUtil;
import com.zallevia.livingathome.utils.HcUtils;
import com.zallevia.livingathome.utils.LogUtil;
import com.zallevia.livingathome.utils.ToastUtils;
import com.zallevia.livingathome.view.MyEdtext;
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

public class AddShengHuoDianDi_Activity extends BaseActivity{
    private static final int REQUEST_CODE_TAKE_PICTURE1 = 2002;
    private TextView mName;
    private ImageView mBack;
    private RecyclerView mRecy_id;
    private ImageView mAdd_img;
    private AddShengHuoDianDiPhoto_Adapter albumAdapter;
    /**
     * Local paths of the compressed copies, not of the gallery originals; both the upload loop and
     * the no-photo check read this list.
     */
    private ArrayList<String> mNewPic;
    private Button mRight_btn;
    private List<String> fileListBeanList;
    private PersonliconBean addImageBean;
    /**
     * Raw upload response, written on the io thread inside addPhotoList and parsed again in
     * onCompleted on the main thread.
     */
    private String result1;
    private ArrayList<DuoTu_Bean> mDuoTu_beansList=new ArrayList<>();//保存上传后返回的图片信息
    private MyEdtext mDiandi_ed;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_add_sheng_huo_dian_di_;
    }

    /**
     * Binds the title bar and makes its back button and title visible, since the shared layout
     * does not show them here.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mName = (TextView) findViewById(R.id.title_name);
        mBack = (ImageView) findViewById(R.id.title_back);
        mBack.setVisibility(View.VISIBLE);
        mName.setVisibility(View.VISIBLE);
        mName.setText("添加生活点滴");
        mRecy_id = (RecyclerView) findViewById(R.id.recy_id);
        mAdd_img = (ImageView) findViewById(R.id.add_img);
        mRight_btn = (Button) findViewById(R.id.right_btn);
        mDiandi_ed = (MyEdtext) findViewById(R.id.diandi_ed);
    }

    @Override
    protected void initData() {
        super.initData();
        // Passed to the photo adapter; onActivityResult adds to this same list and then calls
        // notifyDataSetChanged on the adapter.
        mNewPic = new ArrayList<>();
        //照片的适配器
        albumAdapter = new AddShengHuoDianDiPhoto_Adapter(mContext, mNewPic);
        mRecy_id.setAdapter(albumAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 添加照片
         */
        mAdd_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the tap only asks for it and opens nothing; once it
                // is granted, a later tap reaches the album.
                if (ContextCompat.checkSelfPermission(AddShengHuoDianDi_Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(AddShengHuoDianDi_Activity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_TAKE_PICTURE1);
                } else {
                    //图片数量
                    int i = 6 - albumAdapter.getItemCount();
                    // The remaining slot count is six minus the adapter's item count, e.g. four
                    // shown photos leave two; at zero a toast is shown instead of opening the
                    // album.
                    if (i == 0) {
                        Toast.makeText(mContext, "最多上传6张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        startPhotoAlbum();
                    }
                }
            }
        });
        mRight_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is trimmed first, so input made only of spaces counts as empty and is
                // rejected with a toast.
                String diandi = mDiandi_ed.getText().toString().trim();
                if (diandi.equals("") || diandi.isEmpty()) {
                    Toast.makeText(mContext, "请输入您要发布的点滴内容", Toast.LENGTH_SHORT).show();
                } else {
                    //上传的图片为空是
                    if (mNewPic.size()==0) {
                        addNoPhoto(diandi);
                        //上传的图片不为空时
                    } else {
                        addPhotoList(mNewPic, diandi);
                    }
                }
            }
        });
    }

    //上传
    private void addPhotoList(ArrayList<String> mNewPic, final String diandi) {
        // Dialog is hidden by AddPhotoList's callbacks on success, or by onCompleted/onError here
        // when the upload fails.
        showWaitDialog();
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {

                //网络接口的URL
                final String urlStr = "http://203.0.113.37:813/yanglaojujia/Api/UploadServlet" +
                        "?&userID="
                        + DoctorBaseAppliction.spUtil.getString("USERID", "")
                        + "&modules=shenghuodiandi"
                        + "&oldID="
                        + DoctorBaseAppliction.spUtil.getString("OLDID", "")
                        + "&userType="
                        + DoctorBaseAppliction.spUtil.getString("USERTYPE", "");
                MultipartBody.Builder builder = new MultipartBody.Builder();
                MultipartBody.Builder addFormDataPart = builder.setType(MultipartBody.FORM);
                //遍历集合 创建  File 对象 加入到 MultipartBody.Builder 对象中
                for (String photopath : mNewPic) {
                    File file = new File(photopath);
                    LogUtil.e(file.getAbsoluteFile() + "");
                    byte[] bt = new byte[0];
                    try {
                        // A file that cannot be read aborts the whole upload: the RuntimeException
                        // thrown inside the OnSubscribe is delivered by RxJava to onError, which
                        // hides the dialog and shows the failure toast.
                        bt = HcUtils.readStream(file);//转换成字节数组
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);//读不出的图片不上传空文件
                    }
                    // Every image goes in its own form part under the same name "file", keeping
                    // its local file name and sent as raw bytes.
                    addFormDataPart.addFormDataPart("file",
                            file.getName(),//设置文件名
                            RequestBody.create(MediaType.parse("application/octet-stream"), bt));//创建 RequestBody
                }
                RequestBody requestBody = addFormDataPart.build();
                //这里是一个已经封装好了的  工具类
                result1 = OkHttpUtils.initUpLoad(urlStr, requestBody);
                LogUtil.e("发布论坛 ----", "call: " + result1);
                Gson gson = new Gson();
                PersonliconBean personlIconBean = gson.fromJson(result1, PersonliconBean.class);
                //上传失败时不发布，由 onCompleted 提示
                if (!"0".equals(personlIconBean.getStatus())) {
                    subscriber.onCompleted();
                    return;
                }
                List<PersonliconBean.DataBean.ListBean> list = personlIconBean.getData().getList();
                // Cleared before refilling so a second submit does not resend records from an
                // earlier upload.
                mDuoTu_beansList.clear();//只发送本次上传的图片
                for (int i = 0; i < list.size(); i++) {
                    DuoTu_Bean mDuoTu_beans = new DuoTu_Bean(list.get(i).getFileType(),
                            list.get(i).getFileName(),
                            list.get(i).getFileUrl());
                    mDuoTu_beansList.add(mDuoTu_beans);
                    LogUtil.e(mDuoTu_beans.toString());
                }
                LogUtil.e(mDuoTu_beansList.toString());
                // Publishing starts here, still on the io thread and before onNext, so the success
                // toast and finish come from AddPhotoList's callback rather than from this
                // subscriber.
                AddPhotoList(diandi, mDuoTu_beansList.toString());
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        addImageBean = gson.fromJson(result1, PersonliconBean.class);
                        if (addImageBean != null) {
                            //判断提交是否成功
                            if (addImageBean.getStatus().equals("0")) {
                                LogUtil.e("发布论坛 ----", "上传图片成功");
                            } else {
                                hideWaitDialog();
                                ToastUtils.shortToast(AddShengHuoDianDi_Activity.this, "上传失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideWaitDialog();
                        ToastUtils.shortToast(AddShengHuoDianDi_Activity.this, "上传失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        LogUtil.e("发布论坛 ----", "call: " + o);
                    }
                });
    }

    //上传
    private void AddPhotoList(String diandi, String photoList) {
        // Sends the stored IDs, the note text and the shared mDuoTu_beansList under "fileData",
        // which addPhotoList filled just before calling this.
        Map<String, Object> map = new HashMap<>();
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("contents", diandi);
        map.put("fileData",mDuoTu_beansList);
        DoctorNetService.requestAddShengHuoDianDi("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=sendShenhuodiandi&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                hideWaitDialog();
                // The callback result is cast to ForGetPassWord_Bean; status "0" shows success and
                // closes the screen, anything else keeps the screen open with a failure toast.
                ForGetPassWord_Bean bean = (ForGetPassWord_Bean) o;
                if (bean.getStatus().equals("0")){
                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //当上传的图片为空时的接口处理
    private void addNoPhoto(final String diandi) {
        // Same request as AddPhotoList except that no "fileData" entry is put in the map.
        showWaitDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userType", DoctorBaseAppliction.spUtil.getString("USERTYPE", ""));
        map.put("oldID", DoctorBaseAppliction.spUtil.getString("OLDID", ""));
        map.put("userID", DoctorBaseAppliction.spUtil.getString("USERID", ""));
        map.put("contents", diandi);
        DoctorNetService.requestAddShengHuoDianDi("http://203.0.113.37:813/yanglaojujia/api/app_yanglaojujia?act=sendShenhuodiandi&data=",map, new NetWorkRequestInterface() {
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e.getMessage());
                hideWaitDialog();
                Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                hideWaitDialog();
                ForGetPassWord_Bean bean = (ForGetPassWord_Bean) o;
                if (bean.getStatus().equals("0")){
                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //启动相册
    private void startPhotoAlbum() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", false);
        // max select image amount
        intent.putExtra("max_select_count", 6 - albumAdapter.getItemCount());
        // select mode (1 = multiple)
        intent.putExtra("select_count_mode", 1);
        // default select images (support array list)
        ArrayList<String> mSelectPath = new ArrayList<>();
        // An empty default list means the selector opens with nothing preselected; photos already
        // added are not shown as chosen.
        intent.putStringArrayListExtra("default_list", mSelectPath);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE1);
    }

    /**
     * 选择照片的返回结果
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The output folder is created before any result is handled, so saveBitmapFile can open
        // its file without a missing-directory error.
        String sd = Environment.getExternalStorageDirectory() + "/xxDoctor/";
        File file = new File(sd);
        if (!file.exists()) {
            file.mkdirs();
        }

        /**
         * 选择图片的回调
         */
        if (requestCode == REQUEST_CODE_TAKE_PICTURE1) {
            if (resultCode == RESULT_OK) {
                // With RESULT_OK the selector returns the chosen paths under "select_result"; a
                // cancelled pick does nothing.
                List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < mSelectPath.size(); i++) {
                    String path = mSelectPath.get(i);
                    LogUtil.e("tttttttttt", "压缩之前: " + path);
                    //压缩图片 到固定尺寸进行本地保存 保存后准备上传至服务器
                    Bitmap bitmap = CompressImageUtil.getimage(path);
                    //将图片保存至本地 名字叫 System.currentTimeMillis()
                    String s = Environment.getExternalStorageDirectory() + "/xxDoctor/" + System.currentTimeMillis() + ".png";
                    File f = saveBitmapFile(bitmap, s);
                    mNewPic.add(f.getPath());

                    // A six-column vertical grid fits the maximum of six photos in one row; the
                    // layout manager is set again on each loop pass before the refresh.
                    GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    mRecy_id.setLayoutManager(layoutManager);
                    albumAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*将Bitmap转为文件*/
    public static File saveBitmapFile(Bitmap bitmap, String filepath) {
        // Writes the bitmap as JPEG at quality 80; an IOException is only logged, and the File
        // object is returned in either case.
        File file = new File(filepath);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);  //JPEG 格式, 质量 80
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
        // The same page name is passed to start and end so the analytics agent can pair this
        // screen's visit.
        MobclickAgent.onPageStart("添加生活点滴");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page visit begun in onResume, keeping the start and end calls matched for each
        // time the screen is shown.
        MobclickAgent.onPageEnd("添加生活点滴");
        MobclickAgent.onPause(this);
    }

}

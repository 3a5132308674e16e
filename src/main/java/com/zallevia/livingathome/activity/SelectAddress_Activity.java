/*
 * Shows a three-column province, city and county picker built from a bundled JSON resource, and
 * returns the chosen region to the caller. initViews loads and parses the resource into the static
 * province, city and county lists, then builds the province column. A province click filters
 * cities by the first two id characters and rebuilds the city and county columns; a city click
 * filters counties by id characters 0–4. Picks are held in the save* fields, and each higher-level
 * pick clears the deeper ones. The confirm button reports the deepest level chosen, or nationwide
 * when nothing was chosen, as activity result 1; when the screen was started with isHome true, it
 * also posts the result as an EventBus map.
 */
package com.zallevia.livingathome.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zallevia.livingathome.R;
import com.zallevia.livingathome.base.BaseActivity;
import com.zallevia.livingathome.utils.address.CityEntity;
import com.zallevia.livingathome.utils.address.CountyEntity;
import com.zallevia.livingathome.utils.address.ProvinceEntity;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAddress_Activity extends BaseActivity {
    private RecyclerView sheng_list, recyclerView1,  recyclerView2, recyclerView3;
    private CommonAdapter adapter;
    /**
     * Cities of the selected province. The list is cleared and refilled in place on each province
     * click, so the city adapter built over it sees the new contents.
     */
    private List<CityEntity> currentCitiesDatas = new ArrayList<>();
    private List<CountyEntity> currentCountiesDatas = new ArrayList<>();
    /**
     * Filled by parseArray from the raw area resource. Being static, these lists are shared across
     * instances and replaced each time this screen's views are initialised.
     */
    public static List<ProvinceEntity> provinceDatas;
    public static List<CityEntity> cityDatas;
    public static List<CountyEntity> countyDatas;
    /**
     * Two-character id slices used for filtering: characters 0–2 of the province id, and
     * characters 2–4 of the selected city id.
     */
    private String provinceChargeCode, citiesChargeCode;
    private TextView sheng, address_tv,
            title_name,
            title_right_tv;
    private ImageView titile_back;
    private ViewHolder holder1, holder2, holder3;
    /**
     * Current pick. Names start as empty strings because the confirm handler compares them with
     * ""; codes stay null until picked.
     */
    private String saveProvinceName = "", saveProvinceCode, saveCityCode, saveCountyCode, saveCityName = "", saveCountyName = "", saveZipCode;
    /**
     * When true, confirming also posts the result map on the default EventBus.
     */
    private boolean mIsHome;

    @Override
    protected Activity provideBindView() {
        return this;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.activity_select_address_;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titile_back = (ImageView) findViewById(R.id.title_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_right_tv = (TextView) findViewById(R.id.title_right_tv);
        title_right_tv.setVisibility(View.VISIBLE);
        title_name.setText("选择地区");
        title_right_tv.setText("确认");
        title_name.setVisibility(View.VISIBLE);
        titile_back.setVisibility(View.VISIBLE);
        address_tv = (TextView) findViewById(R.id.address_tv);
        address_tv.setText("全国");
        // Reads and parses the address data synchronously before the province list is shown; see
        // parseArray.
        selectProvince();

        try {
            // Defaults to false when the caller passed no isHome extra.
            mIsHome = getIntent().getBooleanExtra("isHome", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        titile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_right_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map keys mirror the intent extras; the map is posted only when mIsHome is
                // set.
                Map<String, Object> map = new HashMap<>();
                map.put("type", DataSetting_Activity.ADDRESS_STRING);
                // The branches pick the deepest level selected. For example, after choosing a
                // province and a city but no county, saveCountyName is still "" (the city click
                // resets it), so the second branch returns the province and city with empty county
                // fields.
                if (!saveCountyName.equals("") && saveCountyName != null) {
                    map.put("addressxian", saveCountyName);
                    map.put("addressshi", saveCityName);
                    map.put("addresssheng", saveProvinceName);
                    map.put("shengid", saveProvinceCode);
                    map.put("shiid", saveCityCode);
                    map.put("quid", saveCountyCode);
                    Intent intent = new Intent();
                    intent.putExtra("address_sheng", saveProvinceName);
                    intent.putExtra("address_shi", saveCityName);
                    intent.putExtra("address_qu", saveCountyName);
                    intent.putExtra("shengid", saveProvinceCode);
                    intent.putExtra("shiid", saveCityCode);
                    intent.putExtra("quid", saveCountyCode);
                    setResult(1, intent);
                    finish();
                } else if (!saveCityName.equals("") && saveCityName != null) {
                    map.put("addressxian", "");
                    map.put("addressshi", saveCityName);
                    map.put("addresssheng", saveProvinceName);
                    map.put("shengid", saveProvinceCode);
                    map.put("shiid", saveCityCode);
                    map.put("quid", "");
                    Intent intent = new Intent();
                    intent.putExtra("address_sheng", saveProvinceName);
                    intent.putExtra("address_shi", saveCityName);
                    intent.putExtra("address_qu", "");
                    intent.putExtra("shengid", saveProvinceCode);
                    intent.putExtra("shiid", saveCityCode);
                    intent.putExtra("quid", "");
                    setResult(1, intent);
                    finish();
                } else if (!saveProvinceName.equals("") && saveProvinceName != null) {
                    map.put("addressxian", "");
                    map.put("addressshi", "");
                    map.put("addresssheng", saveProvinceName);
                    map.put("shengid", saveProvinceCode);
                    map.put("shiid", "" );
                    map.put("quid", "");
                    Intent intent = new Intent();
                    intent.putExtra("address_sheng", saveProvinceName);
                    intent.putExtra("address_shi", "");
                    intent.putExtra("address_qu", "");
                    intent.putExtra("shengid", saveProvinceCode);
                    intent.putExtra("shiid", "");
                    intent.putExtra("quid", "");
                    setResult(1, intent);
                    finish();
                } else {
                    map.put("address", "全国");
                    map.put("addressxian", "");
                    map.put("addressshi", "");
                    map.put("addresssheng", "");
                    map.put("shengid", "");
                    map.put("shiid", "");
                    map.put("quid", "");
                    Intent intent = new Intent();
                    intent.putExtra("address_sheng", "");
                    intent.putExtra("address_shi", "");
                    intent.putExtra("address_qu", "");
                    intent.putExtra("shengid", "");
                    intent.putExtra("shiid", "");
                    intent.putExtra("quid", "");
                    setResult(1, intent);
                    finish();
                }
                // Reached after every branch, because finish() only schedules closing and does not
                // return from this method.
                if (mIsHome) {
                    EventBus.getDefault().post(map);
                }
                finish();
            }
        });

    }

    private void selectProvince() {

        recyclerView1 = (RecyclerView) findViewById(R.id.rv_popup_address);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // Must run before the adapter is built, because the adapter takes provinceDatas as its
        // list.
        parseArray();
        adapter = new CommonAdapter<ProvinceEntity>(this,
                R.layout.item_address_textview, provinceDatas) {
            @Override
            protected void convert(ViewHolder holder, ProvinceEntity place, int position) {
                holder.setText(R.id.tv_popup_place, place.getText());
                holder1 = holder;
                sheng = (TextView) findViewById(R.id.tv_popup_place);
            }
        };

        recyclerView1.setAdapter(adapter);
        //设置点击监听
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // position indexes provinceDatas directly, matching the order the adapter shows.
                saveProvinceCode = provinceDatas.get(position).getId();
                saveProvinceName = provinceDatas.get(position).getText();
                // Requires ids of at least two characters. For a province id such as 110000, the
                // prefix is 11.
                provinceChargeCode = saveProvinceCode.substring(0, 2);
                // Clearing the deeper picks keeps a city or county from a previously chosen
                // province out of the confirmed result.
                saveCityName = saveCountyName = "";
                saveCityCode = saveCountyCode = saveZipCode = null;
                // cities of a province share its first two id digits
                        currentCitiesDatas.clear();
                        for (int i = 0; i < cityDatas.size(); i++) {
                            String cityCode = cityDatas.get(i).getId();
                            if (provinceChargeCode.equals(cityCode.substring(0, 2))) {
                                currentCitiesDatas.add(cityDatas.get(i));
                            }
                        }
                // Rebuilds the city column with a new adapter over the refilled list.
                selectCites();
                // The old counties belong to the previous city, so the list is emptied and the
                // county column rebuilt blank.
                currentCountiesDatas.clear();
                selectCounties();
                address_tv.setText(saveProvinceName);
                // By this point the adapter field holds the county adapter just created by
                // selectCounties, since each select* method reassigns it.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void selectCites() {
        // Called again on each province click; it recreates the layout manager and adapter every
        // time over currentCitiesDatas.
        recyclerView2 = (RecyclerView) findViewById(R.id.rv_popup_address2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CityEntity>(this,
                R.layout.item_address_textview, currentCitiesDatas) {
            @Override
            protected void convert(ViewHolder holder, CityEntity place, int position) {
                holder.setText(R.id.tv_popup_place, place.getText());
                holder2 = holder;
            }
        };
        recyclerView2.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                saveCityCode = currentCitiesDatas.get(position).getId();
                saveCityName = currentCitiesDatas.get(position).getText();
                // Characters 2–4 of the city id, so ids must be at least four characters long. For
                // city 110100, this is 01.
                citiesChargeCode = saveCityCode.substring(2, 4);
                saveCountyName = "";
                saveCountyCode = saveZipCode = null;
                currentCountiesDatas.clear();
                for (int i = 0; i < countyDatas.size(); i++) {
                    String countyChargeCode = countyDatas.get(i).getId();
                    // A county matches only when both its province prefix and its city slice
                    // agree, e.g. county 110101 for province 11 and city 01. Comparing only
                    // characters 2–4 would mix cities of different provinces.
                    if (countyChargeCode.substring(0, 2).equals(provinceChargeCode) && countyChargeCode.substring(2, 4).equals(citiesChargeCode)) {
                        currentCountiesDatas.add(countyDatas.get(i));
                    }

                }
                // Rebuilds the county column over the refilled list.
                selectCounties();

                address_tv.setText(saveProvinceName + saveCityName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void selectCounties() {
        recyclerView3 = (RecyclerView) findViewById(R.id.rv_popup_address3);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonAdapter<CountyEntity>(this,
                R.layout.item_address_textview, currentCountiesDatas) {
            @Override
            protected void convert(ViewHolder holder, CountyEntity place, int position) {
                holder.setText(R.id.tv_popup_place, place.getText());
                holder3 = holder;
            }
        };
        recyclerView3.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                saveCountyCode = currentCountiesDatas.get(position).getId();
                saveCountyName = currentCountiesDatas.get(position).getText();
                saveZipCode = currentCountiesDatas.get(position).getZipcode();
                // Only a county click reaches the county level; the label joins the three names
                // without separators.
                address_tv.setText(saveProvinceName + saveCityName + saveCountyName);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Reads the whole raw area resource as UTF-8 text. The buffer is sized from available(), and
     * each read that does not return -1 appends the decoded buffer. On IOException, the text
     * gathered so far is returned.
     */
    private String getAddress() {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.area);
            byte[] buffer = new byte[inputStream.available()];
            while ((inputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, "UTF-8"));
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Splits the resource JSON into its province, city and district arrays and converts each with
     * fastjson into entity lists. On JSONException, such as text that is not a JSON object, the
     * exception is printed and the static lists keep their previous values.
     */
    private void parseArray() {
        try {
            JSONObject json = new JSONObject(getAddress());
            JSONArray array_province = json.getJSONArray("province");
            JSONArray array_city = json.getJSONArray("city");
            JSONArray array_county = json.getJSONArray("district");
            provinceDatas = JSON.parseArray(array_province.toString(), ProvinceEntity.class);
            cityDatas = JSON.parseArray(array_city.toString(), CityEntity.class);
            countyDatas = JSON.parseArray(array_county.toString(), CountyEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context context() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking. The page name must match the one in onPause so that start and end
        // pair up.
        MobclickAgent.onPageStart("选择地区");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择地区");
        MobclickAgent.onPause(this);
    }
}

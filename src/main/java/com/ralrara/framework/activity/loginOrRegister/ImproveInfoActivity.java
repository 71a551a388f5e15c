/*
 * Collects profile details (city, name, age and gender) and moves on to MainActivity when
 * committed. On creation it binds views and messages the main-thread handler, which starts one
 * background thread. That thread reads province.json, parses it with Gson and builds province,
 * city and area lists, which are swapped into the activity's fields together on the main thread.
 * The city picker uses whatever lists are in place when it opens, so before parsing finishes they
 * are empty. Age comes from a date picker whose result calculateAge turns into whole years, and a
 * click on either gender view always leaves exactly one of the two selected.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyzhg.shenxue.R;
import com.google.gson.Gson;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.widgit.city.GetJsonDataUtil;
import com.ralrara.framework.widgit.city.JsonBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class ImproveInfoActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_city_title)
    TextView tvCityTitle;
    @BindView(R.id.et_city)
    TextView etCity;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_age_title)
    TextView tvAgeTitle;
    @BindView(R.id.et_age)
    TextView etAge;
    @BindView(R.id.tv_male_title)
    TextView tvMaleTitle;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Index i of provinces matches index i of cityNames and areaNames, and the picker's three
     * wheels rely on that alignment.
     */
    private List<JsonBean> provinces = new ArrayList<>();

    /**
     * cityNames[p][c] is the name of city c in province p, and areaNames[p][c] lists that city's
     * areas.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    private static final int MSG_START_PARSE = 0x1;
    private static final int MSG_PARSE_DONE = 0x2;
    private static final int MSG_PARSE_ERROR = 0x3;

    /**
     * Set when MSG_START_PARSE is first handled. The null check stops a repeated message from
     * starting a second parse.
     */
    private Thread parseThread;

    /**
     * Created while the activity is constructed on the main thread, so its messages and posted
     * runnables run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_PARSE:
                    if (parseThread == null) {
                        parseThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCityData();
                            }
                        });
                        parseThread.start();
                    }
                    break;
                // The completion and error messages arrive but need no action. The data swap is
                // done by the runnable posted just before the completion message.
                case MSG_PARSE_DONE:
                    break;
                case MSG_PARSE_ERROR:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Gives the whole years between date and now: the year difference, minus one when this year's
     * day-of-year has not reached the birth day-of-year. Example: born on day 200 of 1995 and
     * today is day 150 of 2024, which gives 29 - 1 = 28. A future date, or any exception such as a
     * null date, yields 0.
     */
    private static int calculateAge(Date date) {
        int age = 0;
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date());// 当前时间

            Calendar birth = Calendar.getInstance();
            birth.setTime(date);

            if (birth.after(now)) {
                //如果传入的时间，在当前时间的后面，返回0岁
                age = 0;
            } else {
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
                    age -= 1;
                }
            }
            return age;
        } catch (Exception e) {
            return age;
        }
    }

    /**
     * Runs on parseThread, so it fills only local lists and hands them to the main thread rather
     * than writing fields the picker may be reading.
     */
    private void loadCityData() {
        String cityJson = new GetJsonDataUtil().getJson(this, "province.json");
        final ArrayList<JsonBean> jsonBeans = parseJsonBeans(cityJson);
        final ArrayList<ArrayList<String>> cityList = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
        // The lists are built here and then replaced together on the main thread.
        for (int i = 0; i < jsonBeans.size(); i++) {
            ArrayList<String> stringInfos = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            // Each city adds its name to the province's city list and a copy of its area names at
            // the same index, keeping the two levels aligned.
            for (int i1 = 0; i1 < jsonBeans.get(i).getCityList().size(); i1++) {
                stringInfos.add(jsonBeans.get(i).getCityList().get(i1).getName());
                ArrayList<String> city = new ArrayList<>();
                city.addAll(jsonBeans.get(i).getCityList().get(i1).getArea());
                areas.add(city);
            }
            cityList.add(stringInfos);
            areaList.add(areas);
        }
        // The posted swap runs before the MSG_PARSE_DONE sent next, because both enter the same
        // queue in order.
        handler.post(new Runnable() {
            @Override
            public void run() {
                provinces = jsonBeans;
                cityNames = cityList;
                areaNames = areaList;
            }
        });
        handler.sendEmptyMessage(MSG_PARSE_DONE);
    }

    /**
     * Parses a JSON array of province objects, each converted by Gson into a JsonBean. On
     * malformed input it sends MSG_PARSE_ERROR and returns whatever was parsed before the failure,
     * possibly an empty list, so the caller never gets null.
     */
    public ArrayList<JsonBean> parseJsonBeans(String json) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_PARSE_ERROR);
        }
        return detail;
    }


    private void showCityPicker() {
        //条件选择器
        OptionsPickerView cityPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the chosen province, city and area text with no separator. Each part falls
                // back to an empty string when its list is empty, for instance when the picker
                // opened before parsing finished.
                String tx = (provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "")
                        + (cityNames.size() > 0 && cityNames.get(options1).size() > 0 ? cityNames.get(options1).get(options2) : "")
                        + (cityNames.size() > 0 && areaNames.get(options1).size() > 0 && areaNames.get(options1).get(options2).size() > 0 ? areaNames.get(options1).get(options2).get(options3) : "");

                etCity.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();
        // The picker keeps these list objects, so a later swap of the fields by loadCityData does
        // not reach a picker that is already built.
        cityPicker.setPicker(provinces, cityNames, areaNames);//添加地区数据
        cityPicker.setSelectOptions(18, 1, 0);
        cityPicker.show();
    }

    /**
     * Hides the soft keyboard before a picker covers the screen. It does nothing if the window has
     * no decor view yet.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_improve_info);
        setTitle("完善信息");
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        initData();
        // Parsing starts only after binding, through the handler, which creates the background
        // thread.
        handler.sendEmptyMessage(MSG_START_PARSE);
    }

    private void initData() {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @OnClick({R.id.et_city, R.id.et_name, R.id.et_age, R.id.tv_male, R.id.tv_female, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_city:
                hideKeyboard();
                showCityPicker();
                break;
            case R.id.et_age:
                hideKeyboard();
                Calendar startDate = Calendar.getInstance();
                // The selectable range runs from 1 January 1990 up to now; month 0 is January in
                // Calendar.
                startDate.set(1990, 0, 1);
                Calendar endDate = Calendar.getInstance();
                new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {   //选中事件回调
                        etAge.setText(calculateAge(date) + "岁");
                    }
                })
                        .isCyclic(false)
                        .setRangDate(startDate, endDate)
                        .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                        .setSubmitColor(ContextCompat.getColor(this, R.color.color_date_submit))
                        .setCancelColor(ContextCompat.getColor(this, R.color.color_b6b6b6))
                        .build()
                        .show();
                break;
            case R.id.tv_male:
                // Clicking an unselected gender view selects it and clears the other. Clicking the
                // selected one switches to the other, so exactly one stays selected.
                if (!tvMale.isSelected()) {
                    tvMale.setSelected(true);
                    tvFemale.setSelected(false);
                } else {
                    tvMale.setSelected(false);
                    tvFemale.setSelected(true);
                }
                break;
            case R.id.tv_female:
                if (!tvFemale.isSelected()) {
                    tvFemale.setSelected(true);
                    tvMale.setSelected(false);
                } else {
                    tvFemale.setSelected(false);
                    tvMale.setSelected(true);
                }
                break;
            case R.id.tv_commit:
                // finish removes this screen so pressing back from MainActivity does not return to
                // it.
                startActivity(new Intent(ImproveInfoActivity.this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}

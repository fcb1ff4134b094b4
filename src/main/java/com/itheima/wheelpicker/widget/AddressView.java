/*
 * Shows three linked wheels for province, city and area over the shared AddressUtil.provinces
 * list. Picking a province reloads the city wheel from that province's districts list, and picking
 * a city reloads the area wheel from the chosen city's districts list. If the list is not loaded
 * yet, construction starts the asset load and fills the wheels once the static callback fires. The
 * getters read back whatever items the wheels currently show.
 */
package com.itheima.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.itheima.wheelpicker.R;
import com.itheima.wheelpicker.WheelPicker;
import com.itheima.wheelpicker.model.AddressUtil;
import com.itheima.wheelpicker.model.Province;

import java.util.ArrayList;

public class AddressView extends LinearLayout {
    private WheelPicker wheelProvince;
    private WheelPicker wheelCity;
    private WheelPicker wheelArea;


    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // init returns true only when the data was already loaded, and only then are the first
        // city and area selected right away.
        if (init()){
            updateCities();
            updateAreas();
        }
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheel_address, this);
        wheelProvince = (WheelPicker) findViewById(R.id.wheel_pro);
        wheelCity = (WheelPicker) findViewById(R.id.wheel_city);
        wheelArea = (WheelPicker) findViewById(R.id.wheel_area);
        wheelProvince.setCyclic(false);
        wheelCity.setCyclic(false);
        wheelArea.setCyclic(false);
        // Only the province and city wheels get listeners; the area wheel changes nothing else.
        wheelProvince.setOnItemSelectedListener(Provincelistener);
        wheelCity.setOnItemSelectedListener(citylistener);
    }

    WheelPicker.OnItemSelectedListener Provincelistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            updateCities();
        }
    };
    WheelPicker.OnItemSelectedListener citylistener = new WheelPicker.OnItemSelectedListener() {
        @Override
        public void onItemSelected(WheelPicker picker, Object data, int position) {
            updateAreas();
        }
    };

    private void updateAreas() {
        if (wheelProvince.getCurrentItemPosition()>=AddressUtil.provinces.size()){
            return;
        }
        // A city index left over from a longer list, such as 5 when the new province has 3 cities,
        // is reset to 0 instead of being used to index the list.
        if (wheelProvince.getCurrentItemPosition() < AddressUtil.provinces.size() && wheelCity.getCurrentItemPosition() >= AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts().size()) {
            wheelCity.setSelectedItemPosition(0);
        } else {
            // The selected city's own districts list fills the area wheel, and its first entry is
            // selected when there is one.
            wheelArea.setData(AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts().get(wheelCity.getCurrentItemPosition()).getDistricts());
            if (wheelArea.getData().size() > 0) {

                wheelArea.setSelectedItemPosition(0);
            }
        }
    }

    private void updateCities() {
        if (wheelProvince.getCurrentItemPosition()>=AddressUtil.provinces.size()){
            return;
        }
        wheelCity.setData(AddressUtil.provinces.get(wheelProvince.getCurrentItemPosition()).getDistricts());
        if (wheelCity.getData().size() > 0) {
            wheelCity.setSelectedItemPosition(0);
        }else {
            wheelArea.setData(new ArrayList());
        }
    }

    private boolean init() {
        if (AddressUtil.provinces == null) {
            // The callback is static and holds one listener, so only the view that registered last
            // is refilled when the load ends; it calls init again, which now takes the loaded
            // branch.
            AddressUtil.listener = new AddressUtil.FielReadListener() {
                @Override
                public void fileReadSuccess() {
                    init();

                }
            };
            AddressUtil.initAddress(getContext());
            return false;
        }else {
            // Once the data is present the callback is cleared, so later loads call nothing on
            // this view.
            AddressUtil.listener = null;
            wheelProvince.setData(AddressUtil.provinces);
            // Starts with the first province's cities and that city's areas, which needs both
            // lists to be non-empty.
            wheelCity.setData(AddressUtil.provinces.get(0).getDistricts());
            wheelArea.setData(AddressUtil.provinces.get(0).getDistricts().get(0).getDistricts());
            return true;
        }
    }


    /**
     * Returns the province under the wheel, or null when the wheel has no data or the lookup or
     * cast throws.
     */
    public Province getCurentProvince() {
        try {
            if (wheelProvince.getData()!=null&&wheelProvince.getData().size()>0){
                return (Province) wheelProvince.getData().get(wheelProvince.getCurrentItemPosition());
            }
        }catch (Exception e){

        }
        return null;

    }

    /**
     * Same pattern for the city wheel.
     */
    public Province.City getCurentCity() {
        try {
            if (wheelCity.getData()!=null&&wheelCity.getData().size()>0){
                return (Province.City) wheelCity.getData().get(wheelCity.getCurrentItemPosition());
            }
        }catch (Exception e){

        }
        return null;

    }

    public Province.City.Area getCurentArea() {
        try {
            if (wheelArea.getData()!=null&&wheelArea.getData().size()>0){
                return (Province.City.Area) wheelArea.getData().get(wheelArea.getCurrentItemPosition());
            }
        }catch (Exception e){

        }
        return null;

    }
}

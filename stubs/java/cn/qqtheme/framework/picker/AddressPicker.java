/**
 * Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker): province, city and
 * (unless hidden) county wheels over the provinces it is given, each following the one before;
 * Submit reports the picked objects (county null when hidden or when the city has none).
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideCounty;
    private OnAddressPickListener onAddressPickListener;
    private NumberPicker provinceWheel, cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /**
     * Ignored in this stub; in AndroidPicker this turns the shadow over the wheels on or off.
     */
    public void setShadowVisible(boolean visible) {
    }

    /**
     * Ignored in this stub; in AndroidPicker this lets the wheels shrink item text that is too
     * long to fit.
     */
    public void setTextSizeAutoFit(boolean autoFit) {
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout parent) {
        provinceWheel = addWheel(parent, null);
        cityWheel = addWheel(parent, null);
        if (!hideCounty) {
            countyWheel = addWheel(parent, null);
        }
        setValues(provinceWheel, names(provinces), 0);
        refreshCities();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshCities());
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> refreshCounties());
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(pickedProvince(), pickedCity(), pickedCounty());
        }
    }

    private void refreshCities() {
        setValues(cityWheel, names(cities()), 0);
        refreshCounties();
    }

    private void refreshCounties() {
        if (countyWheel != null) {
            setValues(countyWheel, names(counties()), 0);
        }
    }

    private Province pickedProvince() {
        return pick(provinces, provinceWheel);
    }

    private City pickedCity() {
        return pick(cities(), cityWheel);
    }

    private County pickedCounty() {
        return countyWheel == null ? null : pick(counties(), countyWheel);
    }

    private List<City> cities() {
        Province province = pickedProvince();
        return province == null ? null : province.getCities();
    }

    private List<County> counties() {
        City city = pickedCity();
        return city == null ? null : city.getCounties();
    }

    private static <T> T pick(List<T> list, NumberPicker wheel) {
        return list == null || list.isEmpty() ? null : list.get(wheel.getValue());
    }

    private static String[] names(List<? extends Area> list) {
        String[] names = new String[list == null ? 0 : list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        return names;
    }

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}

/*
 * Runs a shipping-address form: it keeps a province and city selection, checks the typed fields,
 * and adds the built address to a loaded profile. onCreate preselects a region before any view
 * exists, and onCreateView must run before fillForm or buildAddress, since both use the input
 * views. submit() stores the built address in currentAddress and starts a ProfilePresenter load.
 * When the profile arrives, addAddressToProfile stores that address in a list capped at
 * maxAddresses and makes it the default. The destroyed flag stops profile callbacks from acting
 * after onDestroy.
 */
package com.wellatia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.ProfilePresenter;
import com.wellatia.data.ProfilePresenterListener;
import com.wellatia.data.RegionLoader;
import com.wellatia.data.RegionResult;
import com.wellatia.data.Province;
import com.wellatia.data.City;
import com.wellatia.data.mode.ApiResponse;
import com.wellatia.data.mode.Profile;
import com.wellatia.data.mode.ShippingAddress;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.CityPickListener;
import com.wellatia.widget.CityPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Address entry form. submit() validates the input, and the profile returned through
 * ProfilePresenterListener gets the address added to it.
 */
public class InputAddressFragment extends Fragment implements View.OnClickListener, ProfilePresenterListener, CityPickListener{

    private View blankArea;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText detailInput;
    private EditText postCodeInput;
    private TextView cityText;

    /**
     * Preset in onCreate to the first loaded province and its first city, then replaced by the
     * picker or by fillForm; buildAddress copies only their ids.
     */
    private Province selectedProvince;
    private City selectedCity;

    private TabActions formListener;
    /**
     * Written by buildAddress and read later when the profile callback arrives, so a second
     * buildAddress before that callback changes which address gets added.
     */
    private ShippingAddress currentAddress;
    /**
     * Cap on stored addresses; adding past it drops the entry at index 0.
     */
    private final int maxAddresses = 3;

    /**
     * Set in onDestroy and checked by the profile callbacks, which can arrive after the fragment
     * is gone.
     */
    boolean destroyed = false;
    /**
     * Set by loadRegions; while true, showCityPicker starts no further load and shows no toast.
     */
    boolean loadingCities = false;

    public InputAddressFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view exists, so onCreateView can already show the default region text.
        loadCityData();
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shipping_address_edit, null);

        cityText = (TextView) view.findViewById(R.id.tv_city);
        cityText.setOnClickListener(this);
        // Shows the preset or picked region again, for example when the view is recreated; names
        // are joined with no separator.
        if(selectedProvince!=null && selectedCity!=null) {
            cityText.setText(selectedProvince.name + selectedCity.name);
        }

        blankArea = view.findViewById(R.id.blank_area);
        blankArea.setOnClickListener(this);
        nameInput = (EditText) view.findViewById(R.id.et_name);
        phoneInput = (EditText) view.findViewById(R.id.et_phone);
        detailInput = (EditText) view.findViewById(R.id.et_detail_address);
        postCodeInput = (EditText) view.findViewById(R.id.et_post_code);
        // Hook called once every input is bound, so an override may safely call fillForm here.
        onViewsReady();

        return view;
    }

    protected void onViewsReady() {

    }

    /**
     * Only non-null fields overwrite the inputs, so fields missing from the address keep whatever
     * text is already there.
     */
    protected void fillForm(ShippingAddress shippingAddress) {
        if(shippingAddress!=null) {
            if(shippingAddress.name != null) {
                nameInput.setText(shippingAddress.name);
            }
            if(shippingAddress.phoneNumber != null) {
                phoneInput.setText(shippingAddress.phoneNumber);
            }
            if(shippingAddress.street != null) {
                detailInput.setText(shippingAddress.street);
            }
            if(shippingAddress.postCode != null) {
                postCodeInput.setText(shippingAddress.postCode);
            }
            // The region is applied only when both ids are set and the lookup returns both names;
            // an id with no match in the loops leaves the earlier selection in place.
            if (shippingAddress.province != null && shippingAddress.city != null) {
                RegionResult addressName = RegionLoader.lookupRegion(shippingAddress.province, shippingAddress.city);
                if (addressName.provinceName != null && addressName.cityName != null) {
                    cityText.setText(addressName.provinceName + addressName.cityName);
                    // buildAddress saves the selection, so select the address's own region.
                    for (Province province : RegionLoader.getProvinces()) {
                        if (province.id.equals(shippingAddress.province)) {
                            selectedProvince = province;
                        }
                    }
                    for (City city : RegionLoader.getCitiesByProvince().get(shippingAddress.province)) {
                        if (city.id.equals(shippingAddress.city)) {
                            selectedCity = city;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.blank_area:
                hideKeyboard();
                break;

            case R.id.tv_city:
                showCityPicker();
                break;
        }
    }

    @Override
    public void onCitySelected(Province province, City city) {
        selectedProvince = province;
        selectedCity = city;
        cityText.setText(province.name + city.name);
    }

    /**
     * Leaves a selection null when the province list, the city map or the city list is empty, so
     * buildAddress will then ask the user to pick a city.
     */
    private void loadCityData() {
        List<Province> provinces = RegionLoader.getProvinces();
        if(provinces!=null && provinces.size()>0) {
            selectedProvince = provinces.get(0);
            if(selectedProvince.id!=null) {
                Map<String,List<City>> cityMap = RegionLoader.getCitiesByProvince();
                if(cityMap!=null && cityMap.size()>0) {
                    List<City> cities = cityMap.get(selectedProvince.id);
                    if(cities!=null && cities.size()>0) {
                        selectedCity = cities.get(0);
                    }
                }
            }
        }
    }

    /**
     * With region data loaded, opens the picker, which reports back through onCitySelected;
     * otherwise it starts one async reload and shows a toast, and ignores later taps while that
     * reload is marked as running.
     */
    private void showCityPicker() {
        if(RegionLoader.isDataLoaded()) {
            CityPickerDialog dialog = new CityPickerDialog(getActivity());
            dialog.setListener(this);
            dialog.show();
        } else {
            if(!loadingCities) {
                loadRegions();
                AppUtils.showShortToast(getActivity(), "出错了，正在尝试重新读取数据，请稍后...");
            }
        }
    }

    private void loadRegions() {
        loadingCities = true;
        RegionLoader loader = new RegionLoader(getActivity());
        // Load results come back through an InputAddressDataCallback built around this fragment.
        loader.setListener(new InputAddressDataCallback(this));
        loader.loadAsync();
    }

    /**
     * Hides the keyboard using whichever of the four inputs has focus; if none does, nothing
     * happens.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(nameInput.isFocused()) {
            imm.hideSoftInputFromWindow(nameInput.getWindowToken(),0);
        } else if(phoneInput.isFocused()) {
            imm.hideSoftInputFromWindow(phoneInput.getWindowToken(),0);
        } else if(detailInput.isFocused()) {
            imm.hideSoftInputFromWindow(detailInput.getWindowToken(),0);
        } else if(postCodeInput.isFocused()) {
            imm.hideSoftInputFromWindow(postCodeInput.getWindowToken(),0);
        }

    }

    /**
     * notifyFormSaved runs right after load() is called, not after the profile arrives; the
     * address is added later in onProfileLoaded.
     */
    public void submit() {
        currentAddress = buildAddress();
        if (currentAddress != null) {
            ProfilePresenter presenter = new ProfilePresenter();
            presenter.setListener(this);
            presenter.load();
            notifyFormSaved();
        }
    }

    @Override
    public void onProfileLoaded(Profile data) {
        if (!destroyed) {
            addAddressToProfile(data);
        }
    }

    // Adds the current address as default; when full, the oldest address is dropped
    private void addAddressToProfile(Profile profile) {
        // A missing list is created so the size checks and adds below can run.
        if (profile.addresses == null) {
            profile.addresses = new ArrayList<ShippingAddress>(1);
        }
        if(!containsAddress(profile)) {
            // Example: with 1 stored, the new address goes to index 1 and becomes default 1; with
            // 3 stored, index 0 is removed, the new one lands at index 2 and defaultAddress
            // becomes 2.
            if(profile.addresses.size() < maxAddresses) {
                profile.addresses.add(currentAddress);
                profile.defaultAddress = profile.addresses.indexOf(currentAddress);
            } else {
                profile.addresses.remove(0);
                profile.addresses.add(currentAddress);
                profile.defaultAddress = profile.addresses.indexOf(currentAddress);
            }
        }
    }

    // If the address is already stored, it becomes the default one
    private boolean containsAddress(Profile profile) {
        // Matching uses equals, and indexOf uses equals too, so the default becomes the first
        // equal entry.
        for(ShippingAddress address: (List<ShippingAddress>) profile.addresses) {
            if(address.equals(currentAddress)) {
                profile.defaultAddress = profile.addresses.indexOf(currentAddress);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProfileFailed(ApiResponse reason) {
        // The form-failed notice goes out only when reason is non-null and reason.isSucceeded()
        // returns true.
        if(!destroyed && reason!=null && reason.isSucceeded()) {
            notifyFormFailed();
        }
    }

    /**
     * The three notify methods call onConfirm, onReset and onRetry on the TabActions listener, and
     * do nothing while none is set.
     */
    protected void notifyFormSaved() {
        if(formListener!=null) {
            formListener.onConfirm();
        }
    }

    protected void notifyFormFailed() {
        if(formListener!=null) {
            formListener.onReset();
        }
    }

    protected void notifyFormCancelled() {
        if(formListener!=null) {
            formListener.onRetry();
        }
    }

    /**
     * Checks the name, then the mobile number, then the optional six-digit postcode, then the
     * selected region. It stops at the first failure with a toast and returns null, leaving
     * currentAddress unchanged.
     */
    public ShippingAddress buildAddress() {
        // Inputs are trimmed first, so a name made only of spaces counts as empty.
        String name = nameInput.getText().toString().trim();
        if(name.length()<1) {
            showToast("请填写收货人姓名~");
            return null;
        } else {
            String phone = phoneInput.getText().toString().trim();
            if(!AppUtils.isMobilePhone(phone)) {
                showToast("请填写有效的收货人手机号码~");
                return null;
            } else {
                String street = detailInput.getText().toString().trim();
                String postCode = postCodeInput.getText().toString().trim();
                // An empty postcode is allowed; a non-empty one must pass AppUtils.isSixDigitCode.
                if(postCode.length()>0 && !AppUtils.isSixDigitCode(postCode)) {
                    showToast("请填写有效的邮编~");
                    return null;
                } else if(selectedProvince==null || selectedCity==null) {
                    showToast("请选择所在城市~");
                    return null;
                } else {
                    currentAddress = new ShippingAddress();
                    currentAddress.name = name;
                    currentAddress.phoneNumber = phone;
                    currentAddress.province = selectedProvince.id;
                    currentAddress.city = selectedCity.id;
                    // Blank street and postcode are left unset on the address rather than stored
                    // as empty strings.
                    if(street.length()>0) {
                        currentAddress.street = street;
                    }
                    if(postCode.length()>0) {
                        currentAddress.postCode = postCode;
                    }
                    return currentAddress;
                }
            }
        }

    }

    private void showToast(String msg) {
        AppUtils.showShortToast(getActivity(), msg);
    }

    public void setFormListener(TabActions formListener) {
        this.formListener = formListener;
    }
}

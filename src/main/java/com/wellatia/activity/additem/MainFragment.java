/*
 * Collects the details of an item listing: name, price, condition, listing duration, and shipping
 * and swap flags. onCreate reads an optional ItemDetail from the arguments. onCreateView binds the
 * views, fills them from that detail or from defaults, attaches text watchers, and shows animated
 * hints until AppUtils reports a successful publish. Condition and duration each switch between a
 * description row and a select bar, and opening one picker folds the other back to its text.
 * validateInput tells the VoiceStateListener whether both text fields are filled, and collectInput
 * checks everything and packs it into a Bundle under the KEY_ constants, or returns null.
 */
package com.wellatia.activity.additem;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatia.R;
import com.wellatia.data.mode.ItemDetail;
import com.wellatia.util.AppUtils;
import com.wellatia.widget.ItemClickListener;
import com.wellatia.widget.XJYSelectBar;

public class MainFragment extends Fragment implements View.OnClickListener, ItemClickListener {
    public static final String KEY_NAME = "name";
    public static final String KEY_PRICE = "price";
    public static final String KEY_ADDRESS = "address";
    public static final String KEY_CONDITION = "condition";
    public static final String KEY_DURATION = "duration";
    public static final String KEY_SWITCH = "switch";
    /**
     * Inclusive upper bound checked in collectInput: 100000 is accepted and 100001 is rejected
     * with MAX_PRICE_MESSAGE.
     */
    public static final int MAX_PRICE = 100000;
    public static final String MAX_PRICE_MESSAGE = "价格不能超过十万";
    public static final String[] CONDITION_LABELS = new String[] {"8成下", "8成", "9成", "全新"};
    public static final String[] DURATION_LABELS = new String[] {"3天", "7天", "15天", "30天"};
    /**
     * Parallel to CONDITION_LABELS by index, so a bar position picks both the label shown and the
     * value stored, e.g. position 2 gives the third label and the value 9.
     */
    public static final int[] CONDITION_VALUES = new int[] {7, 8, 9, 10};
    /**
     * Parallel to DURATION_LABELS, so duration position 1 is stored as 7 and position 3 as 30.
     */
    public static final int[] DURATION_VALUES = new int[] {3, 7, 15, 30};
    private ItemDetail itemDetail;
    private Handler handler;
    private EditText nameEdit;
    private EditText priceEdit;
    XJYSelectBar conditionBar;
    XJYSelectBar durationBar;
    View conditionDesp;
    View durationDesp;
    private View addressCheckbox;
    private View switchCheckbox;
    TextView conditionText;
    TextView durationText;
    private View addressCell;
    private ImageView pricePromptView;
    private ImageView namePromptView;
    private VoiceStateListener callback;
    /**
     * Refreshed only by validateInput; collectInput rereads the fields itself.
     */
    private String priceValue;
    private String nameValue;

    public MainFragment() {
        handler = new Handler();
    }

    /**
     * Checks run in this order: name, empty price, parse, then range, and the first failure stops
     * the method with a null result. All of these failures except the parse failure show a toast,
     * and a price out of range also moves focus back to the price field.
     */
    public Bundle collectInput() {
        Bundle result = null;
        Bundle args = new Bundle();
        String itemName = nameEdit.getText().toString().trim();
        if (itemName.length() < 1) {
            AppUtils.showShortToast(getActivity(), "请输入商品名称~");
        } else {
            args.putString(KEY_NAME, itemName);
            String itemPrice = priceEdit.getText().toString().trim();
            if (itemPrice.length() < 1) {
                AppUtils.showShortToast(getActivity(), "请输入转让价格~");
            } else {
                int offerPrice;
                try {
                    // A string such as "12.5", or a number outside the int range, throws here, so
                    // the method returns null without a toast or refocus.
                    offerPrice = Integer.parseInt(itemPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return result;
                }
                // A price of 0 or below is rejected here; the value 1 is the smallest price
                // accepted.
                if (offerPrice <= 0) {
                    AppUtils.showShortToast(getActivity(), "价格必须大于0");
                    focusPriceInput();
                } else if (offerPrice > MAX_PRICE) {
                    AppUtils.showShortToast(getActivity(), MAX_PRICE_MESSAGE);
                    focusPriceInput();
                } else {
                    args.putInt(KEY_PRICE, offerPrice);
                    args.putBoolean(KEY_ADDRESS, addressCheckbox.isSelected());
                    args.putBoolean(KEY_SWITCH, switchCheckbox.isSelected());
                    int itemCondition = conditionBar.getPosition();
                    // getPosition must return 0 to 3 here, or the array lookup throws.
                    args.putInt(KEY_CONDITION, CONDITION_VALUES[itemCondition]);
                    int duration = durationBar.getPosition();
                    args.putInt(KEY_DURATION, DURATION_VALUES[duration]);
                    result = args;
                }
            }
        }
        return result;
    }

    private void focusPriceInput() {
        priceEdit.requestFocus();
        // The caret goes to the end of the text so the user can edit the rejected price right
        // away.
        priceEdit.setSelection(priceEdit.getText().length());
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(priceEdit, 0);
    }

    /**
     * Hides the keyboard only for whichever text field has focus, then folds both pickers back to
     * their description rows.
     */
    public void hideInputAndShowBars() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (nameEdit != null && nameEdit.isFocused()) {
            imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        } else if (priceEdit != null && priceEdit.isFocused()) {
            imm.hideSoftInputFromWindow(priceEdit.getWindowToken(), 0);
        }
        showConditionBar();
        showDurationBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them, itemDetail stays null and populateFields uses the
        // bars' default positions.
        Bundle args = getArguments();
        if (args != null) {
            itemDetail = (ItemDetail) args.getSerializable("ItemDetail");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.add_item_second_main, null);
        nameEdit = (EditText) root.findViewById(R.id.add_item_second_name);
        priceEdit = (EditText) root.findViewById(R.id.add_item_second_price);
        conditionBar = (XJYSelectBar) root.findViewById(R.id.add_item_second_seekbar_condition);
        conditionBar.setText(CONDITION_LABELS);
        conditionBar.setOnSelectedListener(this);
        durationBar = (XJYSelectBar) root.findViewById(R.id.add_item_second_seekbar_duration);
        durationBar.setText(DURATION_LABELS);
        durationBar.setOnSelectedListener(this);
        conditionDesp = root.findViewById(R.id.add_item_second_desp_condition);
        conditionDesp.setOnClickListener(this);
        durationDesp = root.findViewById(R.id.add_item_second_desp_duration);
        durationDesp.setOnClickListener(this);
        addressCheckbox = root.findViewById(R.id.iv_checkbox);
        // Both flags start selected, and populateFields overrides them when an existing item is
        // loaded.
        addressCheckbox.setSelected(true);
        switchCheckbox = root.findViewById(R.id.iv_can_switch_checkbox);
        switchCheckbox.setSelected(true);
        root.findViewById(R.id.rl_can_switch).setOnClickListener(this);
        addressCell = root.findViewById(R.id.add_item_second_need_address_cell);
        addressCell.setOnClickListener(this);
        conditionText = (TextView) root.findViewById(R.id.add_item_second_tv_condition);
        durationText = (TextView) root.findViewById(R.id.add_item_second_tv_duration);
        // The views must be bound before populateFields runs. Its setText calls happen before the
        // watchers are attached, so they do not fire them.
        populateFields();
        addTextWatchers();
        // The hints appear only while AppUtils.isPublishSuccess returns false for this activity.
        if (shouldShowPrompts()) {
            showPromptHints(root);
        }
        return root;
    }

    private boolean shouldShowPrompts() {
        return !AppUtils.isPublishSuccess(getActivity());
    }

    private void showPromptHints(View root) {
        namePromptView = (ImageView) root.findViewById(R.id.iv_prompt_product_name);
        namePromptView.setVisibility(View.VISIBLE);
        namePromptView.setOnClickListener(new ProductNameClickListener(this));
        startPromptAnimation(namePromptView);
        pricePromptView = (ImageView) root.findViewById(R.id.iv_prompt_price);
        pricePromptView.setVisibility(View.VISIBLE);
        pricePromptView.setOnClickListener(new PriceClickListener(this));
        startPromptAnimation(pricePromptView);
    }

    /**
     * The image's drawable must be an AnimationDrawable, or this cast throws.
     */
    private void startPromptAnimation(ImageView iv) {
        ((AnimationDrawable) iv.getDrawable()).start();
    }

    @Override
    public void onItemClick(View parent, int position) {
        // The selection is not applied at once; it is posted 500 ms later through the handler.
        switch (parent.getId()) {
            case R.id.add_item_second_seekbar_condition:
                selectConditionLater(position);
                break;
            case R.id.add_item_second_seekbar_duration:
                selectDurationLater(position);
                break;
        }
    }

    /**
     * For an existing item, the duration text is built straight from itemValidDays plus a day
     * suffix, and the bar is moved with setPositionOf. For a new item, the text comes from the
     * bar's current position. The condition text always follows the bar, so it is refreshed in
     * both branches.
     */
    private void populateFields() {
        if (itemDetail != null) {
            nameEdit.setText(itemDetail.itemName);
            priceEdit.setText("" + itemDetail.itemPrice);
            int position = findConditionIndex();
            conditionBar.setPosition(position);
            addressCheckbox.setSelected(itemDetail.needShipping);
            durationText.setText(itemDetail.itemValidDays + "天");
            durationBar.setPositionOf(DURATION_VALUES, itemDetail.itemValidDays);
            switchCheckbox.setSelected(itemDetail.canSwap);
        } else {
            updateDurationText();
        }
        updateConditionText();
    }

    /**
     * Linear search over CONDITION_VALUES; a condition not in the table, such as 6, falls back to
     * index 0.
     */
    private int findConditionIndex() {
        int position = 0;
        for (int i = 0; i < CONDITION_VALUES.length; i++) {
            if (CONDITION_VALUES[i] == itemDetail.itemCondition) {
                position = i;
                break;
            }
        }
        return position;
    }

    private void updateConditionText() {
        int position = conditionBar.getPosition();
        conditionText.setText(CONDITION_LABELS[position]);
    }

    private void updateDurationText() {
        int position = durationBar.getPosition();
        durationText.setText(DURATION_LABELS[position]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_item_second_desp_condition:
                showConditionPicker();
                break;
            case R.id.add_item_second_desp_duration:
                showDurationPicker();
                break;
            case R.id.add_item_second_need_address_cell:
                logMessage("Shipping address cell clicked.");
                // Tapping anywhere in the cell toggles the flag that collectInput stores under
                // KEY_ADDRESS.
                addressCheckbox.setSelected(!addressCheckbox.isSelected());
                break;
            case R.id.rl_can_switch:
                switchCheckbox.setSelected(!switchCheckbox.isSelected());
                break;
        }
    }

    /**
     * Does nothing if the description is already showing. INVISIBLE keeps the bar's layout space,
     * so the rows do not shift.
     */
    private void showConditionBar() {
        if (conditionDesp.getVisibility() != View.VISIBLE) {
            conditionDesp.setVisibility(View.VISIBLE);
            conditionBar.setVisibility(View.INVISIBLE);
            updateConditionText();
        }
    }

    private void showDurationBar() {
        if (durationDesp.getVisibility() != View.VISIBLE) {
            durationDesp.setVisibility(View.VISIBLE);
            durationBar.setVisibility(View.INVISIBLE);
            updateDurationText();
        }
    }

    private void selectConditionLater(int position) {
        // Posted on the handler created in the constructor, 500 ms after the bar reports the
        // click.
        handler.postDelayed(new FirstOptionUpdater(this, position), 500);
    }

    private void selectDurationLater(int position) {
        handler.postDelayed(new SecondOptionUpdater(this, position), 500);
    }

    /**
     * Only one picker is open at a time, so the other one is folded back to its text row.
     */
    private void showConditionPicker() {
        conditionDesp.setVisibility(View.INVISIBLE);
        conditionBar.setVisibility(View.VISIBLE);
        if (durationDesp.getVisibility() != View.VISIBLE) {
            durationBar.setVisibility(View.INVISIBLE);
            durationDesp.setVisibility(View.VISIBLE);
            updateDurationText();
        }
    }

    private void showDurationPicker() {
        durationDesp.setVisibility(View.INVISIBLE);
        durationBar.setVisibility(View.VISIBLE);
        if (conditionDesp.getVisibility() != View.VISIBLE) {
            conditionBar.setVisibility(View.INVISIBLE);
            conditionDesp.setVisibility(View.VISIBLE);
            updateConditionText();
        }
    }

    /**
     * Does nothing until setCallback has been called. Reports true only when both trimmed fields
     * are non-empty, so name "a" with price "  " reports false.
     */
    final void validateInput() {
        if (callback != null) {
            nameValue = nameEdit.getText().toString().trim();
            priceValue = priceEdit.getText().toString().trim();
            if (nameValue != null && nameValue.length() > 0 && priceValue != null && priceValue.length() > 0) {
                callback.onStateChanged(true);
            } else {
                callback.onStateChanged(false);
            }
        }
    }

    private void addTextWatchers() {
        nameEdit.addTextChangedListener(new PrimaryTextWatcher(this));
        priceEdit.addTextChangedListener(new SecondaryTextWatcher(this));
    }

    private void logMessage(String message) {
    }

    /**
     * Must be set for validateInput to report anything.
     */
    public void setCallback(VoiceStateListener callback) {
        this.callback = callback;
    }
}

/*
 * Provides an editable description panel with a remaining-character counter (200 maximum) and
 * submits the text when the IME send action, Enter or the down-arrow key arrives. Each accepted
 * submit hides the keyboard, calls the PanelListener's onClose and then the onTextCommitted hook.
 * finishInput hides the keyboard and calls onOpen, and a touch release on the field reports
 * onViewSelected. Subclasses can replace the layout and hook into view setup and submit through
 * the protected methods.
 */
package com.wellatia.activity.additem;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatia.R;

public class TextFragment extends Fragment implements TextView.OnEditorActionListener, View.OnKeyListener, View.OnTouchListener {

    private static final String TAG = "TextFragment";

    protected EditText descriptionEdit;
    private PanelListener listener;
    private String userInput;
    TextView remainCountView;
    /**
     * Upper bound shown by the counter; the initial counter text is this minus the preset input's
     * length.
     */
    public final int MAX_LENGTH = 200;
    /**
     * Time of the last accepted submit, in milliseconds, compared in submitThrottled.
     */
    private long lastSubmitTime = 0;
    private Context context;
    /**
     * When true, onViewCreated focuses the field and opens the keyboard; it only matters if set
     * before the view is created.
     */
    private boolean autoFocusEnabled = true;

    public void setAutoFocus(boolean autoFocus) {
        autoFocusEnabled = autoFocus;
    }

    /**
     * Returns the trimmed text, or null when the view is gone or only whitespace was entered, so
     * callers never get an empty string.
     */
    public String getText() {
        if (descriptionEdit != null) {
            String result = descriptionEdit.getText().toString().trim();
            if (result.length() > 0) {
                return result;
            }
        }
        return null;
    }

    public void focusAndShowKeyboard() {
        descriptionEdit.requestFocus();
        showKeyboard();
    }

    public void clearText() {
        if (descriptionEdit != null) {
            descriptionEdit.setText(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInput = arguments.getString("user_input");
        }
        // The activity context is kept for the input-method service used by showKeyboard and
        // hideKeyboard.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateLayout(inflater);

        descriptionEdit = (EditText) view.findViewById(R.id.et_description);
        if (userInput != null) {
            descriptionEdit.setText(userInput);
        }

        remainCountView = (TextView) view.findViewById(R.id.tv_remain_count);
        if (userInput != null) {
            // The counter starts at MAX_LENGTH minus the preset text: a 15-character argument
            // shows 185, and no argument shows 200.
            remainCountView.setText("" + (MAX_LENGTH - userInput.length()));
        } else {
            remainCountView.setText("200");
        }

        view.findViewById(R.id.iv_switch_voice).setOnClickListener(new SwitchVoiceClickListener(this));

        // The text watcher is added only after the preset text is set, so setting it does not pass
        // through the watcher.
        onDescriptionViewReady(view);

        addTextWatcher();

        bindEditText(descriptionEdit);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Views are dropped here. getText, clearText and hideKeyboard check for null, so calling
        // them after this point does nothing.
        descriptionEdit = null;
        remainCountView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (autoFocusEnabled) {
            descriptionEdit.requestFocus();
            showKeyboard();
        }
    }

    protected void onDescriptionViewReady(View view) {

    }

    protected View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.add_item_second_text, null);
    }

    protected void bindEditText(EditText et) {
        et.setOnTouchListener(this);
        // Gives the keyboard a send action, which onEditorAction treats as a submit.
        et.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et.setOnKeyListener(this);
        et.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false from the key and editor listeners leaves the default handling of the
        // action or key in place.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {
            submitThrottled(System.currentTimeMillis());
        }
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            submitThrottled(System.currentTimeMillis());
        }
        return false;
    }

    private synchronized void submitThrottled(long submitTime) {
        // Triggers within 100 ms of the last accepted one are dropped: at 1000 ms and 1060 ms only
        // the first submits, and one at 1100 ms would submit again. Accepted submits run in this
        // order: keyboard hidden, listener closed, commit hook.
        if (submitTime - lastSubmitTime >= 100) {
            lastSubmitTime = submitTime;
            onTextSubmitted();

            if (listener != null) {
                listener.onClose();
            }

            onTextCommitted();
        }
    }

    protected void onTextCommitted() {

    }

    private void addTextWatcher() {
        TextWatcher inputWatcher = new DescriptionTextWatcher(this);
        descriptionEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the keyboard and tells the listener to reopen, the reverse of the onClose call made on
     * submit.
     */
    final void finishInput() {
        hideKeyboard();

        if (listener != null) {
            listener.onOpen();
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard only if the field already has focus, which is why callers request
        // focus first.
        if (descriptionEdit != null && descriptionEdit.isFocused()) {
            imm.showSoftInput(descriptionEdit, 0);
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (descriptionEdit != null) {
            imm.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
        }
    }

    protected void onTextSubmitted() {
        hideKeyboard();
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                int id = v.getId();
                switch (id) {
                    case R.id.et_description:
                        if (listener != null) {
                            View view = v;
                            listener.onViewSelected(view);
                        }
                        break;
                }
                break;
        }
        return false;
    }

}

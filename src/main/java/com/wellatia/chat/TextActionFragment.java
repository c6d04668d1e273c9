/*
 * Text input panel built on TextFragment that adds a plus button, a send button and IME back
 * handling, each reporting to a TextActionListener. They are wired in onDescriptionViewReady, and
 * committed text clears the field.
 */
package com.wellatia.chat;

import android.view.LayoutInflater;
import android.view.View;

import com.wellatia.R;
import com.wellatia.activity.additem.TextFragment;

public class TextActionFragment extends TextFragment {
    private View plusButton;
    TextActionListener actionListener;

    public void setPlusSelected(boolean selected) {
        if (plusButton != null) {
            plusButton.setSelected(selected);
        }
    }

    @Override
    protected void onTextCommitted() {
        clearText();
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.chat_text_fragment, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        plusButton = null;
    }

    @Override
    protected void onDescriptionViewReady(View view) {
        plusButton = view.findViewById(R.id.plus_button);
        plusButton.setOnClickListener(new PlusButtonListener(this));
        view.findViewById(R.id.send_button).setOnClickListener(new SendButtonListener(this));
        // This cast requires descriptionEdit in chat_text_fragment to be an
        // EditTextCatchBackEvent; any other type throws ClassCastException.
        EditTextCatchBackEvent editText = (EditTextCatchBackEvent) descriptionEdit;
        editText.setOnEditTextImeBackListener(new ImeBackHandler(this));
    }

    public void setActionListener(TextActionListener listener) {
        actionListener = listener;
        // The listener also goes to the base class through setListener, so it receives the
        // inherited panel events as well.
        setListener(listener);
    }
}

/*
 * A compound input row made of an inflated EditText and an action button inside a clickable
 * container; what the button does depends on the style given to setStyle. For the plain and
 * visible-password styles it clears the text, and for the optional-password style it toggles
 * masking. Every constructor inflates the layout and, 200 ms later, focuses the field and asks for
 * the soft keyboard. A TextWatcher and a focus listener show the clear button only while there is
 * text in those two clear styles, and every text change is forwarded to an optional content
 * listener.
 */
package com.elnolix.cloudlibrary.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.elnolix.cloudlibrary.R;

public class EditTextButtonView extends LinearLayout {
    private EditText et_input;
    private RelativeLayout rl_selected;
    private ImageButton ib_selected;
    private InputMethodManager imm;
    public static final int ExpresslyPasswordStyle = 0;// 显式加密密码
    public static final int OptionalPasswordStyle = 1;// 可以显式/隐式加密的密码
    public static final int EditTextStyle = 2;    // 文本
    /**
     * -1 matches none of the three style constants, so the watcher, focus and click branches do
     * nothing until setStyle is called.
     */
    private int curStyle = -1;
    /**
     * Toggled on each button click in the optional style; setStyle does not reset it, so it keeps
     * its last value if that style is set again.
     */
    private boolean isShowPassword = false;
    private Context mContext;
    /**
     * May stay null; the watcher checks before calling it.
     */
    private onEditTextContentListener contentListener;

    public void setOnEditTextContentListener(onEditTextContentListener contentListener) {
        this.contentListener = contentListener;
    }


    public interface onEditTextContentListener {
        void onChange(String content);
    }

    public EditTextButtonView(Context context) {
        super(context);
        mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView(context);
    }

    public EditTextButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView(context);
    }

    public EditTextButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated without a parent and then added with MATCH_PARENT params, so the inflated root
        // fills this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edittext_button, null);
        et_input = view.findViewById(R.id.et_input);
        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        rl_selected = view.findViewById(R.id.rl_selected);
        ib_selected = view.findViewById(R.id.ib_selected);
        initButtonClick();
        EditTextWatcher editWatcher = new EditTextWatcher();
        et_input.addTextChangedListener(editWatcher);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // new Handler() binds to the looper of the constructing thread, so construction must
        // happen on a looper thread such as the main thread; the focus and keyboard request run
        // 200 ms after construction rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                et_input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 200);
        et_input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("onFocusChange", "hasFocus = " + hasFocus);
                // Only the two clear styles react; the button is shown when the field gains focus
                // while holding text, and hidden when focus leaves or the field is empty.
                if (curStyle == EditTextStyle || curStyle == ExpresslyPasswordStyle) {
                    if (hasFocus && et_input.getText().toString().length() > 0) {
                        rl_selected.setVisibility(VISIBLE);
                        ib_selected.setVisibility(VISIBLE);
                    } else {
                        rl_selected.setVisibility(GONE);
                        ib_selected.setVisibility(GONE);
                    }
                }

            }
        });

    }

    private void initButtonClick() {
        // The container and the button run the same action, each read with the style current at
        // the time of the click.
        rl_selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectButtonClick(curStyle);
            }
        });
        ib_selected.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectButtonClick(curStyle);
            }
        });
    }

    /**
     * Each case resets the button to its starting state. The text style leaves the input type
     * unchanged, the visible-password style sets the visible-password variation without a class
     * flag, and the optional style masks the text and shows the eye button at once even when the
     * field is empty. Any other value only stores curStyle.
     */
    public void setStyle(int style) {
        this.curStyle = style;
        switch (style) {
            case EditTextStyle:
                // 文本不加密
                ib_selected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_text_clear));
                rl_selected.setVisibility(GONE);
                ib_selected.setVisibility(GONE);
                break;
            case ExpresslyPasswordStyle:
                // 显式加密密码
                et_input.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type can move the cursor, so it is put back at the end of the
                // current text.
                et_input.setSelection(et_input.getText().length());
                ib_selected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.icon_text_clear));
                rl_selected.setVisibility(GONE);
                ib_selected.setVisibility(GONE);
                break;
            case OptionalPasswordStyle:
                // 可显示/隐藏加密密码
                et_input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ib_selected.setBackground(ContextCompat.getDrawable(mContext, R.drawable.eyes_selector));
                ib_selected.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Only the inner field and the button are switched, and super is not called, so the layout's
     * own enabled state is left unchanged.
     */
    @Override
    public void setEnabled(boolean enabled) {
        et_input.setEnabled(enabled);
        ib_selected.setEnabled(enabled);
    }

    public void setEditTextHint(String hint) {
        et_input.setHint(hint);
    }

    public void setKeyboardStyle(int style) {
        et_input.setImeOptions(style);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener l) {
        et_input.setOnEditorActionListener(l);
    }

    /**
     * Focus is requested first, so the field is active after the click. Clearing the text in the
     * clear styles fires the watcher with an empty string, which hides the button again.
     */
    private void selectButtonClick(int style) {
        et_input.requestFocus();
        switch (style) {
            case ExpresslyPasswordStyle:
                // 显式加密密码
                et_input.setText("");
                break;
            case OptionalPasswordStyle:
                // 可显示/隐藏加密密码
                if (!isShowPassword) {
                    isShowPassword = true;
                    // The eye icon and the input type are switched together, so the icon always
                    // matches whether the text is currently shown.
                    ib_selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_show));
                    et_input.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    et_input.setSelection(et_input.getText().length());
                } else {
                    isShowPassword = false;
                    ib_selected.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_close));
                    // The field is masked again even when empty, so text typed later is hidden.
                    et_input.setInputType(EditorInfo.TYPE_CLASS_TEXT
                            | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    et_input.setSelection(et_input.getText().length());
                }
                break;
            case EditTextStyle:
                et_input.setText("");
                break;
        }
    }

    class EditTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for programmatic changes too, such as setContentText or a clear, so the
            // listener sees every change and not only typing.
            String content = s.toString();
            if (curStyle == ExpresslyPasswordStyle || curStyle == EditTextStyle) {
                if (content.equals("")) {
                    rl_selected.setVisibility(GONE);
                    ib_selected.setVisibility(GONE);
                } else {
                    rl_selected.setVisibility(VISIBLE);
                    ib_selected.setVisibility(VISIBLE);
                }
            }
            if (contentListener != null) {
                contentListener.onChange(content);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Goes through the watcher, so button visibility and the content listener update as for typed
     * text.
     */
    public void setContentText(String content) {
        et_input.setText(content);
    }

    public String getContentText() {
        return et_input.getText().toString();
    }

    public int getCurStyle(){
        return curStyle;
    }

    public void beFocus(){
        et_input.requestFocus();
    }

    /**
     * Uses the InputMethodManager fetched in the constructor and then moves the cursor to the end
     * of the text.
     */
    public void pullUpKeyboard() {
        imm.showSoftInput(et_input, InputMethodManager.SHOW_IMPLICIT);
        et_input.setSelection(et_input.getText().toString().length());
    }

    /**
     * Changes made directly on the returned field, such as its input type, are not tracked by
     * curStyle or isShowPassword.
     */
    public EditText getEditTextView() {
        return et_input;
    }
}

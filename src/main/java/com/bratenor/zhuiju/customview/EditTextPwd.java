package com.bratenor.zhuiju.customview;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field for a password: what is typed shows as dots.
 */
public class EditTextPwd extends EditText {

    public EditTextPwd(Context context) {
        this(context, null);
    }

    public EditTextPwd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Set after setSingleLine, which installs its own single-line transformation method and
        // would otherwise replace this one.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}

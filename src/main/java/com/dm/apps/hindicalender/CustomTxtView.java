/*
 * Text view subclass that forwards each of the three standard view constructors to the superclass
 * and then calls an init hook whose body is empty.
 */
package com.dm.apps.hindicalender;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTxtView extends AppCompatTextView {

    public CustomTxtView(Context context) {
        super(context);
        init();
    }

    public CustomTxtView(Context context, AttributeSet attributes) {
        super(context, attributes);
        init();
    }

    public CustomTxtView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }
}

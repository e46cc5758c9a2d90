/*
 * Shows a one-based position number in a TextSwitcher that animates each change. init adds the two
 * identically styled TextViews the switcher swaps between. update picks a slide direction by
 * comparing the new and old positions, then sets the text. Each animation pairs a vertical move of
 * three quarters of the switcher's height with a 250 ms fade.
 */
package com.dm.apps.hindicalender.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dm.apps.hindicalender.R;

public class ItemsCountView extends LinearLayout {

    private TextSwitcher textSwitcher;

    public ItemsCountView(Context context) {
        super(context);
        init(context);
    }

    public ItemsCountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * A TextSwitcher alternates between exactly two child views, so both are added here before any
     * text is set.
     */
    private void init(Context context) {
        textSwitcher = new TextSwitcher(context);
        textSwitcher.addView(createViewForTextSwitcher(context));
        textSwitcher.addView(createViewForTextSwitcher(context));
        addView(textSwitcher, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private TextView createViewForTextSwitcher(Context context) {
        TextView view = new TextView(context);
        // The single-argument setTextAppearance exists from API 23 (M); older devices need the
        // overload that takes a Context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setTextAppearance(R.style.positionIndicatorCurrent);
        } else {
            view.setTextAppearance(context, R.style.positionIndicatorCurrent);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        return view;
    }

    /**
     * Moving forward slides the new number down from above while the old one leaves downward;
     * moving back does the opposite. Equal positions keep whatever animations were set last. The
     * text shown is newPosition + 1, so position 0 reads "1".
     */
    @SuppressLint("SetTextI18n")
    public void update(int newPosition, int oldPosition, int totalItems) {
        // The offset comes from the measured height. A 40 px switcher gives 30, and before layout
        // the height is 0, so the change only fades.
        int offsetY = (int) (textSwitcher.getHeight() * 0.75);
        if (newPosition > oldPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(-offsetY, 0, 0F, 1F, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, offsetY, 1F, 0F, 250));
        } else if (oldPosition > newPosition) {
            textSwitcher.setInAnimation(createPositionAnimation(offsetY, 0, 0F, 1F, 250));
            textSwitcher.setOutAnimation(createPositionAnimation(0, -offsetY, 1F, 0F, 250));
        }
        textSwitcher.setText(String.valueOf(newPosition + 1));
    }

    /**
     * Builds a set that moves from fromY to toY and fades from fromAlpha to toAlpha together.
     * Passing true to AnimationSet makes both children use the set's decelerate interpolator.
     */
    private Animation createPositionAnimation(int fromY, int toY, float fromAlpha, float toAlpha, int duration) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromY, toY);
        translateAnimation.setDuration(duration);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

}

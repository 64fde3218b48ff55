/*
 * Custom app top bar built from an inflated layout: a status-bar spacer, a RelativeLayout
 * navigator bar holding left and right action rows plus an optional centred title, and a bottom
 * divider line. The constructor reads styled attributes into fields first. init then applies them
 * to the inflated children, so the fields must be set before init runs. Factory methods create
 * actions that carry the bar's text sizes, colours and light mode. The add methods place those
 * actions into the rows and size their images.
 */
package com.garterex.antwriter.widget.navigator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.garterex.antwriter.R;
import com.garterex.antwriter.utils.DisplayUtils;

public class NavigatorTopBar extends LinearLayout {

    /**
     * Pixel sizes read from attributes: the image size used by add actions, the image size used
     * for the navigate-up button, and the text sizes.
     */
    private int mImageActionSize;
    private int mNavigateUpSize;
    private int mActionTextSize;
    private int mTitleTextSize;

    private int mBottomLineHeight;
    private boolean mLightMode;
    private int mNavigatorBarHeight;
    private boolean mShowBottomLine;
    private boolean mShowStatusBar;
    private boolean mOpenGradient;

    private ColorStateList mTextActionColor, mBottomLineColor, mNavigatorColor;
    /**
     * Stays white unless the title colour attribute or setCenterTitleTextColor replaces it. It
     * only affects titles created or updated after that.
     */
    private int mTitleTextColor = Color.WHITE;

    private View mStatusBarView;
    private RelativeLayout mNavigatorBar;
    private LinearLayout mLeftActionLayout, mRightActionLayout;
    private TitleAction mCenterTitleAction;
    private View mBottomLine;

    public NavigatorTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices passed to the getters are positions in the R.styleable.NavigatorTopBar array, so
        // each number must match the order in which that styleable declares its attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigatorTopBar,
                defStyleAttr, 0);
        mImageActionSize = a.getDimensionPixelSize(5,
                DisplayUtils.dp2px(context, 20));
        mNavigateUpSize = a.getDimensionPixelSize(7,
                DisplayUtils.dp2px(context, 25));

        mTextActionColor = a.getColorStateList(0);
        // Only the default colour of the state list is kept, because titles are coloured with a
        // plain int.
        ColorStateList colorStateList = a.getColorStateList(12);
        if(colorStateList != null) {
            mTitleTextColor = colorStateList.getDefaultColor();
        }
        mBottomLineColor = a.getColorStateList(3);
        mNavigatorColor = a.getColorStateList(2);

        mActionTextSize = a.getDimensionPixelSize(1,
                DisplayUtils.dp2px(context, 15));
        mTitleTextSize = a.getDimensionPixelSize(13,
                DisplayUtils.dp2px(context, 19));


        // The fallback is 1 raw pixel, not 1 dp. Light mode defaults to true, and the line, status
        // bar and gradient all default to off.
        mBottomLineHeight = a.getDimensionPixelSize(4, 1);
        mLightMode = a.getBoolean(6, true);
        mNavigatorBarHeight = a.getDimensionPixelSize(8,
                DisplayUtils.dp2px(context, 48));

        mShowBottomLine = a.getBoolean(10, false);
        mShowStatusBar = a.getBoolean(11, false);
        mOpenGradient = a.getBoolean(9, false);

        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // above.
        a.recycle();
        init(context);
    }

    public NavigatorTopBar(Context context) {
        this(context, null);
    }

    public NavigatorTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fycx_layout_navigator_top_bar, this, true);

        // The spacer is sized to the status-bar height from DisplayUtils, but it only shows when
        // the show-status-bar flag is set.
        mStatusBarView = findViewById(R.id.topBar_statusBar);
        ViewGroup.LayoutParams statusBarParams = mStatusBarView.getLayoutParams();
        statusBarParams.height = DisplayUtils.getStatusBarHeight(context);
        mStatusBarView.setLayoutParams(statusBarParams);
        showStatusBar(mShowStatusBar);

        mNavigatorBar = findViewById(R.id.topBar_navigatorBar);
        ViewGroup.LayoutParams navigatorBarParams = mNavigatorBar.getLayoutParams();
        navigatorBarParams.height = mNavigatorBarHeight;
        mNavigatorBar.setLayoutParams(navigatorBarParams);
        // Coloured only when the attribute was given; otherwise the top bar keeps whatever
        // background it had. mOpenGradient is already read at this point, so the gradient choice
        // applies here too.
        if(mNavigatorColor != null) {
            setNavigatorBarColor(mNavigatorColor.getDefaultColor());
        }

        mLeftActionLayout = findViewById(R.id.topBar_leftActionLayout);
        mRightActionLayout = findViewById(R.id.topBar_rightActionLayout);

        mBottomLine = findViewById(R.id.topBar_bottomLine);
        // The line is sized and coloured even when it starts hidden, so a later
        // showBottomLine(true) displays it correctly.
        ViewGroup.LayoutParams layoutParams = mBottomLine.getLayoutParams();
        layoutParams.height = mBottomLineHeight;
        mBottomLine.setLayoutParams(layoutParams);
        if(mBottomLineColor != null) {
            setBottomLineColor(mBottomLineColor.getDefaultColor());
        }
        showBottomLine(mShowBottomLine);
    }

    /**
     * The height of the caller's params object is rewritten to WRAP_CONTENT after it is handed to
     * super, so any fixed height the caller set is replaced on that object.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public TitleAction newTitleAction(String text) {
        return newTitleAction(text, false);
    }

    /**
     * Titles take the bar's title size and colour but no light-mode background. Padding is added
     * only when setPadding is true.
     */
    public TitleAction newTitleAction(String text, boolean setPadding) {
        TitleAction titleAction = new TitleAction(getContext());
        titleAction.setText(text);
        titleAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        titleAction.setTextColor(mTitleTextColor);
        if(setPadding) {
            titleAction.openPadding();
        }
        return titleAction;
    }

    /**
     * The colour is applied only if the text action colour attribute was set; otherwise the
     * TextView's own default text colour remains.
     */
    public TextAction newTextAction(String text) {
        TextAction textAction = new TextAction(getContext());
        textAction.setText(text);
        textAction.setLightMode(mLightMode);
        textAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActionTextSize);
        if(mTextActionColor != null) {
            textAction.setTextColor(mTextActionColor);
        }
        return textAction;
    }

    public ImageAction newImageAction(int drawable) {
        ImageAction imageAction = new ImageAction(getContext());
        imageAction.setImageResource(drawable);
        imageAction.setLightMode(mLightMode);
        return imageAction;
    }

    public ImageAction newImageAction(Drawable drawable) {
        ImageAction action = new ImageAction(getContext());
        action.setImageDrawable(drawable);
        action.setLightMode(mLightMode);
        return action;
    }

    /**
     * The title view is created on the first call only; later calls just replace its text. It is
     * centred in the whole navigator bar, not in the gap between the left and right rows.
     */
    public void setCenterTitle(String title) {
        if(mCenterTitleAction == null) {
            mCenterTitleAction = newTitleAction(title);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mCenterTitleAction.setLayoutParams(layoutParams);
            mNavigatorBar.addView(mCenterTitleAction);
        }
        mCenterTitleAction.setText(title);
    }

    /**
     * A new params object is made on each call, since every child needs its own. MATCH_PARENT
     * height lets each action's background fill the bar's height.
     */
    private LinearLayout.LayoutParams getActionParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Only ImageAction children are resized; other views keep their own size. Views are appended,
     * so the order of calls gives their left-to-right order.
     */
    public void addLeftAction(View view) {
        if(view instanceof ImageAction) {
            ((ImageAction) view).setImageSize(mImageActionSize);
        }
        mLeftActionLayout.addView(view, getActionParams());
    }

    /**
     * Uses the navigate-up size (default 25 dp) instead of the action image size (default 20 dp).
     * It appends like addLeftAction, so calling it first makes the button leftmost.
     */
    public void addNavigateUpAction(ImageAction imageAction) {
        imageAction.setImageSize(mNavigateUpSize);
        mLeftActionLayout.addView(imageAction, getActionParams());
    }

    public void addRightAction(View view) {
        if(view instanceof ImageAction) {
            ((ImageAction) view).setImageSize(mImageActionSize);
        }
        mRightActionLayout.addView(view, getActionParams());
    }

    public void showStatusBar(boolean show) {
        mStatusBarView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBottomLineColor(int color) {
        mBottomLine.setBackgroundColor(color);
    }

    public void showBottomLine(boolean show) {
        mBottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Paints the background of the whole top bar, status-bar spacer included, not only the inner
     * navigator bar. With gradient on, the colour becomes the middle stop of a diagonal gradient.
     */
    public void setNavigatorBarColor(int color) {
        if(isOpenGradient()) {
            ViewCompat.setBackground(this,
                    GradientUtils.createGradient(color));
        } else {
            setBackgroundColor(color);
        }
    }

    /**
     * Changes only the flag. The current background stays until setNavigatorBarColor is called
     * again.
     */
    public void setOpenGradient(boolean mOpenGradient) {
        this.mOpenGradient = mOpenGradient;
    }

    public boolean isOpenGradient() {
        return mOpenGradient;
    }

    /**
     * Stored for titles created later and also applied at once to an existing centre title.
     */
    public void setCenterTitleTextColor(int color) {
        mTitleTextColor = color;
        if(mCenterTitleAction != null) {
            mCenterTitleAction.setTextColor(color);
        }
    }

    /**
     * Null params make this return without adding the view. The CENTER_IN_PARENT rule is added to
     * the caller's params object itself.
     */
    public void addCustomViewToCenter(View custom, RelativeLayout.LayoutParams params) {
        if(params == null) return;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        custom.setLayoutParams(params);
        mNavigatorBar.addView(custom);
    }

    /**
     * The view is positioned only by the rules already present in the given params.
     */
    public void addCustomView(View custom, RelativeLayout.LayoutParams params) {
        if(params == null) return;
        custom.setLayoutParams(params);
        mNavigatorBar.addView(custom);
    }
}

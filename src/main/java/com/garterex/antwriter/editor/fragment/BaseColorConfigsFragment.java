/*
 * Shared screen for picking a color from a horizontal list of preset color strings or from a free
 * color picker. Subclasses supply the titles, the preset list, the stored color, whether that
 * color is custom, and how a choice is saved. setupViews builds the list data before the adapter
 * that shows it, then marks the stored color. A matching preset is highlighted, while a custom
 * color is loaded into the picker. Tapping a preset saves it as non-custom. Moving the picker
 * clears the preset highlight and saves the color as custom.
 */
package com.garterex.antwriter.editor.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garterex.antwriter.R;
import com.garterex.antwriter.commons.skin.SkinFragment;
import com.garterex.antwriter.editor.EditConfigsUtils;
import com.garterex.antwriter.editor.adapter.ColorsAdapter;
import com.garterex.antwriter.editor.listener.OnResetConfigsListener;
import com.garterex.antwriter.skins.utils.SkinsStyleRender;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseColorConfigsFragment extends SkinFragment implements OnResetConfigsListener {
    @BindView(R.id.tvDefaultColorListTitle)
    TextView mTvDefaultColorListTitle;

    @BindView(R.id.rvEditBg)
    RecyclerView mRvColors;

    @BindView(R.id.tvCustomColorTitle)
    TextView mTvCustomColorTitle;

    @BindView(R.id.colorPickerView)
    ColorPickerView mColorPickerView;

    private ColorsAdapter mColorsAdapter;
    private List<String> mColorsList;
    /**
     * Color the picker starts on when no custom color is stored. It also holds the last picker
     * value, which is used to ignore repeat callbacks.
     */
    private int mCustomColor = Color.DKGRAY;

    @Override
    public int layoutId() {
        return R.layout.fragment_base_color_configs;
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        // 初始化颜色列表数据
        setupColorsData();

        // 设置UI显示的标题
        setupTitles();

        // 设置默认预设颜色列表视图
        setupColorsView();

        // 初始化默认选中颜色
        int selectedColor = getConfigsColor();

        // 设置颜色选中显示
        if (!EditConfigsUtils.isEmptyColor(selectedColor)) {
            if (!isCustomTypeColor()) {
                // Only the first preset whose parsed value equals the stored color is highlighted;
                // if none matches, no item is marked. Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                for (int i = 0; i < mColorsList.size(); i++) {
                    if (selectedColor == Color.parseColor(mColorsList.get(i))) {
                        mColorsAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            } else {
                mCustomColor = selectedColor;
            }
        }

        // 设置自定义颜色视图
        setupCustomColor();
    }

    /**
     * 设置界面标题显示标题
     */
    private void setupTitles() {
        mTvDefaultColorListTitle.setText(getDefaultColorListTitle());
        mTvCustomColorTitle.setText(getCustomColorTitle());
    }

    /**
     * 预设颜色列表标题
     */
    public abstract String getDefaultColorListTitle();

    /**
     * 获取颜色设置
     */
    public abstract int getConfigsColor();

    /**
     * 获取自定义颜色标题
     */
    public abstract String getCustomColorTitle();

    /**
     * 当前颜色是否是自定义颜色
     * 是 true
     * 否 false
     */
    public abstract boolean isCustomTypeColor();

    /**
     * 保存设置颜色并进行回调
     * 如果设置了自定义颜色isCustomType为true，否则，为false
     *
     * @param isCustomType 当选择预置颜色时，此值传false。选择自定义颜色时，此值传true。
     */
    public abstract void saveColorAndCallback(int color, boolean isCustomType);

    /**
     * 初始化默认颜色列表
     */
    private void setupColorsData() {
        mColorsList = new ArrayList<>();
        mColorsList.addAll(getDefaultConfigsColorList());
    }

    /**
     * 预设可供选择颜色列表
     */
    protected abstract List<String> getDefaultConfigsColorList();

    private void setupColorsView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvColors.setLayoutManager(layoutManager);
        mColorsAdapter = new ColorsAdapter(R.layout.adapter_item_background_colors, mColorsList);
        mRvColors.setAdapter(mColorsAdapter);
        mColorsAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            mColorsAdapter.setSelectedPosition(position);
            int selectedColor = Color.parseColor((String) adapter.getItem(position));
            saveColorAndCallback(selectedColor, false);
        });
    }

    private void setupCustomColor() {
        // The initial color is set before the listener is attached, so loading the stored value
        // does not save it again.
        mColorPickerView.setColor(mCustomColor, false);
        mColorPickerView.setOnColorChangedListener((int color) -> {
            // Callbacks that report the current value are ignored. A real change clears the preset
            // highlight and saves the color as custom.
            if (mCustomColor != color) {
                mCustomColor = color;
                mColorsAdapter.reset();
                saveColorAndCallback(mCustomColor, true);
            }
        });
    }

    @Override
    public void renderWidgetsSkins() {
        // Both section titles take the skin's keyboard section title style.
        SkinsStyleRender.renderKeyboardSectionTitle(mTvDefaultColorListTitle);
        SkinsStyleRender.renderKeyboardSectionTitle(mTvCustomColorTitle);
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onResetConfigs() {
        // The adapter is null until setupViews has run, so a reset before then does nothing.
        if (null != mColorsAdapter) mColorsAdapter.reset();
    }
}

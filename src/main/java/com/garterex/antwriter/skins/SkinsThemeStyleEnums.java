/*
 * Lists the selectable skins and maps a persisted integer back to a skin. Each skin names its
 * display label, style resource, font and background array resources and two flags. The saved
 * choice is an ordinal stored through SpUtils under SKIN_SELECTED_INDEX: getCurrentTheme reads it
 * and setNewTheme writes it, both going through parseThemeStyle. getSkinStrs supplies labels in
 * the same ordinal order.
 */
package com.garterex.antwriter.skins;

import com.garterex.antwriter.R;
import com.garterex.antwriter.app.AntWriterApp;
import com.garterex.antwriter.consts.GlobalConstants;
import com.garterex.antwriter.utils.SpUtils;

public enum  SkinsThemeStyleEnums {
    /**
     * Declaration order gives ordinals 0, 1 and 2, which parseThemeStyle and the stored index
     * depend on; reordering changes which theme a saved value restores.
     */
    THEME_DEFAULT("默认主题",R.style.ThemeDefault, R.array.DefaultFontColor1, R.array.DefaultBgColor1,false,false),
    THEME_BLACK("黑色主题",R.style.ThemeBlack,R.array.DefaultFontColor1,R.array.DefaultBgColor1,false,false),
    THEME_BLUE("蓝色主题",R.style.ThemeBlue,R.array.DefaultFontColor1,R.array.DefaultBgColor1,false,false);
    /**
     * 这里的name就是picker中显示的值，style对应R.style中的主题样式
     */
    private String name;
    private int style;

    private int fontColorArray;
    private int bgColorArray;
    private boolean lightMode;
    private boolean openGradient;

    /**
     * The three constants share the same array resources and false flags, differing only in name
     * and style.
     */
    private SkinsThemeStyleEnums(String name,int style,int fontColorArray,int bgColorArray,boolean lightMode, boolean openGradient){
        this.name=name;
        this.style=style;
        this.fontColorArray=fontColorArray;
        this.bgColorArray=bgColorArray;
        this.lightMode=lightMode;
        this.openGradient=openGradient;
    }
    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public int getFontColorArray() {
        return fontColorArray;
    }

    public int getBgColorArray() {
        return bgColorArray;
    }

    public boolean isLightMode() {
        return lightMode;
    }

    public boolean isOpenGradient() {
        return openGradient;
    }

    public static final SkinsThemeStyleEnums parseThemeStyle(int styleFlag) {
        // Cases mirror the ordinals; any other value, such as -1 or 5, falls back to
        // THEME_DEFAULT.
        switch (styleFlag) {
            case 0:
                return THEME_DEFAULT;
            case 1:
                return THEME_BLACK;
            case 2:
                return THEME_BLUE;
            default:
                break;
        }
        return THEME_DEFAULT;
    }
    /**
     * 以string[]形式输出所有主题的名称
     */
    public static final String[] getSkinStrs(){
        // Index i holds the name of the constant with ordinal i, so a position in this array is
        // the value parseThemeStyle expects.
        String[] names = new String[values().length];
        for (int i=0;i<names.length;i++){
            names[i] = values()[i].getName();
        }
        return names;
    }

    /**
     * 获取当前主题
     */
    public static final SkinsThemeStyleEnums getCurrentTheme() {
        // With nothing stored, the default THEME_DEFAULT.ordinal(), which is 0, comes back as
        // THEME_DEFAULT.
        int style = SpUtils.getInt(AntWriterApp.get(), GlobalConstants.SKIN_SELECTED_INDEX, THEME_DEFAULT.ordinal());
        return parseThemeStyle(style);
    }

    /**
     * 设置某-主题
     */
    public static final SkinsThemeStyleEnums setNewTheme(int style) {
        // The raw int is stored even when out of range; for example, 7 later reads back as
        // THEME_DEFAULT. This only persists and parses the choice; applying it is done by
        // SkinsAttrsManager.applyNewTheme.
        SpUtils.putInt(AntWriterApp.get(), GlobalConstants.SKIN_SELECTED_INDEX, style);
        return parseThemeStyle(style);
    }

}

/*
 * Holds the string keys for SharedPreferences entries and one Intent extra, grouped by feature:
 * login, keyboard height, font style, editor appearance and orientation, typesetting and chapter
 * splitting. Only the key names live here; the value stored under each key and its type are
 * decided where the keys are read and written.
 */
package com.garterex.antwriter.consts;

/**
 * 说明：全局变量Key(SharePreference的Key, Intent的ExtraKey等）
 */
public class GlobalConstants {

    //region SharePreference--------------------------------------------------------------------------------------------------------------------------------

    /**
     * 存储 QQ 登录信息
     */
    public static final String SP_LOGIN_USER_ID = "sp.login.userid";
    /**
     * Each key must stay unique and unchanged, since renaming one leaves values already saved
     * under the old string unreachable.
     */
    public static final String SP_LOGIN_TOKEN = "sp.login.token";
    public static final String SP_LOGIN_QQ_NAME = "sp.login.qqname";
    public static final String SP_LOGIN_QQ_HEAD_URL = "sp.login.qqheadurl";

    /**
     * 记录软键盘高度
     */
    public final static String SP_KEYBOARD_HEIGHT = "sp.keyboard.height";

    /**
     * 保存字体颜色类型索引值
     */
    public final static String SP_TYPEFACE_FONT_COLOR_TYPE = "sp.edit.font.color.type";
    /**
     * 保存字体选中的颜色
     */
    public final static String SP_TYPEFACE_FONT_SELECTED_COLOR = "sp.typeface.selected.color";
    /**
     * 保存字体加粗标记
     */
    public final static String SP_TYPEFACE_TEXT_BOLD = "sp.typeface.text.bold";
    /**
     * 保存字体倾斜标记
     */
    public final static String SP_TYPEFACE_TEXT_ITALIC = "sp.typeface.text.italic";


    /**
     * 保存app夜间模式, 编辑背景颜色, 字号和行间距
     */
    public final static String SP_APP_SKIN_NIGHT_MODE = "sp.app.skin.night.mode";
    /**
     * The four editor keys below fall under the night-mode comment above; the background color
     * type and selected color pair mirror the font color pair.
     */
    public final static String SP_EDIT_BG_COLOR_TYPE = "sp.edit.bg.color.type";
    public final static String SP_EDIT_BG_SELECTED_COLOR = "sp.edit.bg.selected.color";
    /**
     * Keep new entries inside the matching region so SharedPreferences keys stay apart from Intent
     * extra keys.
     */
    public final static String SP_EDIT_FONT_SIZE_SP = "sp.edit.font.size.sp";
    public final static String SP_EDIT_LINE_SPACE_RATE = "sp.edit.line.space.rate";
    /**
     * 保存编辑器屏幕方向
     */
    public final static String SP_EDITOR_SCREEN_ORIENTATION = "sp.editor.screen.orientation";

    /**
     * 保存排版设置, 段落间距
     */
    public final static String SP_TYPE_SETTING_PARAGRAPH_BLANK = "sp.typesetting.paragraph.blank";
    /**
     * 保存排版设置, 段落首行缩进
     */
    public final static String SP_TYPE_SETTING_RETRACT = "sp.typesetting.retract";

    /**
     * 分隔章节字数
     */
    public final static String SP_SEPARATE_CHAPTERS_WORDS = "sp.separate.chapters.words";

    //endregion


    //region Intent Extra Not Parcelable Object-----------------------------------------------------------------------------------------------------------------

    /**
     * Intent 记录换肤选中的索引
     */
    public static final String SKIN_SELECTED_INDEX = "skin.selected.index";

    //endregion
}

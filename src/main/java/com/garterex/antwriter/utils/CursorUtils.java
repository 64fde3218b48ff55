/*
 * Recolours an EditText's text cursor and its three selection handles. It reads private resource
 * ids from TextView through reflection, loads those drawables, tints them with one colour and
 * writes them into the matching fields of the view's internal Editor object. Each step depends on
 * those field names existing. Any reflective or lookup failure is caught and printed, which stops
 * the remaining steps but keeps changes already made. tintDrawable does the tinting and can also
 * be called on its own.
 */
package com.garterex.antwriter.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.reflect.Field;

public class CursorUtils {
    public static void setCursorDrawableColor(EditText editText, int color) {
        try{
            // mEditor holds the Editor instance whose drawable fields are replaced below; every
            // write goes to this object.
            Field mEditorField = TextView.class.getDeclaredField("mEditor");
            mEditorField.setAccessible(true);
            Object mEditorObject = mEditorField.get(editText);

            Class<?> mEditorClass = Class.forName("android.widget.Editor");

            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            // The cursor resource id is read from the view itself, so the tinted cursor keeps the
            // shape of the view's current cursor drawable.
            int mDrawableResId = mCursorDrawableRes.getInt(editText);

            Field mDrawableForCursor = mEditorClass.getDeclaredField("mCursorDrawable");
            mDrawableForCursor.setAccessible(true);
            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), mDrawableResId);
            if (drawable != null) {
                Drawable tintDrawable = tintDrawable(drawable, ColorStateList.valueOf(color));
                // The same tinted instance fills both slots of the two-element array assigned to
                // the Editor's cursor field.
                Drawable[] drawables = {tintDrawable, tintDrawable};
                mDrawableForCursor.set(mEditorObject, drawables);
            }

            //更改选择小手柄的颜色
            Field selectHandleResField = TextView.class.getDeclaredField("mTextSelectHandleRes");
            selectHandleResField.setAccessible(true);
            int mTextSelectHandleRes = selectHandleResField.getInt(editText);

            // The centre, left and right handles follow the same pattern: read the resource id
            // from TextView, load it, tint it and store it in the Editor. A null drawable leaves
            // that handle as it was.
            Field mSelectHandleCenter = mEditorClass.getDeclaredField("mSelectHandleCenter");
            mSelectHandleCenter.setAccessible(true);
            Drawable d = ContextCompat.getDrawable(
                    editText.getContext(), mTextSelectHandleRes);
            if(d != null) {
                mSelectHandleCenter.set(mEditorObject,tintDrawable(d,
                        ColorStateList.valueOf(color)));
            }
            Field selectHandleLeftResField = TextView.class.getDeclaredField("mTextSelectHandleLeftRes");
            selectHandleLeftResField.setAccessible(true);
            int mTextSelectHandleLeftRes = selectHandleLeftResField.getInt(editText);

            Field mSelectHandleLeft = mEditorClass.getDeclaredField("mSelectHandleLeft");
            mSelectHandleLeft.setAccessible(true);
            Drawable dl = ContextCompat.getDrawable(
                    editText.getContext(), mTextSelectHandleLeftRes);
            if(dl != null) {
                mSelectHandleLeft.set(mEditorObject, tintDrawable(dl,
                        ColorStateList.valueOf(color)));
            }
            Field selectHandleRightResField = TextView.class.getDeclaredField("mTextSelectHandleRightRes");
            selectHandleRightResField.setAccessible(true);
            int mTextSelectHandleRightRes = selectHandleRightResField.getInt(editText);

            Field mSelectHandleRight = mEditorClass.getDeclaredField("mSelectHandleRight");
            mSelectHandleRight.setAccessible(true);
            Drawable dr = ContextCompat.getDrawable(
                    editText.getContext(), mTextSelectHandleRightRes);
            if(dr != null) {
                mSelectHandleRight.set(mEditorObject, tintDrawable(dr,
                        ColorStateList.valueOf(color)));
            }
        }catch (Exception e){
            // Failures are only printed. The method returns normally and gives the caller no
            // signal.
            e.printStackTrace();
        }
    }


    /**
     * DrawableCompat.wrap may return a wrapper rather than the input, so callers must use the
     * returned drawable. The tint list is applied to that wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

}

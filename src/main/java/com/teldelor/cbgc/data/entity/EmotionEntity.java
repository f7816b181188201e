/*
 * Models one cell of an emotion picker, told apart by an integer type: a plain emoji text, an
 * image with a drawable resource, a delete key, or an empty placeholder. The static factories
 * build each kind, and each one sets only the fields that kind reads. Unset fields keep Java
 * defaults, so an empty or delete cell has a null value and an emoji cell has res 0.
 */
package com.teldelor.cbgc.data.entity;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.ThemeUtils;

public class EmotionEntity {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_EMOJI = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_DELETE = 3;

    /**
     * TYPE_COUNT works out to 4, one past the highest code, which holds only while TYPE_DELETE
     * stays the last code.
     */
    public static final int TYPE_COUNT = TYPE_DELETE + 1;

    private int type;

    private String value;

    private int res;

    public int getRes() {
        return res;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static EmotionEntity makeEmoji(String value) {
        EmotionEntity entity = new EmotionEntity();
        entity.setType(TYPE_EMOJI);
        entity.setValue(value);
        return entity;
    }

    public static EmotionEntity makeImage(String value, int res) {
        EmotionEntity entity = new EmotionEntity();
        entity.setType(TYPE_IMAGE);
        entity.setRes(res);
        entity.setValue(value);
        return entity;
    }

    public static EmotionEntity makeDelete(Context context) {
        EmotionEntity entity = new EmotionEntity();
        entity.setType(TYPE_DELETE);
        // The day or night drawable is chosen from the theme at the moment the cell is built. A
        // cell made before a theme switch keeps the old icon.
        int res = ThemeUtils.isNightMode(context) ?
                R.mipmap.emotion_delete_night : R.mipmap.emotion_delete_day;
        entity.setRes(res);
        return entity;
    }

    public static EmotionEntity makeEmpty() {
        EmotionEntity entity = new EmotionEntity();
        entity.setType(TYPE_EMPTY);
        return entity;
    }
}

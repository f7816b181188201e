/*
 * Turns bracketed emotion codes in text into inline images. A static initializer fills two lists,
 * one of twenty image emotions keyed by codes such as "[微笑]" and one of emoji strings, and wraps
 * each list in a tab entity in emotionTabs. addEmotionSpans finds every bracketed token in the
 * text and asks isEmotion whether it names an entry. For each entry it gets the drawable id
 * through getEmotionRes and lays a bottom-aligned ImageSpan over the token. Both lookups walk
 * emotionTabs in the same order, so a code resolves to the first entry whose value equals it.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.EmotionEntity;
import com.teldelor.cbgc.data.entity.EmotionTabEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * 表情操作工具类
 */
public class EmotionUtils {

    /**
     * Image emotions as EmotionEntity items, each pairing a bracketed code with a drawable
     * resource. The list is raw-typed and filled once, when the class loads.
     */
    public static final List imageEmotions = new ArrayList<EmotionEntity>();

    /**
     * Emoji held as plain strings, each built from one code point by Character.toChars. That gives
     * two chars for points above 0xFFFF and one char for points such as 0x2600.
     */
    public static final List emojiEmotions = new ArrayList<String>();

    /**
     * Tabs in list order. Both lookups walk this list front to back, so its order also decides
     * which entry wins when two entries share a code.
     */
    public static final List<EmotionTabEntity> emotionTabs = new ArrayList<EmotionTabEntity>();

    static {
        // Codes must keep their square brackets, because addEmotionSpans compares the whole
        // matched token, brackets included, against these values with equals.
        imageEmotions.add(EmotionEntity.makeImage("[得意]", R.mipmap.emotion_deyi));
        imageEmotions.add(EmotionEntity.makeImage("[发怒]", R.mipmap.emotion_fanu));
        imageEmotions.add(EmotionEntity.makeImage("[花痴]", R.mipmap.emotion_huachi));
        imageEmotions.add(EmotionEntity.makeImage("[呕吐]", R.mipmap.emotion_outu));
        imageEmotions.add(EmotionEntity.makeImage("[可怜]", R.mipmap.emotion_kelian));
        imageEmotions.add(EmotionEntity.makeImage("[笑cry]", R.mipmap.emotion_xiaocry));
        imageEmotions.add(EmotionEntity.makeImage("[困]", R.mipmap.emotion_kun));
        imageEmotions.add(EmotionEntity.makeImage("[流汗]", R.mipmap.emotion_liuhan));
        imageEmotions.add(EmotionEntity.makeImage("[卖萌]", R.mipmap.emotion_maimeng));
        imageEmotions.add(EmotionEntity.makeImage("[流泪]", R.mipmap.emotion_liulei));
        imageEmotions.add(EmotionEntity.makeImage("[耍酷]", R.mipmap.emotion_shuaku));
        imageEmotions.add(EmotionEntity.makeImage("[白眼]", R.mipmap.emotion_baiyan));
        imageEmotions.add(EmotionEntity.makeImage("[爱心]", R.mipmap.emotion_aixin));
        imageEmotions.add(EmotionEntity.makeImage("[害羞]", R.mipmap.emotion_haixiu));
        imageEmotions.add(EmotionEntity.makeImage("[大笑]", R.mipmap.emotion_daxiao));
        imageEmotions.add(EmotionEntity.makeImage("[尴尬]", R.mipmap.emotion_ganga));
        imageEmotions.add(EmotionEntity.makeImage("[微笑]", R.mipmap.emotion_weixiao));
        imageEmotions.add(EmotionEntity.makeImage("[生气]", R.mipmap.emotion_shengqi));
        imageEmotions.add(EmotionEntity.makeImage("[坏笑]", R.mipmap.emotion_huaixiao));
        imageEmotions.add(EmotionEntity.makeImage("[鼻血]", R.mipmap.emotion_bixue));

        emojiEmotions.add(new String(Character.toChars(0x1F603))); // smiley
        emojiEmotions.add(new String(Character.toChars(0x1F60D))); // smiling face with heart-shaped eyes
        emojiEmotions.add(new String(Character.toChars(0x1F612))); // unamused face
        emojiEmotions.add(new String(Character.toChars(0x1F633))); // flushed face
        emojiEmotions.add(new String(Character.toChars(0x1F601))); // grin
        emojiEmotions.add(new String(Character.toChars(0x1F618))); // face throwing a kiss
        emojiEmotions.add(new String(Character.toChars(0x1F609))); // wink
        emojiEmotions.add(new String(Character.toChars(0x1F620))); // angry face
        emojiEmotions.add(new String(Character.toChars(0x1F61E))); // disappointed face
        emojiEmotions.add(new String(Character.toChars(0x1F625))); // sad but relieved face
        emojiEmotions.add(new String(Character.toChars(0x1F62D))); // loudly crying face
        emojiEmotions.add(new String(Character.toChars(0x1F61D))); // face with stuck-out tongue and tightly-closed eyes
        emojiEmotions.add(new String(Character.toChars(0x1F621))); // pouting face
        emojiEmotions.add(new String(Character.toChars(0x1F623))); // persevering face
        emojiEmotions.add(new String(Character.toChars(0x1F614))); // pensive face
        emojiEmotions.add(new String(Character.toChars(0x1F604))); // smiling face with open mouth and smiling eyes
        emojiEmotions.add(new String(Character.toChars(0x1F637))); // face with medical mask
        emojiEmotions.add(new String(Character.toChars(0x1F61A))); // kissing face with closed eyes
        emojiEmotions.add(new String(Character.toChars(0x1F613))); // sweat
        emojiEmotions.add(new String(Character.toChars(0x1F602))); // face with tears of joy
        emojiEmotions.add(new String(Character.toChars(0x1F60A))); // blush
        emojiEmotions.add(new String(Character.toChars(0x1F622))); // crying face
        emojiEmotions.add(new String(Character.toChars(0x1F61C))); // face with stuck-out tongue and winking eye
        emojiEmotions.add(new String(Character.toChars(0x1F628))); // fearful face
        emojiEmotions.add(new String(Character.toChars(0x1F630))); // cold sweat
        emojiEmotions.add(new String(Character.toChars(0x1F632))); // astonished face
        emojiEmotions.add(new String(Character.toChars(0x1F60F))); // smirk
        emojiEmotions.add(new String(Character.toChars(0x1F631))); // face screaming in fear
        emojiEmotions.add(new String(Character.toChars(0x1F62A))); // sleepy face
        emojiEmotions.add(new String(Character.toChars(0x1F616))); // confounded face
        emojiEmotions.add(new String(Character.toChars(0x1F60C))); // relieved face

        emojiEmotions.add(new String(Character.toChars(0x1F47F))); // SMILING FACE WITH HORNS
        emojiEmotions.add(new String(Character.toChars(0x1F47B))); // GHOST
        emojiEmotions.add(new String(Character.toChars(0x1F385))); // FATHER CHRISTMAS
        emojiEmotions.add(new String(Character.toChars(0x1F467))); // GIRL
        emojiEmotions.add(new String(Character.toChars(0x1F466))); // BOY
        emojiEmotions.add(new String(Character.toChars(0x1F469))); // WOMAN
        emojiEmotions.add(new String(Character.toChars(0x1F468))); // MAN
        emojiEmotions.add(new String(Character.toChars(0x1F436))); // DOG FACE 狗
        emojiEmotions.add(new String(Character.toChars(0x1F431))); // CAT FACE 猫
        emojiEmotions.add(new String(Character.toChars(0x1F44D))); // THUMBS UP SIGN赞同
        emojiEmotions.add(new String(Character.toChars(0x1F44E))); // THUMBS DOWN SIGN 不赞同
        emojiEmotions.add(new String(Character.toChars(0x1F44A))); // HAND SIGN WITH FIST 大拳头
        emojiEmotions.add(new String(Character.toChars(0x270A))); // RAISED FIST
        emojiEmotions.add(new String(Character.toChars(0x270C))); // SIGN VICTORY 胜利
        emojiEmotions.add(new String(Character.toChars(0x1F4AA))); // STRONG BICEPS
        emojiEmotions.add(new String(Character.toChars(0x1F44F))); // CLAP HANDS
        emojiEmotions.add(new String(Character.toChars(0x1F448))); // BLACK LEFT-POINTING INDEX
        emojiEmotions.add(new String(Character.toChars(0x1F446))); // BLACK UP-POINTING INDEX
        emojiEmotions.add(new String(Character.toChars(0x1F449))); // BLACK RIGHT-POINTING INDEX
        emojiEmotions.add(new String(Character.toChars(0x1F447))); // BLACK DOWN INDEX
        emojiEmotions.add(new String(Character.toChars(0x1F44C))); // HAND SIGN OK
        emojiEmotions.add(new String(Character.toChars(0x2764))); // HEART SHAPE 心
        emojiEmotions.add(new String(Character.toChars(0x1F494))); // BROKEN HEART 碎了的心
        emojiEmotions.add(new String(Character.toChars(0x1F64F))); // PERSON WITH FOLDED HANDS 双手合十
        emojiEmotions.add(new String(Character.toChars(0x2600)));  // SUN
        emojiEmotions.add(new String(Character.toChars(0x1F319)));  // crescent moon 月亮
        emojiEmotions.add(new String(Character.toChars(0x1F31F)));  // star
        emojiEmotions.add(new String(Character.toChars(0x26A1)));  // HIGH VOLTAGE 闪电
        emojiEmotions.add(new String(Character.toChars(0x2601)));  // CLOUD 云
        emojiEmotions.add(new String(Character.toChars(0x2614)));  // UMBRELLA WITH RAIN DROPS 雨伞
        emojiEmotions.add(new String(Character.toChars(0x1F341)));  // maple leaf
        emojiEmotions.add(new String(Character.toChars(0x1F33B)));  // sunflower
        emojiEmotions.add(new String(Character.toChars(0x1F343)));  // leaf fluttering in wind
        emojiEmotions.add(new String(Character.toChars(0x1F457)));  // DRESS
        emojiEmotions.add(new String(Character.toChars(0x1F380)));  // ribbon
        emojiEmotions.add(new String(Character.toChars(0x1F444)));  // mouth
        emojiEmotions.add(new String(Character.toChars(0x1F339)));  // rose
        emojiEmotions.add(new String(Character.toChars(0x2615)));  // hot beverage
        emojiEmotions.add(new String(Character.toChars(0x1F382)));  // birthday cake
        emojiEmotions.add(new String(Character.toChars(0x1F559)));  // clock face ten o'clock
        emojiEmotions.add(new String(Character.toChars(0x1F37A)));  // beer mug 啤酒
        emojiEmotions.add(new String(Character.toChars(0x1F50D)));  // magnifying glass tilted left 查找
        emojiEmotions.add(new String(Character.toChars(0x1F4F1)));  // mobile phone 手机
        emojiEmotions.add(new String(Character.toChars(0x1F3E0)));  // house 家
        emojiEmotions.add(new String(Character.toChars(0x1F697)));  // automobile
        emojiEmotions.add(new String(Character.toChars(0x1F381)));  // WRAPPED GIFT 礼物
        emojiEmotions.add(new String(Character.toChars(0x26BD)));  // FOOTBALL 足球
        emojiEmotions.add(new String(Character.toChars(0x1F4A3)));  // BOMB
        emojiEmotions.add(new String(Character.toChars(0x1F48E)));  // GEM STONE钻石

        //makeSelf
        emotionTabs.add(EmotionTabEntity.makeSelf("小疯蜂", imageEmotions));
        // The image tab is added before the emoji tab, so isEmotion and getEmotionRes scan it
        // first.
        emotionTabs.add(EmotionTabEntity.makeSelf("emoji", emojiEmotions));

    }

    /**
     * Returns a SpannableString copy of source in which each known code is covered by an image
     * span of size by size pixels. Unknown bracketed text stays as plain characters. A null or
     * empty source gives the empty string, not a Spannable.
     */
    public static final CharSequence addEmotionSpans(Context context, CharSequence source, final float size) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        // Matches '[', then one or more characters that are not brackets, then ']'. In "a[[微笑]b"
        // the first '[' cannot start a match, because a bracket follows it, so "[微笑]" is matched.
        // "[]" never matches, because at least one character is required. The pattern is compiled
        // anew on every call.
        Pattern pattern = Pattern.compile("\\[[^\\[\\]]+\\]");//正则匹配所有表情
        Matcher matcher = pattern.matcher(source);
        SpannableString spannableString = new SpannableString(source);
        while (matcher.find()) {//匹配所有有效的表情
            // Each match is checked first, because the pattern also catches text such as
            // "[hello]". For such text getEmotionRes would return 0, which names no resource, and
            // getDrawable would be handed it.
            if (isEmotion(matcher.group())) {
                Drawable drawable = ContextCompat.getDrawable(context, getEmotionRes(matcher.group()));
                // The float size is cut toward zero, so a size of 36.8 gives bounds of 36 by 36
                // pixels.
                final int emotionSize = (int)size;
                drawable.setBounds(0, 0, emotionSize, emotionSize);
                // One new span is made per match, each owning the drawable fetched for it. The
                // span runs from the opening '[' to just past the closing ']'.
                spannableString.setSpan(new ImageSpan(drawable) {
                    @Override
                    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                        Drawable d = getDrawable();
                        // save and restore keep the translate from shifting anything drawn later
                        // on the same canvas.
                        canvas.save();
                        // Aligns the image's bottom with the line bottom, then raises it by half
                        // the font descent. With bottom 60, image height 40 and descent 10, transY
                        // is 60 - 40 - 5 = 15, so the image covers y 15 to 55.
                        int transY = bottom - d.getBounds().bottom;
                        transY -= paint.getFontMetricsInt().descent / 2;
                        canvas.translate(x, transY);
                        d.draw(canvas);
                        canvas.restore();
                    }
                }, matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Reports whether any EmotionEntity in emotionTabs has a value equal to emotionStr. Empty
     * input or an empty tab list gives false. It runs the same scan as getEmotionRes, which
     * addEmotionSpans calls right after a true result.
     */
    private static final boolean isEmotion(String emotionStr) {
        if (TextUtils.isEmpty(emotionStr)) {
            return false;
        }
        if (emotionTabs == null || emotionTabs.isEmpty()) {
            return false;
        }
        for (EmotionTabEntity tab : emotionTabs) {
            // A tab with a null or empty list is skipped rather than ending the search, so later
            // tabs are still scanned.
            if (ValueUtils.isEmptyList(tab.getDataList())) {
                continue;
            }
            for (int i = 0; i < tab.getDataList().size(); i++) {
                // Scanning a tab stops at its first element that is not an EmotionEntity. A tab
                // whose list holds plain strings therefore yields no match at all.
                if (!(tab.getDataList().get(i) instanceof EmotionEntity)) {
                    break;
                }
                if (emotionStr.equals(((EmotionEntity)tab.getDataList().get(i)).getValue())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the resource id of the first EmotionEntity whose value equals emotionStr. It returns
     * 0 for empty input, for an empty tab list or when nothing matches. addEmotionSpans checks
     * isEmotion first, so that 0 is never passed to getDrawable.
     */
    private static final int getEmotionRes(String emotionStr) {
        if (TextUtils.isEmpty(emotionStr)) {
            return 0;
        }
        if (emotionTabs == null || emotionTabs.isEmpty()) {
            return 0;
        }
        for (EmotionTabEntity tab : emotionTabs) {
            if (ValueUtils.isEmptyList(tab.getDataList())) {
                continue;
            }
            for (int i = 0; i < tab.getDataList().size(); i++) {
                if (!(tab.getDataList().get(i) instanceof EmotionEntity)) {
                    break;
                }
                if (emotionStr.equals(((EmotionEntity)tab.getDataList().get(i)).getValue())) {
                    return ((EmotionEntity)tab.getDataList().get(i)).getRes();
                }
            }
        }
        return 0;
    }
}

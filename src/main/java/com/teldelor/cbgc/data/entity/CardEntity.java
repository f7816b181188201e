/*
 * Card holding speaker details, a timestamp and a nested content block with media or HTML. The
 * content's media_type is compared against the two media constants. Cards are identified by id
 * alone, so cards with equal ids collapse in hash sets and maps whatever their other fields hold.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class CardEntity {

    public static final int MEDIA_TYPE_VIDEO = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    /**
     * 卡片ID
     */
    public long id;
    /**
     * 发言人姓名
     */
    public String speaker_name;
    /**
     * 发言人类型
     */
    public int speaker_type;
    /**
     * 发言人头像
     */
    public String avatar;
    /**
     * Has no initializer; equals and hashCode ignore it entirely.
     */
    public Content content;
    /**
     * 时间戳
     */
    public long timestamp;


    /**
     * 卡片内容
     */
    public static class Content {

        public int media_type;
        public String media_url;
        public long media_size;
        public String media_title;
        public String media_background;
        public String html;
        public List<String> img;
    }

    /**
     * 按id判断是否为同一卡片
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if(!(o instanceof CardEntity)) {
            return false;
        }
        // Only the id is compared; speaker, content and timestamp play no part in equality.
        CardEntity compare = (CardEntity) o;
        if (compare.id == this.id) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. Equal ids therefore
        // always give equal hashes, as equals requires.
        return (int) (id ^ (id >>> 32));
    }
}

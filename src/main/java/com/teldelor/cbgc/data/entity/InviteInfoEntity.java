/*
 * Plain public-field holder of invite-code and share data. It has no defaults, so strings start
 * null and ints start at zero.
 */
package com.teldelor.cbgc.data.entity;

public class InviteInfoEntity {
    public String invite_code_info;
    public int invite_code_share;
    public int isActive;
    public String share_pic;
    public String url;
    public String img_url;
    public String share_title;
    public String share_url;
    public String share_content;
}

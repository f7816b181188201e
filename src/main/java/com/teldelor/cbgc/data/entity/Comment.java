/*
 * One comment with author, reply target, content, time and praise state, optionally carrying child
 * comments. A comment counts as top-level when first_id equals reply_id. first_id starts at -1
 * until a thread is assigned.
 */
package com.teldelor.cbgc.data.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 类Name: Comment.java
 * 类描述: 评论
 *
 */
public class Comment {

	/**
	 * 本地添加的数据
	 */
	@Expose
	public boolean local = false;
	/**
	 * 用户id
	 */
	public long user_id;
	/**
	 * 用户昵称
	 */
	public String nickname;
	/**
	 * 用户头像
	 */
	public String avatar;
	/**
	 * 回复id
	 */
	public long reply_id;
	/**
	 * 父评论id
	 */
	public long first_id = -1;
	/**
	 * 被评论人昵称
	 */
	public String reply_nickname;
	/**
	 * 被评论人id
	 */
	public long reply_user_id;
	/**
	 * 评论内容
	 */
	public String content;
	/**
	 * 评论时间
	 */
	public long happen_time;
	/**
	 * 点赞数
	 */
	public int praise_count;
	/**
	 * 是否点赞
	 */
	public boolean is_praise;
	/**
	 * 子评论列表
	 */
	public List<Comment> second_list;

	public Comment() {
	}

	/**
	 * Sets the Expose-annotated local flag, which marks comments added on the device.
	 */
	public Comment(boolean local) {
		this.local = local;
	}

	/**
	 * A first_id of -1 always gives false. Otherwise, with first_id 42, reply_id 42 counts as
	 * top-level, while reply_id 43 is a reply in thread 42.
	 */
	public boolean isFirstComment() {
		if (first_id == -1) {
			return false;
		}
		return first_id == reply_id;
	}
}

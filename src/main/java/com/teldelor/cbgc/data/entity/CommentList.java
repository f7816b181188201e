/*
 * Flat list of comments in which each top-level comment is followed by its replies, grouped by a
 * shared first_id. norm turns the nested server shape into this flat order. add and push insert
 * new comments in place, and remove deletes a comment together with its replies. get5Parent and
 * push cap the list at five top-level threads, and add and remove keep total in step with their
 * edits.
 */
package com.teldelor.cbgc.data.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类Name: CommentList.java
 * 类描述: 评论列表
 *
 */
public class CommentList {
	public long total;
	public long first_size;
	/**
	 * Starts as a copy-on-write list, but norm and trimLength replace it with other list types.
	 */
	public List<Comment> list = new CopyOnWriteArrayList<Comment>();

	public void add(Comment comment) {
		if (list == null) {
			list = new ArrayList<Comment>();
		}


		// A reply with a known thread goes right after the last item of that thread, found by
		// scanning backward from the end.
		if (!comment.isFirstComment() && comment.first_id != -1) {
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).first_id == comment.first_id) {
					//插在同一父评论的最后一条之后
					list.add(i + 1, comment);
					break;
				}
			}
		} else {
			// A new comment without a thread gets the current time in milliseconds as both
			// first_id and reply_id. This makes isFirstComment true, and the comment is placed at
			// the front.
			if (comment.first_id == -1) {
				comment.first_id = comment.reply_id = System.currentTimeMillis();
			}
			list.add(0, comment);
		}
		total++;
	}

	public void addAll(List<Comment> commentList){
		list.addAll(commentList);
	}

	/**
	 * Returns null past the end instead of throwing.
	 */
	public Comment get(int index) {
		if (index < size()) {
			return list.get(index);
		} else {
			return null;
		}
	}

	/**
	 * Copies items in order until a sixth top-level comment appears, so it keeps at most five
	 * threads with their replies. When that cutoff is reached, first_size ends at 6 rather than 5.
	 */
	public CommentList get5Parent() {
		CommentList commentList = new CommentList();
		commentList.total = total;
		int num = 0;
		if (list != null) {
			for (int i = 0, width = list.size(); i < width; i++) {
				Comment comment = list.get(i);
				if (comment.isFirstComment()) {
					num++;
				}
				commentList.first_size = num;
				if (num > 5) {
					break;
				} else {
					commentList.list.add(comment);
				}
			}
		}
		return commentList;
	}

	public long getFirstSize() {
		return first_size;
	}

	public void norm() {
		List<Comment> norm = new ArrayList<Comment>();
		first_size = 0;
		if (list != null) {
			for (int i = 0, size = list.size(); i < size; i++) {
				Comment comment = list.get(i);
				// Each top-level item's reply_id becomes its thread id, and its children get the
				// same first_id and follow it directly. For example, parent reply_id 7 with two
				// children yields three items, all with first_id 7.
				long first_id = comment.reply_id;
				comment.first_id = first_id;
				norm.add(comment);

				first_size++;
				if (comment.second_list != null) {
					for (int j = 0, width = comment.second_list.size(); j < width; j++) {
						comment.second_list.get(j).first_id = first_id;
					}
					norm.addAll(comment.second_list);
					// Children are cleared and detached after flattening, so each comment appears
					// only once.
					comment.second_list.clear();
					comment.second_list = null;
				}
			}
		}
		list = norm;
	}

	/**
	 * Adds the comment, then removes every item from the sixth top-level comment onward. The index
	 * only advances when nothing was removed at that position.
	 */
	public void push(Comment comment) {
		add(comment);
		int num = 0;
		for (int i = 0; i < list.size(); ) {
			Comment c = list.get(i);
			if (c.isFirstComment()) {
				num++;
			}
			if (num > 5) {
				list.remove(i);
			} else {
				i++;
			}
		}
	}


	/**
	 * Does nothing when total is zero or less. Removing a top-level comment also removes the
	 * following items that share its first_id, stopping at the first item from another thread;
	 * total drops once for each removed item.
	 */
	public void remove(int position) {
		if (total <= 0) {
			return;
		}
		Comment comment = list.get(position);
		long first_id = comment.first_id;

		list.remove(position);
		total--;

		if (comment.isFirstComment()) {
			for (int i = position; i < list.size(); ) {
				Comment c = list.get(i);
				if (c.first_id != first_id) {
					break;
				}
				list.remove(i);
				total--;
			}
		}

	}

	public int size() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Records the size before trimming, then keeps a subList view of the first maxSize - 1 items.
	 * For example, maxSize 4 on 10 items keeps 3, and first_size is 10.
	 */
	public void trimLength(int maxSize) {
		first_size = size();
		if (list != null && list.size() > maxSize - 1) {
			list = list.subList(0, maxSize - 1);
		}
	}

}

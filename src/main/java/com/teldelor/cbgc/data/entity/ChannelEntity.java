/*
 * Serializable channel record with name, category type, id, attribute, icon and URLs, plus flags
 * tracking whether it came from the server. Identity is the triple of channel name, channel_id and
 * type. equals and hashCode both use that triple, so channels behave consistently as set and map
 * keys. Defaults of empty strings and -1 mark fields that have not been filled.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;

/**
 * 类Name: ChannelEntity.java
 * 类描述: 频道信息
 *
 */
public class ChannelEntity implements Serializable{

	/**
	 * Defaults to false, while isFirstRefreshFromServer starts true; neither flag affects
	 * equality.
	 */
	protected boolean isRefreshFromServer;
	public String channel = "";
	/**
	 * 频道分类id
	 */
	public int type = -1;
	/**
	 * Defaults to -1, like type and attribute, until a constructor or setter assigns it.
	 */
	public long channel_id = -1;
	/**
	 * 自定义协议
	 */
	public String action_url = "";
	/**
	 * 标示这个频道类型
	 */
	public int attribute = -1;
	public String channel_icon = "";
	public boolean isOffline = false;
	/**
	 * h5
	 * http://
	 * https://
	 */
	public String webview_url = "";
	//表示是否是从服务器数据过来的频道
	protected boolean isFirstRefreshFromServer = true;


	public boolean is_subscribed;
	public String img_url = "";
	public int label;

	/**
	 * Keeps every default: empty strings, and -1 for type, id and attribute.
	 */
	public ChannelEntity(){

	}

	public ChannelEntity(String channel){
		this.channel = channel;
	}

	public ChannelEntity(String channel , int attribute){
		this.channel = channel;
		this.attribute = attribute;
	}

	/**
	 * Sets all three fields that equals compares, so channels built this way can be compared
	 * immediately.
	 */
	public ChannelEntity(long channel_id, String channel, int channel_type) {
		this.channel_id = channel_id;
		this.channel = channel;
		this.type = channel_type;
	}

	public String getAction_url() {
		return action_url;
	}

	public int getAttribute() {return attribute;
	}

	public String getChannel() {
		return channel;
	}

	public long getChannel_id() {
		return channel_id;
	}

	public String getImg_url() {
		return img_url;
	}

	public boolean getIs_subscribed() {
		return is_subscribed;
	}

	public int getLabel() {
		return label;
	}

	public int getType() {
		return type;
	}

	public String getWebview_url() {
		return webview_url;
	}

	@Override
	public boolean equals(Object o){
		if(!(o instanceof ChannelEntity)){
			return false;
		}
		ChannelEntity compare = (ChannelEntity)o;
		// Equal only when name, id and type all match; attribute, URLs, label and flags are
		// ignored.
		if(getChannel().equals(compare.getChannel()) && getChannel_id() == compare.getChannel_id() && getType() == compare.getType()){
			return true;
		}
		return false;

	}

	@Override
	public int hashCode(){
		// Combines the same three fields as equals, using the multiplier 31. For example, with
		// channel hash h, id 5 and type 2, the result is 31*(31*h+5)+2.
		int result = getChannel() == null ? 0 : getChannel().hashCode();
		result = 31 * result + (int)(getChannel_id() ^ (getChannel_id() >>> 32));
		result = 31 * result + getType();
		return result;
	}

	public boolean isGovernorTye(){
		// True only when type holds the special value -666.
		return getType() == -666;
	}

	public boolean isFirstRefreshFromServer() {
		return isFirstRefreshFromServer;
	}

	public boolean isRefreshFromServer() {
		return isRefreshFromServer;
	}

	public boolean isWebType(){
		// True only when attribute equals 2.
		return getAttribute() == 2;
	}

	public void setAction_url(String action_url) {
		this.action_url = action_url;
	}

	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannel_id(long channel_id) {
		this.channel_id = channel_id;
	}

	public void setFirstRefreshFromServer(boolean isFirstRefreshFromServer) {
		this.isFirstRefreshFromServer = isFirstRefreshFromServer;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setIs_subscribed(boolean is_subscribed) {
		this.is_subscribed = is_subscribed;
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public void setRefreshFromServer(boolean isRefreshFromServer) {
		this.isRefreshFromServer = isRefreshFromServer;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setWebview_url(String webview_url) {
		this.webview_url = webview_url;
	}

}

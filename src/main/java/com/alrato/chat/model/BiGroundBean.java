/*
 * Describes one hosted ground and its live state. The nested extra_info keeps counters, audience
 * and host messages, stats, and the current and past red and blue host lists. The methods edit and
 * query only the two current lists: addHost puts a host on a side, delHost removes one by uid, and
 * getCurrentSide and isReady look up a uid, checking red before blue. All lists start empty,
 * host_limit starts at 6 and no starts at 1.
 */
package com.alrato.chat.model;

import java.util.ArrayList;

/**
 * BI主持现场详细信息
 * 
 */
public class BiGroundBean {
	public long id;
	public long host_room_id;
	public String highlight;
	public String status = "";
	public int no = 1;
	public long start_time;
	public long end_time;
	public String remark;
	public String remark_author;
	public long remark_time;
	public int ext_version;
	public String ext;
	public long red_counter_end_time;
	public long blue_counter_end_time;
	public int host_limit = 6;
	public long duration_seconds = 0;
	public BiGroundBean.ExtraInfoBean extra_info = new ExtraInfoBean();

	public static class ExtraInfoBean {
		public static class MessageBody {
			public String url;
			public String path;
			public int w;
			public int h;
			public int size;
			public String ext;
			public long dur;

			/**
			 * Compares by url only; every other field is ignored.
			 */
			public boolean isTheSame(MessageBody body) {
				if (this.url.equals(body.url)) {
					return true;
				}
				return false;
			}
		}

		public static class AudienceMessageBean {
			public String msg_type;
			public String msg_body = "";
		}

		public static class MessageExtensionRole extends BaseBean {
			public long id;
			public String name;
			public String color;
		}

		public long red_counter_left;
		public long blue_counter_left;
		public long ground_counter_left;
		public ArrayList<AudienceMessageBean> audience_message_list = new ArrayList<>();
		public ArrayList<HostMessageBean> host_message_list = new ArrayList<>();
		public GroundStatBean ground_stat = new GroundStatBean();
		public ArrayList<HostInfoBean> cur_red_host_list = new ArrayList<>();
		public ArrayList<HostInfoBean> cur_blue_host_list = new ArrayList<>();
		public ArrayList<HostInfoBean> his_red_host_list = new ArrayList<>();
		public ArrayList<HostInfoBean> his_blue_host_list = new ArrayList<>();
	}

	/**
	 * Replaces by host_no rather than adding a duplicate. For "RED" or "BLUE", the first entry
	 * with the same host_no is removed and the new one is appended, so re-adding host_no 2 moves
	 * it to the end. Any other side string, including lower case, changes nothing and returns
	 * false.
	 */
	public boolean addHost(String positionSide, HostInfoBean hostInfo) {
		if (positionSide.equals("RED")) {
			for (int i = 0; i < this.extra_info.cur_red_host_list.size(); ++i) {
				if (this.extra_info.cur_red_host_list.get(i).host_no == hostInfo.host_no) {
					this.extra_info.cur_red_host_list.remove(i);
					break;
				}
			}
			this.extra_info.cur_red_host_list.add(hostInfo);
			return true;
		}

		if (positionSide.equals("BLUE")) {
			for (int i = 0; i < this.extra_info.cur_blue_host_list.size(); ++i) {
				if (this.extra_info.cur_blue_host_list.get(i).host_no == hostInfo.host_no) {
					this.extra_info.cur_blue_host_list.remove(i);
					break;
				}
			}
			this.extra_info.cur_blue_host_list.add(hostInfo);
			return true;
		}

		return false;
	}

	/**
	 * Removes the first host with this uid, searching red and then blue. It returns right after
	 * the removal, so iteration never continues over the changed list. It returns false if neither
	 * list holds the uid.
	 */
	public boolean delHost(long hostUid) {
		for (HostInfoBean entity : this.extra_info.cur_red_host_list) {
			if (entity.uid == hostUid) {
				this.extra_info.cur_red_host_list.remove(entity);
				return true;
			}
		}

		for (HostInfoBean entity : this.extra_info.cur_blue_host_list) {
			if (entity.uid == hostUid) {
				this.extra_info.cur_blue_host_list.remove(entity);
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns "RED" or "BLUE" for the list holding the uid, checking red first. It returns an
	 * empty string when the uid is absent, zero or negative.
	 */
	public String getCurrentSide(long hostUid) {
		if (hostUid > 0) {
			for (HostInfoBean entity : this.extra_info.cur_red_host_list) {
				if (entity.uid == hostUid) {
					return "RED";
				}
			}

			for (HostInfoBean entity : this.extra_info.cur_blue_host_list) {
				if (entity.uid == hostUid) {
					return "BLUE";
				}
			}
		}

		return "";
	}

	/**
	 * True only when the host is found and its ready_status equals "OK" ignoring case; missing
	 * hosts and non-positive uids give false.
	 */
	public boolean isReady(long hostUid) {
		if (hostUid > 0) {
			for (HostInfoBean entity : extra_info.cur_red_host_list) {
				if (entity.uid == hostUid) {
					return entity.ready_status.equalsIgnoreCase("OK");
				}
			}

			for (HostInfoBean entity : extra_info.cur_blue_host_list) {
				if (entity.uid == hostUid) {
					return entity.ready_status.equalsIgnoreCase("OK");
				}
			}
		}

		return false;
	}
}

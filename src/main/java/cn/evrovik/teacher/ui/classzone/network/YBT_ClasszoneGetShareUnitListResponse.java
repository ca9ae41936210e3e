/*
 * Turns the share-unit list reply into a list of unit records with Gson. If parsing throws, datas
 * falls back to a struct with resultCode -1, a parse-failure message and no list, and no stack
 * trace is printed.
 */
package cn.evrovik.teacher.ui.classzone.network;

import cn.evrovik.framework.net.HttpResult;
import cn.evrovik.teacher.base.BaseEntity;

import com.google.gson.Gson;

import java.util.List;

public class YBT_ClasszoneGetShareUnitListResponse extends HttpResult {
	public YBT_ClasszoneGetShareUnitResponse_struct datas;

	public YBT_ClasszoneGetShareUnitListResponse(int id, Object tag,
			int responseCode, String json) {
		super(id, tag, responseCode, json);

		try {
			Gson gson = new Gson();
			datas = gson.fromJson(json,
					YBT_ClasszoneGetShareUnitResponse_struct.class);
		} catch (Exception e) {
			datas = new YBT_ClasszoneGetShareUnitResponse_struct();
			datas.resultCode = -1;
			datas.resultMsg = "JSON解析失败";
		}
	}

	public class YBT_ClasszoneGetShareUnitResponse_struct extends BaseEntity {

		/**
		 * Holds the units in the order the reply lists them; it stays null when the reply has no
		 * data key.
		 */
		public List<UnitList> data;

	}

	/**
	 * One unit entry; every id is kept as a string exactly as the server sent it.
	 */
	public class UnitList {
		public String qid;
		public String unit_id;
		public String unit_name;
		public String org_name;
		public String t_person_id;
	}
}

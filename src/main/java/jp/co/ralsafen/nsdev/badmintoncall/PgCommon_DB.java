/*
 * Sets up and wraps a three-table SQLite store of events, belongs groups and members, reached
 * through the shared PgInfo.dbInfo description and PgInfo.dbPersonal helper. initDataBase must run
 * first: it fills the table list, creates the helper and registers how blank row objects are made,
 * and every other method reads those two shared fields. The add methods look a record up before
 * inserting, so an existing row's id is reused. The get methods query by id or name, member lists
 * and checks are built as raw SQL joins, and update and delete forward to the helper by table
 * number and row id.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import static jp.co.ralsafen.nsdev.badmintoncall.PgCommon.PgInfo;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDNumeric;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;

public class PgCommon_DB {

	//	DB初期化
	public static void initDataBase(Context context) {
		// Builds a fresh description held in PgInfo, which every later lookup by table number
		// reads from.
		PgInfo.dbInfo = new Nsdev_DBHelper.Nsdev_DBInfo();
		PgInfo.dbInfo.DB_Name = "datainfo.db";
		{
			// Tables are appended in loop order, so tbList.get(style) elsewhere finds the right
			// table only while the DbTableStyle constants run 0 to Count-1 in step with these
			// cases. An index with no case gets an empty table name and no field info.
			for(int i=0;i<PgCommonConstants.DbTableStyle.Count;i++) {
				Nsdev_DBHelper.Nsdev_DBTableInfo tableinfo = new Nsdev_DBHelper.Nsdev_DBTableInfo();
				String Table_Name= "";
				switch(i){
					case PgCommonConstants.DbTableStyle.Style_EventData:		//	イベント
						Table_Name = "event";
						// Each table gets a blank record of its own class as DB_FieldInfo, the
						// same class the createNewClass callback below produces for that table's
						// rows.
						tableinfo.DB_FieldInfo = new DB_EventDataInfo();
						//	インデックスキーの設定
						tableinfo.IndexFieldName.add("sName");
						//	インデックスキーの設定
						tableinfo.IndexFieldName.add("sNameR");
						break;
				case PgCommonConstants.DbTableStyle.Style_BelongsData:		//	所属
						Table_Name = "belongs";
						tableinfo.DB_FieldInfo = new DB_BelongsDataInfo();
						//	インデックスキーの設定
						tableinfo.IndexFieldName.add("sName");
						break;
					case PgCommonConstants.DbTableStyle.Style_PersonalData:		//	メンバー
						Table_Name = "personal";
						tableinfo.DB_FieldInfo = new DB_PersonalDataInfo();
						//	インデックスキーの設定
						tableinfo.IndexFieldName.add("id_event");
						// Members are indexed on both parent ids as well as the name, the columns
						// the join queries below compare.
						tableinfo.IndexFieldName.add("id_Belongs");
						tableinfo.IndexFieldName.add("sName");
						break;
				}
				tableinfo.Table_Name = Table_Name;
				PgInfo.dbInfo.tbList.add(tableinfo);
			}
		}

		// The helper is built only after the table list is complete, since it receives the
		// finished description.
		PgInfo.dbPersonal = new Nsdev_DBHelper(context,PgInfo.dbInfo);
		// The callback maps a row's TableNo to a fresh blank record of that table's class. The get
		// methods later cast returned objects to exactly these classes, so a new table needs a
		// case here and in the loop above. A TableNo with no case leaves pObject.o as it was.
		PgInfo.dbPersonal.createNewClass = new Nsdev_DBHelper.CreateNewClass(){
			@Override
			public void setClass(Nsdev_DBHelper.Nsdev_DataObject pObject) {
				//	空のクラスを作成
				switch(pObject.TableNo){
					case PgCommonConstants.DbTableStyle.Style_EventData:		//	イベント
						pObject.o = new DB_EventDataInfo();
						break;
					case PgCommonConstants.DbTableStyle.Style_BelongsData:		//	所属
						pObject.o = new DB_BelongsDataInfo();
						break;
					case PgCommonConstants.DbTableStyle.Style_PersonalData:		//	メンバー
						pObject.o = new DB_PersonalDataInfo();
						break;
				}
			}
		};
		//	テーブルデーター初期化
		PgInfo.dbPersonal.setInitTableInfo();
		PgInfo.dbPersonal.setSqlDataNewVersion(PgInfo.dbInfo);
	}

	//	DB解放
	public static void DB_Release() {
		// The null check lets this run more than once. Clearing the field means a second call does
		// nothing.
		if(PgInfo.dbPersonal != null) {
			PgInfo.dbPersonal.close();
			PgInfo.dbPersonal = null;
		}
	}

	//	DBイベント追加
	public static long DB_addData_Event(DB_EventDataInfo pDataInfo) {
		long ret = pDataInfo._id;
		// A nonzero _id is taken as already stored and is returned without touching the database.
		// With _id 0 the record is looked up by sName. If a row named A already has _id 5, then 5
		// is returned and nothing is inserted. If no row matches, the lookup hands back the
		// argument itself, which is inserted and gets its own _id set to the new row id. If the
		// lookup fails it returns null, and the result stays 0.
		if(pDataInfo._id == 0){
			DB_EventDataInfo rEventData = DB_getEventOneData(pDataInfo);
			if(rEventData != null){
				if(rEventData._id == 0){
					//	新規追加と判断
					rEventData._id = PgInfo.dbPersonal.addData(PgCommonConstants.DbTableStyle.Style_EventData,rEventData);
				}
				ret = rEventData._id;
			}
		}
		return ret;
	}


	//	DB所属追加
	public static long DB_addData_Belongs(DB_BelongsDataInfo pDataInfo) {
		long ret = pDataInfo._id;
		// Same flow as the event add, on the belongs table.
		if(pDataInfo._id == 0){
			DB_BelongsDataInfo rBelongsData = DB_getBelongsOneData(pDataInfo);
			if(rBelongsData != null){
				if(rBelongsData._id == 0){
					//	新規追加と判断
					rBelongsData._id = PgInfo.dbPersonal.addData(PgCommonConstants.DbTableStyle.Style_BelongsData,rBelongsData);
				}
				ret = rBelongsData._id;
			}
		}
		return ret;
	}

	//	DBメンバー追加
	public static long DB_addData_Personal(DB_PersonalDataInfo pDataInfo) {
		long ret = pDataInfo._id;
		// Same flow as the event add, but the lookup reuses only a row whose sName, id_event and
		// id_Belongs all match. The same name under another event or group therefore gets its own
		// row.
		if(pDataInfo._id == 0){
			DB_PersonalDataInfo rPersonalData = DB_getPersonalOneData(pDataInfo);
			if(rPersonalData != null){
				if(rPersonalData._id == 0){
					//	新規追加と判断
					rPersonalData._id = PgInfo.dbPersonal.addData(PgCommonConstants.DbTableStyle.Style_PersonalData,rPersonalData);
				}
				ret = rPersonalData._id;
			}
		}
		return ret;
	}

	//	イベントデーター管理情報
	static public class DB_EventDataInfo {
		/**
		 * 0 means not yet stored. The add methods treat 0 as new, the get-by-id lookups drop their
		 * id filter for it, and the delete methods clear the whole table for it.
		 */
		public long _id = 0;
		public String sName = "";
		public String sNameR = "";
	}

	//	DB所属データー情報
	static public class DB_BelongsDataInfo {
		public long _id = 0;
		public String sName = "";
	}

	//	DBメンバー管理データー
	static public class DB_PersonalDataInfo {
		public long _id = 0;
		public long id_event = 0;			//	所属イベントID
		public long id_Belongs = 0;			//	所属グループID
		public String sName = "";			//	名前
		/**
		 * Compared against AbstentionStyle.Style_On when counting abstainers, and against the iAbs
		 * filter in member lists.
		 */
		public int iAbstention = 0;			//	不参加かを設定
	};

	/**
	 * A member row with its two parent ids replaced by the full event and belongs records, as
	 * built by the name-data methods below.
	 */
	static public class DB_PersonalNameDataInfo {
		public long _id = 0;				//	ID
		public PgCommon_DB.DB_EventDataInfo eventDataInfo = null;
		public PgCommon_DB.DB_BelongsDataInfo belongsDataInfo = null;
		public String sName = "";			//	メンバーの名前
		public int iAbstention = 0;			//	不参加かを設定
	};

	//	データーリスト
	static public class DB_DataListInfo {
		/**
		 * These lists stay null until DB_getPersonalNameDataList fills them.
		 */
		ArrayList<DB_EventDataInfo> dbEventDataInfoArrayList = null;
		ArrayList<DB_BelongsDataInfo> dbBelongsDataInfoArrayList = null;
		ArrayList<DB_PersonalNameDataInfo> dbPersonalNameDataInfoArrayList = null;
	}

	//	データー情報
	static public class DB_DataInfo {
		DB_EventDataInfo dbEventDataInfo = null;
		DB_BelongsDataInfo dbBelongsDataInfo = null;
		DB_PersonalNameDataInfo dbPersonalNameDataInfo = null;
	}

	//	イベントデーター取得
	static public DB_EventDataInfo DB_getEventOneData(long _id) {
		// Returns a record only when the id query yields exactly one row. Because an id of 0 drops
		// the filter, calling with 0 returns the sole event when the table holds one, and null
		// when it holds zero or several (say three).
		DB_EventDataInfo dbEventDataInfo = null;
		ArrayList<DB_EventDataInfo> list = DB_getEventDataList(_id,"");
		if(list.size() == 1) {
			dbEventDataInfo = list.get(0);
		}
		return dbEventDataInfo;
	}

	//	イベントデーター取得
	static public DB_EventDataInfo DB_getEventOneData(String sName) {
		// Wraps the name in a blank record so the record-based lookup runs. With no match, the
		// caller gets back this new blank record with _id 0, not null.
		DB_EventDataInfo pDataInfo = new DB_EventDataInfo();
		pDataInfo.sName = sName;
		return DB_getEventOneData(pDataInfo);
	}

	//	イベントデーター取得（見つからない場合は引数をそのまま返す）
	static public DB_EventDataInfo DB_getEventOneData(DB_EventDataInfo pDataInfo) {
		// Starts from the argument, so a miss returns the caller's own object with its _id
		// unchanged. Only an exception yields null, which the add method treats as nothing to
		// return. When several rows share the name the first returned wins, and with sortOrder
		// null that order is not fixed.
		DB_EventDataInfo dbEventDataInfo = pDataInfo;
		try {
			// Works on a copy of the table's field-name array, so the shared description keeps its
			// own.
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData).FieldNames.clone();
			ArrayList<Long> _id = new ArrayList<Long>();
			String selection = "";
			String[] selectionArgs = {pDataInfo.sName};
			selection = "sName=?";
			String groupBy = null;
			String having = null;
			String sortOrder = null;
			ArrayList<Object> data = PgInfo.dbPersonal.getData(_id,PgCommonConstants.DbTableStyle.Style_EventData,filter,selection,selectionArgs,groupBy,having,sortOrder);
			if(data.size() > 0) {
				dbEventDataInfo = (DB_EventDataInfo)data.get(0);
			}
		} catch (Exception e) {
			dbEventDataInfo = null;
		}
		return dbEventDataInfo;
	}

	/**
	 * Lists all events when switchId is 0, or only the row with that _id otherwise. Rows are
	 * sorted by pSortStr, or by name ascending when NSDStr.isNull accepts pSortStr. An exception
	 * ends in an empty or partly filled list rather than null, so callers can iterate the result
	 * without a null check.
	 */
	static public ArrayList<DB_EventDataInfo> DB_getEventDataList(long switchId,String pSortStr) {
		ArrayList<DB_EventDataInfo> dbEventDataInfoArrayList = new ArrayList<DB_EventDataInfo>();
		try {
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData).FieldNames.clone();
			ArrayList<Long> _id = new ArrayList<Long>();
			String selection = null;
			String[] selectionArgs = null;
			{
				String SortStr = pSortStr;
				if(NSDStr.isNull(SortStr)){
					SortStr = "sName ASC";
				}
				if(switchId != 0) {
					selection = "_id=?";
					selectionArgs = new String[1];
					selectionArgs[0] = String.valueOf(switchId);
				}
				String groupBy = null;
				String having = null;
				String sortOrder = SortStr;
				ArrayList<Object> data = PgInfo.dbPersonal.getData(_id,PgCommonConstants.DbTableStyle.Style_EventData,filter,selection,selectionArgs,groupBy,having,sortOrder);
				for(int ii=0;ii<data.size();ii++){
					dbEventDataInfoArrayList.add((DB_EventDataInfo)data.get(ii));
				}
			}
		} catch (Exception e) {
		}
		return dbEventDataInfoArrayList;
	}


	//	所属データー取得
	static public DB_BelongsDataInfo DB_getBelongsOneData(long _id) {
		// Same exactly-one-row rule as the event lookup by id, so an id of 0 returns the only
		// group if there is just one.
		DB_BelongsDataInfo dbBelongsDataInfo = null;
		ArrayList<DB_BelongsDataInfo> array = DB_getBelongsDataList(_id,"");
		if(array.size() == 1){
			dbBelongsDataInfo = array.get(0);
		}
		return dbBelongsDataInfo;
	}

	//	所属データー取得
	static public DB_BelongsDataInfo DB_getBelongsOneData(String sName) {
		DB_BelongsDataInfo pDataInfo = new DB_BelongsDataInfo();
		pDataInfo.sName = sName;
		return DB_getBelongsOneData(pDataInfo);
	}

	//	所属データー取得（見つからない場合は引数をそのまま返す）
	static public DB_BelongsDataInfo DB_getBelongsOneData(DB_BelongsDataInfo pDataInfo) {
		// Same miss-returns-argument and exception-returns-null rules as the event lookup by
		// record.
		DB_BelongsDataInfo dbBelongsInfo = pDataInfo;
		try {
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_BelongsData).FieldNames.clone();
			ArrayList<Long> _id = new ArrayList<Long>();
			String selection = "";
			String[] selectionArgs = {pDataInfo.sName};
			selection = "sName=?";
			String groupBy = null;
			String having = null;
			String sortOrder = null;
			ArrayList<Object> data = PgInfo.dbPersonal.getData(_id,PgCommonConstants.DbTableStyle.Style_BelongsData,filter,selection,selectionArgs,groupBy,having,sortOrder);
			if(data.size() > 0) {
				dbBelongsInfo = (DB_BelongsDataInfo)data.get(0);
			}
		} catch (Exception e) {
			dbBelongsInfo = null;
		}
		return dbBelongsInfo;
	}

	//	所属一覧データ取得
	static public ArrayList<DB_BelongsDataInfo> DB_getBelongsDataList(long switchId,String pSortStr) {
		// Same filtering, default sort and error handling as the event list, on the belongs table.
		ArrayList<DB_BelongsDataInfo> dbBelongsDataInfoArrayList = new ArrayList<DB_BelongsDataInfo>();
		try {
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_BelongsData).FieldNames.clone();
			ArrayList<Long> _id = new ArrayList<Long>();
			String selection = null;
			String[] selectionArgs = null;
			{
				String SortStr = pSortStr;
				if(NSDStr.isNull(SortStr)){
					SortStr = "sName ASC";
				}
				if(switchId != 0) {
					selection = "_id=?";
					selectionArgs = new String[1];
					selectionArgs[0] = String.valueOf(switchId);
				}
				String groupBy = null;
				String having = null;
				String sortOrder = SortStr;
				ArrayList<Object> data = PgInfo.dbPersonal.getData(_id,PgCommonConstants.DbTableStyle.Style_BelongsData,filter,selection,selectionArgs,groupBy,having,sortOrder);
				for(int ii=0;ii<data.size();ii++){
					dbBelongsDataInfoArrayList.add((DB_BelongsDataInfo)data.get(ii));
				}
			}
		} catch (Exception e) {
		}
		return dbBelongsDataInfoArrayList;
	}



	//	メンバー管理データー取得
	static public PgCommon_DB.DB_PersonalDataInfo DB_getPersonalOneData(DB_PersonalDataInfo pPersonalDataInfo) {
		// Queries by name only, then keeps the first row whose id_event and id_Belongs also equal
		// the argument's. For example, name A under event 2 and group 4 skips an A stored under
		// event 2 and group 7. No match returns the argument. An exception before that fallback
		// leaves the result null.
		PgCommon_DB.DB_PersonalDataInfo dbPersonalInfo = null;
		try {
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_PersonalData).FieldNames.clone();
			ArrayList<Long> _id = new ArrayList<Long>();
			String selection = "";
			String[] selectionArgs = {pPersonalDataInfo.sName};
			selection = "sName=?";
			String groupBy = null;
			String having = null;
			String sortOrder = null;
			ArrayList<Object> data = PgInfo.dbPersonal.getData(_id,PgCommonConstants.DbTableStyle.Style_PersonalData,filter,selection,selectionArgs,groupBy,having,sortOrder);
			for(int ii=0;ii<data.size();ii++) {
				PgCommon_DB.DB_PersonalDataInfo pDataInfo = (PgCommon_DB.DB_PersonalDataInfo) data.get(ii);
				if (pDataInfo.id_event==pPersonalDataInfo.id_event && pDataInfo.id_Belongs==pPersonalDataInfo.id_Belongs) {
					dbPersonalInfo = pDataInfo;
					break;
				}
			}
			if(dbPersonalInfo == null) {
				dbPersonalInfo = pPersonalDataInfo;
			}
		} catch (Exception e) {
		}
		return dbPersonalInfo;
	}

	//	メンバー管理データー取得
	static public DB_PersonalDataInfo DB_getPersonalOneData(long _id) {
		// Returns the first row with that _id, or null when there is no row or an error occurs.
		DB_PersonalDataInfo dbPersonalInfo = null;
		try {
			String[] filter = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_PersonalData).FieldNames.clone();
			ArrayList<Long> _ids = new ArrayList<Long>();
			String selection = "";
			String[] selectionArgs = {String.valueOf(_id)};
			selection = "_id=?";
			String groupBy = null;
			String having = null;
			String sortOrder = null;
			ArrayList<Object> data = PgInfo.dbPersonal.getData(_ids,PgCommonConstants.DbTableStyle.Style_PersonalData,filter,selection,selectionArgs,groupBy,having,sortOrder);
			if(data.size() > 0) {
				dbPersonalInfo = (DB_PersonalDataInfo)data.get(0);
			}
		} catch (Exception e) {
		}
		return dbPersonalInfo;
	}


	//	メンバー対応用データ情報取得
	static public DB_PersonalNameDataInfo DB_getPersonalNameOneData(long _id) {
		// Returns null when the member is missing. Otherwise the parent records are fetched by id
		// and may themselves be null if those rows are gone.
		DB_PersonalNameDataInfo mDB_PersonalNameDataInfo = null;
		DB_PersonalDataInfo pPersonalDataInfo = DB_getPersonalOneData(_id);
		if(pPersonalDataInfo != null) {
			mDB_PersonalNameDataInfo = new DB_PersonalNameDataInfo();
			mDB_PersonalNameDataInfo._id = pPersonalDataInfo._id;
			mDB_PersonalNameDataInfo.sName = pPersonalDataInfo.sName;
			mDB_PersonalNameDataInfo.iAbstention = pPersonalDataInfo.iAbstention;
			//	イベントデーター取得
			mDB_PersonalNameDataInfo.eventDataInfo = DB_getEventOneData(pPersonalDataInfo.id_event);
			//	所属データー取得
			mDB_PersonalNameDataInfo.belongsDataInfo = DB_getBelongsOneData(pPersonalDataInfo.id_Belongs);
		}
		return mDB_PersonalNameDataInfo;
	}

	//	メンバー一覧データ取得
	static public DB_DataListInfo DB_getPersonalNameDataList(long event_id,long belongs_id,int iAbs) {
		// Defaults to ordering by event name.
		return DB_getPersonalNameDataList(event_id, belongs_id, iAbs, PgCommonConstants.DbSortStyle.Style_EventName);
	}

	//	メンバー一覧データ取得
	static public DB_DataListInfo DB_getPersonalNameDataList(long event_id,long belongs_id,int iAbs,int nOrderBy){

		// Returns the full event and belongs lists, each sorted by _id, alongside the filtered
		// member list, so a caller gets both lookup lists and rows in one call.
		DB_DataListInfo dbDataListInfo = new DB_DataListInfo();
		dbDataListInfo.dbPersonalNameDataInfoArrayList = new ArrayList<DB_PersonalNameDataInfo>();

		//	イベントリスト取得
		dbDataListInfo.dbEventDataInfoArrayList = DB_getEventDataList(0,"_id ASC");
		for(int kk=0;kk<dbDataListInfo.dbEventDataInfoArrayList.size();kk++){
			DB_EventDataInfo eventDataInfo = dbDataListInfo.dbEventDataInfoArrayList.get(kk);
		}

		//	ユーザー所属リスト取得
		dbDataListInfo.dbBelongsDataInfoArrayList = DB_getBelongsDataList(0,"_id ASC");

		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoEvent = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoBelongs = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_BelongsData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoPersonal = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_PersonalData);

		// Five personal columns are selected in a fixed order that the row parsing below reads by
		// position, data[0] to data[4]. Adding or reordering a column here must be matched there.
		String selectQuery = "";
		selectQuery += "select ";
		selectQuery += "" + tbinfoPersonal.Table_Name + "._id" + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + ".id_event" + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + ".id_Belongs" + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + ".sName" + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + ".iAbstention" + " ";

		selectQuery += "from ";
		// The three tables are joined through WHERE equalities, so a member whose event or belongs
		// row no longer exists drops out of the result.
		selectQuery += "" + tbinfoEvent.Table_Name + ",";
		selectQuery += "" + tbinfoBelongs.Table_Name + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + " ";

		selectQuery += "where ";
		selectQuery += "" + tbinfoEvent.Table_Name + "._id=" + tbinfoPersonal.Table_Name + ".id_event" + " ";

		// An id of 0 means no event filter, as belongs_id 0 does below. For event_id 3, belongs_id
		// 0 and iAbs 1 the conditions become event._id=personal.id_event and event._id=3 and
		// belongs._id=personal.id_Belongs and personal.iAbstention=1.
		if(event_id != 0){
			selectQuery += "and ";
			selectQuery += "" + tbinfoEvent.Table_Name + "._id=" + String.valueOf(event_id) + " ";
		}


		selectQuery += "";
		selectQuery += "and ";
		selectQuery += "" + tbinfoBelongs.Table_Name + "._id=" + tbinfoPersonal.Table_Name + ".id_Belongs" + " ";

		if(belongs_id != 0){
			selectQuery += "and ";
			selectQuery += "" + tbinfoBelongs.Table_Name + "._id=" + String.valueOf(belongs_id) + " ";
		}

		//	-1 は不参加の条件なし
		if(iAbs != -1) {
			selectQuery += "and ";
			selectQuery += "" + tbinfoPersonal.Table_Name + ".iAbstention=" + String.valueOf(iAbs) + " ";
		}

		selectQuery += "";

		// Any nOrderBy without its own case, including Style_EventName, sorts by event name, then
		// group name, then member name. The other two styles move their own name to the front.
		switch(nOrderBy) {
			default:
				selectQuery += "order by " + tbinfoEvent.Table_Name + ".sName asc," + tbinfoBelongs.Table_Name + ".sName asc," + tbinfoPersonal.Table_Name + ".sName asc" + " ";
				break;
			case PgCommonConstants.DbSortStyle.Style_BelongsName:
				selectQuery += "order by " + tbinfoBelongs.Table_Name + ".sName asc," + tbinfoEvent.Table_Name + ".sName asc," + tbinfoPersonal.Table_Name + ".sName asc" + " ";
				break;
			case PgCommonConstants.DbSortStyle.Style_PersonalName:
				selectQuery += "order by " + tbinfoPersonal.Table_Name + ".sName asc," + tbinfoEvent.Table_Name + ".sName asc," + tbinfoBelongs.Table_Name + ".sName asc" + " ";
				break;
		}

		// Raw rows come back as String arrays, so the numeric columns are converted with
		// NSDNumeric.
		ArrayList<Object> mObjectData = PgInfo.dbPersonal.getRawData(selectQuery,null);

		for(int ii=0;ii<mObjectData.size();ii++) {
			String[] data = (String[])mObjectData.get(ii);
			DB_PersonalNameDataInfo personalNameDataInfo = new DB_PersonalNameDataInfo();
			personalNameDataInfo._id = NSDNumeric.ToLong(data[0]);
			// Parents are fetched again by id for each row. When a lookup gives null a blank
			// record is used instead, so callers never see a null eventDataInfo or belongsDataInfo
			// here.
			personalNameDataInfo.eventDataInfo = DB_getEventOneData(NSDNumeric.ToLong(data[1]));
			if(personalNameDataInfo.eventDataInfo == null){
				personalNameDataInfo.eventDataInfo = new DB_EventDataInfo();
			}
			personalNameDataInfo.belongsDataInfo = DB_getBelongsOneData(NSDNumeric.ToLong(data[2]));
			if(personalNameDataInfo.belongsDataInfo == null){
				personalNameDataInfo.belongsDataInfo = new DB_BelongsDataInfo();
			}
			personalNameDataInfo.sName = data[3];
			personalNameDataInfo.iAbstention = NSDNumeric.ToInt(data[4]);

			dbDataListInfo.dbPersonalNameDataInfoArrayList.add(personalNameDataInfo);
		}

		return dbDataListInfo;
	}


	//	イベントの不参加者の数を取得
	static public int DB_getPersonalAbstentionOnCount(long event_id){

		DB_DataListInfo dbDataListInfo = new DB_DataListInfo();
		dbDataListInfo.dbPersonalNameDataInfoArrayList = new ArrayList<DB_PersonalNameDataInfo>();

		//	イベントリスト取得
		dbDataListInfo.dbEventDataInfoArrayList = DB_getEventDataList(0,"_id ASC");
		for(int kk=0;kk<dbDataListInfo.dbEventDataInfoArrayList.size();kk++){
			DB_EventDataInfo eventDataInfo = dbDataListInfo.dbEventDataInfoArrayList.get(kk);
		}

		//	ユーザー所属リスト取得
		dbDataListInfo.dbBelongsDataInfoArrayList = DB_getBelongsDataList(0,"_id ASC");

		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoEvent = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoBelongs = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_BelongsData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoPersonal = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_PersonalData);

		// Counts members of the given event whose iAbstention equals AbstentionStyle.Style_On.
		// Only the personal table is read, so unlike the member list it also counts members whose
		// event or group row is gone. An event_id of 0 is used as is and counts rows with id_event
		// 0.
		String selectQuery = "";
		selectQuery += "select ";
		selectQuery += "COUNT(*)" + " ";

		selectQuery += "from ";
		selectQuery += "" + tbinfoPersonal.Table_Name + " ";

		selectQuery += "where ";

		selectQuery += "" + tbinfoPersonal.Table_Name + ".id_event" + "=" + String.valueOf(event_id) + " ";

		selectQuery += "and ";
		selectQuery += "" + tbinfoPersonal.Table_Name + ".iAbstention" + "=" + String.valueOf(PgCommonConstants.AbstentionStyle.Style_On) + " ";


		selectQuery += "";

		ArrayList<Object> mObjectData = PgInfo.dbPersonal.getRawData(selectQuery, null);
		int count = 0;
		// No result row leaves the count at 0.
		if(mObjectData.size()>0) {
			String[] data = (String[])mObjectData.get(0);
			count = NSDNumeric.ToInt(data[0]);
		}

		return count;
	}


	//	同じメンバー名の名前が存在するかをチェックする
	static public boolean DB_isExistPersonalData(long event_id,long belongs_id,String pName){

		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoEvent = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoBelongs = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_BelongsData);
		Nsdev_DBHelper.Nsdev_DBTableInfo tbinfoPersonal = PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_PersonalData);

		// Same join as the member list, but both ids are always applied, so 0 matches only a
		// parent row with _id 0. The result is true when at least one member of that event and
		// group has exactly this name.
		String selectQuery = "";
		selectQuery += "select ";
		selectQuery += "" + tbinfoPersonal.Table_Name + "._id" + " ";

		selectQuery += "from ";
		selectQuery += "" + tbinfoEvent.Table_Name + ",";
		selectQuery += "" + tbinfoBelongs.Table_Name + ",";
		selectQuery += "" + tbinfoPersonal.Table_Name + " ";

		selectQuery += "where ";
		selectQuery += "" + tbinfoEvent.Table_Name + "._id=" + tbinfoPersonal.Table_Name + ".id_event" + " ";

		selectQuery += "and ";
		selectQuery += "" + tbinfoEvent.Table_Name + "._id=" + String.valueOf(event_id) + " ";


		selectQuery += "";
		selectQuery += "and ";
		selectQuery += "" + tbinfoBelongs.Table_Name + "._id=" + tbinfoPersonal.Table_Name + ".id_Belongs" + " ";

		selectQuery += "and ";
		selectQuery += "" + tbinfoBelongs.Table_Name + "._id=" + String.valueOf(belongs_id) + " ";

		//	名前中のシングルクォートはエスケープする
		String sEscName = (pName != null) ? pName.replace("'", "''") : pName;
		selectQuery += "";
		selectQuery += "and ";
		// Doubling the quotes keeps the literal closed: Ann's is sent as 'Ann''s'.
		selectQuery += "" + tbinfoPersonal.Table_Name + ".sName" + "=" + "'" + sEscName + "'" + " ";


		selectQuery += "";

		ArrayList<Object> mObjectData = PgInfo.dbPersonal.getRawData(selectQuery,null);

		if(mObjectData.size() >= 1) {
			return true;
		} else {
			return false;
		}
	}

	//	イベントデーター更新
	static public boolean DB_upDate_EventDataInfo(long _id,DB_EventDataInfo pEventDataInfo,ArrayList<String> mArrayFieldName) {
		// Builds ContentValues from the record for the listed field names and updates row _id. It
		// returns false without touching the database when no values come back, and false on any
		// exception.
		boolean ret = false;
		try {
			ContentValues cvs = PgInfo.dbPersonal.getUpdateContentValues(PgCommonConstants.DbTableStyle.Style_EventData,pEventDataInfo,mArrayFieldName);
			if (cvs != null) {
				if (cvs.size() > 0) {
					ret = PgInfo.dbPersonal.UpDate(PgCommonConstants.DbTableStyle.Style_EventData, cvs, _id);
				}
			}
		} catch(Exception e) {
		}
		return ret;
	}

	//	所属データー更新
	static public boolean DB_upDate_BelongsDataInfo(long _id,DB_BelongsDataInfo pBelongsDataInfo,ArrayList<String> mArrayFieldName) {
		boolean ret = false;
		try {
			ContentValues cvs = PgInfo.dbPersonal.getUpdateContentValues(PgCommonConstants.DbTableStyle.Style_BelongsData,pBelongsDataInfo,mArrayFieldName);
			if (cvs != null) {
				if (cvs.size() > 0) {
					ret = PgInfo.dbPersonal.UpDate(PgCommonConstants.DbTableStyle.Style_BelongsData, cvs, _id);
				}
			}
		} catch(Exception e) {
		}
		return ret;
	}

	//	メンバーデーター更新
	static public boolean DB_upDate_PersonalDataInfo(long _id,DB_PersonalDataInfo pPersonalDataInfo,ArrayList<String> mArrayFieldName) {
		boolean ret = false;
		try {
			// Same value building and false-on-empty or false-on-error rules as the event update,
			// on the member table.
			ContentValues cvs = PgInfo.dbPersonal.getUpdateContentValues(PgCommonConstants.DbTableStyle.Style_PersonalData,pPersonalDataInfo,mArrayFieldName);
			if (cvs != null) {
				if (cvs.size() > 0) {
					ret = PgInfo.dbPersonal.UpDate(PgCommonConstants.DbTableStyle.Style_PersonalData, cvs, _id);
				}
			}
		} catch(Exception e) {
		}
		return ret;
	}

	//	メンバーデーター更新
	static public boolean DB_upDateAll_PersonalDataInfo(DB_PersonalDataInfo pPersonalDataInfo,ArrayList<String> mArrayFieldName) {
		boolean ret = false;
		try {
			// Same as the single-row member update but passes no row id, calling UpDateAll on the
			// member table with the same values.
			ContentValues cvs = PgInfo.dbPersonal.getUpdateContentValues(PgCommonConstants.DbTableStyle.Style_PersonalData,pPersonalDataInfo,mArrayFieldName);
			if (cvs != null) {
				if (cvs.size() > 0) {
					ret = PgInfo.dbPersonal.UpDateAll(PgCommonConstants.DbTableStyle.Style_PersonalData, cvs);
				}
			}
		} catch(Exception e) {
		}
		return ret;
	}

	//	イベントデーター削除
	static public void DB_deleteData_Event(long _id) {
		// An id of 0 switches from deleting one row to deleteTable on the whole event table, so an
		// unsaved record's id 0 clears every event.
		if(_id != 0){
			PgInfo.dbPersonal.deleteData(PgCommonConstants.DbTableStyle.Style_EventData,_id);
		} else {
			PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_EventData);
		}
	}

	//	所属データー削除
	static public void DB_deleteData_Belongs(long _id) {
		// Same rule as the event delete: 0 clears the whole belongs table.
		if(_id != 0){
			PgInfo.dbPersonal.deleteData(PgCommonConstants.DbTableStyle.Style_BelongsData,_id);
		} else {
			PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_BelongsData);
		}
	}

	//	メンバーデーター削除
	static public void DB_deleteData_Personal(long _id) {
		// Same rule: 0 clears the whole member table.
		if(_id != 0){
			PgInfo.dbPersonal.deleteData(PgCommonConstants.DbTableStyle.Style_PersonalData,_id);
		} else {
			PgInfo.dbPersonal.deleteTable(PgCommonConstants.DbTableStyle.Style_PersonalData);
		}
	}

	//	データベース取得
	public static void debugprint_DB_events() {
		// Selects every column of every event row and logs each value with its column index
		// through PgCommon.setLog.
		String selectQuery = "";
		selectQuery += "select ";
		selectQuery += "*" + " ";

		selectQuery += "from ";
		selectQuery += "" + PgInfo.dbInfo.tbList.get(PgCommonConstants.DbTableStyle.Style_EventData).Table_Name + " ";

		ArrayList<Object> mObjectData = PgInfo.dbPersonal.getRawData(selectQuery,null);

		for(int ii=0;ii<mObjectData.size();ii++) {
			String[] data = (String[])mObjectData.get(ii);
			for(int j=0;j<data.length;j++) {
				PgCommon.setLog("debugprint_DB_events", j , new String[]{"j", "data"}, new Object[]{j, data[j]});
			}
		}
	}

}

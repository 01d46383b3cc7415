/*
 * Maps plain Java objects onto SQLite tables through reflection on their public fields. Each
 * Nsdev_DBTableInfo holds a template object whose public fields name the columns and whose current
 * values become column defaults. onCreate turns these into CREATE TABLE and CREATE INDEX
 * statements, and setSqlDataNewVersion adds columns that a later template has gained. setTableInfo
 * caches, per table, the writable fields, the field-name array with _id in slot 0, and the _id
 * Field; the data methods rebuild that cache lazily through checkAndSetTableInfo when
 * WriteFieldInfoList is empty. Rows are written from objects via ContentValues and read back into
 * objects that the createNewClass callback supplies, so that callback has to be set before getData
 * runs.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon.NSDStr;

/**
 * Holds the Nsdev_DBInfo passed to the constructor and the field-check flag; every table method
 * reads its table list and settings from that one object.
 */
public class Nsdev_DBHelper extends SQLiteOpenHelper {
	/**
	 * Key column name. getData, UpDate, deleteData and getDataCount select by it, and setTableInfo
	 * always puts it first in FieldNames.
	 */
	private static final String IDName = "_id";

	/**
	 * Describes one table: its name, the template object whose public fields define the columns,
	 * and the caches that setTableInfo fills from that template.
	 */
	public static class Nsdev_DBTableInfo {
		public String Table_Name = "";
		/**
		 * Template instance read by reflection; its field values become column defaults in
		 * getDefultData, so it must be set before onCreate or setTableInfo runs.
		 */
		public Object DB_FieldInfo = null;
		public Type DB_Type = null;
		
		/**
		 * Names of fields that get a single-column index; null entries and names that match no
		 * field are ignored.
		 */
		public ArrayList<String> IndexFieldName = new ArrayList<String>(); 
		
		/**
		 * Writable, non-_id, non-array fields of a supported type. An empty list tells
		 * checkAndSetTableInfo that the caches still have to be built.
		 */
		public ArrayList<Nsdev_WriteFiledInfo> WriteFieldInfoList = new ArrayList<Nsdev_WriteFiledInfo>();
		/**
		 * After setTableInfo, slot 0 is _id and the rest follow WriteFieldInfoList;
		 * setSqlDataNewVersion compares these names with the live columns.
		 */
		public String[] FieldNames = null;
		/**
		 * Parallel to FieldNames. Slot 0 is null, which getData takes as the place to read _id.
		 */
		public Nsdev_WriteFiledInfo[] FieldNamesInfo = null;
		/**
		 * Set by setTableInfo when the template declares a field named _id, so getData can copy
		 * the row key into it.
		 */
		public Field fl_id = null;
		/**
		 * Row count kept in step by setInitTableInfo, addData and deleteTable.
		 */
		public int DataCount = 0;
	}
	public static class Nsdev_DBInfo {
		public String DB_Name = "";
		public int DB_version = 1;
		public SQLiteDatabase.CursorFactory factory = null;
		/**
		 * List positions are the tableNo arguments and Nsdev_DataObject.TableNo, and they also
		 * appear in index names, so the order matters.
		 */
		public ArrayList<Nsdev_DBTableInfo> tbList = new ArrayList<Nsdev_DBTableInfo>();
	}
	/**
	 * Pairs a reflected field with its name and FiledTypeInfo code, so reads and writes need no
	 * further type checks.
	 */
	public static class Nsdev_WriteFiledInfo {
		public Field fl = null;
		public String sName = null;
		public int FiledType = 0;
	}
	
	/**
	 * クラスを作成する時に実行される処理を定義する。<br>
	 */
	public interface CreateNewClass {
		/**
		 * 新しく作成する時に、クラスを生成する処理を作成する。<br>
		 * @param o 生成するクラスオブジェクト<br>
		 */
		public void setClass(Nsdev_DataObject o);
	}
	/**
	 * クラスを格納している構造体<br>
	 */
	public static class Nsdev_DataObject {
		/** クラスオブジェクト */
		public Object o;
		/** テーブル番号 */
		public int TableNo = -1;
	}
	
	///////////////////////////////////////////////////////
	/** フィールド型情報 */
	private static class FiledTypeInfo {
		/**
		 * Codes returned by both getFiledType overloads; 0 means the field is not stored.
		 */
		public static final int Type_unknown = 0;
		public static final int Type_boolean = 1;
		public static final int Type_char = 2;
		public static final int Type_byte = 3;
		public static final int Type_short = 4;
		public static final int Type_integer = 5;
		public static final int Type_long = 6;
		public static final int Type_float = 7;
		public static final int Type_double = 8;
		public static final int Type_string = 9;
	}
	/** データベースフィールドタイプ情報 */
	private static class DataBaseFiledTypeInfo {
		/**
		 * Column kinds that onCreate and addNewColums turn into SQL type words.
		 */
		public static final int Type_UNKNOWN = 0;
		public static final int Type_NULL = 1;
		public static final int Type_INTEGER = 2;
		public static final int Type_REAL = 3;
		public static final int Type_TEXT = 4;
		public static final int Type_BLOB = 5;
	}
	/////////////////////////////////////
	/** フィールド型とデータベースのデータ型と対にした型を格納する構造体 */
	private static class Nsdev_DataValueInfo {
		/** データベースのフィールド型 */
		public int iDataBaseFiledType = DataBaseFiledTypeInfo.Type_UNKNOWN;
		/** FiledTypeInfo.Type_integer用 */
		public long iValue = 0;
		/** FiledTypeInfo.Type_float用 */
		public double dValue = 0;
		/** FiledTypeInfo.Type_char用 */
		public String sValue = "";
		public Boolean bValue = false;
	}
	/** カラム情報*/
	public class Nsdev_ColumnInfo {
		public long cid;
		public String name;
		public String type;
		public long notnull;
		public String defaultValue;
		public long pk;
	}
	/////////////////////////////////////////////
	public CreateNewClass createNewClass;
	/**
	 * Shared table list; the helper's methods both read and update the Nsdev_DBTableInfo objects
	 * inside it.
	 */
	private Nsdev_DBInfo mydbInfo;
	private Nsdev_DBHelper myDBHelper;
	/** クラスのフィールドチェックタイプ（trueでフィールドデータ取得時にチェックを行う） */
	private boolean _bCheck_VariableFields = false;
	
	/**
	 * コンストラクタ<br>
	 * @param context コンテキスト
	 * @param info Nsdev_DBInfo型の設定クラス
	 */
	public Nsdev_DBHelper(Context context, Nsdev_DBInfo info) {
		// SQLiteOpenHelper opens the database lazily, so onCreate runs on the first
		// getWritableDatabase or getReadableDatabase call, not here.
		super(
				context,
				info.DB_Name,
				info.factory,
				info.DB_version);
		mydbInfo = info;
		myDBHelper = this;
    	
	}

	/**
	 * データベース作成時に呼ばれる。<br>
	 * テーブルとインデックスを作成する。<br>
	 * @param db SQLiteDatabase型
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// One CREATE TABLE per table, in list order; ii is also the number written into each index
		// name.
		for (int ii = 0; ii < mydbInfo.tbList.size(); ii++) {
			Nsdev_DBTableInfo tbinfo = mydbInfo.tbList.get(ii);
			
			Class<? extends Object> cb = tbinfo.DB_FieldInfo.getClass();
			
			// getFields returns public fields only, inherited ones included, so non-public fields
			// never become columns.
			Field[] flds = cb.getFields();
			
			// 「_id」フィールドが定義されているか無いかを調べる。
			boolean bIdAdd = true;
			// The first pass counts the fields that pass isVariableFields, plus one slot when _id
			// has to be added, to size FieldNames.
			int iFldNum = 0;
			for (int i = 0; i < flds.length; i++) {
				// チェックタイプ判定
				if(this.isVariableFields(flds[i]) == false)
				{
					continue;
				}
				if (NSDStr.isEqual(flds[i].getName(), IDName)){
					bIdAdd = false;
				}
				iFldNum++;
			}
			// Example: for a template with public fields a and b, iFldNum becomes 3, for a, b and
			// the added _id.
			if (bIdAdd == true) {
				iFldNum++;
			}
			
			// フィールド名のデータを生成
			tbinfo.FieldNames = new String[iFldNum];
			tbinfo.FieldNamesInfo = new Nsdev_WriteFiledInfo[iFldNum];
			// _id goes first so that it lines up with the _id column that starts the statement.
			if (bIdAdd == true) {
				tbinfo.FieldNames[0] = IDName;
			}

			// テーブル生成
			String stsql = "CREATE TABLE " + tbinfo.Table_Name + "(";
			if (bIdAdd == true) {
				stsql += "_id INTEGER PRIMARY KEY AUTOINCREMENT";
			}

			int iFldNum_ex = 0;
			if (bIdAdd == true) {
				iFldNum_ex++;
			}
			// 前にフィールドがある場合は区切りを付ける
			boolean bComma = bIdAdd;

			// Clearing this list makes the next checkAndSetTableInfo call rebuild the caches
			// through setTableInfo, which also fills FieldNamesInfo; this method leaves every
			// FieldNamesInfo slot null.
			tbinfo.WriteFieldInfoList.clear();
			// Index statements are collected here and run only after CREATE TABLE, because an
			// index needs its table to exist.
			ArrayList<String> sIndexList = new ArrayList<String>();
			// Every field of the class is visited; iFldNum_ex is the next place in FieldNames, after
			// _id when it is prepended.
			for (int j = 0; j < flds.length; j++) {
				// チェックタイプ判定
				if(this.isVariableFields(flds[j]) == false)
				{
					continue;
				}
				
				// クラスで定義したデータの数分処理する。
				// 「id_」を付与しない為実際のフィールド名を取得
				String sFldName = flds[j].getName();
				// フィールド名データ格納
				tbinfo.FieldNames[iFldNum_ex++] = sFldName;

				// フィールドが無い可能性があるのでそのフィールドが含まれているかを調べる。
				// フィールドが含まれている場合はフィールドを作成する。
				if (tbinfo.IndexFieldName != null) {
					if (tbinfo.IndexFieldName.size() > 0) {
						for (int i = 0; i < tbinfo.IndexFieldName.size(); i++) {
							String name = tbinfo.IndexFieldName.get(i);
							if (!NSDStr.isNull(name)) {
								// Example: field score in the third table (ii = 2), named T, gives
								// CREATE INDEX index_score002 on T(score);
								if (name.equals(sFldName)) {
									// インデックスを設定（フィールド名前＋001～）
									String fieldname =
											"index_"
													+ sFldName
													+ String.format("%03d", ii)
													+ " on " + tbinfo.Table_Name
													+ "(" + sFldName + ");";
									fieldname = "CREATE INDEX " + fieldname;
									sIndexList.add(fieldname);
									// Stops at the first match, so a name listed twice yields one
									// index.
									break;
								}
							}
						}
					}
				}
				// 退避用
				Class<?> type = flds[j].getType();
				try {
					// An array field keeps its slot in FieldNames, which was filled above, but
					// gets no column.
					if (type.isArray() == true) {
						// 現在のテーブルにはリスト系で表現しない。フィールド生成前に抜ける
						continue;
					}
					int iGenType = getFiledType(flds[j]);
					// The template's current value of this field becomes the column default.
					Nsdev_DataValueInfo fno = getDefultData(tbinfo, flds[j], iGenType);


					// An unsupported type adds neither a column nor a comma, so the column list
					// stays well formed.
					if (fno.iDataBaseFiledType != DataBaseFiledTypeInfo.Type_UNKNOWN) {
						if (bComma == true) {
							stsql += ", ";
						}
						stsql += sFldName + " ";

						switch (fno.iDataBaseFiledType) {
						case DataBaseFiledTypeInfo.Type_INTEGER:
							// IDならだめ
							if (NSDStr.isEqual(sFldName, IDName)) {
								// A template field named _id that maps to INTEGER becomes the
								// autoincrement key itself; bIdAdd is false then, so no second _id
								// is written.
								stsql += "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL";
							} else {
								// Example: public int level = 3 gives level INTEGER default 3; a
								// boolean field set to true gives default 1.
								stsql += "INTEGER default " + String.valueOf(fno.iValue);
							}

							break;
						case DataBaseFiledTypeInfo.Type_REAL:
							// Float and double defaults print through String.valueOf, e.g. 0.5f
							// becomes default 0.5.
							stsql += "REAL default " + String.valueOf(fno.dValue);
							break;
						case DataBaseFiledTypeInfo.Type_TEXT:
							// Text columns get no default; the sValue read by getDefultData is not
							// used here.
							stsql += "TEXT";
							break;
						case DataBaseFiledTypeInfo.Type_NULL:
							stsql += "NULL";
							break;
						case DataBaseFiledTypeInfo.Type_BLOB:
							stsql += "BLOB";
							break;
						case DataBaseFiledTypeInfo.Type_UNKNOWN:
						default:
							// 処理なし
						}
						bComma = true;
					}
				}
				catch (IllegalArgumentException e) {
					// A reflection error on one field skips only that field; the table is still
					// created.
					e.printStackTrace();
				}

			}

			// 最後に括弧をつける
			stsql += ");";

			// Sample result: CREATE TABLE T(_id INTEGER PRIMARY KEY AUTOINCREMENT, a INTEGER
			// default 0, b TEXT);
			db.execSQL(stsql);

			// インデックス作成
			for (int i = 0; i < sIndexList.size(); i++) {
				db.execSQL(sIndexList.get(i));
			}
		}

	}

	/**
	 * クラスのフィールドを登録対象としてチェックするかを設定する<br>
	 * trueの場合、final/private/interface/abstract/nativeのフィールドと未対応型のフィールドは登録対象外となる<br>
	 * @param b true:チェックする/false:全てチェックしない<br>
	 * @return 設定した値<br>
	 */
	public boolean setVariableFieldsCheck(boolean b) {
		// Has to be set before onCreate and setTableInfo run to change which fields become
		// columns; caches that are already built are not redone.
		_bCheck_VariableFields = b;
		return _bCheck_VariableFields;
	}

	/**
	 * バージョンアップに伴いのデータベーステーブル構造の修正を行う<br>
	 * テーブル構造が変更された時に新規フィールドが追加された場合に利用すると良い<br>
	 * 既存フィールドは残す。<br>
	 * 内容は、フィールドを全て読み出し、構造体の中に同じフィールドが無かった場合のみ追加する。<br>
	 * @param info info<br>
	 */
	public void setSqlDataNewVersion(Nsdev_DBInfo info) {
        // Index statements for all tables are collected here and run once every column has been
        // added.
        ArrayList<String> sIndexList = new ArrayList<String>();

		// Getting a writable database may itself run onCreate, which fills FieldNames; otherwise
		// setInitTableInfo must already have filled them, because FieldNames is read below.
		SQLiteDatabase db = this.getWritableDatabase();
		for (int i = 0; i < mydbInfo.tbList.size(); i++) {
			Nsdev_DBTableInfo tbInfo = mydbInfo.tbList.get(i);
			// Tables missing from the file are skipped, not created.
			if(isTable(db, tbInfo.Table_Name) == false){
				continue;
			}
			ArrayList<Nsdev_ColumnInfo> list = getColumns(db, tbInfo.Table_Name);
			if(list == null){
				continue;
			}
			//追加フィールドデータ作成(list=既に登録済みデータ/newFlist=追加しようとしているフィールド情報)
			ArrayList<Integer> newFlist = new ArrayList<Integer>();
			// Finds template names with no matching column; newFlist holds positions into
			// FieldNames, not names.
			for(int j=0; j<tbInfo.FieldNames.length; j++){
				if(NSDStr.isEqual(tbInfo.FieldNames[j], IDName)){
					// IDは対象外
					continue;
				}
				boolean bJudge = true;
				// A matched column is removed from list, which shortens later scans and stops one
				// column from matching two names.
				for (int k=0; k<list.size(); k++){
					Nsdev_ColumnInfo colInfo = list.get(k);

					if(NSDStr.isEqual(tbInfo.FieldNames[j], colInfo.name) == true){
						// Field is already in.
						list.remove(k);
						bJudge = false;
						break;
					}
				}
				if(bJudge==true){
					// Add new filed
					newFlist.add(j);
				}
			}
			// Example: template names _id, a, b, c against columns _id, a, b leave newFlist = [3],
			// which is c.
			if (newFlist.size() <= 0){
				// no new field
				// フィールドが無かったので終了
				continue;
			}else{
				// 追加フィールドを追加する。
				// 追加フィールドの抽出
				Class<? extends Object> cb = tbInfo.DB_FieldInfo.getClass();
				Field[] flds = cb.getFields();
				// Walks every public field, without the isVariableFields filter, and acts only on
				// the names picked above.
				for (int j = 0; j < flds.length; j++) {
					// クラスで定義したデータの数分処理する。
					// 「id_」を付与しない為実際のフィールド名を取得
					String sFldName = flds[j].getName();
					for (int k=0; k<newFlist.size(); k++){
						int index = newFlist.get(k).intValue();
						if(NSDStr.isEqual(sFldName, tbInfo.FieldNames[index]) == true){
							int iGenType = getFiledType(flds[j]);
							// The new column's type and default come from the template, as in
							// onCreate.
							Nsdev_DataValueInfo fno = getDefultData(tbInfo, flds[j], iGenType);
		
							// 既存データに追加する
							addNewColums(db, tbInfo.Table_Name, sFldName, fno);

							// フィールドが無い可能性があるのでそのフィールドが含まれているかを調べる。
							// フィールドが含まれている場合はインデックスを作成する。
							if (tbInfo.IndexFieldName != null) {
								if (tbInfo.IndexFieldName.size() > 0) {
									for (int ii = 0; ii < tbInfo.IndexFieldName.size(); ii++) {
										String name = tbInfo.IndexFieldName.get(ii);
										if (!NSDStr.isNull(name)) {
											if (name.equals(sFldName)) {
												// インデックスを設定（フィールド名前＋テーブル番号）
												String fieldname =
														"index_"
																+ sFldName
																+ String.format("%03d", i)
																+ " on " + tbInfo.Table_Name
																+ "(" + sFldName + ");";
												// Same name pattern as in onCreate, using the
												// table's position i.
												fieldname = "CREATE INDEX " + fieldname;
					                            sIndexList.add(fieldname);
												break;
											}
										}
									}
								}
							}
						}
					}
					
				}
				
			}
		}

        // インデックス作成
        for (int i = 0; i < sIndexList.size(); i++) {
        	// Runs after every ALTER TABLE, so each indexed column already exists.
        	db.execSQL(sIndexList.get(i));
        }
    
	}

	/**
	 * テーブルのカラム情報を取得する。<br>
	 * @param db SQLLiteDatabase<br>
	 * @param tableName テーブル名<br>
	 * @return カラム情報<br>
	 */
	public ArrayList<Nsdev_ColumnInfo> getColumns(SQLiteDatabase db, String tableName){
		String sql = "PRAGMA table_info("+ tableName + ")";
		Cursor cursor = db.rawQuery(sql, null);
		ArrayList<Nsdev_ColumnInfo> list = null;
		if( cursor != null ) {
		    try {
		    	// A missing table gives no rows, so list stays null rather than empty.
		    	if( cursor.moveToFirst() != false ){
		    		list = new ArrayList<Nsdev_ColumnInfo>();
		            do {
		            	Nsdev_ColumnInfo colInfo = new Nsdev_ColumnInfo();
		            	// Values are read in column order. When one read throws, the values read
		            	// before it are kept, the rest keep their defaults, and the row is still
		            	// added.
		            	try{
			            	colInfo.cid = cursor.getLong(0);
		                    colInfo.name = cursor.getString(1);
		                    colInfo.type = cursor.getString(2);
		                    colInfo.notnull = cursor.getLong(3);
		                    colInfo.defaultValue = cursor.getString(4);
		                    colInfo.pk = cursor.getLong(5);
		            	}catch(Exception e){
		            		// 取得できた値のみ設定する
		            	}
		            	list.add(colInfo);
		            } while( cursor.moveToNext());
		    	}
		    }
		    catch (Exception e) {
		    } finally {
		        // The cursor is closed even when reading fails; any exception is swallowed and the
		        // list built so far is returned.
		        cursor.close();
		    }
		}
		return list;
	}
	/**
	 * テーブルデータが存在するかを調べる。	<br>
	 * @param db Dataベース	<br>
	 * @param tableName テーブル名	<br>
	 * @return true:存在する false:存在しない	<br>
	 */
	private boolean isTable(SQLiteDatabase db , String tableName){
		boolean bReturn = false;
        String sql_select = 
        		"SELECT COUNT(*) " +
				" FROM sqlite_master" +
				" WHERE type='table'" +
				" AND name='" + tableName + "';";
        // COUNT(*) is read back as a string and compared with "1".
        Cursor cursor = db.rawQuery(sql_select, null);
        if( cursor != null ) {
        	try {
        		if( cursor.moveToFirst() != false ) {
        			String s = cursor.getString(0);	// 1ならtableがある。
        			bReturn = NSDStr.isEqual(s,"1");
        		}
			} catch (Exception e) {
			} finally {
		        cursor.close();
			}
        }
        return bReturn;
	}


	/**
	 * データベースにフィールドを追加する<br>
	 * @param db データベース<br>
	 * @param sTableName テーブル名<br>
	 * @param sFiledName filedname<br>
	 * @param fno fno<br>
	 */
	private void addNewColums(SQLiteDatabase db, String sTableName, String sFiledName, Nsdev_DataValueInfo fno) {
		// SQLite gives every existing row the new column's default, so older rows read back with
		// the template value.
		String stsql = "ALTER TABLE " + sTableName + " ADD COLUMN ";
		String stHen = "";
		// データベース型で型を分けているのでそれっぽい感じにする。
		switch (fno.iDataBaseFiledType) {
		case DataBaseFiledTypeInfo.Type_INTEGER:
			// The default comes from fno, as getDefultData read it from the field.
			stHen = sFiledName + " INTEGER default " + fno.iValue;
			break;
		case DataBaseFiledTypeInfo.Type_REAL:
			stHen = sFiledName + " REAL default " + String.valueOf(fno.dValue);
			break;
		case DataBaseFiledTypeInfo.Type_TEXT:
			stHen = sFiledName + " TEXT";
			break;
		case DataBaseFiledTypeInfo.Type_NULL:
			stHen = sFiledName + " NULL";
			break;
		case DataBaseFiledTypeInfo.Type_BLOB:
			stHen = sFiledName + " BLOB";
			break;
		case DataBaseFiledTypeInfo.Type_UNKNOWN:
		default:
			// 処理なし
		}
		// An unknown type leaves stHen empty, and then no statement is run.
		if (NSDStr.isNull(stHen) == false) {
			stsql += stHen;
			db.execSQL(stsql);
		}
	}

	/**
	 * 渡されたデータのフィールド名を文字列配列に渡す<br>
	 * @param data<br>
	 * @return フィールドリスト<br>
	 */
	public String[] getFiledNames(Object data) {
		Class<? extends Object> cb = data.getClass();

		Field[] flds = cb.getFields();

		// The result always starts with _id, followed by each field that passes isVariableFields
		// in getFields order, e.g. public int a and public String b give {"_id","a","b"}.
		String stHen = IDName;

		for (int i = 0; i < flds.length; i++) {
			// チェックタイプ判定
			if(this.isVariableFields(flds[i]) == false)
			{
				continue;
			}
			
			stHen += "," + flds[i].getName();
		}

		if (NSDStr.isNull(stHen)) {
			return null;

		}

		String[] result = null;
		result = stHen.split(",");

		return result;
	}

	/**
	 * 構造体から検索対象の為のIndexID情報を渡す<br>
	 * @return 構造体のID/IndexID<br>
	 */
	public String getIDFiledName() {
		return IDName;
	}
	/**
	 * 任意のオブジェクトから任意のフィールドの値を取得する<br>
	 * 値はObject型で取得される為、使用時はタイプ判断を行うのが良い<br>
	 * フィールド型判断簡単関数『getFiledType』参考<br>
	 * @param o 値対象のデータインスタンス<br>
	 * @param fieldName フィールド名<br>
	 * @param filedType フィールドタイプ値（FiledTypeInfo values）<br>
	 * @return 
	 *  boolean/char/byte/short/int/long/float/double/String/NULL)<br>
	 * @throws Exception <br>
	 */
	public Object getFiledValue(Object o, String fieldName, int filedType) throws Exception {
		Class<? extends Object> cb = o.getClass();
        // getDeclaredField finds only fields declared by o's own class, not inherited ones, and
        // throws NoSuchFieldException for any other name.
        Field fld = cb.getDeclaredField(fieldName);
        Object obj;
        // filedType must fit the field's declared type: a primitive getter such as getInt throws
        // IllegalArgumentException on a boxed Integer field. Each result comes back boxed, so
        // Type_integer yields an Integer.
        switch (filedType) {
        case FiledTypeInfo.Type_boolean:
        	obj = fld.getBoolean(o);
            break;
        case FiledTypeInfo.Type_char:
        	obj = fld.getChar(o);
            break;
        case FiledTypeInfo.Type_byte:
         	obj = fld.getByte(o);
           break;
        case FiledTypeInfo.Type_short:
        	obj = fld.getShort(o);
            break;
        case FiledTypeInfo.Type_integer:
         	obj = fld.getInt(o);
            break;
        case FiledTypeInfo.Type_long:
        	obj = fld.getLong(o);
            break;
        case FiledTypeInfo.Type_float:
          	obj = fld.getFloat(o);
           break;
        case FiledTypeInfo.Type_double:
        	obj = fld.getDouble(o);
            break;
        case FiledTypeInfo.Type_string:
        	obj = fld.get(o);
            break;
        case FiledTypeInfo.Type_unknown:
        default:
        	obj = fld.get(o);
        }


        return obj;
	}

	/**
	 * Binary search for the element of list whose field fieldName equals keyData. The list must
	 * already be sorted ascending by that field, or a match can be missed. Returns that element,
	 * or null when nothing matches, the list is empty, or any read or cast throws.
	 */
	public Object findObject(ArrayList list, String fieldName, Object keyData)
	{
		Object objReturn = null;
		// 比較対象の情報を作成
		int ii = 0;
		// An empty list gives i = -1, so the loop never runs and null is returned.
		int i = list.size() - 1;

		// サポート対象が限られる。
		int iType = getFiledType(keyData);

		// ▼処理方式▼
		// このメソッドの場合、int/double(float含む)/String/boolean/charがサポート範囲（キーとしての程度）とする。
		// 上記を目的とするので、指定なしでの検索はここでは出来ない。リストから順次クラス読み出しして判断する等。
		int iField = -1;
		while(iField == -1 && ii <= i)
		{
			try {
				// Example: values 1, 3, 5, 7 with key 5. ii=0 and i=3 give iNum=1; 3 is below 5,
				// so ii=2. Then iNum=2 finds 5.
				int iNum = (ii + i) / 2;
				// The key's boxed type picks the getter, so an Integer key needs an int field and
				// a Long key needs a long field.
				Object obHen = getFiledValue(list.get(iNum), fieldName, iType);
				switch(iType)
				{
				case FiledTypeInfo.Type_char:
				case FiledTypeInfo.Type_string:
					// Char and String keys compare as text with compareTo, ordered by UTF-16 code
					// unit, so "B" sorts before "a".
					if(NSDStr.isEqual(keyData.toString(), obHen.toString()) == true){
						iField = iNum;
					}
					else {
						// A key after the middle value moves the low bound up, else the high bound
						// down.
						if(keyData.toString().compareTo(obHen.toString()) > 0){
							// 正の値の場合
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_boolean:
					// Boolean order puts false before true, so a sorted list holds all false
					// elements first.
					if(((Boolean)keyData).booleanValue() == ((Boolean)obHen).booleanValue()){
						iField = iNum;
					}
					else{
						// trueを必ずtrue（数値が一番高い）に合わせる。（保険）
						if(((Boolean)obHen).compareTo((Boolean)keyData) < 0) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_byte:
					if(((Byte)keyData).byteValue() == ((Byte)obHen).byteValue())
					{
						iField = iNum;
					}
					else {
						if(((Byte)obHen).byteValue() < ((Byte)keyData).byteValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_short:
					if(((Short)keyData).shortValue() == ((Short)obHen).shortValue())
					{
						iField = iNum;
					}
					else {
						if(((Short)obHen).shortValue() < ((Short)keyData).shortValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_integer:
					if(((Integer)keyData).intValue() == ((Integer)obHen).intValue())
					{
						iField = iNum;
					}
					else {
						if(((Integer)obHen).intValue() < ((Integer)keyData).intValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_long:
					if(((Long)keyData).longValue() == ((Long)obHen).longValue())
					{
						iField = iNum;
					}
					else {
						if(((Long)obHen).longValue() < ((Long)keyData).longValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_float:
					// Float and double compare with ==, so a NaN key never matches.
					if(((Float)keyData).floatValue() == ((Float)obHen).floatValue())
					{
						iField = iNum;
					}
					else {
						if(((Float)obHen).floatValue() < ((Float)keyData).floatValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				case FiledTypeInfo.Type_double: // double
					if(((Double)keyData).doubleValue() == ((Double)obHen).doubleValue())
					{
						iField = iNum;
					}
					else {
						if(((Double)obHen).doubleValue() < ((Double)keyData).doubleValue()) {
							ii = iNum +1;
						}
						else {
							i = iNum -1;
						}
					}
					break;
				}
			}
			catch (Exception e) {
				// Any exception, such as a missing field, a null value or a failed cast, ends the
				// search with no match.
				break;
			}
		}

		if(iField != -1)
		{
			objReturn = list.get(iField);
		}

		return objReturn;
	}
	

	/**
	 * 渡されたフィールドがこのクラスで使えるかどうかを調べる<br>
	 * @param fld<br>
	 * @return true=使える/false=使えない<br>
	 */
	private boolean isVariableFields(Field fld)
	{
		// With the check off, every field passes, so constants and unsupported types reach
		// onCreate and setTableInfo as well; array and unknown types are still dropped there.
		boolean bReturn = true;
		
		// These checks do not exclude static fields.
		if(_bCheck_VariableFields == true){
			int iGetMod = fld.getModifiers();
			// 使ってはいけない条件に当てはまらないことを確認
			if(Modifier.isFinal(iGetMod) == true){
				// final定数
				bReturn = false;
			}
			else if(Modifier.isPrivate(iGetMod)) {
				// private宣言
				bReturn = false;
			}
			else if(Modifier.isInterface(iGetMod)) {
				// interface宣言
				bReturn = false;
			}
			else if(Modifier.isAbstract(iGetMod)) {
				// abstract宣言
				bReturn = false;
			}
			else if(Modifier.isNative(iGetMod)) {
				// native宣言？
				bReturn = false;
			}
			else if(getFiledType(fld) == FiledTypeInfo.Type_unknown){
				bReturn = false;
			}
		}

		return bReturn;
	}
/**
 * DB情報を元にテーブル情報を収集する
 */
public void setInitTableInfo()
{
	// 全テーブル情報の収集
	for (int i=0;i<mydbInfo.tbList.size(); i++)
	{
		// Cleared first because setTableInfo appends to WriteFieldInfoList rather than replacing
		// it.
		Nsdev_DBTableInfo info = mydbInfo.tbList.get(i);
		info.WriteFieldInfoList.clear();
		setTableInfo(info);
		// On a new database this call runs onCreate, which clears WriteFieldInfoList again; the
		// next data call then rebuilds the caches.
		info.DataCount = getDataCount(i);
	}
	
}
	/**
	 * テーブル情報（書き込みフィールド情報、IDフィールド、フィールド名、フィールド情報配列）を作成する<br>
	 * @param tbInfo テーブル情報<br>
	 */
	private void setTableInfo(Nsdev_DBTableInfo tbInfo)
	{
		// The template's public fields drive the cache; _id is handled apart from the other
		// fields.
		Class<? extends Object> cb = tbInfo.DB_FieldInfo.getClass();
		// フィールド情報取得
		Field[] flds = cb.getFields();
		// フィールド数を決定
		int iFldNum = flds.length;
		
		ArrayList<String> sFieldNam = new ArrayList<String>();
		ArrayList<Nsdev_WriteFiledInfo> fl_Info = new ArrayList<Nsdev_WriteFiledInfo>();

		// Slot 0 is reserved for _id whether or not the template declares it; its null info entry
		// tells getData to read the key there.
		sFieldNam.add(IDName);
		fl_Info.add(null);
		
		for(int i=0; i<iFldNum; i++)
		{
			// チェックタイプ判定
			if(this.isVariableFields(flds[i]) == false)
			{
				continue;
			}
			String sField = flds[i].getName();
			// A template _id field is remembered in fl_id but kept out of the write list, so
			// inserts leave the key to SQLite.
			if(NSDStr.isEqual(sField, IDName) == true){
				// IDフィールドの情報を取得する。
				tbInfo.fl_id = flds[i];
				continue;
			}
			Class<?> type = flds[i].getType();
			try {
				if (type.isArray() == true) {
					// 現在のテーブルにはリスト系で表現しない。フィールド生成前に抜ける
					continue;
				}
				
				// DATAなのでテーブルタイプを自動で決める
				int iGenType = getFiledType(flds[i]);
				
				// Only types with a SQL column kind are cached; all others are dropped.
				if(getSqlDataType(iGenType) != DataBaseFiledTypeInfo.Type_UNKNOWN){
					// 情報登録
					Nsdev_WriteFiledInfo win = new Nsdev_WriteFiledInfo();
					win.FiledType = iGenType;
		
					win.sName = sField;
					win.fl = flds[i];
		
					// データ詰め込み
					tbInfo.WriteFieldInfoList.add(win);
					// WriteFieldInfoList and FieldNamesInfo get two separate info objects with the
					// same content, so changing one does not change the other.
					sFieldNam.add(sField);
		
					// 対象フィールド
					Nsdev_WriteFiledInfo fno = new Nsdev_WriteFiledInfo();

					// 情報登録
					fno.sName = sField;
					fno.FiledType = iGenType;
					fno.fl = flds[i];

					// 構造体に追加
					fl_Info.add(fno);
				}
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		//整理
		tbInfo.FieldNames = new String[sFieldNam.size()];
		tbInfo.FieldNamesInfo = new Nsdev_WriteFiledInfo[fl_Info.size()];

		for (int i=0; i<tbInfo.FieldNames.length; i++) {
			tbInfo.FieldNames[i] = sFieldNam.get(i);
			tbInfo.FieldNamesInfo[i] = fl_Info.get(i);
		}
		
	}
	
	/**
	 * テーブル情報（フィールド情報が格納されている事を調べ、無い場合には新しく生成する）<br>
	 */
	private void checkAndSetTableInfo(Nsdev_DBTableInfo tbInfo)
	{
		// An empty list is the not-built marker, so a table with no storable fields is rebuilt on
		// every call.
		if(tbInfo.WriteFieldInfoList.size() == 0)
		{
			// フィールド情報が無い為、作成
			setTableInfo(tbInfo);
		}
	}

	/**
	 * テーブル情報からデータを追加する<br>
	 * @param tableNo テーブル番号<br>
	 * @param data データ<br>
	 * @return long型の値（仕様はSQLIteのinsertメソッドを参照）<br>
	 */
	public long addData(int tableNo, Object data)
	{
		// tableNo indexes tbList, so an out-of-range number throws IndexOutOfBoundsException.
		return addData(mydbInfo.tbList.get(tableNo), data, null);
	}
	/**
	 * テーブル情報からデータを追加する<br>
	 * @param tableNo tableNo<br>
	 * @param data データ<br>
	 * @param db データベースオブジェクト<br>
	 * dbは、トランザクション処理用<br>
	 * @return long型の値（仕様はSQLIteのinsertメソッドを参照）<br>
	 */
	public long addData(int tableNo, Object data, SQLiteDatabase db)
	{
		return addData(mydbInfo.tbList.get(tableNo), data, db);
	}

	/**
	 * 指定テーブルにデータを追加する<br>
	 * @param tbInfo tableinfo<br>
	 * @param data data<br>
	 * @param db db<br>
	 * @return -1:失敗 それ以外:成功でrowId<br>
	 */
	public long addData(Nsdev_DBTableInfo tbInfo, Object data, SQLiteDatabase db)
	{
		checkAndSetTableInfo(tbInfo);
		
		// addするデータを作成
		ContentValues values = new ContentValues();
		
		// Each cached field is read from data, which must be an instance of the template's class;
		// otherwise the reflection call throws and that field is left out of values.
		for(int i=0; i<tbInfo.WriteFieldInfoList.size(); i++)
		{
			Nsdev_WriteFiledInfo info = tbInfo.WriteFieldInfoList.get(i);
			
			if(NSDStr.isEqual(info.sName, IDName)){
				//「_id」はdb側で制御させる。情報を作っていないのでここでも登録しない。
				continue;
			}
			
			try {

				switch(info.FiledType){
				case FiledTypeInfo.Type_integer:
					// get boxes an int field to Integer; a null Integer field is put as NULL.
					values.put(info.sName, (Integer) info.fl.get(data));
					break;
				case FiledTypeInfo.Type_long:
					values.put(info.sName, (Long) info.fl.get(data));
   					break;
				case FiledTypeInfo.Type_double:
					values.put(info.sName, info.fl.getDouble(data));
					break;
				case FiledTypeInfo.Type_float:
					values.put(info.sName, info.fl.getFloat(data));
					break;
				case FiledTypeInfo.Type_boolean:
					// Boolean.TRUE.equals handles both boolean and Boolean fields: true stores 1,
					// while false and null store 0.
					boolean bHen = Boolean.TRUE.equals(info.fl.get(data));
					int ihen = 0;
					if(bHen == true){
						ihen = 1;
					}
					values.put(info.sName, ihen);
					break;
				case FiledTypeInfo.Type_string:
				case FiledTypeInfo.Type_char:
					// A null String or Character field is stored as NULL.
					values.put(info.sName, Objects.toString(info.fl.get(data), null));
					break;
				case FiledTypeInfo.Type_byte:
					values.put(info.sName, info.fl.getByte(data));
					break;
				case FiledTypeInfo.Type_short:
					values.put(info.sName, info.fl.getShort(data));
					break;
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
		}
		
		// A passed-in db, such as one inside a transaction, is left open; only a database opened
		// here is closed.
		boolean bOpen = false;
		if(db == null){
			db = this.getWritableDatabase();
			bOpen = true;
		}
		long rowId = db.insert(tbInfo.Table_Name, null, values);
		

		// insert returns -1 on failure, so DataCount counts only rows that were added.
		if(rowId != -1){
			tbInfo.DataCount +=1;
		}
		
		if(bOpen == true){
			db.close();
		}
		
		return rowId;
	}

	
	/**
	 * Writes the columns in cv to the row whose _id equals iDNumber. The result is true whatever
	 * update reports, so callers cannot see how many rows changed.
	 */
	public boolean UpDate(int tableNo, ContentValues cv, long iDNumber)
	{
		Nsdev_DBTableInfo tbInfo = mydbInfo.tbList.get(tableNo);

		checkAndSetTableInfo(tbInfo);
		
		// DBに接続
		SQLiteDatabase db = this.getWritableDatabase();

		// 変換
		String sIDNo = String.valueOf(iDNumber);
		
		// データを入れ替える
		String stwhere = IDName + "= ?";
		// The id goes in as a bound argument: 42 becomes the string "42" for _id = ?.
		String[] strWhereArg = { sIDNo };
		db.update(tbInfo.Table_Name, cv, stwhere, strWhereArg);

		// process end
		return true;
	}

	/**
	 * データアップデートメソッド<br>
	 * @param tableNo テーブル番号<br>
	 * @param cv 登録するデータ<br>
	 * @return true<br>
	 */
	public boolean UpDateAll(int tableNo, ContentValues cv)
	{
		// Because update below gets a null where clause, every row of the table takes the values
		// in cv.
		Nsdev_DBTableInfo tbInfo = mydbInfo.tbList.get(tableNo);

		checkAndSetTableInfo(tbInfo);
		
		// DBに接続
		SQLiteDatabase db = this.getWritableDatabase();

		// データを入れ替える
		db.update(tbInfo.Table_Name, cv, null, null);

		// process end
		return true;
	}
	
	
	/**
	 * データを削除するメソッド<br>
	 * @param tableNo テーブル番号<br>
	 * @param id DBデータのID<br>
	 * @return 削除件数<br>
	 */
	public long deleteData(int tableNo, long id)
	{
		return deleteData(mydbInfo.tbList.get(tableNo), id);
	}

	/**
	 * データを削除するメソッド<br>
	 * @return 削除件数<br>
	 */
	public long deleteData(Nsdev_DBTableInfo tbInfo, long id)
	{
		checkAndSetTableInfo(tbInfo);
		
		SQLiteDatabase db = this.getWritableDatabase();

		// 変換
		String sIDNo = String.valueOf(id);
		// 削除条件
		String stwhere = IDName + " = ?";
			String[] strWhereArg = { sIDNo };
		// Returns the number of rows removed, 0 when no row has that id; DataCount is not changed
		// here.
		long lReturn = db.delete(tbInfo.Table_Name, stwhere, strWhereArg);

		return lReturn;
	}

	/**
	 * Deletes every row but keeps the table and its columns, returning the number of rows removed.
	 */
	public long deleteTable(int tableNo)
	{
		return deleteTable(mydbInfo.tbList.get(tableNo));
	}
	public long deleteTable(Nsdev_DBTableInfo tbInfo)
	{
		checkAndSetTableInfo(tbInfo);
		
		SQLiteDatabase db = this.getWritableDatabase();
		long lReturn = db.delete(tbInfo.Table_Name, null, null);
		db.close();

		// The cached count is reset to match the emptied table.
		tbInfo.DataCount = 0;
		
		return lReturn;
	}
	/**
	 * テーブルのデータ数を取得して戻す<br>
	 * @param tableNo テーブル番号<br>
	 * @return テーブルデータ数<br>
	 */
	public int getDataCount(int tableNo)
	{
		return getDataCount(mydbInfo.tbList.get(tableNo));
	}
	public int getDataCount(Nsdev_DBTableInfo tbInfo)
	{
		checkAndSetTableInfo(tbInfo);

		int ireturn = 0;

		SQLiteDatabase db = this.getReadableDatabase();

		String[] strGetColums = { IDName };
		// Only _id is selected, since only the row count is needed.
		Cursor cursor = db.query(tbInfo.Table_Name, strGetColums, null, null, null, null, null);

		// データを取得
		ireturn = cursor.getCount();
		cursor.close();

		return ireturn;
	}
	/**
	 * default動作<br>
	 * @param IDNumList idnumlist<br>
	 * @param tableNo tableno<br>
	 * @param getColumns getcolumn<br>
	 * @param where where<br>
	 * @param whereParm whereparm<br>
	 * @param orderBy orderby<br>
	 * @return IDNumListにIDリストを返す<br>
	 */
	public ArrayList<Object> getData(ArrayList<Long> IDNumList, int tableNo,
			String[] getColumns, String where, String[] whereParm,
			String groupBy, String having, String orderBy) {
		return getData(IDNumList, mydbInfo.tbList.get(tableNo),
								getColumns, where, whereParm, groupBy, having, orderBy, null);
	}

	/**
	 * default動作<br>
	 * @param IDNumList IDNumList<br>
	 * @param tableNo tableNo<br>
	 * @param getColumns getcolumn<br>
	 * @param where where<br>
	 * @param whereParm whereparm<br>
	 * @param orderBy orderby<br>
	 * @param limit limit<br>
	 * @return IDNumListにIDリストを返す<br>
	 */
	public ArrayList<Object> getData(ArrayList<Long> IDNumList, int tableNo,
			String[] getColumns, String where, String[] whereParm,
			String groupBy, String having, String orderBy, String limit) {
		return getData(IDNumList, mydbInfo.tbList.get(tableNo),
				getColumns, where, whereParm, groupBy, having, orderBy, limit);
	}
	/**
	 * データ取得メソッド<br>
	 * @param IDNumList IDリストを格納する<br>
	 * @param tbInfo tbInfo<br>
	 * @param getColumns getColumns<br>
	 * @param where where<br>
	 * @param whereParm whereParm<br>
	 * @param orderBy orderBy<br>
	 * @param limit limit<br>
	 * @return ObjectのArrayListが返される<br>
	 */
	public ArrayList<Object> getData(ArrayList<Long> IDNumList,
			Nsdev_DBTableInfo tbInfo, String[] getColumns, String where,
			String[] whereParm, String groupBy, String having, String orderBy, String limit) {
		ArrayList<Object> retData = new ArrayList<Object>();
		checkAndSetTableInfo(tbInfo);
		SQLiteDatabase db = this.getReadableDatabase();
		// 指定したフィールドデータを取得
		Cursor cursor = null;
		try {
			// A null getColumns selects all columns; limit is passed only when it is non-empty.
			if(getColumns == null){
				if(NSDStr.isNull(limit) == false){
					cursor = db.query(tbInfo.Table_Name, null, where, whereParm, groupBy, having, orderBy,limit);
				}else {
					cursor = db.query(tbInfo.Table_Name, null, where, whereParm, groupBy, having, orderBy);
				}
			}
			else {
				if(NSDStr.isNull(limit)== false){
					cursor = db.query(tbInfo.Table_Name, getColumns, where, whereParm, groupBy, having, orderBy,limit);
				}else {
					cursor = db.query(tbInfo.Table_Name, getColumns, where, whereParm, groupBy, having, orderBy);
				}
			}

		// Position of tbInfo in tbList, handed to createNewClass so it can build the right class;
		// -1 when tbInfo is not in the list.
		int iTypeNo = mydbInfo.tbList.indexOf(tbInfo);

		// 取得したフィールドから検索を実行。
			boolean bcontinue = cursor.moveToFirst();
			while (bcontinue) {
				// フィールドを生成。
				Nsdev_DataObject so = new Nsdev_DataObject();
				so.TableNo = iTypeNo;
				// createNewClass must be set and must fill so.o with an object of the template's
				// class; a null object skips the row.
				createNewClass.setClass(so);
				if (so.o == null) {
					// インスタンス生成に失敗
					bcontinue = cursor.moveToNext();
					continue;
				}
				// Copies the row field by field; a column absent from the cursor leaves the new
				// object's own value in place.
				for (int i = 0; i < tbInfo.FieldNamesInfo.length; i++) {
					// orderByで条件を絞る時にid指定すると、idがフィールドに来ない場合があるのでフィールドにあるか無いかを切り分けてみる。
					boolean bOkGo = true;
					Nsdev_WriteFiledInfo fi = tbInfo.FieldNamesInfo[i];
					if(fi == null){
						// idフィールド
						int iID = cursor.getColumnIndex(IDName);
						if(iID != -1)
						{
							// IDNumList must not be null when the cursor has an _id column; it
							// gets one entry for each such row, in cursor order.
							IDNumList.add(cursor.getLong(iID));
							// フィールドを生成していれば格納
							if(tbInfo.fl_id != null) {
								// An int _id field is set from getInt; any other type is set from
								// getLong.
								if(getFiledType(tbInfo.fl_id) == FiledTypeInfo.Type_integer) {
									tbInfo.fl_id.set(so.o, cursor.getInt(iID));
								} else {
									tbInfo.fl_id.set(so.o, cursor.getLong(iID));
								}
							}
						}
						bOkGo = false;
					}
					if (bOkGo == true) {
						try {
							// カラム数を取得して確認
							int iNum = cursor.getColumnIndex(fi.sName);
							if(iNum==-1)
							{
								// カラムが無い場合がある
								continue;
							}
							switch (fi.FiledType) {
								case FiledTypeInfo.Type_boolean:
									int iBoolen = cursor.getInt(iNum);
									// 0 reads as false and any other number as true, matching the
									// 0 and 1 that addData writes.
									if (iBoolen == 0) {
										fi.fl.set(so.o, false);
									} else {
										fi.fl.set(so.o, true);
									}
									break;
								case FiledTypeInfo.Type_byte:
									// The stored integer is cut to 8 bits, so 300 reads back as
									// 44.
									byte ibyteHen = (byte) cursor.getInt(iNum);
									fi.fl.setByte(so.o, ibyteHen);
									break;
								case FiledTypeInfo.Type_char:
									String sMojiret = cursor.getString(iNum);
									if (NSDStr.isNull(sMojiret)) {
										// 空の列はクラスの既定値のまま
										continue;
									}
									// Only the first character of the stored text is kept.
									char c = sMojiret.charAt(0);
									fi.fl.setChar(so.o, c);
									break;
								case FiledTypeInfo.Type_short:
									short iShortHen = cursor.getShort(iNum);
									fi.fl.setShort(so.o, iShortHen);
									break;
								case FiledTypeInfo.Type_integer:
									int id = cursor.getInt(iNum);
									// set with a boxed value works for both int and Integer
									// fields.
									fi.fl.set(so.o, id);
									break;
								case FiledTypeInfo.Type_long:
									long lHen = cursor.getLong(iNum);
									fi.fl.set(so.o, lHen);
									break;
								case FiledTypeInfo.Type_float:
									float fhen = cursor.getFloat(iNum);
									fi.fl.setFloat(so.o, fhen);
									break;
								case FiledTypeInfo.Type_double:
									double dhen = cursor.getDouble(iNum);
									fi.fl.setDouble(so.o, dhen);
									break;
								case FiledTypeInfo.Type_string:
									String return2 = cursor.getString(iNum);
									fi.fl.set(so.o, return2);
									break;
								case FiledTypeInfo.Type_unknown:
								default:
							}

						} catch (IllegalAccessException e) {
						} catch (IllegalArgumentException e) {
						}
					}

				}
				// The cursor moves before the object is added, so the last row is still added
				// after moveToNext returns false.
				bcontinue = cursor.moveToNext();

				// クラスを作成。
				retData.add(so.o);
			}
		} catch (Exception e) {
		}
		// An exception ends the read; the objects collected so far are returned, and the cursor is
		// closed here.
		if (cursor != null) {
			cursor.close();
		}

		return retData;
	}

	/**
	 * SQLデータを自由に取得する<br>
	 * SQLコードにて任意のデータを取得する時に利用する<br>
	 * @param sSQL SQLコード<br>
	 * @param whereParm パラメータ<br>
	 * @return 各行の値をString配列にしたリスト<br>
	 */
	public ArrayList<Object> getRawData(String sSQL, String[] whereParm) {
		ArrayList<Object> retData = new ArrayList<Object>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		if(whereParm == null){
			cursor = db.rawQuery(sSQL, null);
		}
		else{
			cursor = db.rawQuery(sSQL, whereParm);
		}

		// Every column of every row is read as text with getString, so an INTEGER 5 comes back as
		// "5" and SQL NULL as null.
		boolean boverCheck = cursor.moveToFirst();
            	
		int iColNum = cursor.getColumnCount();
		
		while(boverCheck != false){

			String[] values = new String[iColNum];
			
			for(int i=0; i<iColNum; i++)
			{
				values[i] = cursor.getString(i);
			}
			// Each row becomes one String[] element, so callers cast the Objects back to String[].
			retData.add(values);
			boverCheck = cursor.moveToNext();
		}
		
		
		// カーソルを閉じる
        cursor.close();
	
        return retData;
	}
	
	/**
	 * 書き込み可能な領域のデータベース群を取得する<br>
	 * @return 書き込み可能なデータベース<br>
	 */
	public SQLiteDatabase getWritableDB(){
		return this.getWritableDatabase();
	}
	
	/**
	 * ContentValues型の情報を作成してもどす。<br>
	 * VariableFieldsが指定されている場合、その時点で除外されている。<br>
	 * @param tableNo tableNo<br>
	 * @param data data<br>
	 * @param filedNames filedNames<br>
	 * @return ContentValues型<br>
	 */
	public ContentValues getUpdateContentValues(int tableNo, Object data, String[] filedNames)
	{
		// A null array stays null and an empty one becomes an empty list; the overload below
		// treats both as every field.
		ArrayList<String> alFliledName = null;
		if(filedNames != null)
		{
			alFliledName = new ArrayList<String>();
			for (int i=0; i<filedNames.length; i++)
			{
				alFliledName.add(filedNames[i]);
			}
		}
		return getUpdateContentValues(tableNo, data, alFliledName);
	}
	/**
	 * ContentValues型の情報を作成してもどす。<br>
	 * VariableFieldsが指定されている場合、その時点で除外されている。<br>
	 * @param tableNo tableNo<br>
	 * @param data data<br>
	 * @param filedNames null/空はすべて<br>
	 * @return ContentValues型<br>
	 */
	public ContentValues getUpdateContentValues(
			int tableNo,
			Object data,
			ArrayList<String> filedNames)
	{
		ContentValues values = new ContentValues();

		Nsdev_DBTableInfo tbInfo = mydbInfo.tbList.get(tableNo);

		checkAndSetTableInfo(tbInfo);
		
		// iCheckCout 0 means no filter: null or empty filedNames include every cached field.
		int iCheckCout = 0;
		if(filedNames != null){
			iCheckCout = filedNames.size();
		}

		int iCount = 0; 

		for(int i=0; i<tbInfo.WriteFieldInfoList.size(); i++)
		{
			Nsdev_WriteFiledInfo info = tbInfo.WriteFieldInfoList.get(i);
			if(NSDStr.isEqual(info.sName, IDName)){
				//「_id」はdb側で制御させる。情報を作っていないのでここでも登録しない。
				continue;
			}
			
			try {
				// bNoEntriy true means this field goes into values.
				boolean bNoEntriy = false;
				if(iCheckCout == 0){
					bNoEntriy = true;
				}else{
					for (int j=0; j<filedNames.size(); j++)
					{
						String s = filedNames.get(j);
						if(NSDStr.isEqual(info.sName,s) == true){
							bNoEntriy = true;
							break;
						}
					}
				}
				
				if(bNoEntriy == true){
		
					// iCount counts the included fields for the early exit below.
					iCount++;
					
					switch(info.FiledType){
					case FiledTypeInfo.Type_integer:
						values.put(info.sName, (Integer) info.fl.get(data));
						break;
					case FiledTypeInfo.Type_long:
						values.put(info.sName, (Long) info.fl.get(data));
	   					break;
					case FiledTypeInfo.Type_double:
						values.put(info.sName, info.fl.getDouble(data));
						break;
					case FiledTypeInfo.Type_float:
						values.put(info.sName, info.fl.getFloat(data));
						break;
					case FiledTypeInfo.Type_boolean:
						boolean bHen = Boolean.TRUE.equals(info.fl.get(data));
						int ihen = 0;
						if(bHen == true){
							ihen = 1;
						}
						values.put(info.sName, ihen);
						break;
					case FiledTypeInfo.Type_string:
					case FiledTypeInfo.Type_char:
						values.put(info.sName, Objects.toString(info.fl.get(data), null));
						break;
					case FiledTypeInfo.Type_byte:
						values.put(info.sName, info.fl.getByte(data));
						break;
					case FiledTypeInfo.Type_short:
						values.put(info.sName, info.fl.getShort(data));
						break;
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
			// Stops once as many fields as names have been included; names that match no field, or
			// repeat, mean the whole list is scanned.
			if(iCheckCout > 0 && iCount == iCheckCout){
				// 処理済みフィールドが全て処理されたのでここで終了
				break;
			}
		}
		
		return values;
	}

	/**
	 * Does nothing when DB_version rises, so existing tables are kept as they are; new columns can
	 * be added with setSqlDataNewVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		
	}
	
	/**
	 * フィールドの型を調べて、このデータベースが対応しているフィールド型かを<br>
	 * 解析して返す<br>
	 * (対応していない場合は、Type_unknownが返る)<br>
	 * @param fld<br>
	 * @return 型<br>
	 */
	private int getFiledType(Field fld){
		int iReturn = FiledTypeInfo.Type_unknown;
		if(fld == null){
			return iReturn;
		}
		// Class.toString gives "int" for a primitive and "class java.lang.Integer" for a class;
		// cutting the 16-character prefix "class java.lang." leaves "Integer".
		String stHantei = fld.getType().toString();
		if(NSDStr.isNull(stHantei) == false){
			if(stHantei.startsWith("class java.lang.")) {
				// java.langのクラス(Integer/String等)の場合
				stHantei = stHantei.substring(16);
			}
			else if(stHantei.startsWith("java.lang.")) {
				// javaで利用されているBoolean/Integerフラグ等の場合
				stHantei = stHantei.substring(10);
			}
			// Matching ignores case, so each primitive and its java.lang wrapper, such as boolean
			// and Boolean, map to the same code; a class outside java.lang, such as
			// java.util.Date, keeps its full name and stays Type_unknown.
			if(stHantei.equalsIgnoreCase("boolean")){
				iReturn  = FiledTypeInfo.Type_boolean;
			}
			else if(stHantei.equalsIgnoreCase("char") || stHantei.equalsIgnoreCase("Character")){
				iReturn  =  FiledTypeInfo.Type_char;
			}
			else if(stHantei.equalsIgnoreCase("byte")){
				iReturn =  FiledTypeInfo.Type_byte;
			}
			else if(stHantei.equalsIgnoreCase("short")){
				iReturn =  FiledTypeInfo.Type_short;
			}
			else if(stHantei.equalsIgnoreCase("int") || stHantei.equalsIgnoreCase("Integer")){
				iReturn =  FiledTypeInfo.Type_integer;
			}
			else if(stHantei.equalsIgnoreCase("long")){
				iReturn =  FiledTypeInfo.Type_long;
			}
			else if(stHantei.equalsIgnoreCase("float")){
				iReturn =  FiledTypeInfo.Type_float;
			}
			else if(stHantei.equalsIgnoreCase("double")){
				iReturn =  FiledTypeInfo.Type_double;
			}
			else if(stHantei.equalsIgnoreCase("string") || stHantei.equalsIgnoreCase("String")){
				iReturn =  FiledTypeInfo.Type_string;
			}
		}
		return iReturn;
	}

	/**
	 * フィールドの既定値とデータベースのフィールド型を取得する<br>
	 * ★fld.getType(), それぞれがpublicになっていないと取得できない。注意すること<br>
	 * @return 既定値とデータベースのフィールド型<br>
	 */
	private Nsdev_DataValueInfo getDefultData(Nsdev_DBTableInfo tbInfo, Field fld, int FiledType){
		
		Nsdev_DataValueInfo fno = new Nsdev_DataValueInfo();
        try {
        	// The column kind is set before the value is read, so a read that throws still leaves
        	// a usable type with a zero or empty default.
        	fno.iDataBaseFiledType = getSqlDataType(FiledType);
        
	        switch(FiledType)
	        {
	        case FiledTypeInfo.Type_string:
		        fno.sValue = (String) fld.get(tbInfo.DB_FieldInfo);
	        	break;
	        case FiledTypeInfo.Type_boolean:
				// getBoolean works only on a primitive boolean field; on a Boolean field it throws
				// and the default stays 0.
				boolean b = fld.getBoolean(tbInfo.DB_FieldInfo);
				fno.iValue = 0;
				if(b == true){
					fno.iValue = 1;
				}
				break;
			case FiledTypeInfo.Type_char:
		        // A char field is not a String, so its value is turned into text.
		        fno.sValue = String.valueOf(fld.get(tbInfo.DB_FieldInfo));
		        break;
			case FiledTypeInfo.Type_byte:
				fno.iValue = fld.getByte(tbInfo.DB_FieldInfo);
				break;
			case FiledTypeInfo.Type_short:
				// getInt widens a short field to int; on a Short wrapper field it throws and the
				// default stays 0.
				fno.iValue = fld.getInt(tbInfo.DB_FieldInfo);
				break;
			case FiledTypeInfo.Type_integer:
				fno.iValue = fld.getInt(tbInfo.DB_FieldInfo);
				break;
			case FiledTypeInfo.Type_long:
				fno.iValue = fld.getLong(tbInfo.DB_FieldInfo);
				break;
			case FiledTypeInfo.Type_float:
				fno.dValue = fld.getFloat(tbInfo.DB_FieldInfo);
				break;
			case FiledTypeInfo.Type_double:
				fno.dValue = fld.getDouble(tbInfo.DB_FieldInfo);
				break;
			default:
			}
        } catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

        return fno;
	}

	/**
	 * オブジェクトの型からフィールド型番号(FiledTypeInfo)を取得する。<br>
	 * @param data data<br>
	 * @return フィールド型番号<br>
	 */
	private int getFiledType(Object data)
	{
		// null matches no instanceof test and gives Type_unknown.
		int iReturn = FiledTypeInfo.Type_unknown;
		
		if(data instanceof Boolean){
			iReturn = FiledTypeInfo.Type_boolean;
		}
		else if(data instanceof Byte){
			iReturn = FiledTypeInfo.Type_byte;
		}
		else if(data instanceof Short){
			iReturn = FiledTypeInfo.Type_short;
		}
		else if(data instanceof Integer){
			iReturn = FiledTypeInfo.Type_integer;
		}
		else if(data instanceof Long){
			iReturn = FiledTypeInfo.Type_long;
		}
		else if(data instanceof Float){
			iReturn = FiledTypeInfo.Type_float;
		}
		else if(data instanceof Double){
			iReturn = FiledTypeInfo.Type_double;
		}
		else if(data instanceof String){
			iReturn = FiledTypeInfo.Type_string;
		}
		else if(data instanceof Character){
			iReturn = FiledTypeInfo.Type_char;
		}
		
		return iReturn;
	}
	/**
	 * フィールド型番号をDataBaseFiledTypeInfoに分ける。<br>
	 * @param filedType filedtype<br>
	 * @return DataBaseTypeNo<br>
	 */
	private int getSqlDataType(int filedType)
	{
		// Maps boolean and every integral type to INTEGER, float and double to REAL, char and
		// String to TEXT, and anything else to UNKNOWN, which callers treat as no column.
		int iDataBaseType = DataBaseFiledTypeInfo.Type_UNKNOWN;
		switch(filedType)
        {
        case FiledTypeInfo.Type_boolean:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_INTEGER;
        	break;
			case FiledTypeInfo.Type_char:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_TEXT;
	        break;
		case FiledTypeInfo.Type_byte:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_INTEGER;
			break;
		case FiledTypeInfo.Type_short:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_INTEGER;
			break;
		case FiledTypeInfo.Type_integer:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_INTEGER;
			break;
		case FiledTypeInfo.Type_long:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_INTEGER;
			break;
		case FiledTypeInfo.Type_float:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_REAL;
			break;
		case FiledTypeInfo.Type_double:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_REAL;
			break;
		case FiledTypeInfo.Type_string:
        	iDataBaseType = DataBaseFiledTypeInfo.Type_TEXT;
	        break;
		default:
		}
		
		return iDataBaseType;
	}
	


}

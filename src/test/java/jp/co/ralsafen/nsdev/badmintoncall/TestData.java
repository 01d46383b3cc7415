package jp.co.ralsafen.nsdev.badmintoncall;

import android.content.Context;

/**
 * The data the screen tests start from, put in through the app's own database code: two events,
 * three teams and five players.
 */
final class TestData {
	static final String[][] EVENTS = {{"男子シングルス", "MS"}, {"女子シングルス", "WS"}};
	static final String[] TEAMS = {"青葉クラブ", "若葉クラブ", "緑ヶ丘高校"};
	/** event index, team index, name */
	static final Object[][] PLAYERS = {
			{0, 0, "山田 太郎"}, {0, 1, "佐藤 次郎"}, {0, 2, "鈴木 三郎"},
			{1, 0, "田中 花子"}, {1, 2, "高橋 桃子"}};

	private TestData() {
	}

	static void load(Context context) {
		PgCommon_DB.initDataBase(context);
		long[] events = new long[EVENTS.length];
		for (int i = 0; i < EVENTS.length; i++) {
			PgCommon_DB.DB_EventDataInfo event = new PgCommon_DB.DB_EventDataInfo();
			event.sName = EVENTS[i][0];
			event.sNameR = EVENTS[i][1];
			events[i] = PgCommon_DB.DB_addData_Event(event);
		}
		long[] teams = new long[TEAMS.length];
		for (int i = 0; i < TEAMS.length; i++) {
			PgCommon_DB.DB_BelongsDataInfo team = new PgCommon_DB.DB_BelongsDataInfo();
			team.sName = TEAMS[i];
			teams[i] = PgCommon_DB.DB_addData_Belongs(team);
		}
		for (Object[] row : PLAYERS) {
			PgCommon_DB.DB_PersonalDataInfo player = new PgCommon_DB.DB_PersonalDataInfo();
			player.id_event = events[(Integer) row[0]];
			player.id_Belongs = teams[(Integer) row[1]];
			player.sName = (String) row[2];
			PgCommon_DB.DB_addData_Personal(player);
		}
	}
}

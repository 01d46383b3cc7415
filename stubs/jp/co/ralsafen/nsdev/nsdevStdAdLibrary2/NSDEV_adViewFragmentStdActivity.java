// Replacement of the maker's missing library nsdevStdAdLibrary2, written from its callers in
// src/main/java: the fragment-hosting variant that PgCommonAd names. No screen of the app uses it;
// it carries the same ad setters (records only) and menus by inheriting them.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

public class NSDEV_adViewFragmentStdActivity extends NSDEV_adViewStdActivity {
}

/*
 * Holds the display state of one alert list item: checked flags, an enabled flag, an index, an
 * optional bitmap, drawable, icon string or color with alpha, a name, an optional value string and
 * an attached object. Every member is a plain getter or setter with no checks, so values are
 * stored exactly as passed.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class InflaterAlertData {
    private boolean bChecked = false;
	/**
	 * Kept apart from bChecked, so the check state is stored whatever this flag holds; both start
	 * false.
	 */
	private boolean bCheckedView = false;

    /**
     * The only flag that starts true; every other boolean here starts false.
     */
    private boolean bEnabled = true;

    private boolean bBmpView = false;
    private boolean bICon = false;
    private String sICon = "";
    private boolean bColorView = false;
	private boolean bColorAlpha = false;

    private int index = 0;
    private Bitmap bmp = null;
    private Drawable drawable = null;
    private int iColor = 0;
    /**
     * Starts at 255 while bColorAlpha starts false; setColorAlpha accepts any int without
     * clamping.
     */
    private int iAlpha = 255;

    /**
     * sName, sValue and sICon start as empty strings, but their setters accept null.
     */
    private String sName = "";
	private String sValue = "";
	private boolean bValueView = false;

	/**
	 * Untyped payload; callers of getObject must cast it back to whatever type they stored.
	 */
	private Object object = null;
    public boolean getChecked() {
        return bChecked;
    }
    public void setChecked(boolean bChecked) {
        this.bChecked = bChecked;
    }

	public boolean getCheckedView() {
		return bCheckedView;
	}
	public void setCheckedView(boolean bCheckedView) {
		this.bCheckedView = bCheckedView;
	}

    public boolean getEnabled() {
        return bEnabled;
    }
    public void setEnabled(boolean bEnabled) {
        this.bEnabled = bEnabled;
    }

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBmp() {
        return bmp;
    }
    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public Drawable getDrawable() {
        return drawable;
    }
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean getBmpView() {
        return bBmpView;
    }
    public void setBmpView(boolean bBmpView) {
        this.bBmpView = bBmpView;
    }

    public boolean getIconSetting() {
        return bICon;
    }
    public void setIconSetting(boolean bICon) {
        this.bICon = bICon;
    }
    public String getsICon() {
        return sICon;
    }
    public void setsICon(String sICon) {
        this.sICon = sICon;
    }

    public int getColor() {
        return iColor;
    }
    public void setColor(int iColor) {
        this.iColor = iColor;
    }
    public boolean getColorView() {
        return bColorView;
    }
    public void setColorView(boolean bColorView) {
        this.bColorView = bColorView;
    }

	public boolean getUsedColorAlpha(){
		return bColorAlpha;
	}
	public void setUsedColorAlpha(boolean b){
		bColorAlpha = b;
	}
	public int getColorAlpha(){
		return iAlpha;
	}
	public void setColorAlpha(int i){
		iAlpha = i;
	}
    public String getName() {
        return sName;
    }
    public void setName(String sName) {
        this.sName = sName;
    }
	public boolean getValueView() {
		return bValueView;
	}
	public void setValueView(boolean b) {
		this.bValueView = b;
	}
	public String getValue() {
		return sValue;
	}
	public void setValue(String s) {
		this.sValue = s;
	}
	public Object getObject() {
		return object;
	}
	public void setObject(Object object) {
		this.object = object;
	}
}

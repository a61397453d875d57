/*
 * Holds the settings for one playback request as a Serializable bean, either a single Uri or an
 * array of uri strings, plus the display name, subtitle path, start position, loop count and
 * playback flags. Default Java serialization writes every field except the transient Uri.
 * writeObject and readObject carry that Uri separately as a string, so the bean can travel through
 * serialization even though android.net.Uri is not Serializable.
 */
package com.bratenor.zhuiju.activity.player2;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PlayActionBean implements Serializable {
 /**
  * Fixed at 1 so that serialized instances keep matching this class; changing it makes older
  * streams fail with InvalidClassException.
  */
 private static final long serialVersionUID = 1L;
 /**
  * Marked transient because default serialization cannot write a Uri; writeObject and readObject
  * carry it as a string instead.
  */
 private transient Uri uri;
 private String displayName;
 private String subPath;
 private boolean lockScreen;
 private boolean fromStart;
 private boolean saveUri;
 private float startPosition;
 private int loopCount;
 private int parentId;
 private boolean subShown;
 private boolean hwCodec;
 /**
  * Only the array constructor or setUris fills this field, and that constructor leaves uri null,
  * while the Uri constructor leaves this field null.
  */
 private String[] uris;
 
 
 
public Uri getUri() {
 return uri;
}
public void setUri(Uri uri) {
 this.uri = uri;
}
public String getDisplayName() {
 return displayName;
}
public void setDisplayName(String displayName) {
 this.displayName = displayName;
}
public String getSubPath() {
 return subPath;
}
public void setSubPath(String subPath) {
 this.subPath = subPath;
}
public boolean isLockScreen() {
 return lockScreen;
}
public void setLockScreen(boolean lockScreen) {
 this.lockScreen = lockScreen;
}
public boolean isFromStart() {
 return fromStart;
}
public void setFromStart(boolean fromStart) {
 this.fromStart = fromStart;
}
public boolean isSaveUri() {
 return saveUri;
}
public void setSaveUri(boolean saveUri) {
 this.saveUri = saveUri;
}
public float getStartPosition() {
 return startPosition;
}
public void setStartPosition(float startPosition) {
 this.startPosition = startPosition;
}
public int getLoopCount() {
 return loopCount;
}
public void setLoopCount(int loopCount) {
 this.loopCount = loopCount;
}
public int getParentId() {
 return parentId;
}
public void setParentId(int parentId) {
 this.parentId = parentId;
}
public boolean isSubShown() {
 return subShown;
}
public void setSubShown(boolean subShown) {
 this.subShown = subShown;
}
public boolean isHwCodec() {
 return hwCodec;
}
public void setHwCodec(boolean hwCodec) {
 this.hwCodec = hwCodec;
}



public String[] getUris() {
	return uris;
}
public void setUris(String[] uris) {
	this.uris = uris;
}



public PlayActionBean(Uri uri, String displayName, String subPath, boolean lockScreen, boolean fromStart, boolean saveUri, float startPosition, int loopCount, int parentId, boolean subShown, boolean hwCodec) {
 super();
 this.uri = uri;
 this.displayName = displayName;
 this.subPath = subPath;
 this.lockScreen = lockScreen;
 this.fromStart = fromStart;
 this.saveUri = saveUri;
 this.startPosition = startPosition;
 this.loopCount = loopCount;
 this.parentId = parentId;
 this.subShown = subShown;
 this.hwCodec = hwCodec;
}
public PlayActionBean(String[] uris, String displayName, String subPath, boolean lockScreen, boolean fromStart, boolean saveUri, float startPosition, int loopCount, int parentId, boolean subShown, boolean hwCodec) {
	 super();
	 
	 this.uris = uris;
	 this.displayName = displayName;
	 this.subPath = subPath;
	 this.lockScreen = lockScreen;
	 this.fromStart = fromStart;
	 this.saveUri = saveUri;
	 this.startPosition = startPosition;
	 this.loopCount = loopCount;
	 this.parentId = parentId;
	 this.subShown = subShown;
	 this.hwCodec = hwCodec;
	}
public PlayActionBean() {
 super();
}
@Override
public String toString() {
 return "PlayActionBean [uri=" + uri + ", displayName=" + displayName + ", subPath=" + subPath + ", lockScreen=" + lockScreen + ", fromStart=" + fromStart + ", saveUri=" + saveUri + ", startPosition=" + startPosition
   + ", loopCount=" + loopCount + ", parentId=" + parentId + ", subShown=" + subShown + ", hwCodec=" + hwCodec + "]";
}
/**
 * Writes the default fields first, then the uri as a string, or null when unset; readObject must
 * read them back in this same order.
 */
private void writeObject(ObjectOutputStream out) throws IOException {
 out.defaultWriteObject();
 out.writeObject(uri == null ? null : uri.toString());
}
private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
 in.defaultReadObject();
 // Reads the object written by writeObject after the default fields; a null means no uri was set,
 // so uri stays null instead of being parsed.
 String uriString = (String) in.readObject();
 uri = uriString == null ? null : Uri.parse(uriString);
}
 
 
 
 
 
 
}

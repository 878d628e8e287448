/*
 * Single-method callback interface that hands its implementer one int size value.
 */
package com.talvilia.student.dadaapp.Util;

public interface DownloadProgressListener {

	public void onDownloadSize(int size);
}

/*
 * A single-method callback that the adapters call with the index of the clicked row.
 */
package com.talvilia.student.dadaapp.Adapter;

/**
 * 列表通用点击监听接口
 */
public interface ItemClickListener {

	void onItemClick(int index);

}

/*
 * Data-binding mapper for the app module that adds no layout mappings of its own and, through
 * collectDependencies, hands back the base-adapters mapper and the wizard library's mapper.
 */
package net.miterex.recorderx;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  static {
    new SparseIntArray(0);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new org.twinone.androidwizard.DataBinderMapperImpl());
    return arrayList;
  }
}

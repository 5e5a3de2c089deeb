package com.android.cmcc.fidc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.android.cmcc.fidc.databinding.FragmentCameraBindingImpl;
import com.android.cmcc.fidc.databinding.FragmentRemoteControlBindingImpl;
import com.android.cmcc.fidc.databinding.FragmentRemoteMirrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCAMERA = 1;

  private static final int LAYOUT_FRAGMENTREMOTECONTROL = 2;

  private static final int LAYOUT_FRAGMENTREMOTEMIRROR = 3;

  /**
   * Maps generated R.layout ids to the local ids 1 to 3 used by the switch; an unlisted id reads
   * back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.cmcc.fidc.R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.cmcc.fidc.R.layout.fragment_remote_control, LAYOUT_FRAGMENTREMOTECONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.android.cmcc.fidc.R.layout.fragment_remote_mirror, LAYOUT_FRAGMENTREMOTEMIRROR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout id is not listed here, so the method falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view inflated from one of these layouts must carry its layout tag; a missing tag throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCAMERA: {
          // Only the exact tag with the _0 suffix binds; any other tag on a listed layout throws.
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTECONTROL: {
          if ("layout/fragment_remote_control_0".equals(tag)) {
            return new FragmentRemoteControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_control is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEMIRROR: {
          if ("layout/fragment_remote_mirror_0".equals(tag)) {
            return new FragmentRemoteMirrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_mirror is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No layout here binds from several root views, so a listed id only has its tag checked and
    // still yields null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unlisted tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, so any other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  static final class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the catch-all entry and the only one listed.
      sKeys.put(0, "_all");
    }
  }

  static final class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_camera_0", com.android.cmcc.fidc.R.layout.fragment_camera);
      sKeys.put("layout/fragment_remote_control_0", com.android.cmcc.fidc.R.layout.fragment_remote_control);
      sKeys.put("layout/fragment_remote_mirror_0", com.android.cmcc.fidc.R.layout.fragment_remote_mirror);
    }
  }
}

/*
 * Gives typed access to a drawer group row: a LinearLayout with a nested RecyclerView, an arrow
 * image, and icon and title texts. inflate reads R.layout.drawer_group_item, optionally adds the
 * root to a parent, and passes it to bind. bind finds the four children in order and either builds
 * the binding or throws a NullPointerException naming the first absent id.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class DrawerGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested list inside the row. Nothing here sets its adapter or layout manager, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView childRecycler;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvGroupIcon;

  @NonNull
  public final TextView tvGroupTitle;

  private DrawerGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecycler, @NonNull ImageView ivArrow,
      @NonNull TextView tvGroupIcon, @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.childRecycler = childRecycler;
    this.ivArrow = ivArrow;
    this.tvGroupIcon = tvGroupIcon;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent make the root's layout params while the call still
    // returns the row itself. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.drawer_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerGroupItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go childRecycler, ivArrow, tvGroupIcon, tvGroupTitle. If, say, the first two are
    // present and tvGroupIcon is absent, id still holds R.id.tvGroupIcon at the break, and that
    // name is reported.
    missingId: {
      id = R.id.childRecycler;
      RecyclerView childRecycler = ViewBindings.findChildViewById(rootView, id);
      if (childRecycler == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvGroupIcon;
      TextView tvGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      return new DrawerGroupItemBinding((LinearLayout) rootView, childRecycler, ivArrow,
          tvGroupIcon, tvGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the navigation header layout, a LinearLayout holding three text views:
 * profile icon, logout and username. inflate reads R.layout.nav_header and passes the root to
 * bind. bind looks up each text view by id and throws a NullPointerException naming the first one
 * absent.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TextView, so the profile icon is shown as text.
   */
  @NonNull
  public final TextView profileIcon;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final TextView textViewUsername;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView profileIcon,
      @NonNull TextView textLogout, @NonNull TextView textViewUsername) {
    this.rootView = rootView;
    this.profileIcon = profileIcon;
    this.textLogout = textLogout;
    this.textViewUsername = textViewUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Three lookups in the order profileIcon, textLogout, textViewUsername. id always holds the
    // one being checked, so the thrown message names that view.
    missingId: {
      id = R.id.profileIcon;
      TextView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.textLogout;
      TextView textLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLogout == null) {
        break missingId;
      }

      id = R.id.textViewUsername;
      TextView textViewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textViewUsername == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top view is
      // another type.
      return new NavHeaderBinding((LinearLayout) rootView, profileIcon, textLogout,
          textViewUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

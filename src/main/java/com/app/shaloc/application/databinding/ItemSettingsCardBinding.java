/*
 * Binds a layout whose CardView root holds two text views with the IDs icon and title. inflate
 * creates the tree from R.layout.item_settings_card, and bind finds both children by ID. The
 * binding is constructed only when both exist; otherwise a NullPointerException names the missing
 * ID.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class ItemSettingsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * icon is typed as AppCompatTextView, not an image view, so bind requires the view with that ID
   * to be a text view and callers work with it through text view methods.
   */
  @NonNull
  public final AppCompatTextView icon;

  @NonNull
  public final AppCompatTextView title;

  private ItemSettingsCardBinding(@NonNull CardView rootView, @NonNull AppCompatTextView icon,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters for the CardView root. With attachToParent true, the card is
   * also added to parent before bind checks its children, so a failed bind leaves it attached.
   */
  @NonNull
  public static ItemSettingsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // icon is checked before title, so when both are missing the exception names icon.
    missingId: {
      id = R.id.icon;
      AppCompatTextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, even when both children
      // were found.
      return new ItemSettingsCardBinding((CardView) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

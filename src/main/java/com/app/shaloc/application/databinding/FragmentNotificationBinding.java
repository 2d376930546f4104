/*
 * Collects twenty-four views of one inflated layout, rooted in a ScrollView, into a single object
 * so callers use typed fields instead of repeated lookups. The inflate overloads create the tree
 * from R.layout.fragment_notification and pass it to bind. bind finds each view by ID, in the same
 * order the fields are declared, and constructs the object only when all of them are present. A
 * missing view ends the search with a NullPointerException naming that view's ID, and a root of
 * another type ends it with a ClassCastException, so no partly filled binding is ever returned.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

/**
 * Holds only references; nothing here reads or changes the views' state, including the two
 * switches' checked values.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot is narrowed to ScrollView and bind's cast requires the
   * layout's top element to be a ScrollView or a subclass.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Names pair up by Alert and General: two clear... containers, two toggle... containers, four fa
   * text views, four CardView icon backgrounds, two arrow images, two switches, and four title and
   * four description texts.
   */
  @NonNull
  public final ConstraintLayout clearAlertNotification;

  @NonNull
  public final ConstraintLayout clearGeneralNotification;

  @NonNull
  public final AppCompatTextView faAlertSound;

  @NonNull
  public final AppCompatTextView faClearAlert;

  @NonNull
  public final AppCompatTextView faClearGeneral;

  @NonNull
  public final AppCompatTextView faGeneralSound;

  @NonNull
  public final CardView iconBackgroundAlert;

  @NonNull
  public final CardView iconBackgroundAlertSound;

  @NonNull
  public final CardView iconBackgroundGeneral;

  @NonNull
  public final CardView iconBackgroundGeneralSound;

  @NonNull
  public final AppCompatImageView ivArrowAlert;

  @NonNull
  public final AppCompatImageView ivArrowGeneral;

  /**
   * These two fields are the only SwitchCompat views in the binding, so they are the only place a
   * switch's state can be reached through this object.
   */
  @NonNull
  public final SwitchCompat switchAlertSound;

  @NonNull
  public final SwitchCompat switchGeneralSound;

  @NonNull
  public final ConstraintLayout toggleAlertNotificationSound;

  @NonNull
  public final ConstraintLayout toggleGeneralNotificationSound;

  @NonNull
  public final AppCompatTextView tvAlertSoundDesc;

  @NonNull
  public final AppCompatTextView tvAlertSoundTitle;

  @NonNull
  public final AppCompatTextView tvClearAlertDesc;

  @NonNull
  public final AppCompatTextView tvClearAlertTitle;

  @NonNull
  public final AppCompatTextView tvClearGeneralDesc;

  @NonNull
  public final AppCompatTextView tvClearGeneralTitle;

  @NonNull
  public final AppCompatTextView tvGeneralSoundDesc;

  @NonNull
  public final AppCompatTextView tvGeneralSoundTitle;

  /**
   * Fields, lookups and constructor parameters follow the same alphabetical order. Many parameters
   * share a type, so swapping two of them in the call would still compile and would silently bind
   * the wrong view to a field.
   */
  private FragmentNotificationBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout clearAlertNotification,
      @NonNull ConstraintLayout clearGeneralNotification, @NonNull AppCompatTextView faAlertSound,
      @NonNull AppCompatTextView faClearAlert, @NonNull AppCompatTextView faClearGeneral,
      @NonNull AppCompatTextView faGeneralSound, @NonNull CardView iconBackgroundAlert,
      @NonNull CardView iconBackgroundAlertSound, @NonNull CardView iconBackgroundGeneral,
      @NonNull CardView iconBackgroundGeneralSound, @NonNull AppCompatImageView ivArrowAlert,
      @NonNull AppCompatImageView ivArrowGeneral, @NonNull SwitchCompat switchAlertSound,
      @NonNull SwitchCompat switchGeneralSound,
      @NonNull ConstraintLayout toggleAlertNotificationSound,
      @NonNull ConstraintLayout toggleGeneralNotificationSound,
      @NonNull AppCompatTextView tvAlertSoundDesc, @NonNull AppCompatTextView tvAlertSoundTitle,
      @NonNull AppCompatTextView tvClearAlertDesc, @NonNull AppCompatTextView tvClearAlertTitle,
      @NonNull AppCompatTextView tvClearGeneralDesc,
      @NonNull AppCompatTextView tvClearGeneralTitle,
      @NonNull AppCompatTextView tvGeneralSoundDesc,
      @NonNull AppCompatTextView tvGeneralSoundTitle) {
    this.rootView = rootView;
    this.clearAlertNotification = clearAlertNotification;
    this.clearGeneralNotification = clearGeneralNotification;
    this.faAlertSound = faAlertSound;
    this.faClearAlert = faClearAlert;
    this.faClearGeneral = faClearGeneral;
    this.faGeneralSound = faGeneralSound;
    this.iconBackgroundAlert = iconBackgroundAlert;
    this.iconBackgroundAlertSound = iconBackgroundAlertSound;
    this.iconBackgroundGeneral = iconBackgroundGeneral;
    this.iconBackgroundGeneralSound = iconBackgroundGeneralSound;
    this.ivArrowAlert = ivArrowAlert;
    this.ivArrowGeneral = ivArrowGeneral;
    this.switchAlertSound = switchAlertSound;
    this.switchGeneralSound = switchGeneralSound;
    this.toggleAlertNotificationSound = toggleAlertNotificationSound;
    this.toggleGeneralNotificationSound = toggleGeneralNotificationSound;
    this.tvAlertSoundDesc = tvAlertSoundDesc;
    this.tvAlertSoundTitle = tvAlertSoundTitle;
    this.tvClearAlertDesc = tvClearAlertDesc;
    this.tvClearAlertTitle = tvClearAlertTitle;
    this.tvClearGeneralDesc = tvClearGeneralDesc;
    this.tvClearGeneralTitle = tvClearGeneralTitle;
    this.tvGeneralSoundDesc = tvGeneralSoundDesc;
    this.tvGeneralSoundTitle = tvGeneralSoundTitle;
  }

  /**
   * Returns the same view that bind received, cast once to ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; the caller must add getRoot() to a container before
   * it can be shown.
   */
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added as parent's last child before bind runs. If
   * bind then throws, the new view stays attached. parent must be non-null whenever the flag is
   * true.
   */
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's root rather than parent, which bind relies on
    // for its cast.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is typed by the variable it is assigned to. A view of the wrong class at a listed
   * ID therefore fails with ClassCastException, not with the NullPointerException used for absent
   * IDs.
   */
  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup so that, on break, it holds the view that was not
    // found. For example, with the first twelve views present and switchAlertSound absent, the
    // block exits at the thirteenth lookup with id equal to R.id.switchAlertSound.
    missingId: {
      id = R.id.clearAlertNotification;
      ConstraintLayout clearAlertNotification = ViewBindings.findChildViewById(rootView, id);
      if (clearAlertNotification == null) {
        break missingId;
      }

      id = R.id.clearGeneralNotification;
      ConstraintLayout clearGeneralNotification = ViewBindings.findChildViewById(rootView, id);
      if (clearGeneralNotification == null) {
        break missingId;
      }

      id = R.id.faAlertSound;
      AppCompatTextView faAlertSound = ViewBindings.findChildViewById(rootView, id);
      if (faAlertSound == null) {
        break missingId;
      }

      id = R.id.faClearAlert;
      AppCompatTextView faClearAlert = ViewBindings.findChildViewById(rootView, id);
      if (faClearAlert == null) {
        break missingId;
      }

      id = R.id.faClearGeneral;
      AppCompatTextView faClearGeneral = ViewBindings.findChildViewById(rootView, id);
      if (faClearGeneral == null) {
        break missingId;
      }

      id = R.id.faGeneralSound;
      AppCompatTextView faGeneralSound = ViewBindings.findChildViewById(rootView, id);
      if (faGeneralSound == null) {
        break missingId;
      }

      id = R.id.iconBackgroundAlert;
      CardView iconBackgroundAlert = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundAlert == null) {
        break missingId;
      }

      id = R.id.iconBackgroundAlertSound;
      CardView iconBackgroundAlertSound = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundAlertSound == null) {
        break missingId;
      }

      id = R.id.iconBackgroundGeneral;
      CardView iconBackgroundGeneral = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundGeneral == null) {
        break missingId;
      }

      id = R.id.iconBackgroundGeneralSound;
      CardView iconBackgroundGeneralSound = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundGeneralSound == null) {
        break missingId;
      }

      id = R.id.ivArrowAlert;
      AppCompatImageView ivArrowAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowAlert == null) {
        break missingId;
      }

      id = R.id.ivArrowGeneral;
      AppCompatImageView ivArrowGeneral = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowGeneral == null) {
        break missingId;
      }

      id = R.id.switchAlertSound;
      SwitchCompat switchAlertSound = ViewBindings.findChildViewById(rootView, id);
      if (switchAlertSound == null) {
        break missingId;
      }

      id = R.id.switchGeneralSound;
      SwitchCompat switchGeneralSound = ViewBindings.findChildViewById(rootView, id);
      if (switchGeneralSound == null) {
        break missingId;
      }

      id = R.id.toggleAlertNotificationSound;
      ConstraintLayout toggleAlertNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (toggleAlertNotificationSound == null) {
        break missingId;
      }

      id = R.id.toggleGeneralNotificationSound;
      ConstraintLayout toggleGeneralNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (toggleGeneralNotificationSound == null) {
        break missingId;
      }

      id = R.id.tvAlertSoundDesc;
      AppCompatTextView tvAlertSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSoundDesc == null) {
        break missingId;
      }

      id = R.id.tvAlertSoundTitle;
      AppCompatTextView tvAlertSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSoundTitle == null) {
        break missingId;
      }

      id = R.id.tvClearAlertDesc;
      AppCompatTextView tvClearAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAlertDesc == null) {
        break missingId;
      }

      id = R.id.tvClearAlertTitle;
      AppCompatTextView tvClearAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAlertTitle == null) {
        break missingId;
      }

      id = R.id.tvClearGeneralDesc;
      AppCompatTextView tvClearGeneralDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvClearGeneralDesc == null) {
        break missingId;
      }

      id = R.id.tvClearGeneralTitle;
      AppCompatTextView tvClearGeneralTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClearGeneralTitle == null) {
        break missingId;
      }

      id = R.id.tvGeneralSoundDesc;
      AppCompatTextView tvGeneralSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralSoundDesc == null) {
        break missingId;
      }

      id = R.id.tvGeneralSoundTitle;
      AppCompatTextView tvGeneralSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralSoundTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups succeed; the argument order must match the
      // constructor's parameter list exactly.
      return new FragmentNotificationBinding((ScrollView) rootView, clearAlertNotification,
          clearGeneralNotification, faAlertSound, faClearAlert, faClearGeneral, faGeneralSound,
          iconBackgroundAlert, iconBackgroundAlertSound, iconBackgroundGeneral,
          iconBackgroundGeneralSound, ivArrowAlert, ivArrowGeneral, switchAlertSound,
          switchGeneralSound, toggleAlertNotificationSound, toggleGeneralNotificationSound,
          tvAlertSoundDesc, tvAlertSoundTitle, tvClearAlertDesc, tvClearAlertTitle,
          tvClearGeneralDesc, tvClearGeneralTitle, tvGeneralSoundDesc, tvGeneralSoundTitle);
    }
    // Builds the message from the resource name rather than the integer ID, so the missing layout
    // entry can be identified directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns one inflated layout into an object holding typed, non-null references to eighteen of its
 * views plus its root. Either inflate method builds the view tree from
 * R.layout.fragment_help_support and hands it to bind. bind can also be called directly on a tree
 * inflated elsewhere. It looks up each view by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so a binding only exists with every
 * field filled.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

/**
 * The constructor is private, so instances come only from bind; callers reach the views through
 * the public final fields and the root through getRoot.
 */
public final class FragmentHelpSupportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
   * LinearLayoutCompat so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The views come in three parallel sets whose names end in Email, Phone and WhatsApp. Each set
   * has an fa text view, a CardView icon background, an arrow image, a ConstraintLayout container,
   * and title and description text views.
   */
  @NonNull
  public final AppCompatTextView faEmail;

  @NonNull
  public final AppCompatTextView faPhone;

  @NonNull
  public final AppCompatTextView faWhatsApp;

  @NonNull
  public final CardView iconBackgroundEmail;

  @NonNull
  public final CardView iconBackgroundPhone;

  @NonNull
  public final CardView iconBackgroundWhatsApp;

  @NonNull
  public final AppCompatImageView ivArrowEmail;

  @NonNull
  public final AppCompatImageView ivArrowPhone;

  @NonNull
  public final AppCompatImageView ivArrowWhatsApp;

  @NonNull
  public final ConstraintLayout supportEmail;

  @NonNull
  public final ConstraintLayout supportPhone;

  @NonNull
  public final ConstraintLayout supportWhatsApp;

  @NonNull
  public final AppCompatTextView tvEmailDesc;

  @NonNull
  public final AppCompatTextView tvEmailTitle;

  @NonNull
  public final AppCompatTextView tvPhoneDesc;

  @NonNull
  public final AppCompatTextView tvPhoneTitle;

  @NonNull
  public final AppCompatTextView tvWhatsAppDesc;

  @NonNull
  public final AppCompatTextView tvWhatsAppTitle;

  /**
   * Only stores views that bind has already found; it does no lookups or null checks of its own.
   */
  private FragmentHelpSupportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView faEmail, @NonNull AppCompatTextView faPhone,
      @NonNull AppCompatTextView faWhatsApp, @NonNull CardView iconBackgroundEmail,
      @NonNull CardView iconBackgroundPhone, @NonNull CardView iconBackgroundWhatsApp,
      @NonNull AppCompatImageView ivArrowEmail, @NonNull AppCompatImageView ivArrowPhone,
      @NonNull AppCompatImageView ivArrowWhatsApp, @NonNull ConstraintLayout supportEmail,
      @NonNull ConstraintLayout supportPhone, @NonNull ConstraintLayout supportWhatsApp,
      @NonNull AppCompatTextView tvEmailDesc, @NonNull AppCompatTextView tvEmailTitle,
      @NonNull AppCompatTextView tvPhoneDesc, @NonNull AppCompatTextView tvPhoneTitle,
      @NonNull AppCompatTextView tvWhatsAppDesc, @NonNull AppCompatTextView tvWhatsAppTitle) {
    this.rootView = rootView;
    this.faEmail = faEmail;
    this.faPhone = faPhone;
    this.faWhatsApp = faWhatsApp;
    this.iconBackgroundEmail = iconBackgroundEmail;
    this.iconBackgroundPhone = iconBackgroundPhone;
    this.iconBackgroundWhatsApp = iconBackgroundWhatsApp;
    this.ivArrowEmail = ivArrowEmail;
    this.ivArrowPhone = ivArrowPhone;
    this.ivArrowWhatsApp = ivArrowWhatsApp;
    this.supportEmail = supportEmail;
    this.supportPhone = supportPhone;
    this.supportWhatsApp = supportWhatsApp;
    this.tvEmailDesc = tvEmailDesc;
    this.tvEmailTitle = tvEmailTitle;
    this.tvPhoneDesc = tvPhoneDesc;
    this.tvPhoneTitle = tvPhoneTitle;
    this.tvWhatsAppDesc = tvWhatsAppDesc;
    this.tvWhatsAppTitle = tvWhatsAppTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a container before it can be
   * shown.
   */
  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater so the root gets layout parameters for that container; the
   * root is then attached by hand only when attachToParent is true. A true flag with a null parent
   * fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentHelpSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false, so the inflater returns the layout's own root rather than parent, which bind
    // then casts to LinearLayoutCompat.
    View root = inflater.inflate(R.layout.fragment_help_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpSupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id holding
    // the first missing view's ID. For example, if faEmail and faPhone are found but faWhatsApp is
    // not, the block exits there with id equal to R.id.faWhatsApp, and no later IDs are checked.
    missingId: {
      id = R.id.faEmail;
      AppCompatTextView faEmail = ViewBindings.findChildViewById(rootView, id);
      if (faEmail == null) {
        break missingId;
      }

      id = R.id.faPhone;
      AppCompatTextView faPhone = ViewBindings.findChildViewById(rootView, id);
      if (faPhone == null) {
        break missingId;
      }

      id = R.id.faWhatsApp;
      AppCompatTextView faWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (faWhatsApp == null) {
        break missingId;
      }

      id = R.id.iconBackgroundEmail;
      CardView iconBackgroundEmail = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundEmail == null) {
        break missingId;
      }

      id = R.id.iconBackgroundPhone;
      CardView iconBackgroundPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundPhone == null) {
        break missingId;
      }

      id = R.id.iconBackgroundWhatsApp;
      CardView iconBackgroundWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (iconBackgroundWhatsApp == null) {
        break missingId;
      }

      id = R.id.ivArrowEmail;
      AppCompatImageView ivArrowEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEmail == null) {
        break missingId;
      }

      id = R.id.ivArrowPhone;
      AppCompatImageView ivArrowPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowPhone == null) {
        break missingId;
      }

      id = R.id.ivArrowWhatsApp;
      AppCompatImageView ivArrowWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowWhatsApp == null) {
        break missingId;
      }

      id = R.id.supportEmail;
      ConstraintLayout supportEmail = ViewBindings.findChildViewById(rootView, id);
      if (supportEmail == null) {
        break missingId;
      }

      id = R.id.supportPhone;
      ConstraintLayout supportPhone = ViewBindings.findChildViewById(rootView, id);
      if (supportPhone == null) {
        break missingId;
      }

      id = R.id.supportWhatsApp;
      ConstraintLayout supportWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (supportWhatsApp == null) {
        break missingId;
      }

      id = R.id.tvEmailDesc;
      AppCompatTextView tvEmailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailDesc == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      AppCompatTextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneDesc;
      AppCompatTextView tvPhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneDesc == null) {
        break missingId;
      }

      id = R.id.tvPhoneTitle;
      AppCompatTextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tvWhatsAppDesc;
      AppCompatTextView tvWhatsAppDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsAppDesc == null) {
        break missingId;
      }

      id = R.id.tvWhatsAppTitle;
      AppCompatTextView tvWhatsAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsAppTitle == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast still throws ClassCastException
      // if the root is not a LinearLayoutCompat.
      return new FragmentHelpSupportBinding((LinearLayoutCompat) rootView, faEmail, faPhone,
          faWhatsApp, iconBackgroundEmail, iconBackgroundPhone, iconBackgroundWhatsApp,
          ivArrowEmail, ivArrowPhone, ivArrowWhatsApp, supportEmail, supportPhone, supportWhatsApp,
          tvEmailDesc, tvEmailTitle, tvPhoneDesc, tvPhoneTitle, tvWhatsAppDesc, tvWhatsAppTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the missing entry instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

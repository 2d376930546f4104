/*
 * Binds the splash layout's brand and version texts, start button, error and internet-status
 * texts, logo, progress bar and root container to typed fields. inflate builds the view tree and
 * hands it to bind; bind can also wrap a root that was inflated elsewhere. bind checks the
 * required views one after another and either returns a binding in which every field is non-null
 * or throws naming the first view it could not find.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class ActivitySplashScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView internetMessage;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Holds the root view itself; bind assigns it by casting the root, not by an id lookup, so it
   * and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ProgressBar splashProgressBar;

  @NonNull
  public final TextView versionTextView;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ActivitySplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView brandNameTextView, @NonNull Button btnGetStarted,
      @NonNull TextView errorTextView, @NonNull TextView internetMessage,
      @NonNull ImageView logoImageView, @NonNull ConstraintLayout main,
      @NonNull ProgressBar splashProgressBar, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.brandNameTextView = brandNameTextView;
    this.btnGetStarted = btnGetStarted;
    this.errorTextView = errorTextView;
    this.internetMessage = internetMessage;
    this.logoImageView = logoImageView;
    this.main = main;
    this.splashProgressBar = splashProgressBar;
    this.versionTextView = versionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent is given, so the root is neither attached nor given parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes parent only to build layout params; attaching happens in the addView step
    // below. A true attachToParent with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step records id and then breaks out of this labeled block on a null result, which skips
    // the return and reaches the error code below. Lookups run in the order written, so if both
    // errorTextView and versionTextView were absent, only errorTextView would be reported.
    missingId: {
      id = R.id.brandNameTextView;
      TextView brandNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (brandNameTextView == null) {
        break missingId;
      }

      id = R.id.btnGetStarted;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.internetMessage;
      TextView internetMessage = ViewBindings.findChildViewById(rootView, id);
      if (internetMessage == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // main is filled by casting the root, without a lookup, so id is left unchanged here. A root
      // that is not a ConstraintLayout throws ClassCastException instead of the missing-view
      // error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.splashProgressBar;
      ProgressBar splashProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (splashProgressBar == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view, so no field of the new binding is
      // null.
      return new ActivitySplashScreenBinding((ConstraintLayout) rootView, brandNameTextView,
          btnGetStarted, errorTextView, internetMessage, logoImageView, main, splashProgressBar,
          versionTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry resource name, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

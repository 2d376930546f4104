/*
 * Binds the main drawer layout's fragment container, header images, menu list, toolbar and
 * included navigation header to typed fields. Inflation goes through inflate, which ends in bind;
 * bind resolves each child in a fixed order and returns a complete binding, or throws naming the
 * first view it could not find. The navigation header is wrapped in its own NavHeaderBinding, so
 * its children are reached through navHeader rather than as fields of this class.
 */
package com.app.shaloc.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.shaloc.application.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as the root view; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView imageImg;

  @NonNull
  public final ImageView menuImg;

  /**
   * Nested binding for the included header, built from the header's root view once that view has
   * been found.
   */
  @NonNull
  public final NavHeaderBinding navHeader;

  @NonNull
  public final ImageView notiImg;

  @NonNull
  public final RecyclerView recyclerMenu;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView imageImg,
      @NonNull ImageView menuImg, @NonNull NavHeaderBinding navHeader, @NonNull ImageView notiImg,
      @NonNull RecyclerView recyclerMenu, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentContainer = fragmentContainer;
    this.imageImg = imageImg;
    this.menuImg = menuImg;
    this.navHeader = navHeader;
    this.notiImg = notiImg;
    this.recyclerMenu = recyclerMenu;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: with no parent and no attaching, the caller decides where the returned
    // root goes, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the manual addView adds the root when asked, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is the drawer, so there is no lookup and no id to record. A root of any other
      // type throws ClassCastException here, before any lookup runs, instead of giving the
      // missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imageImg;
      ImageView imageImg = ViewBindings.findChildViewById(rootView, id);
      if (imageImg == null) {
        break missingId;
      }

      id = R.id.menuImg;
      ImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.navHeader;
      // Fetched as a plain View, because only NavHeaderBinding needs its concrete type. A null
      // result breaks out before the nested bind runs, so the error names navHeader and no inner
      // header view.
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      NavHeaderBinding binding_navHeader = NavHeaderBinding.bind(navHeader);

      id = R.id.notiImg;
      ImageView notiImg = ViewBindings.findChildViewById(rootView, id);
      if (notiImg == null) {
        break missingId;
      }

      id = R.id.recyclerMenu;
      RecyclerView recyclerMenu = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, fragmentContainer,
          imageImg, menuImg, binding_navHeader, notiImg, recyclerMenu, toolbar);
    }
    // id still holds whichever lookup failed last, so the message names exactly the view that
    // broke the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

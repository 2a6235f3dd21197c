/*
 * Gives the screens' view ids through one class of int constants, each copied from the R.id field
 * of the same name when the class initializes. Code can read ViewIds.x where it would read R.id.x.
 * The two stay equal because no field computes a value of its own.
 */
package com.rensaren.vvapp;

/**
 * The view ids the screens look up, each the same value as its {@code R.id} field.
 */
public final class ViewIds {
    public static final int aboutAppButton = R.id.aboutAppButton;
    public static final int appBarLayout = R.id.appBarLayout;
    /**
     * The snake_case names match their R.id fields exactly, so a name here must change together
     * with its id in the layout.
     */
    public static final int bottom_navigation_view = R.id.bottom_navigation_view;
    public static final int categoryImageView = R.id.categoryImageView;
    public static final int categoryNameTextView = R.id.categoryNameTextView;
    public static final int categoryRecyclerView = R.id.categoryRecyclerView;
    public static final int chip = R.id.chip;
    public static final int clearImageButton = R.id.clearImageButton;
    public static final int closeButton = R.id.closeButton;
    public static final int exitImageButton = R.id.exitImageButton;
    public static final int favoritesImageButton = R.id.favoritesImageButton;
    public static final int favoritesProgressBar = R.id.favoritesProgressBar;
    public static final int feedbackButton = R.id.feedbackButton;
    public static final int lessonCategoryTextView = R.id.lessonCategoryTextView;
    public static final int lessonImageView = R.id.lessonImageView;
    public static final int lessonTitleTextView = R.id.lessonTitleTextView;
    public static final int newImageView = R.id.newImageView;
    public static final int newTextView = R.id.newTextView;
    public static final int privacyPolicyButton = R.id.privacyPolicyButton;
    public static final int privacyPolicyCheckbox = R.id.privacyPolicyCheckbox;
    public static final int privacyPolicyTextView = R.id.privacyPolicyTextView;
    public static final int progressBar = R.id.progressBar;
    public static final int ratingBar = R.id.ratingBar;
    /**
     * The fragment_lessons view lookups read this same R.id.root.
     */
    public static final int root = R.id.root;
    public static final int searchTextInputEditText = R.id.searchTextInputEditText;
    public static final int sendLessonButton = R.id.sendLessonButton;
    public static final int shareImageButton = R.id.shareImageButton;
    /**
     * signInButton and sign_in_button are two separate fields, each copied from its own R.id
     * field.
     */
    public static final int signInButton = R.id.signInButton;
    public static final int sign_in_button = R.id.sign_in_button;
    public static final int skip_registration_button = R.id.skip_registration_button;
    public static final int topCategoryRecyclerView = R.id.topCategoryRecyclerView;
    public static final int userGroup = R.id.userGroup;
    public static final int userIconImageView = R.id.userIconImageView;
    public static final int userNameTextView = R.id.userNameTextView;

    /**
     * The private constructor means the class holds only constants and has no instances.
     */
    private ViewIds() {
    }
}

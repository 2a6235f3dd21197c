/*
 * Search box view that inflates its layout, watches the text field and reports each text change to
 * the onQueryTextChange callback. It shows the clear button only while text is present. The clear
 * button and clearQuery empty the field, which also reaches the watcher. Child views are found
 * through a per-instance id cache. detachTextWatcher stops the callbacks, and only the constructor
 * attaches the watcher.
 */
package com.rensaren.vvapp.presentation.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.textfield.TextInputEditText;
import com.rensaren.vvapp.R;
import com.rensaren.vvapp.ViewIds;
import com.rensaren.vvapp.extensions.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SearchView extends FrameLayout {

    /**
     * Starting with a no-op lets the watcher invoke the callback without a null check.
     */
    private Function1<? super CharSequence, Unit> onQueryTextChange = DefaultQueryListener.INSTANCE;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // Both branches hand the text on; an empty sequence is replaced by the "" literal.
                // Example: deleting the last character reports "" and hides the clear button.
                if (s.length() >= 1) {
                    SearchView.this.getOnQueryTextChange().invoke(s);
                } else {
                    SearchView.this.getOnQueryTextChange().invoke("");
                }
                AppCompatImageButton clearImageButton = (AppCompatImageButton) SearchView.this._$_findCachedViewById(ViewIds.clearImageButton);
                // Visibility follows the current length: shown for 1 or more characters, gone for
                // 0.
                ViewUtils.setVisibleOrGone(clearImageButton, s.length() > 0);
            }
        }
    };
    private HashMap _$_findViewCache;

    private final void setupClearButton() {
        ((AppCompatImageButton) _$_findCachedViewById(ViewIds.clearImageButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AppCompatEditText searchTextInputEditText = (TextInputEditText) SearchView.this._$_findCachedViewById(ViewIds.searchTextInputEditText);
                CharSequence text = searchTextInputEditText.getText();
                // When the field is already empty it is reset and the button is hidden directly;
                // otherwise emptying the text lets the watcher hide the button.
                if (text == null || text.length() == 0) {
                    ((TextInputEditText) SearchView.this._$_findCachedViewById(ViewIds.searchTextInputEditText)).setText("");
                    AppCompatImageButton clearImageButton = (AppCompatImageButton) SearchView.this._$_findCachedViewById(ViewIds.clearImageButton);
                    ViewUtils.hide(clearImageButton);
                    return;
                }
                ((TextInputEditText) SearchView.this._$_findCachedViewById(ViewIds.searchTextInputEditText)).setText("");
            }
        });
    }

    private final void attachTextWatcher() {
        ((TextInputEditText) _$_findCachedViewById(ViewIds.searchTextInputEditText)).addTextChangedListener(this.textWatcher);
    }

    public final Function1<CharSequence, Unit> getOnQueryTextChange() {
        return (Function1<CharSequence, Unit>) this.onQueryTextChange;
    }

    public final void clearQuery() {
        ((TextInputEditText) _$_findCachedViewById(ViewIds.searchTextInputEditText)).setText("");
    }

    /**
     * After this, typing no longer reaches the callback or toggles the clear button.
     */
    public final void detachTextWatcher() {
        ((TextInputEditText) _$_findCachedViewById(ViewIds.searchTextInputEditText)).removeTextChangedListener(this.textWatcher);
    }

    public final void setOnQueryTextChange(Function1<? super CharSequence, Unit> listener) {
        this.onQueryTextChange = listener;
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_search_view, this);
        // Must follow the inflate call, because the watcher and click listener look up views from
        // the inflated layout.
        attachTextWatcher();
        setupClearButton();
    }

    public SearchView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces the attributes with null and bit 4 replaces the style with 0. The
        // two-argument constructor passes 4, so it keeps its attributes and uses style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The cache map is created on first lookup. A null result from findViewById counts as a miss,
     * so that id is searched again on every call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public SearchView(Context context, AttributeSet attrs) {
        // The constructor the layout inflater calls for XML; it reaches the main constructor with
        // default style 0.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }
}
